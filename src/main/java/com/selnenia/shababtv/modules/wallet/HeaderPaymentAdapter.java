/*
 * Lists payment gateways as collapsible rows, each showing its name, a logo loaded by Glide and a
 * nested list of the gateway's child items. The nested list of each row gets its own
 * SubHeaderPaymentAdapter, which is handed the OnPaymentSelected listener held here, so the
 * listener reaches the nested rows rather than being called by this adapter. Tapping a row's
 * header toggles its ExpandableLayout and plays one of two rotation animations on the arrow. The
 * remaining overrides turn off the library's headers, footers, sections, sticky headers and swipe
 * layouts, and report a single item type.
 */
package com.selnenia.shababtv.modules.wallet;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welletra.happiestrecyclerview.RecyclerView;
import com.welletra.happiestrecyclerview.RecyclerViewAdapter;
import com.welletra.happiestrecyclerview.ViewHolder;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.wallet.adapters.Denomination;
import com.selnenia.shababtv.modules.wallet.adapters.Gateway;
import com.bumptech.glide.Glide;

import net.cachapa.expandablelayout.ExpandableLayout;

public class HeaderPaymentAdapter extends RecyclerViewAdapter<HeaderPaymentAdapter.HeaderPaymentViewHolder, Gateway> {

    //=============================================================================
    // <editor-fold desc="Members">
    //=============================================================================

    private Activity       activity;
    private int position = -1;

    /**
     * Both animations are loaded once in the constructor and reused by every row's arrow.
     */
    final Animation expandAnimation;

    final Animation collapseAnimation;

    OnPaymentSelected mListener;

    private Boolean nightMode;

    /**
     * Keeps the activity for Glide requests and for building the nested adapters.
     */
    public HeaderPaymentAdapter (Activity context, RecyclerView RecyclerView) {

        super(context, RecyclerView);

        this.activity = context;


        expandAnimation = AnimationUtils.loadAnimation(activity, R.anim.rotation_expand);

        collapseAnimation = AnimationUtils.loadAnimation(activity, R.anim.rotation_collapse);
    }

    //=============================================================================
    // </editor-fold desc="Members">
    //=============================================================================


    @Override
    public void onBindViewHolders (final HeaderPaymentViewHolder myViewHolder, int position) {

        Gateway gateway = getData().get(position);

        myViewHolder.tvGateway.setText(gateway.getName());


        // A fresh sub-adapter is made on every bind, so a recycled row always lists the children
        // of the gateway now at this position.
        SubHeaderPaymentAdapter adapter = new SubHeaderPaymentAdapter(activity, myViewHolder.RV_subHeaderPayments, mListener);

        myViewHolder.RV_subHeaderPayments.setAdapter(adapter);

        adapter.setData(gateway.getChildItemList());

        // Glide ties this image load to the activity's lifecycle.
        Glide.with(activity)
                .load(gateway.getGatewayImage())
                .into(myViewHolder.ivLogo);

        myViewHolder.rlCategoryMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The state is read at click time, so the arrow rotation always matches the
                // direction the layout is moving.
                if (myViewHolder.exlCategories.isExpanded()) {

                    myViewHolder.exlCategories.collapse();

                    myViewHolder.arrowImg.startAnimation(collapseAnimation);
                } else {

                    myViewHolder.exlCategories.expand();

                    myViewHolder.arrowImg.startAnimation(expandAnimation);
                }
            }
        });
    }


    @Override
    public int getOrientation () {

        return 1;
    }


    @Override
    public int getHeaderLayout () {
        return 0;
    }

    @Override
    public int getFooterLayout () {
        return 0;
    }

    @Override
    public boolean isSection () {
        return false;
    }

    @Override
    public boolean isStickyHeader () {
        return false;
    }

    @Override
    public boolean attachAlwaysLastHeader () {
        return false;
    }

    @Override
    public int getSwipeLayoutResourceId (int i) {
        return 0;
    }

    @Override
    public String getSectionCondition (int i) {
        return null;
    }

    @Override
    public int getItemType (int position) {
        // Every position reports the same type, and onCreateViewHolders ignores viewType, so all
        // rows share one layout.
        return 1;
    }

    @Override
    public ViewHolder onCreateViewHolders (ViewGroup parent, int viewType) {

        // Inflated with the parent for layout parameters but not attached, since the RecyclerView
        // adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_grp_item, parent, false);

        return new HeaderPaymentViewHolder(view);
    }


    /**
     * Inner class that looks up the row's views once, so binds reuse them instead of searching the
     * layout each time.
     */
    public class HeaderPaymentViewHolder extends ViewHolder {

        //=============================================================================
        // <editor-fold desc="Members">
        //=============================================================================

        TextView tvGateway;
        ImageView    ivLogo;
        ImageView arrowImg;
        RelativeLayout rlCategoryMenu;

        ExpandableLayout exlCategories;

        /**
         * Uses the library's RecyclerView type, which SubHeaderPaymentAdapter takes in its
         * constructor.
         */
        RecyclerView RV_subHeaderPayments;

        //=============================================================================
        // </editor-fold desc="Members">
        //=============================================================================


        //=============================================================================
        // <editor-fold desc="Construction">
        //=============================================================================

        public HeaderPaymentViewHolder (View itemView) {

            super(itemView);

            tvGateway         = (TextView) itemView.findViewById(R.id.tvGateway);
            ivLogo         = (ImageView) itemView.findViewById(R.id.ivLogo);
            arrowImg         = (ImageView) itemView.findViewById(R.id.arrowImg);

            RV_subHeaderPayments     = (RecyclerView) itemView.findViewById(R.id.RV_subHeaderPayments);
            rlCategoryMenu     = (RelativeLayout) itemView.findViewById(R.id.rlCategoryMenu);
            exlCategories = (ExpandableLayout) itemView.findViewById(R.id.exlCategories);
        }

        //=============================================================================
        // </editor-fold desc="Construction">
        //=============================================================================
    }


    /**
     * The listener is read at bind time, so it must be set before rows bind; rows bound earlier
     * keep whatever listener they were given.
     */
    public void setOnPaymentSelected (OnPaymentSelected listener) {
        mListener = listener;
    }

    //=============================================================================
    // <editor-fold desc="Interfaces">
    //=============================================================================

    public interface OnPaymentSelected {
        /**
         * Receives the gateway together with the denomination chosen under it.
         */
        void onPaymentSelected (Gateway selectedPayment, Denomination selectedSubItem);
    }

    //=============================================================================
    // </editor-fold desc="Interfaces">
    //=============================================================================

}
