/*
 * Starts a card payment by storing the FortObject and validation URL, then running a
 * PayfortRequest with itself as listener. On a success callback, a background task posts the
 * merchant reference and provider ID to the validation URL and passes the outcome to
 * onFortPaymentValidated on the main thread. onFortFailurePayment and onFortPaymentValidated are
 * left to subclasses, and the lifecycle and cancel callbacks do nothing here.
 */
package com.welletra.b_payment_gateway.payfort;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;

import com.welletra.b_payment_gateway.SdkTokenResponse;
import com.welletra.b_payment_gateway.models.FortObject;
import com.welletra.b_payment_gateway.models.ResponseTemplate;
import com.welletra.b_payment_gateway.models.RetrievedData;
import com.selnenia.core.common_resources.BaseActivity;
import com.selnenia.core.common_resources.BaseApplication;
import com.selnenia.core.common_resources.application_life_cycle_listener.ApplicationLifeCycleListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvarel.selnenia.api_handler.HTTPController;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public abstract class PaymentActivity implements OnPayfortExecutedListener,ApplicationLifeCycleListener  {

    // region CONSTANTS
    public static final int PLAYSTORE_PAYMENT_METHODS = 2;
    /**
     * PayfortRequest sends this value, 3, as the gateway ID of its transaction.
     */
    public static final int FORT_PAYMENT_METHODS = 3;
    public static final int PAYPAL_PAYMENT_METHODS = 4;
    public static final int SADAD_PAYMENT_METHODS = 5;
    public static final int CASHU_PAYMENT_METHODS = 6;
    public static final int ONE_CARD_PAYMENT_METHODS = 7;
    public static final int ADYEN_PAYMENT_METHODS = 8;
    public static final int BRAIN_TREE_PAYMENT_METHODS = 9;
    public static final int CASH_UNITED_PAYMENT_METHODS = 10;
    public static final int COUBONE_PAYMENT_METHODS = 11;
    public static final int CASHFORU_PAYMENT_METHODS = 12;
    // endregion
    PayfortRequest payfortRequest;
    SdkTokenResponse sdkTokenResponse = null;
    /**
     * Static, so every instance shares it: each payWithFort replaces it, and PayfortRequest writes
     * amount and reference into this same object.
     */
    private static FortObject fortObject;
    /**
     * Must be set by payWithFort before the success callback, because the validation task reads it
     * then.
     */
    private String fortValidateUrl;


    /**
     * Returns at once; both network steps run in the AsyncTask, and results come back only through
     * the listener methods. A new PayfortRequest is built per call because an AsyncTask can
     * execute only once.
     */
    public void payWithFort(FortObject fObject, String deviceID, String fortValidateUrl, String fortReferenceURL) {
        this.fortValidateUrl = fortValidateUrl;
        fortObject = fObject;
        String device_id = deviceID;
        Log.e(">>>>>>>>>>>DEVICE_ID==", device_id);

        payfortRequest = new PayfortRequest(BaseActivity.getCurrentActivity(),
                deviceID,
                fortObject,
                HTTPController.getInstance(),
                fortReferenceURL, this);
        payfortRequest.execute();

    }

    /**
     * The parameter shadows the static field, so validation uses whatever object the success
     * callback passed in.
     */
    private void requestFortValidatePayment(FortObject fortObject) {

        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {

                HashMap<String, Object> map = new HashMap<>();
                map.put("Reference", fortObject.getMerchantReference());
                map.put("Receipt", "");
                map.put("ProviderRefID", fortObject.getFortID());

                ResponseTemplate responseTemplate = null;
                // An IOException is printed and leaves responseTemplate null, which the check
                // below turns into false.
                try {
                    responseTemplate = (ResponseTemplate) HTTPController.getInstance().sendHttpPost("",
                            fortValidateUrl,
                            null,
                            map,
                            new TypeToken<ResponseTemplate<RetrievedData>>() {
                            }.getType());
                } catch (IOException e) {
                    e.printStackTrace();
                }


                Log.d("WalletResponse", new Gson().toJson(responseTemplate));


                // Status 1 or higher counts as validated, unlike the reference step, which accepts
                // exactly 1; null or 0 gives false.
                if (responseTemplate == null || responseTemplate.getStatus() < 1) {

                    try {


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return false;

                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                // Runs on the main thread; the result is false for any network or status failure.
                onFortPaymentValidated(fortObject, aBoolean);
            }
        }.execute();
    }


    /**
     * None of the lifecycle callbacks has a body here; subclasses may override them.
     */
    @Override
    public void onAttachBaseContext(BaseApplication context) {
    }

    @Override
    public void onApplicationCreated(BaseApplication activity) {

    }

    @Override
    public void onResumeActivity(BaseActivity baseActivity) {

    }

    @Override
    public void onSaveInstanceStateActivity(BaseActivity baseActivity, Bundle outState, PersistableBundle outPersistentState) {

    }

    @Override
    public void onRestoreInstanceStateActivity(BaseActivity baseActivity, Bundle savedInstanceState) {

    }

    @Override
    public void onPauseActivity(BaseActivity baseActivity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onPauseActivity(BaseActivity baseActivity) {

    }

    @Override
    public void onDestroyActivity(BaseActivity baseActivity) {

    }

    /**
     * Has no body, so exceptions from PayfortRequest have no effect unless a subclass overrides
     * this.
     */
    @Override
    public void onPayfortFailed(Exception e) {

    }

    /**
     * Each success starts one validation request with the FortObject the caller supplies.
     */
    @Override
    public void onFortSuccessPayment(Map<String, Object> requestParamsMap, Map<String, Object> fortResponseMap, FortObject fortObject) {
        // Merchant Logic here like VERIFY payment and display response message or update order status
        requestFortValidatePayment(fortObject);
    }

    @Override
    public void onFortCancelPayment(Map<String, Object> requestParamsMap, Map<String, Object> fortResponseMap) {
    }

}
