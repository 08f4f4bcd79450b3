/*
 * Keyboard page that shows a gallery grid and hands one picked image path to the keyboard through
 * the KeyboardFragment base. On creation it inflates its own layout, binds the list view from it,
 * and asks the current activity for storage read permission, with itself as the result callback. A
 * pick arrives through onGalleryImageSelected, is stored in selectedImage, and is then sent with
 * sendData. getData returns that stored path and clearData empties it.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.customKeyboard.galleryImages;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.core.common_resources.permission.OnPermissionReceived;
import com.selnenia.core.common_resources.permission.PermissionRequest;
import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.R;
import com.rockerhieu.emojicon.fragment.KeyboardFragment;

import java.util.ArrayList;

public class GalleryFragment extends KeyboardFragment<String> implements OnGalleryImageSelected, OnPermissionReceived {

    private RecyclerView rvImages;
    private ArrayList<String> lstImages = new ArrayList<>();
    private String selectedImage = "";
    private GalleryListAdapter adapter;
    private View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        root = inflater.inflate(R.layout.fragment_gallery, container, false);
        // initViews looks views up through root, so it must run after root is inflated.
        initViews();

        BaseActivity.getCurrentActivity().requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,this);

        return root;
    }

    protected void initViews() {
        rvImages = (RecyclerView) findViewById(R.id.rvImages);
    }

    @Override
    public void onPermissionGranted(PermissionRequest permissionRequest) {
    }

    @Override
    public void onPermissionRejected(PermissionRequest permissionRequest) {

    }

    @Override
    public void onGalleryImageSelected(String pickedImage) {
        // The field is set before sendData, so any getData call made while sending returns the new
        // path.
        selectedImage = pickedImage;
        super.sendData();
    }

    /**
     * Valid only once onCreateView has set root; before that, root is null.
     */
    private View findViewById(int viewId) {
        return root.findViewById(viewId);
    }

    @Override
    protected String getData() {
        return selectedImage;
    }

    /**
     * The argument is ignored; the pick always resets to the empty string.
     */
    @Override
    public void clearData(String value) {
        selectedImage = "";
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_photo_emoji;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public boolean isNoUI() {
        return false;
    }
}
