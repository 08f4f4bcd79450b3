/*
 * Keyboard tab that takes a photo with the system camera and sends it as a file. Once both storage
 * permissions are granted, tapping the capture image builds a timestamped JPEG path and wraps it
 * in a URI. The camera is then started through the current activity with request code 32. The
 * result arrives through the application life-cycle listener's onActivityResult, which may swap in
 * a picked image's path, post-processes the image and calls sendData, while getData supplies a
 * compressed copy of that file. The path sits in a static field shared by all instances until
 * clearData nulls it.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.customKeyboard.captureImage;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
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
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.selnenia.core.common_resources.BaseApplication;
import com.selnenia.core.common_resources.application_life_cycle_listener.ApplicationLifeCycleListener;
import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.utils.ImageUtils;
import com.selnenia.shababtv.utils.StringUtils;
import com.selnenia.shababtv.utils.Util;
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

public class KeyboardCaptureImageFragment extends KeyboardFragment<File> implements View.OnClickListener,ApplicationLifeCycleListener {
    /**
     * Static, so the path outlives a recreation of this fragment while the camera activity is in
     * front, and every instance sees the same value.
     */
    private static File tempFile ;
    private ImageView ivCaptureImage;
    static final int REQUEST_TAKE_PHOTO = 1;
    Uri mUri = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view   = inflater.inflate(R.layout.fragment_palm_keyboard, container, false);
        initViews(view);
        // Registering with the application is what lets activity results reach onActivityResult
        // below; onDestroyView undoes it.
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
        // The capture image gets its click listener only when both storage permissions are
        // granted; if either is denied, tapping it does nothing. The rationale callback continues
        // the request without showing any explanation.
        Dexter.withActivity(getActivity())
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if/* check if all permissions are granted */ (report.areAllPermissionsGranted()) {
                            ivCaptureImage = (ImageView) view.findViewById(R.id.ivCaptureImage);
                            ivCaptureImage.setOnClickListener(KeyboardCaptureImageFragment.this);
                        }
                    }
                    @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    @Override
    protected File getData() {

        try {

            // Replaces tempFile with the result of Util.getCompressed. If that throws, the
            // exception is printed and the uncompressed tempFile is returned as it is.
            tempFile = Util.getCompressed(getActivity(),tempFile.getPath());

        } catch (Exception e) {
            e.printStackTrace();
        }


        return tempFile;
    }

    @Override
    public void clearData(File file) {
        // The argument is ignored; the shared static path is reset.
        tempFile = null;
    }

    @Override
    public void onClick(View v) {
        TakePhotoAction();

    }



    private void TakePhotoAction() {

        StringUtils.CreateRootFolders();

        Intent setup_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The file goes under the external storage root, in the StringUtils main and image
        // folders, named "IMG_" plus the current millisecond clock value plus ".jpg".
        tempFile = new File(Environment.getExternalStorageDirectory(),  StringUtils.MainFolder+"/"+StringUtils.ImageFolder+"/IMG_"+String.valueOf(Math.abs(System.currentTimeMillis())) + ".jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            mUri =  FileProvider.getUriForFile(getActivity(),getActivity().getPackageName() + ".provider",tempFile);
        }
        else{
            mUri = Uri.fromFile(tempFile);
        }



        setup_intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);

        try {
            setup_intent.putExtra("return-data", true);
            // The camera is launched from the current activity, not from this fragment, so the
            // result comes back through the life-cycle listener. If no camera app exists, the
            // exception is printed and nothing is started.
            BaseActivity.getCurrentActivity().startActivityForResult(setup_intent, 32);

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }



    }

    /**
     * Turns a content URI into a file system path by querying its MediaStore DATA column and
     * reading that column from the first row.
     */
    String getImageLinkFromData(Intent intent)
    {

        // Let's read picked image
        Uri targetUri = intent.getData();


        String [] proj={MediaStore.Images.Media.DATA};
        Cursor cursor = BaseActivity.getCurrentActivity().getContentResolver().query( targetUri,
                proj, // Which columns to return
                null,       // WHERE clause; which rows to return (all rows)
                null,       // WHERE clause selection arguments (none)
                null); // Order-by clause (ascending by name)
        int file_ColumnIndex = cursor.getColumnIndex(proj[0]);
        cursor.moveToFirst();
        String mImagePath=cursor.getString(file_ColumnIndex);
        cursor.close();

        return mImagePath;
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("ss", Locale.ENGLISH).format(new Date());
        // The prefix is the profile ID plus only the seconds field. For example, profile 42 at
        // second 7 gives "42_07_", and createTempFile then adds random digits and ".jpg" in the
        // app's external Pictures folder.
        String imageFileName = ProfileProvider.getInstance().getProfile(ApplicationContext.getInstance()).getProfileID() + "_" + timeStamp + "_";
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                ApplicationContext.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES)      /* directory */
        );

        return image;
    }

    @Override
    public void onActivityResult(com.selnenia.core.common_resources.BaseActivity activity, int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        if (resultCode == Activity.RESULT_OK )
        {
            if (requestCode == 32 )
            {


                try
                {
                    // If the result carries a data URI, its resolved path replaces the file named
                    // in TakePhotoAction; otherwise the camera has written to tempFile through
                    // EXTRA_OUTPUT.
                    if(data!=null && data.getData()!=null)
                        tempFile = new File(getImageLinkFromData(data));

                    // The toast for a name without "jpg" does not stop the steps below.
                    if(!tempFile.getName().contains("jpg"))
                        Toast.makeText(BaseActivity.getCurrentActivity(), R.string.image_type_not_supported, Toast.LENGTH_LONG).show();



                    ProfileProvider.getInstance().getProfile(ApplicationContext.getInstance());
                    ImageUtils.manipulateCapturedImage(tempFile.getPath());

                    // Any exception from resolving, processing or sending is printed, and the
                    // result is dropped.
                    sendData();
                }
                catch (Exception e){
                    e.printStackTrace();
                }

            }

        }
    }


    @Override
    public int getIcon() {
        return R.drawable.ic_cam_emoji;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    /**
     * Returns false, unlike the text and video tabs in this package, which return true.
     */
    @Override
    public boolean isNoUI() {
        return false;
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
