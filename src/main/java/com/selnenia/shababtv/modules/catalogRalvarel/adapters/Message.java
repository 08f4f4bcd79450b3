/*
 * Adapts the catalogue library's message model to the multi-select list, the playlist adapter, the
 * marquee and the channel message adapter. Text lives in a title map under the key "Value", and
 * the item ID serves as both message type and item type. Each instance keeps its own selection
 * flag. All instances share one lazily built URL template that the image and video getters fill
 * with the file extension. The fromModel overloads return null for null input and otherwise
 * convert through ObjectCasting.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.adapters;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.modules.catalogRalvarel.customKeyboard.multipleMessages.ListSelector;
import com.selnenia.shababtv.modules.catalogRalvarel.fragments.MarqueeObj;
import com.selnenia.shababtv.modules.catalogRalvarel.recyclerViewAdapters.PlaylistRecyclerViewAdapter;
import com.selnenia.shababtv.modules.profile.adapter.Profile;
import com.selnenia.shababtv.utils.DateTimeUtils;
import com.selnenia.shababtv.utils.ObjectCasting;
import com.selnenia.shababtv.utils.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.lib.selnenia.b_catalogue_amuzica.model.ChildMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Message extends com.lib.selnenia.b_catalogue_amuzica.model.Message implements ListSelector, PlaylistRecyclerViewAdapter.Message, MarqueeObj, ChannelMessagesAdapter.ChannelMessageModel, Serializable {
    /**
     * UI-only selection state, not taken from the model, starts false. It is serialized with the
     * object because it is not transient.
     */
    private boolean isSelected = false;
    /**
     * Shared by all messages, built on the first getResourcesUrl call and reused afterwards.
     */
    private static String resourcesUrl = null;

    public static ArrayList<Message> fromModel(ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.Message> list) {
        if (list == null) return null;
        List<Message> castList = (List<Message>) new ObjectCasting().cast(list, new TypeToken<List<Message>>() {
        }.getType());
        return (ArrayList<Message>) castList;
    }

    /**
     * From model static method
     */
    public static Message fromModel(com.lib.selnenia.b_catalogue_amuzica.model.Message message) {
        if (message == null) return null;
        Message castModel = (Message) new ObjectCasting().cast(message, new TypeToken<Message>() {
        }.getType());
        return castModel;
    }

    // playlist
    @Override
    public String getPlaylistName() {
        // A missing title map gives an empty name rather than a null.
        return this.getTitle() == null ? "" : super.getTitle().get("Value");
    }

    // multi choices
    @Override
    public void setSelection(boolean state) {
        isSelected = state;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }


    @Override
    public String getCoins() {
        // String concatenation turns the price into its text form for display.
        return "" + super.getPrice();
    }

    @Override
    public String getSender() {
        return getProfileName();
    }

    @Override
    public String getSenderImage() {
        // The hash ID is turned into a string before the profile image lookup.
        return Profile.getProfileImageByID("" + super.getProfileHashID());
    }

    @Override
    public String getMessage() {
        return this.getTitle()==null?"":getTitle().get("Value");
    }

    public void setMessage(String message){
        // With no title map, the new text is dropped without error.
        if (this.getTitle() != null){
            this.getTitle().put("Value", message);
        }
    }

    public void setSender(String senderName) {
        this.setProfileName(senderName);
    }

    @Override
    public int getMessageType() {
        return this.getItemID();
    }

    @Override
    public String getImage() {
        // Item ID 3 gives the image URL, 5 the video URL, and any other ID null. Both URLs come
        // from the same template and file extension.
        switch (this.getItemID()) {
            case 3:
                return getItemImage();
            case 5:
                return getItemVideo();

            default:
                return null;
        }
    }

    @Override
    public String getResult() {
        try {
            // Reads the first child's title value. Any exception, such as no children, an empty
            // list or a null title, is logged and turned into "0".
            return ((ChildMessage) this.getChildren().get(0)).getTitle().getValue();
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }


    @Override
    public String getDate() {
        // padded so that substring never runs past the end
        return (getModifiedOn() + "           ")
                .substring(0, 10);
    }

    public String getFormattedDate() {
        // The locale is fixed to US, so month names and the AM/PM marker stay in English whatever
        // the device language is.
        return DateTimeUtils.getTimeFromIsoDate(getModifiedOn(), "dd MMM, hh:mm a", Locale.US);
    }

    public String getDateRaw() {
        return getModifiedOn();
    }

    public String getMessageImage() {
        return Item.getImage("" + super.getItemHashID());
    }

    /**
     * Returned by getType for every message, giving the channel adapter one view type.
     */
    private static final int VIEW_TYPE = 0;

    public boolean sameAs(Message message) {
        // Two messages match when both profile IDs and item IDs compare equal through
        // StringUtils.compare; a null argument never matches.
        return message != null
                && StringUtils.compare(this.getProfileID(), message.getProfileID())
                && StringUtils.compare(this.getItemID(), message.getItemID());
    }


    public String getItemImage() {
        // The file extension fills the %s in the template, so an extension of png gives the base
        // URL plus /Message/png.
        return String.format(getResourcesUrl(), this.getFileExtension());
    }

    public String getItemVideo() {
        return String.format(getResourcesUrl(), this.getFileExtension());
    }

    /**
     * Resources URL
     */
    private static String getResourcesUrl() {
        if (resourcesUrl == null)
            resourcesUrl = ApplicationContext.RESOURCE_BASE_URL + "/Message/" + "%s";
        return resourcesUrl;
    }

    @Override
    public int getItemType() {
        return this.getItemID();
    }

    @Override
    public int getType() {
        return VIEW_TYPE;
    }

    @Override
    public String getMarqueeDescription(View view) {
        return vipMessageFormatter(view, this.getSender(), this.getMessage());
    }

    private String vipMessageFormatter(View view, String sender, String message) {
        // Left-to-right layouts put the sender first ("A: hi"); right-to-left layouts put the
        // message first ("hi: A"). Either way, the string reads sender-first in that layout's
        // direction.
        return ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_LTR
                ?
                sender + ": " + message
                :
                message + ": " + sender;
    }
}
