/*
 * Feeds a plain ListView one line of text per ModelCname, using the platform's simple one-line row
 * layout.
 */
package com.weldazo.oilex.DashboardActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldazo.oilex.VehicleListActivity.ModelCname;

import java.util.List;

public class AdapterCname extends BaseAdapter {
    Context context;
    List<ModelCname> myList;

    /**
     * Keeps the caller's list itself, so the count and rows follow that list's current contents.
     */
    public AdapterCname(Context context, List<ModelCname> myList) {
        this.context = context;
        this.myList = myList;
    }

    @Override
    public int getCount() {
        return myList.size();
    }

    @Override
    public Object getItem(int position) {
        return myList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row; a reused row just gets new text, showing
        // each entry's site id.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(myList.get(position).getSiteid());
        return convertView;
    }
}
