/*
 * A compound view that inflates a layout holding an icon and two text views, then styles them from
 * XML attributes: an icon pair, plus text, font asset, color and size for each title. Afterwards
 * callers change the texts through the setters. setStatus switches the icon between the two stored
 * drawables and records the flag that getStatus reports.
 */
package com.selnenia.shababtv.ui_components.button2textviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnenia.shababtv.R;

public class Button2TextViews extends LinearLayout {
    private View root;
    private Context context;
    /**
     * Drawable resource ids read once in initAttrs; each falls back to the placeholder drawable
     * when its attribute is absent, and setStatus later chooses between them.
     */
    private int iconNormal, iconClicked;
    /**
     * Starts false, matching the iconNormal image that initAttrs shows first.
     */
    private boolean status=false;
    ImageView ivIcon ;
    TextView tvTitle_1 ;
    TextView tvTitle_2 ;


    public Button2TextViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public Button2TextViews(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context,attrs);
    }

    public Button2TextViews(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context,attrs);
    }

    /**
     * The child views must be looked up before initAttrs runs, because initAttrs writes straight
     * into ivIcon and both titles. The inflated layout is attached to this LinearLayout as a child
     * through addView.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        root = inflate(context, R.layout.button_2_text_views, null);
        addView(root);

        ivIcon = (ImageView) root.findViewById(R.id.ivIcon);
        tvTitle_1 = (TextView) root.findViewById(R.id.tvTitle_1);
        tvTitle_2 = (TextView) root.findViewById(R.id.tvTitle_2);

        initAttrs(attrs);
    }

    /**
     * Values are read by index from the Button2TextViews styleable array and pushed into the
     * already found child views.
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Button2TextViews);

        iconNormal = typedArray.getResourceId(1, R.drawable.ic_place_holder);
        iconClicked = typedArray.getResourceId(0, R.drawable.ic_place_holder);

        String title1 = typedArray.getString(4);
        String font1 = typedArray.getString(2);
        int color1 = typedArray.getColor(5, Color.BLACK);
        // A declared dimension arrives in pixels; the fallback is 15sp in pixels.
        float defaultDimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        float dimension1 = typedArray.getDimension(3, defaultDimension);

        String title2 = typedArray.getString(8);
        String font2 = typedArray.getString(6);
        int color2 = typedArray.getColor(9, Color.BLACK);
        float dimension2 = typedArray.getDimension(7, defaultDimension);


        ivIcon.setImageResource(iconNormal);

        tvTitle_1.setText(title1);
        tvTitle_1.setTypeface(getTypeFace(font1));
        tvTitle_2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvTitle_1.setTextColor(color1);
        // PX is used because getDimension already returned pixels. Passing SP would scale a second
        // time: a 30px value at a scale factor of 2 would render at 60px.
        tvTitle_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension1);

        tvTitle_2.setText(title2);
        tvTitle_2.setTypeface(getTypeFace(font2));
        tvTitle_2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvTitle_2.setTextColor(color2);
        tvTitle_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension2);

    }

    /**
     * The font string is resolved as a path inside the app's assets.
     */
    private Typeface getTypeFace(String font){
        return Typeface.createFromAsset(context.getAssets(), font);
    }

    public void setText1(String text1){
        tvTitle_1.setText(text1);
    }

    public void setText2(String text2){
        tvTitle_2.setText(text2);
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
        // status changes only here in this class, so touching the view does not flip the icon by
        // itself.
        ivIcon.setImageResource(status?iconClicked:iconNormal);
    }

    public String getText1() {
        // Appending "" turns the TextView's CharSequence, which may be styled, into a plain
        // String.
        return  tvTitle_1.getText()+"";
    }

    public String getText2() {
        return  tvTitle_2.getText()+"";
    }
}
