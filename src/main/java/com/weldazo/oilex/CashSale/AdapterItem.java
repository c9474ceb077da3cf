/*
 * Lists the item entries of a ModelCashSale response by description. Tapping a row passes that
 * entry's ino, idesc and rate to the registered listener, with the fixed text "valeu" as last
 * argument. setFilter swaps in a copy of a given list and redraws the whole list, which lets the
 * caller narrow what is shown without changing its own list.
 */
package com.weldazo.oilex.CashSale;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.oilex.R;

import java.util.ArrayList;

public class AdapterItem extends RecyclerView.Adapter<AdapterItem.MyViewHolder> {
    customButtonListener customListner;
    ArrayList<ModelCashSale.Ledger_Value> myList ;
    private Activity activity;
    String ino;

    public void setCustomButtonListner(customButtonListener listener) {
        this.customListner = listener;
    }


    public AdapterItem(ArrayList<ModelCashSale.Ledger_Value> myList, Activity activity) {
        this.myList = myList;
        this.activity = activity;
    }

    @Override
    public AdapterItem.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_all_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterItem.MyViewHolder holder, final int position) {
        final ModelCashSale.Ledger_Value model = myList.get(position);
        holder.txt_item.setText(model.getIdesc());

        // The listener captures the entry bound at this moment, so a recycled holder reports the
        // entry it currently shows; with no listener set a tap does nothing.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String ino=model.getIno();
                String idesc=model.getIdesc();
                String rate=model.getRate();
                if (customListner != null) {
                    customListner.onButtonClickListner(ino,idesc,rate,"valeu");
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Copies the elements into a new list, so later changes to the argument are not seen until
     * setFilter is called again.
     */
    public void setFilter(ArrayList<ModelCashSale.Ledger_Value> listitem) {
        myList =new ArrayList<>();
        myList.addAll(listitem);
        notifyDataSetChanged();
    }

    public interface customButtonListener {

        public void onButtonClickListner(String ino, String idesc, String rate, String value);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_item;
        LinearLayout llItem;

        public MyViewHolder(View itemView) {
            super(itemView);
            txt_item= itemView.findViewById(R.id.txt_item);
            llItem = itemView.findViewById(R.id.llItem);

        }
    }
}
