/*
 * Builds a vertical stack of rows, one per view model, inflated from a configurable layout. XML
 * attributes can swap the row layout before init stores the host Activity. execute then fills each
 * row's image, labels and buttons through ImageLoader and the view model. Clicks route to
 * listeners set on the list when present, otherwise back to that row's view model. Listener fields
 * are read at click time, so setters called after execute still take effect.
 */
package com.selnenia.verticallist1;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selnenia.core.common_resources.grids.DetailsFragmentElement;
import com.lib.selnenia.customtextview.CustomTextView;

import java.util.List;

public class VerticalList1 extends LinearLayout {
    /**
     * Row layout; it must contain the ids that ViewHolder looks up, with matching view types.
     */
    private int layoutResourceId = R.layout.ui_component_vertical_list_1;
    private int imagePlaceHolderResourceID = 0;
    private Activity activity;
    /**
     * Holds this list so the anonymous listeners in execute can pass it to callbacks.
     */
    private VerticalList1 verticalList1;
    private List<? extends VerticalList1ViewModel> lstViewModel;
    private int numberOfRows = 1;
    /**
     * When set, it handles button clicks for every row in place of each view model, and it is not
     * told which row was tapped.
     */
    private OnButtonClicked onButtonClicked;
    private OnVerticalList1ItemClicked onVerticalList1ItemClicked;
    private OnVerticalList1ItemLongClicked onVerticalList1ItemLongClicked;

    public VerticalList1(Context context) {
        super(context);
        init(context);
    }

    public VerticalList1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        init(context);
    }

    public VerticalList1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        init(context);
    }

    /**
     * Only the XML constructors reach this. Code-created lists keep their field defaults and the
     * default row layout.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerticalList1, 0, 0);
        try {
            layoutResourceId = a.getResourceId(R.styleable.VerticalList1_layoutResourceId, R.layout.ui_component_vertical_list_1);
            numberOfRows = a.getInt(R.styleable.VerticalList1_numberOfRows, 1);
        } finally {
            a.recycle();
        }
    }

    private void init(Context context) {
        // The cast requires the list to be created with an Activity context; any other context
        // type throws ClassCastException.
        activity = (Activity) context;
        verticalList1 = this;
    }

    public void setOnButtonClicked(OnButtonClicked onButtonClicked) {
        this.onButtonClicked = onButtonClicked;
    }

    public void setOnVerticalList1ItemClicked(OnVerticalList1ItemClicked onVerticalList1ItemClicked) {
        this.onVerticalList1ItemClicked = onVerticalList1ItemClicked;
    }

    public void setOnVerticalList1ItemLongClicked(OnVerticalList1ItemLongClicked onVerticalList1ItemLongClicked) {
        this.onVerticalList1ItemLongClicked = onVerticalList1ItemLongClicked;
    }

    /**
     * A null list returns without changes, and an empty list adds no rows. Rows are appended
     * without removing existing children, so a second call adds a second set after the first.
     */
    public void execute(List<? extends VerticalList1ViewModel> lstViewModel, ImageLoader imageLoader, final DetailsFragmentElement.DataType dataType) {
        if (lstViewModel == null) return;
        this.lstViewModel = lstViewModel;

        this.setOrientation(VERTICAL);

        // loop over view models and inflate their views
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        for (int i = 0; i < lstViewModel.size(); i++) {
            final int position = i;
            // Passing the list as parent gives the row LinearLayout params while attachToRoot
            // false leaves adding it to addView below.
            View newView = layoutInflater.inflate(layoutResourceId, this, false);

            // set its view holder
            ViewHolder vhItem = new ViewHolder(newView);
            // position and vm are final copies captured by this row's listeners, so each row
            // reports its own index and model.
            final VerticalList1ViewModel vm = lstViewModel.get(i);

            // load image
            imageLoader.load(vhItem.imageView, vm.getImageUrl(dataType), vm.getImagePlaceHolderResourceID(dataType));

            // hide labels if they are null
            vhItem.tvLabel1.setVisibility(vm.getLabe11() == null ? View.GONE : View.VISIBLE);
            // GONE removes the missing label from the row's layout so the remaining content can
            // take its space.
            vhItem.tvLabel2.setVisibility(vm.getLabel2() == null ? View.GONE : View.VISIBLE);

            // set labels
            vhItem.tvLabel1.setText(vm.getLabe11());
            vhItem.tvLabel2.setText(vm.getLabel2());

            // click the self
            vhItem.root.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An item listener on the list takes precedence; the view model's
                    // onSelfClicked runs only when none is set.
                    if (onVerticalList1ItemClicked != null) {
                        onVerticalList1ItemClicked.onVerticalList1ItemClicked(verticalList1, vm, position);
                    } else {
                        vm.onSelfClicked(dataType);
                    }
                }
            });

            vhItem.root.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onVerticalList1ItemLongClicked != null) {
                        return onVerticalList1ItemLongClicked.onVerticalList1ItemLongClicked(verticalList1, vm, position);
                    }
                    // With no listener the long click is not consumed, so the platform treats it
                    // as unhandled.
                    return false;
                }
            });

            // click button 1
            vhItem.button1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onButtonClicked != null) {
                        onButtonClicked.onButton1Clicked();
                    } else {
                        vm.onButton1Clicked();
                    }
                }
            });

            // click button 2
            vhItem.button2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onButtonClicked != null) {
                        onButtonClicked.onButton2Clicked();
                    } else {
                        vm.onButton2Clicked();
                    }
                }
            });

            // hide button 1 if the view model has none
            vhItem.button1.setVisibility(vm.hasButton1() ? View.VISIBLE : View.INVISIBLE);

            // hide button 2 if the view model has none
            vhItem.button2.setVisibility(vm.hasButton2() ? View.VISIBLE : View.INVISIBLE);

            // add the new view to root layout
            this.addView(newView);
        }
    }

    /**
     * Caches one row's child views; findViewById yields null for ids the row layout lacks.
     */
    public class ViewHolder {
        private View root;
        private ImageView imageView;
        private CustomTextView tvLabel1;
        private CustomTextView tvLabel2;
        private ImageView button1;
        private ImageView button2;

        public ViewHolder(View root) {
            this.root = root;
            imageView = (ImageView) root.findViewById(R.id.imageView);
            tvLabel1 = (CustomTextView) root.findViewById(R.id.tvLabel1);
            tvLabel2 = (CustomTextView) root.findViewById(R.id.tvLabel2);
            button1 = (ImageView) root.findViewById(R.id.button1);
            button2 = (ImageView) root.findViewById(R.id.button2);
        }
    }
}
