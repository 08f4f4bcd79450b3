/*
 * Base type for the wallet pager pages; WalletFragment calls onFragmentAttached on the page that
 * gets selected.
 */
package com.selnenia.shababtv.modules.wallet;

import com.selnenia.shababtv.baseFragment.BaseFragment;

public abstract class WalletBaseFragment extends BaseFragment {
    public abstract void onFragmentAttached();

}
