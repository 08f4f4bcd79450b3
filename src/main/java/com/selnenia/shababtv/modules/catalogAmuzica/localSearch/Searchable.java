package com.selnenia.shababtv.modules.catalogAmuzica.localSearch;

import java.util.HashMap;

/**
 * Anything whose localized titles can be scanned by the local search.
 */
public interface Searchable {
    /**
     * Maps keys to title strings. The local search matches the query against the first one.
     */
    HashMap<String, String> getTitle();
}
