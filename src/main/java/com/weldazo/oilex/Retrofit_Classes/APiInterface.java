/*
 * Declares the server endpoints as Retrofit calls. Each method issues a form-encoded POST to a
 * relative path resolved against the base URL that `APIClient` configures, and each `@Field`
 * becomes one form parameter. Callers build an implementation with
 * `APIClient.getApiClient().create(APiInterface.class)` and enqueue the returned `Call`. The
 * declared type argument tells Retrofit which model to build from the response body. Most methods
 * also carry the same four connection fields: `ip`, `username`, `password` and `database`. Several
 * methods post list data as one text field named `list1`.
 */
package com.weldazo.oilex.Retrofit_Classes;

import com.weldazo.oilex.CashSale.Model;
import com.weldazo.oilex.CashSale.ModelCashSale;
import com.weldazo.oilex.CustomerActivity.DayReport.ModelDayReport;
import com.weldazo.oilex.CustomerActivity.IndentActivity.ModelIndentlist;
import com.weldazo.oilex.CustomerActivity.OutSlipActivity.ModelOutSlip;
import com.weldazo.oilex.CustomerActivity.OwnVehicleActivity.ModelOwnVehicle;
import com.weldazo.oilex.CustomerActivity.OwnVehicleActivity.ModelRecyclerList;
import com.weldazo.oilex.CustomerActivity.Point.ModelSummaryPoint;
import com.weldazo.oilex.CustomerActivity.Point.ModelTotalPoint;
import com.weldazo.oilex.CustomerActivity.VehicleSumDetail.ModelVehSumDetail;
import com.weldazo.oilex.CustomerActivity.VehicleSummery.ModelVehSumMnt;
import com.weldazo.oilex.DashboardActivity.ModelDashboard;
import com.weldazo.oilex.DashboardDetailActivity.ModelDash;
import com.weldazo.oilex.Day_Summary_One.Model_DayONe;
import com.weldazo.oilex.Day_Summary_Two.Model_DayTwo;
import com.weldazo.oilex.DelModify.GetDelModify;
import com.weldazo.oilex.Home.GetDeal;
import com.weldazo.oilex.IndentAdminActivity.ModelIndentAdmin;
import com.weldazo.oilex.ItemRate.ModelItemRate;
import com.weldazo.oilex.Ledger.Model_Ledger;
import com.weldazo.oilex.LedgerMntActivity.ModelLedgermnt;
import com.weldazo.oilex.Ledger_Details.Model_Ledger_details;
import com.weldazo.oilex.Ledger_Details1.Model_Ledger_details1;
import com.weldazo.oilex.MeterReadActivity.ModelMeterRead;
import com.weldazo.oilex.MyOutStanding.Get_Outstanding;
import com.weldazo.oilex.MyOutStanding.Get_Outstanding1;
import com.weldazo.oilex.MyOutStanding_Two.Model_Deal_Two;
import com.weldazo.oilex.Notification.ModelNotification;
import com.weldazo.oilex.PointApproval.ModelPointApproval;
import com.weldazo.oilex.PointApproval.Modelreedem;
import com.weldazo.oilex.PointMaster.ModelPointsMaster;
import com.weldazo.oilex.Summary.ModelSummary;
import com.weldazo.oilex.TrialBalDetailActivity.ModelTrialbalDet;
import com.weldazo.oilex.TrialbalanceActivity.GeterTrialbalance;
import com.weldazo.oilex.VehicleListActivity.ModelVehicle;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface APiInterface {
    /**
     * Sends only `swid`, and reads the reply into `Getter_Login`.
     */
    @FormUrlEncoded
    @POST("checkswid.php")
    Call<Getter_Login> login_confirm(@Field("swid") String swid);

    /**
     * Sends seven fields: `fcmid`, `swid` and `mobile`, then the four connection fields.
     */
    @FormUrlEncoded
    @POST("checkuser.php")
    Call<Getter_Login> login_user(@Field("fcmid")String fcmid,@Field("swid")String swid, @Field("mobile") String mobile,
                                  @Field("ip") String ip, @Field("username") String username,
                                  @Field("password") String password, @Field("database") String database);

    /**
     * Sends none of the connection fields. Its six fields are `fcmid`, `swid`, `pin`, `acno`,
     * `smanid` and `mobile`.
     */
    @FormUrlEncoded
    @POST("pin_confirm.php")
    Call<Getter_Login> varify_user(@Field("fcmid") String fcmid,@Field("swid") String swid, @Field("pin") String pin
            , @Field("acno") String acno,@Field("smanid") String smanid,@Field("mobile") String mobile);
    /**
     * Sends only `username`.
     */
    @FormUrlEncoded
    @POST("app_login_delete.php")
    Call<Getter_Login> login_confirm_delete(@Field("username") String username);

    /**
     * Sends only the four connection fields.
     */
    @FormUrlEncoded
    @POST("get_dmreq.php")
    Call<Getter_Login> Get_RecordApi(@Field("ip") String ip,@Field("username") String username,@Field("password") String password,
                                     @Field("database") String database);
    /**
     * Adds `status` and `reqid` after the connection fields.
     */
    @FormUrlEncoded
    @POST("insert_status.php")
    Call<Getter_Login> Insert_Status(@Field("ip") String ip, @Field("username") String username, @Field("password") String password,
                                     @Field("database") String database, @Field("status") String status, @Field("reqid") String reqid);
    /**
     * Here `acno` and `admin` come before the connection fields. The server receives values by
     * field name, not by position.
     */
    @FormUrlEncoded
    @POST("get_vehiclelist.php")
    Call<ModelVehicle> getVehiclelist(@Field("acno") String acno, @Field("admin") String admin, @Field("ip") String ip, @Field("username") String username,
                                      @Field("password") String password, @Field("database") String database);
    /**
     * Adds a `type` field after the connection fields.
     */
    @FormUrlEncoded
    @POST("get_item.php")
    Call<ModelRecyclerList> get_item(@Field("ip") String ip, @Field("username") String username,
                                     @Field("password") String password, @Field("database") String database,
                                     @Field("type") String type);

    /**
     * Sends only the connection fields.
     */
    @FormUrlEncoded
    @POST("get_item_rate.php")
    Call<ModelItemRate> get_item_rate(@Field("ip") String ip, @Field("username") String username,
                                      @Field("password") String password, @Field("database") String database);

    /**
     * The Java parameter is named `list`, but the wire name comes from the annotation, so the
     * value is sent as `list1`.
     */
    @FormUrlEncoded
    @POST("update_rate.php")
    Call<Getter_Login> update_rate(@Field("ip") String ip, @Field("username") String username,
                                   @Field("password") String password, @Field("database") String database, @Field("list1") String list);

    /**
     * Sends `acno` and `tdate` as text, followed by the connection fields.
     */
    @FormUrlEncoded
    @POST("get_dayreport.php")
    Call<ModelDayReport> getDayReport(@Field("acno") String acno, @Field("tdate") String tdate,
                                      @Field("ip") String ip, @Field("username") String username,
                                      @Field("password") String password, @Field("database") String database);

    /**
     * Posts the same path and fields as `getIndentAdmin`. Retrofit picks the response converter
     * from the declared return type, so one reply is read into `ModelIndentlist` here and into
     * `ModelIndentAdmin` there.
     */
    @FormUrlEncoded
    @POST("get_indentlist.php")
    Call<ModelIndentlist> getIndent(@Field("acno") String acno, @Field("tdate") String tdate, @Field("ip") String ip, @Field("username") String username,
                                    @Field("password") String password, @Field("database") String database);

    /**
     * Same request as `getIndent`, read into `ModelIndentAdmin`.
     */
    @FormUrlEncoded
    @POST("get_indentlist.php")
    Call<ModelIndentAdmin> getIndentAdmin(@Field("acno") String acno, @Field("tdate") String tdate, @Field("ip") String ip, @Field("username") String username,
                                          @Field("password") String password, @Field("database") String database);

    /**
     * Uses the same field set as `getIndent`, posted to a different path.
     */
    @FormUrlEncoded
    @POST("get_outslip.php")
    Call<ModelOutSlip> getOutSlip(@Field("acno") String acno, @Field("tdate") String tdate, @Field("ip") String ip, @Field("username") String username,
                                      @Field("password") String password, @Field("database") String database);

    /**
     * Has the same field order as `getVehiclelist`, but a different path and model.
     */
    @FormUrlEncoded
    @POST("get_ownvehicle.php")
    Call<ModelOwnVehicle> getownVehiclelist(@Field("acno") String acno, @Field("admin") String admin, @Field("ip") String ip, @Field("username") String username,
                                            @Field("password") String password, @Field("database") String database);
    /**
     * Sends `acno` last, after the connection fields.
     */
    @FormUrlEncoded
    @POST("get_ledgermnt.php")
    Call<ModelVehSumMnt> getVehiclesummnt(@Field("ip") String ip, @Field("username") String username,
                                          @Field("password") String password, @Field("database") String database, @Field("acno") String acno);

    /**
     * Sends only the connection fields.
     */
    @FormUrlEncoded
    @POST("get_delmodify.php")
    Call<GetDelModify> Get_DelModify(@Field("ip") String ip, @Field("username") String username,
                                     @Field("password") String password, @Field("database") String database);

    /**
     * Sends nine fields. `points` is text, so the caller decides how the number is formatted. The
     * reply uses the same `ModelTotalPoint` type as `totalPoint`.
     */
    @FormUrlEncoded
    @POST("redeem_points.php")
    Call<ModelTotalPoint> redeemset(@Field("ip") String ip, @Field("username") String username,
                                    @Field("password") String password, @Field("database") String database, @Field("swid") String swid,
                                    @Field("acno") String acno, @Field("sman") String sman, @Field("type") String type, @Field("points") String points);

    /**
     * Sends only the connection fields.
     */
    @FormUrlEncoded
    @POST("get_redeem_pending.php")
    Call<ModelPointApproval> reedeemPending(@Field("ip") String ip, @Field("username") String username,
                                            @Field("password") String password, @Field("database") String database);

    /**
     * Adds `acno` and `ord_type` after the connection fields.
     */
    @FormUrlEncoded
    @POST("get_ledgermnt1.php")
    Call<ModelLedgermnt> getLedgermnt(@Field("ip") String ip, @Field("username") String username,
                                      @Field("password") String password, @Field("database") String database, @Field("acno") String acno, @Field("ord_type") String ord_type);

    /**
     * Sends only the connection fields.
     */
    @FormUrlEncoded
    @POST("ledger_accounts.php")
    Call<Model_Ledger> getLedger(@Field("ip") String ip, @Field("username") String username,
                                 @Field("password") String password, @Field("database") String database);

    /**
     * Sends eight fields: the connection fields, then `cname`, `acno`, `mnt` and `ord_type`.
     */
    @FormUrlEncoded
    @POST("ledger_details1.php")
    Call<Model_Ledger_details> getLedger_details(@Field("ip") String ip, @Field("username") String username,
                                                 @Field("password") String password, @Field("database") String database, @Field("cname") String cname,
                                                 @Field("acno") String acno, @Field("mnt") String mnt, @Field("ord_type") String ord_type);

    /**
     * Sends the same seven fields as `totalPoint`, posted to a different path and read into
     * `ModelSummaryPoint`.
     */
    @FormUrlEncoded
    @POST("points_summary.php")
    Call<ModelSummaryPoint> summaryPoint(@Field("ip") String ip, @Field("username") String username,
                                         @Field("password") String password, @Field("database") String database, @Field("acno") String acno, @Field("sman") String sman,
                                         @Field("type") String type);

    /**
     * Adds `trnid` after the connection fields.
     */
    @FormUrlEncoded
    @POST("redeem_approved.php")
    Call<Modelreedem> reedeemapprove(@Field("ip") String ip, @Field("username") String username,
                                     @Field("password") String password, @Field("database") String database, @Field("trnid") String trnid);

    /**
     * Sends the connection fields plus `acno`, `sman` and `type`.
     */
    @FormUrlEncoded
    @POST("total_points.php")
    Call<ModelTotalPoint> totalPoint(@Field("ip") String ip, @Field("username") String username,
                                     @Field("password") String password, @Field("database") String database, @Field("acno") String acno, @Field("sman") String sman,
                                     @Field("type") String type);

    /**
     * Sends twelve fields, in this order: `fcmid`, `swid`, `mobile`, the connection fields,
     * `cname`, `email`, `add1`, `add2` and `add3`.
     */
    @FormUrlEncoded
    @POST("signup.php")
    Call<Getter_Login> signup(@Field("fcmid") String fcmid, @Field("swid") String swid, @Field("mobile") String mobile,
                            @Field("ip") String ip, @Field("username") String username, @Field("password") String password,
                            @Field("database") String database, @Field("cname") String cname, @Field("email") String email,
                            @Field("add1") String add1, @Field("add2") String add2, @Field("add3") String add3);

    /**
     * Sends only `fcmid`, `swid` and `mobile`, with no connection fields.
     */
    @FormUrlEncoded
    @POST("adminlogin.php")
    Call<Getter_Login> admin_login(@Field("fcmid") String fcmid, @Field("swid") String swid, @Field("mobile") String mobile);


    /**
     * Sends only `swid` and `vtype`.
     */
    @FormUrlEncoded
    @POST("dbk2.php")
    Call<Model_DayONe> getDayOne(@Field("swid") String swid, @Field("vtype") String vtype);

    /**
     * Has the same two fields as `getDayOne`, posted to a different path and model.
     */
    @FormUrlEncoded
    @POST("dbk3.php")
    Call<Model_DayTwo> getDayTwo(@Field("swid") String swid, @Field("vtype") String vtype);

    /**
     * Sends only `swid`, but the reply is read into `GeterTrialbalance`, the same type as
     * `getTrialBalance`.
     */
    @FormUrlEncoded
    @POST("dbk1.php")
    Call<GeterTrialbalance> getDaySummary1(@Field("swid") String swid);

    /**
     * Sends only `swid`.
     */
    @FormUrlEncoded
    @POST("deal.php")
    Call<GetDeal> get_deal(@Field("swid") String swid);

    /**
     * Shares its path and single field with `get_outstaning_two`. Only the declared model differs.
     */
    @FormUrlEncoded
    @POST("outstand2.php")
    Call<Get_Outstanding1> get_outstaning1(@Field("swid") String swid);


    /**
     * Same request as `get_outstaning1`, read into `Model_Deal_Two`.
     */
    @FormUrlEncoded
    @POST("outstand2.php")
    Call<Model_Deal_Two> get_outstaning_two(@Field("swid") String swid);

    /**
     * Sends `swid` and `cname`.
     */
    @FormUrlEncoded
    @POST("ledger_details2.php")
    Call<Model_Ledger_details1> getLedger_details1(@Field("swid") String swid, @Field("cname") String cname);

    /**
     * The reply is read directly into the nested `ModelSummary.Stockvalue` type. `fdate` and
     * `tdate` are both text.
     */
    @FormUrlEncoded
    @POST("sman_summary.php")
    Call<ModelSummary.Stockvalue> sman_summary(@Field("ip") String ip, @Field("username") String username, @Field("password") String password,
                                               @Field("database") String database, @Field("fdate") String fdate, @Field("tdate") String tdate, @Field("sman") String sman);


    /**
     * Sends only the connection fields.
     */
    @FormUrlEncoded
    @POST("outstand1.php")
    Call<Get_Outstanding> get_outstaning(@Field("ip") String ip, @Field("username") String username, @Field("password") String password, @Field("database") String database);


    /**
     * Adds `mobile` after the connection fields.
     */
    @FormUrlEncoded
    @POST("noti.php")
    Call<ModelNotification> get_noti(@Field("ip") String ip, @Field("username") String username,
                                     @Field("password") String password, @Field("database") String database, @Field("mobile") String mobile);

    /**
     * `PointsMaster` sends the text form of its row list here, such as `[a, b]`. It then parses
     * `getSuccess` as an int and shows `getMessage`.
     */
    @FormUrlEncoded
    @POST("insert_pointgrp.php")
    Call<Getter_Login> save_points(@Field("ip") String ip, @Field("username") String username, @Field("password")
            String password, @Field("database") String database, @Field("list1") String list);


    /**
     * Sends only the connection fields.
     */
    @FormUrlEncoded
    @POST("gettrialbal.php")
    Call<GeterTrialbalance> getTrialBalance(@Field("ip") String ip, @Field("username") String username,
                                          @Field("password") String password, @Field("database") String database);

    /**
     * Sends `tdate` first, then the connection fields, then `vtype`.
     */
    @FormUrlEncoded
    @POST("get_dashboarddet.php")
    Call<ModelDash> get_DashDetail(@Field("tdate") String tdate, @Field("ip") String ip, @Field("username") String username,
                                   @Field("password") String password, @Field("database") String database,
                                   @Field("vtype") String vtype);
    /**
     * Sends `tdate` and the connection fields, and reads the reply into `ModelDashboard`.
     */
    @FormUrlEncoded
    @POST("get_dashboard.php")
    Call<ModelDashboard> getStock(@Field("tdate") String tdate, @Field("ip") String ip, @Field("username") String username,
                                  @Field("password") String password, @Field("database") String database);

    /**
     * Has the same field set as `getStock`, posted to a different path and model.
     */
    @FormUrlEncoded
    @POST("get_meterreading.php")
    Call<ModelMeterRead> getMeterRead(@Field("tdate") String tdate, @Field("ip") String ip, @Field("username") String username,
                                      @Field("password") String password, @Field("database") String database);

    /**
     * Adds a field named `group` after the connection fields.
     */
    @FormUrlEncoded
    @POST("gettrialbaldet.php")
    Call<ModelTrialbalDet> getTrialBalDet(@Field("ip") String ip, @Field("username") String username,
                                          @Field("password") String password, @Field("database") String database, @Field("group") String group);

    /**
     * Adds `acno` and `mnt` after the connection fields.
     */
    @FormUrlEncoded
    @POST("getvehiclesumdetail.php")
    Call<ModelVehSumDetail> getVehicleSummery(@Field("ip") String ip, @Field("username") String username,
                                              @Field("password") String password, @Field("database") String database, @Field("acno") String acno,
                                              @Field("mnt") String mnt);

    /**
     * `PointsMaster` calls this on load. It passes the parsed model's `getRecyclerList()` to its
     * adapter.
     */
    @FormUrlEncoded
    @POST("get_item_group.php")
    Call<ModelPointsMaster> get_points_master(@Field("ip") String ip, @Field("username") String username,
                                              @Field("password") String password, @Field("database") String database);
    /**
     * Declares the same `ModelPointsMaster` reply type and fields as `get_points_master`, but
     * posts to a different path.
     */
    @FormUrlEncoded
    @POST("getCustomer.php")
    Call<ModelPointsMaster> get_customerr(@Field("ip") String ip, @Field("username") String username,
                                          @Field("password") String password, @Field("database") String database);

    /**
     * Shares its path with `item`, but sends only `rname` beyond the connection fields and reads
     * the reply into `Model`.
     */
    @FormUrlEncoded
    @POST("get_cash_sale.php")
    Call<Model> getfiled(@Field("ip") String ip, @Field("username") String username,
                         @Field("password") String password, @Field("database") String database,
                         @Field("rname") String rname);
    /**
     * Posts to the same path as `getfiled`, adding `type` before `rname`, and reads the reply into
     * `ModelCashSale`.
     */
    @FormUrlEncoded
    @POST("get_cash_sale.php")
    Call<ModelCashSale> item(@Field("ip") String ip, @Field("username") String username,
                             @Field("password") String password, @Field("database") String database,
                             @Field("type") String type, @Field("rname") String rname);


    /**
     * Sends ten fields. The list text goes as `list1`, between `rname` and `vtype`. The reply is
     * read into the nested `ModelCashSale.Ledger_Value` type.
     */
    @FormUrlEncoded
    @POST("save_cash_sale.php")
    Call<ModelCashSale.Ledger_Value> saveSale(@Field("ip") String ip, @Field("username") String username,
                                              @Field("password") String password, @Field("database") String database,
                                              @Field("amount") String amount, @Field("rname") String rname, @Field("list1") String list,
                                              @Field("vtype") String vtype, @Field("narr") String narr, @Field("sman") String sman);




}
