package com.selnenia.shababtv.modules.profile;

import java.util.ArrayList;

/**
 * The "RetrievedData" of the countries reply: the JSON array of countries, read by Gson straight
 * into this list of CountryModel.
 */
public class CountriesRetrievedData extends ArrayList<CountryModel> {

}
