/*
 * Binds a list of indent records to rows of the single_indentlist layout in a RecyclerView. The
 * activity passes the list to the constructor and can swap it later through setFilter, which
 * copies the given records into a new list and redraws every row. For each row, onBindViewHolder
 * decides whether the remarks, fuel and cash sections are visible from the record's values. The
 * buy code picks the fuel line's label and unit. The remove and edit buttons are hidden on every
 * row.
 */
package com.weldazo.oilex.IndentAdminActivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.oilex.R;

import java.util.ArrayList;

public class AdapterIndentAdmin extends RecyclerView.Adapter<AdapterIndentAdmin.MyViewHolder> {

    /**
     * Rows are read from this list by position. setFilter replaces it with a new list, so the list
     * passed to the constructor is no longer read after the first filter.
     */
    ArrayList<ModelIndentAdmin.StockValue> myList;
    private Activity activity;
    SharedPreferences sp;
    ProgressDialog pdialog;

    public AdapterIndentAdmin(ArrayList<ModelIndentAdmin.StockValue> myList, Activity activity) {
        this.myList = myList;
        this.activity = activity;
    }

    /**
     * Looks up a row's views once per inflated row, so binding a recycled row does not search the
     * view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_date,txt_vehicle,txt_qty,txt_cash,txt_s_qty,txt_remarks,txt_partname;
        LinearLayout ll,linear_cash,linear_amount,linear_remarks,linear_pname;
        ImageButton remove,edit;

        public MyViewHolder(View view) {
            super(view);

            txt_date = view.findViewById(R.id.txt_date);
            txt_vehicle = view.findViewById(R.id.txt_vehicle);
            txt_qty = view.findViewById(R.id.txt_qty);
            txt_cash = view.findViewById(R.id.txt_cash);
            txt_s_qty = view.findViewById(R.id.txt_s_qty);
            txt_remarks = view.findViewById(R.id.txt_remarks);
            linear_pname = view.findViewById(R.id.linear_pname);

            ll = view.findViewById(R.id.ll);
            linear_cash = view.findViewById(R.id.linear_cash);
            linear_amount = view.findViewById(R.id.linear_amount);
            linear_remarks = view.findViewById(R.id.linear_remarks);

            remove = view.findViewById(R.id.remove);
            edit = view.findViewById(R.id.edit);

            txt_partname = view.findViewById(R.id.txt_partname);



            // Both buttons are hidden for every row, so these rows only display data.
            remove.setVisibility(View.GONE);
            edit.setVisibility(View.GONE);
        }
    }

    @Override
    public AdapterIndentAdmin.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        sp = PreferenceManager.getDefaultSharedPreferences(activity);

        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_indentlist, parent, false);
        return new AdapterIndentAdmin.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterIndentAdmin.MyViewHolder holder, int position) {
        final ModelIndentAdmin.StockValue indent = myList.get(position);

        holder.txt_vehicle.setText(indent.getRname());

        // Each branch sets visibility explicitly because a recycled holder keeps the previous
        // row's state. An empty remarks string hides the remarks section.
        if(indent.getRemarks().equals(""))
        {
            holder.linear_remarks.setVisibility(View.GONE);
        }
        else {
            holder.linear_remarks.setVisibility(View.VISIBLE);
        }
        holder.txt_remarks.setText(indent.getRemarks());

        // buy: 1/2 = diesel by litres/amount, 3/4 = petrol by litres/amount, 0 = no fuel
        if (indent.getBuy().equals("1"))
        {
            // For example, buy "1" with dieselqty "20" shows "20 Ltr." beside the label "Diesel
            // :".
            holder.txt_qty.setText(indent.getDieselqty()+" Ltr.");
            holder.linear_amount.setVisibility(View.VISIBLE);
            holder.txt_s_qty.setText("Diesel :");
        }
        else if (indent.getBuy().equals("2"))
        {
            // For example, buy "2" with dieselval "1500" shows "Rs. 1500/-" beside the label
            // "Diesel :".
            holder.txt_qty.setText("Rs. "+indent.getDieselval()+"/-");
            holder.linear_amount.setVisibility(View.VISIBLE);
            holder.txt_s_qty.setText("Diesel :");
        }
        else if (indent.getBuy().equals("3"))
        {
            holder.txt_qty.setText(indent.getPetrolqty()+" Ltr.");
            holder.linear_amount.setVisibility(View.VISIBLE);
            holder.txt_s_qty.setText("Petrol :");
        }
        else if (indent.getBuy().equals("4"))
        {
            holder.txt_qty.setText("Rs. "+indent.getPetrolval()+"/-");
            holder.linear_amount.setVisibility(View.VISIBLE);
            holder.txt_s_qty.setText("Petrol :");
        }
        else if (indent.getBuy().equals("0"))
        {
            // Code "0" clears both texts and hides the amount section. A code outside "0" to "4"
            // sets none of these three views, so the row keeps whatever its holder last showed.
            holder.txt_qty.setText("");
            holder.linear_amount.setVisibility(View.GONE);
            holder.txt_s_qty.setText("");
        }

        holder.txt_date.setText(indent.getTdate());

        // Only the exact string "0" hides the cash section; any other value, including an empty
        // string, shows it.
        if(indent.getCash().equals("0")){
            holder.linear_cash.setVisibility(View.GONE);
        }
        else {
            holder.linear_cash.setVisibility(View.VISIBLE);
        }
        holder.txt_cash.setText(indent.getCash());

        holder.txt_partname.setText(indent.getCname());


    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Used for search results and also to restore the full list when the search collapses.
     * notifyDataSetChanged redraws all rows because no per-item difference is computed.
     */
    public void setFilter(ArrayList<ModelIndentAdmin.StockValue> modellist){
        myList = new ArrayList<>();
        myList.addAll(modellist);
        notifyDataSetChanged();
    }
}
