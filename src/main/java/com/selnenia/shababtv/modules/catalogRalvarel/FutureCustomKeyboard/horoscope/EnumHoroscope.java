/*
 * Defines the twelve zodiac signs, each carrying a display name, a day.month date range string and
 * a drawable, and translates server item IDs into signs. The names are read from string resources
 * through the application context when the enum class is first initialised. That context must
 * therefore be available before any constant is touched, and the names stay fixed afterwards.
 * getHoroscopeMessages relies on parseHoroscopeFromServer to key message titles by sign.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.FutureCustomKeyboard.horoscope;

import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.R;
import com.lib.selnenia.b_catalogue_amuzica.model.Message;

import java.util.ArrayList;
import java.util.HashMap;

public enum EnumHoroscope {
    /**
     * The declarations run from CAPRICORN to SAGITTARIUS, so values() and ordinal() follow that
     * order. This differs from the server ID order used in parseHoroscopeFromServer, where ARIES
     * comes first.
     */
    CAPRICORN(new HoroscopeDescription(ApplicationContext.getInstance().getString(R.string.horscope_capricorn), "22.12 - 20.01", R.drawable.horscope_capricorn)),
    AQUARIUS(new HoroscopeDescription(ApplicationContext.getAppContext().getString(R.string.horscope_aquarius), "20.01 - 18.02", R.drawable.horscope_aquarius)),
    PISCES(new HoroscopeDescription(ApplicationContext.getAppContext().getString(R.string.horscope_pisces), "18.02 - 20.03", R.drawable.horscope_pisces)),
    ARIES(new HoroscopeDescription(ApplicationContext.getAppContext().getString(R.string.horscope_aries), "20.03 - 20.04", R.drawable.horscope_aries)),
    TAURUS(new HoroscopeDescription(ApplicationContext.getAppContext().getString(R.string.horscope_taurus), "20.04 - 21.05", R.drawable.horscope_taurus)),
    GEMINI(new HoroscopeDescription(ApplicationContext.getAppContext().getString(R.string.horscope_gemini), "21.05 - 21.06", R.drawable.horscope_gemini)),
    CANCER(new HoroscopeDescription(ApplicationContext.getAppContext().getString(R.string.horscope_cancer), "21.06 - 23.07", R.drawable.horscope_cancer)),
    LEO(new HoroscopeDescription(ApplicationContext.getAppContext().getString(R.string.horscope_leo), "23.07 - 23.08", R.drawable.horscope_leo)),
    VIRGO(new HoroscopeDescription(ApplicationContext.getAppContext().getString(R.string.horscope_virgo), "23.08 - 23.09", R.drawable.horscope_virgo)),
    LIBRA(new HoroscopeDescription(ApplicationContext.getAppContext().getString(R.string.horscope_libra), "23.09 - 23.10", R.drawable.horscope_libra)),
    SCORPIO(new HoroscopeDescription(ApplicationContext.getAppContext().getString(R.string.horscope_scorpio), "23.10 - 22.11", R.drawable.horscope_scorpio)),
    SAGITTARIUS(new HoroscopeDescription(ApplicationContext.getAppContext().getString(R.string.horscope_sagittarius), "22.11 - 22.12", R.drawable.horscope_sagittarius));

    /**
     * Each constant's description is a single shared object. Because HoroscopeDescription has
     * setters, a change made through one caller is seen by every other user of that constant.
     */
    HoroscopeDescription horoscopeDescription;

    EnumHoroscope(HoroscopeDescription horoscopeDescription) {
        this.horoscopeDescription = horoscopeDescription;
    }

    public HoroscopeDescription getHoroscopeDescription() {
        return horoscopeDescription;
    }

    /**
     * IDs 28 through 39 map one to one onto the signs in calendar order starting at ARIES: for
     * example, 30 gives GEMINI and 37 gives CAPRICORN. Any other ID returns null, so callers must
     * handle a null result.
     */
    public static EnumHoroscope parseHoroscopeFromServer(int itemID) {
        switch (itemID) {
            case 39:
                return PISCES;
            case 38:
                return AQUARIUS;
            case 37:
                return CAPRICORN;
            case 36:
                return SAGITTARIUS;
            case 35:
                return SCORPIO;
            case 34:
                return LIBRA;
            case 33:
                return VIRGO;
            case 32:
                return LEO;
            case 31:
                return CANCER;
            case 30:
                return GEMINI;
            case 29:
                return TAURUS;
            case 28:
                return ARIES;
            default:
                return null;
        }
    }

    public static HashMap<EnumHoroscope, String> getHoroscopeMessages(ArrayList<Message> lstMessages) {
        HashMap<EnumHoroscope, String> hmMessages = new HashMap<>();
        for (Message message : lstMessages) {
            // Each message is keyed by its parsed sign, so a later message for the same sign
            // overwrites an earlier one. All messages with unknown IDs end up under the single
            // null key, where the last one wins. An empty list yields an empty map.
            hmMessages.put(parseHoroscopeFromServer(message.getItemID()), message.getTitle().get("Value"));
        }
        return hmMessages;
    }

    /**
     * A plain mutable holder. The date is display text in day.month form and is never parsed by
     * this enum.
     */
    public static class HoroscopeDescription {
        private String name;
        private String date;
        /**
         * An Android drawable resource ID from R.drawable, not image data.
         */
        private int drawableInt;

        public HoroscopeDescription(String name, String date, int drawableInt) {
            this.name = name;
            this.date = date;
            this.drawableInt = drawableInt;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getDrawableInt() {
            return drawableInt;
        }

        public void setDrawableInt(int drawableInt) {
            this.drawableInt = drawableInt;
        }
    }
}
