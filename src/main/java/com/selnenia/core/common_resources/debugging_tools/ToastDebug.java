/*
 * Provides a static show(context, text) hook whose body performs no action.
 */
package com.selnenia.core.common_resources.debugging_tools;

import android.content.Context;

public class ToastDebug {

    public static void show(Context context, String text){
    }
}
