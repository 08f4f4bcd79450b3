/*
 * Shared helpers and constants for the push API: a current timestamp in epoch milliseconds, fixed
 * ID strings, a split of the mobile network operator code, and integer status codes for push
 * messages and version checks.
 */
package com.lib.selnenia.push_notification.api;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Calendar;

public class APICallsUtils {

    public static long getCurrentTimeInMilliSecs() {
        Calendar calendar = Calendar.getInstance();
        return calendar.getTimeInMillis();
    }

    public static final String ANDROID_PLATFORM_ID = "2";
    public static final String LANGUAGE_ENGLISH_ID = "1";

    /**
     * Splits the operator code into its three-digit country part and the rest as the network part,
     * e.g. "310260" gives {"310", "260"}; a null or empty operator returns null, not an array.
     */
    public static String[] getNetwork(Context context) {

        TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperator = tel.getNetworkOperator();
        if (networkOperator == null || networkOperator.equals("")) return null;
        String mcc = networkOperator.substring(0, 3);
        String mnc = networkOperator.substring(3);
        return new String[]{mcc, mnc};

    }


    public interface PushStatus {
        int RECEIVED = 3;
        int CLICKED = 4;
    }

    public interface CheckVersionStatus {
        int LOCKED = 1;
        int FORCE_UPDATE = 2;
        int OPTIONAL_UPDATE = 3;
        int OK = 4;
    }
}
