/*
 * Passes Google's SMS Retriever broadcast on to one OTPReceiveListener. onReceive keeps only the
 * retrieved action, reads the Status extra and calls exactly one listener method for each
 * broadcast.
 */
package com.selnenia.shababtv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Receives the SMS Retriever broadcast and hands the message (or the time-out / error) to its listener.
 */
public class SMSReceiver extends BroadcastReceiver {

    public interface OTPReceiveListener {
        void onOTPReceived(String otp);

        void onOTPTimeOut();

        void onOTPReceivedError(String error);
    }

    /**
     * Set by the caller before the broadcast arrives; while it is null, every broadcast is
     * dropped.
     */
    private OTPReceiveListener otpListener;

    public void setOTPListener(OTPReceiveListener otpListener) {
        this.otpListener = otpListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (otpListener == null || !SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        // A missing extras bundle is handled the same way as a missing status.
        Status status = extras == null ? null : (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null) {
            otpListener.onOTPReceivedError("No status in the SMS Retriever broadcast");
            return;
        }
        switch (status.getStatusCode()) {
            case CommonStatusCodes.SUCCESS:
                // The whole message text is passed on, not an extracted code; the concatenation
                // turns an absent message into "null".
                otpListener.onOTPReceived("" + extras.get(SmsRetriever.EXTRA_SMS_MESSAGE));
                break;
            case CommonStatusCodes.TIMEOUT:
                // The retriever sends TIMEOUT when no matching message arrived within its waiting
                // period.
                otpListener.onOTPTimeOut();
                break;
            default:
                // Any other status code is reported by its number in the error text.
                otpListener.onOTPReceivedError("SMS Retriever status " + status.getStatusCode());
                break;
        }
    }
}
