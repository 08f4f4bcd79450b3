package com.lib.selnenia.b_catalogue_amuzica.model.banner_model;

/**
 * A banner of the banner response; it has the same fields as the catalogue's Banner model.
 */
public class Banner extends com.lib.selnenia.b_catalogue_amuzica.model.Banner {
}
