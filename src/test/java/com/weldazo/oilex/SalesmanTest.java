/*
 * Robolectric tests that drive the salesman's screens through real views, dialogs and keypads,
 * then check screen text, toasts and the rows written to the test server's database (server.db).
 * Each test signs in with SCANNER or SALESMAN, opens a card from the home screen and works the
 * screen the way a user would. The shared helpers keypad, rowKeys, slot, pick and saveAndRestart
 * carry out the repeated steps, and lines reads the saved sale back for comparison. The expected
 * figures depend on the rates, vehicles and records that the server database holds when each test
 * starts.
 */
package com.weldazo.oilex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.oilex.CashSale.CashSale;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SalesmanTest extends AppTest {
    /**
     * Sign-in number of the scanning salesman; cashSaleByScannedVehicle finds the sales saved
     * under it with lines("SURESH").
     */
    static final String SCANNER = "9844444444";
    /**
     * Indexed by digit value, so keypad maps a character c to DIGITS[c - '0']; for example '7'
     * gives index 7 and button_7. A figure may hold only digits and '.', because any other
     * character falls outside 0..9 and throws ArrayIndexOutOfBoundsException.
     */
    static final int[] DIGITS = {R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4,
            R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9};

    /** Taps a line's quantity or amount, keys the figure on the keypad and applies it with Qty or Amount. */
    private static void keypad(Activity cash, int field, String figure, int apply) {
        // Tapping the field opens the keypad dialog, which the next line reaches as the latest
        // dialog.
        click(cash, field);
        // btn_qty is looked up only to reach the dialog's root view, and every key is then found
        // from that root.
        View keys = ShadowDialog.getLatestDialog().findViewById(R.id.btn_qty).getRootView();
        for (char c : figure.toCharArray()) {
            // A '.' presses button_dec and any other character presses its digit key; an empty
            // figure presses no keys at all.
            keys.findViewById(c == '.' ? R.id.button_dec : DIGITS[c - '0']).performClick();
        }
        // apply is btn_qty or btn_amount, and it decides whether the keyed figure becomes the
        // line's quantity or its amount.
        keys.findViewById(apply).performClick();
        // Runs the queued main-looper work so that the line and the total are updated before the
        // caller asserts.
        idle();
    }

    /** Touches a sale row's quantity or amount and presses keys of the row keypad that opens. */
    private static void rowKeys(View row, int field, String... keys) {
        EditText edit = row.findViewById(field);
        long t = SystemClock.uptimeMillis();
        // A touch down and up at (5, 5) inside the field, both stamped with the same time t, is
        // what opens the row's own keypad.
        edit.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        edit.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        for (String key : keys) {
            // Keys are matched by their label text across every touchable view in the row
            // keyboard; a label with no match is skipped silently. The cast assumes every
            // touchable view is a TextView.
            for (View button : row.findViewById(R.id.keyboard).getTouchables()) {
                if (((TextView) button).getText().toString().equals(key)) button.performClick();
            }
        }
    }

    private static String slot(Activity cash, int product, int qty, int amount) {
        // Joins product, quantity and amount with single spaces, for example "PETROL 2 193.40".
        return text(cash, product) + " " + text(cash, qty) + " " + text(cash, amount);
    }

    private List<Map<String, String>> lines(String sman) throws Exception {
        // Returns one map per voucher line, joined to its voucher, in line id order, so the
        // voucher's rname, acno, amount and narr repeat on each of its lines. Only vouchers
        // numbered 100 or more are read.
        return server.db.rows("SELECT v.rname, v.acno, v.amount, v.narr, l.ino, l.qty, l.rate, l.amount AS line FROM voucher v"
                + " JOIN voucher_line l ON l.vono = v.vono WHERE v.sman = ? AND v.vono >= 100 ORDER BY l.id", sman);
    }

    private void saveAndRestart(Activity cash) {
        call(() -> click(cash, R.id.btn_save));
        // The toast is passed as the failure message so a wrong toast shows its text. Only the
        // "Sale saved" prefix is checked.
        assertTrue(toast(), String.valueOf(toast()).startsWith("Sale saved"));
        assertTrue(cash.isFinishing());
        // A saved sale finishes the screen and opens a new CashSale, whose ll1 section starts
        // hidden.
        Activity fresh = next(cash);
        assertTrue(fresh instanceof CashSale);
        assertEquals(View.GONE, fresh.findViewById(R.id.ll1).getVisibility());
    }

    // M1: the scanning salesman reads the vehicle through the scanner; its fuels come up; keypad; saved
    @Test
    public void cashSaleByScannedVehicle() throws Exception {
        Activity cash = open(signIn(SCANNER), R.id.cardcashsale);
        click(cash, R.id.etQrScanner);
        Activity qr = next(cash);
        // The scanner's content view holds an EditText as its first child and the button that
        // returns the result as its second.
        ViewGroup scanner = (ViewGroup) ((ViewGroup) qr.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) scanner.getChildAt(0)).setText("MH12CD5678");
        scanner.getChildAt(1).performClick();
        // Robolectric does not pass the scanner's result back on its own, so the result code and
        // intent are handed to the cash screen by hand.
        shadowOf(cash).receiveResult(qr.getIntent(), shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("MH12CD5678", shadowOf(result).getMessage().toString());
        call(() -> {
            // The neutral button accepts the scanned plate. The plate's fuel lines then load and
            // ll3 stays hidden.
            result.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            idle();
        });
        assertEquals("MH12CD5678", text(cash, R.id.etQrScanner));
        assertEquals(View.GONE, cash.findViewById(R.id.ll3).getVisibility());
        // Quantity 2 at the PETROL rate of 96.70 gives 193.40.
        keypad(cash, R.id.txtQty1, "2", R.id.btn_qty);
        // An amount of 500 at the XTRA PREMIUM rate of 104.20 gives 500 / 104.20 = 4.798…, shown
        // as 4.80 and stored as 4.800. The total is 193.40 + 500 = 693.40.
        keypad(cash, R.id.txtAmount2, "500", R.id.btn_amount);
        assertEquals("PETROL 2 193.40", slot(cash, R.id.txtProduct1, R.id.txtQty1, R.id.txtAmount1));
        assertEquals("XTRA PREMIUM 4.80 500", slot(cash, R.id.txtProduct2, R.id.txtQty2, R.id.txtAmount2));
        assertEquals("693.40", text(cash, R.id.total_amt));
        type(cash, R.id.etRef, "BILL 7");
        saveAndRestart(cash);
        // Both lines belong to one voucher with the reference BILL 7, which is stored as narr; the
        // item numbers are 2 and 3.
        assertEquals("[{rname=MH12CD5678, acno=1, amount=693.40, narr=BILL 7, ino=2, qty=2.000, rate=96.70, line=193.40},"
                + " {rname=MH12CD5678, acno=1, amount=693.40, narr=BILL 7, ino=3, qty=4.800, rate=104.20, line=500.00}]", lines("SURESH").toString());
    }

    // M2: an item picked from the searched list, keyed in, saved as a cash sale with its item number
    @Test
    public void cashSaleFromTheItemPicker() throws Exception {
        Activity cash = open(signIn(SALESMAN), R.id.cardcashsale);
        call(() -> click(cash, R.id.btn_plus));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) picker.findViewById(R.id.search)).setText("oil");
        RecyclerView items = laidOut(picker.findViewById(R.id.recycle));
        assertEquals(Arrays.asList("ENGINE OIL 1L"), texts(items));
        items.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertFalse(picker.isShowing());
        keypad(cash, R.id.txtQty1, "2", R.id.btn_qty);
        // 2 × 450.00 = 900.00.
        assertEquals("ENGINE OIL 1L 2 900.00", slot(cash, R.id.txtProduct1, R.id.txtQty1, R.id.txtAmount1));
        saveAndRestart(cash);
        // No vehicle was looked up, so rname and acno are null, and no reference was typed, so
        // narr is empty.
        assertEquals("[{rname=null, acno=null, amount=900.00, narr=, ino=5, qty=2.000, rate=450.00, line=900.00}]", lines("RAMESH").toString());
    }

    // M3: Back with lines asks first (STAY keeps the sale, EXIT leaves); with none it just leaves
    @Test
    public void backWithLinesAsksBeforeLeaving() {
        Activity home = signIn(SALESMAN);
        Activity empty = open(home, R.id.cardcashsale);
        // With no lines, Back finishes the screen at once and no question is asked.
        empty.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(empty.isFinishing());
        Activity cash = open(home, R.id.cardcashsale);
        call(() -> type(cash, R.id.etQrScanner, "MH12AB1234"));
        cash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // This question is an androidx AlertDialog, unlike the platform AlertDialog that the other
        // tests read through ShadowAlertDialog.
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want close app without save", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // The neutral button (STAY) leaves the sale open.
        ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(cash.isFinishing());
        cash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(cash.isFinishing());
    }

    private void pick(LocalDate day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, so March (month value 3) is passed as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        call(() -> {
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        });
    }

    // M4: today's item-wise sales of the salesman, then a picked range (both ends included)
    @Test
    public void salesSummaryForTodayAndARange() {
        Activity summary = open(signIn(SCANNER), R.id.Summary);
        LocalDate today = LocalDate.now();
        // The from date starts at today, written zero-padded as dd-MM-yyyy.
        assertEquals(String.format("%02d-%02d-%d", today.getDayOfMonth(), today.getMonthValue(), today.getYear()), text(summary, R.id.text_fromdate));
        // The rows flatten to name, quantity and amount in turn; PETROL's 10 at 96.70 gives
        // 967.00.
        assertEquals(Arrays.asList("PETROL", "10.00", "967.00", "ENGINE OIL 1L", "1.00", "450.00", "COOLANT 1L", "2.00", "360.00"), texts(laidOut(summary.findViewById(R.id.recyclerview_summary))));
        click(summary, R.id.ll_from_date);
        // The range runs from 40 days ago to yesterday, so today's sales fall outside it.
        pick(today.minusDays(40));
        click(summary, R.id.ll_to_date);
        pick(today.minusDays(1));
        // Unlike the from date, the to date is expected without zero padding, for example 5-3-2024
        // rather than 05-03-2024.
        assertEquals(today.minusDays(1).getDayOfMonth() + "-" + today.minusDays(1).getMonthValue() + "-" + today.minusDays(1).getYear(), text(summary, R.id.text_todadte));
        // Both ends of the range count; PETROL's 30 at 96.70 gives 2901.00.
        assertEquals(Arrays.asList("PETROL", "30.00", "2901.00", "ENGINE OIL 1L", "2.00", "900.00"),
                texts(laidOut(summary.findViewById(R.id.recyclerview_summary))));
    }

    // M5: a vehicle registered for a picked customer with its fuels (one ticked then unticked); the sale lookup finds it
    @Test
    public void vehicleRegisteredForACustomer() throws Exception {
        Activity home = signIn(SALESMAN);
        Activity reg = open(home, R.id.vehicleRegistration);
        Spinner customers = reg.findViewById(R.id.spinner_cname);
        // Index 1 selects PATEL LOGISTICS, which the next line checks.
        customers.setSelection(1);
        assertEquals("PATEL LOGISTICS 9855555555", customers.getSelectedItem().toString());
        call(() -> click(reg, R.id.btn_item));
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        LocalDate today = LocalDate.now();
        // The registration date defaults to today.
        assertEquals(String.format("%02d-%02d-%d", today.getDayOfMonth(), today.getMonthValue(), today.getYear()),
                ((EditText) popup.findViewById(R.id.txt_date)).getText().toString());
        ((EditText) popup.findViewById(R.id.txt_rname)).setText("MH12XY4321");
        RecyclerView fuels = laidOut(popup.findViewById(R.id.recycler_vehicle));
        assertEquals(Arrays.asList("DIESEL", "PETROL", "XTRA PREMIUM", "CNG"), texts(fuels));
        // The taps land on positions 0, 1, 3 and 1, which are DIESEL, PETROL, CNG and PETROL
        // again. PETROL is therefore ticked and then unticked, so only DIESEL and CNG stay ticked.
        for (int box : new int[] {0, 1, 3, 1}) {
            fuels.findViewHolderForAdapterPosition(box).itemView.findViewById(R.id.pp_checkbox).performClick();
            idle();
        }
        popup.findViewById(R.id.btn_apply).performClick();
        call(() -> {
            // Apply asks for confirmation, and its positive button saves the vehicle.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        });
        assertFalse(popup.isShowing());
        // The ticked DIESEL and CNG give Y in field1 and field6, while field2 and field5 stay 0.
        // The vehicle belongs to account 3 and starts today.
        assertEquals("{acno=3, startdt=" + today + ", field1=Y, field2=0, field5=0, field6=Y}", server.db.row(
                "SELECT acno, startdt, field1, field2, field5, field6 FROM vehicle WHERE rname = 'MH12XY4321'").toString());
        Activity cash = open(home, R.id.cardcashsale);
        call(() -> type(cash, R.id.etQrScanner, "MH12XY4321"));
        // Looking up the new plate on a sale brings up only its two ticked fuels.
        assertEquals("DIESEL CNG", text(cash, R.id.txtProduct1) + " " + text(cash, R.id.txtProduct2));
        assertEquals(View.GONE, cash.findViewById(R.id.ll3).getVisibility());
    }

    // M6: the item rates; a bad rate is refused, a changed one saved and charged by the next sale
    @Test
    public void changedItemRateChargedByTheNextSale() throws Exception {
        Activity home = signIn(SALESMAN);
        Activity rates = open(home, R.id.cardItemRate);
        RecyclerView list = laidOut(rates.findViewById(R.id.recycler_item_rate));
        // The list flattens to name and rate pairs, and only the first two items are checked.
        assertEquals(Arrays.asList("DIESEL", "89.50", "PETROL", "96.70"), texts(list).subList(0, 4));
        EditText diesel = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_rate);
        // An empty rate makes saving refuse every rate.
        diesel.setText("");
        call(() -> click(rates, R.id.btn_save));
        assertEquals("Please enter a valid rate for every item", toast());
        diesel.setText("91.25");
        call(() -> click(rates, R.id.btn_save));
        assertEquals("Rates updated", toast());
        Activity cash = open(home, R.id.cardcashsale);
        call(() -> type(cash, R.id.etQrScanner, "MH12AB1234"));
        keypad(cash, R.id.txtQty1, "10", R.id.btn_qty);
        // The new rate applies at once: 10 × 91.25 = 912.50.
        assertEquals("DIESEL 10 912.50", slot(cash, R.id.txtProduct1, R.id.txtQty1, R.id.txtAmount1));
        saveAndRestart(cash);
        assertEquals("[{rname=MH12AB1234, acno=1, amount=912.50, narr=, ino=1, qty=10.000, rate=91.25, line=912.50}]", lines("RAMESH").toString());
    }

    // M7: the salesman's points and a redemption request, which waits for the admin
    @Test
    public void salesmanPointsAndRedeemRequest() throws Exception {
        Activity points = open(signIn(SALESMAN), R.id.cardReedemmPoint);
        assertEquals("300.00", text(points, R.id.txtTotalPoint));
        click(points, R.id.btnRedeem);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ask.findViewById(R.id.etPoint)).setText("250");
        call(() -> {
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        });
        assertEquals("Your points redemption request send successfully", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The request does not change the total that is shown.
        assertEquals("300.00", text(points, R.id.txtTotalPoint));
        assertEquals("-200.00", server.db.value("SELECT points FROM points_entry WHERE sman = 'RAMESH' AND status = 'P'"));
    }

    // M8: the salesman's notifications and those to everyone
    @Test
    public void salesmanNotifications() {
        Activity notes = open(signIn(SALESMAN), R.id.cardNotification);
        List<String> shown = texts(laidOut(notes.findViewById(R.id.recyclerNotification)));
        // The whole list is the failure message, so a missing notification shows what appeared
        // instead.
        assertTrue(shown.toString(), shown.contains("Your shift starts at 8 AM tomorrow") && shown.contains("Diesel rate revised to 89.50 from today"));
        assertFalse(shown.contains("Your indent for MH12CD5678 is posted"));
    }

    // an empty sale is not posted; a disconnected vehicle draws nothing
    @Test
    public void emptySaleAndDisconnectedVehicle() throws Exception {
        Activity cash = open(signIn(SALESMAN), R.id.cardcashsale);
        // Saving with no lines posts nothing and asks for an item.
        click(cash, R.id.btn_save);
        assertEquals("Please Update Item", toast());
        call(() -> type(cash, R.id.etQrScanner, "GJ05GH3456"));
        // The lookup finds no record, so no lines load and ll1 stays hidden.
        assertEquals("No Record Found", toast());
        assertEquals(View.GONE, cash.findViewById(R.id.ll1).getVisibility());
        // No voucher numbered 100 or more exists, so neither step wrote a sale.
        assertNull(server.db.value("SELECT vono FROM voucher WHERE vono >= 100"));
    }

    // M9: the row keypad types a quantity into a sale row
    @Test
    public void rowKeypadTypesIntoASaleRow() {
        Activity cash = open(signIn(SALESMAN), R.id.cardcashsale);
        call(() -> type(cash, R.id.etQrScanner, "MH12CD5678"));
        // Row 1 is XTRA PREMIUM, at a rate of 104.20.
        View row = row(cash.findViewById(R.id.cashRecycler), 1);
        EditText qty = row.findViewById(R.id.txtQty);
        long t = SystemClock.uptimeMillis();
        qty.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        qty.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        View keys = row.findViewById(R.id.keyboard);
        assertEquals(View.VISIBLE, keys.getVisibility());
        // DEL first clears the row's current figure, then 3, . and 5 key in 3.5, and 3.5 × 104.20
        // = 364.70.
        for (String key : new String[] {"DEL", "3", ".", "5"}) {
            for (View button : keys.getTouchables()) {
                if (((TextView) button).getText().toString().equals(key)) button.performClick();
            }
        }
        assertEquals("3.5", qty.getText().toString());
        assertEquals("364.70", ((TextView) row.findViewById(R.id.amt)).getText().toString());
        assertEquals("364.70", text(cash, R.id.total_amt));
    }

    // a row's first key "."; the rows bound again (an item picked) keep each row's figure and the total
    @Test
    public void saleRowsKeepTheirFiguresWhenBoundAgain() {
        Activity cash = open(signIn(SALESMAN), R.id.cardcashsale);
        call(() -> type(cash, R.id.etQrScanner, "MH12CD5678"));
        RecyclerView rows = cash.findViewById(R.id.cashRecycler);
        // A leading "." keys 0.5 on the PETROL row, and 0.5 × 96.70 = 48.35.
        rowKeys(row(rows, 0), R.id.txtQty, "DEL", ".", "5");
        assertEquals("48.35", ((TextView) row(rows, 0).findViewById(R.id.amt)).getText().toString());
        rowKeys(row(rows, 1), R.id.txtAmount, "DEL", "5", "0", "0");
        // 48.35 + 500 = 548.35.
        assertEquals("548.35", text(cash, R.id.total_amt));
        call(() -> click(cash, R.id.btn_plus));
        RecyclerView items = laidOut(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.recycle));
        // Picking a fifth item binds the rows again. Row 1's amount and the total must survive
        // that.
        items.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals("500", ((EditText) row(rows, 1).findViewById(R.id.txtAmount)).getText().toString());
        assertEquals("548.35", text(cash, R.id.total_amt));
    }

    // a device whose decimal separator is a comma: both keypads work and the sale is saved with dot figures
    @Test
    public void keypadsWithCommaLocale() throws Exception {
        Locale before = Locale.getDefault();
        // German formatting uses a comma as the decimal separator, so both keypads must read and
        // write figures under it.
        Locale.setDefault(Locale.GERMANY);
        try {
            Activity cash = open(signIn(SALESMAN), R.id.cardcashsale);
            call(() -> type(cash, R.id.etQrScanner, "MH12CD5678"));
            // 3 × 104.20 = 312.60.
            rowKeys(row(cash.findViewById(R.id.cashRecycler), 1), R.id.txtQty, "DEL", "3");
            assertEquals("312.60", text(cash, R.id.total_amt));
            keypad(cash, R.id.txtQty1, "2", R.id.btn_qty);
            assertEquals("PETROL 2 193.40", slot(cash, R.id.txtProduct1, R.id.txtQty1, R.id.txtAmount1));
            saveAndRestart(cash);
            // The figures are stored with dots even though the device shows commas.
            assertEquals("[{rname=MH12CD5678, acno=1, amount=193.40, narr=, ino=2, qty=2.000, rate=96.70, line=193.40}]", lines("RAMESH").toString());
        } finally {
            // Restoring the previous locale keeps it from leaking into later tests.
            Locale.setDefault(before);
        }
    }

    // a keyed line's keypad opened and closed keeps the line in the total; a figure "." is refused, the keypad stays
    @Test
    public void slotKeypadKeepsTheTotalAndRefusesALonePoint() {
        Activity cash = open(signIn(SALESMAN), R.id.cardcashsale);
        call(() -> type(cash, R.id.etQrScanner, "MH12CD5678"));
        keypad(cash, R.id.txtQty1, "2", R.id.btn_qty);
        keypad(cash, R.id.txtAmount1, "", R.id.btn_amount);
        assertEquals("PETROL 2 193.40", slot(cash, R.id.txtProduct1, R.id.txtQty1, R.id.txtAmount1));
        assertEquals("193.40", text(cash, R.id.total_amt));
        click(cash, R.id.txtQty2);
        Dialog pad = ShadowDialog.getLatestDialog();
        pad.findViewById(R.id.button_dec).performClick();
        pad.findViewById(R.id.btn_amount).performClick();
        // A lone "." is refused with an "Error" toast and the keypad stays open.
        assertEquals("Error", toast());
        assertTrue(pad.isShowing());
        // button_delete removes the ".", and 50 is then applied as the amount: 50 / 104.20 =
        // 0.4798…, shown as 0.48. The total becomes 193.40 + 50 = 243.40.
        for (int key : new int[] {R.id.button_delete, R.id.button_5, R.id.button_0, R.id.btn_amount}) {
            pad.findViewById(key).performClick();
        }
        assertEquals("XTRA PREMIUM 0.48 50", slot(cash, R.id.txtProduct2, R.id.txtQty2, R.id.txtAmount2));
        assertEquals("243.40", text(cash, R.id.total_amt));
    }

    // a second vehicle looked up replaces the first one's lines: none stays on screen or goes into the sale
    @Test
    public void secondVehicleReplacesTheLines() throws Exception {
        Activity cash = open(signIn(SALESMAN), R.id.cardcashsale);
        call(() -> type(cash, R.id.etQrScanner, "MH12CD5678"));
        keypad(cash, R.id.txtQty2, "3", R.id.btn_qty);
        call(() -> type(cash, R.id.etQrScanner, "MH12AB1234"));
        assertEquals("DIESEL Qty Amt", slot(cash, R.id.txtProduct1, R.id.txtQty1, R.id.txtAmount1));
        assertEquals(View.GONE, cash.findViewById(R.id.ll2).getVisibility());
        assertEquals("0.00", text(cash, R.id.total_amt));
        keypad(cash, R.id.txtQty1, "10", R.id.btn_qty);
        saveAndRestart(cash);
        // Only the new vehicle's line is saved: 10 × 89.50 = 895.00.
        assertEquals("[{rname=MH12AB1234, acno=1, amount=895.00, narr=, ino=1, qty=10.000, rate=89.50, line=895.00}]", lines("RAMESH").toString());
    }

    // the item list answered with an HTTP error: the picker stays empty and its search works
    @Test
    public void itemPickerWithoutAList() {
        Activity home = signIn(SALESMAN);
        // From here on the backend answers with an HTTP error, so loading the item list fails.
        backendAnswersError();
        Activity cash = open(home, R.id.cardcashsale);
        click(cash, R.id.btn_plus);
        // Waits until no ProgressDialog is showing, which means the failed load has finished.
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        idle();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) picker.findViewById(R.id.search)).setText("oil");
        assertTrue(picker.isShowing());
        // The picker stays open with an empty list, and searching it does not fail.
        assertEquals(Arrays.asList(), texts(laidOut(picker.findViewById(R.id.recycle))));
    }

    // with no customer to pick, saving a vehicle asks for one and keeps the form
    @Test
    public void vehicleSaveWithoutACustomer() throws Exception {
        Activity home = signIn(SALESMAN);
        // Moving every SUNDRY DEBTORS account into SUNDRY CREDITORS leaves the customer spinner
        // with nothing to pick.
        server.db.update("UPDATE account SET grp = 'SUNDRY CREDITORS' WHERE grp = 'SUNDRY DEBTORS'");
        Activity reg = open(home, R.id.vehicleRegistration);
        call(() -> click(reg, R.id.btn_item));
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) popup.findViewById(R.id.txt_rname)).setText("MH12XY4321");
        popup.findViewById(R.id.btn_apply).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Please select customer", toast());
        // The popup stays open so that the entry is not lost.
        assertTrue(popup.isShowing());
        // No vehicle row was written for the plate.
        assertNull(server.db.value("SELECT rnameid FROM vehicle WHERE rname = 'MH12XY4321'"));
    }
}
