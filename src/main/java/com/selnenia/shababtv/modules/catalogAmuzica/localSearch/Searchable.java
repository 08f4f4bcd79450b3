package com.selnenia.shababtv.modules.catalogAmuzica.localSearch;

import java.util.HashMap;

/**
 * Anything whose localized titles can be scanned by the local search.
 */
public interface Searchable {
    /**
     * Maps keys to title strings. Only whether the map is empty affects matching.
     */
    HashMap<String, String> getTitle();
}
