/*
 * Subclasses the library Catalog model without adding any members.
 */
package com.selnenia.shababtv.modules.catalogAmuzica.adapters;

public class Catalog extends com.lib.selnenia.b_catalogue_amuzica.model.Catalog {
}
