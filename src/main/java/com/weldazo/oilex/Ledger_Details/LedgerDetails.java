/*
 * Shows one account's ledger for a period. onCreate reads the period totals from the starting
 * Intent and the account and server settings from default SharedPreferences. getLedgerDetails then
 * fetches the entries through Retrofit and fills the RecyclerView. createPdf writes those same
 * entries in myList, with the opening balance and a signed total, to a PDF under Downloads/Oilex
 * and passes it to share_pdf. CallView wires the call, SMS and WhatsApp buttons; the message
 * buttons fill the stored template with the customer name, closing balance and firm name, or open
 * ShowAlert while no firm name is saved.
 */
package com.weldazo.oilex.Ledger_Details;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfWriter;
import com.itextpdf.layout.Document;
import com.itextpdf.layout.element.Paragraph;
import com.itextpdf.layout.element.Table;
import com.weldazo.oilex.MyDividerItemDecoration;
import com.weldazo.oilex.R;
import com.weldazo.oilex.Retrofit_Classes.APIClient;
import com.weldazo.oilex.Retrofit_Classes.APiInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LedgerDetails extends AppCompatActivity {
    private static final int STORAGE_PERMISSION_REQUEST_CODE = 1;


    /**
     * nameset holds the firm name. While it is empty, the SMS and WhatsApp buttons open ShowAlert
     * instead of sending. The strings ending in m come from Intent extras.
     */
    String nameset,ord_type,debitm,creditm,cbalm,obalm;
    TextView ledgerdetails, obal,closebal,debit,credit;
    SharedPreferences.Editor editor;
    SharedPreferences sp;
    /**
     * whatsapp holds the "whatsapp_method" preference. custom_msg is the message template whose
     * NAME, AMOUNT, FIRM, GOLD and SILVER placeholders are replaced at send time.
     */
    String mobile,whatsapp,cname,acno,mnt,custom_msg;
    ImageView call, sms, whatsapp2,pdf_btn;
    /**
     * myList starts empty and is replaced in onResponse by the list from the server. Both the
     * adapter and createPdf read it.
     */
    ArrayList<Model_Ledger_details.Ledger_Value> range_data,myList,opening_data,closing_data;
    RecyclerView recyclerView;
    LedgerDetail_Adapter reAdapter;
    private APiInterface aPiInterface;
    ProgressDialog pdialog;
    private static final int ALL_PERMISSIONS_RESULT = 101;
    LinearLayoutManager mLayoutManager;
    ArrayList<String> list_date;
    ArrayList permissionsToRequest,permissionsRejected = new ArrayList(),permissions = new ArrayList();
    private static final int REQUEST_STORAGE_PERMISSION = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // setStatusBarColor exists from API 21. The window also needs
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS for the colour to be drawn.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorAccent));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.ledger_details);
        // The permission request is asynchronous, so onCreate carries on without waiting for the
        // user's answer.
        if (ContextCompat.checkSelfPermission(LedgerDetails.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(LedgerDetails.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    STORAGE_PERMISSION_REQUEST_CODE);
        }

        ActivityCompat.shouldShowRequestPermissionRationale(LedgerDetails.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar is present here.
        // The up arrow it shows is handled by onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        sp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sp.edit();
        // One API client is built here and reused by getLedgerDetails.
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);

        // mnt and ord_type are sent to the server unchanged. debitm and creditm are shown as
        // given. obalm and cbalm must be numeric text, because they are parsed below.
        mnt = getIntent().getStringExtra("mnt");
        debitm = getIntent().getStringExtra("debitm");
        creditm = getIntent().getStringExtra("creditm");
        obalm = getIntent().getStringExtra("obalm");
        cbalm = getIntent().getStringExtra("cbalm");
        ord_type = getIntent().getStringExtra("ord_type");



        // The default "Whatsapp" means only a stored value of "1" chooses the business package in
        // CallView.
        whatsapp = sp.getString("whatsapp_method", "Whatsapp");
        // This call reads sp, so it must come after sp is assigned.
        setCustomMsg();


        pdf_btn = findViewById(R.id.pdf_btn);
        obal = findViewById(R.id.obal);
        closebal = findViewById(R.id.closebal);
        credit = findViewById(R.id.credit);
        debit = findViewById(R.id.debit);

        // Only FileNotFoundException is turned into a message here. Any other exception from
        // createPdf is not caught by this handler.
        pdf_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    createPdf();
                } catch (FileNotFoundException e) {
                    Toast.makeText(LedgerDetails.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Double.parseDouble throws on null or non-numeric extras, so both balances must be
        // supplied by the caller.
        double cbalance =  Double.parseDouble(cbalm);
        double obalance =  Double.parseDouble(obalm);

        // Example: cbalm "1234.5678" rounds (HALF_EVEN) to "1234.57", then df2 prints 1234.57. A
        // value of "100" prints as "100". Double.valueOf reads the formatted text, so both formats
        // use '.' as the decimal separator whatever the device locale.
        DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));

        Double roundedClosing = Double.valueOf(df.format(cbalance));
        Double roundedOpening = Double.valueOf(df.format(obalance));

        // "0.###" drops trailing zeros but keeps one integer digit. Example: a rounded value of
        // 1234.5 shows as "1234.5" and 0.25 as "0.25".
        DecimalFormat df2 = new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.US));
        String openingText = df2.format(roundedOpening);
        String closingText = df2.format(roundedClosing);
        obal.setText(openingText);
        // Debit and credit are shown exactly as received, without the rounding applied to the
        // balances.
        debit.setText(debitm);
        credit.setText(creditm);
        closebal.setText(closingText);


        // These values come from preferences saved before this screen opens. cname and acno are
        // also sent with the ledger request.
        cname = sp.getString("cname", null);
        acno = sp.getString("acno", null);
        mobile = sp.getString("phone", null);

        nameset = sp.getString("firmname", "");

        ledgerdetails = findViewById(R.id.ledgerdetails);
        // isEmpty needs a stored phone value. With a number, the header reads "name (number)" and
        // tapping it opens the dialer prefilled; ACTION_DIAL needs no call permission.
        if (mobile.isEmpty()) {
            ledgerdetails.setText(cname);
        } else {
            ledgerdetails.setText(cname+" ("+mobile+")");
            ledgerdetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + mobile));
                    startActivity(intent);
                }
            });
        }

        // myList stays empty until the fetch succeeds, so a PDF made before then has only the
        // header and total rows.
        range_data= new ArrayList<>();
        opening_data= new ArrayList<>();
        closing_data= new ArrayList<>();
        list_date= new ArrayList<>();
        myList= new ArrayList<>();

        recyclerView = findViewById(R.id.recycle);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // Declares that the list's own size does not change with its contents, which lets
        // RecyclerView skip some re-layouts when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));

        // getLedgerDetails only starts the request; the list is filled later in onResponse.
        getLedgerDetails();
        CallView();


    }

    private ArrayList findUnAskedPermissions(ArrayList wanted) {
        ArrayList result = new ArrayList();

        for (int i = 0; i < wanted.size(); i++) {
            if (!hasPermission((String) wanted.get(i))) {
                result.add(wanted.get(i));
            }
        }
        return result;
    }

    private boolean hasPermission(String permission) {
        if (canMakeSmores() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
        }
        return true;
    }


    private boolean canMakeSmores() {
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_STORAGE_PERMISSION && grantResults.length > 0) {
            int readStoragePermission = grantResults[0];
        }
    }
    /**
     * The toolbar's up arrow behaves the same as the Back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(LedgerDetails.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }
    private void createPdf() throws FileNotFoundException {
        // Create the Oilex folder in the public Downloads directory
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "/Oilex/");
        // mkdir creates only the last folder. If it fails, the PdfWriter below throws
        // FileNotFoundException, which the click handler shows as a message.
        if (!file.exists()) {
            file.mkdir();
            Log.i("LOG_TAG", "Pdf Directory created");
        }
        // The timestamp down to the second, in yyyyMMdd_HHmmss form, keeps repeated exports for
        // the same customer under separate file names.
        Date c = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String formattedDate = df.format(c);

        // A '/' in the name would point into a folder that does not exist, so it becomes '_'.
        File fileFromPath = new File(file + "/" + cname.replace("/", "_") + "_" + formattedDate + ".pdf");


        // Opening the writer creates the file at the full path built above.
        PdfWriter writer = new PdfWriter(String.valueOf(fileFromPath));

        // Create a PdfDocument object with the specified writer
        PdfDocument pdf = new PdfDocument(writer);

        // Create a Document object with the specified PdfDocument object
        Document document = new Document(pdf);

        // Add content to the PDF document using iText 7 API
        Paragraph firmName = new Paragraph(cname);
        // The heading of the PDF is the customer name cname.
        document.add(firmName);

        // The opening balance is read from the on-screen text, so it is the df2-formatted value
        // rather than the raw extra.
        Paragraph opbalance = new Paragraph("Opening Balance : "+obal.getText().toString());
        document.add(opbalance);


        // Cells fill the four columns left to right, row by row. The header, each entry and the
        // Total row each add exactly four cells, which keeps the columns aligned.
        Table table = new Table(4);
        table.addCell("Date");
        table.addCell("Type");
        table.addCell("Amount");
        table.addCell("Narr");
        // " Dr" amounts are added and " Cr" amounts subtracted. Example: entries "100 Cr" and
        // "40 Dr" with an opening balance of 10 give a total of -50.0. An amount with neither
        // suffix is listed but not summed.
        Double total = 0.0;
        for (int i = 0; i < myList.size(); i++) {
            // After the suffix is removed, the rest must parse as a double. Example: "250.75 Cr"
            // gives 250.75, which is subtracted from the total.
            if (myList.get(i).getAmount().contains(" Cr")){
                String amount = myList.get(i).getAmount().replace(" Cr", "");
                total = total - Double.parseDouble(amount);
            }else if (myList.get(i).getAmount().contains(" Dr")){
                String amount = myList.get(i).getAmount().replace(" Dr", "");
                total = total + Double.parseDouble(amount);
            }
            // String.valueOf writes "null" for a missing field instead of throwing.
            table.addCell(String.valueOf(myList.get(i).getTdate()));
            table.addCell(String.valueOf(myList.get(i).getVtype()));
            table.addCell(String.valueOf(myList.get(i).getAmount()));
            table.addCell(String.valueOf(myList.get(i).getNarr()));

        }
        // The amount cell below holds the opening balance plus the signed sum, printed with
        // String.valueOf. A whole number therefore keeps its ".0", as in -50.0, unlike the df2
        // text.
        table.addCell("Total");
        table.addCell("");
        // This parses obal's text back. obal holds df2 output, such as "10", which always uses '.'.
        table.addCell(String.valueOf(total + Double.parseDouble(obal.getText().toString())));
        // The empty cell completes the fourth column of the Total row.
        table.addCell("");



        // The table is added after every row is built, then the document is closed below.
        document.add(table);

        // Close the document and writer
        document.close();
        Toast.makeText(LedgerDetails.this,"The PDF document has been created successfully",Toast.LENGTH_SHORT).show();

        // Sharing happens only after close, so the file is complete when it is handed on.
        share_pdf(fileFromPath);

    }
    /**
     * getUriForFile needs a FileProvider registered under the authority packageName + ".provider"
     * whose paths cover the Downloads/Oilex file; otherwise it throws IllegalArgumentException.
     */
    public void share_pdf(File file) {


        Uri uri = FileProvider.getUriForFile(LedgerDetails.this, getApplicationContext().getPackageName() + ".provider", file);
        // Example: mobile "98765 43210" becomes "+9198765 43210", then "919876543210" once the
        // plus sign and spaces are removed.
        String number = "+91" + mobile;
        number = number.replace("+", "").replace(" ", "");
        // The action starts as ACTION_MAIN but is replaced by ACTION_SEND below. setPackage limits
        // delivery to the one app, and the PDF travels in EXTRA_STREAM with the application/pdf
        // type.
        Intent wppIntent = new Intent(Intent.ACTION_MAIN);
        wppIntent.putExtra(Intent.EXTRA_STREAM, uri);
        wppIntent.putExtra("jid", number + "@s.whatsapp.net");
        wppIntent.putExtra(Intent.EXTRA_TEXT, "");
        wppIntent.setAction(Intent.ACTION_SEND);
        wppIntent.setPackage("com.whatsapp");
        wppIntent.setType("application/pdf");
        startActivity(wppIntent);


    }
    /**
     * A saved "customMsg" overrides both defaults, so the language only decides the template when
     * none is saved. The key "langauge" must be spelled the same way here and in ShowAlert.
     */
    private void setCustomMsg() {
        if (sp.getString("langauge", "").equals("Hindi")) {
            custom_msg = sp.getString("customMsg", "श्री मान ,\nNAME \nकृपया आपकी बकाया राशि ₹AMOUNT का भुगतान यथासंभव शीघ्र करावे।\n\nधन्यवाद\nFIRM\n\nआपका दिन शुभ हो");
        } else {
            custom_msg = sp.getString("customMsg", "Dear NAME ,\nReminder for balance\nPlease pay balance of Amount Rs. AMOUNT\n\nPlease Check and Confirm\nFIRM");
        }
    }

    /**
     * The dialog edits two preferences, firmname and langauge. It shows the saved firm name, and
     * preselects a radio button only when the saved language is exactly "Hindi" or "English".
     */
    private void ShowAlert() {
        String str_fir = sp.getString("firmname", "");
        String str_lang = sp.getString("langauge", "");
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(LedgerDetails.this);
        View view = getLayoutInflater().inflate(R.layout.popup_firmname, null);
        builder.setView(view);

        final android.app.AlertDialog alert_show = builder.show();


        // The lookups go through the shown dialog, whose content view show() has already
        // installed.
        final RadioGroup rd_group = alert_show.findViewById(R.id.radio_group);


        final RadioButton rd_hindi = alert_show.findViewById(R.id.rd_hindi);
        final RadioButton rd_english = alert_show.findViewById(R.id.rd_english);

        if (str_lang.equals("Hindi")) {
            rd_hindi.setChecked(true);
            rd_english.setChecked(false);

        }
        if (str_lang.equals("English")) {
            rd_hindi.setChecked(false);
            rd_english.setChecked(true);

        }

        // The listener is attached after the preselection, so setting the initial checked state
        // does not write to preferences.
        rd_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The button's visible text is stored as the language. The Hindi label must read
                // exactly "Hindi" to match setCustomMsg, which picks the new template at once.
                RadioButton checks = radioGroup.findViewById(i);
                // Example: tapping the English button saves "English", and setCustomMsg then falls
                // back to the English default unless a customMsg is saved.
                String language = checks.getText().toString();
                editor.putString("langauge", language);
                editor.apply();
                setCustomMsg();


            }
        });
        final TextView btn_apply = view.findViewById(R.id.btn_apply);
        final TextView btn_no = view.findViewById(R.id.btn_no);


        final EditText ed_firmname = view.findViewById(R.id.txt_firmname);
        ed_firmname.setText(str_fir);

        // Saving an empty name leaves nameset empty, so the next tap on SMS or WhatsApp opens this
        // dialog again.
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert_show.dismiss();
                editor.putString("firmname", ed_firmname.getText().toString());
                editor.apply();
                nameset = ed_firmname.getText().toString();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert_show.dismiss();

            }
        });

        alert_show.show();
    }

    /**
     * Wires the three contact buttons. They read mobile, cname, nameset, custom_msg and the
     * closebal text as those fields stand at the moment of the click.
     */
    private void CallView() {
        call = findViewById(R.id.call);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + mobile));
                startActivity(intent);
            }
        });
        sms = findViewById(R.id.sms);
        sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a firm name, the user is asked for one first and the message is not sent
                // on this click.
                if (nameset.isEmpty()) {
                    ShowAlert();
                } else {
                    String phoneNumber = mobile;
                    String name = cname;
                    String amount = closebal.getText().toString();
                    // These fixed strings matter only if the template contains GOLD or SILVER;
                    // neither default template does.
                    String gold = ", Gold " + "fine1";
                    String silver = ", Silver " + "fine2" + ",";

                    // The firm name is re-read from preferences in case ShowAlert saved a new one.
                    nameset = sp.getString("firmname", "");

                    // replace is case-sensitive and runs in this order. In the English default,
                    // "Amount Rs. AMOUNT" keeps "Amount" and turns the second word into the
                    // closing-balance text, such as "1234.57".
                    String msg = custom_msg.replace("NAME", name).replace("GOLD", gold).replace("SILVER", silver).replace("AMOUNT", amount).replace("FIRM", nameset);
                    try {
                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                        // The number is URI-encoded for the smsto: scheme, and the text travels in
                        // the sms_body extra.
                        intent.setData(Uri.parse("smsto:" + Uri.encode(phoneNumber)));
                        intent.putExtra("sms_body", msg);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        whatsapp2 = findViewById(R.id.whatsapp);
        whatsapp2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (nameset.isEmpty()) {
                    ShowAlert();
                } else {
                    boolean installApp = false;

                    String whatspackage = "com.whatsapp";
                    String phoneNumber = mobile;
                    String names = cname;
                    String amountt = closebal.getText().toString();

                    // As in the SMS handler, the firm name is read again so a name just saved in
                    // ShowAlert is used.
                    nameset = sp.getString("firmname", "");

                    String golds = ", Gold " + "fine1";
                    String silvers = ", Silver " + "fine2" + ",";

                    String msgs = custom_msg.replace("NAME", names).replace("GOLD", golds).replace("SILVER", silvers).replace("AMOUNT", amountt).replace("FIRM", nameset);
                    // "1" selects WhatsApp Business
                    if (whatsapp.equals("1")) {
                        installApp = appInstalledOrNot("com.whatsapp.w4b");
                        whatspackage = "com.whatsapp.w4b";
                    } else {
                        whatspackage = "com.whatsapp";
                        installApp = appInstalledOrNot("com.whatsapp");
                    }
                    // The link opens only when the chosen package is installed; otherwise the user
                    // sees a message.
                    if (installApp) {
                        try {
                            // Example: phone "9876543210" gives phone=919876543210, and the
                            // message is URL-encoded into the text parameter.
                            String url = "http://api.whatsapp.com/send?phone=" + "91" + phoneNumber + "&text=" + Uri.encode(msgs);
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setPackage(whatspackage);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "App is not installed on your phone", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /**
     * The request sends the stored server, login and database settings together with the account
     * (cname, acno), mnt and ord_type. The cancelable progress dialog stays up until either
     * callback dismisses it.
     */
    private void getLedgerDetails() {
        pdialog = new ProgressDialog(LedgerDetails.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        aPiInterface.getLedger_details(
                sp.getString("ip", null),
                sp.getString("username", null),
                sp.getString("password", null),
                sp.getString("database", null),
                cname,acno,mnt,ord_type).enqueue(new Callback<Model_Ledger_details>() {

            @Override

            public void onResponse(Call<Model_Ledger_details> call, Response<Model_Ledger_details> response) {
                // body() is null on a non-2xx response. ledger.item_details then throws, and the
                // catch shows "No Record Found".
                Model_Ledger_details  ledger = response.body();
                // The dialog is dismissed before the body is read, so it closes whichever way
                // parsing goes.
                pdialog.dismiss();
                try {

                    // Replacing myList here is what gives createPdf the fetched entries.
                    myList = ledger.item_details;
                    // An adapter is attached only when entries exist. An empty result shows a
                    // message and leaves the list without an adapter.
                    if (myList.size()!=0) {
                        reAdapter = new LedgerDetail_Adapter(myList, LedgerDetails.this);
                        recyclerView.setAdapter(reAdapter);
                        reAdapter.notifyDataSetChanged();
                    }
                    else {
                        Toast.makeText(LedgerDetails.this,"No Record Found",
                                Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    Toast.makeText(LedgerDetails.this, "No Record Found",
                            Toast.LENGTH_SHORT).show();
                }

            }


            @Override

            public void onFailure(Call<Model_Ledger_details> call, Throwable t) {
                Toast.makeText(LedgerDetails.this, "No record found for this account",
                        Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }

        });

    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed. On Android
     * 11 and later, the answer also depends on the package-visibility entries in the manifest.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager packageManager = getApplicationContext().getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

}
