/*
 * Reads the push app identifier from the push_app_id string resource and throws a PushException
 * with a localized message when it is empty.
 */
package com.lib.selnenia.push_notification.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lib.selnenia.push_notification.R;
import com.lib.selnenia.push_notification.exception.PushException;

public class PushUtils {

    public interface PushKeys {
    }

    public static String getAppGUID(Context context) throws PushException {
        String appId = context.getString(R.string.push_app_id);
        // isEmpty is true for both null and zero length.
        if(TextUtils.isEmpty(appId)) {
            throw new PushException(context.getString(R.string.error_app_id_not_found));
        }
        return appId;
    }
}
