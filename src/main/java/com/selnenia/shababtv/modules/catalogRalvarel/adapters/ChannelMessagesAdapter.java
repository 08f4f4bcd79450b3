/*
 * RecyclerView adapter for a channel chat feed that mixes date header rows and message rows in one
 * list of ChannelMessageModel. Each model's getItemType picks the view type: -1 builds a
 * HeaderViewHolder, 1 builds a standard received row, and any other value builds a VIP received
 * row. Callers fill the list through three add methods, which append or prepend and send the
 * matching change notification. Message holders register with Notifier when they are created, so
 * their onPause can stop a playing video. Taps on images, videos and the full-screen button go to
 * the ChannelMessagesListener given to the constructor.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.ui_components.views.SquareImageView;
import com.selnenia.shababtv.utils.DateTimeUtils;
import com.selnenia.shababtv.utils.Notifier;
import com.selnenia.shababtv.utils.StretchVideoView;
import com.selnenia.shababtv.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;

import java.util.ArrayList;

public class ChannelMessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER = R.layout.row_channel_header;
    private static final int RECEIVED_MESSAGE = R.layout.row_channel_received_message;
    private static final int SENT_MESSAGE = R.layout.row_channel_sent_message;
    private ChannelMessagesListener listener;
    private ArrayList<ChannelMessageModel> lstMessages = new ArrayList<>();
    private String profileGuid;
    /**
     * Font names are read from string resources once per adapter and applied to each holder's text
     * views when that holder is created.
     */
    String font = ApplicationContext.getAppContext().getString(R.string.font_helv_roman);
    String fontBold = ApplicationContext.getAppContext().getString(R.string.font_helv_bold);

    // regional indicator symbols I and Q, which together render as the Iraqi flag
    int unicode = 127470;  // first unicode symbol
    int unicode2 = 127478; // second symbol

    String iraqFlag = getEmojiByUnicode(unicode) + getEmojiByUnicode(unicode2);

    /**
     * Character.toChars returns two UTF-16 chars for a code point above 0xFFFF, as both flag
     * symbols are, so each call yields a surrogate pair rather than a single char.
     */
    public String getEmojiByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }


    public ChannelMessagesAdapter(ChannelMessagesListener listener) {
        super();
        this.listener = listener;
        // The current profile's GUID is read from ProfileProvider once, at construction.
        profileGuid = ProfileProvider.getInstance().getProfile(ApplicationContext.getAppContext()).getProfileGUID();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The view type is whatever getItemViewType returned, which is the model's getItemType.
        // Both non-header branches build a ReceivedImageViewHolder and differ only in layout, so
        // item type 2, or any value other than -1 and 1, gets the VIP layout.
        switch (viewType) {
            case -1:
                return new HeaderViewHolder(inflater.inflate(HEADER, parent, false));
            case 1:
                return new ReceivedImageViewHolder(inflater.inflate(R.layout.row_channel_received_message_two, parent, false));
            default:
                return new ReceivedImageViewHolder(inflater.inflate(R.layout.row_channel_received_vip_message_two, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Chooses the bind by holder class and casts the item at the same position to Message or
        // ChannelHeader. This holds only while getItemViewType and onCreateViewHolder agree that
        // -1 items are headers and every other item is a Message.
        if (holder instanceof ReceivedImageViewHolder)
            ((ReceivedImageViewHolder) holder).bind((Message) lstMessages.get(position), position);
        else if (holder instanceof SentImageViewHolder)
            ((SentImageViewHolder) holder).bind((Message) lstMessages.get(position), position);
        else
            ((HeaderViewHolder) holder).bind((ChannelHeader) lstMessages.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // -1 marks a header. Any other model must be a Message, because the cast below throws
        // ClassCastException otherwise; its item type is returned unchanged as the view type.
        if (lstMessages.get(position).getItemType() != -1) {
            Message msg = (Message) lstMessages.get(position);
            String profileHashId = msg.getProfileHashID();

            return lstMessages.get(position).getItemType();
        } else {
            return -1;
        }
    }

    @Override
    public int getItemCount() {
        return lstMessages.size();
    }

    public void addInitialMessages(ArrayList<? extends ChannelMessageModel> lstMessages) {
        // Null or empty input is ignored. The items are appended to what the adapter already
        // holds, not swapped in, and the whole list is redrawn.
        if (lstMessages == null || lstMessages.size() == 0) return;

        this.lstMessages.addAll(lstMessages);
        notifyDataSetChanged();
    }

    public void addNewMessages(ArrayList<? extends ChannelMessageModel> lstMessages) {
        if (lstMessages == null || lstMessages.size() == 0) return;

        // Taken before the append, so it is the index of the first inserted row: with 10 rows held
        // and 3 added, rows 10 to 12 are reported as inserted.
        int startPos = this.lstMessages.size();
        this.lstMessages.addAll(lstMessages);
        notifyItemRangeInserted(startPos, lstMessages.size());
    }

    public void addOldMessages(ArrayList<? extends ChannelMessageModel> lstMessages) {
        if (lstMessages == null || lstMessages.size() == 0) return;

        int newMessagesNum = lstMessages.size();
        // Prepends and shifts existing rows down: with 10 rows held and 4 older ones added, the
        // new rows take indices 0 to 3 and the old row 0 moves to 4.
        this.lstMessages.addAll(0, lstMessages);
        notifyItemRangeInserted(0, newMessagesNum);
    }

    /**
     * Contract for every row model. The adapter reads only getItemType, using -1 for a header and
     * any other value as a message view type; ChannelHeader returns 1 from getType.
     */
    public interface ChannelMessageModel {
        int getType();

        int getItemType();
    }

    /**
     * Receives taps on a message's media; each callback gets the message's getImage value as its
     * path.
     */
    public interface ChannelMessagesListener {
        void onImageClicked(String path);

        void onVideoClicked(StretchVideoView videoView, String path);

        void onVideoFullScreenClicked(String path);
    }


    public class ReceivedImageViewHolder extends RecyclerView.ViewHolder implements PauseListener {
        ImageView vipImg;
        ImageView gifImg;
        LinearLayout mainContainer;
        private TextView tvDate;
        private ImageView ivImage;
        private RelativeLayout ivVideo;
        private StretchVideoView videoView;
        private ImageView playImg;
        private ImageView fullScreenImg;
        private SquareImageView ivProfileImage;
        private TextView tvName;
        private TextView tvMessage;

        ReceivedImageViewHolder(View itemView) {
            super(itemView);
            gifImg=itemView.findViewById(R.id.gifImg);
            ivProfileImage = itemView.findViewById(R.id.ivProfileImage);
            mainContainer = itemView.findViewById(R.id.mainContainer);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvName = itemView.findViewById(R.id.tvName);
            tvMessage = itemView.findViewById(R.id.tvMessage);
            DateTimeUtils.applyFont(tvDate, ApplicationContext.getAppContext(), fontBold);
            DateTimeUtils.applyFont(tvName, ApplicationContext.getAppContext(), fontBold);
            DateTimeUtils.applyFont(tvMessage, ApplicationContext.getAppContext(), font);
            ivImage = itemView.findViewById(R.id.ivImage);
            vipImg = itemView.findViewById(R.id.vipImg);
            playImg = itemView.findViewById(R.id.playImg);
            fullScreenImg = itemView.findViewById(R.id.fullScreenImg);
            ivVideo = itemView.findViewById(R.id.ivVideo);
            videoView = itemView.findViewById(R.id.videoView);
            // Registration happens once per created holder, not once per bind, so the same holder
            // keeps receiving onPause calls while it is recycled across messages.
            Notifier.getInstance().register(this);

        }

        /**
         * Every view is reset from the given message, because a recycled holder still shows the
         * previous message's state.
         */
        private void bind(Message message, int position) {
            tvDate.setText(message.getFormattedDate());
            // Item type 2 loads the VIP badge into vipImg without disk caching; other types leave
            // vipImg untouched.
            if (message.getItemType()==2){
                Glide.with(ApplicationContext.getAppContext()).load(R.drawable.vip_img).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(vipImg);
            }

            // A profile name URL replaces the text name with an image loaded from that URL;
            // otherwise the text name is shown and the image is hidden.
            if (message.getProfileNameUrl() != null) {
                tvName.setVisibility(View.GONE);
                gifImg.setVisibility(View.VISIBLE);
                Glide.with(ApplicationContext.getAppContext()).load(message.getProfileNameUrl()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(gifImg);

            } else {
                tvName.setVisibility(View.VISIBLE);
                gifImg.setVisibility(View.GONE);
                // Whether the sender text has Arabic glyphs decides which side the colon goes on:
                // Arabic gets the profile name followed by " :", and other text gets " : " before
                // the name.
                if (StringUtils.HasArabicGlyphs(message.getSender())) {
                    tvName.setText(message.getProfileName() + " :");
                } else {
                    tvName.setText(" : " + message.getProfileName());
                }

            }


            tvMessage.setText(message.getMessage());
            // Listeners are set again on every bind so they capture this message rather than the
            // one the holder showed before.
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClicked(message.getImage());
                    }
                }
            });

            ivVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The play icon is hidden before the listener is told, and onPause shows
                        // it again when it stops the video.
                        playImg.setVisibility(View.GONE);

                        listener.onVideoClicked(videoView, message.getImage());
                    }
                }
            });

            fullScreenImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onVideoFullScreenClicked(message.getImage());
                    }
                }
            });
            String profileHashId = message.getProfileHashID();
            // Built as resource_url/UserProfile/<hash>.jpg, so a hash abc ends in
            // /UserProfile/abc.jpg.
            String imageUrl = ApplicationContext.getAppContext().getString(R.string.resource_url) + "/" +
                    "UserProfile" + "/" + profileHashId + ".jpg";

            // An empty hash shows the default profile drawable, and a null hash throws here. A
            // loaded photo is circle-cropped, falls back to the same drawable on error and skips
            // the memory cache.
            if (!message.getProfileHashID().equals("")) {
                Glide.with(ApplicationContext.getAppContext())
                        .load(imageUrl)
                        .apply(RequestOptions.circleCropTransform())
                        .error(R.drawable.profile)
                        .skipMemoryCache(true)
                        .into(ivProfileImage);
            } else {
                Glide.with(ApplicationContext.getAppContext())
                        .load(R.drawable.profile)
                        .into(ivProfileImage);
            }

            // Item ID 3 shows the image view with a placeholder while it loads. Item ID 5 shows
            // the video container without loading anything into it, and any other ID hides both.
            if (message.getItemID() == 3) {
                ivImage.setVisibility(View.VISIBLE);
                ivVideo.setVisibility(View.GONE);
                Glide.with(ApplicationContext.getAppContext())
                        .load(message.getImage())
                        .apply(new RequestOptions().placeholder(R.drawable.ic_place_holder))
                        .into(ivImage);
            } else if (message.getItemID() == 5) {
                ivVideo.setVisibility(View.VISIBLE);
                ivImage.setVisibility(View.GONE);

            } else {
                ivImage.setVisibility(View.GONE);
                ivVideo.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPause() {

            // Pauses only a video that is currently playing, and brings back the play icon that
            // the video click hid.
            if (videoView!=null)
            if (videoView.isPlaying()) {
                videoView.pause();
                playImg.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Same view lookup, fonts, media handling and Notifier registration as the received holder,
     * but with no VIP badge, no name image and no colon placement: the name always ends in " :",
     * and the avatar is loaded from getSenderImage.
     */
    public class SentImageViewHolder extends RecyclerView.ViewHolder implements PauseListener {
        ConstraintLayout mainContainer;
        private TextView tvDate;
        private ImageView ivImage;
        private RelativeLayout ivVideo;
        private final SquareImageView ivProfileImage;
        private final TextView tvName;
        private final TextView tvMessage;
        private StretchVideoView videoView;
        private ImageView playImg;
        private ImageView fullScreenImg;

        SentImageViewHolder(View itemView) {
            super(itemView);
            mainContainer = itemView.findViewById(R.id.mainContainer);

            ivProfileImage = itemView.findViewById(R.id.ivProfileImage);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvName = itemView.findViewById(R.id.tvName);
            tvMessage = itemView.findViewById(R.id.tvMessage);
            DateTimeUtils.applyFont(tvDate, ApplicationContext.getAppContext(), fontBold);
            DateTimeUtils.applyFont(tvName, ApplicationContext.getAppContext(), fontBold);
            DateTimeUtils.applyFont(tvMessage, ApplicationContext.getAppContext(), font);
            ivImage = itemView.findViewById(R.id.ivImage);
            playImg = itemView.findViewById(R.id.playImg);
            fullScreenImg = itemView.findViewById(R.id.fullScreenImg);
            ivVideo = itemView.findViewById(R.id.ivVideo);
            videoView = itemView.findViewById(R.id.videoView);

            Notifier.getInstance().register(this);

        }

        private void bind(Message message, int position) {
            tvDate.setText(message.getFormattedDate());
            tvName.setText(message.getProfileName() + " :");
            tvMessage.setText(message.getMessage());
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClicked(message.getImage());
                    }
                }
            });

            ivVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        playImg.setVisibility(View.GONE);

                        listener.onVideoClicked(videoView, message.getImage());
                    }
                }
            });

            fullScreenImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onVideoFullScreenClicked(message.getImage());
                    }
                }
            });

            Glide.with(ApplicationContext.getAppContext())
                    .load(message.getSenderImage())
                    .into(ivProfileImage);

            if (message.getItemID() == 3) {
                ivImage.setVisibility(View.VISIBLE);
                ivVideo.setVisibility(View.GONE);
                Glide.with(ApplicationContext.getAppContext())
                        .load(message.getImage())
                        .apply(new RequestOptions().placeholder(R.drawable.ic_place_holder))
                        .into(ivImage);
            } else if (message.getItemID() == 5) {
                ivImage.setVisibility(View.GONE);
                ivVideo.setVisibility(View.VISIBLE);

            } else {
                ivImage.setVisibility(View.GONE);
                ivVideo.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPause() {
            if (videoView!=null)
            if (videoView.isPlaying()) {
               videoView.pause();
                playImg.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Binds a ChannelHeader row, showing its date through getDateTextFormatted in the bold font.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDate;

        HeaderViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            DateTimeUtils.applyFont(tvDate, ApplicationContext.getAppContext(), fontBold);
        }

        private void bind(ChannelHeader header) {
            tvDate.setText(header.getDateTextFormatted());
        }
    }
}
