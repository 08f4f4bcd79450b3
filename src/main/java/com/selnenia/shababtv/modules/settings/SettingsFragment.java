/*
 * Shows the settings screen and keeps its controls in step with SettingsCache. initViews finds the
 * views, tags each radio button with the ViewMode or DefaultLanguage it stands for, builds the
 * language group and wires the switches and the clear-cache row to this fragment. onResume then
 * loads the cached values into the controls and builds the view-mode group. User changes come back
 * through onCheckedChanged, onRadioButtonChecked and onClick: switch changes go straight to the
 * cache, while language and view-mode changes are stored and then restart the app through
 * LanguageHelper.
 */
package com.selnenia.shababtv.modules.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatDelegate;

import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.baseFragment.BaseFragment;
import com.selnenia.shababtv.modules.settings.settingsCache.SettingsCache;
import com.selnenia.shababtv.modules.settings.settingsCache.language.DefaultLanguage;
import com.selnenia.shababtv.modules.settings.settingsCache.language.Language;
import com.selnenia.shababtv.modules.settings.settingsCache.language.LanguageHelper;
import com.selnenia.shababtv.modules.settings.settingsCache.viewMode.ViewMode;
import com.selnenia.shababtv.utils.StringUtils;
import com.selnenia.shababtv.views.RadioButtonGroup;
import com.ralvarel.selnenia.api_handler.HTTPController;

import java.util.ArrayList;

/**
 * Acts as the listener for both radio groups, all four switches and the clear-cache row, so every
 * callback below must first work out which control fired.
 */
public class SettingsFragment extends BaseFragment implements RadioButtonGroup.OnRadioButtonChecked, CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Created once in initViews; setLanguage needs it to exist before initData runs, and
     * onRadioButtonChecked tells the groups apart by comparing against this reference.
     */
    private RadioButtonGroup radioGroupLanguage;
    /**
     * Replaced with a new group on every onResume, and onRadioButtonChecked compares the incoming
     * group against whatever this field holds at that moment.
     */
    private RadioButtonGroup radioGroupDarkMode;
    private RadioButton rb_automatic;
    private RadioButton rb_darkmode;
    private RadioButton rb_lightmode;
    private RadioButton rb_arabic;
    private RadioButton rb_english;
    private RadioButton rb_french;
    private Switch switchWeather;
    private Switch switchNotifications;
    private Switch switchShuffle;
    private Switch switchCrossfade;


    private View llClearCache;

    /**
     * Takes no arguments and puts nothing into a bundle, so loadDataFromBundle has nothing to
     * read.
     */
    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();


        return fragment;
    }


    @Override
    protected void initViews() throws Exception {

        BaseActivity.getCurrentActivity().getSupportActionBar().setTitle(getString(R.string.settings));

        switchWeather = (Switch)findViewById(R.id.switchWeather);
        rb_automatic = (RadioButton)findViewById(R.id.rb_automatic);
        rb_darkmode = (RadioButton)findViewById(R.id.rb_darkmode);
        rb_lightmode = (RadioButton)findViewById(R.id.rb_lightmode);
        rb_arabic = (RadioButton)findViewById(R.id.rb_arabic);
        rb_english = (RadioButton)findViewById(R.id.rb_english);
        Log.d("getlanguage",LanguageHelper.getInstance().getCurrentLanguage());
        rb_french = (RadioButton)findViewById(R.id.rb_french);
        // When the current language code is "ar", the three language buttons are forced to
        // left-to-right layout, whatever direction the rest of the layout takes.
        if(LanguageHelper.getInstance().getCurrentLanguage().equals("ar")){
            rb_english.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            rb_arabic.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            rb_french.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        switchNotifications =(Switch)findViewById(R.id.switchNotifications);
        switchShuffle =(Switch)findViewById(R.id.switchShuffle);
        switchCrossfade =(Switch)findViewById(R.id.switchCrossfade);
        llClearCache = findViewById(R.id.llClearCache);


        // Tags are set before any group is attached, because onLanguageChange and onDarkModeChange
        // cast getTag() to DefaultLanguage or ViewMode; an untagged button would reach those casts
        // as null and fail on the following call or switch.
        setViewModeTags();
        setLanguagesTags();

        attachRadioGroupLanguages();

        // The listeners are attached here, before initData sets the switches, so restoring in
        // onResume fires onCheckedChanged for any switch whose state changes and writes the same
        // cached value back.
        switchWeather.setOnCheckedChangeListener(this);
        switchNotifications.setOnCheckedChangeListener(this);
        switchShuffle.setOnCheckedChangeListener(this);
        switchCrossfade.setOnCheckedChangeListener(this);
        llClearCache.setOnClickListener(this);


    }

    @Override
    public void onResume() {
        super.onResume();

        // Restores the switch and radio states from the cache first, then builds a fresh view-mode
        // group over buttons that are already checked.
        initData();
        attachRadioGroupViewModes();
    }

    private void initData() {
        switchWeather.setChecked(SettingsCache.getInstance().isWeatherOn());
        switchNotifications.setChecked(SettingsCache.getInstance().isPushNotificationOn());
        switchShuffle.setChecked(SettingsCache.getInstance().isShuffled());
        switchCrossfade.setChecked(SettingsCache.getInstance().isCrossFade());

        // Both values are read once from the shared SettingsCache instance, then mapped onto the
        // radio buttons.
        Language language=SettingsCache.getInstance().getLanguage();
        ViewMode viewMode=SettingsCache.getInstance().getViewMode();
        setLanguage(language);
        setViewMode(viewMode);
    }

    private void setViewMode(ViewMode viewMode) {
        // A null viewMode would throw NullPointerException here, and any ViewMode without a case
        // leaves the three buttons untouched.
        switch (viewMode)
        {
            case AUTOMATIC:
                rb_automatic.setChecked(true);
                break;

            case LIGHT_MODE:
                rb_lightmode.setChecked(true);
                break;

            case DARK_MODE:
                rb_darkmode.setChecked(true);
                break;
        }

    }

    private void setLanguage(Language language) {

        // Compares the stored code with each DefaultLanguage value in turn, and a code that
        // matches none selects no button. Example: a code equal to
        // DefaultLanguage.FRENCH.getValue() fails the English test and selects rb_french.
        if(StringUtils.compare(language.getLanguageCode(),DefaultLanguage.ENGLISH.getValue()))
        {
            radioGroupLanguage.setSelection(rb_english);
        }
        else if(StringUtils.compare(language.getLanguageCode(),DefaultLanguage.FRENCH.getValue()))
        {
            radioGroupLanguage.setSelection(rb_french);
        }
        else if(StringUtils.compare(language.getLanguageCode(),DefaultLanguage.ARABIC.getValue()))
        {
            radioGroupLanguage.setSelection(rb_arabic);
        }

    }

    private void setLanguagesTags()
    {

        rb_arabic.setTag(DefaultLanguage.ARABIC);
        rb_english.setTag(DefaultLanguage.ENGLISH);
        rb_french.setTag(DefaultLanguage.FRENCH);


    }

    private void setViewModeTags()
    {
        rb_automatic.setTag(ViewMode.AUTOMATIC);
        rb_darkmode.setTag(ViewMode.DARK_MODE);
        rb_lightmode.setTag(ViewMode.LIGHT_MODE);
    }


    /**
     * The fragment is passed as the OnRadioButtonChecked listener, and the three language buttons
     * share this single group.
     */
    private void attachRadioGroupLanguages() {
        radioGroupLanguage = new RadioButtonGroup(this);
        radioGroupLanguage.attachRadioButton(rb_english);
        radioGroupLanguage.attachRadioButton(rb_arabic);
        radioGroupLanguage.attachRadioButton(rb_french);


    }

    private void attachRadioGroupViewModes()
    {
        radioGroupDarkMode=new RadioButtonGroup(this);
        radioGroupDarkMode.attachRadioButton(rb_automatic);
        radioGroupDarkMode.attachRadioButton(rb_darkmode);
        radioGroupDarkMode.attachRadioButton(rb_lightmode);

    }

    @Override
    public void loadDataFromBundle(Bundle bundle) {

    }

    @Override
    public void onRadioButtonChecked(RadioButtonGroup thisGroup, ArrayList<RadioButton> arrayList, RadioButton radioButton) {

        // Groups are matched by reference, so a callback from a view-mode group that has since
        // been replaced in onResume matches neither branch.
        if(thisGroup==radioGroupDarkMode)
        {
            onDarkModeChange(radioButton);
        }

        else if(thisGroup==radioGroupLanguage)
        {
            onLanguageChange(radioButton);
        }

    }

    /**
     * Writes the choice to SettingsCache first, which resolves the tag through LanguageProvider,
     * then updates LanguageHelper's current code. The restart comes last, so both stores already
     * hold the new language.
     */
    private void onLanguageChange(RadioButton radioButton) {
        SettingsCache.getInstance().setLanguage(((DefaultLanguage) radioButton.getTag()));
        LanguageHelper.getInstance().setCurrentLanguage(((DefaultLanguage) radioButton.getTag()).getValue());

        LanguageHelper.getInstance().restartApp(getActivity());
    }

    private void onDarkModeChange(RadioButton tag) {

        // The choice is stored before the night mode is applied and the app restarted. Example: a
        // button tagged DARK_MODE stores DARK_MODE and passes MODE_NIGHT_YES, while AUTOMATIC
        // matches no case and passes 0.
        SettingsCache.getInstance().setViewMode(((ViewMode)tag.getTag()));
        // automatic mode keeps night mode value 0
        int mode=0;
        switch (((ViewMode)tag.getTag()))
        {
            case LIGHT_MODE:
                mode=AppCompatDelegate.MODE_NIGHT_NO;
                break;

            case DARK_MODE:
                mode=AppCompatDelegate.MODE_NIGHT_YES;
                break;


        }

        AppCompatDelegate.setDefaultNightMode(mode);
        LanguageHelper.getInstance().restartApp(getActivity());

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        // Routes by view id, so a compound button with any other id is ignored.
        switch (compoundButton.getId())
        {

            case R.id.switchCrossfade:
               onSwitchCrossFade(isChecked);
                break;

            case R.id.switchNotifications:
                onSwitchNotificationChange(isChecked);
                break;

            case R.id.switchShuffle:
                onSwitchShuffleChange(isChecked);
                break;

            case R.id.switchWeather:
                onSwitchWeatherChange(isChecked);
                break;
        }


    }

    /**
     * Each switch handler writes its value straight to SettingsCache, with no restart and no check
     * that the value changed.
     */
    private void onSwitchShuffleChange(boolean isChecked) {
        SettingsCache.getInstance().setShuffled(isChecked);
    }

    private void onSwitchNotificationChange(boolean isChecked) {
        SettingsCache.getInstance().setPushNotificationOn(isChecked);
    }

    private void onSwitchCrossFade(boolean isChecked) {
        SettingsCache.getInstance().setCrossFade(isChecked);
    }

    private void onSwitchWeatherChange(boolean isChecked) {

        SettingsCache.getInstance().setWeatherOn(isChecked);
    }

    @Override
    public void onClick(View v) {

        if(v.getId()==R.id.llClearCache)
        {

            // Built on BaseActivity's current activity. With cancelling and outside touches turned
            // off, only the two buttons below can close it.
            final AlertDialog alertDialog = new AlertDialog.Builder(BaseActivity.getCurrentActivity()).create();
            alertDialog.setTitle(getString(R.string.clear_cache));
            alertDialog.setMessage(getString(R.string.clear_cache_message));
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);


            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // The cache is cleared only when OK is pressed, and the dialog is then
                            // dismissed by hand.
                            HTTPController.getInstance().clearCache();


                            alertDialog.dismiss();
                        }
                    });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();

                        }
                    });


            alertDialog.show();

        }

    }

    /**
     * Names the layout whose views initViews looks up by id.
     */
    @Override
    protected int getLayout() {
        return R.layout.fragment_settings;
    }
}
