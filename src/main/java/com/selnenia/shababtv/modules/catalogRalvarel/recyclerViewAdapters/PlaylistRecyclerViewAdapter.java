/*
 * Chat adapter built on the happiestrecyclerview base classes. Messages are grouped into
 * sticky-header sections by the first ten characters of their date. Each row's layout depends on
 * whether its sender matches the profile GUID read once in the constructor. getItemType returns a
 * layout resource ID, which onCreateViewHolders inflates directly. onBindViewHolders fills in the
 * sender image, a "sender: message" text with a coloured sender and an optional picture. add and
 * addList change the data list, call setData to refresh, and scroll to the newest row if the
 * scroll listener last saw the user near the bottom.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.recyclerViewAdapters;

import android.app.Activity;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welletra.happiestrecyclerview.RecyclerView;
import com.welletra.happiestrecyclerview.RecyclerViewAdapter;
import com.welletra.happiestrecyclerview.ViewHolder;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.main.DefaultImageLoader;
import com.zalvilio.selnenia.horizontalgrid1.ImageLoader;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class PlaylistRecyclerViewAdapter extends RecyclerViewAdapter<PlaylistRecyclerViewAdapter.VH, PlaylistRecyclerViewAdapter.Message> {
    private ImageLoader imageLoader;
    private RecyclerView recyclerView;
    private Activity activity;
    private OnGiftReceived listener;

    /**
     * Starts true, so messages added before any scroll still trigger auto-scroll; it changes only
     * when the scroll state changes.
     */
    private boolean isLastElementVisibile = true;
    private String profileGuid;

    public PlaylistRecyclerViewAdapter(Activity activity, ImageLoader imageLoader, RecyclerView recyclerView) {
        super(activity, recyclerView);
        // A profile must exist when the adapter is built; the GUID is read once and not refreshed.
        profileGuid = ProfileProvider.getInstance().getProfile(activity).getProfileGUID();
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.recyclerView = recyclerView;

        recyclerView.addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(androidx.recyclerview.widget.RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The list must use a LinearLayoutManager, or this cast throws ClassCastException.
                LinearLayoutManager layoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                int totalItemCount = layoutManager.getItemCount();
                int lastVisible = layoutManager.findLastVisibleItemPosition();

                // Example: with 50 items, last visible index 45 gives 50 >= 50, so true; index 44
                // gives 49, so false. An empty list is always false.
                boolean endHasBeenReached = lastVisible + 5 >= totalItemCount;
                isLastElementVisibile = totalItemCount > 0 && endHasBeenReached;
            }
        });
    }

    public void setOnGiftReceivedListener(OnGiftReceived listener) {
        this.listener = listener;
    }

    @Override
    public VH onCreateViewHolders(ViewGroup parent, int viewType) {
        // viewType is the layout ID from getItemType. Inflating against recyclerView without
        // attaching keeps that layout's params.
        View itemRow = activity.getLayoutInflater().inflate(viewType, recyclerView, false);
        return new VH(itemRow);
    }

    @Override
    public boolean attachAlwaysLastHeader() {
        return false;
    }

    @Override
    public int getHeaderLayout() {
        return R.layout.single_view_header;
    }

    @Override
    public boolean isStickyHeader() {
        return true;
    }

    @Override
    public int getFooterLayout() {
        return R.layout.loader;
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        return 0;
    }

    /**
     * Null or empty parts become "", so ("Ann", "hi") gives "Ann: hi" with "Ann" coloured, and an
     * empty sender gives ": hi".
     */
    private SpannableStringBuilder formatMessage(String sender, String content) {
        if (TextUtils.isEmpty(sender)) {
            sender = "";
        }
        if (TextUtils.isEmpty(content)) {
            content = "";
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();


        SpannableString spannableString = new SpannableString(sender);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorTextTitles));
        int senderLength = sender.length();
        spannableString.setSpan(foregroundColorSpan, 0, senderLength, 0);

        builder.append(spannableString);

        builder.append(": ");

        builder.append(content);

        return builder;
    }

    @Override
    public boolean isSection() {
        return true;
    }

    @Override
    public String getSectionCondition(int i) {
        // The date is padded before taking ten characters, so short values don't throw. "abc"
        // yields "abc" plus seven spaces, a null date yields "null" plus six spaces, and a longer
        // timestamp yields its first ten characters.
        Message item = getData().get(i);
        String date = item.getDate();
        int length = 10;
        // pad so the substring never runs past the end
        date = date + "           ";
        date = date.substring(0, length);
        return date;
    }

    @Override
    public int getItemType(int i) {
        Message item = getData().get(i);
        String customerID = item.getSender();
        // Prefixing "" turns a null sender into "null". A case-insensitive match with the own GUID
        // selects single_view_chat_others_revamp; any other value selects single_view_chat_revamp.
        return ("" + customerID).equalsIgnoreCase(profileGuid) ? R.layout.single_view_chat_others_revamp : R.layout.single_view_chat_revamp;
    }

    @Override
    public int getOrientation() {
        return LinearLayoutManager.VERTICAL;
    }

    @Override
    public void onBindViewHolders(VH holder, int position) {
        Message item = (Message) getData().get(position);


        imageLoader.load(holder.ivSender, item.getSenderImage(), R.drawable.profile);
        holder.tvMessage.setText(formatMessage(item.getSender(), item.getMessage()), TextView.BufferType.SPANNABLE);
        holder.tvDate.setText(item.getDate());

        // Visibility is set on every bind because holders are reused: a null image hides the view
        // and skips loading.
        holder.ivImage.setVisibility(item.getImage() == null ? View.GONE : View.VISIBLE);
        if (item.getImage() != null) {
            DefaultImageLoader.getInstance().load(holder.ivImage, item.getImage(), R.drawable.ic_place_holder);
        }
    }

    /**
     * new Handler() needs a Looper thread, normally the main thread. The 100 ms delay lets the
     * refresh land before scrolling to the last index.
     */
    public void add(Message message) {
        getData().add(message);
        setData(getData());

        if (isLastElementVisibile) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.getRecyclerView().smoothScrollToPosition(getData().size() - 1);
                }
            }, 100);
        }
    }

    /**
     * isTop prepends, for example older history, and never auto-scrolls; otherwise the list is
     * appended and may scroll to the end like add.
     */
    public void addList(ArrayList<com.selnenia.shababtv.modules.catalogRalvarel.adapters.Message> list, boolean isTop) {
        int lastSize = getData().size();
        if (isTop) {
            getData().addAll(0, list);
            setData(getData());

        } else {
            getData().addAll(list);
            setData(getData());
        }

        if (isLastElementVisibile && !isTop) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.getRecyclerView().smoothScrollToPosition(getData().size() - 1);
                }
            }, 100);
        }

    }


    /**
     * null or "null" gives ""; otherwise every "null" substring is removed, so "nullX" becomes
     * "X".
     */
    public String safeString(String date) {

        if (date == null) {
            return "";
        }
        if (date.equalsIgnoreCase("null")) {
            return "";
        }


        return date.replace("null", "");
    }

    /**
     * Parses the first ten characters as yyyy-MM-dd in the default time zone and returns local
     * midnight in epoch milliseconds. A parse failure returns 0, and a string shorter than ten
     * characters throws.
     */
    private static long convertDateToMilliSeconds(String date) {
        String formattedDate = date.substring(0, 10);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            long timeInMilliseconds = sdf.parse(formattedDate.replace("T", " ").replace("Z", "")).getTime();
            return timeInMilliseconds;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Holds a header row's tvName; bind shows a null value as "null".
     */
    public class HeaderViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {


        private TextView tvName;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);

        }

        public void bind(String letter) {
            tvName.setText("" + letter);
        }
    }


    /**
     * Looks up the row's four views once, so each bind only sets their content.
     */
    public static class VH extends ViewHolder {
        TextView tvMessage;
        ImageView ivSender;
        public ImageView ivImage;
        TextView tvDate;

        public VH(View toBeInflatedItemView) {
            super(toBeInflatedItemView);
            tvMessage = (TextView) toBeInflatedItemView.findViewById(R.id.tvMessage);
            ivSender = (ImageView) toBeInflatedItemView.findViewById(R.id.ivSender);
            ivImage = (ImageView) toBeInflatedItemView.findViewById(R.id.ivImage);
            tvDate = (TextView) toBeInflatedItemView.findViewById(R.id.tvDate);
        }
    }

    /**
     * setOnGiftReceivedListener stores a single listener; setting a new one replaces the old.
     */
    public interface OnGiftReceived {
        void onGiftReceivedListener(Message emoji);
    }

    /**
     * Serializable, so implementations can be passed wherever the Serializable type is required.
     */
    public interface Message extends Serializable {
        String getMessage();

        String getSender();

        String getDate();

        int getMessageType();

        String getImage();

        String getResult();

        String getSenderImage();
    }

}
