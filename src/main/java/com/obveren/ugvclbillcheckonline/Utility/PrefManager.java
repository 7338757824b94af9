/*
 * GET_BILL_DETAILS is built from BASE_URL once at class load; later BASE_URL changes leave it
 * unchanged.
 */
package com.obveren.ugvclbillcheckonline.Utility;

public class PrefManager {

    public static String BASE_URL="http://billcheck.example/";
    public static String GET_BILL_DETAILS=BASE_URL+"get_bill_details.php";

    public static String CONSUMER="consumer";
}
