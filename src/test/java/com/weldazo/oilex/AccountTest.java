/*
 * Robolectric tests of the customer's screens: the vehicle list and its search, the add and edit
 * dialogs with fuel ticks, disconnecting and reconnecting, the points total with redeem and
 * history, and the monthly bill with a month's detail. Each test signs in as CUSTOMER through
 * AppTest helpers and clicks home tiles. It then compares what the screens show with rows the
 * backend's tables hold, often reading them back with SQL after a save. RecyclerView rows are read
 * only after the list is laid out. Expected dates are relative to today, and every bill figure is
 * rebuilt from the same vouchers the screen totals.
 */
package com.weldazo.oilex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.weldazo.oilex.CustomerActivity.OwnVehicleActivity.OwnVehicleActivity;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The customer's vehicles, points and monthly bill (C6-C12). */
public class AccountTest extends AppTest {
    /**
     * Same pattern as the dates shown on screen and as FORMATDATETIME's 'dd-MM-yyyy' in the
     * queries, so both can be compared as text.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    /** Signs the customer in and opens a tile of the home. */
    private Activity open(int tile) {
        return open(signIn(CUSTOMER), tile);
    }

    private static List<View> rows(RecyclerView list) {
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so
        // the layout pass must come first.
        laidOut(list);
        List<View> rows = new ArrayList<>();
        // A list with no adapter, for example after a failed load, yields an empty list instead of
        // failing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    private static List<String> vehicles(Activity screen) {
        List<String> names = new ArrayList<>();
        for (View row : rows(screen.findViewById(R.id.recycle))) {
            names.add(((TextView) row.findViewById(R.id.txtrname)).getText().toString());
        }
        return names;
    }

    private static AlertDialog dialog() {
        // The most recently shown alert, so right after Apply or Redeem it is the confirmation,
        // not the dialog underneath.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void yes(AlertDialog dialog) {
        // The idle step lets the listener's queued work run before the caller asserts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Ticks or unticks the vehicle dialog's fuel boxes in turn, by row. */
    private static void tick(AlertDialog dialog, int... fuels) {
        // Each index is one click and a click toggles, so tick(add, 0, 1, 2, 1) leaves rows 0 and
        // 2 ticked and row 1 unticked again.
        List<View> rows = rows(dialog.findViewById(R.id.recyclerList));
        for (int fuel : fuels) {
            rows.get(fuel).findViewById(R.id.pp_checkbox).performClick();
            idle();
        }
    }

    /** Apply, then "Yes" to "Do you want save?"; waits for the answer (Volley's) to close the dialog. */
    private void save(AlertDialog dialog) {
        dialog.findViewById(R.id.btn_apply).performClick();
        // Apply must first ask for confirmation; "Yes" is pressed on that second dialog.
        assertEquals("Do you want save?", shadowOf(dialog()).getTitle());
        call(() -> yes(dialog()));
        // The vehicle dialog closes only once the backend's answer has been handled, so later
        // checks see the saved state.
        await(() -> !dialog.isShowing());
    }

    private String vehicle(String rname) throws Exception {
        // The row prints as "{acno=…, startdt=…, …}", and the tests compare that text whole;
        // startdt is formatted in DAY's pattern.
        return String.valueOf(server.db.row("SELECT acno, FORMATDATETIME(startdt, 'dd-MM-yyyy') AS startdt, field1, field2, field5, field6"
                + " FROM vehicle WHERE rname = ?", rname));
    }

    @Test
    public void vehiclesAndTheirSearch() {
        Activity screen = open(R.id.cardvehicle);
        // The three seeded vehicles, in the order the backend returns them.
        assertEquals(List.of("MH12AB1234", "MH12CD5678", "GJ05GH3456"), vehicles(screen));
        MenuItem item = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery("cd56", false);
        // The query matches case-insensitively and narrows the list to the one registration
        // containing "CD56".
        assertEquals(List.of("MH12CD5678"), vehicles(screen));
        ((SearchView) item.getActionView()).setQuery("sharma", false);
        // All three rows stay for "sharma", a text none of the registrations contains.
        assertEquals(3, vehicles(screen).size());
        ((SearchView) item.getActionView()).setQuery("gj05", false);
        // Collapsing after a narrowing query brings back the full list.
        item.collapseActionView();
        assertEquals(3, vehicles(screen).size());
    }

    @Test
    public void addAVehicleWithItsFuels() throws Exception {
        Activity screen = open(R.id.cardvehicle);
        call(() -> click(screen, R.id.fab));
        AlertDialog add = dialog();
        ((EditText) add.findViewById(R.id.txt_rname)).setText("mh12xy9999");
        // Typing lower case shows upper case, so the field converts its input as it is typed.
        assertEquals("MH12XY9999", ((EditText) add.findViewById(R.id.txt_rname)).getText().toString());
        // A new vehicle's start date defaults to today.
        assertEquals(LocalDate.now().format(DAY), ((EditText) add.findViewById(R.id.txt_date)).getText().toString());
        List<String> fuels = new ArrayList<>();
        for (View row : rows(add.findViewById(R.id.recyclerList))) {
            fuels.add(((TextView) row.findViewById(R.id.pp_items)).getText().toString());
        }
        // Row order fixes the tick indexes: 0 DIESEL, 1 PETROL, 2 XTRA PREMIUM, 3 CNG.
        assertEquals(List.of("DIESEL", "PETROL", "XTRA PREMIUM", "CNG"), fuels);
        tick(add, 0, 1, 2, 1);
        save(add);
        // After the save the list reloads and the new vehicle is appended last.
        await(() -> vehicles(screen).size() == 4);
        assertEquals(List.of("MH12AB1234", "MH12CD5678", "GJ05GH3456", "MH12XY9999"), vehicles(screen));
        // Rows 0 to 3 map to field1, field2, field5 and field6, so ticking DIESEL and XTRA PREMIUM
        // stores Y in field1 and field5 and 0 in the other two.
        assertEquals("{acno=1, startdt=" + LocalDate.now().format(DAY) + ", field1=Y, field2=0, field5=Y, field6=0}", vehicle("MH12XY9999"));

        // MH14EF9012 already belongs to a registration, so this second save must be refused.
        call(() -> click(screen, R.id.fab));
        ((EditText) dialog().findViewById(R.id.txt_rname)).setText("MH14EF9012");
        save(dialog());
        await(() -> toast() != null);
        assertEquals("Vehicle MH14EF9012 is already registered", toast());
        // The refused save adds no row.
        assertEquals(4, vehicles(screen).size());
    }

    @Test
    public void editAVehicle() throws Exception {
        Activity screen = open(R.id.cardvehicle);
        call(() -> rows(screen.findViewById(R.id.recycle)).get(1).findViewById(R.id.ibtnEdit).performClick());
        AlertDialog edit = dialog();
        assertEquals("MH12CD5678", ((EditText) edit.findViewById(R.id.txt_rname)).getText().toString());
        // Editing shows the stored start date, 150 days back, not today.
        assertEquals(LocalDate.now().minusDays(150).format(DAY), ((EditText) edit.findViewById(R.id.txt_date)).getText().toString());
        ((EditText) edit.findViewById(R.id.txt_rname)).setText("MH12CD5679");
        // Ticks PETROL and CNG, which the saved row below shows as field2=Y and field6=Y.
        tick(edit, 1, 3);
        save(edit);
        await(() -> vehicles(screen).contains("MH12CD5679"));
        assertEquals(List.of("MH12AB1234", "MH12CD5679", "GJ05GH3456"), vehicles(screen));
        // The start date stays as it was, although the registration was renamed.
        assertEquals("{acno=1, startdt=" + LocalDate.now().minusDays(150).format(DAY) + ", field1=0, field2=Y, field5=0, field6=Y}",
                vehicle("MH12CD5679"));

        // a cancelled edit leaves no trace: the next vehicle is a new one
        call(() -> rows(screen.findViewById(R.id.recycle)).get(0).findViewById(R.id.ibtnEdit).performClick());
        // The tick is made and then the edit is cancelled, so it must be discarded.
        tick(dialog(), 1);
        dialog().findViewById(R.id.btncancel).performClick();
        call(() -> click(screen, R.id.fab));
        // The add dialog opens empty, not holding the cancelled edit's registration.
        assertEquals("", ((EditText) dialog().findViewById(R.id.txt_rname)).getText().toString());
        ((EditText) dialog().findViewById(R.id.txt_rname)).setText("MH12ZZ0001");
        save(dialog());
        await(() -> vehicles(screen).size() == 4);
        assertEquals(List.of("MH12AB1234", "MH12CD5679", "GJ05GH3456", "MH12ZZ0001"), vehicles(screen));
        // All four flags are 0, so the PETROL tick from the cancelled edit did not carry into the
        // new vehicle.
        assertEquals("{acno=1, startdt=" + LocalDate.now().format(DAY) + ", field1=0, field2=0, field5=0, field6=0}", vehicle("MH12ZZ0001"));
    }

    @Test
    public void searchWhileNoVehicleIsListed() {
        // This mobile's account has no vehicles, so the screen reports "No Record Found" on load.
        Activity screen = open(signIn("9855555555"), R.id.cardvehicle);
        assertEquals("No Record Found", toast());
        MenuItem item = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery("mh", false);
        item.collapseActionView();
        // Searching and collapsing on an empty list still shows no rows.
        assertEquals(0, vehicles(screen).size());
    }

    @Test
    public void aClosedVehiclesScreenTakesNoPartInTheNextOnesEdit() {
        Activity home = signIn(CUSTOMER);
        click(home, R.id.cardvehicle);
        // The screen is built from the started intent by hand so the test holds its controller and
        // can take it through destroy.
        ActivityController<OwnVehicleActivity> first = Robolectric.buildActivity(OwnVehicleActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        settle();
        first.pause().stop().destroy();

        Activity screen = open(home, R.id.cardvehicle);
        call(() -> rows(screen.findViewById(R.id.recycle)).get(1).findViewById(R.id.ibtnEdit).performClick());
        // Exactly one vehicle dialog is showing, so the destroyed first screen opened none of its
        // own.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.txt_rname) != null).distinct().count());
    }

    @Test
    public void disconnectAndReconnectAVehicle() throws Exception {
        Activity screen = open(R.id.cardvehicle);
        View lock = rows(screen.findViewById(R.id.recycle)).get(0).findViewById(R.id.ibtndisconnect);
        // An ic_unlock background marks a connected vehicle, and ic_lock marks a disconnected one.
        assertEquals(R.drawable.ic_unlock, shadowOf(lock.getBackground()).getCreatedFromResId());
        lock.performClick();
        assertEquals("Do you want disconnect this vehicle?", shadowOf(dialog()).getTitle());
        call(() -> yes(dialog()));
        // The screen finishes once the answer arrives, and next(screen) picks up the fresh copy it
        // starts.
        await(screen::isFinishing);
        assertEquals("Vehicle MH12AB1234 disconnected", toast());
        // Disconnecting stamps today as the vehicle's stopdt.
        assertEquals(LocalDate.now().format(DAY), server.db.value("SELECT FORMATDATETIME(stopdt, 'dd-MM-yyyy') FROM vehicle WHERE rnameid = 1"));

        Activity again = next(screen);
        View unlock = rows(again.findViewById(R.id.recycle)).get(0).findViewById(R.id.ibtndisconnect);
        // The reopened list shows the vehicle as disconnected, so the same button now offers to
        // connect.
        assertEquals(R.drawable.ic_lock, shadowOf(unlock.getBackground()).getCreatedFromResId());
        unlock.performClick();
        assertEquals("Do you want Connect this vehicle?", shadowOf(dialog()).getTitle());
        call(() -> yes(dialog()));
        await(again::isFinishing);
        assertEquals("Vehicle MH12AB1234 connected", toast());
        View connected = rows(next(again).findViewById(R.id.recycle)).get(0).findViewById(R.id.ibtndisconnect);
        assertEquals(R.drawable.ic_unlock, shadowOf(connected.getBackground()).getCreatedFromResId());
    }

    private static void redeem(Activity points, String value) {
        click(points, R.id.btnRedeem);
        // The dialog asks for multiples of 100, and its "Yes" runs the checks below.
        assertEquals("Point Feed in Multiple Of 100", shadowOf(dialog()).getTitle());
        ((EditText) dialog().findViewById(R.id.etPoint)).setText(value);
        yes(dialog());
    }

    @Test
    public void pointsTotalAndRedeem() throws Exception {
        Activity points = open(R.id.cardPoint);
        assertEquals("250.00", text(points, R.id.txtTotalPoint));
        // 99 is below the minimum of 100, so it is refused locally with a message.
        redeem(points, "99");
        assertEquals("Redeem points less than 100", shadowOf(dialog()).getMessage());
        // 300 exceeds the total of 250 shown above, so it is refused too.
        redeem(points, "300");
        assertEquals("Redeem point can not be more than Total Points", shadowOf(dialog()).getMessage());
        // Only 100 passes both checks and reaches the backend, which is why this call alone waits
        // for the answer.
        call(() -> redeem(points, "100"));
        assertEquals("Your points redemption request send successfully", shadowOf(dialog()).getMessage());
        // The request is stored as a pending entry of minus 100 points.
        assertEquals("{points=-100.00, status=P}", String.valueOf(server.db.row(
                "SELECT points, status FROM points_entry WHERE acno = 1 AND narr = 'REDEEM REQUEST'")));
    }

    @Test
    public void pointsHistory() {
        Activity points = open(R.id.cardPoint);
        click(points, R.id.txtTotalPoint);
        List<View> rows = rows(next(points).findViewById(R.id.summaryPointRecycler));
        // Newest entry first: row 0 is 20 days old and row 2 is 60 days old.
        assertEquals(3, rows.size());
        assertEquals(List.of(LocalDate.now().minusDays(20).format(DAY), "REDEEMED", "-100.00"), texts(rows.get(0)));
        assertEquals(List.of(LocalDate.now().minusDays(60).format(DAY), "DIESEL 2000 L", "200.00"), texts(rows.get(2)));
    }

    @Test
    public void monthlyBillAndAMonthsVehicles() throws Exception {
        // a sale of two items to one vehicle today
        server.db.update("INSERT INTO voucher (vono, vtype, tdate, acno, rname, amount, drcr) VALUES (90, 'SALE', CURRENT_DATE, 1, 'MH12AB1234', 1345.00, 'D')");
        // The two lines are 10 × 89.50 = 895.00 and 1 × 450.00 = 450.00, which add up to the
        // voucher's 1345.00.
        server.db.update("INSERT INTO voucher_line (vono, ino, qty, rate, amount) VALUES (90, 1, 10, 89.50, 895.00), (90, 5, 1, 450.00, 450.00)");
        LocalDate today = LocalDate.now();
        // The bill's year starts on 1 April: in February that is April of the previous year, and
        // in May it is April of the same year.
        LocalDate start = LocalDate.of(today.getMonthValue() >= 4 ? today.getYear() : today.getYear() - 1, 4, 1);
        // COALESCE turns an empty range into 0 instead of null, so parseDouble always gets a
        // number.
        String sum = "SELECT COALESCE(SUM(amount), 0) FROM voucher WHERE acno = 1 AND drcr = ? AND tdate BETWEEN ? AND ?";
        // Net debit minus credit of everything dated before the year's start, which the opening
        // balance carries forward.
        double before = Double.parseDouble(server.db.value(sum, "D", LocalDate.of(1900, 1, 1), start.minusDays(1)))
                - Double.parseDouble(server.db.value(sum, "C", LocalDate.of(1900, 1, 1), start.minusDays(1)));
        double debit = Double.parseDouble(server.db.value(sum, "D", start, today));
        double credit = Double.parseDouble(server.db.value(sum, "C", start, today));

        Activity bill = open(R.id.bill);
        assertEquals("SHARMA ROADWAYS", text(bill, R.id.ledgerdetails));
        // The opening balance is the fixed 5000 plus the earlier vouchers' net, shown with two
        // decimals.
        assertEquals(String.format("%.2f", 5000 + before), text(bill, R.id.obal));
        assertEquals(debit, Double.parseDouble(text(bill, R.id.debit)), 0.01);
        assertEquals(credit, Double.parseDouble(text(bill, R.id.credit)), 0.01);
        // Closing equals opening plus debit minus credit; for example 5000 + 0 + 7000 − 2000 gives
        // "10000.00".
        assertEquals(String.format("%.2f", 5000 + before + debit - credit), text(bill, R.id.closebal));
        List<View> months = rows(bill.findViewById(R.id.recycle));
        // One row per month from April to the current month inclusive: in February that is 10 + 1
        // = 11 rows.
        assertEquals(YearMonth.from(start).until(YearMonth.from(today), java.time.temporal.ChronoUnit.MONTHS) + 1, months.size());
        // English upper-case month and year, for example "FEB-" followed by the year.
        String label = today.format(DateTimeFormatter.ofPattern("MMM-yyyy", Locale.ENGLISH)).toUpperCase();
        assertEquals(label, ((TextView) months.get(months.size() - 1).findViewById(R.id.month)).getText().toString());

        // The last row is the current month, which holds the voucher inserted above.
        months.get(months.size() - 1).findViewById(R.id.ll).performClick();
        Activity detail = next(bill);
        assertEquals("SHARMA ROADWAYS", text(detail, R.id.ledgerdetails));
        // The detail ends on the same closing balance as the bill.
        assertEquals(text(bill, R.id.closebal), text(detail, R.id.closebal));
        double opening = Double.parseDouble(text(detail, R.id.obal));
        assertEquals(opening + Double.parseDouble(text(detail, R.id.debit)) - Double.parseDouble(text(detail, R.id.credit)),
                Double.parseDouble(text(detail, R.id.closebal)), 0.001);
        List<View> lines = rows(detail.findViewById(R.id.recycle));
        // The vehicle's fuel is summed for the month: the existing 20 L at 1790.00 plus the
        // inserted 10 L at 895.00 give 30.000 and 2685.00.
        assertEquals(List.of("MH12AB1234", "DIESEL", "30.000", "2685.00"), texts(lines.get(0)));
        // The oil line carries no vehicle, so it shows only item, quantity and amount.
        assertEquals(List.of("ENGINE OIL 1L", "1.000", "450.00"), texts(lines.get(1)));
    }

    @Test
    public void monthlyBillOfLargeAmountsAndOnABackendError() throws Exception {
        // 1234567.83 is large enough to expose grouping separators or exponent notation if the
        // screen used them.
        server.db.update("INSERT INTO voucher (vono, vtype, tdate, acno, rname, amount, drcr) VALUES (91, 'SALE', CURRENT_DATE, 1, 'MH12AB1234', 1234567.83, 'D')");
        LocalDate today = LocalDate.now();
        LocalDate start = LocalDate.of(today.getMonthValue() >= 4 ? today.getYear() : today.getYear() - 1, 4, 1);
        // The database's own text of the sum, which the screen must match character for character.
        String debit = server.db.value("SELECT CAST(SUM(amount) AS VARCHAR) FROM voucher WHERE acno = 1 AND drcr = 'D' AND tdate BETWEEN ? AND ?", start, today);
        Activity home = signIn(CUSTOMER);
        Activity bill = open(home, R.id.bill);
        assertEquals(debit, text(bill, R.id.debit));

        bill.finish();
        // Every later request gets an error answer, so the bill's next load fails.
        backendAnswersError();
        click(home, R.id.bill);
        next(home);
        await(() -> "No record found for this account".equals(toast()));
        // On the error the progress dialog must close as well as the toast being shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
