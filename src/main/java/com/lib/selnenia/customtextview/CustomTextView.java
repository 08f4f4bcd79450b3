/*
 * Lays out text and images as a row of child views inside a LinearLayout: one TextView for each
 * text part and one ImageView for each drawable resource id. Styling is read once from XML
 * attributes in init and applied to every child created later. setText parses img markers through
 * parseText and passes the parts to drawParts, while render takes the parts directly; both remove
 * the previous children first. Text set before the view has a height is held in pendingText and
 * replayed from onSizeChanged.
 */
package com.lib.selnenia.customtextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Custom View Specialized in Showing Text and Images
 */

public class CustomTextView extends LinearLayout {
    /**
     * Saved in init and used to build every child view.
     */
    private Context context;

    /**
     * Applied with COMPLEX_UNIT_PX, so a value of 20 means 20 pixels, not scaled points.
     */
    private float textSize;
    private int textColor;
    /**
     * Set as the background of every child, text or image. TypedArray.getDrawable gives null when
     * the attribute is absent.
     */
    private Drawable backgroundColor;
    private String font;

    /**
     * Every constructor calls init after super, so all three read attributes the same way.
     */
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private boolean isOnDrawCalled;

    private void init(Context context, AttributeSet attrs) {
        // A ViewGroup skips onDraw by default; clearing this flag lets onDraw run.
        setWillNotDraw(false);

        this.context = context;

        // Both default style arguments are 0, so values come only from the XML attribute set and
        // the theme, not from the defStyleAttr or defStyleRes passed to the constructors.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.CustomTextView,
                0, 0);

        try {
            // getDimensionPixelSize converts the dimension to whole pixels; 20 is the fallback,
            // already in pixels.
            this.textSize =
                    typedArray.getDimensionPixelSize(
                            R.styleable.CustomTextView_CustomTextView_textSize, 20);

            this.textColor =
                    typedArray.getColor(
                            R.styleable.CustomTextView_CustomTextView_textColor,
                            Color.BLACK);

            this.backgroundColor =
                    typedArray.getDrawable(
                            R.styleable.CustomTextView_CustomTextView_backgroundColor);

            this.font =
                    typedArray.getString(
                            R.styleable.CustomTextView_CustomTextView_textFont);

            // TODO: font for text

        } finally {
            // Recycling in finally returns the TypedArray to its pool even when a read throws.
            typedArray.recycle();
        }

        invalidate();

    }


    /**
     * Each early call overwrites this, so only the last text set before layout is rendered.
     */
    private String pendingText = null;

    public void setText(final String text) throws ExceptionCustomTextViewValueNotRecognized {
        if (text == null)
            return;

        // not laid out yet: keep the text until onSizeChanged gives a height
        if (getHeight() == 0) {
            pendingText = text;
            return;
        }
        // Cleared so that a later size change does not render the same text again.
        pendingText = null;


        // doInBackground does no work, so the task only defers the parsing and view building to
        // onPostExecute, which AsyncTask runs on the main thread.
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                invalidate();
                requestLayout();
                // A non-numeric id between img tags is kept as plain text by parseText.
                ArrayList<Object> parts = parseText(text);
                try {
                    // parseText yields only String and Integer parts, so drawParts does not throw
                    // for its output.
                    drawParts(parts);
                } catch (ExceptionCustomTextViewValueNotRecognized exceptionCustomTextViewValueNotRecognized) {
                    exceptionCustomTextViewValueNotRecognized.printStackTrace();
                }
                invalidate();
                requestLayout();
            }
        };

        asyncTask.execute();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With a zero height the pending text stays queued; when nothing is pending, setText(null)
        // returns at once.
        if (h == 0)
            return;
        try {
            setText(pendingText);
        } catch (ExceptionCustomTextViewValueNotRecognized exceptionCustomTextViewValueNotRecognized) {
            exceptionCustomTextViewValueNotRecognized.printStackTrace();
        }
    }

    /**
     * Removes all children first, so each call replaces the content, then adds one child per part
     * in list order.
     */
    private void drawParts(ArrayList<Object> parts) throws ExceptionCustomTextViewValueNotRecognized {
        removeAllViews();
        for (Object part : parts) {
            if (part instanceof String) {
                addString((String) part);
            } else if (part instanceof Integer) {
                addImageResource((Integer) part);
            } else {
                throw new ExceptionCustomTextViewValueNotRecognized(part.getClass().getName());
            }
        }
    }

    /**
     * Lets a caller pass Strings and int drawable ids directly, skipping parsing. Any other type
     * throws ExceptionCustomTextViewValueNotRecognized (a RuntimeException) carrying its class
     * name, after the earlier parts have already been added.
     */
    public void render(Object... objects) throws ExceptionCustomTextViewValueNotRecognized {
        removeAllViews();
        for (Object part : objects) {
            if (part instanceof String) {
                addString((String) part);
            } else if (part instanceof Integer) {
                addImageResource((Integer) part);
            } else {
                throw new ExceptionCustomTextViewValueNotRecognized(part.getClass().getName());
            }
        }
    }

    private void addImageResource(Integer resource) {
        ImageView imageView = new ImageView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // This sets the gravity of the layout itself, not of the image, and it runs again for
        // every image added.
        setGravity(Gravity.START);

        imageView.setPadding(5, 0, 5, 0);
        imageView.setLayoutParams(layoutParams);
        // FIT_XY stretches the drawable to the view bounds; with WRAP_CONTENT those bounds are the
        // drawable's own size.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // setForegroundGravity exists only from API 23 (M), so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            imageView.setForegroundGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }

        imageView.setImageResource(resource);
        imageView.setBackground(backgroundColor);
        addView(imageView);
    }

    private void addString(String part) {
        TextView single_text = getTextView();
        single_text.setText(part);
        single_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        addView(single_text);
    }

    /**
     * Builds a wrap-content TextView that carries the shared size, color and background.
     */
    private TextView getTextView() {
        TextView textView = new TextView(context);
        textView.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setBackground(backgroundColor);
        textView.setTextColor(textColor);
        return textView;
    }

    /**
     * Splits the text into plain text parts and image resource ids given as {@code <img>id</img>}.
     */
    private ArrayList<Object> parseText(String text) {
        ArrayList<Object> chunks = new ArrayList<>();

        // "<img>" becomes three hashes and "</img>" becomes two, so splitting on "##" leaves each
        // id with one leading '#'. For example, "a<img>12</img>b" becomes "a###12##b" and splits
        // into "a", "#12" and "b". A marker at the very start yields an empty first piece, which
        // is skipped.
        String goodText = text.replace("<img>", "###");
        goodText = goodText.replace("</img>", "##");

        String[] parts = goodText.split("##");

        for (String part :
                parts) {

            if (part.isEmpty())
                continue;

            // All '#' characters are stripped before parsing, so "#12" gives image id 12. Plain
            // text that starts with '#' also takes this branch: "#5" becomes id 5.
            if (part.startsWith("#")) {
                try {
                    Integer value = Integer.parseInt(part.replace("#", ""));
                    chunks.add(value);
                } catch (NumberFormatException e) {
                    // The piece keeps its '#': "<img>x</img>" is shown as "#x".
                    chunks.add(part);
                }
            } else {
                chunks.add(part);
            }
        }

        return chunks;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
