/*
 * Abstract RecyclerView adapter that shows each message as a sender name, a text line and an
 * optional image. Binding the last position calls load(), and the subclass implements load() to
 * fetch more messages. The adapter reads the caller's message list directly, so anything added to
 * that list is what getItemCount and binding see.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.utils.DateTimeUtils;
import com.selnenia.shababtv.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public abstract class ScrollCustomAdapter extends RecyclerView.Adapter<ScrollCustomAdapter.CustomViewHolder> {

	public ArrayList<Message> stringArray;

	String font = ApplicationContext.getAppContext().getString(R.string.font_helv_roman);
	/**
	 * Regional indicator code points from the Unicode standard; placed one after the other, the
	 * two make a single flag emoji.
	 */
	int unicode = 0x1F1EE;		// I
	int unicode2 = 0x1F1F6;		// Q

	/**
	 * Built once per adapter when the fields are initialized, then reused for every bound row.
	 */
	String iraqFlag = (getEmojiByUnicode(unicode) + getEmojiByUnicode(unicode2));

	public abstract void load();

	public ScrollCustomAdapter(Context context, ArrayList<Message> stringArray) {
		// Keeps the caller's list itself rather than a copy; the context argument is not stored.
		this.stringArray = stringArray;
	}

	class CustomViewHolder extends RecyclerView.ViewHolder {
		TextView vipName;
		TextView vipMsg;
		ImageView gifImg;

		public CustomViewHolder(View itemView) {
			super(itemView);
			vipName = (TextView) itemView.findViewById(R.id.vipName);
			vipMsg = (TextView) itemView.findViewById(R.id.vipMsg);
			gifImg = (ImageView) itemView.findViewById(R.id.gifImg);
		}

		public void bind(Message msg) {

			DateTimeUtils.applyFont(vipName, ApplicationContext.getAppContext(), font);

			// Only "\r\n" pairs are removed; a lone "\n" or "\r" stays in the text.
			String message = msg.getMessage().replaceAll("\r\n", "");

			if (msg.getProfileNameUrl() == null) {
				gifImg.setVisibility(View.GONE);
				vipName.setVisibility(View.VISIBLE);
				// The side of the " : " separator depends on whether the name contains Arabic
				// glyphs: after the name if it does, before it if it doesn't.
				if (StringUtils.HasArabicGlyphs(msg.getProfileName())) {
					vipName.setText(msg.getProfileName() + " : ");
				} else {
					vipName.setText(" : " + msg.getProfileName());
				}

				if(StringUtils.HasArabicGlyphs(msg.getProfileName())) {
					vipMsg.setText("    " + iraqFlag + "    " + message);
				} else {
					vipMsg.setText(message + "    " + iraqFlag + "    ");
				}

				// This setText runs after the one above, so the text shown depends on the message,
				// not the name: Arabic text puts the flag after the message, anything else puts it
				// before.
				if (StringUtils.HasArabicGlyphs(message)) {
					vipMsg.setText(message + "    " + iraqFlag + "    ");
				} else {
					vipMsg.setText("    " + iraqFlag + "    " + message);
				}
			} else {
				// vipName is hidden here; the no-URL branch sets it back to VISIBLE when a
				// recycled holder later binds a message without a profile image URL.
				vipName.setVisibility(View.GONE);
				gifImg.setVisibility(View.VISIBLE);
				vipMsg.setText(iraqFlag + "   " + message + " : ");
				// Loads the image with the application context and with disk caching turned off,
				// so the image is not kept on disk between loads.
				Glide.with(ApplicationContext.getAppContext())
					.load(msg.getProfileNameUrl())
					.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
					.into(gifImg);
			}
		}
	}

	@Override
	public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
		// attachToRoot is false because RecyclerView attaches the row view itself.
		View listItem= layoutInflater.inflate(R.layout.vip_scroll_inflater, parent, false);
		CustomViewHolder viewHolder = new CustomViewHolder(listItem);
		return viewHolder;
	}

	public String getEmojiByUnicode(int unicode){
		// Character.toChars returns a surrogate pair for a code point above 0xFFFF, so each flag
		// letter becomes a two-char String.
		return new String(Character.toChars(unicode));
	}

	@Override
	public void onBindViewHolder(CustomViewHolder holder, int position) {
		// Reaching the last position also triggers load().
		if (position >= getItemCount() - 1) {
			load();
		}
		holder.bind(stringArray.get(position));
	}

	@Override
	public int getItemCount() {
		// The count is read straight from the shared list on every call.
		return stringArray.size();
	}
}
