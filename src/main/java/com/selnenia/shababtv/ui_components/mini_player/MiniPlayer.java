/*
 * Compact media player view that combines an ExoPlayer video surface, play, forward and rewind
 * buttons, and two text labels. Constructors that receive an AttributeSet read the styled
 * attributes and inflate the chosen layout into this LinearLayout. They then bind the child views
 * and route button clicks to a MiniPlayerListener set later. resume and pause only swap the play
 * button's icon, and playback itself is driven through the exposed video view. Visibility changes
 * can be diverted to a callback, and an upward vertical swipe is reported to a swipe listener.
 */
package com.selnenia.shababtv.ui_components.mini_player;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnenia.core.common_resources.ImageLoader;
import com.selnenia.shababtv.R;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class MiniPlayer extends LinearLayout {

    /**
     * Distance in pixels that a finger must travel along an axis, strictly more than this value,
     * for the touch to count as a swipe.
     */
    static final int MIN_DISTANCE = 100;
    /**
     * Shared by all instances and set only through initialize.
     */
    private static ImageLoader loader;
    private Context context;
    /**
     * Icons swapped on the play button: playImageSrc is shown after pause and pauseImageSrc after
     * resume.
     */
    private Drawable playImageSrc;
    private Drawable pauseImageSrc;
    private MiniPlayerListener listener;
    public void setOnSwipeListener(PlayerSwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }
    private PlayerSwipeListener swipeListener;
    /**
     * Touch coordinates saved on ACTION_DOWN and ACTION_UP and compared in onTouchEvent.
     */
    private float downX, downY, upX, upY;
    private ImageView ivForward, ivPlay, ivRewind;
    private TextView tvLabel1, tvLabel2;
    private SimpleExoPlayerView videoView;
    private OnVisibilityChange onVisibilityChange;

    /**
     * Only stores the context. The layout is inflated solely by initAttrs, so with this
     * constructor the button, label and video fields stay null.
     */
    public MiniPlayer(Context context) {
        super(context);
        init(context);
    }

    public MiniPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init must run first because initAttrs reads the stored context.
        init(context);
        initAttrs(attrs);
    }

    public MiniPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initAttrs(attrs);
    }

    public MiniPlayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {

        // indices into R.styleable.MiniPlayer
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MiniPlayer);
        // Falls back to the mini_player layout when none is given in XML. A substitute layout must
        // contain every id that initViews looks up.
        int layoutId = a.getResourceId(3, R.layout.mini_player);
        Drawable rewind = a.getDrawable(4);
        Drawable forward = a.getDrawable(2);
        // getDrawable returns null for an unset attribute, which leaves the button without an
        // image or background.
        playImageSrc = a.getDrawable(1);
        pauseImageSrc = a.getDrawable(0);
        // getDimension returns pixels already converted from the XML unit, hence COMPLEX_UNIT_PX
        // below; an unset size gives 0 px.
        float labels1TextSize = a.getDimension(10, 0);
        float labels2TextSize = a.getDimension(7, 0);
        // Colors that are not set in XML default to black.
        int labels1Color = a.getColor(8, Color.BLACK);
        int labels2Color = a.getColor(5, Color.BLACK);
        // A missing family yields null, and the label then keeps its layout typeface.
        String label1Family = a.getString(9);
        String label2Family = a.getString(6);

        // Attaches the inflated layout to this LinearLayout and returns this view as the root, so
        // initViews searches this view's own children.
        View view = inflate(context, layoutId, this);
        initViews(view);

        ivForward.setBackground(forward);
        ivPlay.setImageDrawable(playImageSrc);
        ivRewind.setBackground(rewind);

        tvLabel1.setTextSize(TypedValue.COMPLEX_UNIT_PX, labels1TextSize);
        tvLabel2.setTextSize(TypedValue.COMPLEX_UNIT_PX, labels2TextSize);
        tvLabel1.setTextColor(labels1Color);
        tvLabel2.setTextColor(labels2Color);

        tvLabel1.setTextColor(labels1Color);
        tvLabel2.setTextColor(labels2Color);
        if (label1Family != null) {
            tvLabel1.setTypeface(getTypeFace(label1Family));
        }
        if (label2Family != null) {
            tvLabel2.setTypeface(getTypeFace(label2Family));
        }

    }

    /**
     * Treats the styled family string as a path under the app's assets folder;
     * Typeface.createFromAsset throws a RuntimeException when no such font asset exists.
     */
    private Typeface getTypeFace(String fontPath) {
        return Typeface.createFromAsset(context.getAssets(), fontPath);
    }

    /**
     * Must run after inflation, because every lookup here assumes the layout is already attached;
     * a null videoView would fail on the first call made on it.
     */
    private void initViews(View view) {

        ivForward = (ImageView) view.findViewById(R.id.ivForward);
        ivPlay = (ImageView) view.findViewById(R.id.ivPlay);
        ivRewind = (ImageView) view.findViewById(R.id.ivRewind);
        tvLabel1 = (TextView) view.findViewById(R.id.tvLabel1);
        tvLabel2 = (TextView) view.findViewById(R.id.tvLabel2);
        videoView = (SimpleExoPlayerView) view.findViewById(R.id.videoView);
        // A timeout of zero stops the player controller from hiding itself after a delay, and the
        // next call stops a touch from hiding it.
        videoView.setControllerShowTimeoutMs(0);
        videoView.setControllerHideOnTouch(false);

        initButtonsListner(view);
    }

    private void hideSystemUi() {

        // Requests lean full-screen immersive mode through the video view. The sticky flag lets
        // the bars reappear briefly on an edge swipe and then hide again, and the layout flags
        // keep the content from resizing when they do.
        videoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION); // hide nav bar
    }

    private void initButtonsListner(View view) {
        ivForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from the listener is printed and swallowed here and in the other
                // two buttons, including the NullPointerException raised when setListener has not
                // been called.
                try {
                    listener.onForwardButtonClicked();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    listener.onPlayPauseButtonClicked();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ivRewind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    listener.onRewindButtonClicked();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void init(Context context) {
        this.context = context;
    }

    /**
     * Sets the image loader for all MiniPlayer instances at once.
     */
    public static void initialize(ImageLoader loaderArg) {
        loader = loaderArg;
    }

    public void setListener(MiniPlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the pause icon to reflect a playing state; it does not start playback.
     */
    public void resume() {
        ivPlay.setImageDrawable(pauseImageSrc);
    }

    /**
     * Shows the play icon again and leaves playback untouched.
     */
    public void pause() {
        ivPlay.setImageDrawable(playImageSrc);
    }

    public void setOnVisibilityChange(OnVisibilityChange onVisibilityChange) {
        this.onVisibilityChange = onVisibilityChange;
    }

    public OnVisibilityChange getOnVisibilityChange() {
        return onVisibilityChange;
    }

    /**
     * When a callback is registered, the view's own visibility is not changed here. The callback
     * decides instead, and both INVISIBLE and GONE map to onVisibilityChangeToGone. Without a
     * callback the view behaves like a plain view.
     */
    @Override
    public void setVisibility(int visibility) {
        if (onVisibilityChange == null) {
            super.setVisibility(visibility);
        } else {
            if (visibility == View.VISIBLE) {
                onVisibilityChange.onVisibilityChangeToVisible();
            } else {
                onVisibilityChange.onVisibilityChangeToGone();
            }
        }

    }

    public SimpleExoPlayerView getVideoView() {
        return videoView;
    }

    /**
     * Combines an HTTP data source and the default container extractors into a progressive media
     * source for the URI, with no event handler or listener.
     */
    private MediaSource buildMediaSource(Uri uri) {
        return new ExtractorMediaSource(uri, new DefaultHttpDataSourceFactory("ua"), new DefaultExtractorsFactory(), null, null);
    }

    public void onRepeat(boolean res) {

    }

    public void shuffled(boolean res) {
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * Ignores the direction and the previously focused area and passes focus straight to the video
     * view.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return videoView.requestFocus();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Deltas are down minus up, so a positive deltaY means the finger moved up the screen. For
        // example, a touch down at y 500 and up at y 340 gives deltaY 160, which exceeds 100, so
        // onSwipe fires.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                // The view must consume ACTION_DOWN for Android to deliver the later ACTION_UP of
                // the same gesture to it.
                return true;
            }
            case MotionEvent.ACTION_UP: {
                upX = event.getX();
                upY = event.getY();

                float deltaX = downX - upX;
                float deltaY = downY - upY;

                // swipe horizontal?
                if (Math.abs(deltaX) > MIN_DISTANCE) {
                    // left or right
                    if (deltaX < 0) {
                        // A horizontal swipe in either direction is consumed without any callback.
                        // Because this returns before the vertical test, a diagonal move with
                        // deltaX 120 and deltaY 150 never reaches onSwipe.
                        return true;
                    }
                    if (deltaX > 0) {
                        return true;
                    }
                } else {
                    // A distance of exactly MIN_DISTANCE or less is logged and falls through to
                    // the vertical test.
                    Log.i("logTag", "Swipe was only " + Math.abs(deltaX) + " long, need at least " + MIN_DISTANCE);
                }

                // swipe vertical?
                if (Math.abs(deltaY) > MIN_DISTANCE) {
                    // top or down
                    if (deltaY < 0) {
                        // A downward swipe is consumed but triggers nothing.
                        return true;
                    }
                    if (deltaY > 0) {
                        // The swipe listener is optional; an upward swipe is consumed even without
                        // one.
                        if(swipeListener != null){
                            swipeListener.onSwipe();

                        }
                        return true;
                    }
                } else {
                    Log.i("logTag", "Swipe was only " + Math.abs(deltaY) + " long, need at least " + MIN_DISTANCE);
                }
                // Short movements on both axes, such as a tap, are not consumed.
                return false;
            }
        }
        // ACTION_MOVE, ACTION_CANCEL and any other action are left unconsumed.
        return false;

    }

    public interface OnVisibilityChange {
        void onVisibilityChangeToVisible();
        void onVisibilityChangeToGone();
    }

    /**
     * Fetches an image off the UI thread and sets it as the player's default artwork.
     * onPostExecute runs on the UI thread, where touching the view is allowed.
     */
    class LoadBitmap extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            // Only the first URL string is used, and any others are ignored.
            return getBitmapFromUrl(params[0]);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Receives null when the download failed or the data was not a decodable image.
            videoView.setDefaultArtwork(bitmap);
        }

        private Bitmap getBitmapFromUrl(String path) {
            try {
                URL url = new URL(path);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                // decodeStream returns null for data it cannot decode. A malformed URL or a
                // network error is caught as IOException and also yields null.
                return BitmapFactory.decodeStream(connection.getInputStream());

            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Notified by onTouchEvent on an upward vertical swipe longer than MIN_DISTANCE.
     */
    public interface PlayerSwipeListener {
        void onSwipe();
    }
}
