/*
 * Shows the free wallet items of the current profile in a vertical list with dividers. initViews
 * finds the list, decorates it and calls requestFreeItems, which passes this fragment as the
 * listener to ApiWallet.requestFreeItems. The success callback stores the items and installs a
 * FreeAdapter, while the failure callback only logs. The fragment is retained, and
 * onFragmentAttached repeats initViews only while no items are stored, so a list that is already
 * loaded is kept.
 */
package com.selnenia.shababtv.modules.wallet;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.wallet.adapters.FreeAdapter;
import com.selnenia.wallet.ApiWallet;
import com.selnenia.wallet.listeners.OnFreeItemRequestedListener;
import com.selnenia.wallet.models.FreeItem;
import com.ralvarel.selnenia.api_handler.HTTPController;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.UserProvider;

import java.util.ArrayList;

public class FreeFragment extends WalletBaseFragment
        implements OnFreeItemRequestedListener{

    //=============================================================================
    // <editor-fold desc="Members">
    //=============================================================================

    private RecyclerView rvFreeItems;

    private ArrayList<FreeItem> freeItems;

    //=============================================================================
    // </editor-fold desc="Members">
    //=============================================================================




    //=============================================================================
    // <editor-fold desc="Construction">
    //=============================================================================

    public static FreeFragment newInstance () {

        FreeFragment obj = new FreeFragment();

        // A retained fragment survives configuration changes, so freeItems is kept and
        // onFragmentAttached can skip another request.
        obj.setRetainInstance(true);

        return obj;
    }


    @Override
    public void loadDataFromBundle (Bundle arguments) {

    }

    @Override
    protected void initViews () throws Exception {
        rvFreeItems = (RecyclerView) findViewById(R.id.rvFreeItems);

        rvFreeItems.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        // The request goes out only after rvFreeItems is assigned, because the success callback
        // writes to it.
        requestFreeItems();
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_free;
    }

    //=============================================================================
    // </editor-fold desc="Construction">
    //=============================================================================




    //=============================================================================
    // <editor-fold desc="API">
    //=============================================================================

    @Override
    public void onFragmentAttached() {

        // A null list means nothing has arrived yet, and an empty one means the last load returned
        // nothing; both cases trigger another request.
        if (freeItems == null || freeItems.size() < 1) {

            try {

                initViews();

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    //=============================================================================
    // </editor-fold desc="API">
    //=============================================================================




    //=============================================================================
    // <editor-fold desc="Utils">
    //=============================================================================

    public void requestFreeItems () {
        // Nothing is requested when no user is stored; accountId is the current profile's ID
        // turned into a string.
        if(UserProvider.getInstance().getUser(ApplicationContext.getInstance())!=null) {
            HTTPController controller = HTTPController.getInstance();

            WalletUrlProvider urlProvider = new WalletUrlProvider();

            String accountId = String.valueOf(ProfileProvider.getInstance().getProfile(getActivity()).getProfileID());

            try {

                ApiWallet.requestFreeItems(controller, urlProvider, accountId, this);

            } catch (Exception e) {

                // Only exceptions thrown while issuing the request land here; failures reported
                // later come through onFreeItemRequestedFailed.
                e.printStackTrace();
            }
        }
    }

    //=============================================================================
    // </editor-fold desc="Utils">
    //=============================================================================





    //=============================================================================
    // <editor-fold desc="OnFreeItemRequestedListener Implementation">
    //=============================================================================

    @Override
    public void onFreeItemRequestedSuccessfully (ArrayList<FreeItem> freeItems) {

        // The stored list is the one the adapter shows, and it is what onFragmentAttached checks
        // before requesting again.
        this.freeItems = freeItems;

        FreeAdapter adapter = new FreeAdapter(getContext(), freeItems);

        // The list gets its vertical LinearLayoutManager here, on each success, rather than in
        // initViews.
        rvFreeItems.setLayoutManager(new LinearLayoutManager(getContext()));

        rvFreeItems.setAdapter(adapter);
    }

    @Override
    public void onFreeItemRequestedFailed (Exception exception) {

        // Only a fixed message is logged and freeItems keeps its prior value, so a later attach
        // with no items stored requests again.
        Log.e("FreeFragment", "onFreeItemRequestedFailed - Failed");
    }


    //=============================================================================
    // </editor-fold desc="OnFreeItemRequestedListener Implementation">
    //=============================================================================
}
