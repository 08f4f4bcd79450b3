/*
 * Binds a list of Horoscope items to grid cells that show a name and an image, and reports taps to
 * an OnItemClicked callback. The list is kept by reference, so getItemCount and binding reflect
 * whatever the caller's list holds at that moment. Each bind replaces the cell's click listener,
 * so a recycled view reports the item it currently shows.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.FutureCustomKeyboard.horoscope;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.catalogRalvarel.FutureCustomKeyboard.horoscope.models.Horoscope;

import java.util.ArrayList;

public class HoroscopeRecyclerViewAdapter extends RecyclerView.Adapter<HoroscopeRecyclerViewAdapter.ViewHolder> {
    private Activity activity;
    private ArrayList<? extends Horoscope> lstHoroscopes;
    private OnItemClicked onItemClicked;

    public HoroscopeRecyclerViewAdapter(Activity activity, ArrayList<? extends Horoscope> lstHoroscopes, OnItemClicked onItemClicked) {
        this.activity = activity;
        this.lstHoroscopes = lstHoroscopes;
        this.onItemClicked = onItemClicked;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = activity.getLayoutInflater().inflate(R.layout.single_view_horoscope, null);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(lstHoroscopes.get(position));
    }

    @Override
    public int getItemCount() {
        return lstHoroscopes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        ImageView imageView;
        View root;

        public ViewHolder(View root) {
            super(root);

            imageView = root.findViewById(R.id.imageView);
            tvTitle = root.findViewById(R.id.tvTitle);

            this.root = root;
        }

        public void bind(Horoscope horoscope) {
            // Concatenating with an empty string shows a null name as the text "null".
            tvTitle.setText("" + horoscope.getName());
            activity.getResources();
            imageView.setImageResource(horoscope.getImage());

            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClicked != null) {
                        // The position comes from indexOf, which uses equals and returns the first
                        // match, so two equal items both report the first index. With a null
                        // callback the tap does nothing.
                        onItemClicked.oniItemClicked(lstHoroscopes.indexOf(horoscope), horoscope);
                    }
                }
            });
        }
    }

    public interface OnItemClicked {
        void oniItemClicked(int position, Horoscope data);
    }
}
