/*
 * Drives the admin's outstanding, pending-approval, point-approval and points-master screens and
 * the customer's ledger screens. Each test signs in through AppTest and checks row texts, header
 * totals, dialog messages and the backend database. The helpers read one row's text by view id,
 * take the latest alert dialog and type into the toolbar search. Some tests point
 * APIClient.SERVER_URL at an error path, a closed port or a silent socket, and AppTest's
 * after-hook points it back. The PDF tests move external storage under Downloads' parent, and
 * FileProvider's cached roots are cleared before each test.
 */
package com.weldazo.oilex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.weldazo.oilex.Home.Home;
import com.weldazo.oilex.LedgerMntActivity.LedgerMntActivity;
import com.weldazo.oilex.Ledger_Details.LedgerDetails;
import com.weldazo.oilex.Ledger_Details1.LedgerDetails1;
import com.weldazo.oilex.PointApproval.PointApproval;
import com.weldazo.oilex.Retrofit_Classes.APIClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LedgerTest extends AppTest {
    /**
     * row() lays the list out first, so the row's view exists before findViewById looks inside it.
     */
    private static String rowText(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * The options menu is rebuilt and the looper run, so the toolbar's search item exists before
     * its SearchView gets the query. The second idle() runs the filtering that the query triggers.
     */
    private static void search(Activity activity, String query) {
        activity.invalidateOptionsMenu();
        idle();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, false);
        idle();
    }

    /** FileProvider keeps the storage roots it first read for the whole run, and each test has its own storage. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Reads the private static sCache map of FileProvider by reflection. Once it is cleared,
        // the next URI lookup reads the roots again from the current test's storage.
        // getDeclaredField throws if the field is absent.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Gives the start of the financial year that holds today. From April on it is April 1 of this
     * year; in January to March it is April 1 of the year before, so February of year Y gives
     * April 1 of Y-1.
     */
    private static LocalDate yearStart() {
        LocalDate today = LocalDate.now();
        return LocalDate.of(today.getMonthValue() >= 4 ? today.getYear() : today.getYear() - 1, 4, 1);
    }

    @Test
    public void outstandingTotalSearchAndTheMonthsOfAPartysLedger() {
        Activity outstanding = open(signIn(ADMIN), R.id.cardOutstanding);
        RecyclerView rv = list(outstanding, R.id.recycle);
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("GUPTA TRANSPORT", rowText(rv, 0, R.id.vtype));
        assertEquals("2160.00 Dr.", rowText(rv, 0, R.id.fine1));
        assertEquals("7641.00 Dr.", rowText(rv, 3, R.id.fine1));
        // credits lower the total: 7641 + 2160 - 290 - 40000
        assertEquals("-30489", text(outstanding, R.id.closebal));

        search(outstanding, "sharma");
        rv = list(outstanding, R.id.recycle);
        assertEquals(1, rv.getAdapter().getItemCount());
        row(rv, 0).performClick();
        Activity ledger = next(outstanding);
        assertTrue(ledger instanceof LedgerMntActivity);
        assertEquals("SHARMA ROADWAYS (9811111111)", text(ledger, R.id.ledgerdetails));
        rv = list(ledger, R.id.recycle);
        // One row for each month from April to the current month, inclusive. (m + 8) % 12 + 1
        // gives 1 for April (12 % 12 = 0, plus 1), 10 for January and 12 for March.
        assertEquals((LocalDate.now().getMonthValue() + 8) % 12 + 1, rv.getAdapter().getItemCount());
        assertEquals("APR-" + yearStart().getYear(), rowText(rv, 0, R.id.month));
        assertEquals("7641", text(ledger, R.id.closebal));
        // Kept to compare with the previous year's closing balance once the filter below has run,
        // within 0.001.
        double opening = Double.parseDouble(text(ledger, R.id.obal));

        click(ledger, R.id.btn_filter);
        // Choosing the previous year and applying it reloads all twelve months, from April to
        // March of the year before.
        dialog().findViewById(R.id.radia_prvs_year).performClick();
        call(() -> dialog().findViewById(R.id.btn_apply).performClick());
        rv = list(ledger, R.id.recycle);
        assertEquals(12, rv.getAdapter().getItemCount());
        assertEquals("APR-" + (yearStart().getYear() - 1), rowText(rv, 0, R.id.month));
        assertEquals("MAR-" + yearStart().getYear(), rowText(rv, 11, R.id.month));
        assertEquals(opening, Double.parseDouble(text(ledger, R.id.closebal)), 0.001);
    }

    @Test
    public void outstandingSaysNoRecordOnAnErrorReply() {
        Activity home = signIn(ADMIN);
        backendAnswersError();
        open(home, R.id.cardOutstanding);
        // An error reply from the outstanding load shows the no-record toast.
        await(() -> "No Record Found".equals(toast()));
    }

    @Test
    public void customerLedgerMonthRemindersAndPdf() throws Exception {
        // Writing the PDF needs storage permission. Granting it up front keeps the permission
        // prompt out of the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as on a device, Download/ lies under the external storage root (FileProvider's external-path)
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        Activity ledger = open(signIn(CUSTOMER), R.id.ledger);
        RecyclerView months = list(ledger, R.id.recycle);
        // The last month row is the current month, whose details end with today's sale.
        row(months, months.getAdapter().getItemCount() - 1).performClick();
        Activity details = next(ledger);
        assertTrue(details instanceof LedgerDetails);
        assertEquals("7641", text(details, R.id.closebal));
        RecyclerView rv = list(details, R.id.recycle);
        int last = rv.getAdapter().getItemCount() - 1;
        assertEquals("SALE", rowText(rv, last, R.id.type));
        assertEquals("1790.00 Dr", rowText(rv, last, R.id.amount));

        click(details, R.id.call);
        // The call button only starts a dial intent for the party's number; no call is placed.
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9811111111", dial.getDataString());

        // the first reminder asks for the firm name and the language, once
        click(details, R.id.sms);
        // The settings are kept after Apply, which starts no SMS intent. A second tap goes
        // straight to an SMS whose body holds the balance, the party and the firm name.
        AlertDialog settings = dialog();
        settings.findViewById(R.id.rd_hindi).performClick();
        ((TextView) settings.findViewById(R.id.txt_firmname)).setText("CITY FUELS");
        settings.findViewById(R.id.btn_apply).performClick();
        idle();
        assertFalse(settings.isShowing());
        assertNull(shadowOf(details).getNextStartedActivity());
        click(details, R.id.sms);
        Intent sms = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:9811111111", sms.getDataString());
        String body = sms.getStringExtra("sms_body");
        assertTrue(body, body.contains("₹7641") && body.contains("SHARMA ROADWAYS") && body.contains("CITY FUELS"));

        // With the messaging package not installed, the tap shows a toast and opens no new dialog.
        // Once the package is registered with the package manager, the tap starts a view intent to
        // its send link, with 91 put before the number.
        click(details, R.id.whatsapp);
        assertEquals("App is not installed on your phone", toast());
        assertEquals(settings, dialog());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(details.getPackageManager()).installPackage(whatsapp);
        click(details, R.id.whatsapp);
        Intent view = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.whatsapp", view.getPackage());
        assertTrue(view.getDataString().startsWith("http://api.whatsapp.com/send?phone=919811111111&text="));

        // The PDF is written under Downloads/Oilex and shared as a content URI from the app's
        // provider, addressed to the same messaging package.
        click(details, R.id.pdf_btn);
        assertEquals("The PDF document has been created successfully", toast());
        Intent share = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.weldazo.oilex.provider", stream.getAuthority());
        File[] pdfs = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Oilex").listFiles();
        // Exactly one file is expected, since each test starts with its own storage.
        assertEquals(1, pdfs.length);
        // ISO-8859-1 maps each byte to one char, so the %PDF header can be checked on raw bytes.
        assertTrue(new String(Files.readAllBytes(pdfs[0].toPath()), "ISO-8859-1").startsWith("%PDF"));
        String pdf = new PdfTextExtractor(new PdfReader(pdfs[0].getPath())).getTextFromPage(1);
        // the total is the month's closing balance: opening + debits - credits
        assertTrue(pdf, pdf.matches("(?s).*Total\\s+7641\\.0\\b.*"));
    }

    @Test
    public void customerLedgerWithACommaDecimalLocale() throws Exception {
        // Adds 0.50 to voucher 1, so both balances should read 7641.5.
        server.db.update("UPDATE voucher SET amount = 1790.50 WHERE vono = 1");
        // Sign-in runs before the locale switch, so only the ledger screens run under the comma
        // locale. They must still show a decimal point.
        Activity home = signIn(CUSTOMER);
        // The default locale is JVM-wide, so it is saved and put back in finally to keep it from
        // affecting later tests.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            Activity ledger = open(home, R.id.ledger);
            assertEquals("7641.5", text(ledger, R.id.closebal));
            RecyclerView months = list(ledger, R.id.recycle);
            row(months, months.getAdapter().getItemCount() - 1).performClick();
            assertEquals("7641.5", text(next(ledger), R.id.closebal));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void ledgerPdfOfANameWithASlashAndWithNoFolderForIt() throws Exception {
        // With a slash in the party name and a file at the folder's path, the first save gives a
        // generic toast. Once the file is deleted, the save succeeds, and the file name has an
        // underscore where the slash was.
        server.db.update("UPDATE account SET cname = 'SHARMA/ROADWAYS' WHERE acno = 1");
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Oilex");
        // Only Downloads is made, so createNewFile can put a plain file where the Oilex folder
        // would go.
        folder.getParentFile().mkdirs();
        // a file stands where the PDF's folder would be made
        assertTrue(folder.createNewFile());
        Activity ledger = open(signIn(CUSTOMER), R.id.ledger);
        RecyclerView months = list(ledger, R.id.recycle);
        row(months, months.getAdapter().getItemCount() - 1).performClick();
        Activity details = next(ledger);
        click(details, R.id.pdf_btn);
        assertEquals("Something Went Wrong", toast());
        assertTrue(folder.delete());
        click(details, R.id.pdf_btn);
        assertEquals("The PDF document has been created successfully", toast());
        assertTrue(folder.listFiles()[0].getName().startsWith("SHARMA_ROADWAYS_"));
    }

    @Test
    public void outstandingTwoOpensAPartysFullLedgerWithOrderAndDateRange() {
        // Each row shows the party's amount and a second total. Searching "sharma" leaves one row,
        // and tapping it opens the full ledger for that party.
        Activity outstanding = open(signIn(ADMIN), R.id.cardOutstandingTwo);
        RecyclerView rv = list(outstanding, R.id.recycle);
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("2160.00", rowText(rv, 0, R.id.amount));
        assertEquals("80.000", rowText(rv, 0, R.id.total));
        search(outstanding, "sharma");
        rv = list(outstanding, R.id.recycle);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("7641.00", rowText(rv, 0, R.id.amount));
        assertEquals("210.000", rowText(rv, 0, R.id.total));
        row(rv, 0).performClick();
        Activity ledger = next(outstanding);
        assertTrue(ledger instanceof LedgerDetails1);
        assertEquals("SHARMA ROADWAYS", text(ledger, R.id.ledgerdetails));
        // seven vouchers and the opening balance, newest first, shown oldest at the bottom (reversed)
        rv = list(ledger, R.id.recycle);
        assertEquals(8, rv.getAdapter().getItemCount());
        assertEquals("OPENING BALANCE", rowText(rv, 7, R.id.narr));
        assertEquals("Cl. Bal.", text(ledger, R.id.open_title));
        assertEquals("A 7641.0", text(ledger, R.id.open_amt));

        // Down turns reverse layout off and swaps the headers: the title becomes Open Bal. and the
        // same balance moves to the other amount field. Up sets them back.
        click(ledger, R.id.down);
        assertFalse(((LinearLayoutManager) rv.getLayoutManager()).getReverseLayout());
        assertEquals("Open Bal.", text(ledger, R.id.open_title));
        assertEquals("A 7641.0", text(ledger, R.id.clos_amt));
        click(ledger, R.id.up);
        assertTrue(((LinearLayoutManager) rv.getLayoutManager()).getReverseLayout());
        assertEquals("Cl. Bal.", text(ledger, R.id.open_title));

        // The filter menu opens a range dialog. Its from field opens a date picker, set here to 39
        // days ago, and confirming both applies the range.
        shadowOf(ledger).clickMenuItem(R.id.filter);
        androidx.appcompat.app.AlertDialog range = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        range.findViewById(R.id.from).performClick();
        LocalDate from = LocalDate.now().minusDays(39);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, hence the minus one.
        picker.updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        range.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // from 39 days ago to today: four vouchers; before them 5000 + 5370 - 5370 + 8950
        rv = list(ledger, R.id.recycle);
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("A 7641.0", text(ledger, R.id.open_amt));
        assertEquals("A 13950.0", text(ledger, R.id.clos_amt));
    }

    @Test
    public void outstandingTwoAndAPartysLedgerOnAnErrorReply() {
        // Under the error reply, the party's ledger shows the no-record toast and closes its
        // loading dialog. The order buttons still respond on the empty screen, and the filter only
        // repeats the toast.
        Activity home = signIn(ADMIN);
        Activity outstanding = open(home, R.id.cardOutstandingTwo);
        backendAnswersError();
        row(list(outstanding, R.id.recycle), 0).performClick();
        Activity ledger = next(outstanding);
        await(() -> "No record found for this account".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(ledger, R.id.down);
        click(ledger, R.id.up);
        // Cleared so the next check sees the filter's toast, not the one left over from loading.
        ShadowToast.reset();
        shadowOf(ledger).clickMenuItem(R.id.filter);
        assertEquals("No record found for this account", toast());

        // Opened again under the error reply, the list gets no adapter, and a search keeps it that
        // way.
        outstanding = open(home, R.id.cardOutstandingTwo);
        search(outstanding, "sharma");
        assertNull(list(outstanding, R.id.recycle).getAdapter());
    }

    @Test
    public void pendingModifyApprovedAndDeleteRejected() throws Exception {
        // Approving the first request changes voucher 1's amount. The next request is a delete,
        // and rejecting it leaves voucher 2's amount as it was. Once none are left, opening the
        // screen shows a dialog saying so.
        Activity home = signIn(ADMIN);
        Activity pending = open(home, R.id.cardPendingApproval);
        assertEquals("Modify", text(pending, R.id.txt_type));
        assertEquals("SHARMA ROADWAYS", text(pending, R.id.txt_cname));
        assertEquals("CS101", text(pending, R.id.txt_refno));
        assertEquals("1790.00", text(pending, R.id.txt_amount));
        assertEquals("1700.00", text(pending, R.id.txt_newamount));
        click(pending, R.id.btn_approve);
        call(() -> dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        // The backend's reply appears in a new alert, so dialog() now gives that message dialog
        // and not the confirmation.
        assertEquals("Voucher CS101 amount changed to 1700.00", shadowOf(dialog()).getMessage().toString());
        assertEquals("1700.00", server.db.value("SELECT amount FROM voucher WHERE vono = 1"));
        // the screen keeps the request: a second approval is refused
        click(pending, R.id.btn_approve);
        call(() -> dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        assertEquals("The request is not pending", shadowOf(dialog()).getMessage().toString());

        pending = open(home, R.id.cardPendingApproval);
        assertEquals("Delete", text(pending, R.id.txt_type));
        assertEquals("CS102", text(pending, R.id.txt_refno));
        click(pending, R.id.btn_reject);
        call(() -> dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        assertEquals("Request rejected", shadowOf(dialog()).getMessage().toString());
        assertEquals("967.00", server.db.value("SELECT amount FROM voucher WHERE vono = 2"));

        open(home, R.id.cardPendingApproval);
        assertEquals("No pending request", shadowOf(dialog()).getMessage().toString());
    }

    @Test
    public void pendingApprovalOnANetworkFailure() {
        Activity pending = open(signIn(ADMIN), R.id.cardPendingApproval);
        backendUnreachable();
        click(pending, R.id.btn_approve);
        // There is no call(): nothing listens on the port, so served() never grows. The wait
        // checks both the toast and that the loading dialog has closed.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "Network Issues".equals(toast()) && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pointRedemptionApproved() throws Exception {
        // Tapping the single request and confirming it approves it and empties the same adapter.
        // Afterwards the party's approved points add up to 100.00.
        Activity approval = open(signIn(ADMIN), R.id.cardPointApproval);
        RecyclerView rv = list(approval, R.id.recycle);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("GUPTA TRANSPORT", rowText(rv, 0, R.id.txtName));
        assertEquals("200.0", rowText(rv, 0, R.id.txtPoint));
        row(rv, 0).performClick();
        call(() -> dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        assertEquals("Approved", shadowOf(dialog()).getMessage().toString());
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals("100.00", server.db.value("SELECT SUM(points) FROM points_entry WHERE acno = 2 AND status = 'A'"));
    }

    @Test
    public void pointRedemptionStaysWhenTheApprovalFailsAndTheLoadEndsWithTheScreen() throws Exception {
        Activity home = signIn(ADMIN);
        // a backend that takes the call and does not answer: the screen closes while it loads
        try (ServerSocket silent = new ServerSocket(0)) {
            APIClient.SERVER_URL = "http://127.0.0.1:" + silent.getLocalPort() + "/";
            click(home, R.id.cardPointApproval);
            // The screen is built by hand rather than through next(), whose settle would wait on
            // the silent server. Its loading dialog is showing, and destroying the screen must
            // close it.
            ActivityController<PointApproval> closed = Robolectric.buildActivity(PointApproval.class, shadowOf(home).getNextStartedActivity()).setup();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            closed.pause().stop().destroy();
            assertFalse(loading.isShowing());
        }
        // Put back here because the after-hook runs only when the test ends, and the rest of this
        // test needs the working backend.
        APIClient.SERVER_URL = server.url();

        Activity approval = open(home, R.id.cardPointApproval);
        RecyclerView rv = list(approval, R.id.recycle);
        // The list loaded before the switch, so only the approval call gets the error and the row
        // stays.
        backendAnswersError();
        row(rv, 0).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "Something Went Wrong".equals(toast()));
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void pointsMasterSavesARuleAndReturnsHome() throws Exception {
        // Filling quantity and value on row 1, the GAS group, and saving stores the rule and
        // starts the home. The GAS columns left unfilled come back as empty strings, and the
        // DIESEL rule keeps all its values.
        Activity master = open(signIn(ADMIN), R.id.cardPointsMaster);
        RecyclerView rv = list(master, R.id.recycler_points_master);
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("GAS", rowText(rv, 1, R.id.text_group));
        ((TextView) row(rv, 1).findViewById(R.id.txt_pqty)).setText("10");
        ((TextView) row(rv, 1).findViewById(R.id.txt_pvalue)).setText("2");
        call(() -> click(master, R.id.btn_save));
        assertEquals("Points rules saved", toast());
        assertTrue(next(master) instanceof Home);
        // The row map's values are compared in the order the map gives them.
        List<String> gas = List.copyOf(server.db.row("SELECT * FROM points_rule WHERE igroup = 'GAS'").values());
        assertEquals(List.of("GAS", "10", "2", "", ""), gas);
        assertEquals(List.of("DIESEL", "100", "1", "500", "1"),
                List.copyOf(server.db.row("SELECT * FROM points_rule WHERE igroup = 'DIESEL'").values()));
    }

    @Test
    public void pointsMasterTellsAFailedSave() {
        // Both kinds of failure show their toast and close the loading dialog.
        Activity home = signIn(ADMIN);
        Activity master = open(home, R.id.cardPointsMaster);
        backendAnswersError();
        click(master, R.id.btn_save);
        await(() -> "Something Went Wrong".equals(toast()) && !ShadowDialog.getLatestDialog().isShowing());
        backendUnreachable();
        click(master, R.id.btn_save);
        await(() -> "Network Issues".equals(toast()) && !ShadowDialog.getLatestDialog().isShowing());

        // the items did not load: nothing to save
        Activity empty = open(home, R.id.cardPointsMaster);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(empty, R.id.btn_save);
        assertEquals("Please Update Item", toast());
    }
}
