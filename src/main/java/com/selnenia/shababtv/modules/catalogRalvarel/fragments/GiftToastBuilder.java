/*
 * Shows gift notifications as custom toasts, each with the sender's profile picture, the gift
 * image, the sender's name and an " x N" count. Toasts are placed from the top-left edge, and each
 * one sits one step lower than the last. The step counter is kept between calls and wraps back to
 * the top once a position would reach the screen height. Every toast shown is kept in a list so
 * cancelAllToasts can dismiss them all.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.fragments;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.catalogRalvarel.adapters.Message;
import com.selnenia.shababtv.modules.main.DefaultImageLoader;
import com.selnenia.shababtv.modules.profile.adapter.Profile;

import java.util.ArrayList;

public class GiftToastBuilder {

    /**
     * Multiplier for the vertical position of the next toast. It starts at 1 and is incremented
     * after each show.
     */
    private int offset = 1;
    /**
     * Vertical step in pixels between stacked toasts.
     */
    private int initialOffset = 100;
    /**
     * Holds every toast shown so far. Entries are never removed, so cancelAllToasts also cancels
     * toasts that have already finished.
     */
    private ArrayList<Toast> lstToasts = new ArrayList<>();

    public void show(Activity activity, Message message, int numberOfTimesSent) {
        // The offset steps 1, 2, 3 and so on for each toast and goes back to 1 once the position
        // would reach the screen height, so the vertical position stays on screen.
        if (initialOffset * offset >= activity.getResources().getDisplayMetrics().heightPixels)
            offset = 1;


        View view = activity.getLayoutInflater().inflate(R.layout.message_gift, null);

        final ImageView ivProfile = (ImageView) view.findViewById(R.id.ivProfile);
        final ImageView ivGift = (ImageView) view.findViewById(R.id.ivGift);

        // The profile image is looked up from the sender's hash id as a string. The profile
        // drawable is the placeholder.
        DefaultImageLoader.getInstance().load(ivProfile, Profile.getProfileImageByID("" + message.getProfileHashID()), R.drawable.profile);
        DefaultImageLoader.getInstance().load(ivGift, message.getMessageImage(), R.drawable.ic_place_holder);

        TextView tvProfileName = (TextView) view.findViewById(R.id.tvProfileName);
        TextView tvTimes = (TextView) view.findViewById(R.id.tvTimes);
        tvProfileName.setText("" + message.getProfileName());
        tvTimes.setText(" x " + numberOfTimesSent);

        // The text given here is not displayed, because setView below replaces the toast content
        // with the inflated layout.
        Toast toast = Toast.makeText(activity, "Hello" + offset, Toast.LENGTH_LONG);

        // On a 1080-pixel-high screen, offsets 1 to 10 give y = 100 to 1000. The call with offset
        // 11 sees 1100 >= 1080 and resets to 1 before placing.
        toast.setGravity(Gravity.TOP | Gravity.LEFT, 0, initialOffset * offset);
        offset++;

        toast.setDuration(10000);
        toast.setView(view);
        lstToasts.add(toast);
        toast.show();
    }

    /**
     * Synchronized on this builder. show is not synchronized, though, so this guards against other
     * cancel calls but not against concurrent adds.
     */
    public synchronized void cancelAllToasts() {
        for (Toast toast : lstToasts) {
            toast.cancel();
        }
    }

}
