/*
 * Persists a single Wallet as JSON under one key in a private SharedPreferences file.
 * ApiWallet.getWalletByProfileID writes to it after each successful fetch, and getWallet reads it
 * back later. Each store replaces the previous value, and commit writes it synchronously before
 * returning.
 */
package com.selnenia.wallet;

import android.content.Context;
import android.content.SharedPreferences;

import com.selnenia.wallet.models.Wallet;
import com.google.gson.Gson;

public class WalletProvider {
    private static final String TAG_SHARED_PREFERRENCES = "WalletProvider";
    private static final String TAG_WALLET = "WALLET";
    private static WalletProvider instance;

    private WalletProvider() {
    }

    public static synchronized WalletProvider getInstance() {
        if (null == instance)
            return instance = new WalletProvider();
        return instance;
    }

    public void store(Context context, Wallet wallet) {
        SharedPreferences.Editor pref = context
                .getSharedPreferences(TAG_SHARED_PREFERRENCES, Context.MODE_PRIVATE)
                .edit();
        pref.remove(TAG_WALLET);
        pref.putString(TAG_WALLET, new Gson().toJson(wallet));
        pref.commit();
    }

    public Wallet getWallet(Context context) {
        SharedPreferences sPreferrences = context
                .getSharedPreferences(TAG_SHARED_PREFERRENCES, Context.MODE_PRIVATE);
        // Returns null when nothing has been stored yet, because getString falls back to null and
        // Gson's fromJson returns null for a null string.
        return new Gson().fromJson(sPreferrences.getString(TAG_WALLET, null), Wallet.class);
    }
}
