/*
 * Full URLs of the backend's PHP scripts, each made by appending a script name to
 * APIClient.SERVER_URL. These are static finals, so they are fixed when this class first loads,
 * and a later change to SERVER_URL does not reach them.
 */
package com.weldazo.oilex;

import com.weldazo.oilex.Retrofit_Classes.APIClient;

public class WebServices {
    public static final String REMOVE_INDENT = APIClient.SERVER_URL + "remove_indent.php";
    public static final String SAVE_INDENT = APIClient.SERVER_URL + "save_indent.php";
    public static final String ADD_VEHICLE = APIClient.SERVER_URL + "add_vehicle.php";
    public static final String ACTIVE_VEHICLE = APIClient.SERVER_URL + "active_vehicle.php";
    public static final String DISCONNECT_VEHICLE = APIClient.SERVER_URL + "disconnect_vehicle.php";
    public static final String GET_CASH_SALE = APIClient.SERVER_URL + "get_cash_sale.php";
    public static final String GET_CNAME = APIClient.SERVER_URL + "getcname.php";
}
