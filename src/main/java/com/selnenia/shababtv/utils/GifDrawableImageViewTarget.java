/*
 * Glide target that shows whatever drawable loads into an ImageView; when that drawable is an
 * animated GIF, it first sets how many times the animation loops.
 */
package com.selnenia.shababtv.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;

public class GifDrawableImageViewTarget extends ImageViewTarget<Drawable> {

    /**
     * Both constructors overwrite this default with the caller's loop count.
     */
    private int mLoopCount = -1;

    public GifDrawableImageViewTarget(ImageView view, int loopCount) {
        super(view);
        this.mLoopCount = loopCount;
    }

    public GifDrawableImageViewTarget(ImageView view, int loopCount, boolean waitForLayout) {
        super(view, waitForLayout);
        this.mLoopCount = loopCount;
    }

    @Override
    protected void setResource(Drawable resource) {
        // Other drawable types are shown without change.
        if (resource instanceof GifDrawable){
            ((GifDrawable) resource).setLoopCount(mLoopCount);
        }
        view.setImageDrawable(resource);
    }
}
