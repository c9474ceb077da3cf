/*
 * Shows each item with an editable rate and writes edits straight back into the list's model
 * objects, which get_item later reads to build the save text. The watcher is attached once per
 * holder. It finds its target through the holder's model field, which onBindViewHolder re-points
 * on every bind.
 */
package com.weldazo.oilex.ItemRate;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.oilex.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterItemRate extends RecyclerView.Adapter<AdapterItemRate.MyViewHolder> {
    ArrayList<ModelItemRate.Stockvalue> myList;

    public AdapterItemRate(ArrayList<ModelItemRate.Stockvalue> myList) {
        this.myList = myList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_idesc;
        EditText txt_rate;
        /**
         * The item currently bound to this row, or null while the row is being bound.
         */
        ModelItemRate.Stockvalue model;

        public MyViewHolder(View itemView) {
            super(itemView);
            txt_idesc = itemView.findViewById(R.id.txt_idesc);
            txt_rate = itemView.findViewById(R.id.txt_rate);
            txt_rate.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    // Stores the trimmed text, so a typed 95.5 with surrounding spaces is kept as
                    // 95.5; skipped while model is null.
                    if (model != null) model.setRate(s.toString().trim());
                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_rate, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Cleared before setText so the watcher does not copy this item's rate into the row's
        // previous item, then set again so later typing edits this item.
        holder.model = null;
        holder.txt_idesc.setText(myList.get(position).getIdesc());
        holder.txt_rate.setText(myList.get(position).getRate());
        holder.model = myList.get(position);
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    // One "ino, rate:" entry per item, sent as the list's text like the points master's rows
    public List<String> get_item() {
        ArrayList<String> saveList = new ArrayList<>();
        for (ModelItemRate.Stockvalue model : myList) {
            // For example, ino 12 with rate 95.5 gives 12, 95.5: as one entry.
            saveList.add(model.getIno() + ", " + model.getRate() + ":");
        }
        return saveList;
    }
}
