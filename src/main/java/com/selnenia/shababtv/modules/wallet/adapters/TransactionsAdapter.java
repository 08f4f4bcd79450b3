/*
 * RecyclerView adapter listing wallet transactions. Each row shows the amount, description and
 * date, plus an icon chosen by transaction type. Icons are fetched with Glide from a remote folder
 * that is split into light and dark sets. The set is chosen on every bind from the view mode held
 * in SettingsCache, so rows bound after a mode change pick up the other set.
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
import com.selnenia.shababtv.modules.settings.settingsCache.SettingsCache;
import com.selnenia.shababtv.utils.StringUtils;
import com.selnenia.wallet.models.WalletTransaction;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class TransactionsAdapter extends RecyclerView.Adapter<TransactionsAdapter.FreeViewHolder> {
    /**
     * Transaction type ids as the transactions report them. Each id maps to an icon file with the
     * same number.
     */
    private static final int TYPE_SUBSCRIPTION = 1;
    private static final int TYPE_RECHARGE = 2;
    private static final int TYPE_MESSAGE = 3;
    private static final int TYPE_VIP_MESSAGE = 4;
    private static final int TYPE_VOTE = 5;
    private static final int TYPE_GIFT = 6;
    private static final int TYPE_RENEWAL = 7;
    private Context mContext;
    private ArrayList<WalletTransaction> transactions;

    public TransactionsAdapter(Context context, ArrayList<WalletTransaction> transactions) {
        this.mContext = context;
        this.transactions = transactions;
    }

    /**
     * Leaves the context and list unset. Binding, counting and the Glide call all need the
     * two-argument constructor.
     */
    public TransactionsAdapter() {
    }

    @NonNull
    @Override
    public FreeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_transaction, parent, false);
        return new FreeViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull FreeViewHolder holder, int position) {
        final WalletTransaction walletTransaction = transactions.get(position);

        // Double.toString always adds a fraction, so an amount of 20 is shown through
        // translateNumbers from "20.0".
        holder.tvFreeCoins.setText(StringUtils.translateNumbers(Double.toString(walletTransaction.getAmount())));
        holder.tvFreeTitle.setText(walletTransaction.getDescription());
        holder.tvFreeDate.setText(walletTransaction.getTransactionDate());

        // Light is the default; only view mode value 1 switches to the dark set.
        String lightDark = "/light";

        // view mode value 1 selects the dark icon set
        if(SettingsCache.getInstance().getViewMode().getValue() == 1){
            lightDark = "/dark";
        }

        // With dark mode and type 2, the finished URL is RESOURCE_BASE_URL +
        // "/Transaction/dark/2.png".
        String imageUrl = ApplicationContext.RESOURCE_BASE_URL + "/Transaction" + lightDark;

        // An id outside 1 to 7 matches no case. The URL then stays the bare folder path with no
        // file name, and that is what Glide is asked to load.
        switch (walletTransaction.getTransactionTypeId()) {
            case TYPE_SUBSCRIPTION:
                imageUrl += "/1.png";
                break;
            case TYPE_RECHARGE:
                imageUrl += "/2.png";
                break;
            case TYPE_MESSAGE:
                imageUrl += "/3.png";
                break;
            case TYPE_VIP_MESSAGE:
                imageUrl += "/4.png";
                break;
            case TYPE_VOTE:
                imageUrl += "/5.png";
                break;
            case TYPE_GIFT:
                imageUrl += "/6.png";
                break;
            case TYPE_RENEWAL:
                imageUrl += "/7.png";
                break;
        }

        // Glide is tied to mContext, so its requests follow that context's lifecycle.
        Glide.with(mContext).load(imageUrl).into(holder.ivType);
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    /**
     * Named like FreeAdapter's holder, but it binds the transaction row layout's ids.
     */
    public class FreeViewHolder extends RecyclerView.ViewHolder {
        ImageView ivType;
        TextView tvFreeTitle;
        TextView tvFreeDate;
        TextView tvFreeCoins;

        public FreeViewHolder(@NonNull View itemView) {
            super(itemView);

            ivType = itemView.findViewById(R.id.ivType);
            tvFreeTitle = itemView.findViewById(R.id.tvTransactionTitle);
            tvFreeDate = itemView.findViewById(R.id.tvTransactionDate);
            tvFreeCoins = itemView.findViewById(R.id.tvCoins);
        }
    }

}
