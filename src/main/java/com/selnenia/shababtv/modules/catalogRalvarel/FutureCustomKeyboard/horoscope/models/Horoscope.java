package com.selnenia.shababtv.modules.catalogRalvarel.FutureCustomKeyboard.horoscope.models;

/**
 * Data of a horoscope sign: id, date range, image resource and name.
 */
public interface Horoscope {
    String getID();

    /**
     * Date range of the sign as day.month pairs, for example "22.12 - 20.01".
     */
    String getDate();

    int getImage();

    String getName();
}
