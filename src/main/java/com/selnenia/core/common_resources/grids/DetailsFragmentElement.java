/*
 * Describes one item shown in a details grid: images and placeholders chosen by DataType, three
 * text labels, three captioned buttons, click and long-click actions, and a MaskView. It extends
 * Serializable, so each implementation and its fields come under Java serialization rules.
 */
package com.selnenia.core.common_resources.grids;

import java.io.Serializable;

public interface DetailsFragmentElement extends Serializable {
    public enum DataType {
        AUDIO,
        VIDEO
    }
    public String getImageUrl(DataType dataType);
    public int getImagePlaceHolderResourceID(DataType dataType);

    public String getLabel1();
    public String getLabel2();
    public String getLabel3();

    public String getButton1Text();
    public String getButton2Text();
    public String getButton3Text();

    /**
     * Each button handler receives an UpdateUiListener that it can call to ask for the displayed
     * item to be refreshed.
     */
    public void  onButton1Clicked(UpdateUiListener uiHandler);
    public void  onButton2Clicked(UpdateUiListener uiHandler);
    public void  onButton3Clicked(UpdateUiListener uiHandler);

    public void performItemClick(DataType dataType);
    public void performItemLongClick(DataType dataType);

    public MaskView getMaskView();

}
