-- Stand-in backend's seed data (see stubserver/StubServer.java); dates are relative to today.

INSERT INTO station VALUES ('PUMP01', '127.0.0.1', 'pumpuser', 'pumppass', 'pumpdb', '9800000001', '1', 'CITY FUELS');

INSERT INTO account (acno, cname, phone, grp, obal, vcldis, userid) VALUES
    (1, 'SHARMA ROADWAYS', '9811111111', 'SUNDRY DEBTORS', 5000.00, '0', 'U1'),
    (2, 'GUPTA TRANSPORT', '9822222222', 'SUNDRY DEBTORS', 0.00, '1', 'U2'),
    (3, 'PATEL LOGISTICS', '9855555555', 'SUNDRY DEBTORS', -2000.00, '0', 'U3'),
    (4, 'HPCL SUPPLIES', '9866666666', 'SUNDRY CREDITORS', -20000.00, '0', NULL),
    (5, 'CAPITAL ACCOUNT', '', 'CAPITAL', -50000.00, '0', NULL),
    (6, 'CASH', '', 'CASH IN HAND', 67000.00, '0', NULL);
ALTER TABLE account ALTER COLUMN acno RESTART WITH 100;

INSERT INTO salesman (smanid, sman, mobile, vclscan) VALUES
    (1, 'RAMESH', '9833333333', '1'),
    (2, 'SURESH', '9844444444', '0');
ALTER TABLE salesman ALTER COLUMN smanid RESTART WITH 100;

INSERT INTO item VALUES
    (1, 'DIESEL', 'DIESEL', 89.50, 'field1', 1),
    (2, 'PETROL', 'PETROL', 96.70, 'field2', 2),
    (3, 'XTRA PREMIUM', 'PETROL', 104.20, 'field5', 3),
    (4, 'CNG', 'GAS', 76.00, 'field6', 4),
    (5, 'ENGINE OIL 1L', 'LUBE OIL', 450.00, NULL, 5),
    (6, 'COOLANT 1L', 'LUBE OIL', 180.00, NULL, 6);

INSERT INTO vehicle (rnameid, acno, rname, startdt, stopdt, field1, field2, field5, field6) VALUES
    (1, 1, 'MH12AB1234', DATEADD('DAY', -200, CURRENT_DATE), NULL, 'Y', '0', '0', '0'),
    (2, 1, 'MH12CD5678', DATEADD('DAY', -150, CURRENT_DATE), NULL, '0', 'Y', 'Y', '0'),
    (3, 2, 'MH14EF9012', DATEADD('DAY', -100, CURRENT_DATE), NULL, 'Y', '0', '0', 'Y'),
    (4, 1, 'GJ05GH3456', DATEADD('DAY', -300, CURRENT_DATE), DATEADD('DAY', -20, CURRENT_DATE), 'Y', '0', '0', '0');
ALTER TABLE vehicle ALTER COLUMN rnameid RESTART WITH 100;

INSERT INTO voucher (vono, vtype, tdate, acno, rname, sman, narr, refno, amount, drcr) VALUES
    (1, 'SALE', CURRENT_DATE, 1, 'MH12AB1234', 'RAMESH', 'DIESEL 20 L MH12AB1234', 'CS101', 1790.00, 'D'),
    (2, 'CASH SALE', CURRENT_DATE, NULL, 'MH01ZZ0001', 'SURESH', 'PETROL 10 L', 'CS102', 967.00, 'D'),
    (3, 'RECEIPT', CURRENT_DATE, 2, NULL, NULL, 'CHEQUE 445566', 'RC31', 5000.00, 'C'),
    (4, 'SALE', DATEADD('DAY', -1, CURRENT_DATE), 2, 'MH14EF9012', 'RAMESH', 'DIESEL 50 L MH14EF9012', 'CS099', 4475.00, 'D'),
    (5, 'RECEIPT', DATEADD('DAY', -1, CURRENT_DATE), 1, NULL, NULL, 'CASH', 'RC30', 3000.00, 'C'),
    (6, 'SALE', DATEADD('DAY', -3, CURRENT_DATE), 1, 'MH12CD5678', 'SURESH', 'PETROL 30 L MH12CD5678', 'CS090', 2901.00, 'D'),
    (7, 'SALE', DATEADD('DAY', -40, CURRENT_DATE), 1, 'MH12AB1234', 'RAMESH', 'DIESEL 100 L MH12AB1234', 'CS050', 8950.00, 'D'),
    (8, 'RECEIPT', DATEADD('DAY', -38, CURRENT_DATE), 1, NULL, NULL, 'NEFT', 'RC20', 8000.00, 'C'),
    (9, 'SALE', DATEADD('DAY', -40, CURRENT_DATE), 3, NULL, 'SURESH', 'ENGINE OIL 2 NOS', 'CS051', 900.00, 'D'),
    (10, 'PURCHASE', DATEADD('DAY', -2, CURRENT_DATE), 4, NULL, NULL, 'DIESEL TANKER 12 KL', 'PB7', 950000.00, 'C'),
    (11, 'PAYMENT', DATEADD('DAY', -1, CURRENT_DATE), 4, NULL, NULL, 'RTGS TO HPCL', 'PY5', 930000.00, 'D'),
    (12, 'SALE', DATEADD('YEAR', -1, CURRENT_DATE), 1, 'MH12AB1234', 'RAMESH', 'DIESEL 60 L MH12AB1234', 'CS001', 5370.00, 'D'),
    (13, 'RECEIPT', DATEADD('DAY', 10, DATEADD('YEAR', -1, CURRENT_DATE)), 1, NULL, NULL, 'CASH', 'RC01', 5370.00, 'C');
ALTER TABLE voucher ALTER COLUMN vono RESTART WITH 100;

INSERT INTO voucher_line (vono, ino, qty, rate, amount) VALUES
    (1, 1, 20, 89.50, 1790.00),
    (2, 2, 10, 96.70, 967.00),
    (4, 1, 50, 89.50, 4475.00),
    (6, 2, 30, 96.70, 2901.00),
    (7, 1, 100, 89.50, 8950.00),
    (9, 5, 2, 450.00, 900.00),
    (12, 1, 60, 89.50, 5370.00);

INSERT INTO indent (acno, tdate, rname, buy, dieselqty, dieselval, petrolqty, petrolval, cash, remarks, posted) VALUES
    (1, DATEADD('DAY', -1, CURRENT_DATE), 'MH12AB1234', '1', '50', '0', '0', '0', '0', '', 'N'),
    (1, DATEADD('DAY', -1, CURRENT_DATE), 'MH12CD5678', '4', '0', '0', '0', '2000', '500', 'Urgent', 'Y'),
    (2, DATEADD('DAY', -1, CURRENT_DATE), 'MH14EF9012', '2', '0', '5000', '0', '0', '0', 'Night shift', 'N'),
    (1, DATEADD('DAY', -4, CURRENT_DATE), 'MH12AB1234', '1', '40', '0', '0', '0', '0', '', 'Y');

INSERT INTO outslip (acno, tdate, rname, refno, amount) VALUES
    (1, DATEADD('DAY', -1, CURRENT_DATE), 'MH12AB1234', 'OS101', 1790.00),
    (1, DATEADD('DAY', -1, CURRENT_DATE), 'MH12CD5678', 'OS102', 1450.50),
    (1, DATEADD('DAY', -3, CURRENT_DATE), 'MH12CD5678', 'OS098', 2901.00),
    (2, DATEADD('DAY', -1, CURRENT_DATE), 'MH14EF9012', 'OS100', 4475.00);

INSERT INTO meter_reading (pno, tdate, mread, omread) VALUES
    ('P1-N1', DATEADD('DAY', -1, CURRENT_DATE), 120450.20, 121230.70),
    ('P1-N2', DATEADD('DAY', -1, CURRENT_DATE), 98020.00, 98650.40),
    ('P2-N1', DATEADD('DAY', -1, CURRENT_DATE), 45010.50, 45300.00),
    ('P1-N1', DATEADD('DAY', -2, CURRENT_DATE), 119700.00, 120450.20),
    ('P1-N2', DATEADD('DAY', -2, CURRENT_DATE), 97500.00, 98020.00);

INSERT INTO points_rule VALUES
    ('DIESEL', '100', '1', '500', '1'),
    ('PETROL', '50', '1', '250', '1'),
    ('GAS', '', '', '', ''),
    ('LUBE OIL', '1', '5', '1', '2');

INSERT INTO points_entry (tdate, acno, sman, narr, points, status) VALUES
    (DATEADD('DAY', -60, CURRENT_DATE), 1, NULL, 'DIESEL 2000 L', 200, 'A'),
    (DATEADD('DAY', -30, CURRENT_DATE), 1, NULL, 'PETROL 750 L', 150, 'A'),
    (DATEADD('DAY', -20, CURRENT_DATE), 1, NULL, 'REDEEMED', -100, 'A'),
    (DATEADD('DAY', -50, CURRENT_DATE), 2, NULL, 'DIESEL 3000 L', 300, 'A'),
    (DATEADD('DAY', -2, CURRENT_DATE), 2, NULL, 'REDEEMED', -200, 'P'),
    (DATEADD('DAY', -45, CURRENT_DATE), NULL, 'RAMESH', 'DIESEL 90000 L', 180, 'A'),
    (DATEADD('DAY', -15, CURRENT_DATE), NULL, 'RAMESH', 'PETROL 30000 L', 120, 'A');

INSERT INTO notification (mobile, sent, message) VALUES
    (NULL, DATEADD('HOUR', -30, CURRENT_TIMESTAMP), 'Diesel rate revised to 89.50 from today'),
    ('9811111111', DATEADD('HOUR', -5, CURRENT_TIMESTAMP), 'Your indent for MH12CD5678 is posted'),
    ('9833333333', DATEADD('HOUR', -3, CURRENT_TIMESTAMP), 'Your shift starts at 8 AM tomorrow'),
    ('9800000001', DATEADD('HOUR', -1, CURRENT_TIMESTAMP), 'Two delete/modify requests are waiting');

INSERT INTO dm_request (vono, dmtype, newamt, status) VALUES
    (1, 'M', 1700.00, 'P'),
    (2, 'D', 0.00, 'P');

-- issue 7 (admin): more of today's sales, one with two lines, for the dashboard and the day books
INSERT INTO voucher (vono, vtype, tdate, acno, rname, sman, narr, refno, amount, drcr) VALUES
    (14, 'SALE', CURRENT_DATE, 2, 'MH14EF9012', 'RAMESH', 'DIESEL 30 L MH14EF9012', 'CS103', 2685.00, 'D'),
    (15, 'SALE', CURRENT_DATE, 3, NULL, 'SURESH', 'ENGINE OIL 1 COOLANT 2', 'CS104', 810.00, 'D');
INSERT INTO voucher_line (vono, ino, qty, rate, amount)
    SELECT vono, 1, 30, 89.50, 2685.00 FROM voucher WHERE refno = 'CS103' UNION ALL
    SELECT vono, 5, 1, 450.00, 450.00 FROM voucher WHERE refno = 'CS104' UNION ALL
    SELECT vono, 6, 2, 180.00, 360.00 FROM voucher WHERE refno = 'CS104';
