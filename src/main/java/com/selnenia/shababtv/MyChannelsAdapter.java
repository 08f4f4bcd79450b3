package com.selnenia.shababtv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.core.common_resources.grids.DetailsFragmentElement;
import com.selnenia.shababtv.modules.catalogRalvarel.adapters.PlayList;
import com.selnenia.shababtv.modules.catalogRalvarel.lastMessageProvider.LastMessageProvider;
import com.daimajia.swipe.SwipeLayout;
import com.zalvilio.selnenia.horizontalgrid1.ImageLoader;
import com.lib.selnenia.b_catalogue_amuzica.CatalogAPI;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestUnreadMessages;

import java.util.ArrayList;

/**
 * Shows subscribed channels as swipeable rows; the adapter edits the caller's list in place, so
 * the fragment and adapter share one list.
 */
public class MyChannelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private OnOptionClick listener;
    private ImageLoader loader;
    private ArrayList<PlayList> list;


    public void setOnOptionClickListener(OnOptionClick listener) {
        this.listener = listener;
    }

    public MyChannelsAdapter(Context context, ImageLoader loader , ArrayList<PlayList> list) {
        this.context = context;
        this.list = list;
        this.loader = loader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ChannelViewHolder(inflater.inflate(R.layout.single_channel_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ChannelViewHolder) holder).bind(list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, but removeItem, restoreItem and the click handlers call
        // the list directly and would throw on null.
        return list == null ? 0 : list.size();
    }

    /**
     * Removes and notifies the same position so the row animates out; the index must still be
     * valid in the current list.
     */
    public void removeItem(int position) {
        list.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Puts the item back at its old index; the position must be between 0 and the current size, or
     * add throws.
     */
    public void restoreItem(PlayList item, int position) {
        list.add(position, item);
        notifyItemInserted(position);
    }

    class ChannelViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views
         */
        private SwipeLayout swipeLayout;
        private TextView tvTitle;
        private TextView tvCategory;
        private TextView tvCoins;
        private TextView tvNumber;
        private ImageView ivThumbnail;
        private ImageView ivMail;
        private ImageView ivRepeat;
        private ImageView ivMute;
        private TextView ivDelete;
        private TextView ivMuteChannel;
        public LinearLayout viewBackground, viewForeground;

        ChannelViewHolder(View itemView) {
            super(itemView);

            swipeLayout = itemView.findViewById(R.id.swipeLayout);

            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvCategory = itemView.findViewById(R.id.tvCategory);
            tvCoins = itemView.findViewById(R.id.tvCoins);
            tvNumber = itemView.findViewById(R.id.tvNumber);

            ivThumbnail = itemView.findViewById(R.id.ivThumbnail);
            ivMail = itemView.findViewById(R.id.ivMail);
            ivRepeat = itemView.findViewById(R.id.ivRepeat);
            ivMute = itemView.findViewById(R.id.ivMute);
            ivDelete = itemView.findViewById(R.id.ivDelete);
            ivMuteChannel = itemView.findViewById(R.id.ivMuteChannel);

            // The delete and mute handlers read getAdapterPosition twice; if the row has just been
            // removed this is NO_POSITION (-1) and list.get throws.
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(listener != null) {
                        listener.onDelete(list.get(getAdapterPosition()) , getAdapterPosition());
                    }

                }
            });

            ivMuteChannel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        listener.onMuteUnMuteButtonClicked(
                                list.get(
                                        getAdapterPosition()) ,
                                getAdapterPosition()
                        );
                    }

                }
            });


            // Taps on the surface view, not the whole item, open the channel, so the
            // swipe-revealed buttons keep their own clicks.
            swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(listener != null) {
                        listener.onClick(list.get(getAdapterPosition()));
                    }

                }
            });

            viewBackground = (LinearLayout) itemView.findViewById(R.id.viewBackground);
            viewForeground = (LinearLayout) itemView.findViewById(R.id.viewForeground);

            // The swipe layout is looked up again here; the mode and listener below apply to this
            // same view.
            swipeLayout = itemView.findViewById(R.id.swipeLayout);
            swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {

                }

                @Override
                public void onOpen(SwipeLayout layout) {

                }

                @Override
                public void onStartClose(SwipeLayout layout) {

                }

                @Override
                public void onClose(SwipeLayout layout) {

                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

                }
            });

        }

        /**
         * Runs on every recycle, so each field set here overwrites what a previous channel left on
         * this holder.
         */
        void bind(PlayList list) {

            loader.load(ivThumbnail, list.getImageUrl(DetailsFragmentElement.DataType.AUDIO), R.drawable.ic_place_holder);
            tvCoins.setText(String.valueOf(list.getPrice()));
            tvTitle.setText(LabelTranslator.translate(list.getTitle()));
            tvCategory.setText(LabelTranslator.translate(list.getDescription()));
            ivMute.setVisibility(list.isMuted() ? View.VISIBLE : View.GONE);

            // The badge starts hidden until the unread count arrives, so a recycled row does not
            // show the old channel's count.
            tvNumber.setVisibility(View.INVISIBLE);

            // The reply comes back later and writes into this holder's badge; if the holder was
            // rebound meanwhile, an older channel's count can land on the new row.
            CatalogAPI.getInstance().requestUnreadMessages(
                    "" + list.getListID(),
                    LastMessageProvider.getInstance().getLastMessageID("" + list.getListID()),
                    new OnRequestUnreadMessages() {
                        @Override
                        public void onRequestUnreadMessagesSucceed(String list_id, double number) {

                            // Counts above 9 are capped, e.g. 14 unread shows "9+"; zero hides the
                            // badge and 1 to 9 shows the whole number.
                            if (number > 9) {
                                tvNumber.setVisibility(View.VISIBLE);
                                tvNumber.setText("9+");
                            } else {
                                if (number == 0) {
                                    tvNumber.setVisibility(View.GONE);
                                } else {
                                    tvNumber.setVisibility(View.VISIBLE);
                                }
                                tvNumber.setText("" + (int) number);
                            }

                        }

                        @Override
                        public void onRequestUnreadMessagesFailed(String list_id, Exception e) {

                        }
                    }
            );

        }

    }

    /**
     * Callbacks for row actions; positions passed are adapter positions at click time.
     */
    public interface OnOptionClick {

        void onClick(PlayList item);

        void onDelete(PlayList item , int position);

        void onMuteUnMuteButtonClicked(PlayList item , int position);
    }

}
