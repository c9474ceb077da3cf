/*
 * Lists a customer's indents. Each row shows the date, vehicle, fuel quantity or value, cash and
 * remarks, and the row's optional sections are shown or hidden from the record's fields. Edit
 * opens IndentActivity filled from the row and closes the current screen. Remove asks for
 * confirmation, then POSTs the indent id and the stored connection settings with Volley. Only a
 * "success" of "1" in the JSON reply removes the row from the list. The progress dialog is kept in
 * a field and closed on every outcome of the request.
 */
package com.weldazo.oilex.CustomerActivity.IndentActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.weldazo.oilex.R;
import com.weldazo.oilex.WebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Indent rows backed by a list that the removal callback changes in place.
 */
public class AdpaterIndentList extends RecyclerView.Adapter<AdpaterIndentList.MyViewHolder> {

    ArrayList<ModelIndentlist.StockValue> myList;
    SharedPreferences sp;
    private Activity activity;
    /**
     * Progress dialog of the latest removal request; every reply path, success, parse error or
     * Volley error, dismisses it.
     */
    ProgressDialog pdialog;

    public AdpaterIndentList(ArrayList<ModelIndentlist.StockValue> myList, Activity activity) {
        this.myList = myList;
        this.activity = activity;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txt_date, txt_vehicle, txt_qty, txt_cash, txt_remarks, txt_s_qty;
        LinearLayout ll;
        LinearLayout linear_cash, linear_amount, linear_remarks, linear_pname;
        ImageButton remove, edit;

        public MyViewHolder(View view) {
            super(view);
            txt_date = view.findViewById(R.id.txt_date);
            txt_vehicle = view.findViewById(R.id.txt_vehicle);
            txt_qty = view.findViewById(R.id.txt_qty);
            txt_cash = view.findViewById(R.id.txt_cash);
            txt_s_qty = view.findViewById(R.id.txt_s_qty);

            txt_remarks = view.findViewById(R.id.txt_remarks);
            ll = view.findViewById(R.id.ll);
            linear_cash = view.findViewById(R.id.linear_cash);
            linear_amount = view.findViewById(R.id.linear_amount);
            linear_remarks = view.findViewById(R.id.linear_remarks);
            linear_pname = view.findViewById(R.id.linear_pname);
            remove = view.findViewById(R.id.remove);
            edit = view.findViewById(R.id.edit);
            // The product-name section is hidden for every row as soon as the holder is built.
            linear_pname.setVisibility(View.GONE);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        sp = PreferenceManager.getDefaultSharedPreferences(activity);
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_indentlist, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ModelIndentlist.StockValue model = myList.get(position);

        holder.txt_vehicle.setText(model.getRname());
        // An empty remarks string hides the remarks section; any other value shows it.
        if (model.getRemarks().equals("")) {
            holder.linear_remarks.setVisibility(View.GONE);
        } else {
            holder.linear_remarks.setVisibility(View.VISIBLE);
        }
        holder.txt_remarks.setText(model.getRemarks());

        // The buy code picks which fuel figure is shown and how. Code 1 is the diesel quantity,
        // for example "20" becomes "20 Ltr.". Code 2 is the diesel value, for example "500"
        // becomes "Rs. 500/-". Codes 3 and 4 do the same for petrol. Code 0 means no fuel, so the
        // amount section is hidden and both labels are cleared.
        if (model.getBuy().equals("1")) {
            holder.txt_qty.setText(model.getDieselqty() + " Ltr.");
            holder.linear_amount.setVisibility(View.VISIBLE);
            holder.txt_s_qty.setText("Diesel :");
        } else if (model.getBuy().equals("2")) {
            holder.txt_qty.setText("Rs. " + model.getDieselval() + "/-");
            holder.linear_amount.setVisibility(View.VISIBLE);
            holder.txt_s_qty.setText("Diesel :");
        } else if (model.getBuy().equals("3")) {
            holder.txt_qty.setText(model.getPetrolqty() + " Ltr.");
            holder.linear_amount.setVisibility(View.VISIBLE);
            holder.txt_s_qty.setText("Petrol :");
        } else if (model.getBuy().equals("4")) {
            holder.txt_qty.setText("Rs. " + model.getPetrolval() + "/-");
            holder.linear_amount.setVisibility(View.VISIBLE);
            holder.txt_s_qty.setText("Petrol :");
        } else if (model.getBuy().equals("0")) {
            holder.txt_qty.setText("");
            holder.linear_amount.setVisibility(View.GONE);
            holder.txt_s_qty.setText("");
        }

        holder.txt_date.setText(model.getTdate());
        // Cash is compared as the string "0". Only that exact text hides the cash section; "0.00",
        // for example, would still show.
        if (model.getCash().equals("0")) {
            holder.linear_cash.setVisibility(View.GONE);
        } else {
            holder.linear_cash.setVisibility(View.VISIBLE);
        }
        holder.txt_cash.setText(model.getCash());

        // Rows whose posted flag is "Y" lose their edit and remove buttons, so posted indents
        // cannot be changed from this list.
        if (model.getPosted().equals("Y")) {
            holder.remove.setVisibility(View.GONE);
            holder.edit.setVisibility(View.GONE);
        } else {
            holder.remove.setVisibility(View.VISIBLE);
            holder.edit.setVisibility(View.VISIBLE);
        }

        // Passes every editable field of the row, plus an "indent" marker extra, to
        // IndentActivity. The host activity is then finished, so it is gone rather than waiting
        // behind the edit screen.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, IndentActivity.class);
                intent.putExtra("indid", model.getIndid());
                intent.putExtra("date", model.getTdate());
                intent.putExtra("vehicle", model.getRname());
                intent.putExtra("dieselqty", model.getDieselqty());
                intent.putExtra("dieselval", model.getDieselval());
                intent.putExtra("petrolqty", model.getPetrolqty());
                intent.putExtra("petrolval", model.getPetrolval());
                intent.putExtra("cash", model.getCash());
                intent.putExtra("remarks", model.getRemarks());
                intent.putExtra("buy", model.getBuy());
                intent.putExtra("indent", "indent");
                activity.startActivity(intent);
                activity.finish();
            }
        });

        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmRemove();
            }

            // Asks for confirmation first. Choosing No only cancels the dialog, and no request is
            // sent.
            private void confirmRemove() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Do you want delete?");
                builder.setMessage("");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        removeIndent();
                    }

                    private void removeIndent() {
                        pdialog = new ProgressDialog(activity);
                        pdialog.setCancelable(true);
                        pdialog.setMessage("Loading...");
                        pdialog.setIndeterminate(false);
                        pdialog.show();

                        // The reply must be JSON with "success" and "message" strings. If either
                        // key is missing, getString throws JSONException, which is caught and only
                        // closes the progress dialog.
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.REMOVE_INDENT,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            String success = jsonObject.getString("success");
                                            String message = jsonObject.getString("message");
                                            pdialog.dismiss();
                                            // With "1" the row is removed at the position captured
                                            // when this row was bound, and the whole list is
                                            // redrawn. With any other value the dialog closes and
                                            // the list stays as it was.
                                            if (success.equals("1")) {
                                                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                                                myList.remove(position);
                                                notifyDataSetChanged();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            pdialog.dismiss();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                pdialog.dismiss();
                            }
                        }) {
                            // Volley sends these as form parameters of the POST. A preference that
                            // was never stored is read with a default of null.
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> params = new HashMap<>();
                                params.put("indid", model.getIndid());
                                params.put("ip", sp.getString("ip", null));
                                params.put("username", sp.getString("username", null));
                                params.put("password", sp.getString("password", null));
                                params.put("database", sp.getString("database", null));
                                params.put("acno", sp.getString("acno", null));
                                return params;
                            }
                        };

                        // Creates a new request queue for each removal. The retry policy sets a
                        // 10000 ms timeout with Volley's default retry count and backoff
                        // multiplier.
                        RequestQueue requestQueue = Volley.newRequestQueue(activity);
                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        requestQueue.add(stringRequest);
                    }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Same replacement as the day-report adapter: the rows are copied into a new list, so the
     * caller's list is not changed by later removals.
     */
    public void setFilter(ArrayList<ModelIndentlist.StockValue> newList) {
        myList = new ArrayList<>();
        myList.addAll(newList);
        notifyDataSetChanged();
    }
}
