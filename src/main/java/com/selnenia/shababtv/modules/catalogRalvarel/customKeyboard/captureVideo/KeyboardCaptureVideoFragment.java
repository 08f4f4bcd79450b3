/*
 * Keyboard tab that records a video with the system camera app and sends the resulting file.
 * Selecting the tab calls dispatchTakePictureIntent, and so does tapping either image once storage
 * permissions are granted. That method creates an .mp4 temp file in the app's external Pictures
 * folder, wraps it in a URI and starts capture through the current activity with
 * REQUEST_TAKE_Video. A successful result arriving through the application life-cycle listener
 * calls sendData. getData returns the static tempFile unchanged until clearData nulls it.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.customKeyboard.captureVideo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.selnenia.core.common_resources.BaseApplication;
import com.selnenia.core.common_resources.application_life_cycle_listener.ApplicationLifeCycleListener;
import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.R;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.rockerhieu.emojicon.fragment.KeyboardFragment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class KeyboardCaptureVideoFragment extends KeyboardFragment<File> implements View.OnClickListener,ApplicationLifeCycleListener {
    /**
     * Static, so the target file outlives a recreation of this fragment while the recorder is in
     * front, and all instances share it.
     */
    private static File tempFile ;
    private ImageView ivCaptureImage,ivSelectedImage;
    static final int REQUEST_TAKE_Video = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view   = inflater.inflate(R.layout.fragment_keyboard_capture_image, container, false);
        initViews(view);
        // Registering with the application lets activity results reach onActivityResult below;
        // onDestroyView removes the registration.
        ApplicationContext.getInstance().unregisterForApplicationLifeCycleListener(this);
        ApplicationContext.getInstance().registerForApplicationLifeCycleListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        ApplicationContext.getInstance().unregisterForApplicationLifeCycleListener(this);
        super.onDestroyView();
    }

    private void initViews(View view){
        // Both image views get this fragment as click listener only when both storage permissions
        // are granted.
        Dexter.withActivity(getActivity())
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if/* check if all permissions are granted */ (report.areAllPermissionsGranted()) {
                            ivSelectedImage = (ImageView) view.findViewById(R.id.ivSelectedImage);
                            ivCaptureImage = (ImageView) view.findViewById(R.id.ivCaptureImage);
                            ivCaptureImage.setOnClickListener(KeyboardCaptureVideoFragment.this);
                            ivSelectedImage.setOnClickListener(KeyboardCaptureVideoFragment.this);
                        }
                    }
                    @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    @Override
    protected File getData() {
        // Unlike the image tab, there is no compression: this returns the file the recorder wrote
        // to, or null after clearData or a failed file creation.
        return tempFile;
    }

    @Override
    public void clearData(File file) {
        tempFile = null;
    }

    @Override
    public void onClick(View v) {
        dispatchTakePictureIntent();
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("ss", Locale.ENGLISH).format(new Date());
        String imageFileName = ProfileProvider.getInstance().getProfile(ApplicationContext.getInstance()).getProfileID() + "_" + timeStamp + "_";
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".mp4",         /* suffix */
                ApplicationContext.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES)      /* directory */
        );

        return image;
    }

    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(ApplicationContext.getInstance().getPackageManager()) != null) {
            // If creating the file throws IOException, tempFile is cleared and no capture is
            // started.
            try {
                // On IOException tempFile is cleared and no capture is started.
                tempFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                tempFile = null;
                return;
            }
            Uri photoURI;
            // The URI points at tempFile only when external storage is mounted: a FileProvider URI
            // from Android N and a file URI before it. When storage is unmounted, a bare content
            // URI on the package name is used that is not tied to tempFile.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoURI = FileProvider.getUriForFile(BaseActivity.getCurrentActivity(),
                            ApplicationContext.getInstance().getPackageName() + ".provider",
                            tempFile);
                } else {
                    photoURI = Uri.fromFile(tempFile);
                }
            } else {
                photoURI = Uri.parse("content://" + ApplicationContext.getInstance().getPackageName() + "/");
            }
            // Continue only if the File was successfully created
            if (tempFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        photoURI);
                BaseActivity.getCurrentActivity().startActivityForResult(takePictureIntent, REQUEST_TAKE_Video);
            }

        }
    }

    @Override
    public void onActivityResult(com.selnenia.core.common_resources.BaseActivity activity, int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        switch ( requestCode ) {
            // Only this request code is handled; a cancelled capture leaves tempFile set without
            // calling sendData.
            case REQUEST_TAKE_Video:

                if ( resultCode == Activity.RESULT_OK ) {
                    sendData();

                }

                break;

        }
    }

    @Override
    public void onTabSelected() {
        super.onTabSelected();

        // Selecting the tab starts recording immediately, after the base class has handled the
        // selection.
        dispatchTakePictureIntent();
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_video_emoji;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public boolean isNoUI() {
        // Returns true, as the text tab does; capture starts from onTabSelected as well as from
        // clicks.
        return true;
    }

    /**
     * The remaining life-cycle callbacks are empty; onActivityResult is the only one this tab
     * uses.
     */
    @Override
    public void onApplicationCreated(BaseApplication _base_application) {

    }

    @Override
    public void onCreateActivity(com.selnenia.core.common_resources.BaseActivity _base_activity, Bundle bundle, Intent intent, String s) {

    }

    @Override
    public void onAttachBaseContext(BaseApplication _BaseApplication) {

    }

    @Override
    public void onResumeActivity(com.selnenia.core.common_resources.BaseActivity base_activity) {

    }

    @Override
    public void onPauseActivity(com.selnenia.core.common_resources.BaseActivity base_activity) {

    }

    @Override
    public void onPauseActivity(com.selnenia.core.common_resources.BaseActivity base_activity, int i, String[] strings, int[] ints) {

    }

    @Override
    public void onDestroyActivity(com.selnenia.core.common_resources.BaseActivity _base_activity) {

    }

    @Override
    public void onNewIntent(com.selnenia.core.common_resources.BaseActivity _BaseActivity, Intent intent) {

    }

    @Override
    public void onRestoreInstanceStateActivity(com.selnenia.core.common_resources.BaseActivity _base_activity, Bundle saved_instance_state) {

    }

    @Override
    public void onSaveInstanceStateActivity(com.selnenia.core.common_resources.BaseActivity _base_activity, Bundle out_state, PersistableBundle out_persistable_bundle) {

    }
}
