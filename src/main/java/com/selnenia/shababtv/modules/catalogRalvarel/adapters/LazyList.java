/*
 * Adapts the catalogue library's list model to grid, vertical-list and details-screen views. Its
 * price label reads the first purchasing option, shows "free" when there is none or its price is
 * zero, and converts digits when the app language is Arabic. Two click paths open different
 * screens: onItemClicked opens a PlaylistFragment and performItemClick opens a ChannelFragment,
 * each only on a MainActivity. Button hooks are disabled, and fromModel converts library instances
 * through ObjectCasting with a Gson TypeToken.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.adapters;

import com.selnenia.core.common_resources.grids.DetailsFragmentElement;
import com.selnenia.core.common_resources.grids.MaskView;
import com.selnenia.core.common_resources.grids.UpdateUiListener;
import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.catalogRalvarel.fragments.ChannelFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.fragments.PlaylistFragment;
import com.selnenia.shababtv.modules.settings.settingsCache.SettingsCache;
import com.selnenia.shababtv.modules.settings.settingsCache.language.DefaultLanguage;
import com.selnenia.shababtv.ui_components.grid_view.OnItemClicked;
import com.selnenia.shababtv.utils.DateTimeUtils;
import com.selnenia.shababtv.utils.ObjectCasting;
import com.selnenia.shababtv.utils.StringUtils;
import com.selnenia.verticallist1.VerticalList1ViewModel;
import com.zalvilio.selnenia.horizontalgrid1.HorizontalGrid1ViewModel;
import com.google.gson.reflect.TypeToken;
import com.lib.selnenia.b_catalogue_amuzica.model.PurchasingOption;

import java.util.ArrayList;
import java.util.List;

public class LazyList extends com.lib.selnenia.b_catalogue_amuzica.model.LazyList implements DetailsFragmentElement, OnItemClicked, HorizontalGrid1ViewModel, VerticalList1ViewModel {
    @Override
    public void onItemClicked(DetailsFragmentElement detailsFragmentElement) {
        // This path, used through OnItemClicked, opens the playlist screen, while performItemClick
        // below opens the channel screen for the same list.
        PlaylistFragment playlistFragment = PlaylistFragment.getInstance(this);
        if (BaseActivity.getCurrentActivity() instanceof MainActivity) {
            ((MainActivity) BaseActivity.getCurrentActivity()).openFragment(playlistFragment, true);
        }
    }

    @Override
    public String getImageUrl(DataType dataType) {
        return getImageURL();
    }

    @Override
    public int getImagePlaceHolderResourceID(DataType dataType) {
        // Shown by the grid while the image from getImageURL is loading or missing.
        return R.drawable.placeholder_playlist;
    }

    @Override
    public String getLabel1() {
        return getTitle();
    }

    @Override
    public String getLabel2() {
        // The checks run in order: options present, at least one, and a first price whose integer
        // part is non-zero. A price of 0.5 has intValue 0, so it falls through to the localized
        // "free" string just as a price of 0 does.
        if (super.getPurchasingOptions() != null
                && super.getPurchasingOptions().size() >= 1
                && ((PurchasingOption) super.getPurchasingOptions().get(0)).getPrice().intValue() != 0) {

            // Any language but Arabic keeps Western digits, so a price of 15 gives "15". Arabic
            // sends the same trimmed text through toArabicDigits.
            if (!StringUtils.compare(SettingsCache.getInstance().getLanguage().getLanguageCode(), DefaultLanguage.ARABIC.getValue())) {
                return String.valueOf(((PurchasingOption) super.getPurchasingOptions().get(0)).getPrice()).trim();
            } else {
                return DateTimeUtils.toArabicDigits(String.valueOf(((PurchasingOption) super.getPurchasingOptions().get(0)).getPrice()).trim());
            }

        } else
            return BaseActivity.getCurrentActivity().getString(R.string.free);
    }

    @Override
    public void performItemClick(DataType dataType) {
        // when an item clicked open Channel grid view
        ChannelFragment mChannelFragment = ChannelFragment.newInstance(this);//fragment
        if (BaseActivity.getCurrentActivity() instanceof MainActivity) {
            ((MainActivity) BaseActivity.getCurrentActivity()).openFragment(mChannelFragment, true);
        }
    }

    @Override
    public void performItemLongClick(DataType dataType) {

    }

    /**
     * Button 1
     */

    @Override
    public boolean hasButton1() {
        return false;
    }

    @Override
    public String getButton1Text() {
        return null;
    }

    @Override
    public void onButton1Clicked() {

    }

    @Override
    public void onButton1Clicked(UpdateUiListener updateUiListener) {

    }

    /**
     * Button 2
     */

    @Override
    public boolean hasButton2() {
        return false;
    }

    @Override
    public String getButton2Text() {
        return null;
    }

    @Override
    public void onButton2Clicked() {

    }

    @Override
    public void onButton2Clicked(UpdateUiListener updateUiListener) {

    }

    /**
     * Button 3
     */


    @Override
    public String getButton3Text() {
        return null;
    }

    @Override
    public void onButton3Clicked(UpdateUiListener updateUiListener) {

    }

    /**
     * On self clicks
     */

    @Override
    public void onSelfClicked(DataType dataType) {

    }

    /**
     * Labels
     */

    @Override
    public String getLabe11() {
        // Returns null here, while getLabel1 returns the title.
        return null;
    }

    @Override
    public String getPurchaseRecurrence() {
        // Gives the first option's recurrence, or an empty string when there are no options.
        // Unlike getLabel2, the price is not checked here.
        if (getPurchasingOptions() != null && getPurchasingOptions().size() > 0)
            return ((PurchasingOption) getPurchasingOptions().get(0)).getRecurrence();
        else
            return "";
    }



    /**
     * Label label3
     */

    @Override
    public String getLabel3() {
        return null;
    }

    /**
     * MaskView
     */

    @Override
    public MaskView getMaskView() {
        return null;
    }

    /* ------------------------------------------------------------------------------------------
     * Utils
     * ------------------------------------------------------------------------------------------*/


    /**
     * From model static method
     */
    public static ArrayList<LazyList> fromModel(ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.LazyList> list) {
        // Same conversion as the single-item overload, applied to the whole list and narrowed to
        // ArrayList.
        List<LazyList> castList = (List<LazyList>) new ObjectCasting().cast(list, new TypeToken<List<LazyList>>() {
        }.getType());
        return (ArrayList<LazyList>) castList;
    }

    /**
     * From model static method
     */
    public static LazyList fromModel(com.lib.selnenia.b_catalogue_amuzica.model.LazyList lazyList) {
        LazyList castModel = (LazyList) new ObjectCasting().cast(lazyList, new TypeToken<LazyList>() {
        }.getType());
        return castModel;
    }


    /**
     * String constants naming the list kinds. Only static constants are declared, so no outer
     * instance is needed to read them.
     */
    public class ListType {
        public static final String GENERAL = "GENERAL";
        public static final String CATEGORIZED = "CATEGORIZED";
        public static final String FUTURE = "FUTURE";
    }
}
