/*
 * Maps backend URL prefixes to how long a cached response stays fresh, in milliseconds. The table
 * is filled once in a static block, partly from CatalogUrlProvider. getUrl finds the duration for
 * a full request URL by substring match, and a null result means that URL gets no freshness.
 * Duration holds the time units.
 */
package com.selnenia.shababtv.http_cache;

import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.modules.main.CatalogUrlProvider;

import java.util.HashMap;
import java.util.Map;

public class ApiToCache {
    private static final String baseUrl = ApplicationContext.BASE_URL + "/api/v1";
    private static HashMap<String, Long> data = new HashMap<>();

    static {
        CatalogUrlProvider urls = new CatalogUrlProvider();
        data.put(baseUrl + "/Catalog/c2/Banner/All", Duration.Minute);
        data.put(baseUrl + "/Catalog/c2/Artist/Albums", Duration.Minute);
        data.put(baseUrl + "/Catalog/Collection/ByCategoryID", Duration.Minute);
        data.put(baseUrl + "/Catalog/c2/Artist/LatestReleases", Duration.Minute);
        data.put(baseUrl + "/Catalog/Collection/Section", Duration.Minute);
        data.put(baseUrl + "/Catalog/Collection/Section", Duration.Minute);
        data.put(baseUrl + "/Catalog/Collection/ByCategoryID", Duration.Minute);
        data.put(baseUrl + "/Catalog/Collection/Section", Duration.Minute);
        data.put(baseUrl + "/Catalog/c2/Lists/All", Duration.Minute);
        data.put(baseUrl + "/Catalog/c2/Artist/LatestReleases", Duration.Minute);
        data.put(baseUrl + "/Catalog/c2/Artist/Albums", Duration.Minute);
        data.put(baseUrl + "/Catalog/c2/UserProfile/Playlist/Follow", Duration.Minute);
        data.put(baseUrl + "/Catalog/c2/Banner/All", Duration.Minute);
        data.put(urls.getUrl_requestCatalogHomeDetail() + "/1", Duration.Hour);
        data.put(urls.getUrl_requestCatalogHomeDetail() + "/2", Duration.Hour);
        data.put(urls.getUrl_requestCatalogHomeDetail() + "/3", Duration.Hour);
        data.put(urls.getUrl_requestCatalogHomeDetail() + "/4", Duration.Hour);
        data.put(urls.getUrl_requestAllCatalogs(), Duration.Hour);
    }

    public static Long getUrl(String url) {
        for (Map.Entry<String, Long> item : data.entrySet()) {
            // The match is by substring rather than equality, so a request whose path or query
            // extends a key still matches; for example, a ByCategoryID URL with parameters gets
            // one minute. If several keys occur in url, the first one reached in HashMap iteration
            // wins.
            if (url.contains(item.getKey())) {
                return data.get(item.getKey());
            }
        }
        return null;
    }

    public static class Duration {
        /**
         * Minute is 60,000 ms and each larger unit multiplies the one before it, so Hour is
         * 3,600,000, Day is 86,400,000 and Month is 30 days.
         */
        public static final Long Minute = 60 * 1000L;
        public static final Long Hour = 60 * Minute;
        public static final Long Day = 24 * Hour;
        public static final Long Week = 7 * Day;
        public static final Long Month = 30 * Day;
    }
}
