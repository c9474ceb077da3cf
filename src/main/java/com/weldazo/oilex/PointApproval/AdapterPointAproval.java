/*
 * Shows pending point-redemption entries as a list and lets the user approve them one at a time
 * through the server. Each row shows the date, a customer or salesman name and the sum of two
 * point fields. Tapping a row stores that entry's transaction id in the shared trnid field and
 * opens a confirmation dialog. Approving calls approve, which sends the stored trnid with
 * connection settings from default shared preferences, removes the row on a success reply and
 * shows the server's message. approve reads sp, which is first set in onCreateViewHolder, so a
 * holder must have been created before it runs.
 */
package com.weldazo.oilex.PointApproval;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.oilex.R;
import com.weldazo.oilex.Retrofit_Classes.APIClient;
import com.weldazo.oilex.Retrofit_Classes.APiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdapterPointAproval extends RecyclerView.Adapter<AdapterPointAproval.MyViewHolder>{

    /**
     * This is the same list object the activity passes in, not a copy, so removals in approve
     * change the caller's list too.
     */
    ArrayList<ModelPointApproval.Ledger_Value> myList;
    private Activity activity;
    private APiInterface aPiInterface;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    ProgressDialog pdialog;
    String trnid;

    public AdapterPointAproval(ArrayList<ModelPointApproval.Ledger_Value> myList, Activity activity) {
        this.myList = myList;
        this.activity = activity;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tdate,txtName,txtPoint,txtSName,SPoints;
        LinearLayout llPointApproval;


        public MyViewHolder(View view) {
            super(view);
            tdate =  view.findViewById(R.id.tdate);
            txtName =  view.findViewById(R.id.txtName);
            txtPoint =  view.findViewById(R.id.txtPoint);
            llPointApproval =  view.findViewById(R.id.llPointApproval);
        }
    }

    @Override
    public AdapterPointAproval.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Preferences are fetched here, once per created holder, rather than in the constructor;
        // approve reads its connection settings from this sp.
        sp = PreferenceManager.getDefaultSharedPreferences(activity);
        editor = sp.edit();
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_pending_approval, parent, false);

        return new AdapterPointAproval.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AdapterPointAproval.MyViewHolder holder, final int position) {
        final ModelPointApproval.Ledger_Value model = myList.get(position);
        holder.tdate.setText( model.getTdate() );

        String name = model.getCname() ;
        String salesman = model.getSman();

        String points = model.getPoints();
        String smpoints = model.getSmpoints();

        // Fall back to the salesman name when there is no customer name
        if (name == null ||name.equals("") ){
            holder.txtName .setText( salesman );
        }else {
            holder.txtName.setText( name );
        }
        // Both point strings are parsed as doubles and added. Points "30" and smpoints "12.5" show
        // "42.5", while "10" and "5" show "15.0" because String.valueOf on a double keeps the
        // decimal. A null or non-numeric value throws here during binding.
        double total = ( (Double.parseDouble(smpoints)) + (Double.parseDouble(points)));
        holder.txtPoint.setText( String.valueOf( total ));

        holder.llPointApproval.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // trnid is one adapter-wide field that each row tap overwrites, so approve sends
                // the id stored by the most recent tap.
                trnid = model.getTrnid();

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("Are you sure you want to Approve?")
                        .setCancelable(false)
                        .setPositiveButton("Approve",  new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // position is the bound position captured when this listener was
                                // set, and approve removes that index from myList on success.
                                approve(position);
                            }
                        });
                builder.setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    public void approve(final int position) {
        // Each call builds a new progress dialog into pdialog; it is cancelable, so the user can
        // close it before the reply arrives.
        pdialog = new ProgressDialog( activity );
        pdialog.setCancelable( true );
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        aPiInterface = APIClient.getApiClient().create( APiInterface.class );
        // Server address, login, password and database name come from default shared preferences
        // under the keys ip, username, password and database; a missing key yields null.
        aPiInterface.reedeemapprove(sp.getString("ip",null),
                sp.getString("username",null),sp.getString("password",null),sp.getString("database",null),trnid)
                .enqueue(new Callback<Modelreedem>() {
                    @Override
                    public void onResponse(Call<Modelreedem> call, Response<Modelreedem> response) {
                        // For a non-success HTTP response body() is null, so reply.getSuccess()
                        // below throws and the catch shows the generic error toast.
                        final Modelreedem reply = response.body();
                        pdialog.dismiss();
                        try {
                            final String sucess=reply.getSuccess();
                            // only an approved entry leaves the list
                            if (sucess.equals("1")) {
                                myList.remove(position);
                                notifyItemRemoved(position);
                                // Items after the removed one shift down by one, so this range
                                // notify makes them rebind with their new positions.
                                notifyItemRangeChanged(position,myList.size());
                            }
                            // The server's message is shown in a dialog whether or not the
                            // approval succeeded.
                            AlertDialog.Builder builder = new AlertDialog.Builder( activity);
                            builder.setMessage( reply.getMessage() );
                            builder.setCancelable( true );
                            builder.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            // Both branches toast the server message once the user
                                            // closes the dialog.
                                            if(sucess.equals("1")){
                                                Toast.makeText(activity,reply.getMessage(),Toast.LENGTH_SHORT).show();
                                                pdialog.dismiss();


                                            } else {
                                                Toast.makeText(activity,reply.getMessage(),Toast.LENGTH_SHORT).show();
                                                pdialog.dismiss();
                                            }

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } catch (Exception e) {
                            Toast.makeText(activity, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onFailure(Call<Modelreedem> call, Throwable t) {
                        // Transport failures, such as having no connection, end here, and the row
                        // stays in the list.
                        Toast.makeText(activity, "Network Issues", Toast.LENGTH_SHORT).show();
                        pdialog.dismiss();
                    }
                });

    }

}
