/*
 * Binds each view model in the list to an inflated item view. For each item it loads the image,
 * fills and shows or hides up to three labels and three buttons, and forwards taps and long
 * presses on the whole item to the listeners set by the owning grid. Labels and buttons are
 * optional in the item layout, because each one is checked for null before use. Button clicks
 * reach the view model together with updateUiListener, through which it can ask the adapter to
 * rebind all items.
 */
package com.zalvilio.selnenia.horizontalgrid1;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.core.common_resources.grids.DetailsFragmentElement;
import com.selnenia.core.common_resources.grids.UpdateUiListener;
import com.lib.selnenia.customtextview.CustomTextView;

import java.util.List;

public class HorizontalGrid1Adapter extends RecyclerView.Adapter<HorizontalGrid1Adapter.Holder> {

    private Activity activity;
    private List<? extends HorizontalGrid1ViewModel> lstViewModel;
    private int numberOfRows;
    private int layoutResourceId;
    private ImageLoader imageLoader;
    private OnHorizontalGrid1ItemClicked onHorizontalGrid1ItemClicked;
    private OnHorizontalGrid1ItemLongClicked onHorizontalGrid1ItemLongClicked;
    private HorizontalGrid1 horizontalGrid1;
    private DetailsFragmentElement.DataType dataType;

    public HorizontalGrid1Adapter(Activity activity, List<? extends HorizontalGrid1ViewModel> lstViewModel, int numberOfRows, int layoutResourceId, ImageLoader imageLoader, HorizontalGrid1 horizontalGrid1, DetailsFragmentElement.DataType dataType) {
        this.activity = activity;
        this.lstViewModel = lstViewModel;
        this.numberOfRows = numberOfRows;
        this.layoutResourceId = layoutResourceId;
        this.imageLoader = imageLoader;
        this.horizontalGrid1 = horizontalGrid1;
        this.dataType = dataType;
    }

    @Override
    public HorizontalGrid1Adapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        activity.getLayoutInflater().inflate(layoutResourceId, null);
        // Inflating against parent with attachToRoot false gives the item the parent's layout
        // params while leaving RecyclerView to attach it.
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutResourceId, parent, false);
        return new HorizontalGrid1Adapter.Holder(v);
    }

    @Override
    public void onBindViewHolder(HorizontalGrid1Adapter.Holder holder, int position) {
        // position runs from 0 to getItemCount() - 1. The image URL and placeholder are both
        // chosen by the view model for this adapter's dataType.
        HorizontalGrid1ViewModel viewModel = lstViewModel.get(position);

        //region Load image.
        imageLoader.load(holder.imageView, viewModel.getImageUrl(dataType), viewModel.getImagePlaceHolderResourceID(dataType));
        //endregion

        if(holder.tvLabel1 != null)
            holder.tvLabel1.setVisibility(viewModel.getLabel1() != null ? View.VISIBLE : View.GONE);
        // Visibility is reset on every bind, as for the first label: a null label is hidden and a
        // non-null one is shown again. This way a recycled view keeps no state from its last item.
        if(holder.tvLabel2 != null)
            holder.tvLabel2.setVisibility(viewModel.getLabel2() != null ? View.VISIBLE : View.GONE);
        if(holder.tvLabel3 != null)
            holder.tvLabel3.setVisibility(viewModel.getLabel3() != null ? View.VISIBLE : View.GONE);

        if(holder.tvLabel1 != null)
            holder.tvLabel1.setText(viewModel.getLabel1());

        if(holder.tvLabel2 != null){
            // A numeric second label gets the purchase recurrence in front: label "9.99" with
            // recurrence "Monthly" shows "Monthly 9.99". Only the non-numeric branch clears the
            // compound drawables; the numeric branch leaves them as they are.
            if(!isNumeric(viewModel.getLabel2())){
                holder.tvLabel2.setCompoundDrawables(null, null, null, null);
                holder.tvLabel2.setText(viewModel.getLabel2());
            }
            else
                holder.tvLabel2.setText(viewModel.getPurchaseRecurrence() + " " + viewModel.getLabel2());
        }

        if(holder.tvLabel3 != null)
            holder.tvLabel3.setText(viewModel.getLabel3());

        if (holder.button1 != null) {
            // Text is set only when the view really is a Button and the value is not null; the +
            // "" turns the value into a String. A view that is not a Button still gets its
            // visibility and click bound.
            if (holder.button1 instanceof Button && viewModel.getButton1Text() != null)
                ((Button) holder.button1).setText(viewModel.getButton1Text() + "");
            // Shown only for an item that gives it a text (an artist's follow); a recycled view
            // hides it again.
            holder.button1.setVisibility(viewModel.getButton1Text() != null ? View.VISIBLE : View.GONE);

            // The listener is replaced on every bind, so it calls the view model bound now and not
            // one from an earlier use of this recycled view.
            holder.button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.onButton1Clicked(updateUiListener);
                }
            });
        }

        // Unlike button1, button2 and button3 keep the visibility given by the layout; only their
        // text and click are bound.
        if (holder.button2 != null) {
            if (holder.button2 instanceof Button && viewModel.getButton2Text() != null)
                ((Button) holder.button2).setText(viewModel.getButton2Text() + "");

            holder.button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.onButton2Clicked(updateUiListener);
                }
            });
        }

        if (holder.button3 != null) {
            if (holder.button3 instanceof Button && viewModel.getButton3Text() != null)
                ((Button) holder.button3).setText(viewModel.getButton3Text() + "");

            holder.button3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.onButton3Clicked(updateUiListener);
                }
            });
        }

        //region Setting event listener.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing. position is the index this item was bound
                // with.
                if(onHorizontalGrid1ItemClicked != null)
                    onHorizontalGrid1ItemClicked.onHorizontalGrid1ItemClicked(horizontalGrid1, viewModel, position);
            }
        });

        holder.root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long press counts as consumed only when the listener returns true; with no
                // listener it returns false.
                if(onHorizontalGrid1ItemLongClicked != null)
                    return onHorizontalGrid1ItemLongClicked.onHorizontalGrid1ItemLongClicked(horizontalGrid1, viewModel, position);

                return false;
            }
        });
        //endregion
    }


    /**
     * Handed to view models on every button click; calling updateUi rebinds all items through
     * notifyDataSetChanged.
     */
    UpdateUiListener updateUiListener = new UpdateUiListener() {
        @Override
        public void updateUi() {
            notifyDataSetChanged();
        }
    };

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid shows no items instead of failing.
        if (lstViewModel != null)
            return lstViewModel.size();
        else
            return 0;
    }

    /**
     * Holds a single listener: a later call replaces it, and null turns taps off.
     */
    public void setOnHorizontalGrid1ItemClicked(OnHorizontalGrid1ItemClicked onHorizontalGrid1ItemClicked) {
        this.onHorizontalGrid1ItemClicked = onHorizontalGrid1ItemClicked;
    }

    public void setOnHorizontalGrid1ItemLongClicked(OnHorizontalGrid1ItemLongClicked onHorizontalGrid1ItemLongClicked) {
        this.onHorizontalGrid1ItemLongClicked = onHorizontalGrid1ItemLongClicked;
    }

    /**
     * Looks up the child views once per inflated item. An id the layout lacks gives null, which
     * onBindViewHolder checks for labels and buttons.
     */
    public class Holder extends RecyclerView.ViewHolder {
        public View root;
        public ImageView imageView;
        public CustomTextView tvLabel1, tvLabel3;
        public TextView tvLabel2;
        public View button1, button2, button3;

        public Holder(View v) {
            super(v);

            root = v;

            imageView = (ImageView) v.findViewById(R.id.imageView);
            tvLabel1 = (CustomTextView) v.findViewById(R.id.tvLabel1);
            tvLabel2 = (TextView) v.findViewById(R.id.tvLabel2);
            tvLabel3 = (CustomTextView) v.findViewById(R.id.tvLabel3);

            button1 = v.findViewById(R.id.button1);
            button2 = v.findViewById(R.id.button2);
            button3 = v.findViewById(R.id.button3);
        }
    }

    public boolean isNumeric(final String str) {
        // Allows an optional sign, optional digits, an optional dot, then at least one digit.
        // "12", "-3.5" and ".5" match; "5.", "1,000", "" and null do not.
        return str != null && str.matches("[-+]?\\d*\\.?\\d+");
    }

}
