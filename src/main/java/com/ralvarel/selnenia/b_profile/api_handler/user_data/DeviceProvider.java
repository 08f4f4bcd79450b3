/*
 * Builds one Device record describing the handset (network operator codes, Android ID and SDK
 * level) and caches it in a lazily created singleton. Both public methods read and fill the same
 * cached field. Whichever method runs first fixes the record, and every later call to either
 * method returns that same object whatever its arguments.
 */
package com.ralvarel.selnenia.b_profile.api_handler.user_data;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.selnenia.core.common_resources.BaseApplication;
import com.ralvarel.selnenia.b_profile.api_handler.model.Device;
import com.ralvarel.selnenia.b_profile.api_handler.model.Profile;

/**
 * The type Device provider.
 */
public class DeviceProvider {

    /**
     * Created on first use by getInstance and kept for the life of the process.
     */
    private static DeviceProvider instance;

    /**
     * Shared cache for getDevice and generateDummyDevice. Nothing in this class resets it once it
     * is set.
     */
    private Device device = null;

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static DeviceProvider getInstance() {
        if (instance == null) {
            instance = new DeviceProvider();
        }
        return instance;
    }

    private DeviceProvider() {

    }

    /**
     * Gets device.
     *
     * @param context the context
     * @param profile the profile
     * @return the device
     */
    public Device getDevice(Context context, Profile profile) {

        // After the first build the context and profile arguments have no effect.
        if (device != null) return device;

        // Get mcc and mnc
        String networkOperator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
        Integer mcc = null;
        Integer mnc = null;
        // getNetworkOperator gives the MCC digits followed by the MNC digits, e.g. "310260" gives
        // mcc 310 and mnc 260. An empty value, for example with no operator, leaves both null. A
        // non-empty value needs at least three characters for the substring calls.
        if (!TextUtils.isEmpty(networkOperator)) {
            mcc = Integer.parseInt(networkOperator.substring(0, 3));
            // Parsing to Integer drops leading zeros, so an MNC of "01" is stored as "1".
            mnc = Integer.parseInt(networkOperator.substring(3));
        }
        String profileID = String.valueOf(profile.getProfileID());
        // The ID is read through the application-wide instance rather than the passed context.
        String uniqueID = Settings.Secure.getString(BaseApplication.getInstance()
                .getContentResolver(), Settings.Secure.ANDROID_ID);
        String osVersion = String.valueOf(Build.VERSION.SDK_INT);
        // For SDK level 30 this gives "Android-30", while osVersion is just "30".
        String platform = "Android-" + String.valueOf(Build.VERSION.SDK_INT);
        String deviceLongitude = String.valueOf(profile.getLongitude());
        String deviceLatitude = String.valueOf(profile.getLatitude());

        // The ternaries keep a missing code as null, because String.valueOf on a null Integer
        // would give the text "null".
        String MNC = mnc == null ? null : String.valueOf(mnc);
        String MCC = mcc == null ? null : String.valueOf(mcc);

        // Create
        device = new Device();
        device.setProfileID("0");
        device.setDeviceLatitude("0");
        device.setDeviceLongitude("0");
        device.setMCC(MCC);
        device.setMNC(MNC);
        device.setNote1("");
        device.setNote2("");
        // OSVersion receives the "Android-<level>" string and OperatingSystem receives the bare
        // level number.
        device.setOSVersion(platform);
        device.setOperatingSystem(osVersion);
        device.setPlatform("Android");
        device.setUniqueIdentifier(uniqueID);


        return device;
    }

    /**
     * Builds the same record as getDevice, minus the profile reads. Because it shares the cache,
     * it returns getDevice's object if that ran first, and the reverse.
     */
    public Device generateDummyDevice(Context context) {

        if (device != null) return device;

        // Get mcc and mnc
        String networkOperator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
        Integer mcc = null;
        Integer mnc = null;
        if (!TextUtils.isEmpty(networkOperator)) {
            mcc = Integer.parseInt(networkOperator.substring(0, 3));
            mnc = Integer.parseInt(networkOperator.substring(3));
        }
        String uniqueID = Settings.Secure.getString(BaseApplication.getInstance()
                .getContentResolver(), Settings.Secure.ANDROID_ID);
        String osVersion = String.valueOf(Build.VERSION.SDK_INT);
        String platform = "Android-" + String.valueOf(Build.VERSION.SDK_INT);

        String MNC = mnc == null ? null : String.valueOf(mnc);
        String MCC = mcc == null ? null : String.valueOf(mcc);

        // Create
        device = new Device();
        device.setProfileID("0");
        device.setDeviceLatitude("0");
        device.setDeviceLongitude("0");
        device.setMCC(MCC);
        device.setMNC(MNC);
        device.setNote1("");
        device.setNote2("");
        device.setOSVersion(platform);
        device.setOperatingSystem(osVersion);
        device.setPlatform("Android");
        device.setUniqueIdentifier(uniqueID);


        return device;
    }
}
