/*
 * Shows a palm reading conversation with two kinds of rows. A request row is made for each image
 * file path added with addHeader and shows the user's profile picture beside the palm photo. A
 * response row is made for each result message added with add and shows the result text and a
 * result image. Both kinds share one Object list, read from the end, so the latest entry sits at
 * position 0. getItemViewType, onCreateViewHolder and onBindViewHolder all pick the row kind by
 * whether the item is a PlaylistRecyclerViewAdapter.Message, which keeps the view type and holder
 * class matched.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.recyclerViewAdapters.resultRecyclerViewAdapter;

import android.app.Activity;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.catalogRalvarel.recyclerViewAdapters.PlaylistRecyclerViewAdapter;
import com.selnenia.shababtv.modules.main.DefaultImageLoader;
import com.ralvarel.selnenia.b_profile.api_handler.model.Profile;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.lib.selnenia.b_catalogue_amuzica.model.Message;

import java.io.File;
import java.util.ArrayList;

public class PalmResultRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private ArrayList<Object> lstMessages;
    private RecyclerView recyclerView;
    /**
     * View type codes: REQUEST marks file path strings and RESPONSE marks messages.
     */
    private static int REQUEST = 1;
    private static int RESPONSE = 2;

    /**
     * The current user's profile, read once at construction and used for the avatar on every
     * request row.
     */
    private final Profile profile;
    public PalmResultRecyclerViewAdapter(Activity activity, RecyclerView recyclerView) {
        profile = ProfileProvider.getInstance().getProfile(activity);
        this.activity = activity;
        // The field is null at this point, so the list always starts empty.
        this.lstMessages = lstMessages != null ? lstMessages : new ArrayList<Object>();
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: after addHeader(photo) and then add(result), the list is [path, message].
        // Position 0 maps to index 1 and gives RESPONSE; position 1 maps to index 0 and gives
        // REQUEST, so the result shows above the photo.
        Object item = lstMessages.get(lstMessages.size() - 1 - position);
        if( item instanceof PlaylistRecyclerViewAdapter.Message)
            return RESPONSE;
        else
            return REQUEST;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        if (viewType == PalmResultRecyclerViewAdapter.RESPONSE) {
            view = activity.getLayoutInflater().inflate(R.layout.single_view_palm_result_response, parent, false);
            return new PalmResultRecyclerViewAdapter.ViewHolderResponse(view);
        } else {
            view = activity.getLayoutInflater().inflate(R.layout.single_view_palm_result_request, parent, false);
            return new PalmResultRecyclerViewAdapter.ViewHolderRequest(view);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = lstMessages.get(lstMessages.size() - 1 - position);

        if(item instanceof PlaylistRecyclerViewAdapter.Message){

            PlaylistRecyclerViewAdapter.Message message = (PlaylistRecyclerViewAdapter.Message)lstMessages.get(lstMessages.size()-1-position);
            // The same item is also cast to the library Message to get its item name, so response
            // items must implement both types or a ClassCastException is thrown.
            Message libraryMessage = (Message)lstMessages.get(lstMessages.size()-1-position);
            String messageInside = message.getMessage();
            // The result image URL is looked up using the message text as an ID.
            String imageUrl = com.selnenia.shababtv.modules.profile.adapter.Profile.getMessageImageByID(messageInside);
            ViewHolderResponse vh = ((ViewHolderResponse) holder);
            // The row text is "itemName: result", parsed as HTML.
            vh.tvResult.setText(Html.fromHtml(libraryMessage.getItemName() + ": "+message.getResult()));
            DefaultImageLoader.getInstance().load(vh.ivPalm, imageUrl, R.drawable.profile);

        }else {
            // Any item that is not a message is taken to be the String path stored by addHeader.
            String filePath = (String)lstMessages.get(lstMessages.size()-1-position);
            // The avatar comes from the profile read in the constructor, looked up by its GUID.
            DefaultImageLoader.getInstance().load(((ViewHolderRequest) holder).ivProfile, com.selnenia.shababtv.modules.profile.adapter.Profile.getProfileImageByID(profile.getProfileGUID()), R.drawable.profile);
            DefaultImageLoader.getInstance().load(((ViewHolderRequest) holder).ivPalm, filePath, R.drawable.profile);
        }
    }

    @Override
    public int getItemCount() {
        return lstMessages.size();
    }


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
     * Stores only the path string; unlike add, it does not scroll to the top.
     */
    public void addHeader(File filePath) {
        lstMessages.add(filePath.getPath());
        notifyDataSetChanged();


    }

    public class ViewHolderRequest extends RecyclerView.ViewHolder {
        ImageView ivProfile;
        ImageView ivPalm;

        public ViewHolderRequest(View itemView) {
            super(itemView);
            ivProfile = (ImageView) itemView.findViewById(R.id.ivProfile);
            ivPalm = (ImageView) itemView.findViewById(R.id.ivPalm);
        }
    }
    public class ViewHolderResponse extends RecyclerView.ViewHolder {
        TextView tvResult;
        ImageView ivPalm;

        public ViewHolderResponse(View itemView) {
            super(itemView);
            tvResult = (TextView) itemView.findViewById(R.id.tvResult);
            ivPalm = (ImageView) itemView.findViewById(R.id.ivPalm);
        }
    }

}
