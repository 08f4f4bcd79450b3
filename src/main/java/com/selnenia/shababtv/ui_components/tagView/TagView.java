/*
 * Horizontal RecyclerView showing string tags from a list it shares with its TagViewAdapter, so
 * edits made here are what the adapter renders. addTag does not refresh the rows, and notifyTags
 * refreshes them later. removeTag refreshes at once.
 */
package com.selnenia.shababtv.ui_components.tagView;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class TagView extends RecyclerView {

    private ArrayList<String> lstTags = new ArrayList<>();
    private TagViewAdapter adapter;

    public TagView(Context context) {
        super(context);
        initView(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void addTag(String tag) {
        lstTags.add(tag);
        // Hidden until there are at least two tags: the first add gives GONE and the second gives
        // VISIBLE.
        setVisibility(lstTags.size() < 2 ? GONE : VISIBLE);
    }

    public void notifyTags() {
        Handler handler = new Handler();
        // Refreshes after a 500 ms delay on the calling thread's looper.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        }, 500);
    }

    public void removeTag(String tag) {
        lstTags.remove(tag);
        adapter.notifyDataSetChanged();
    }

    public void setTagViewListener(TagViewListener tagViewListener) {
        adapter.setTagViewListener(tagViewListener);
    }

    private void initView(Context context) {
        // Casts the context, so the view must be created from an Activity.
        adapter = new TagViewAdapter((Activity) context, lstTags);
        setLayoutManager(new LinearLayoutManager((Activity) context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(adapter);
    }


    public void clear() {
        // Only the list is emptied; the adapter sees the change on its next refresh, and
        // visibility stays as it was.
        lstTags.clear();
    }

    public int getIndex(String title) {
        // Returns -1 when the title is absent.
        return lstTags.indexOf(title);
    }

    public int count() {
        return adapter.getItemCount();
    }
}
