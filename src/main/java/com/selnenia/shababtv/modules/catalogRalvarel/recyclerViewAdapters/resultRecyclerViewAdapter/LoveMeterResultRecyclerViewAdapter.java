/*
 * Shows love meter results. Each row has the sender's avatar, the sender text rendered as HTML, a
 * profile ID taken from the message title and an animated meter loaded in a WebView. Rows are read
 * from the end of the message list, so the last item added appears at position 0. add and addList
 * append and then scroll to the top, while updateLoveMeter replaces the list with one message. The
 * adapter also acts as a Glide RequestListener that hides the progress bar of the most recently
 * bound row.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.recyclerViewAdapters.resultRecyclerViewAdapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.catalogRalvarel.recyclerViewAdapters.PlaylistRecyclerViewAdapter;
import com.selnenia.shababtv.modules.settings.settingsCache.SettingsCache;
import com.selnenia.shababtv.modules.settings.settingsCache.language.LanguageHelper;
import com.selnenia.shababtv.modules.settings.settingsCache.viewMode.ViewMode;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zalvilio.selnenia.horizontalgrid1.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;

public class LoveMeterResultRecyclerViewAdapter extends RecyclerView.Adapter<LoveMeterResultRecyclerViewAdapter.ViewHolder> implements RequestListener {
    private Activity activity;
    private ArrayList<PlaylistRecyclerViewAdapter.Message> lstMessages;
    private ArrayList<PlaylistRecyclerViewAdapter.Message> lstLoadedMessages = new ArrayList<>();
    private ImageLoader imageLoader;
    private RecyclerView recyclerView;
    private PlaylistRecyclerViewAdapter.OnGiftReceived listener;
    /**
     * The last holder passed to onBindViewHolder; the Glide callbacks act on this row, whichever
     * row started the load.
     */
    private ViewHolder holder;


    public LoveMeterResultRecyclerViewAdapter(Activity activity, ArrayList<PlaylistRecyclerViewAdapter.Message> messageArrayList, ImageLoader imageLoader, RecyclerView recyclerView) {
        this.activity = activity;
        // A null list is replaced by an empty one; a non-null list is kept and changed in place by
        // the add and update methods.
        this.lstMessages = messageArrayList != null ? messageArrayList : new ArrayList<PlaylistRecyclerViewAdapter.Message>();
        this.imageLoader = imageLoader;
        this.recyclerView = recyclerView;
    }

    @Override
    public LoveMeterResultRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = activity.getLayoutInflater().inflate(R.layout.row_love_meter, parent, false);
        return new LoveMeterResultRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LoveMeterResultRecyclerViewAdapter.ViewHolder holder, int position) {
        this.holder = holder;
        // The index is reversed: with 3 messages, position 0 reads index 2 and position 2 reads
        // index 0, so the newest message is shown first.
        PlaylistRecyclerViewAdapter.Message item = lstMessages.get(lstMessages.size() - 1 - position);
        imageLoader.load(holder.ivSender, item.getSenderImage(), R.drawable.placeholder_artist);
        String message = item.getSender();
        // Html.fromHtml renders markup in the sender string, such as bold tags, as styled text.
        holder.tvMessage.setText(Html.fromHtml(message));
        // The item must also be a catalog adapters Message whose title map holds a CharSequence
        // under "Value"; otherwise the casts throw ClassCastException.
        holder.tvProfileID.setText((CharSequence) ((com.selnenia.shababtv.modules.catalogRalvarel.adapters.Message) item).getTitle().get("Value"));
        holder.ivImage.loadUrl(getMeterGifImageUrl(item.getResult()));
        // A new client is set on every bind. It shows this row's progress bar when the page starts
        // and hides it when the page finishes.
        holder.ivImage.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                holder.loveMeterProgress.setVisibility(View.GONE);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                holder.loveMeterProgress.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds RESOURCE_BASE_URL/LoveMeter/name-language-mode.gif. For a result X and language L in
     * dark mode, the path ends in /LoveMeter/X-L-dark.gif; any view mode other than DARK_MODE
     * gives light.
     */
    private String getMeterGifImageUrl(String imageName) {
        String language = LanguageHelper.getInstance().getCurrentLanguage();
        String dm_lm = SettingsCache.getInstance().getViewMode() == ViewMode.DARK_MODE ? "dark" : "light";
        return ApplicationContext.RESOURCE_BASE_URL + "/LoveMeter/" + imageName + "-" + language + "-" + dm_lm + ".gif";
    }

    /**
     * Uses the same pattern as the GIF URL, with a .png extension.
     */
    private String getMeterPngImageUrl(String imageName) {
        String language = LanguageHelper.getInstance().getCurrentLanguage();
        String dm_lm = SettingsCache.getInstance().getViewMode() == ViewMode.DARK_MODE ? "dark" : "light";
        return ApplicationContext.RESOURCE_BASE_URL + "/LoveMeter/" + imageName + "-" + language + "-" + dm_lm + ".png";
    }

    @Override
    public int getItemCount() {
        return lstMessages.size();
    }

    /**
     * Replaces everything with a single message. When a list was passed to the constructor, that
     * caller's list is cleared too.
     */
    public void updateLoveMeter(PlaylistRecyclerViewAdapter.Message message) {
        this.lstMessages.clear();
        this.lstMessages.add(message);
        notifyDataSetChanged();
    }

    /**
     * The new message goes to the end of the list, which is position 0 on screen. The scroll runs
     * 100 ms later on a Handler bound to the calling thread's Looper, so this method must be
     * called on a thread that has one, normally the main thread.
     */
    public void add(PlaylistRecyclerViewAdapter.Message message) {
        lstMessages.add(message);
        notifyDataSetChanged();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(0);
            }
        }, 100);

    }

    /**
     * The catalog Message type must be a subtype of PlaylistRecyclerViewAdapter.Message for addAll
     * to accept it. The last element of messageList ends up at position 0.
     */
    public void addList(ArrayList<com.selnenia.shababtv.modules.catalogRalvarel.adapters.Message> messageList) {
        int size = lstMessages.size();
        lstMessages.addAll(messageList);
        notifyDataSetChanged();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(0);
            }
        }, 100);
    }

    /**
     * Single-message form of addList, with the same delayed scroll to the top.
     */
    public void addList(com.selnenia.shababtv.modules.catalogRalvarel.adapters.Message message) {
        lstMessages.add(message);
        notifyDataSetChanged();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(0);
            }
        }, 100);
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        holder.loveMeterProgress.setVisibility(View.GONE);
        e.printStackTrace();
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        holder.loveMeterProgress.setVisibility(View.GONE);

        return false;
    }

    /**
     * Contract for a chat-style message: its type, text, sender, sender image and attached image.
     */
    public interface Message extends Serializable {
        int getMessageType();

        String getMessage();

        String getSender();

        String getSenderImage();

        String getImage();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMessage;
        ImageView ivSender;
        WebView ivImage;
        TextView tvProfileID;
        ProgressBar loveMeterProgress;

        public ViewHolder(View itemView) {
            super(itemView);
            tvMessage = (TextView) itemView.findViewById(R.id.tvMessage);
            ivSender = (ImageView) itemView.findViewById(R.id.ivSender);
            ivImage = (WebView) itemView.findViewById(R.id.ivImage);
            tvProfileID = (TextView) itemView.findViewById(R.id.tvProfileID);
            loveMeterProgress = (ProgressBar) itemView.findViewById(R.id.loveMeterProgress);

        }
    }

    /**
     * Returns the sender unchanged; the message argument does not affect the result.
     */
    private String formatMessage(String message, String sender) {
        return sender;
    }
}
