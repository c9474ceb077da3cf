/*
 * Runs a cash-sale screen. A code of 10 or 11 characters, scanned with the camera or typed in,
 * loads that code's sale lines from the server, and more items can be added from a searchable
 * picker. The first seven lines each get a fixed on-screen slot. A custom keypad takes a quantity
 * or an amount for a slot and fills in the other value from the slot's rate, and a grand total is
 * redone from the per-slot totals. Saving turns every edited slot into a "qty, item number, rate,
 * amount:," row, joins the rows into one string and posts it with the total, the code and a
 * reference. A successful save restarts the activity, and the back key asks before leaving while
 * lines are on screen.
 */
package com.weldazo.oilex.CashSale;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.blikoon.qrcodescanner.QrCodeActivity;
import com.weldazo.oilex.MyDividerItemDecoration;
import com.weldazo.oilex.R;
import com.weldazo.oilex.Retrofit_Classes.APIClient;
import com.weldazo.oilex.Retrofit_Classes.APiInterface;
import com.weldazo.oilex.WebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Serves as the click listener for both adapters. AdapterItem reports a picked item to
 * onButtonClickListner, and AdapterCashSale reports line changes to onButtonClickListner1.
 */
public class CashSale extends AppCompatActivity implements AdapterItem.customButtonListener, AdapterCashSale.customButtonListener1 {

    Button btn_plus, btn_save;
    RecyclerView recyclerView, cashRecycler;
    /**
     * Lines shown in cashRecycler. getItem clears and refills this same list object and the picker
     * appends to it, so the adapter created in onCreate always sees the current lines. A record's
     * index decides which of the seven slots, if any, it gets.
     */
    ArrayList<ModelRecord> myList;
    /**
     * Full item list from the latest picker fetch. filterTextWatcher always filters from this
     * list, never from an earlier filtered result.
     */
    ArrayList<ModelCashSale.Ledger_Value> myList_item;
    /**
     * Rows for slots 1 to 7. onCreate hides all of them, and a row becomes visible only once
     * getItem or SetLinear gives its slot an item.
     */
    LinearLayout ll1, ll2, ll3, ll4, ll5, ll6, ll7;
    AlertDialog alertshow;
    /**
     * The slot texts double as state: save treats a slot as untouched while its texts are still
     * the "Qty" and "Amt" placeholders that getItem writes.
     */
    TextView txtQty1, txtQty2, txtQty3, txtQty4, txtQty5, txtQty6, txtQty7;
    TextView txtAmount1, txtAmount2, txtAmount3, txtAmount4, txtAmount5, txtAmount6, txtAmount7;
    TextView txtProduct1, txtProduct2, txtProduct3, txtProduct4, txtProduct5, txtProduct6, txtProduct7;
    /**
     * Shared by getFilter, getItem and save. Each call replaces it with a new dialog, so a later
     * call takes over the field while an earlier one may still be loading.
     */
    ProgressDialog pdialog;
    SharedPreferences sp;
    /**
     * Created only when a picker fetch returns a non-empty list, so it is null until then, and
     * filterTextWatcher checks for that.
     */
    AdapterItem reAdapter_item;
    SharedPreferences.Editor editor;
    AdapterCashSale reAdapter;
    /**
     * Retrofit service used for the picker list and for saving. getItem uses a Volley request
     * instead.
     */
    private APiInterface aPiInterface;
    String itemNo, itemNo1, itemNo2, itemNo3, itemNo4, itemNo5, itemNo6, itemNo7;
    /**
     * Rate of each slot as sent by the server or the picker. The keypad shows and parses it, and
     * save sends it in the slot's row.
     */
    String itemRate1, itemRate2, itemRate3, itemRate4, itemRate5, itemRate6, itemRate7;
    String itemValue1, itemValue2, itemValue3, itemValue4, itemValue5, itemValue6, itemValue7;
    /**
     * txt_changeRate points at the entry field of the keypad opened last. PUT_ARRAY and the delete
     * key write into it, and the Qty and Amount buttons read it.
     */
    EditText filterText, txt_changeRate;
    String str_item_button, amt;
    TextView total_amt;
    /**
     * Running sum kept by GET_CAL while it walks myList.
     */
    double int_total;
    EditText etQrScan, etRef;
    /**
     * scanName is copied from the scan field on every text change and is the code that save sends.
     * ref is read from etRef only when Save is pressed.
     */
    String scannedName, scanName, ref, qty, rate;
    private List dataList = new ArrayList<>();
    /**
     * Read once in onCreate from the "smanname" preference and sent unchanged with every save.
     */
    String sman;
    /**
     * Request codes that tell the camera-permission request apart from the scanner activity's
     * result.
     */
    private static final int CAMERA_PERMISSION_CODE = 100;
    private static final int REQUEST_CODE_QR_SCAN = 101;
    private static final String LOGTAG = "QRCScanner-MainActivity";
    Bundle extras;
    /**
     * Last text taken from the scanner's result Intent. The dialog buttons in onActivityResult
     * read it when they are tapped, not when the dialog is built.
     */
    String result;
    /**
     * Scratch lists for the Save handler: saveList holds one slot's four values, saveList1 wraps
     * one row, and saveList2 gathers all rows and then the joined text.
     */
    ArrayList<String> saveList,saveList1,saveList2;
    List<String> p_list;
    /**
     * savedRowN carries slot N's row from the building step of the Save handler to the gathering
     * step. Slot 2 keeps its row in rowsText2 instead.
     */
    String rowText1,rowsText1,savedRow1,
            rowText2,rowsText2,savedRow2,allRowsText,
            savedRow3,savedRow4,savedRow5,savedRow6,savedRow7;
    ArrayList<String> list= new ArrayList<String>();

    /**
     * Keys typed on the open keypad, one string per key, in order. AlertViewPlus replaces the list
     * each time a keypad opens.
     */
    ArrayList<String> keyValues = new ArrayList<>();
    String extraText1, extraText2, extraText3, extraText4, extraText5, extraText6;

    /**
     * Finds every view and wires the fourteen slot listeners, the scan field, Save and Plus. It
     * also reads the connection and scanner settings from the default shared preferences, which
     * later requests read again each time they run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_sale);

        // setStatusBarColor exists only from Lollipop on, so older devices keep the theme's bar.
        // Any failure here is printed and does not stop the screen.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window w = getWindow();
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                w.setStatusBarColor(ContextCompat.getColor(this, R.color.colorAccent));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // The camera permission is asked for up front when it is not granted. The request runs in
        // the background and onCreate carries on without waiting for the answer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_CODE);
        }

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        // Once setSupportActionBar has run, the toolbar is the action bar, so the up arrow shown
        // here reaches onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);

        // myList must exist before AdapterCashSale takes it below. Every later change goes through
        // this one list plus notifyDataSetChanged.
        myList = new ArrayList<>();

        cashRecycler = findViewById(R.id.cashRecycler);
        btn_save = findViewById(R.id.btn_save);
        btn_plus = findViewById(R.id.btn_plus);
        etRef = findViewById(R.id.etRef);

        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.ll2);
        ll3 = findViewById(R.id.ll3);
        ll4 = findViewById(R.id.ll4);
        ll5 = findViewById(R.id.ll5);
        ll6 = findViewById(R.id.ll6);
        ll7 = findViewById(R.id.ll7);

        txtProduct1 = findViewById(R.id.txtProduct1);
        txtProduct2 = findViewById(R.id.txtProduct2);
        txtProduct3 = findViewById(R.id.txtProduct3);
        txtProduct4 = findViewById(R.id.txtProduct4);
        txtProduct5 = findViewById(R.id.txtProduct5);
        txtProduct6 = findViewById(R.id.txtProduct6);
        txtProduct7 = findViewById(R.id.txtProduct7);

        txtQty1 = findViewById(R.id.txtQty1);
        txtQty2 = findViewById(R.id.txtQty2);
        txtQty3 = findViewById(R.id.txtQty3);
        txtQty4 = findViewById(R.id.txtQty4);
        txtQty5 = findViewById(R.id.txtQty5);
        txtQty6 = findViewById(R.id.txtQty6);
        txtQty7 = findViewById(R.id.txtQty7);

        txtAmount1 = findViewById(R.id.txtAmount1);
        txtAmount2 = findViewById(R.id.txtAmount2);
        txtAmount3 = findViewById(R.id.txtAmount3);
        txtAmount4 = findViewById(R.id.txtAmount4);
        txtAmount5 = findViewById(R.id.txtAmount5);
        txtAmount6 = findViewById(R.id.txtAmount6);
        txtAmount7 = findViewById(R.id.txtAmount7);

        // A tap on a slot's quantity opens the keypad with that slot's name, rate and key.
        // itemRate1 is read when the tap happens, so it holds whatever getItem or SetLinear set
        // last.
        txtQty1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String itemName = txtProduct1.getText().toString();
                AlertViewPlus(itemName, itemRate1, "qty1");
            }
        });

        txtQty2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String itemName = txtProduct2.getText().toString();
                AlertViewPlus(itemName, itemRate2, "qty2");
            }
        });

        txtQty3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String itemName = txtProduct3.getText().toString();
                AlertViewPlus(itemName, itemRate3, "qty3");
            }
        });

        txtQty4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String itemName = txtProduct4.getText().toString();
                AlertViewPlus(itemName, itemRate4, "qty4");
            }
        });

        txtQty5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String itemName = txtProduct5.getText().toString();
                AlertViewPlus(itemName, itemRate5, "qty5");
            }
        });

        txtQty6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String itemName = txtProduct6.getText().toString();
                AlertViewPlus(itemName, itemRate6, "qty6");
            }
        });

        txtQty7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String itemName = txtProduct7.getText().toString();
                AlertViewPlus(itemName, itemRate7, "qty7");
            }
        });

        // Amount texts open the same keypad as the quantity texts. The keypad's Qty and Amount
        // buttons, not the text tapped, decide which value the entry means.
        txtAmount1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String itemName = txtProduct1.getText().toString();
                AlertViewPlus(itemName, itemRate1, "qty1");
            }
        });

        txtAmount2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String itemName = txtProduct2.getText().toString();
                AlertViewPlus(itemName, itemRate2, "qty2");
            }
        });

        txtAmount3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String itemName = txtProduct3.getText().toString();
                AlertViewPlus(itemName, itemRate3, "qty3");
            }
        });

        txtAmount4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String itemName = txtProduct4.getText().toString();
                AlertViewPlus(itemName, itemRate4, "qty4");
            }
        });

        txtAmount5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String itemName = txtProduct5.getText().toString();
                AlertViewPlus(itemName, itemRate5, "qty5");
            }
        });

        txtAmount6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String itemName = txtProduct6.getText().toString();
                AlertViewPlus(itemName, itemRate6, "qty6");
            }
        });

        txtAmount7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String itemName = txtProduct7.getText().toString();
                AlertViewPlus(itemName, itemRate7, "qty7");
            }
        });

        // All seven rows start hidden, so a slot shows only after it has an item.
        ll1.setVisibility(View.GONE);
        ll2.setVisibility(View.GONE);
        ll3.setVisibility(View.GONE);
        ll4.setVisibility(View.GONE);
        ll5.setVisibility(View.GONE);
        ll6.setVisibility(View.GONE);
        ll7.setVisibility(View.GONE);

        // Closes the soft keyboard when the reference field loses focus, so it does not stay over
        // the slots.
        etRef.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if(v.getId() == R.id.etRef && !hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        // cashRecycler lists every line in myList, including lines past the seventh that have no
        // slot.
        cashRecycler.setLayoutManager(new LinearLayoutManager(this));
        cashRecycler.setHasFixedSize(true);

        cashRecycler.addItemDecoration(new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL, 16));
        reAdapter = new AdapterCashSale(myList, this);
        cashRecycler.setAdapter(reAdapter);
        // Line changes reported by the adapter arrive in onButtonClickListner1, which redoes the
        // total from myList.
        reAdapter.setCustomButtonListner1(this);

        total_amt = findViewById(R.id.total_amt);

        sp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sp.edit();
        // A missing "vclscan" preference reads as "", which takes the camera branch below.
        String getScanner = sp.getString("vclscan", "");
        sman = sp.getString("smanname", "");

        etQrScan = findViewById(R.id.etQrScanner);

        // With "vclscan" set to "1" the scan field is made editable so a code can be typed in. Any
        // other value leaves the field as the layout sets it, and a tap opens the camera scanner
        // instead.
        if (getScanner.equals("1")) {
            etQrScan.setClickable(true);
            etQrScan.setEnabled(true);
            etQrScan.setFocusable(true);
            etQrScan.setFocusableInTouchMode(true);
        } else {
            etQrScan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(CashSale.this, QrCodeActivity.class);
                    // The scanner's answer comes back in onActivityResult under
                    // REQUEST_CODE_QR_SCAN.
                    startActivityForResult(i, REQUEST_CODE_QR_SCAN);
                }
            });
        }

        // Builds the rows to save from the seven slots. Each slot whose texts have left the
        // placeholders becomes one row. For example, qty "2", item number I7, rate "95.50" and
        // amount "191.00" give "2, I7, 95.50, 191.00:,". Hidden slots keep their placeholders and
        // are skipped.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                scannedName = etQrScan.getText().toString().trim();
                // ref stays in the field so that save, which runs next, can send it.
                ref = etRef.getText().toString().trim();

                String qty1=txtQty1.getText().toString();
                String qty2=txtQty2.getText().toString();
                String qty3=txtQty3.getText().toString();
                String qty4=txtQty4.getText().toString();
                String qty5=txtQty5.getText().toString();
                String qty6=txtQty6.getText().toString();
                String qty7=txtQty7.getText().toString();
                String amt1=txtAmount1.getText().toString();
                String amt2=txtAmount2.getText().toString();
                String amt3=txtAmount3.getText().toString();
                String amt4=txtAmount4.getText().toString();
                String amt5=txtAmount5.getText().toString();
                String amt6=txtAmount6.getText().toString();
                String amt7=txtAmount7.getText().toString();

                // The lists are new on each press. The savedRowN fields are not reset here, but a
                // slot's field is read below only when that slot's quantity has changed.
                p_list = new ArrayList<>();
                saveList = new ArrayList<>();
                saveList1 = new ArrayList<>();
                saveList2 = new ArrayList<>();


                // A slot counts as edited when either text has left its placeholder. Both keypad
                // modes write quantity and amount together, so the two leave their placeholders at
                // the same time.
                if (!txtQty1.getText().toString().equals("Qty") ||
                        !txtAmount1.getText().toString().equals("Amt")) {
                    saveList.add(qty1);
                    saveList.add(itemNo1);
                    saveList.add(itemRate1);
                    saveList.add(amt1);

                        // ArrayList.toString gives "[2, I7, 95.50, 191.00]". Appending ":," and
                        // dropping the brackets leaves "2, I7, 95.50, 191.00:,".
                        rowText1 = saveList.toString() + ":,";
                        rowText1 = rowText1.replace("[", "");
                        rowText1 = rowText1.replace("]", "");
                    saveList1.add(rowText1);

                    // Wrapping the single row in saveList1 and unwrapping it gives back the same
                    // text, because a lone row contains no ",," for the replace to collapse.
                    rowsText1 = saveList1.toString();
                    saveList1.clear();
                    rowsText1 = rowsText1.replace(",,", ",");
                    rowsText1 = rowsText1.replace("[", "");
                    rowsText1 = rowsText1.replace("]", "");
                    saveList1.add(rowsText1);
                    savedRow1 = rowsText1;
                    rowText1 = "";
                    rowsText1 = "";
                    saveList.clear();
                    saveList1.clear();
                }

                // Slot 2 takes the same steps, but its row stays in rowsText2, which is not
                // cleared afterwards, and the gathering step below reads it from there.
                if (!txtQty2.getText().toString().equals("Qty") ||
                        !txtAmount2.getText().toString().equals("Amt")) {
                    saveList.add(qty2);
                    saveList.add(itemNo2);
                    saveList.add(itemRate2);
                    saveList.add(amt2);

                    rowText2 = saveList.toString() + ":,";
                    rowText2 = rowText2.replace("[", "");
                    rowText2 = rowText2.replace("]", "");
                    saveList1.add(rowText2);

                    rowsText2 = saveList1.toString();
                    saveList1.clear();
                    rowsText2 = rowsText2.replace(",,", ",");
                    rowsText2 = rowsText2.replace("[", "");
                    rowsText2 = rowsText2.replace("]", "");
                    saveList1.add(rowsText2);
                    saveList.clear();
                    saveList1.clear();
                }

                if (!txtQty3.getText().toString().equals("Qty") ||
                        !txtAmount3.getText().toString().equals("Amt")) {
                    saveList.add(qty3);
                    saveList.add(itemNo3);
                    saveList.add(itemRate3);
                    saveList.add(amt3);

                    rowText1 = saveList.toString() + ":,";
                    rowText1 = rowText1.replace("[", "");
                    rowText1 = rowText1.replace("]", "");
                    saveList1.add(rowText1);

                    rowsText1 = saveList1.toString();
                    saveList1.clear();
                    rowsText1 = rowsText1.replace(",,", ",");
                    rowsText1 = rowsText1.replace("[", "");
                    rowsText1 = rowsText1.replace("]", "");
                    saveList1.add(rowsText1);
                    savedRow3 = rowsText1;
                    rowText1 = "";
                    rowsText1 = "";
                    saveList.clear();
                    saveList1.clear();
                }

                if (!txtQty4.getText().toString().equals("Qty") ||
                        !txtAmount4.getText().toString().equals("Amt")) {
                    saveList.add(qty4);
                    saveList.add(itemNo4);
                    saveList.add(itemRate4);
                    saveList.add(amt4);

                    rowText1 = saveList.toString() + ":,";
                    rowText1 = rowText1.replace("[", "");
                    rowText1 = rowText1.replace("]", "");
                    saveList1.add(rowText1);

                    rowsText1 = saveList1.toString();
                    saveList1.clear();
                    rowsText1 = rowsText1.replace(",,", ",");
                    rowsText1 = rowsText1.replace("[", "");
                    rowsText1 = rowsText1.replace("]", "");
                    saveList1.add(rowsText1);
                    savedRow4 = rowsText1;
                    rowText1 = "";
                    rowsText1 = "";
                    saveList.clear();
                    saveList1.clear();
                }

                if (!txtQty5.getText().toString().equals("Qty") ||
                        !txtAmount5.getText().toString().equals("Amt")) {
                    saveList.add(qty5);
                    saveList.add(itemNo5);
                    saveList.add(itemRate5);
                    saveList.add(amt5);

                    rowText1 = saveList.toString() + ":,";
                    rowText1 = rowText1.replace("[", "");
                    rowText1 = rowText1.replace("]", "");
                    saveList1.add(rowText1);

                    rowsText1 = saveList1.toString();
                    saveList1.clear();
                    rowsText1 = rowsText1.replace(",,", ",");
                    rowsText1 = rowsText1.replace("[", "");
                    rowsText1 = rowsText1.replace("]", "");
                    saveList1.add(rowsText1);
                    savedRow5 = rowsText1;
                    rowText1 = "";
                    rowsText1 = "";
                    saveList.clear();
                    saveList1.clear();
                }

                if (!txtQty6.getText().toString().equals("Qty") ||
                        !txtAmount6.getText().toString().equals("Amt")) {
                    saveList.add(qty6);
                    saveList.add(itemNo6);
                    saveList.add(itemRate6);
                    saveList.add(amt6);

                    rowText1 = saveList.toString() + ":,";
                    rowText1 = rowText1.replace("[", "");
                    rowText1 = rowText1.replace("]", "");
                    saveList1.add(rowText1);

                    rowsText1 = saveList1.toString();
                    saveList1.clear();
                    rowsText1 = rowsText1.replace(",,", ",");
                    rowsText1 = rowsText1.replace("[", "");
                    rowsText1 = rowsText1.replace("]", "");
                    saveList1.add(rowsText1);
                    savedRow6 = rowsText1;
                    rowText1 = "";
                    rowsText1 = "";
                    saveList.clear();
                    saveList1.clear();
                }

                if (!txtQty7.getText().toString().equals("Qty") ||
                        !txtAmount7.getText().toString().equals("Amt")) {
                    saveList.add(qty7);
                    saveList.add(itemNo7);
                    saveList.add(itemRate7);
                    saveList.add(amt7);

                    rowText1 = saveList.toString() + ":,";
                    rowText1 = rowText1.replace("[", "");
                    rowText1 = rowText1.replace("]", "");
                    saveList1.add(rowText1);

                    rowsText1 = saveList1.toString();
                    saveList1.clear();
                    rowsText1 = rowsText1.replace(",,", ",");
                    rowsText1 = rowsText1.replace("[", "");
                    rowsText1 = rowsText1.replace("]", "");
                    saveList1.add(rowsText1);
                    savedRow7 = rowsText1;
                    rowText1 = "";
                    rowsText1 = "";
                    saveList.clear();
                    saveList1.clear();
                }

                // Gathering checks only the quantity text. Every keypad entry sets quantity and
                // amount together, so this picks the same slots as the building step above.
                if(!txtQty1.getText().toString().equals("Qty")){
                    saveList2.add(savedRow1);
                }

                if(!txtQty2.getText().toString().equals("Qty")){
                    saveList2.add(rowsText2);
                }

                if(!txtQty3.getText().toString().equals("Qty")){
                    saveList2.add(savedRow3);
                }

                if(!txtQty4.getText().toString().equals("Qty")){
                    saveList2.add(savedRow4);
                }

                if(!txtQty5.getText().toString().equals("Qty")){
                    saveList2.add(savedRow5);
                }

                if(!txtQty6.getText().toString().equals("Qty")){
                    saveList2.add(savedRow6);
                }

                if(!txtQty7.getText().toString().equals("Qty")){
                    saveList2.add(savedRow7);
                }

                // With two rows the list text is "[2, I7, 95.50, 191.00:,, 1, I8, 80, 80.00:,]".
                // Collapsing ",," and stripping the brackets leaves "2, I7, 95.50, 191.00:, 1, I8,
                // 80, 80.00:,", with ":," ending each row.
                allRowsText = saveList2.toString();
                saveList2.clear();
                allRowsText = allRowsText.replace(",,", ",");
                allRowsText = allRowsText.replace("[", "");
                allRowsText = allRowsText.replace("]", "");
                // saveList2 now holds just the joined string, so saveList2.toString() below wraps
                // it in brackets again, and save receives "[2, I7, 95.50, 191.00:, 1, I8, 80,
                // 80.00:,]".
                saveList2.add(allRowsText);


                p_list = ((AdapterCashSale) cashRecycler.getAdapter()).get_item();

                // With no edited slot, saveList2 was empty, its text "[]" stripped to "", and
                // nothing is sent.
                if (allRowsText.isEmpty()) {
                    Toast.makeText(CashSale.this, "Please Update Item", Toast.LENGTH_SHORT).show();
                } else {
                    save(saveList2.toString());
                }
            }
        });

        // Plus opens the item picker, where a picked item is added as a new line.
        btn_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertView_filter();
            }
        });

        etQrScan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every change copies the trimmed text to scanName, the code save sends. Only a
                // length of exactly 10 or 11 starts a lookup, so typing an 11-character code one
                // key at a time looks it up at 10 characters and again at 11.
                scannedName = etQrScan.getText().toString().trim();
                scanName = scannedName;
                if (scannedName.length() == 10 || scannedName.length() == 11) {
                    getItem();
                }
            }
        });
    }

    /**
     * Total text that save reads from total_amt just before posting.
     */
    String amount="0";
    /**
     * Opens the on-screen keypad for one slot. Keys build the entry in keyValues, and the Qty or
     * Amount button passes it with the shown rate to Calcaulate or Calcaulateamt, which fill that
     * slot's texts and the total. type names the slot as "qty1" to "qty7" in both modes.
     */
    private void AlertViewPlus(String str_item, String itemRate, String type) {
        // A fresh key list, so digits from an earlier keypad do not carry over into this one.
        keyValues = new ArrayList<>();
        keyValues.clear();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = getLayoutInflater();
        final View view = layoutInflater.inflate(R.layout.popup_keyboard, null);

        builder.setView(view);
        // This local alertshow hides the field of the same name, so the picker dialog stays
        // reachable through the field while this keypad is open.
        final AlertDialog alertshow=builder.show();

        TextView txt_itemname = view.findViewById(R.id.txt_itemname);
        final TextView txt_rate = view.findViewById(R.id.txt_rate);
        txt_itemname.setText(str_item);
        txt_rate.setText(itemRate);
        Button btn_amount = view.findViewById(R.id.btn_amount);
        final Button btn_qty= view.findViewById(R.id.btn_qty);
        txt_changeRate = view.findViewById(R.id.txt_changeRate);
        // The system keyboard is kept from appearing, so only the keypad's buttons change the
        // entry, while its text stays selectable.
        txt_changeRate.setShowSoftInputOnFocus(false);
        txt_changeRate.setRawInputType(InputType.TYPE_CLASS_TEXT);
        txt_changeRate.setTextIsSelectable(true);

        final  Button one = view.findViewById(R.id.button_1);
        final Button two = view.findViewById(R.id.button_2);
        final Button three = view.findViewById(R.id.button_3);
        final Button four = view.findViewById(R.id.button_4);
        final Button five = view.findViewById(R.id.button_5);
        final Button six = view.findViewById(R.id.button_6);
        final Button seven = view.findViewById(R.id.button_7);
        final Button eight = view.findViewById(R.id.button_8);
        final Button nine = view.findViewById(R.id.button_9);
        final Button zero = view.findViewById(R.id.button_0);
        final Button  delete = view.findViewById(R.id.button_delete);
        final Button dec = view.findViewById(R.id.button_dec);
        final Button btnOk = view.findViewById(R.id.btnOk);

        // Each digit key and the decimal key append one character through PUT_ARRAY.
        zero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PUT_ARRAY("0");
            }
        });
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PUT_ARRAY("1");
            }
        });
        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PUT_ARRAY("2");
            }
        });
        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PUT_ARRAY("3");
            }
        });
        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PUT_ARRAY("4");
            }
        });
        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PUT_ARRAY("5");
            }
        });
        six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PUT_ARRAY("6");
            }
        });
        seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PUT_ARRAY("7");
            }
        });
        eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PUT_ARRAY("8");
            }
        });
        nine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PUT_ARRAY("9");
            }
        });
        dec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PUT_ARRAY(".");
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PUT_ARRAY_DETELE();
            }

            // Removes the last key and shows the rest again. For example, keys 1, 2, 5 with delete
            // show "1 2", read later as "12". With no keys, delete does nothing.
            private void PUT_ARRAY_DETELE() {
                int pos = keyValues.size();
                if (pos != 0) {
                    keyValues.remove(pos - 1);
                    String str = keyValues.toString();
                    str = str.replace("[", "");
                    str = str.replace(",", "");
                    str = str.replace("]", "");
                    txt_changeRate.setText(str);
                }
            }

        });


        alertshow.show();
        btn_qty.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {

                                           // An empty entry just closes the keypad and leaves the
                                           // slot as it was. The spaces come from PUT_ARRAY's
                                           // rendering and are removed before parsing, so "1 2 .
                                           // 5" becomes "12.5".
                                           if(txt_changeRate.getText().length() !=0 ) {
                                               String entered = txt_changeRate.getText().toString().replace(" ", "").trim();
                                               try {
                                                   Calcaulate(txt_rate.getText().toString(), entered, type);
                                               } catch (NumberFormatException e) {
                                                   // An entry such as "." or "1.2.3" is no number: the keypad stays open for it.
                                                   Toast.makeText(CashSale.this, "Error", Toast.LENGTH_SHORT).show();
                                                   return;
                                               }
                                           }
                                           alertshow.dismiss();
                                       }
         });

        // Amount mode: the entry is taken as the line amount, and Calcaulateamt works out the
        // quantity from the rate.
        btn_amount.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {

                                          if(txt_changeRate.getText().length() !=0 ) {
                                              String entered = txt_changeRate.getText().toString().replace(" ", "").trim();
                                              try {
                                                  Calcaulateamt(txt_rate.getText().toString(), entered, type);
                                              } catch (NumberFormatException e) {
                                                  Toast.makeText(CashSale.this, "Error", Toast.LENGTH_SHORT).show();
                                                  return;
                                              }
                                          }
                                          alertshow.dismiss();
                                      }
                                  });
    }

    /**
     * Per-slot line totals for slots 1 to 7, which both keypad modes add up into the grand total.
     * getItem sets them back to zero when it loads new lines.
     */
    double itemTotal1=0,itemTotal2=0,itemTotal3=0,itemTotal4=0,itemTotal5=0,itemTotal6=0,itemTotal7=0,itemTotal8=0;

    /**
     * Quantity mode computes amount = quantity × rate and shows it to two decimals, while the
     * quantity is shown as typed. Rate "95.50" and quantity "2" give "191.00". Both strings must
     * parse as doubles; an entry such as "." throws NumberFormatException here, before any slot
     * changes, and the keypad's Qty and Amount buttons catch it.
     */
    private void Calcaulate(String rateText, String entered, String type){

        double rate2Cal = Double.parseDouble(rateText);
        double qtyChanged = Double.parseDouble(entered);

        String st="0";
        double lineAmount = 0;


        // type picks the slot. A type matching no case changes no slot, but the total below is
        // still redone from the stored slot totals.
        switch (type){

            case "qty1":

                lineAmount = qtyChanged*rate2Cal;
                // The unrounded product is stored, so the grand total is rounded only once. With
                // quantity 1 at rate 0.004, each of two slots shows "0.00", yet the total of 0.008
                // shows "0.01".
                itemTotal1=lineAmount;
                st = String.format(Locale.US, "%.2f",lineAmount);
                // The quantity is kept exactly as typed, for example "2" rather than "2.00".
                txtQty1.setText(entered);
                txtAmount1.setText(st);

                break;

            case "qty2":

                lineAmount = qtyChanged*rate2Cal;
                itemTotal2=lineAmount;
                st = String.format(Locale.US, "%.2f",lineAmount);
                txtQty2.setText(entered);
                txtAmount2.setText(st);

                break;

            case "qty3":

                lineAmount = qtyChanged*rate2Cal;
                itemTotal3=lineAmount;
                st = String.format(Locale.US, "%.2f",lineAmount);
                txtQty3.setText(entered);
                txtAmount3.setText(st);

                break;

            case "qty4":

                lineAmount = qtyChanged*rate2Cal;
                itemTotal4=lineAmount;
                st = String.format(Locale.US, "%.2f",lineAmount);
                txtQty4.setText(entered);
                txtAmount4.setText(st);

                break;

            case "qty5":

                lineAmount = qtyChanged*rate2Cal;
                itemTotal5=lineAmount;
                st = String.format(Locale.US, "%.2f",lineAmount);
                txtQty5.setText(entered);
                txtAmount5.setText(st);

                break;

            case "qty6":

                lineAmount = qtyChanged*rate2Cal;
                itemTotal6=lineAmount;
                st = String.format(Locale.US, "%.2f",lineAmount);
                txtQty6.setText(entered);
                txtAmount6.setText(st);

                break;

            case "qty7":

                lineAmount = qtyChanged*rate2Cal;
                itemTotal7=lineAmount;
                st = String.format(Locale.US, "%.2f",lineAmount);
                txtQty7.setText(entered);
                txtAmount7.setText(st);

                break;


        }
        // The grand total is the sum of all seven slot totals. Slots that were never entered count
        // as 0.
        double grandTotal = itemTotal1+itemTotal2+itemTotal3+itemTotal4+itemTotal5+itemTotal6+itemTotal7;
        String tot = String.format(Locale.US, "%.2f",grandTotal);
        total_amt.setText(tot);

    }

    /**
     * Amount mode: the entered amount becomes the slot's total as typed, and the quantity is
     * amount ÷ rate at two decimals. Amount "191" at rate "95.50" gives quantity "2.00". Amount
     * "100" at rate "30" shows "3.33" while the slot total stays 100. A zero rate shows
     * "Infinity", or "NaN" for a zero amount. A parse failure throws before any slot changes.
     */
    private void Calcaulateamt(String rateText, String entered, String type){

        double rate2Cal = Double.parseDouble(rateText);
        double amtChanged = Double.parseDouble(entered);

        String st="0";
        double lineQty = 0;

        // The quantity does not depend on the slot, so it is worked out once before the switch.
        lineQty = amtChanged/rate2Cal;
        st = String.format(Locale.US, "%.2f",lineQty);

        switch (type){

            case "qty1":

                itemTotal1=amtChanged;

                txtAmount1.setText(entered);
                txtQty1.setText(st);

                break;

            case "qty2":

                itemTotal2=amtChanged;

                txtQty2.setText(st);
                txtAmount2.setText(entered);

                break;

            case "qty3":

                itemTotal3=amtChanged;

                txtQty3.setText(st);
                txtAmount3.setText(entered);

                break;

            case "qty4":

                itemTotal4=amtChanged;

                txtQty4.setText(st);
                txtAmount4.setText(entered);

                break;

            case "qty5":

                itemTotal5=amtChanged;

                txtQty5.setText(st);
                txtAmount5.setText(entered);

                break;

            case "qty6":

                itemTotal6=amtChanged;

                txtQty6.setText(st);
                txtAmount6.setText(entered);

                break;

            case "qty7":

                itemTotal7=amtChanged;

                txtQty7.setText(st);
                txtAmount7.setText(entered);

                break;


        }
        // Same sum as in Calcaulate, so a total redone in either mode takes in the latest value of
        // every slot.
        double grandTotal = itemTotal1+itemTotal2+itemTotal3+itemTotal4+itemTotal5+itemTotal6+itemTotal7;
        String tot = String.format(Locale.US, "%.2f",grandTotal);
        total_amt.setText(tot);

    }

    /**
     * Appends one key and shows all keys joined. Removing "[", "]" and "," from the list text
     * leaves the keys separated by spaces, so keys 1, 2, ., 5 show as "1 2 . 5".
     */
    private void PUT_ARRAY(String s) {
        keyValues.add(s);
        String str = keyValues.toString();
        str = str.replace("[", "");
        str = str.replace(",", "");
        str = str.replace("]", "");
        txt_changeRate.setText(str);
    }

    /**
     * Handles the camera scanner's reply. On RESULT_OK for the scan request, the decoded text is
     * shown, and OK writes it into the scan field. Any other result code that comes with an Intent
     * shows an error dialog, but only when the scanner sent its error extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_QR_SCAN) {
                // Without an Intent there is no decoded text to show.
                if(data==null)
                    return;
                //Getting the passed result
                result = data.getStringExtra("com.blikoon.qrcodescanner.got_qr_scan_relult");
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle("Scan result");
                alertDialog.setMessage(result);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Writing the text here fires the scan field's watcher, which
                                // updates scanName and starts getItem when the text is 10 or 11
                                // characters long.
                                etQrScan.setText(result);
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        } else {
                if (data == null)
                    return;
            // Getting the scan error
            result = data.getStringExtra("com.blikoon.qrcodescanner.error_decoding_image");
            if (result != null) {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle("Scan Error");
                alertDialog.setMessage("QR Code could not be scanned");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                etQrScan.setText(result);
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        }
    }

    /**
     * Opens the item picker. A search field filters the list that getFilter fetches, and tapping
     * an item reaches onButtonClickListner, which adds it and closes this dialog through the
     * alertshow field.
     */
    private void AlertView_filter() {
        dataList.clear();
        Button btn_startnew, btn_apply;
        AlertDialog.Builder builder = new AlertDialog.Builder(CashSale.this);
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.spinner_dialog, null);
        builder.setView(view);

        btn_apply = view.findViewById(R.id.btn_apply);
        btn_startnew = view.findViewById(R.id.btn_startnew);

        // Apply stays hidden. Both Apply and Start New only close the dialog.
        btn_apply.setVisibility(View.GONE);

        alertshow = builder.show();

        filterText = view.findViewById(R.id.search);
        // The same watcher object is added to each new search field, and it filters myList_item,
        // which holds the list of the picker opened last.
        filterText.addTextChangedListener(filterTextWatcher);

        Button btnCancel = view.findViewById(R.id.btncancel);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertshow.dismiss();
            }
        });

        //Recycle

        recyclerView = view.findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(CashSale.this));
        recyclerView.setHasFixedSize(true);

        recyclerView.addItemDecoration(new MyDividerItemDecoration(CashSale.this, LinearLayoutManager.VERTICAL, 16));

        // Empty until getFilter's reply arrives, so typing before then filters nothing instead of
        // failing on a null list.
        myList_item = new ArrayList<>();

        // The fetch runs in the background while the dialog is already showing.
        getFilter();

        alertshow.show();

        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertshow.dismiss();
            }
        });

        btn_startnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertshow.dismiss();

            }
        });
    }

    /**
     * Fetches the whole item list through the Retrofit item call, using the saved connection
     * settings and the arguments "all" and "", and shows it in the picker's list. The progress
     * dialog can be cancelled while waiting, and the reply is still handled afterwards.
     */
    private void getFilter() {
        pdialog = new ProgressDialog(CashSale.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        aPiInterface.item(sp.getString("ip", ""),sp.getString("username", ""),sp.getString("password", ""), sp.getString("database", ""), "all", "").enqueue(new Callback<ModelCashSale>() {
            @Override
            public void onResponse(Call<ModelCashSale> call, retrofit2.Response<ModelCashSale> response) {

                ModelCashSale modelCashSale = response.body();
                pdialog.dismiss();
                // An error status carries no body: nothing to pick, as with an empty list.
                if (modelCashSale == null) {
                    return;
                }
                myList_item = modelCashSale.item;

                // An empty list creates no adapter and leaves the list blank. A non-empty one gets
                // a new AdapterItem whose item clicks come back to onButtonClickListner.
                if (myList_item.size() != 0) {
                    reAdapter_item = new AdapterItem(myList_item, CashSale.this);
                    recyclerView.setAdapter(reAdapter_item);
                    reAdapter_item.setCustomButtonListner(CashSale.this);
                    reAdapter_item.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(Call<ModelCashSale> call, Throwable t) {
                Toast.makeText(CashSale.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

    /**
     * Filters the picker's list on every change of the search text.
     */
    private TextWatcher filterTextWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String text = String.valueOf(s);
            ArrayList<ModelCashSale.Ledger_Value> filtered = filter(myList_item, text);
            // No adapter yet while the first list is on its way or when it came back empty.
            if (reAdapter_item != null) {
                reAdapter_item.setFilter(filtered);
            }

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Returns the items whose getIdesc contains the query, ignoring case, in their original order.
     * An empty query keeps every item. For example, "die" keeps "Diesel" and "BIODIESEL" but drops
     * "Petrol".
     */
    private ArrayList<ModelCashSale.Ledger_Value> filter(List<ModelCashSale.Ledger_Value> items, String query) {
        query = query.toLowerCase();

        ArrayList<ModelCashSale.Ledger_Value> filteredItems = new ArrayList<>();

        for (ModelCashSale.Ledger_Value item : items) {

            final String text = item.getIdesc().toLowerCase();
            if (text.contains(query)) {
                filteredItems.add(item);
            }
        }
        return filteredItems;
    }

    /**
     * Looks up the scanned code with a Volley POST to WebServices.GET_CASH_SALE, sending the saved
     * connection settings, the code as "rname" and "fuel" as "type". The reply's "list" array
     * becomes the lines in myList, and its first seven records also fill slots 1 to 7 with rate,
     * item number and name.
     */
    private void getItem() {
        pdialog = new ProgressDialog(CashSale.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.GET_CASH_SALE,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pdialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(response);
                            JSONArray array = object.getJSONArray("list");

                            // An empty reply keeps the current lines on screen. Only a non-empty
                            // reply clears myList and replaces it, and empties and hides every slot
                            // so none keeps an earlier vehicle's or pick's item, entry or total.
                            if (array.length() == 0) {
                                Toast.makeText(CashSale.this, "No Record Found", Toast.LENGTH_SHORT).show();
                            } else {
                                myList.clear();
                                reAdapter.notifyDataSetChanged();
                                for (TextView qty : new TextView[]{txtQty1, txtQty2, txtQty3, txtQty4, txtQty5, txtQty6, txtQty7}) qty.setText("Qty");
                                for (TextView amt : new TextView[]{txtAmount1, txtAmount2, txtAmount3, txtAmount4, txtAmount5, txtAmount6, txtAmount7}) amt.setText("Amt");
                                for (LinearLayout ll : new LinearLayout[]{ll1, ll2, ll3, ll4, ll5, ll6, ll7}) ll.setVisibility(View.GONE);
                                itemTotal1 = itemTotal2 = itemTotal3 = itemTotal4 = itemTotal5 = itemTotal6 = itemTotal7 = 0;
                                total_amt.setText("0.00");
                            }

                            // Each record must carry all six keys. A missing key, or a reply
                            // without "list", throws JSONException, which is only printed.
                            for (int i = 0; i < array.length(); i++) {
                                ModelRecord record = new ModelRecord();
                                JSONObject dataobj = array.getJSONObject(i);

                                record.setIdesc(dataobj.getString("idesc"));
                                record.setIno(dataobj.getString("ino"));
                                record.setRate(dataobj.getString("rate"));
                                record.setValue(dataobj.getString("value"));
                                record.setVamt(dataobj.getString("vamt"));
                                record.setVqty(dataobj.getString("vqty"));

                                myList.add(record);

                                // Records past the seventh are listed in cashRecycler only. They
                                // get no slot, so the keypad cannot edit them and the Save button
                                // builds no row for them.
                                if (i == 0) {

                                    itemRate1 = dataobj.getString("rate");
                                    itemNo1 = dataobj.getString("ino");
                                    itemValue1 = dataobj.getString("value");

                                    ll1.setVisibility(View.VISIBLE);
                                    txtProduct1.setText(String.valueOf(record.getIdesc()));

                                } else if (i == 1) {

                                    itemRate2 = dataobj.getString("rate");
                                    itemNo2 = dataobj.getString("ino");
                                    itemValue2 = dataobj.getString("value");

                                    ll2.setVisibility(View.VISIBLE);
                                    txtProduct2.setText(String.valueOf(record.getIdesc()));

                                } else if (i == 2) {

                                    itemRate3 = dataobj.getString("rate");
                                    itemNo3 = dataobj.getString("ino");
                                    itemValue3 = dataobj.getString("value");

                                    ll3.setVisibility(View.VISIBLE);
                                    txtProduct3.setText(String.valueOf(record.getIdesc()));

                                } else if (i == 3) {

                                    itemRate4 = dataobj.getString("rate");
                                    itemNo4 = dataobj.getString("ino");
                                    itemValue4 = dataobj.getString("value");

                                    ll4.setVisibility(View.VISIBLE);
                                    txtProduct4.setText(String.valueOf(record.getIdesc()));

                                } else if (i == 4) {

                                    itemRate5 = dataobj.getString("rate");
                                    itemNo5 = dataobj.getString("ino");
                                    itemValue5 = dataobj.getString("value");

                                    ll5.setVisibility(View.VISIBLE);
                                    txtProduct5.setText(String.valueOf(record.getIdesc()));

                                } else if (i == 5) {

                                    itemRate6 = dataobj.getString("rate");
                                    itemNo6 = dataobj.getString("ino");
                                    itemValue6 = dataobj.getString("value");

                                    ll6.setVisibility(View.VISIBLE);
                                    txtProduct6.setText(String.valueOf(record.getIdesc()));

                                } else if (i == 6) {

                                    itemRate7 = dataobj.getString("rate");
                                    itemNo7 = dataobj.getString("ino");
                                    itemValue7 = dataobj.getString("value");

                                    ll7.setVisibility(View.VISIBLE);
                                    txtProduct7.setText(String.valueOf(record.getIdesc()));

                                }
                            }
                            // A single notify after the loop shows all the new records.
                            reAdapter.notifyDataSetChanged();

                        } catch (JSONException j) {
                            j.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(CashSale.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected HashMap<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it sends the request, so "rname" is the scan field's text
                // at that moment, not at the time getItem was called.
                HashMap<String, String> params = new HashMap<String, String>();

                scannedName = etQrScan.getText().toString().trim();

                String ip = sp.getString("ip", "");
                String database = sp.getString("database", "");
                String username = sp.getString("username", "");
                String password = sp.getString("password", "");

                params.put("ip", ip);
                params.put("username", username);
                params.put("password", password);
                params.put("database", database);
                params.put("rname", scannedName);
                params.put("type", "fuel");
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        int socketTimeout = 20000;
        // The first attempt waits 20 s. Volley then retries once, and with multiplier 1.0 it grows
        // the timeout by its own size, so the retry may wait 40 s.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    /**
     * Posts the rows from the Save button through the Retrofit saveSale call, together with the
     * shown total, scanName, ref, sman and the fixed type "SALE". The caller has already wrapped
     * rows in brackets.
     */
    public void save(String rows) {
        pdialog = new ProgressDialog(CashSale.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // amount is the grand total exactly as shown, with two decimals from the keypad modes or
        // from GET_CAL.
        amount = total_amt.getText().toString();

        aPiInterface.saveSale(sp.getString("ip", ""),
                sp.getString("username", ""),
                sp.getString("password", ""),
                sp.getString("database", ""),
                amount,
                scanName,
                rows,
                "SALE",
                ref,
                sman).enqueue(new Callback<ModelCashSale.Ledger_Value>() {
            @Override
            public void onResponse(Call<ModelCashSale.Ledger_Value> call, retrofit2.Response<ModelCashSale.Ledger_Value> response) {
                pdialog.dismiss();

                try {
                    // Only a success value of "1" clears the screen and restarts it. Any other
                    // value leaves everything as it is and shows nothing. A missing body or
                    // success value throws, and the catch below shows "Error".
                    if (response.body().getSuccess().equals("1")) {

                        myList.clear();
                        reAdapter.notifyDataSetChanged();
                        etQrScan.setText("");
                        etRef.setText("");
                        total_amt.setText("");
                        // Finishing and starting a fresh instance, with both transitions set to no
                        // animation, is what clears the seven slots, their rates and totals and
                        // the savedRow fields. The lines above reset only myList and three texts.
                        Intent intent = new Intent(CashSale.this, CashSale.class);
                        finish();
                        overridePendingTransition(0, 0);
                        startActivity(intent);
                        overridePendingTransition(0, 0);

                        Toast.makeText(CashSale.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    Toast.makeText(CashSale.this, "Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ModelCashSale.Ledger_Value> call, Throwable t) {
                Toast.makeText(CashSale.this, "Network Issue", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * AdapterCashSale reports a line change here. Only mode is passed on, and GET_CAL ignores it
     * and redoes the total from myList.
     */
    @Override
    public void onButtonClickListner1(String entered, String rate, int position, String mode) {
        GET_CAL(mode);
    }

    /**
     * Sums each record's vamt across myList and shows the sum. This overwrites the total that the
     * keypad modes set from the slot totals, so whichever ran last decides what total_amt shows
     * and what save sends. Every vamt and vqty must parse as a double. An empty myList leaves
     * total_amt unchanged. For example, vamt "0" and "150.5" show "150.50".
     */
    private void GET_CAL(String p) {

        double int_amt = 0;
        String amt;
        int_total = 0;

        for (int i = 0; i < myList.size(); i++) {

            ModelRecord  record = myList.get(i);

            amt = record.getVamt();
            String qty = record.getVqty();

            int_amt = Double.parseDouble(amt);
            Double.parseDouble(qty);

            int_total = int_total + int_amt;

            // The text is rewritten after every record, so the last pass leaves the full sum.
            String tot = String.format(Locale.US, "%.2f",int_total);
            total_amt.setText(tot);

        }
    }

    @Override
    public void onButtonClickListner(String ino, String idesc, String rate, String value) {

        // The picked item is appended at the end of myList. Its index decides which slot, if any,
        // SetLinear fills. The picker's ino is stored as the item number, and amount and quantity
        // start at "0".
        int position = myList.size();

        ModelRecord  record = new ModelRecord ();
        record.setIdesc(idesc);
        record.setIno(ino);
        record.setRate(rate);
        record.setValue("qty");
        record.setVamt("0");
        record.setVqty("0");
        myList.add(position, record);
        reAdapter.notifyDataSetChanged();
        // Each pick closes the picker, so adding a second item takes another press of Plus.
        alertshow.dismiss();
        SetLinear(position, ino, idesc, rate);

    }

    /**
     * Positions 0 to 6 map to slots 1 to 7; any later position exists only in myList. The slot's
     * item number, name and rate are set here.
     */
    private void SetLinear(int position, String ino, String idesc, String rate) {

        // Unlike getItem, this leaves the slot's Qty and Amt texts and its itemTotal as they are.
        // After a non-empty getItem reply, those are the placeholders and zero.
        if (position == 0) {
            itemNo1 = ino;
            itemRate1 = rate;
            ll1.setVisibility(View.VISIBLE);
            txtProduct1.setText(String.valueOf(idesc));

        } else if (position == 1) {

            itemNo2 = ino;
            itemRate2 = rate;
            ll2.setVisibility(View.VISIBLE);
            txtProduct2.setText(String.valueOf(idesc));

        } else if (position == 2) {

            itemNo3 = ino;
            itemRate3 = rate;
            ll3.setVisibility(View.VISIBLE);
            txtProduct3.setText(String.valueOf(idesc));

        } else if (position == 3) {
            itemNo4 = ino;
            itemRate4 = rate;
            ll4.setVisibility(View.VISIBLE);
            txtProduct4.setText(String.valueOf(idesc));

        } else if (position == 4) {
            itemNo5 = ino;
            itemRate5 = rate;
            ll5.setVisibility(View.VISIBLE);
            txtProduct5.setText(String.valueOf(idesc));
        } else if (position == 5) {
            itemNo6 = ino;
            itemRate6 = rate;
            ll6.setVisibility(View.VISIBLE);
            txtProduct6.setText(String.valueOf(idesc));

        } else if (position == 6) {
            itemNo7 = ino;
            itemRate7 = rate;
            ll7.setVisibility(View.VISIBLE);
            txtProduct7.setText(String.valueOf(idesc));

        }


    }

    /**
     * The toolbar's up arrow is handled as a back press.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * The back key leaves at once when myList is empty. With lines on screen it asks first: STAY
     * keeps the screen and EXIT finishes without saving. Returning true consumes the key, so the
     * default back handling does not also finish the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (myList.size() != 0) {

                androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(CashSale.this).create();
                alertDialog.setTitle(null);
                alertDialog.setMessage("Do you want close app without save");
                alertDialog.setButton(androidx.appcompat.app.AlertDialog.BUTTON_NEUTRAL, "STAY",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                alertDialog.setButton(androidx.appcompat.app.AlertDialog.BUTTON_NEGATIVE, "EXIT",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();

                                finish();

                            }
                        });
                alertDialog.show();

            } else {
                finish();
            }
            return true;
        }
        // Every key other than back gets the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
