/*
 * Fills each view field of a ChannelsViewHolder by looking up its id in the item view. unbind sets
 * those fields back to null so the holder no longer references the views. The target is kept only
 * until unbind, and a second unbind throws IllegalStateException.
 */
package com.selnenia.shababtv.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnenia.shababtv.R;
import com.lib.selnenia.customtextview.CustomTextView;

public class ChannelsViewHolder_ViewBinding implements Unbinder {
  private ChannelsViewHolder target;

  public ChannelsViewHolder_ViewBinding(ChannelsViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is of another type, and the quoted
    // field name appears in that message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tvLabel1, "field 'tvLabel1'", CustomTextView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tvLabel2, "field 'tvLabel2'", TextView.class);
    target.tvLabel3 = Utils.findRequiredViewAsType(source, R.id.tvLabel3, "field 'tvLabel3'", CustomTextView.class);
    // The buttons are looked up as plain views, with no type check.
    target.button1 = Utils.findRequiredView(source, R.id.button1, "field 'button1'");
    target.button2 = Utils.findRequiredView(source, R.id.button2, "field 'button2'");
    target.button3 = Utils.findRequiredView(source, R.id.button3, "field 'button3'");
  }

  @Override
  public void unbind() {
    ChannelsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind fail at the null check.
    this.target = null;

    target.imageView = null;
    target.tvLabel1 = null;
    target.tvLabel2 = null;
    target.tvLabel3 = null;
    target.button1 = null;
    target.button2 = null;
    target.button3 = null;
  }
}
