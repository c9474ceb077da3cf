/*
 * Lists names of Register_cityObject entries in groupitems rows and supports case-insensitive
 * filtering by name or id. groupList holds what is displayed, and mStringFilterList keeps the list
 * given at construction. Each filter pass therefore starts from the full list, and an empty query
 * restores it.
 */
package com.weldazo.oilex.CustomerActivity.IndentActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.weldazo.oilex.R;

import java.util.ArrayList;
import java.util.List;

public class Register_cityAdapter extends BaseAdapter implements Filterable {

    private AppCompatActivity activity;
    private LayoutInflater inflater;
    private List<Register_cityObject> groupList;

    private Context context;

    /**
     * groupList and mStringFilterList start as the same list reference.
     */
    public Register_cityAdapter(Context context, int textViewResourceId,
                               List<Register_cityObject> objects) {

        this.context = context;
        this.groupList = objects;
        mStringFilterList=objects;

    }

    @Override
    public int getCount() {
        return groupList.size();
    }

    @Override
    public Object getItem(int location) {
        return groupList.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is looked up once, on the first row.
        if (inflater == null)
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Reuses a recycled row when one is passed and inflates only when none is.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.groupitems, null);

        Register_cityObject m = groupList.get(position);

        TextView name = convertView.findViewById(R.id.groupname);
        name.setText(m.getName());

        return convertView;


    }
    ValueFilter valueFilter;
    List<Register_cityObject> mStringFilterList ;

    @Override
    public Filter getFilter() {
        // A single filter instance is created on first request and then reused.
        if (valueFilter == null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }
    /**
     * Returns the currently displayed list, so indexes match the positions shown after filtering.
     */
    public List<Register_cityObject> getModifyList(){
        return groupList;
    }

    /**
     * Custom Filter implementation for custom suggestions we provide.
     */
    private class ValueFilter extends Filter {
        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Both sides are upper-cased before comparing, so "ab" matches a name such as "Kabul".
            // Matches are copied into new objects carrying the same id and name.
            if (constraint != null && constraint.length() > 0) {
                List<Register_cityObject> filterList = new ArrayList<>();
                for (int i = 0; i < mStringFilterList.size(); i++) {
                    if ((mStringFilterList.get(i).getName().toUpperCase())
                            .contains(constraint.toString().toUpperCase())||(mStringFilterList.get(i).getId().toUpperCase())
                            .contains(constraint.toString().toUpperCase())) {
                        String id = mStringFilterList.get(i).getId();
                        String name = mStringFilterList.get(i).getName();
                        Register_cityObject match = new Register_cityObject(id,name);
                        filterList.add(match);
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                // A null or empty constraint returns the full original list.
                results.count = mStringFilterList.size();
                results.values = mStringFilterList;
            }
            return results;
        }
        //Invoked in the UI thread to publish the filtering results in the user interface.
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; swapping groupList and notifying redraws the rows with the
            // filtered entries.
            groupList = (ArrayList<Register_cityObject>) results.values;
            notifyDataSetChanged();
        }
    }
}
