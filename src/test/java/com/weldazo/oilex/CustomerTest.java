/*
 * Drives the customer's screens end to end. Each test signs in with the customer number through
 * AppTest's launch, login and code flow, then taps home tiles and reads each list row as its
 * visible texts, checking them against the backend's seeded data and its database. Expected dates
 * come from day(offset), so they follow the current date rather than fixed days. The helpers here
 * wrap the date picker, the path to the indent list and dialog buttons. Several tests switch the
 * backend to error replies or to an unreachable port partway through, and AppTest's after-hook
 * points the app back.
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
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.oilex.CustomerActivity.CusHomeActivity;
import com.weldazo.oilex.CustomerActivity.IndentActivity.IndentActivity;
import com.weldazo.oilex.CustomerActivity.IndentActivity.Register_cityObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class CustomerTest extends AppTest {
    /** The texts of each row of the screen's list. */
    private static List<List<String>> rows(Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        List<List<String>> rows = new ArrayList<>();
        // A list with no adapter set has no rows to read, so an empty list is returned instead of
        // failing on getItemCount.
        if (list.getAdapter() == null) return rows;
        // The list must be laid out first: until then no view holders are bound, and
        // findViewHolderForAdapterPosition gives null.
        laidOut(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(texts(list.findViewHolderForAdapterPosition(i).itemView));
        }
        return rows;
    }

    /**
     * Takes the row at this adapter position in the screen's list with id recycle, which every
     * list screen tested here uses.
     */
    private static View row(Activity screen, int position) {
        return row(screen.findViewById(R.id.recycle), position);
    }

    /** Taps the date header, picks the day offset days from today; gives the day the picker opened at. */
    private String pickDay(Activity screen, int offset) {
        click(screen, R.id.txtdate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePicker shown = picker.getDatePicker();
        // Formatted like day(), so it can be compared with it. DatePicker months are zero-based,
        // hence the +1: January, month 0, shows as 01.
        String opened = String.format("%02d-%02d-%04d", shown.getDayOfMonth(), shown.getMonth() + 1, shown.getYear());
        LocalDate date = LocalDate.now().plusDays(offset);
        // updateDate takes a zero-based month, so LocalDate's 1 to 12 value is lowered by one.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // The OK click makes the screen reload from the backend. idle() runs the work the click
        // posted, and call then waits until the server has served one more request and the looper
        // settles.
        call(() -> {
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        });
        return opened;
    }

    /**
     * Searches a view tree depth first, checking each view before its children, and gives the
     * first view of the type. Gives null when none matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Reaches the indent list the way a user does: the home's indent tile opens the form, and the
     * form's list button opens the list. Gives that list screen.
     */
    private Activity indentList(Activity home) {
        click(home, R.id.indenting);
        Activity form = next(home);
        click(form, R.id.btn_list);
        return next(form);
    }

    /**
     * Presses the button on either the platform AlertDialog or the AppCompat one, because they
     * share no common getButton. idle() then runs the work the click posted.
     */
    private static void confirm(Dialog dialog, int button) {
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(button)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(button)).performClick();
        idle();
    }

    /**
     * The report opens on today with today's sale, and left moves to yesterday's receipt. Two taps
     * on right reach tomorrow, which shows the no-record toast and no rows. The picker then opens
     * at today even though the header shows tomorrow, and picking three days back loads that day's
     * sale.
     */
    @Test
    public void dayReportOpensOnTheLatestDayAndMovesByDay() {
        Activity home = signIn(CUSTOMER);
        click(home, R.id.dayreport);
        Activity report = next(home);
        assertEquals(day(0), text(report, R.id.txtdate));
        assertEquals(List.of(List.of(day(0), "SALE", "1790.00", "DIESEL 20 L MH12AB1234")), rows(report, R.id.recycle));
        call(() -> click(report, R.id.left));
        assertEquals(List.of(List.of(day(-1), "RECEIPT", "3000.00", "CASH")), rows(report, R.id.recycle));
        call(() -> click(report, R.id.right));
        call(() -> click(report, R.id.right));
        assertEquals(day(1), text(report, R.id.txtdate));
        assertEquals("No Record Found", toast());
        assertEquals(0, rows(report, R.id.recycle).size());
        assertEquals(day(0), pickDay(report, -3));
        assertEquals(List.of(List.of(day(-3), "SALE", "2901.00", "PETROL 30 L MH12CD5678")), rows(report, R.id.recycle));
    }

    /**
     * Covers both kinds of failure. An HTTP error reply shows "No Record Found", and an
     * unreachable port shows "Network Issues". Picking a date after a failed load still sets the
     * header to that date, shows the network toast again and leaves the list empty.
     */
    @Test
    public void dayReportTellsWhenTheBackendFails() {
        Activity home = signIn(CUSTOMER);
        backendAnswersError();
        click(home, R.id.dayreport);
        Activity report = next(home);
        await(() -> "No Record Found".equals(toast()));
        assertEquals(0, rows(report, R.id.recycle).size());

        report.finish();
        backendUnreachable();
        click(home, R.id.dayreport);
        Activity again = next(home);
        await(() -> "Network Issues".equals(toast()));
        // The toast count is taken before picking, so the wait below can see a new toast even when
        // its text equals the last one.
        int shown = ShadowToast.shownToastCount();
        click(again, R.id.txtdate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate date = LocalDate.now().minusDays(3);
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // There is no call() here: nothing listens on the port, so served() never grows and call's
        // wait would time out.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("Network Issues", toast());
        assertEquals(day(-3), text(again, R.id.txtdate));
        assertEquals(0, rows(again, R.id.recycle).size());
    }

    /**
     * The list opens on yesterday, newest first, and also holds an indent from four days back. The
     * remove button is hidden on row 0 and shown on row 1. Deleting row 1 through the dialog
     * leaves two rows and removes indent 1 from the database.
     */
    @Test
    public void indentListByDayAndDeletingAnUnpostedIndent() throws Exception {
        Activity list = indentList(signIn(CUSTOMER));
        assertEquals(day(-1), text(list, R.id.txtdate));
        List<List<String>> rows = rows(list, R.id.recycle);
        assertEquals(List.of(day(-1), "MH12CD5678", "Petrol :", "Rs. 2000/-", "Cash : ", "500", "Remarks : ", "Urgent"), rows.get(0));
        assertEquals(List.of(day(-1), "MH12AB1234", "Diesel :", "50 Ltr."), rows.get(1));
        assertEquals(List.of(day(-4), "MH12AB1234", "Diesel :", "40 Ltr."), rows.get(2));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.remove).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.remove).getVisibility());

        row(list, 1).findViewById(R.id.remove).performClick();
        call(() -> confirm(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE));
        assertEquals("Indent deleted", toast());
        assertEquals(2, rows(list, R.id.recycle).size());
        // db.value is compared as text, so the count is cast to VARCHAR; "0" means indent 1 is
        // gone.
        assertEquals("0", server.db.value("SELECT CAST(COUNT(*) AS VARCHAR) FROM indent WHERE indid = 1"));

        // Two days back holds no indents. The picker still opens at today rather than at the
        // header's date, and picking four days back shows that day's single indent.
        call(() -> click(list, R.id.left));
        assertEquals(day(-2), text(list, R.id.txtdate));
        assertEquals(0, rows(list, R.id.recycle).size());
        assertEquals(day(0), pickDay(list, -4));
        assertEquals(List.of(List.of(day(-4), "MH12AB1234", "Diesel :", "40 Ltr.")), rows(list, R.id.recycle));
    }

    /**
     * Saving with no vehicle chosen gives a toast and keeps the form open. The vehicle chooser
     * lists the customer's vehicles in order; after a full petrol indent is saved, the list opens
     * on today with it first.
     */
    @Test
    public void newIndentFromTheHomeIsSavedAndListed() {
        Activity home = signIn(CUSTOMER);
        click(home, R.id.indenting);
        Activity form = next(home);
        assertTrue(form instanceof IndentActivity);
        assertEquals(day(0), text(form, R.id.txt_date));
        call(() -> click(form, R.id.btn_save));
        assertEquals("Please pick one of your vehicles", toast());

        click(form, R.id.txt_vehicle);
        // The chooser's ListView has no id to look up, so it is found by walking the dialog
        // window's views.
        ListView vehicles = find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), ListView.class);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < vehicles.getAdapter().getCount(); i++) {
            names.add(((Register_cityObject) vehicles.getAdapter().getItem(i)).getName());
        }
        assertEquals(List.of("MH12AB1234", "MH12CD5678", "GJ05GH3456"), names);
        // A null view is enough for the list's item click listener. Position and id 1 pick the
        // second vehicle.
        vehicles.performItemClick(null, 1, 1);
        assertEquals("MH12CD5678", text(form, R.id.txt_vehicle));
        click(form, R.id.rd_petrol_val);
        type(form, R.id.txt_qty, "1500");
        type(form, R.id.txt_cash, "200");
        type(form, R.id.txt_remarks, "Trip to Pune");
        call(() -> click(form, R.id.btn_save));
        assertEquals("Indent saved", toast());
        Activity list = next(form);
        assertEquals(day(0), text(list, R.id.txtdate));
        assertEquals(List.of(day(0), "MH12CD5678", "Petrol :", "Rs. 1500/-", "Cash : ", "200", "Remarks : ", "Trip to Pune"),
                rows(list, R.id.recycle).get(0));
    }

    @Test
    public void editingAnIndentFromTheListSavesTheChange() {
        Activity list = indentList(signIn(CUSTOMER));
        // Edit finishes the list and opens the form filled with row 1's vehicle and quantity.
        // After saving, the reopened list shows the new quantity and the added remarks at the same
        // position.
        row(list, 1).findViewById(R.id.edit).performClick();
        assertTrue(list.isFinishing());
        Activity form = next(list);
        assertEquals("MH12AB1234", text(form, R.id.txt_vehicle));
        assertEquals("50", text(form, R.id.txt_qty));
        type(form, R.id.txt_qty, "65");
        type(form, R.id.txt_remarks, "Full tank");
        call(() -> click(form, R.id.btn_save));
        assertEquals("Indent saved", toast());
        Activity again = next(form);
        assertEquals(List.of(day(-1), "MH12AB1234", "Diesel :", "65 Ltr.", "Remarks : ", "Full tank"), rows(again, R.id.recycle).get(1));
    }

    @Test
    public void anIndentPostedMeanwhileCanNeitherBeDeletedNorChanged() throws Exception {
        Activity list = indentList(signIn(CUSTOMER));
        // The indent is posted straight in the database after the list has loaded, so the screen
        // still offers remove and edit for it. The delete is refused and three rows remain. The
        // edited save shows the posted toast, keeps the form open and leaves dieselqty at 50.
        server.db.update("UPDATE indent SET posted = 'Y' WHERE indid = 1");
        row(list, 1).findViewById(R.id.remove).performClick();
        call(() -> confirm(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE));
        assertEquals(3, rows(list, R.id.recycle).size());

        row(list, 1).findViewById(R.id.edit).performClick();
        Activity form = next(list);
        type(form, R.id.txt_qty, "65");
        call(() -> click(form, R.id.btn_save));
        assertEquals("This indent is posted and can't be changed", toast());
        assertFalse(form.isFinishing());
        assertEquals("50", server.db.value("SELECT dieselqty FROM indent WHERE indid = 1"));
    }

    /**
     * The out-slip screen opens on yesterday, yet it lists slips from earlier days too, newest
     * first. Searching matches vehicles whatever their case, so "cd56" finds both CD5678 slips.
     * Moving the day reloads from the backend.
     */
    @Test
    public void outSlipsByDayAndSearchByVehicle() {
        Activity home = signIn(CUSTOMER);
        click(home, R.id.profile);
        Activity slips = next(home);
        assertEquals(day(-1), text(slips, R.id.txtdate));
        assertEquals(List.of(
                List.of(day(-1), "MH12CD5678", "Amount : ", "1450.50", "Ref No : ", "OS102"),
                List.of(day(-1), "MH12AB1234", "Amount : ", "1790.00", "Ref No : ", "OS101"),
                List.of(day(-3), "MH12CD5678", "Amount : ", "2901.00", "Ref No : ", "OS098")), rows(slips, R.id.recycle));

        SearchView search = (SearchView) ((Toolbar) slips.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        // setQuery with submit false still fires the text-change listener, so the rows are
        // filtered at once.
        search.setQuery("cd56", false);
        List<List<String>> found = rows(slips, R.id.recycle);
        assertEquals(2, found.size());
        assertEquals("OS102", found.get(0).get(5));
        assertEquals("OS098", found.get(1).get(5));

        call(() -> click(slips, R.id.left));
        assertEquals(day(-2), text(slips, R.id.txtdate));
        assertEquals(0, rows(slips, R.id.recycle).size());
        assertEquals(day(0), pickDay(slips, -3));
        assertEquals(List.of(List.of(day(-3), "MH12CD5678", "Amount : ", "2901.00", "Ref No : ", "OS098")), rows(slips, R.id.recycle));
    }

    /**
     * Searching and then closing the search on a screen whose load failed must leave the rows
     * empty and show the network toast.
     */
    @Test
    public void outSlipsSearchAfterAFailedLoad() {
        Activity home = signIn(CUSTOMER);
        backendUnreachable();
        click(home, R.id.profile);
        Activity slips = next(home);
        MenuItem item = ((Toolbar) slips.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        // The search item is expanded and collapsed around the query as a user would do it, so the
        // collapse path runs with no data loaded.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery("cd56", false);
        item.collapseActionView();
        await(() -> "Network Issues".equals(toast()));
        assertEquals(0, rows(slips, R.id.recycle).size());
    }

    @Test
    public void notificationsForTheCustomer() {
        Activity home = signIn(CUSTOMER);
        click(home, R.id.cardNotification);
        Activity notes = next(home);
        // Two notifications for this customer are expected, newest first, with the message as the
        // second text of each row.
        List<List<String>> rows = rows(notes, R.id.recyclerNotification);
        assertEquals(2, rows.size());
        assertEquals("Your indent for MH12CD5678 is posted", rows.get(0).get(1));
        assertEquals("Diesel rate revised to 89.50 from today", rows.get(1).get(1));
    }

    /**
     * Sends a back key press and gives the dialog it opened. Gives null when the latest dialog did
     * not change, which means back closed the screen without asking.
     */
    private static Dialog back(Activity home) {
        Dialog before = ShadowDialog.getLatestDialog();
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog after = ShadowDialog.getLatestDialog();
        return after == before ? null : after;
    }

    /**
     * Both a neutral and a negative answer close the home. After those two answers, back on a
     * third start closes the home with no dialog. Because the sign-in is kept, the screen after
     * the splash starts the customer home, hence next(launch()).
     */
    @Test
    public void backOnTheHomeAsksForARating() {
        Activity home = signIn(CUSTOMER);
        confirm(back(home), DialogInterface.BUTTON_NEUTRAL);
        assertTrue(home.isFinishing());

        Activity again = next(launch());
        assertTrue(again instanceof CusHomeActivity);
        confirm(back(again), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(again.isFinishing());

        Activity third = next(launch());
        assertNull(back(third));
        assertTrue(third.isFinishing());
    }

    /**
     * Rate Us starts a view intent for the app's store page and leaves the home open. It stores
     * "rated" as "1" in the default preferences.
     */
    @Test
    public void rateUsOpensThePlayStore() {
        Activity home = signIn(CUSTOMER);
        confirm(back(home), DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.weldazo.oilex", store.getDataString());
        assertFalse(home.isFinishing());
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(home).getString("rated", null));
    }
}
