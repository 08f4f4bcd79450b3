/*
 * RecyclerView adapter listing recharge options as rows with a name and a logo. Tapping a row
 * hands its WalletRecharge to the OnPaymentMethodSelected callback given at construction. Logo
 * URLs come from a format template that is built once and shared by all instances through a static
 * field.
 */
package com.selnenia.shababtv.modules.wallet.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.main.DefaultImageLoader;
import com.selnenia.wallet.models.WalletRecharge;

import java.util.ArrayList;

public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.RechargeViewHolder> {

    private Context mContext;
    private ArrayList<WalletRecharge> recharges;
    private OnPaymentMethodSelected onPaymentMethodSelected;

    public RechargeAdapter(Context context, ArrayList<WalletRecharge> recharges, OnPaymentMethodSelected onPaymentMethodSelected){
        this.mContext = context;
        this.recharges = recharges;
        this.onPaymentMethodSelected = onPaymentMethodSelected;
    }

    @NonNull
    @Override
    public RechargeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recharge_item, parent, false);
        return new RechargeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RechargeViewHolder holder, int position) {
        final WalletRecharge recharge = recharges.get(position);

        holder.tvName.setText(recharge.getName());

        DefaultImageLoader.getInstance()
                .load(holder.ivLogo, getImageUrl(recharge.getHashID()), R.drawable.ic_place_holder);

        // A new listener is attached on every bind. This makes a recycled row report the recharge
        // now at its position, not the one from an earlier bind.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPaymentMethodSelected.onPaymentMethodSelected(recharge);
            }
        });
    }

    @Override
    public int getItemCount() {
        return recharges.size();
    }

    public String getImageUrl(String guid){
        // The hash id fills the template's %s slot. For example, id abc with extension png gives
        // RESOURCE_BASE_URL + "/Gateway/abc.png".
        return String.format(getResourcesUrl(), guid);
    }

    /**
     * Once built, the template keeps the image extension the app context reported at that moment
     * for the life of the process.
     */
    private static String resourcesUrl;

    private static String getResourcesUrl(){
        if(resourcesUrl == null)
            resourcesUrl = ApplicationContext.RESOURCE_BASE_URL + "/Gateway/%s." + ApplicationContext.getAppContext().getDefaultImageExtension();

        return resourcesUrl;
    }

    public class RechargeViewHolder extends RecyclerView.ViewHolder{
        View root;
        TextView tvName, tvPrice;
        ImageView ivLogo;
        public RechargeViewHolder(@NonNull View itemView) {
            super(itemView);
            this.root = itemView;
            tvName = itemView.findViewById(R.id.tvName);
            ivLogo = itemView.findViewById(R.id.ivLogo);
            tvPrice = itemView.findViewById(R.id.tvPrice);
        }
    }

    /**
     * Receives the WalletRecharge of whichever row was tapped.
     */
    public interface OnPaymentMethodSelected {
        void onPaymentMethodSelected(WalletRecharge walletRecharge);
    }
}
