/*
 * Keyboard page that gets a palm image from the gallery or the camera and passes on the resulting
 * file. When the view is created, Dexter requests storage permissions; only after they are granted
 * does tapping ivCaptureImage open a chooser offering gallery pick and camera capture. The camera
 * intent comes already pointed at a new temp file. The chooser is started from the current
 * activity, so its result arrives through the ApplicationLifeCycleListener onActivityResult
 * callback, not the fragment override. That callback settles tempFile, processes it with
 * ImageUtils and calls sendData. Because tempFile is static, all instances share it, and it
 * outlives view recreation until clearData sets it to null.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.FutureCustomKeyboard.palm;

import android.Manifest;
import android.app.Activity;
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
import com.selnenia.shababtv.modules.profile.ProfileActivity;
import com.selnenia.shababtv.utils.ImageUtils;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.rockerhieu.emojicon.fragment.KeyboardFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PalmKeyboardFragment extends KeyboardFragment<File> implements View.OnClickListener, ApplicationLifeCycleListener {
    /**
     * Shared by all instances. getCameraIntent sets it before capture, a gallery result replaces
     * it, getData reads it and clearData nulls it.
     */
    private static File tempFile;
    private ImageView ivCaptureImage;
    static final int REQUEST_TAKE_PHOTO = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_palm_keyboard, container, false);
        initViews(view);
        // register application life cycle listener
        ApplicationContext.getInstance().unregisterForApplicationLifeCycleListener(this);
        // The paired unregister in onDestroyView limits result delivery to the time this view
        // exists.
        ApplicationContext.getInstance().registerForApplicationLifeCycleListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        ApplicationContext.getInstance().unregisterForApplicationLifeCycleListener(this);
        super.onDestroyView();
    }

    private void initViews(View view) {
        // The check runs asynchronously; if the permissions are denied, no click listener is set
        // and the image does nothing.
        Dexter.withActivity(getActivity())
                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // the capture image becomes clickable only once storage access is granted
                        if (report.areAllPermissionsGranted()) {
                            ivCaptureImage = view.findViewById(R.id.ivCaptureImage);
                            ivCaptureImage.setOnClickListener(PalmKeyboardFragment.this);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues straight to the system permission dialog without showing any
                        // rationale.
                        token.continuePermissionRequest();
                    }

                }).check();
    }

    @Override
    protected File getData() {
        // Null before any image has been chosen and after clearData.
        return tempFile;
    }

    @Override
    public void clearData(File Data) {
        tempFile = null;
    }

    @Override
    public void onClick(View view) {
        openProfilePicDialog();
    }

    /**
     * Opens a chooser to pick an image from the gallery or take a photo
     */
    private void openProfilePicDialog() {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickPhoto.setType("image/*");
        // Built before the user chooses, so each opening of the chooser creates a new temp file,
        // even if the gallery is then picked.
        Intent cameraIntent = getCameraIntent();
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, pickPhoto);
        chooser.putExtra(Intent.EXTRA_TITLE, "Select from:");
        Intent[] intentArray = {cameraIntent};
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
        // Started from the activity with code 32, so the listener's onActivityResult receives the
        // result.
        BaseActivity.getCurrentActivity().startActivityForResult(chooser, 32);
    }

    private Intent getCameraIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no camera app resolves, the bare intent is returned without an output Uri, and
        // tempFile keeps its earlier value.
        if (takePictureIntent.resolveActivity(ApplicationContext.getInstance().getPackageManager()) != null) {

            try {

                // If creation throws, tempFile keeps its earlier value, which may be null.
                tempFile = createImageFile();

            } catch (IOException ex) {
                // Error occurred while creating the File

            }
            Uri photoURI;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoURI = FileProvider.getUriForFile(BaseActivity.getCurrentActivity(), ApplicationContext.getInstance().getPackageName() + ".provider", tempFile);
                } else {
                    photoURI = Uri.fromFile(tempFile);
                }
            } else {
                // Uri carrying only the package authority; it is attached only when tempFile is
                // non-null.
                photoURI = Uri.parse("content://" + ApplicationContext.getInstance().getPackageName() + "/");
            }
            // With EXTRA_OUTPUT set, the camera writes the full image to that Uri and returns no
            // data Uri. That is why the result handler treats a missing Uri as a camera capture.
            if (tempFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            }
        }
        return takePictureIntent;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only defers to super; chooser results are handled by the listener overload below.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * The other lifecycle callbacks are empty; only onActivityResult does any work.
     */
    @Override
    public void onApplicationCreated(BaseApplication applicationContext) {

    }

    @Override
    public void onAttachBaseContext(BaseApplication baseApplication) {

    }

    @Override
    public void onCreateActivity(com.selnenia.core.common_resources.BaseActivity activity, Bundle savedInstanceState, Intent intent, String mLocalClassName) {

    }

    @Override
    public void onRestoreInstanceStateActivity(com.selnenia.core.common_resources.BaseActivity activity, Bundle instanceState) {

    }

    @Override
    public void onResumeActivity(com.selnenia.core.common_resources.BaseActivity activity) {

    }

    @Override
    public void onNewIntent(com.selnenia.core.common_resources.BaseActivity activity, Intent newIntent) {

    }

    /**
     * Handles the picked or captured image and sends it
     *
     * @param activity    the activity that received the result
     * @param requestCode request code
     * @param resultCode  result code
     * @param data        returnedData, null when the photo was taken with the camera
     */
    @Override
    public void onActivityResult(com.selnenia.core.common_resources.BaseActivity activity, int requestCode, int resultCode, Intent data) {
        // On cancel, tempFile stays as getCameraIntent left it.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }


        // 32 matches the code used in openProfilePicDialog; results with other codes from the same
        // activity are ignored.
        if (requestCode == 32) {
            try {

                // A null intent or URI means the camera wrote straight into tempFile; otherwise the
                // gallery result replaces it with the path of the picked image, or with a copy of
                // the picked image when the provider gives no path.
                if (data != null && data.getData() != null) {
                    String path = getImageLinkFromData(data);

                    if (path != null) {
                        tempFile = new File(path);
                    } else {
                        // The provider gave no file path, so the content is copied through the
                        // content resolver into a new temp file.
                        tempFile = createImageFile();
                        try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                             OutputStream out = new FileOutputStream(tempFile)) {
                            ProfileActivity.copyStream(in, out);
                        }
                    }

                }
                // Checks only whether the name contains "jpg". For example, "palm.png" shows the
                // toast, but processing and sending still go ahead.
                if (!tempFile.getName().contains("jpg")) {
                    Toast.makeText(BaseActivity.getCurrentActivity(), R.string.image_type_not_supported, Toast.LENGTH_LONG).show();
                }
                // The file is processed in place by path, and then sendData hands it on.
                ImageUtils.manipulateCapturedImage(tempFile.getPath());
                sendData();
            } catch (Exception e) {
                // Any exception from querying, copying, processing or a null tempFile is only
                // printed, and sendData is skipped.
                e.printStackTrace();
            }


        }
    }

    String getImageLinkFromData(Intent data) {
        // Reads the MediaStore DATA column for the picked Uri; a null value sends the caller to
        // the copy branch.
        Uri originUri = data.getData();

        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        // Get the cursor
        Cursor cursor = BaseActivity.getCurrentActivity().getContentResolver().query(originUri, filePathColumn, null, null, null);
        // Move to first row
        cursor.moveToFirst();

        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String imageLink = cursor.getString(columnIndex);
        cursor.close();
        return imageLink;
    }

    @Override
    public void onPauseActivity(com.selnenia.core.common_resources.BaseActivity activity) {

    }

    @Override
    public void onPauseActivity(com.selnenia.core.common_resources.BaseActivity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onSaveInstanceStateActivity(com.selnenia.core.common_resources.BaseActivity activity, Bundle outState, PersistableBundle outPersistentState) {

    }

    @Override
    public void onDestroyActivity(com.selnenia.core.common_resources.BaseActivity activity) {

    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("ss", Locale.ENGLISH).format(new Date());

        String imageFileName = ProfileProvider.getInstance().getProfile(ApplicationContext.getInstance()).getProfileID() + "_" + timeStamp + "_";
        // getExternalFilesDir can return null when storage is unavailable. File.createTempFile
        // then falls back to the default temp directory.
        File storageDir = ApplicationContext.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return imageFile;
    }

    @Override
    public int getIcon() {
        // Local drawable; getIconUrl returns null.
        return R.drawable.ic_keyboard_palm;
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
