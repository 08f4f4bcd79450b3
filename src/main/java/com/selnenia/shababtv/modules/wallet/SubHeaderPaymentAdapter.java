/*
 * Lists the denominations of one payment gateway: each row shows a top-up message built from the
 * rounded coin count and price, switching digits to Arabic when the app language is Arabic. A tap
 * passes the denomination and its gateway to the HeaderPaymentAdapter.OnPaymentSelected listener
 * given to the constructor.
 */
package com.selnenia.shababtv.modules.wallet;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welletra.happiestrecyclerview.RecyclerView;
import com.welletra.happiestrecyclerview.RecyclerViewAdapter;
import com.welletra.happiestrecyclerview.ViewHolder;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.settings.settingsCache.SettingsCache;
import com.selnenia.shababtv.modules.settings.settingsCache.language.DefaultLanguage;
import com.selnenia.shababtv.modules.wallet.adapters.Denomination;
import com.selnenia.shababtv.utils.DateTimeUtils;
import com.selnenia.shababtv.utils.StringUtils;

import java.text.DecimalFormat;

/**
 * Sub adapter listing the denominations of a payment method
 */
public class SubHeaderPaymentAdapter extends RecyclerViewAdapter<SubHeaderPaymentAdapter.MyViewHolder, Denomination> {

    private Activity activity;
    private int position = -1;
    private Boolean nightMode;
    /**
     * Receives row taps; RechargeFragment1 implements the same interface.
     */
    HeaderPaymentAdapter.OnPaymentSelected mListener;


    public class MyViewHolder extends ViewHolder {
        LinearLayout denominationLin;
        TextView tvDenomination;
        TextView tvDenominationValue;


        public MyViewHolder(View view) {
            super(view);
            this.denominationLin = (LinearLayout) view.findViewById(R.id.denominationLin);
            this.tvDenomination = view.findViewById(R.id.tvDenomination);
            // The value text view is looked up under the ivDenominationValue id.
            this.tvDenominationValue = view.findViewById(R.id.ivDenominationValue);
        }
    }

    public SubHeaderPaymentAdapter(Activity activity, RecyclerView rvRechargement, HeaderPaymentAdapter.OnPaymentSelected paymentSelected) {
        super(activity, rvRechargement);
        this.activity = activity;
        mListener = paymentSelected;
    }

    @Override
    public ViewHolder onCreateViewHolders(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_view_denomination, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolders(MyViewHolder holder, int position) {
        final Denomination d = this.getData().get(position);

        // Coins are rounded to a whole number first; 1499.6 becomes 1500 and is shown as "1,500"
        // with comma grouping.
        String coinsValueStr = moneyFormatter((double) Math.round(d.getCoins()));
        // The price uses the same pattern followed by the currency code, so a price of 25 in "SAR"
        // reads "25 SAR".
        String priceValueStr = moneyFormatter(d.getPrice()).replace(".0", "") + " " + d.getCurrencyISO();

        String text = activity.getString(R.string.topup_message);
        // topup_message takes two string arguments: the coin text first, then the price text.
        text = String.format(text, coinsValueStr, priceValueStr);
        if (StringUtils.compare(SettingsCache.getInstance().getLanguage().getLanguageCode(), DefaultLanguage.ARABIC.getValue())) {
            holder.tvDenomination.setText(DateTimeUtils.toArabicDigits(text));
            // In Arabic mode both the message and the bare coin count are converted with
            // DateTimeUtils.toArabicDigits.
            holder.tvDenominationValue.setText(DateTimeUtils.toArabicDigits(String.valueOf((int) Math.round(d.getCoins()))));

        } else {
            holder.tvDenomination.setText(text);
            holder.tvDenominationValue.setText(String.valueOf((int) Math.round(d.getCoins())));

        }
        holder.denominationLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // d is final so the click handler uses the row's own denomination and gateway.
                mListener.onPaymentSelected(d.getGateway(), d);
            }
        });
    }

    /**
     * Zero, false and null answers turn off header, footer, swipe layout and sections; every row
     * uses item type 1 in a vertical list.
     */
    @Override
    public int getHeaderLayout() {
        return 0;
    }

    @Override
    public int getFooterLayout() {
        return 0;
    }

    @Override
    public int getItemType(int adapterPosition) {
        return 1;
    }

    @Override
    public boolean attachAlwaysLastHeader() {
        return false;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return 0;
    }

    @Override
    public String getSectionCondition(int position) {
        return null;
    }

    @Override
    public int getOrientation() {
        return LinearLayout.VERTICAL;
    }

    @Override
    public boolean isStickyHeader() {
        return false;
    }

    @Override
    public boolean isSection() {
        return false;
    }

    /**
     * DecimalFormat "#,###" groups thousands and drops the fraction with half-even rounding, so
     * 1234.5 gives "1,234"; separators follow the default locale, and any exception falls back to
     * String.valueOf.
     */
    public static String moneyFormatter(Double value) {
        try {
            DecimalFormat format = new DecimalFormat("#,###");
            return format.format(value);
        } catch (Exception e) {
            return String.valueOf(value);
        }
    }

}
