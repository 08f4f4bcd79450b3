/*
 * Expandable list adapter that shows each payment gateway as a group header and its denominations
 * as child rows. Tapping a child sends the denomination's gateway and the denomination to the
 * OnPaymentSelected listener. Children come from Gateway.getChildItemList, which builds and caches
 * the list the first time it is asked. Group and child views are recycled through holders kept in
 * each view's tag. Each bind rewrites the texts, image, click handler and layout direction it
 * uses. An Arabic current language switches rows to right-to-left and child text to Arabic digits.
 */
package com.selnenia.shababtv.modules.wallet.recyclerViewAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.settings.settingsCache.SettingsCache;
import com.selnenia.shababtv.modules.settings.settingsCache.language.DefaultLanguage;
import com.selnenia.shababtv.modules.wallet.adapters.Denomination;
import com.selnenia.shababtv.modules.wallet.adapters.Gateway;
import com.selnenia.shababtv.utils.DateTimeUtils;
import com.selnenia.shababtv.utils.StringUtils;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class WalletPaymentAdapter extends BaseExpandableListAdapter {
    Activity activity;
    private Context context;
    private ArrayList<Gateway> gateways;
    private OnPaymentSelected listener;

    public WalletPaymentAdapter(Activity activity, Context context, OnPaymentSelected listener, ArrayList<Gateway> gateways) {
        this.activity = activity;
        this.context = context;
        this.gateways = gateways;
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return gateways.size();
    }

    /**
     * The first call for a group triggers that gateway's lazy denomination conversion. Each
     * gateway needs a non-null denomination list, because fromModel passes null through and size()
     * is called on the result.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return gateways.get(groupPosition).getChildItemList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return gateways.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return gateways.get(groupPosition).getChildItemList().get(childPosition);
    }

    /**
     * Ids are plain positions and hasStableIds returns false, so ids carry no identity across data
     * changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final Gateway gateway = gateways.get(groupPosition);
        // The add_funds_using resource must hold one %s, which is filled with the gateway name.
        String headerTitle = String.format(context.getString(R.string.add_funds_using), gateway.getName());
        GroupViewHolder groupViewHolder = null;

        // Views are inflated and their child views looked up only when nothing can be reused. A
        // reused view gets its holder back from the tag set here.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.single_view_gateway, parent, false);

            groupViewHolder = new GroupViewHolder();
            groupViewHolder.header = convertView.findViewById(R.id.tvGateway);
            groupViewHolder.ivLogo = convertView.findViewById(R.id.ivLogo);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        groupViewHolder.header.setText(headerTitle);
        Glide.with(context).load(gateway.getGatewayImage()).into(groupViewHolder.ivLogo);

        // Both branches set a direction, because a recycled view may still carry the direction
        // from its previous language.
        if (SettingsCache.getInstance().getLanguage().getLanguageCode().equals("ar")) {
            convertView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else
            convertView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final Denomination denomination = (Denomination) gateways.get(groupPosition).getChildItemList().get(childPosition);
        ChildViewHolder childViewHolder = null;

        // Coins are rounded to a whole number before formatting. For example, 1499.6 becomes
        // 1500.0 and then "1,500" where the locale groups with commas.
        final String coins = moneyFormatter((double) Math.round(denomination.getCoins()));
        // A price of 25.0 with currency USD formats as "25" and becomes "25 USD". Since the
        // pattern has no fraction digits, the ".0" removal finds nothing in that case.
        final String price = moneyFormatter(denomination.getPrice()).replace(".0", "") + " " + denomination.getCurrencyISO();

        // The topup_message resource takes the coin text first, then the price text.
        String childText = String.format(context.getString(R.string.topup_message),coins, price);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.single_view_denomination, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.denominationLin = convertView.findViewById(R.id.denominationLin);
            childViewHolder.tvDenomination = convertView.findViewById(R.id.tvDenomination);
            childViewHolder.tvDenominationValue = convertView.findViewById(R.id.ivDenominationValue);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // Outside Arabic the strings keep Western digits. The Arabic branch passes the same
        // strings through toArabicDigits.
        if (!StringUtils.compare(SettingsCache.getInstance().getLanguage().getLanguageCode(), DefaultLanguage.ARABIC.getValue())) {
            childViewHolder.tvDenomination.setText(childText);
            // The rounded coin count is shown without grouping, so 1500 appears here while the
            // message text says "1,500".
            childViewHolder.tvDenominationValue.setText(String.valueOf((int) Math.round(denomination.getCoins())));

        } else {
            childViewHolder.tvDenomination.setText(DateTimeUtils.toArabicDigits(childText));
            childViewHolder.tvDenominationValue.setText(DateTimeUtils.toArabicDigits(String.valueOf((int) Math.round(denomination.getCoins()))));
        }

        // Re-set on every bind so a recycled row reports its current denomination. The gateway is
        // the reference Denomination.fromModel stored on it.
        childViewHolder.denominationLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPaymentSelected(denomination.getGateway(), denomination);
            }
        });

        if (SettingsCache.getInstance().getLanguage().getLanguageCode().equals("ar")) {
            convertView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else
            convertView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public interface OnPaymentSelected {
        void onPaymentSelected(Gateway gateway, Denomination denomination);
    }

    private class GroupViewHolder {
        TextView header;
        ImageView ivLogo;
    }

    private class ChildViewHolder {
        LinearLayout denominationLin;
        TextView tvDenomination;
        TextView tvDenominationValue;
    }

    /**
     * Formats with grouping and no fraction digits in the default locale. For example, 1234567.0
     * gives "1,234,567" with comma grouping. A new DecimalFormat is made per call. If format
     * throws, for example on a null argument, String.valueOf's text is returned instead.
     */
    public static String moneyFormatter(Double coins) {
        try {
            Double wallet_coins = coins;
            DecimalFormat formatter = new DecimalFormat("#,###");
            return formatter.format(wallet_coins);
        } catch (Exception ex) {
            return String.valueOf(coins);
        }
    }

}
