/*
 * Drives an auto-advancing ViewPager banner plus two side previews of the neighbouring images. The
 * constructor builds a SliderMainAdapter over the shared list. On each tick, start posts a step
 * from a Timer thread to the calling thread's Handler. The step moves the pager to currentPage,
 * loads the previous and next images, and advances the counter, wrapping at the end.
 */
package com.selnenia.shababtv.ui_components.slider_main;

import android.app.Activity;
import android.os.Handler;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.main.DefaultImageLoader;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SliderMain {
    private final Activity activity;
    private SliderMainAdapter adapter;
    private ViewPager viewPager;
    private Timer timer;
    /**
     * Index of the next page to show; it persists across start calls, so a restart continues from
     * where the last run stopped.
     */
    private int currentPage = 0;
    /**
     * Both timings are read only when start schedules the timer, so changing them after start
     * takes effect on the next start.
     */
    private long delayInMilliSeconds = 500;
    private long periodInMilliSeconds = 5000;
    private ArrayList<? extends SliderMainItem> lstSliderMain;
    private ImageView imageSliderPrev;
    private ImageView imageSliderPos;

    public SliderMain(Activity activity, ArrayList<? extends SliderMainItem> lstSliderMain, ViewPager viewPager, ImageView imageSliderPrev, ImageView imageSliderPos) {
        this.lstSliderMain = lstSliderMain;
        this.viewPager = viewPager;
        this.activity = activity;
        this.imageSliderPrev = imageSliderPrev;
        this.imageSliderPos = imageSliderPos;
        adapter = new SliderMainAdapter(activity, this, lstSliderMain);
        viewPager.setAdapter(adapter);
    }

    /**
     * Calling start again replaces the running timer; the timer stops once the activity finishes.
     */
    public void start() {
        // Bound to the looper of the thread that calls start, so Update runs there rather than on
        // the timer thread.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Wraps after the last page: with 4 items the step shows page 3, then the counter
                // reaches 4 and is reset to 0. An empty list also resets to 0.
                if (currentPage == lstSliderMain.size()) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage, true);
                setPosImage(currentPage);
                setPrevImage(currentPage);
                currentPage++;
            }
        };

        if (timer != null) {
            timer.cancel();
        }
        final Timer ownTimer = new Timer(); // This will create a new Thread
        timer = ownTimer;
        timer.schedule(new TimerTask() { // task to be scheduled

            @Override
            public void run() {
                if (activity.isFinishing()) {
                    // Cancels the timer this task belongs to, not a later one that another start
                    // call may have stored in the field.
                    ownTimer.cancel();
                    return;
                }
                handler.post(Update);
            }
        }, delayInMilliSeconds, periodInMilliSeconds);
    }

    public long getDelayInMilliSeconds() {
        return delayInMilliSeconds;
    }

    public SliderMain setDelayInMilliSeconds(long delayInMilliSeconds) {
        this.delayInMilliSeconds = delayInMilliSeconds;
        return this;
    }

    public long getPeriodInMilliSeconds() {
        return periodInMilliSeconds;
    }

    public SliderMain setPeriodInMilliSeconds(long periodInMilliSeconds) {
        this.periodInMilliSeconds = periodInMilliSeconds;
        return this;
    }

    public void setPrevImage(int index) {
        // With fewer than three items the previews are left untouched.
        if (lstSliderMain.size() < 3) return;
        int prev = index - 1;
        // Index 0 wraps to the last item as its previous neighbour.
        if (prev < 0) {
            DefaultImageLoader.getInstance().load(imageSliderPrev, lstSliderMain.get(lstSliderMain.size() - 1).getUrl(), R.drawable.ic_place_holder);
        } else {
            DefaultImageLoader.getInstance().load(imageSliderPrev, lstSliderMain.get(prev).getUrl(), R.drawable.ic_place_holder);
        }
    }

    public void setPosImage(int index) {
        if (lstSliderMain.size() < 3) return;
        int pos = index + 1;

        // The last index wraps to item 0: with 4 items, index 3 previews item 0.
        if (pos > lstSliderMain.size() - 1) {
            DefaultImageLoader.getInstance().load(imageSliderPos, lstSliderMain.get(0).getUrl(), R.drawable.ic_place_holder);
        } else {
            DefaultImageLoader.getInstance().load(imageSliderPos, lstSliderMain.get(pos).getUrl(), R.drawable.ic_place_holder);
        }
    }
}
