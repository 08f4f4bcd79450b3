/*
 * Supplies CountryModel rows to the profile country spinner, showing each country's native name
 * and code in the country_code_spinner layout. The closed view and the drop-down rows use
 * identical code, and each call inflates a fresh row instead of reusing convertView. The data is
 * read from the list kept at construction, which is the same list handed to ArrayAdapter.
 */
package com.selnenia.shababtv.modules.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.profile.CountryModel;

import java.util.ArrayList;

/**
 * Adapter, used for adding country's names and codes to profile's country spinner..
 */
public class CountriesArrayAdapter extends ArrayAdapter<CountryModel> {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final ArrayList<CountryModel> countryModels;

    /**
     * The raw list must hold only CountryModel items. Resource id 0 is never used because both
     * views are overridden.
     */
    public CountriesArrayAdapter(Context context, ArrayList objects) {
        super(context, 0, objects);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        countryModels = objects;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        convertView = mInflater.inflate(R.layout.country_code_spinner, parent, false);

        TextView country = (TextView) convertView.findViewById(R.id.countryName);
        TextView countryCode = (TextView) convertView.findViewById(R.id.countryCode);

        CountryModel countryModel = countryModels.get(position);
        // The empty-string prefix turns the code into text, so a null code shows as "null".
        countryCode.setText("" + countryModel.getCountryCode());
        country.setText("" + countryModel.getCountryNativeName());
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Same row as the drop-down, so the selected item looks identical to its list entry.
        convertView = mInflater.inflate(R.layout.country_code_spinner, parent, false);

        TextView country = (TextView) convertView.findViewById(R.id.countryName);
        TextView countryCode = (TextView) convertView.findViewById(R.id.countryCode);

        CountryModel countryModel = countryModels.get(position);
        countryCode.setText("" + countryModel.getCountryCode());
        country.setText("" + countryModel.getCountryNativeName());
        return convertView;
    }
}
