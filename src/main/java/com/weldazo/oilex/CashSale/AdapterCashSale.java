/*
 * Drives the cash-sale rows: each row shows an item and lets the user type either an amount or a
 * quantity through an in-row keyboard view, and the row's rate gives the other figure. The text
 * watchers in MyViewHolder compute that figure with GetData, write the entered and derived text
 * into the row's ModelRecord and tell the registered listener. The binding flag, set only inside
 * onBindViewHolder, makes the watchers ignore text the adapter sets itself. get_item then reads
 * the same list back as flat strings.
 */
package com.weldazo.oilex.CashSale;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.oilex.R;
import com.weldazo.oilex.keyboard;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class AdapterCashSale extends RecyclerView.Adapter<AdapterCashSale.MyViewHolder> {
    customButtonListener1 customListner1;
    /**
     * Shared with every holder: the watchers read each row's rate from it and GetData writes
     * figures back, so get_item sees what was typed.
     */
    ArrayList<ModelRecord> myList ;
    private Activity activity;
    int flag=1;
    ArrayList<String> list_itemarray;

    SharedPreferences sp;
    SharedPreferences.Editor editor;

    public interface customButtonListener1 {

        /**
         * Called on each edit of either field with the entered text, the row's rate, the adapter
         * position and "amt" or "qty"; a cleared field reports "0" for both text and rate.
         */
        public void onButtonClickListner1(String entered, String rate, int position, String mode);
    }
    public void setCustomButtonListner1(customButtonListener1 listner1) {
        this.customListner1 = listner1;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtProduct,tqty,tamt;
        EditText txtQty,txtAmount;
        RelativeLayout llProduct;
        ImageButton btnKeyboard;
        keyboard keyboard;
        /**
         * True only while onBindViewHolder sets the field texts, so the watchers can tell those
         * changes from typing.
         */
        boolean binding;



        public MyViewHolder(View itemView) {
            super(itemView);

            txtProduct= itemView.findViewById(R.id.txtProduct);
            txtAmount = itemView.findViewById(R.id.txtAmount);
            llProduct = itemView.findViewById(R.id.llProduct);
            txtQty = itemView.findViewById(R.id.txtQty);
            tqty = itemView.findViewById(R.id.qty);
            tamt = itemView.findViewById(R.id.amt);
            btnKeyboard = itemView.findViewById(R.id.btnKeyboard);
            keyboard=itemView.findViewById(R.id.keyboard);

            // The system soft keyboard stays hidden on focus, so the in-row keyboard view is the
            // only input.
            txtQty.setShowSoftInputOnFocus(false);
            txtAmount.setShowSoftInputOnFocus(false);

            // Each touch focuses the quantity field, shows the row keyboard and hands it a fresh
            // InputConnection to this field; returning false lets the EditText still handle the
            // touch, so the cursor moves as usual.
            txtQty.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    txtQty.setFocusable(true);
                    txtQty.setFocusableInTouchMode(true);
                    txtQty.requestFocus();
                    keyboard.setVisibility(View.VISIBLE);
                    txtQty.setRawInputType(InputType.TYPE_CLASS_TEXT);
                    txtQty.setTextIsSelectable(true);
                    InputConnection ic = txtQty.onCreateInputConnection(new EditorInfo());
                    keyboard.setInputConnection(ic);
                    return false;
                }
            });

            // Same as for the quantity field, so the one row keyboard types into whichever field
            // was touched last.
            txtAmount.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    txtAmount.setFocusable(true);
                    txtAmount.setFocusableInTouchMode(true);
                    txtAmount.requestFocus();
                    keyboard.setVisibility(View.VISIBLE);
                    txtAmount.setRawInputType(InputType.TYPE_CLASS_TEXT);
                    txtAmount.setTextIsSelectable(true);
                    InputConnection ic = txtAmount.onCreateInputConnection(new EditorInfo());
                    keyboard.setInputConnection(ic);
                    return false;
                }
            });

            txtAmount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Without this check, binding would rewrite the model with the same values and
                    // disable the quantity field.
                    if (binding) return;
                    int position= getAdapterPosition();
                    String entered=txtAmount.getText().toString();
                    String srate=myList.get(position).getRate();
                    // A non-empty amount locks the quantity field so only one figure drives the
                    // row; clearing it unlocks the field and blanks the quantity label, while the
                    // row's model keeps its last values.
                    if(entered.length()!=0){
                            txtQty.setEnabled(false);
                            GetData(entered,srate,"amt");
                            if (customListner1 != null) {
                                customListner1.onButtonClickListner1(entered,srate,position,"amt");
                            }

                    }else{
                        txtQty.setEnabled(true);
                        tqty.setText("");
                        if (customListner1 != null) {
                            customListner1.onButtonClickListner1("0","0",position,"amt");
                        }

                    }



                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            txtQty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (binding) return;
                    int position= getAdapterPosition();
                    String entered=txtQty.getText().toString();
                    String srate=myList.get(position).getRate();
                    // Mirror of the amount watcher: a quantity locks the amount field and computes
                    // the amount; clearing it blanks the amount label and unlocks the field.
                    if(entered.length()!=0){
                            GetData(entered,srate,"qty");
                            txtAmount.setEnabled(false);
                            if (customListner1 != null) {
                                customListner1.onButtonClickListner1(entered,srate, position,"qty");
                            }

                    }else {
                        tamt.setText("");
                        txtAmount.setEnabled(true);
                        if (customListner1 != null) {
                            customListner1.onButtonClickListner1("0","0", position, "qty");
                        }

                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });



        }

        // "amt": entered value is an amount, quantity is derived from the rate;
        // "qty": entered value is a quantity, amount is derived from the rate.
        private void GetData(String entered, String srate, String mode) {


            // The parameter entered is the text typed in either mode, while this.tqty is the
            // quantity label. A partial entry such as "." leaves the row as it is.
            try {
            // Example: amount "100" at rate "25" gives 100 / 25 = 4.0, shown and stored as "4.00";
            // vamt keeps the raw "100" and value gets the derived quantity.
            if (mode.equals("amt")) {
                Double famt = Double.parseDouble(entered);
                Double fsrate = Double.parseDouble(srate);
                Double tqyt = famt/fsrate;

                // Locale.US fixes the decimal separator to a dot whatever the device locale is.
                String fqyt = String.format(Locale.US, "%.2f", tqyt);
                this.tqty.setText(String.valueOf(fqyt));
                myList.get(getAdapterPosition()).setVamt(entered);
                myList.get(getAdapterPosition()).setVqty(fqyt);
                myList.get(getAdapterPosition()).setValue(this.tqty.getText().toString());
                tamt.setText("");
            } else if (mode.equals("qty")) {

                // Example: quantity "3" at rate "12.5" gives 37.5, shown as "37.50"; vqty keeps
                // the raw "3", and both vamt and value get "37.50".
                Double fqty = Double.parseDouble(entered);
                Double fsrate = Double.parseDouble(srate);
                Double tamount = fsrate * fqty;

                String f= String.format(Locale.US, "%.2f", tamount);

                this.tamt.setText(String.valueOf(f));
                this.tqty.setText("");
                myList.get(getAdapterPosition()).setVamt(this.tamt.getText().toString());
                myList.get(getAdapterPosition()).setVqty(entered);
                myList.get(getAdapterPosition()).setValue(this.tamt.getText().toString());
            }
            } catch (NumberFormatException e) {
            }

        }
    }


    public AdapterCashSale(ArrayList<ModelRecord> myList, Activity activity) {
        this.myList = myList;
        this.activity = activity;
        list_itemarray=new ArrayList<>();
    }

    @Override
    public AdapterCashSale.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        sp = PreferenceManager.getDefaultSharedPreferences(activity);
        editor = sp.edit();

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_cash_sale, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterCashSale.MyViewHolder holder, final int position) {
        // The two EditTexts only show the model's values here: the watchers above skip text set
        // while binding, so they neither recompute the model nor disable a field. Both are enabled
        // so the row keyboard opens on either, also in a holder that was typed into before.
        final ModelRecord model = myList.get(position);
        holder.txtProduct.setText(model.getIdesc());
        holder.tqty.setText(model.getVqty());
        holder.tamt.setText(model.getVamt());
        holder.binding = true;
        holder.txtQty.setText(model.getVqty());
        holder.txtAmount.setText(model.getVamt());
        holder.binding = false;
        holder.txtQty.setEnabled(true);
        holder.txtAmount.setEnabled(true);

    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Replaces list_itemarray and adds four strings per row: ino, vqty, rate and vamt with ":"
     * appended, so ino "7", vqty "4.00", rate "25" and vamt "100" add "7", "4.00", "25", "100:".
     * Rows where either figure is exactly "0" are left out.
     */
    public List<String> get_item() {
        list_itemarray=new ArrayList<>();
        for (int i = 0; i < myList.size(); i++) {
            ModelRecord modelRecord =   myList.get(i);
            String idesc = modelRecord.getIdesc();
            String ino = modelRecord.getIno();
            String rate = modelRecord.getRate();
            String value = modelRecord.getValue();

            String vamt = modelRecord.getVamt();
            String vqty = modelRecord.getVqty();
            if((!vamt.equals("0")) && (!vqty.equals("0"))){
                list_itemarray.add(ino);
                list_itemarray.add(vqty);
                list_itemarray.add(rate);
                list_itemarray.add(vamt+":");
            }

        }

        return list_itemarray;
    }
}
