/*
 * Pager adapter that serves its pages straight from a caller-owned list of fragments: getItem
 * returns the fragment at that position, and getCount returns the list size.
 */
package com.selnenia.shababtv.modules.wallet.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selnenia.shababtv.modules.wallet.WalletBaseFragment;

import java.util.ArrayList;

/**
 * Pager of the wallet tabs (recharge, transactions, free): one page per fragment, in list order.
 * The tab labels and icons are custom views set by WalletFragment.
 */
public class WalletPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference, so the caller's later edits change getCount. FragmentPagerAdapter calls
     * getItem only when it has no fragment for a position yet, so an item replaced in the list may
     * not appear.
     */
    private final ArrayList<WalletBaseFragment> lstFragments;

    public WalletPagerAdapter (FragmentManager fragmentManager, ArrayList<WalletBaseFragment> lstFragments) {

        super(fragmentManager);
        this.lstFragments = lstFragments;
    }

    @Override
    public Fragment getItem (int position) {

        return lstFragments.get(position);
    }

    @Override
    public int getCount () {

        return lstFragments.size();
    }
}
