/*
 * Pairs a TimeUnit with an integer duration, and keeps shared preset instances in the nested CACHE
 * class, one for each kind of catalogue item.
 */
package com.lib.selnenia.b_catalogue_amuzica;

import java.util.concurrent.TimeUnit;

public class CacheUnit {
    public TimeUnit timeUnit;
    public int duration;

    public CacheUnit(TimeUnit timeUnit, int duration) {
        this.timeUnit = timeUnit;
        this.duration = duration;
    }

    public static class CACHE{
        /**
         * All eight presets use TimeUnit.SECONDS with a duration of 0. Their fields are public and
         * non-final, so changing a field on one preset changes it for every holder of that shared
         * instance.
         */
        public static final CacheUnit COLLECTION = new CacheUnit(TimeUnit.SECONDS,0);

        public static final CacheUnit CUSTOM_LIST = new CacheUnit(TimeUnit.SECONDS,0);
        public static final CacheUnit LIST = new CacheUnit(TimeUnit.SECONDS,0);
        public static final CacheUnit ALBUM = new CacheUnit(TimeUnit.SECONDS,0);
        public static final CacheUnit ARTIST = new CacheUnit(TimeUnit.SECONDS,0);
        public static final CacheUnit CATALOG = new CacheUnit(TimeUnit.SECONDS,0);
        public static final CacheUnit BANNER = new CacheUnit(TimeUnit.SECONDS,0);
        public static final CacheUnit SONG = new CacheUnit(TimeUnit.SECONDS,0);

    }
}
