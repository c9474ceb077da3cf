/*
 * Robolectric tests of the admin's screens after signIn(ADMIN). They cover the home dashboard's
 * totals and tiles, a dashboard row's vouchers and its two day books, indents and meter readings
 * stepped by date or picked from a calendar, the trial balance with one group's accounts, and
 * notifications. They also check the toast each screen shows when the backend answers an error or
 * cannot be reached. Expected rows come from seeded data dated relative to today, and day(n) is
 * today shifted by n days in the screens' format.
 */
package com.weldazo.oilex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.oilex.DBK3.Dbk3Activity;
import com.weldazo.oilex.DashboardDetailActivity.DashDetActivity;
import com.weldazo.oilex.Day_Summary_One.Day_One;
import com.weldazo.oilex.IndentAdminActivity.IndentAdminActivity;
import com.weldazo.oilex.MeterReadActivity.MeterReadActivity;
import com.weldazo.oilex.MyOutStanding.OutStanding;
import com.weldazo.oilex.MyOutStanding_Two.OutStanding_Two;
import com.weldazo.oilex.Notification.Notification;
import com.weldazo.oilex.PendingApproval.PendingApproval;
import com.weldazo.oilex.PointApproval.PointApproval;
import com.weldazo.oilex.PointMaster.PointsMaster;
import com.weldazo.oilex.TrialBalDetailActivity.TrialBalDetailActivity;
import com.weldazo.oilex.TrialbalanceActivity.TrialbalanceActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AdminTest extends AppTest {
    /** Each row of the list: the texts of the given views, joined by "|". */
    private static List<String> rows(Activity activity, int id, int... views) {
        RecyclerView list = list(activity, id);
        List<String> rows = new ArrayList<>();
        // With no adapter the result is empty. An empty text still gets its bar, so
        // "CAPITAL||-50000.00" means the debit is blank.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int view : views) {
                // The bar is skipped while the builder is empty, so a leading empty text also
                // drops the bar before the next value.
                row.append(row.length() == 0 ? "" : "|")
                        .append(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(view)).getText());
            }
            rows.add(row.toString());
        }
        return rows;
    }

    private static void clickRow(Activity activity, int id, int position, int view) {
        // The position must already be laid out, or its view holder is null.
        list(activity, id).findViewHolderForAdapterPosition(position).itemView.findViewById(view).performClick();
    }

    @Test
    public void homeShowsTodaysTotalsAndEachTileOpensItsScreen() {
        Activity home = signIn(ADMIN);
        assertEquals(day(0), text(home, R.id.txtdate));
        // One row per voucher type with today's total; SALE, at position 2, is the row the
        // drill-down tests click.
        assertEquals(Arrays.asList("CASH SALE|967.00", "RECEIPT|5000.00", "SALE|5285.00"),
                rows(home, R.id.recycle, R.id.vtype, R.id.amount));
        Object[][] tiles = {{R.id.cardIndent, IndentAdminActivity.class}, {R.id.cardMeterRead, MeterReadActivity.class},
                {R.id.cardOutstanding, OutStanding.class}, {R.id.cardOutstandingTwo, OutStanding_Two.class},
                {R.id.cardPendingApproval, PendingApproval.class}, {R.id.cardPointApproval, PointApproval.class},
                {R.id.cardPointsMaster, PointsMaster.class}, {R.id.cardTrialBalance, TrialbalanceActivity.class},
                {R.id.cardNotification, Notification.class}};
        for (Object[] tile : tiles) {
            click(home, (Integer) tile[0]);
            // getNextStartedActivity consumes the intent, so each tile is checked against only the
            // activity it started.
            assertEquals(((Class<?>) tile[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void dashboardRowOpensItsVouchersAndTheDayBooks() {
        Activity home = signIn(ADMIN);
        clickRow(home, R.id.recycle, 2, R.id.ll);
        Activity vouchers = next(home);
        assertTrue(vouchers instanceof DashDetActivity);
        assertEquals(day(0), text(vouchers, R.id.txtdate));
        // The three sales add up to the dashboard's SALE figure: 1790 + 2685 + 810 = 5285.
        assertEquals(Arrays.asList("SHARMA ROADWAYS|DIESEL 20 L MH12AB1234|1790.00", "GUPTA TRANSPORT|DIESEL 30 L MH14EF9012|2685.00",
                "PATEL LOGISTICS|ENGINE OIL 1 COOLANT 2|810.00"), rows(vouchers, R.id.recycle, R.id.cname, R.id.narr, R.id.amount));

        clickRow(home, R.id.recycle, 2, R.id.btn_dbk2);
        Activity dayBook = next(home);
        assertTrue(dayBook instanceof Day_One);
        assertEquals(Arrays.asList("CS101|SHARMA ROADWAYS|20.000|1790.00", "CS103|GUPTA TRANSPORT|30.000|2685.00",
                "CS104|PATEL LOGISTICS|3.000|810.00"), rows(dayBook, R.id.recycle, R.id.refno, R.id.acno, R.id.grwt, R.id.amount));

        clickRow(home, R.id.recycle, 2, R.id.btn_dbk3);
        Activity[] opened = new Activity[1];
        call(() -> opened[0] = next(home)); // Volley's own thread may send later than next() waits for
        Activity totals = opened[0];
        assertTrue(totals instanceof Dbk3Activity);
        // txt_total is a running sum: 1790, then 1790 + 2685 = 4475, then + 810 = 5285.
        assertEquals(Arrays.asList("CS101|1790.00|1790.00", "CS103|2685.00|4475.00", "CS104|810.00|5285.00"),
                rows(totals, R.id.recycle, R.id.txt_refno, R.id.txt_amount, R.id.txt_total));
    }

    @Test
    public void dayBookOnAnErrorAnswer() {
        Activity home = signIn(ADMIN);
        backendAnswersError();
        clickRow(home, R.id.recycle, 2, R.id.btn_dbk2);
        Activity dayBook = next(home);
        await(() -> "Something Went Wrong".equals(toast()));
        // A failed load leaves the list with no rows.
        assertEquals(0, rows(dayBook, R.id.recycle).size());
    }

    private static void pickDate(Activity activity, LocalDate date) {
        click(activity, R.id.txtdate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker opens on the current year.
        assertEquals(LocalDate.now().getYear(), picker.getDatePicker().getYear());
        // DatePickerDialog months count from 0, hence the minus one.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void allIndentsByDateAndParty() {
        Activity home = signIn(ADMIN);
        click(home, R.id.cardIndent);
        Activity indents = next(home);
        // The screen opens on yesterday, yet the first load also lists an indent from four days
        // back.
        assertEquals(day(-1), text(indents, R.id.txtdate));
        assertEquals(Arrays.asList("GUPTA TRANSPORT|MH14EF9012|" + day(-1), "SHARMA ROADWAYS|MH12CD5678|" + day(-1),
                "SHARMA ROADWAYS|MH12AB1234|" + day(-1), "SHARMA ROADWAYS|MH12AB1234|" + day(-4)),
                rows(indents, R.id.recycle, R.id.txt_partname, R.id.txt_vehicle, R.id.txt_date));

        MenuItem search = ((Toolbar) indents.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("gupta", false);
        // Party names match case-insensitively.
        assertEquals(Arrays.asList("GUPTA TRANSPORT|MH14EF9012"), rows(indents, R.id.recycle, R.id.txt_partname, R.id.txt_vehicle));
        search.collapseActionView();
        assertEquals(4, rows(indents, R.id.recycle).size());

        call(() -> pickDate(indents, LocalDate.now().minusDays(4)));
        assertEquals(day(-4), text(indents, R.id.txtdate));
        // A picked date narrows the list to that day's indents only.
        assertEquals(Arrays.asList("MH12AB1234|" + day(-4)), rows(indents, R.id.recycle, R.id.txt_vehicle, R.id.txt_date));

        // Left steps one day back, from day(-4) to day(-5), which has no indents.
        call(() -> click(indents, R.id.left));
        assertEquals(day(-5), text(indents, R.id.txtdate));
        assertEquals("No Record Found", toast());
        assertEquals(0, rows(indents, R.id.recycle).size());
        call(() -> click(indents, R.id.right));
        call(() -> click(indents, R.id.right));
        // Two steps right from day(-5) land on day(-3), which is also empty.
        assertEquals(day(-3), text(indents, R.id.txtdate));
        assertEquals(0, rows(indents, R.id.recycle).size());
    }

    @Test
    public void meterReadingsOfTheLatestDayAndOthers() {
        Activity home = signIn(ADMIN);
        click(home, R.id.cardMeterRead);
        Activity readings = next(home);
        // Readings open on yesterday, with one row per pump and nozzle.
        assertEquals(day(-1), text(readings, R.id.txtdate));
        assertEquals(Arrays.asList("P1-N1|120450.20|121230.70", "P1-N2|98020.00|98650.40", "P2-N1|45010.50|45300.00"),
                rows(readings, R.id.recycle, R.id.pno, R.id.opreading, R.id.closeread));

        call(() -> click(readings, R.id.left));
        assertEquals(day(-2), text(readings, R.id.txtdate));
        // Each closing reading of day(-2) is the opening reading of day(-1), for example 120450.20
        // on P1-N1.
        assertEquals(Arrays.asList("P1-N1|119700.00|120450.20", "P1-N2|97500.00|98020.00"),
                rows(readings, R.id.recycle, R.id.pno, R.id.opreading, R.id.closeread));
        call(() -> click(readings, R.id.right));
        // Stepping right returns to yesterday's three rows.
        assertEquals(3, rows(readings, R.id.recycle).size());

        call(() -> pickDate(readings, LocalDate.now()));
        assertEquals(day(0), text(readings, R.id.txtdate));
        // Today has no readings, so the list empties and the screen reports it.
        assertEquals("No Record Found", toast());
        assertEquals(0, rows(readings, R.id.recycle).size());
    }

    @Test
    public void meterReadingsTellAFailedLoad() {
        Activity home = signIn(ADMIN);
        backendAnswersError();
        // An error answer gives "Something Went Wrong", while an unreachable backend below gives
        // "Network Issues".
        open(home, R.id.cardMeterRead);
        await(() -> "Something Went Wrong".equals(toast()));
        backendUnreachable();
        open(home, R.id.cardMeterRead);
        await(() -> "Network Issues".equals(toast()));
    }

    // as the meter readings: all indents and a dashboard row's vouchers tell a load that can't reach the backend
    @Test
    public void allIndentsAndDashboardVouchersTellAFailedLoad() {
        Activity home = signIn(ADMIN);
        backendUnreachable();
        open(home, R.id.cardIndent);
        await(() -> "Network Issues".equals(toast()));
        // Clearing the first screen's toast makes the next wait depend on the voucher screen's own
        // toast.
        ShadowToast.reset();
        clickRow(home, R.id.recycle, 2, R.id.ll);
        next(home);
        await(() -> "Network Issues".equals(toast()));
    }

    @Test
    public void trialBalanceTotalsAndAGroupsAccounts() {
        Activity home = signIn(ADMIN);
        click(home, R.id.cardTrialBalance);
        Activity trial = next(home);
        // Debits are positive and credits negative; the side with no amount stays blank.
        assertEquals(Arrays.asList("CAPITAL||-50000.00", "CASH IN HAND|67967.00|", "SUNDRY CREDITORS||-40000.00",
                "SUNDRY DEBTORS|9801.00|-290.00"), rows(trial, R.id.recycle, R.id.txtgroup, R.id.txtdebit, R.id.txtcredit));
        ViewGroup screen = (ViewGroup) trial.findViewById(R.id.recycle).getParent();
        // The view right after the list is the totals row: 67967 + 9801 = 77768 debit and −50000 −
        // 40000 − 290 = −90290 credit.
        assertEquals(Arrays.asList("Total", "77768", "-90290"), texts(screen.getChildAt(screen.indexOfChild(trial.findViewById(R.id.recycle)) + 1)));
        // The overall total is 77768 − 90290 = −12522, with no decimals when the result is whole.
        assertEquals("-12522", text(trial, R.id.txt_total));

        clickRow(trial, R.id.recycle, 3, R.id.ll);
        Activity accounts = next(trial);
        assertTrue(accounts instanceof TrialBalDetailActivity);
        // SUNDRY DEBTORS' accounts add up to its row: 2160 + 7641 = 9801 debit and −290 credit.
        assertEquals(Arrays.asList("GUPTA TRANSPORT|2160.00|", "PATEL LOGISTICS||-290.00", "SHARMA ROADWAYS|7641.00|"),
                rows(accounts, R.id.recycle, R.id.txtgroup, R.id.txtdebit, R.id.txtcredit));
    }

    @Test
    public void trialBalanceWithACommaDecimalLocaleAndOnAnErrorReply() throws Exception {
        // Adding 0.50 to one sale moves the total from −12522 to −12521.5.
        server.db.update("UPDATE voucher SET amount = 1790.50 WHERE vono = 1");
        Activity home = signIn(ADMIN);
        Locale locale = Locale.getDefault();
        // Under a comma-decimal locale the total must still read with a point.
        Locale.setDefault(Locale.GERMANY);
        try {
            Activity trial = open(home, R.id.cardTrialBalance);
            assertEquals("-12521.5", text(trial, R.id.txt_total));
        } finally {
            // Restored so later tests run under the original default locale.
            Locale.setDefault(locale);
        }
        backendAnswersError();
        open(home, R.id.cardTrialBalance);
        // An error answer on this screen gives "No Record Found".
        await(() -> "No Record Found".equals(toast()));
    }

    @Test
    public void notificationsForTheAdmin() {
        Activity home = signIn(ADMIN);
        click(home, R.id.cardNotification);
        Activity notes = next(home);
        assertEquals(Arrays.asList("Two delete/modify requests are waiting", "Diesel rate revised to 89.50 from today"),
                rows(notes, R.id.recyclerNotification, R.id.message));
    }
}
