/*
 * Holds one zodiac sign's display name, date range text, numeric string id and drawable resource,
 * and builds the fixed list of twelve signs. getData reads every name from the current activity's
 * string resources, so it needs a current activity when called. The id also serves as an index
 * into the static horoscopes array: getEnum parses it, so "0" gives CAPRICORN and "11" gives
 * SAGITTARIUS. The order of the array and the ids in getData must therefore stay matched. getImage
 * and getResDrawable read the same field, as do getID and getId.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.FutureCustomKeyboard.horoscope.models;

import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.catalogRalvarel.FutureCustomKeyboard.horoscope.EnumHoroscope;

import java.util.ArrayList;

/**
 * Static horoscope data: name, date range, id and drawable of each sign.
 */

public class HoroscopeMock implements Horoscope {
    /**
     * Free display text in the form "dd.MM - dd.MM"; nothing shown parses it.
     */
    private String date;
    private int resDrawable;
    private String name;
    private String id;

    // indexed by the numeric id of each sign
    private static EnumHoroscope[] horoscopes = new EnumHoroscope[]{EnumHoroscope.CAPRICORN, EnumHoroscope.AQUARIUS
            , EnumHoroscope.PISCES, EnumHoroscope.ARIES
            , EnumHoroscope.TAURUS, EnumHoroscope.GEMINI
            , EnumHoroscope.CANCER, EnumHoroscope.LEO
            , EnumHoroscope.VIRGO, EnumHoroscope.LIBRA
            , EnumHoroscope.SCORPIO, EnumHoroscope.SAGITTARIUS};

    /**
     * This constructor receives name, date, ID, drawable
     */

    public HoroscopeMock(String name, String date, String id, int resDrawable) {
        this.name = name;
        this.date = date;
        this.id = id;
        this.resDrawable = resDrawable;
    }

    /**
     * @return id
     */
    @Override
    public String getID() {
        return id;
    }

    /**
     * Parses the id and returns the matching sign from horoscopes
     *
     * @return the sign
     */
    public EnumHoroscope getEnum() {
        // A non-numeric id makes parseInt throw NumberFormatException, and a number outside 0..11
        // throws ArrayIndexOutOfBoundsException; for example, id "3" gives horoscopes[3], which is
        // ARIES.
        return horoscopes[Integer.parseInt(id)];
    }

    /**
     * @return date range
     */
    @Override
    public String getDate() {
        return date;
    }

    /**
     * @return getResDrawable
     */
    @Override
    public int getImage() {
        // Goes through getResDrawable, so setResDrawable changes what this returns.
        return getResDrawable();
    }

    /**
     * @return name
     */
    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Same field as getID; the two accessors return identical values.
     */
    public String getId() {
        return id;
    }

    /**
     * Changes what getEnum resolves, so the new value must still be a number from 0 to 11.
     */
    public void setId(String id) {
        this.id = id;
    }

    public int getResDrawable() {
        return resDrawable;
    }

    public void setResDrawable(int resDrawable) {
        this.resDrawable = resDrawable;
    }

    /**
     * Builds the list of all signs
     *
     * @return horoscopes
     */
    public static ArrayList<HoroscopeMock> getData() {
        // This local list hides the static horoscopes array inside this method. Each call builds
        // new objects and looks up the names again, so they follow the activity's locale at the
        // time of the call.
        ArrayList<HoroscopeMock> horoscopes = new ArrayList<>();
        // Capricorn's range crosses the year end. The ids run from "0" to "11" in the same order
        // as the static array.
        horoscopes.add(new HoroscopeMock(BaseActivity.getCurrentActivity().getString(R.string.horscope_capricorn), "22.12 - 20.01", "0", R.drawable.horscope_capricorn));
        horoscopes.add(new HoroscopeMock(BaseActivity.getCurrentActivity().getString(R.string.horscope_aquarius), "20.01 - 18.02", "1", R.drawable.horscope_aquarius));
        horoscopes.add(new HoroscopeMock(BaseActivity.getCurrentActivity().getString(R.string.horscope_pisces), "18.02 - 20.03", "2", R.drawable.horscope_pisces));
        horoscopes.add(new HoroscopeMock(BaseActivity.getCurrentActivity().getString(R.string.horscope_aries), "20.03 - 20.04", "3", R.drawable.horscope_aries));
        horoscopes.add(new HoroscopeMock(BaseActivity.getCurrentActivity().getString(R.string.horscope_taurus), "20.04 - 21.05", "4", R.drawable.horscope_taurus));
        horoscopes.add(new HoroscopeMock(BaseActivity.getCurrentActivity().getString(R.string.horscope_gemini), "21.05 - 21.06", "5", R.drawable.horscope_gemini));
        horoscopes.add(new HoroscopeMock(BaseActivity.getCurrentActivity().getString(R.string.horscope_cancer), "21.06 - 23.07", "6", R.drawable.horscope_cancer));
        horoscopes.add(new HoroscopeMock(BaseActivity.getCurrentActivity().getString(R.string.horscope_leo), "23.07 - 23.08", "7", R.drawable.horscope_leo));
        horoscopes.add(new HoroscopeMock(BaseActivity.getCurrentActivity().getString(R.string.horscope_virgo), "23.08 - 23.09", "8", R.drawable.horscope_virgo));
        horoscopes.add(new HoroscopeMock(BaseActivity.getCurrentActivity().getString(R.string.horscope_libra), "23.09 - 23.10", "9", R.drawable.horscope_libra));
        horoscopes.add(new HoroscopeMock(BaseActivity.getCurrentActivity().getString(R.string.horscope_scorpio), "23.10 - 22.11", "10", R.drawable.horscope_scorpio));
        horoscopes.add(new HoroscopeMock(BaseActivity.getCurrentActivity().getString(R.string.horscope_sagittarius), "22.11 - 22.12", "11", R.drawable.horscope_sagittarius));
        return horoscopes;
    }
}
