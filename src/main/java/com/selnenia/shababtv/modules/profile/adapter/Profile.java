/*
 * Extends the API profile model with static helpers that build image URLs by inserting an id into
 * a resource-base template. When the id equals the current user's profile GUID, lookups return a
 * local file path once setLocalProfilePath has run. Other ids, and the two ByID/New profile
 * helpers, always get the remote URL. fromModel converts API models into this subclass through
 * ObjectCasting and Gson TypeTokens. The date of birth is stored with Western digits and shown
 * with Arabic-Indic digits when the app language is "ar".
 */
package com.selnenia.shababtv.modules.profile.adapter;

import com.selnenia.core.common_resources.BaseApplication;
import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.modules.settings.settingsCache.language.LanguageHelper;
import com.selnenia.shababtv.utils.ObjectCasting;
import com.google.gson.reflect.TypeToken;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Extended model of {@link com.ralvarel.selnenia.b_profile.api_handler.model.Profile} including
 * App specific logic for fetching profiles images.
 */
public class Profile extends com.ralvarel.selnenia.b_profile.api_handler.model.Profile {
    /**
     * Overwritten by each getter call, so it holds only the most recently built template.
     */
    private static String resourcesUrl = "";

    private static String getResourcesUrl() {

        // The template has one %s for the id; id "abc" gives base + "/UserProfile/abc." + the
        // default extension, which is read on every call.
        resourcesUrl = ApplicationContext.RESOURCE_BASE_URL + "/UserProfile/%s." +
                ApplicationContext.getAppContext().getDefaultImageExtension();
        return resourcesUrl;
    }

    private static String getResourcesUrlMsg() {
        // Message templates carry no file extension, so the id alone ends the path.
        resourcesUrl = ApplicationContext.RESOURCE_BASE_URL + "/Message/%s";
        return resourcesUrl;
    }


    /**
     * Same result as getProfileImageByID; neither checks the local override.
     */
    public static String getProfileImgNew(String profileGUID) {


        return String.format(getResourcesUrl(), profileGUID);
    }


    public static String getProfileImageByID(String id) {
        return String.format(getResourcesUrl(), id);
    }

    /**
     * Gets url of the profile image, or the local image path if one was set for the current profile.
     */
    public static String getProfileImage(String id) {

        // The match ignores case, and concatenating with "" turns a null stored GUID into the text
        // "null".
        if (("" + ProfileProvider.getInstance().getProfile(BaseApplication.getInstance()).getProfileGUID()).equalsIgnoreCase(id)) {
            if (tempProfile == null) {
                return String.format(getResourcesUrl(), id);
            } else
                return tempProfile;
        } else {
            return String.format(getResourcesUrl(), id);
        }
    }


    public static String getMessageImageByID(String id) {
        // Follows the same rule as getProfileImage, but uses the message template for ids other
        // than the current user's.
        if (("" + ProfileProvider.getInstance().getProfile(BaseApplication.getInstance()).getProfileGUID()).equalsIgnoreCase(id)) {
            if (tempProfile == null) {
                return String.format(getResourcesUrlMsg(), id);
            } else
                return tempProfile;
        } else {
            return String.format(getResourcesUrlMsg(), id);
        }
    }


    /**
     * Set by setLocalProfilePath and never cleared in this class, so once set it wins for the
     * current user in both lookups.
     */
    private static String tempProfile;

    public static void setLocalProfilePath(String tempUri) {
        tempProfile = "file://" + tempUri;
    }

    public static Profile fromModel(com.ralvarel.selnenia.b_profile.api_handler.model.Profile model) {
        Profile out;
        // The TypeToken names this subclass, so the converted object can be cast to Profile.
        out = (Profile) new ObjectCasting().cast(
                model, new TypeToken<Profile>() { }.getType());
        return out;
    }

    public static ArrayList<Profile> fromModel(ArrayList<com.ralvarel.selnenia.b_profile.api_handler.model.Profile> models) {
        ArrayList<com.selnenia.shababtv.modules.profile.adapter.Profile> profiles =
                (ArrayList) new ObjectCasting().cast(models, new TypeToken<List<Profile>>() { }.getType());
        return profiles;
    }

    @Override
    public void setDateOfBirth(String dateOfBirth) {
        // A null argument leaves the stored value unchanged instead of clearing it.
        if (dateOfBirth == null) return;
        // store the date with Western digits
        dateOfBirth = dateOfBirth.replace('٠', '0');
        dateOfBirth = dateOfBirth.replace('١', '1');
        dateOfBirth = dateOfBirth.replace('٢', '2');
        dateOfBirth = dateOfBirth.replace('٣', '3');
        dateOfBirth = dateOfBirth.replace('٤', '4');
        dateOfBirth = dateOfBirth.replace('٥', '5');
        dateOfBirth = dateOfBirth.replace('٦', '6');
        dateOfBirth = dateOfBirth.replace('٧', '7');
        dateOfBirth = dateOfBirth.replace('٨', '8');
        dateOfBirth = dateOfBirth.replace('٩', '9');

        // Example: "١٩٩٠-٠٥-١٢" is stored as "1990-05-12".
        super.setDateOfBirth(dateOfBirth);
    }

    @Override
    public String getDateOfBirth() {
        String dateOfBirth = super.getDateOfBirth();
        // Only the "ar" language converts; for example, a stored "1990-05-12" is returned as
        // "١٩٩٠-٠٥-١٢", reversing the setter's mapping.
        if ("ar".equals(LanguageHelper.getInstance().getCurrentLanguage())) {
            if (dateOfBirth == null) return dateOfBirth;
            dateOfBirth = dateOfBirth.replace('0', '٠');
            dateOfBirth = dateOfBirth.replace('1', '١');
            dateOfBirth = dateOfBirth.replace('2', '٢');
            dateOfBirth = dateOfBirth.replace('3', '٣');
            dateOfBirth = dateOfBirth.replace('4', '٤');
            dateOfBirth = dateOfBirth.replace('5', '٥');
            dateOfBirth = dateOfBirth.replace('6', '٦');
            dateOfBirth = dateOfBirth.replace('7', '٧');
            dateOfBirth = dateOfBirth.replace('8', '٨');
            dateOfBirth = dateOfBirth.replace('9', '٩');

            return dateOfBirth;
        } else return dateOfBirth;
    }
}
