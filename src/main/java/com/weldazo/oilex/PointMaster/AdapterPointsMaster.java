/*
 * Shows one editable row per stock group and keeps the edits in the row models so they can later
 * be read back as a single text string. Each row shows a group name and four editable fields, and
 * text watchers write every change into the Stockvalue at the holder's current adapter position.
 * Because myViewHolder is a static class, the rows live in the static recyclerList, which each new
 * adapter overwrites and every holder reads. get_item walks that list and builds the combined
 * string from the current values, including any edits.
 */
package com.weldazo.oilex.PointMaster;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.oilex.R;
import com.weldazo.oilex.Retrofit_Classes.APiInterface;

import java.util.ArrayList;
import java.util.List;

public class AdapterPointsMaster extends RecyclerView.Adapter<AdapterPointsMaster.myViewHolder> {
    ProgressDialog pdialog;
    Context context;
    int p;
    String lgroup,pqty,pvalue;
    String lgroup0,pqty0,pvalue0;
    String lgroup1,pqty1,pvalue1;
    String lgroup2,pqty2,pvalue2;
    String lgroup3,pqty3,pvalue3;
    String lgroup4,pqty4,pvalue4;
    String lgroup5,pqty5,pvalue5;
    String lgroup6,pqty6,pvalue6;
    APiInterface apiInterface;
    /**
     * Static so the static view holder's watchers can reach it; if two adapters exist at once,
     * both use whichever list was passed last.
     */
    public static List<ModelPointsMaster.Stockvalue> recyclerList;
    private LayoutInflater inflater;
    SharedPreferences.Editor editor;
    SharedPreferences pref;
    ArrayList<String> saveList;
    customButtonListener customListner;


    public void setCustomButtonListner(customButtonListener listener) {
        this.customListner = listener;
    }

    public AdapterPointsMaster(ArrayList<ModelPointsMaster.Stockvalue> recyclerList, Context context) {
        AdapterPointsMaster.recyclerList = recyclerList;
        this.context = context;
        inflater = LayoutInflater.from(context);
        saveList = new ArrayList< String>();
        // Opens the app-private preference file named "MyPref" through the application context.
        pref = context.getApplicationContext().getSharedPreferences("MyPref",Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    @Override
    public AdapterPointsMaster.myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_pointsmaster, parent, false);

        return new AdapterPointsMaster.myViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AdapterPointsMaster.myViewHolder holder, final int position) {
        // Only group is a TextView; the other four fields are EditTexts whose edits flow back into
        // this same model through the holder's watchers.
        final ModelPointsMaster.Stockvalue model = recyclerList.get(position);
        holder.text_group.setText( model.getGroup() );
        holder.txt_pqty.setText( model.getPqty());
        holder.txt_pvalue.setText( model.getPvalue());
        holder.txt_sqty.setText( model.getSmpqty());
        holder.txt_svalue.setText( model.getSmpvalue());

    }

    @Override
    public int getItemCount() {
        return recyclerList.size();
    }

    // Joins all rows into a single comma-separated string, each row terminated by ":"
    public List<String> get_item(){
        // saveList is recreated on each call, so output from an earlier call is never carried
        // over.
        saveList = new ArrayList<String>();

        ArrayList<String> rowValues = new ArrayList<>();
        for(int i=0;i<recyclerList.size();i++){
            ModelPointsMaster.Stockvalue model = recyclerList.get(i);
            String qty = model.getPqty();
            String value = model.getPvalue();
            String group = model.getGroup();
            String sqty = model.getSmpqty();
            String svalue = model.getSmpvalue();
            rowValues.add(qty);
            rowValues.add(value);
            rowValues.add(group);
            rowValues.add(sqty);
            rowValues.add(svalue);
            // Each row's values go in the order qty, value, group, sqty, svalue, and List.toString
            // joins them with ", ". For 5, 10, A, 2, 4 the row becomes "5, 10, A, 2, 4:," once the
            // brackets are removed. A null field appears as the text null.
            String rowText = rowValues.toString()+":,";
            String row = rowText.replace("[","").replace("]","");
            saveList.add(row);
            // saveList holds at most one growing string. Its toString joins the earlier text and
            // the new row with a comma, giving ",,", and the replace collapses that. A second row
            // of 6, 12, B, 3, 5 therefore yields "5, 10, A, 2, 4:, 6, 12, B, 3, 5:,". Brackets or
            // ",," inside field values are altered by the same replaces.
            String joined = saveList.toString();
            saveList.clear();
            String merged = joined.replace(",,", ",").replace("[","").replace("]","");
            saveList.add(merged);
            // Cleared so the next row starts from its own five values.
            rowValues.clear();
        }
        // An empty recyclerList returns an empty list, not a list holding an empty string.
        return saveList;
    }

    public interface customButtonListener {
        public void onButtonClickListner(ArrayList<String> pqty,String size);
    }


    public static class myViewHolder extends RecyclerView.ViewHolder {
        TextView text_group;
        EditText txt_pqty,txt_pvalue,txt_sqty,txt_svalue;
        ModelPointsMaster.Stockvalue model;

        public myViewHolder(View itemView) {
            super( itemView );
            text_group =  itemView.findViewById(R.id.text_group);
            txt_pqty =  itemView.findViewById(R.id.txt_pqty);
            txt_pvalue =  itemView.findViewById(R.id.txt_pvalue);
            txt_sqty =  itemView.findViewById(R.id.txt_sqty);
            txt_svalue =  itemView.findViewById(R.id.txt_svalue);

            txt_pqty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // getAdapterPosition gives the row this holder currently shows, so a recycled
                    // holder writes into the right model; the EditText's text is the same text
                    // that s carries.
                    ModelPointsMaster.Stockvalue model =  recyclerList.get(getAdapterPosition());
                    model.setPqty(txt_pqty.getText().toString());


                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            txt_pvalue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    ModelPointsMaster.Stockvalue model =  recyclerList.get(getAdapterPosition());
                    // Same pattern as the quantity watcher, writing the field's text into pvalue.
                    model.setPvalue(txt_pvalue.getText().toString());


                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            txt_sqty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    ModelPointsMaster.Stockvalue model =  recyclerList.get(getAdapterPosition());
                    // Writes into smpqty, which get_item reads as the fourth value of the row.
                    model.setSmpqty(txt_sqty.getText().toString());


                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            txt_svalue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    ModelPointsMaster.Stockvalue model =  recyclerList.get(getAdapterPosition());
                    // Writes into smpvalue, which get_item reads as the fifth and last value of
                    // the row.
                    model.setSmpvalue(txt_svalue.getText().toString());


                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });


        }
    }
}
