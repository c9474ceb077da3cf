-- Stand-in backend's store (see stubserver/StubServer.java): the station's books.
-- Money is debit-positive from the account's side: drcr 'D' raises what the account owes.

CREATE TABLE station (
    swid VARCHAR(20) PRIMARY KEY,
    ip VARCHAR(40) NOT NULL,
    username VARCHAR(40) NOT NULL,
    password VARCHAR(40) NOT NULL,
    dbname VARCHAR(40) NOT NULL,
    mobile VARCHAR(15) NOT NULL,          -- the admin's mobile
    cinfo_id VARCHAR(10) NOT NULL,
    firm VARCHAR(80) NOT NULL
);

CREATE TABLE account (
    acno INT AUTO_INCREMENT PRIMARY KEY,
    cname VARCHAR(80) NOT NULL,
    phone VARCHAR(15) DEFAULT '' NOT NULL,
    grp VARCHAR(40) NOT NULL,             -- account group of the trial balance
    obal DECIMAL(12,2) DEFAULT 0 NOT NULL, -- opening balance of the books
    vcldis CHAR(1) DEFAULT '0' NOT NULL,  -- '1': the customer may not add or edit vehicles
    userid VARCHAR(20),
    email VARCHAR(80),
    add1 VARCHAR(80),
    add2 VARCHAR(80),
    add3 VARCHAR(80)
);

CREATE TABLE salesman (
    smanid INT AUTO_INCREMENT PRIMARY KEY,
    sman VARCHAR(60) NOT NULL,
    mobile VARCHAR(15) NOT NULL,
    vclscan CHAR(1) NOT NULL              -- '1': the vehicle number is typed, else scanned
);

CREATE TABLE item (
    ino INT PRIMARY KEY,
    idesc VARCHAR(60) NOT NULL,
    igroup VARCHAR(40) NOT NULL,          -- item group of the points rules
    rate DECIMAL(10,2) NOT NULL,
    fuel_slot VARCHAR(8),                 -- the vehicle flag it maps to: field1, field2, field5, field6
    sno INT NOT NULL
);

CREATE TABLE vehicle (
    rnameid INT AUTO_INCREMENT PRIMARY KEY,
    acno INT NOT NULL REFERENCES account(acno),
    rname VARCHAR(20) NOT NULL UNIQUE,
    startdt DATE NOT NULL,
    stopdt DATE,                          -- NULL: connected
    field1 CHAR(1) DEFAULT '0' NOT NULL,
    field2 CHAR(1) DEFAULT '0' NOT NULL,
    field5 CHAR(1) DEFAULT '0' NOT NULL,
    field6 CHAR(1) DEFAULT '0' NOT NULL
);

CREATE TABLE voucher (
    vono INT AUTO_INCREMENT PRIMARY KEY,
    vtype VARCHAR(20) NOT NULL,
    tdate DATE NOT NULL,
    acno INT REFERENCES account(acno),    -- NULL: a cash voucher
    rname VARCHAR(20),
    sman VARCHAR(60),
    narr VARCHAR(200) DEFAULT '' NOT NULL,
    refno VARCHAR(20) DEFAULT '' NOT NULL,
    amount DECIMAL(12,2) NOT NULL,
    drcr CHAR(1) NOT NULL                 -- 'D' debit, 'C' credit
);

CREATE TABLE voucher_line (
    id INT AUTO_INCREMENT PRIMARY KEY,
    vono INT NOT NULL REFERENCES voucher(vono) ON DELETE CASCADE,
    ino INT NOT NULL REFERENCES item(ino),
    qty DECIMAL(12,3) NOT NULL,
    rate DECIMAL(10,2) NOT NULL,
    amount DECIMAL(12,2) NOT NULL
);

CREATE TABLE indent (
    indid INT AUTO_INCREMENT PRIMARY KEY,
    acno INT NOT NULL REFERENCES account(acno),
    tdate DATE NOT NULL,
    rname VARCHAR(20) NOT NULL,
    buy CHAR(1) NOT NULL,                 -- 0 none, 1 diesel litres, 2 diesel rupees, 3 petrol litres, 4 petrol rupees
    dieselqty VARCHAR(12) DEFAULT '0' NOT NULL,
    dieselval VARCHAR(12) DEFAULT '0' NOT NULL,
    petrolqty VARCHAR(12) DEFAULT '0' NOT NULL,
    petrolval VARCHAR(12) DEFAULT '0' NOT NULL,
    cash VARCHAR(12) DEFAULT '0' NOT NULL,
    remarks VARCHAR(200) DEFAULT '' NOT NULL,
    posted CHAR(1) DEFAULT 'N' NOT NULL   -- 'Y' once turned into a sale
);

CREATE TABLE outslip (
    bbid INT AUTO_INCREMENT PRIMARY KEY,
    acno INT NOT NULL REFERENCES account(acno),
    tdate DATE NOT NULL,
    rname VARCHAR(20) NOT NULL,
    refno VARCHAR(20) NOT NULL,
    amount DECIMAL(12,2) NOT NULL
);

CREATE TABLE meter_reading (
    data_id INT AUTO_INCREMENT PRIMARY KEY,
    pno VARCHAR(20) NOT NULL,             -- pump and nozzle
    tdate DATE NOT NULL,
    mread DECIMAL(12,2) NOT NULL,         -- opening reading
    omread DECIMAL(12,2) NOT NULL         -- closing reading
);

CREATE TABLE points_rule (
    igroup VARCHAR(40) PRIMARY KEY,
    pqty VARCHAR(12) DEFAULT '' NOT NULL,   -- customer: pvalue points per pqty litres/units
    pvalue VARCHAR(12) DEFAULT '' NOT NULL,
    smpqty VARCHAR(12) DEFAULT '' NOT NULL, -- salesman: smpvalue points per smpqty
    smpvalue VARCHAR(12) DEFAULT '' NOT NULL
);

CREATE TABLE points_entry (
    trnid INT AUTO_INCREMENT PRIMARY KEY,
    tdate DATE NOT NULL,
    acno INT REFERENCES account(acno),    -- a customer's entry
    sman VARCHAR(60),                     -- or a salesman's
    narr VARCHAR(200) NOT NULL,
    points DECIMAL(10,2) NOT NULL,        -- earned > 0, redeemed < 0
    status CHAR(1) DEFAULT 'A' NOT NULL   -- 'A' counted, 'P' a redemption waiting for the admin
);

CREATE TABLE notification (
    id INT AUTO_INCREMENT PRIMARY KEY,
    mobile VARCHAR(15),                   -- NULL: to everyone
    sent TIMESTAMP NOT NULL,
    message VARCHAR(400) NOT NULL
);

CREATE TABLE dm_request (
    reqid INT AUTO_INCREMENT PRIMARY KEY,
    vono INT NOT NULL REFERENCES voucher(vono) ON DELETE CASCADE,
    dmtype CHAR(1) NOT NULL,              -- 'M' modify the amount, 'D' delete the voucher
    newamt DECIMAL(12,2) NOT NULL,
    status CHAR(1) DEFAULT 'P' NOT NULL   -- 'P' pending, 'A' approved, 'R' rejected
);
