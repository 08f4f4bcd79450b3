/*
 * Sets up a card payment off the main thread in two steps. It first posts a transaction built from
 * the FortObject to the reference URL and copies the returned total amount and merchant reference
 * back into that same FortObject. It then requests an SDK token from the backend, signed with
 * SHA-256 over the token fields. An exception from either step is kept in a field and passed to
 * onPayfortFailed in onPostExecute; a successful run only leaves the token in sdkTokenResponse.
 * collectRequestMap turns the filled FortObject and a token into a PURCHASE map, and the IP
 * helpers supply its customer_ip.
 */
package com.welletra.b_payment_gateway.payfort;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.app.repository.network.HttpController;
import com.welletra.b_payment_gateway.SdkTokenResponse;
import com.welletra.b_payment_gateway.models.FortObject;
import com.welletra.b_payment_gateway.models.FortRefRequest;
import com.welletra.b_payment_gateway.models.PaymentTransaction;
import com.welletra.b_payment_gateway.models.ResponseTemplate;
import com.welletra.b_payment_gateway.models.RetrievedData;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.ralvarel.selnenia.api_handler.HTTPController;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class PayfortRequest extends AsyncTask<Void, Void, Void> {
    private Context context;
    /**
     * Sent as device_id in the token payload and also folded into its signature, so both must use
     * this same value.
     */
    private String deviceId = "";
    private HttpController httpController;
    private String fortReferenceURL;
    /**
     * Set only when both steps complete; stays null when either step throws.
     */
    private SdkTokenResponse sdkTokenResponse;
    /**
     * Shared with the caller and changed in place: the background run writes amount and merchant
     * reference into it, and collectRequestMap later reads them.
     */
    private FortObject fortObject;
    /**
     * Always true here; the token request goes to the card gateway at the backend setting.
     */
    private  boolean isTesting=true;
    private final OnPayfortExecutedListener onPayfortExecutedListener;
    /**
     * Written on the background thread and read in onPostExecute; AsyncTask runs doInBackground
     * before onPostExecute, so the read sees the stored value.
     */
    private  Exception exception=null;

    public PayfortRequest(Context context, String deviceId, FortObject fortObject, HttpController httpController, String fortReferenceURL, OnPayfortExecutedListener onPayfortExecutedListener) {
        this.fortObject = fortObject;
        this.context = context;
        this.deviceId = deviceId;
        this.onPayfortExecutedListener = onPayfortExecutedListener;
        this.httpController = httpController;
        this.fortReferenceURL = fortReferenceURL;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Catching Exception rather than only IOException also sends a rejected status or a bad
        // number format to the listener.
        try {
            startRequestingPayforSdk();
        } catch (Exception e) {
            e.printStackTrace();
            exception=e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        super.onPostExecute(unused);
        if (exception!=null)
            onPayfortExecutedListener.onPayfortFailed(exception);

    }

    /**
     * The amount is not taken from the FortObject but from the totalAmount the backend returns,
     * and the token is requested only after that succeeds.
     */
    private void startRequestingPayforSdk() throws Exception {
        FortRefRequest fortRefRequest = new FortRefRequest();
        PaymentTransaction paymentTransaction = new PaymentTransaction();
         paymentTransaction.setCurrency(fortObject.getCurrency());
         paymentTransaction.setDescription(fortObject.getDescription());
         paymentTransaction.setGatewayID(PaymentActivity.FORT_PAYMENT_METHODS);
         paymentTransaction.setProfileID(fortObject.getProfileID());
         paymentTransaction.setItemID(fortObject.getDenomination());
         fortRefRequest.setPaymentTransaction(paymentTransaction);


        ResponseTemplate responseTemplate= (ResponseTemplate) httpController.sendHttpPost("",
                fortReferenceURL
                ,null,
                fortRefRequest,
                new TypeToken<ResponseTemplate<RetrievedData>>() {
                }.getType());

        // Only status 1 counts as success; 0, 2 or any other value throws with the server's
        // developer message, before any amount or reference is copied.
        if (responseTemplate.getStatus()!=1){
            throw new Exception("Failed "+responseTemplate.getErrorMessage().getDeveloperMessage());
        }
        // totalAmount arrives as a string; a non-numeric value makes parseDouble throw
        // NumberFormatException before fortObject is touched.
        paymentTransaction.setAmount(Double.parseDouble(((RetrievedData) responseTemplate.getData().getRetrieveData()).getTotalAmount()));
        // Stored as the same string, for example "12.50", which collectRequestMap later converts
        // to minor units.
        fortObject.setAmount(((RetrievedData) responseTemplate.getData().getRetrieveData()).getTotalAmount());
        fortObject.setMerchantReference(((RetrievedData) responseTemplate.getData().getRetrieveData()).getReference());

        sdkTokenResponse =  getFortToken();

    }

    /**
     * Sends six fields; the signature covers the other five with the same values, so changing a
     * value here means changing getSignatureString too.
     */
    private SdkTokenResponse getFortToken() throws NoSuchAlgorithmException, IOException {
        HashMap<String, String> map = new HashMap<>();
        map.put("service_command", "SDK_TOKEN");
        map.put("merchant_identifier", fortObject.getMerchantIdentifier());
        map.put("access_code", fortObject.getAccessCode());
        map.put("signature",SHA256(getSignatureString()));
        map.put("language", "en");
        map.put("device_id", deviceId);

        // Only the keys are logged; the payload carries merchant credentials
        for (Map.Entry<String, String> entry : map.entrySet()){
            Log.e(">>>>>>>payload==", entry.getKey());
        }
        return postDataToRequestSdkToken(map);
    }

    /**
     * Returns the digest as 64 lowercase hex characters; getBytes uses the platform default
     * charset, which is UTF-8 on Android.
     */
    private String SHA256(String stringToEncrypt) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update(stringToEncrypt.getBytes());

        byte byteData[] = md.digest();

        //convert the byte to hex format method 1
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < byteData.length; i++) {
            sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
        }

        System.out.println("Hex format : " + sb.toString());

        //convert the byte to hex format method 2
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < byteData.length; i++) {
            String hex = Integer.toHexString(0xff & byteData[i]);
            // Integer.toHexString drops leading zeros, so the byte 0x0a gives "a" and is padded to
            // "0a", keeping two characters per byte.
            if (hex.length() == 1) {
                hexString.append('0');
            }
            hexString.append(hex);
        }
        return hexString.toString();
    }

    /**
     * Joins the request phrase, the key=value pairs in alphabetical key order without separators,
     * and the phrase again: phrase P, access code A, device D and merchant M give
     * "Paccess_code=Adevice_id=Dlanguage=enmerchant_identifier=Mservice_command=SDK_TOKENP".
     */
    private String getSignatureString() {
        StringBuilder builder = new StringBuilder();
        builder.append(fortObject.getRequetPhrase());
        builder.append("access_code").append("=").append(fortObject.getAccessCode());
        builder.append("device_id").append("=").append(deviceId);
        builder.append("language").append("=").append("en");
        builder.append("merchant_identifier").append("=").append(fortObject.getMerchantIdentifier());
        builder.append("service_command").append("=").append("SDK_TOKEN" + fortObject.getRequetPhrase());
        return builder.toString();
    }

    /**
     * Posts to BASE_URL plus /FortAPI/paymentApi and parses the raw JSON once per field. Gson
     * turns a JSON object into a LinkedTreeMap, so a non-object reply throws ClassCastException, a
     * missing key gives null, and a numeric value fails its String cast.
     */
    private SdkTokenResponse postDataToRequestSdkToken(HashMap<String, String> map) throws IOException {
        String Fort_Sdk_TokenPayFort = com.selnenia.shababtv.ApplicationContext.BASE_URL + "/FortAPI/paymentApi";
        String res =  HTTPController.getInstance().sendHttpPostWithRawResponse("",Fort_Sdk_TokenPayFort,null,map);
        String signature = (String) ((LinkedTreeMap) new Gson().fromJson(res, Object.class)).get("signature");
        String response_code = (String) ((LinkedTreeMap) new Gson().fromJson(res, Object.class)).get("response_code");
        String response_message = (String) ((LinkedTreeMap) new Gson().fromJson(res, Object.class)).get("response_message");
        String sdk_token = (String) ((LinkedTreeMap) new Gson().fromJson(res, Object.class)).get("sdk_token");

        return new SdkTokenResponse(signature,response_code,response_message,sdk_token);
    }


/**
 * Builds a PURCHASE map; it depends on startRequestingPayforSdk having set the amount and merchant
 * reference on fortObject, and on a token from the token step.
 */
private Map<String, Object> collectRequestMap(String sdkToken ) {
    Map<String, Object> requestMap = new HashMap<>();


    requestMap.put("command", "PURCHASE");
    requestMap.put("customer_email", fortObject.getCustomerEmail());
    requestMap.put("currency", fortObject.getCurrency());
    // Amount is sent in minor units, rounded: "12.50" gives 1250 and "0.29" gives 29.
    requestMap.put("amount", (int) Math.round(Double.parseDouble(fortObject.getAmount()) * 100));
    requestMap.put("language", "en");
    requestMap.put("customer_name", fortObject.getCustomerName());
    requestMap.put("customer_ip", getDeviceIpAddress());
    requestMap.put("order_description", fortObject.getDescription());
    requestMap.put("eci", "ECOMMERCE");
    requestMap.put("merchant_reference", fortObject.getMerchantReference());
    requestMap.put("sdk_token", sdkToken);


    for (Map.Entry<String, Object> entry : requestMap.entrySet()){
        Log.e(">>>>>requestMap==", entry.getKey()+" = "+entry.getValue());
    }

    return requestMap;
}

    private String getDeviceIpAddress() {
        boolean isWifi = false;
        ConnectivityManager connectionManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectionManager != null) {
           isWifi = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
        }
        String ipAddress = null;
        if (isWifi) ipAddress = getWifiIp();
        // TextUtils.isEmpty treats null and "" alike, so a helper returning null moves on to the
        // next source.
        if (TextUtils.isEmpty(ipAddress)) ipAddress = getNetworkInterfaceIpAddress();
        if (TextUtils.isEmpty(ipAddress)) ipAddress = "127.0.0.1";
        return ipAddress;
    }

    private String getWifiIp() {
        WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (mWifiManager != null && mWifiManager.isWifiEnabled()) {
            int ip = mWifiManager.getConnectionInfo().getIpAddress();
            return ((ip & 0xFF) + "." +
                    ((ip >> 8) & 0xFF) + "." +
                    ((ip >> 16) & 0xFF) + "." +
                    (ip >> 24 & 0xFF));
        }
        return null;
    }

    /**
     * Walks the interfaces and their addresses in the order the system lists them and returns the
     * first match; an exception such as SocketException is logged and gives null.
     */
    private String getNetworkInterfaceIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        String hostAddress = inetAddress.getHostAddress();
                        if (!TextUtils.isEmpty(hostAddress)) return hostAddress;
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("IP Address", "getLocalIpAddress", ex);
        }
        return null;
    }
}
