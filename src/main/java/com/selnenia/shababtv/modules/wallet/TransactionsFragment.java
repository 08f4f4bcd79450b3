/*
 * Shows the wallet transactions of the logged-in profile as a vertical list with dividers, as one
 * page of the wallet pager. initViews finds the list, adds a divider and sends the request through
 * ApiWallet, with this fragment as the listener. When the list arrives,
 * onGetAllTransactionsSuccessfully replaces the stored list and installs a fresh adapter. The
 * pager calls onFragmentAttached when this page is selected, and that reruns initViews only while
 * no transactions are held. refreshTransactions lets the host fetch again after a purchase.
 */
package com.selnenia.shababtv.modules.wallet;

import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.wallet.adapters.TransactionsAdapter;
import com.selnenia.wallet.ApiWallet;
import com.selnenia.wallet.listeners.OnGetAllTransactionsListener;
import com.selnenia.wallet.models.WalletTransaction;
import com.ralvarel.selnenia.api_handler.HTTPController;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.UserProvider;

import java.util.ArrayList;

public class TransactionsFragment extends WalletBaseFragment implements OnGetAllTransactionsListener {

    private RecyclerView rvFreeItems;
    /**
     * Holds the last list delivered by onGetAllTransactionsSuccessfully; onFragmentAttached reads
     * its size to decide whether to load again.
     */
    private ArrayList<WalletTransaction> transactions = new ArrayList<>();
    /**
     * Each call makes a new instance; setRetainInstance(true) makes the framework keep that
     * object, and its transactions list, across configuration changes.
     */
    public static TransactionsFragment  getInstance()
    {
        TransactionsFragment  fragment=new TransactionsFragment();
        fragment.setRetainInstance(true);
        return fragment;
    }

    public void removeViewsForLogout() {
        rvFreeItems.removeAllViews();
    }
    @Override
    protected int getLayout() {
        return R.layout.fragment_free;
    }

    @Override
    protected void initViews() throws Exception {
        rvFreeItems = (RecyclerView) findViewById(R.id.rvFreeItems);
        rvFreeItems.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        requestTransactions();


    }

    @Override
    public void loadDataFromBundle(Bundle object) {

    }

    /**
     * Returns without a request when no user is stored. Otherwise it sends the current profile ID
     * as a decimal string, for example 42 becomes "42". Exceptions from the call are only printed,
     * so no callback arrives for them.
     */
    public void requestTransactions() {

        if (UserProvider.getInstance().getUser(ApplicationContext.getInstance()) == null)
            return;

        int profileID = ProfileProvider.getInstance().getProfile(ApplicationContext.getAppContext()).getProfileID();

        HTTPController httpController = HTTPController.getInstance();

        WalletUrlProvider urlProvider = new WalletUrlProvider();

        try {
            ApiWallet.getTransactionsByProfileID(httpController, urlProvider, Integer.toString(profileID), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetAllTransactionsSuccessfully(ArrayList<WalletTransaction> transactions) {

        // The previous list is cleared before the field takes the new reference.
        if (this.transactions != null)
            this.transactions.clear();

        this.transactions = transactions;

        // For a null or empty result no new adapter is set; an existing adapter is only told its
        // data changed.
        if (transactions == null || transactions.size() <= 0) {
            if (rvFreeItems.getAdapter() != null)
                rvFreeItems.getAdapter().notifyDataSetChanged();
            return;
        }
        // Each non-empty result gets a new adapter and a new LinearLayoutManager.
        TransactionsAdapter transactionsAdapter = new TransactionsAdapter(getContext(),transactions);
        rvFreeItems.setLayoutManager( new LinearLayoutManager(getContext()));
        rvFreeItems.setAdapter(transactionsAdapter);


    }

    @Override
    public void onGetAllTransactionsFailed(Exception e) {

    }

    /*
     * Loads the transactions when none are loaded yet */
    @Override
    public void onFragmentAttached() {

        if (this.transactions != null && this.transactions.size() >= 1)
            return;
        try {
            // Rerunning initViews looks up the list again and sends a new request.
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshTransactions() {
        requestTransactions();
    }
}
