/*
 * Single-method generic callback that delivers one result of type Z.
 */
package com.selnenia.shababtv.modules.wallet;

public interface Callback<Z> {

    void onResult (Z result);
}
