/*
 * Lists horoscope results newest first. Each row shows a sign image, the result date, the result
 * text, the sign name and the date the adapter was created. Callers push rows with add, which
 * inserts at the head, and reset the list with clearAll; both refresh the whole list. The current
 * date is formatted once in the constructor with the language of the current activity's first
 * locale, so every row shows the same date until a new adapter is made.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.recyclerViewAdapters.resultRecyclerViewAdapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.os.ConfigurationCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class HoroscopeResultRecyclerViewAdapter extends RecyclerView.Adapter<HoroscopeResultRecyclerViewAdapter.ViewHolder> {

    private ArrayList<HoroscopeViewModel> lstHoroscopeViewModels;
    private Activity activity;
    /**
     * Today's date as yyyy/MM/dd. It is fixed at construction and shown in every row's
     * tvCurrentDate.
     */
    private final String formattedDate;

    public HoroscopeResultRecyclerViewAdapter(Activity activity) {
        // Only the language part of the first configured locale is kept, and it is read from
        // BaseActivity's current activity rather than from the activity argument.
        Locale currentLocale = new Locale(ConfigurationCompat.getLocales(BaseActivity.getCurrentActivity().getResources().getConfiguration()).get(0).getLanguage());
        this.lstHoroscopeViewModels = new ArrayList<>();
        this.activity = activity;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd",currentLocale);
        formattedDate = sdf.format(Calendar.getInstance().getTime());

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = activity.getLayoutInflater().inflate(R.layout.single_view_horoscope_result, parent, false);
        return new HoroscopeResultRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position, lstHoroscopeViewModels.get(position));
    }

    @Override
    public int getItemCount() {
        return lstHoroscopeViewModels.size();
    }

    public void add(int drawableInt, String date, String result, String horoscopeName) {
        // Insertion at index 0 puts the newest result at position 0, the top of the list.
        lstHoroscopeViewModels.add(0, new HoroscopeViewModel(drawableInt, date, result, horoscopeName));
        notifyDataSetChanged();
    }
    public void clearAll() {
        lstHoroscopeViewModels.clear();
        notifyDataSetChanged();
    }
    /**
     * Holds one row's values; bind reads its fields directly.
     */
    private class HoroscopeViewModel {
        private int drawableInt;
        private String date;
        private String result;
        private String horoscopeName;

        public HoroscopeViewModel(int drawableInt, String date, String result, String horoscopeName) {
            this.drawableInt = drawableInt;
            this.date = date;
            this.result = result;
            this.horoscopeName = horoscopeName;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View root;
        private ImageView ivHoroscopeImage;
        private TextView tvDate;
        private TextView tvResult;
        private TextView tvCurrentDate;
        private TextView tvHoroscopeName;
        public ViewHolder(View root) {
            super(root);
            this.root = root;
            ivHoroscopeImage = root.findViewById(R.id.ivHoroscopeImage);
            tvDate = root.findViewById(R.id.tvDate);
            tvResult = root.findViewById(R.id.tvResult);
            tvCurrentDate = root.findViewById(R.id.tvCurrentDate);
            tvHoroscopeName = root.findViewById(R.id.tvHoroscopeName);
        }

        /**
         * position is not used; every value comes from the view model and the adapter's fixed
         * date.
         */
        public void bind(int position, HoroscopeViewModel horoscopeVM){
            ivHoroscopeImage.setImageResource(horoscopeVM.drawableInt);
            // Concatenating with an empty string turns a null field into the text "null" instead
            // of throwing.
            tvDate.setText(""+horoscopeVM.date);
            tvResult.setText(""+horoscopeVM.result);
            tvCurrentDate.setText(""+formattedDate);
            tvHoroscopeName.setText(""+horoscopeVM.horoscopeName);
        }
    }
}
