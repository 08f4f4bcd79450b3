/*
 * A serializable grid item that supplies an image URL, three text labels, and its click and
 * long-click actions.
 */
package com.selnenia.shababtv.ui_components.grid_view;

import java.io.Serializable;

public interface DetailsFragmentElement extends Serializable{

    String getImageUrl();


    String getLabel1();


    String getLabel2();


    String getLabel3();


    void performItemClick();


    void performItemLongClick();


}
