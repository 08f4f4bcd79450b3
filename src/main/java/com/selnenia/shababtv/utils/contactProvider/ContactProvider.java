/*
 * Loads the device's contacts into Contact objects once READ_CONTACTS is granted and hands them to
 * a ContactProviderListener. requestUserContacts asks the current BaseActivity for the permission.
 * On grant, an AsyncTask shows the progress bar, runs getContacts off the UI thread through a new
 * ContactProvider built on the application instance, then passes the list to the listener on the
 * UI thread and hides the bar. On rejection only the listener's rejection callback runs.
 * getContacts walks every contact and its data rows, building labelled text, lists of numbers and
 * emails, and a cached photo file.
 */
package com.selnenia.shababtv.utils.contactProvider;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ProgressBar;

import com.selnenia.core.common_resources.BaseApplication;
import com.selnenia.core.common_resources.permission.OnPermissionReceived;
import com.selnenia.core.common_resources.permission.PermissionRequest;
import com.selnenia.shababtv.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class ContactProvider {

    /**
     * Supplies the content resolver that getContacts queries; the background load uses its own
     * instance built on BaseApplication, not this one.
     */
    private Context context;


    public ContactProvider(Context context, ProgressBar progressBar) {
        this.context = context;
        this.progressBar = progressBar;
    }

    /**
     * BaseActivity.getCurrentActivity() must return an activity, since the permission request goes
     * through it; results reach the listener asynchronously.
     */
    public void requestUserContacts(final ContactProviderListener listener) {
        BaseActivity.getCurrentActivity().requestPermission(Manifest.permission.READ_CONTACTS, new OnPermissionReceived() {
            @Override
            public void onPermissionGranted(PermissionRequest request) {
                new AsyncTask<Void, Void, Void>() {

                    // Starts empty, so the listener gets an empty list when getContacts throws.
                    ArrayList<Contact> lstContacts = new ArrayList<Contact>();

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            // Any exception is printed and swallowed here, which leaves
                            // lstContacts as the empty list.
                            lstContacts = new ContactProvider(BaseApplication.getInstance(), progressBar).getContacts();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        try {
                            // Runs on the UI thread after doInBackground has finished, so the
                            // listener sees the complete list.
                            listener.onContactsReceived(lstContacts);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }.execute();

            }

            @Override
            public void onPermissionRejected(PermissionRequest request) {
                listener.onContactsPermissionRejected();
            }
        });
    }

    /**
     * Returns one Contact for each contact that has at least one Data row, in ascending
     * display-name order, reading those rows by MIMETYPE.
     */
    private ArrayList<Contact> getContacts() {
        ArrayList<Contact> list = new ArrayList<>();
        Contact contact = null;
        ContentResolver cr = context.getContentResolver();
        // A null projection returns all columns; the sort string orders rows by display_name
        // ascending.
        Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, "display_name ASC ");
        if (cur.moveToFirst()) {
            // Declared outside the loop and assigned only in the organization branch.
            String companyName;
            String title;
            do {
                long userID = cur.getLong(cur.getColumnIndex("_ID"));

                // Runs one query per contact, with the numeric id concatenated into the selection.
                Cursor phones = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null,
                        ContactsContract.Data.CONTACT_ID + " = " + userID, null,
                        null);
                ArrayList<String> numbersList = new ArrayList<>();
                ArrayList<String> emailList = new ArrayList<>();
                // A contact with no Data rows is skipped and never added to the list.
                if (phones.moveToFirst()) {
                    // The name is read from the first Data row only.
                    String userName = phones.getString(phones.getColumnIndex("display_name"));

                    String email = "";
                    String contactNumber = "";
                    String userNickName = "";
                    // Kept as the value when the contact has no photo row with a non-null blob.
                    String profilePicUrl = "2131165697";
                    do {
                        String userAttribute = phones.getString(phones.getColumnIndex(ContactsContract.Data.MIMETYPE));

                        if (userAttribute.equals(ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE)) {
                            String userNick = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Nickname.DATA));
                            // Nickname, company and title all accumulate in userNickName, one
                            // labelled line each.
                            userNickName += "NickName : " + userNick + "\n";
                        }
                        if (userAttribute.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                            // Only home, mobile and work numbers are recorded; other phone types
                            // are dropped. Example: a mobile row "555" then a home row "111" give
                            // contactNumber "Mobile Phone : 555\nHome Phone : 111\n" and
                            // numbersList [555, 111].
                            switch (phones.getInt(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE))) {
                                case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                                    String homePhone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    contactNumber += "Home Phone : " + homePhone + "\n";
                                    numbersList.add(homePhone);
                                    break;
                                case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                                    String mobilePhone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    contactNumber += "Mobile Phone : " + mobilePhone + "\n";
                                    numbersList.add(mobilePhone);
                                    break;
                                case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                                    String workPhone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    contactNumber += "Work Phone : " + workPhone + "\n";
                                    numbersList.add(workPhone);
                                    break;
                            }
                        }
                        if (userAttribute.equals(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)) {
                            // Only home and work addresses are kept; other email types are
                            // ignored.
                            switch (phones.getInt(phones.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE))) {
                                case ContactsContract.CommonDataKinds.Email.TYPE_HOME:
                                    String homeMail = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                                    email += "Home Email : " + homeMail + "\n";
                                    emailList.add(homeMail);
                                    break;
                                case ContactsContract.CommonDataKinds.Email.TYPE_WORK:
                                    String workMail = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                                    email += "Work Email : " + workMail + "\n";
                                    emailList.add(workMail);
                                    break;
                            }
                        }
                        if (userAttribute.equals(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)) {
                            // DATA holds the company and DATA4 the job title; each organization
                            // row appends both lines.
                            companyName = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DATA));
                            userNickName += "Coompany Name : " + companyName + "\n";
                            title = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DATA4));
                            userNickName += "Title : " + title + "\n";
                        }
                        if (userAttribute.equals(ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)) {
                            byte[] image = phones.getBlob(phones.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO));
                            if (image != null) {
                                Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
                                // The cache file name is built from the contact id, so contact 42
                                // maps to cacheDir/_androhub42.png and a later load overwrites the
                                // same file.
                                File f = new File(context.getApplicationContext().getCacheDir(), File.separator + "_androhub" + userID + ".png");
                                File file = f;
                                try {
                                    FileOutputStream fos = new FileOutputStream(f);
                                    // PNG is lossless, so the quality argument of 100 has no
                                    // effect.
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                    fos.flush();
                                    fos.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The path is set even when writing the file threw.
                                profilePicUrl = file.getPath();
                            }

                        }


                    } while (phones.moveToNext());

                    // The formatted strings and the raw lists describe the same numbers and emails
                    // in two forms.
                    contact = new Contact(Long.toString(userID), userName, contactNumber, email, profilePicUrl, userNickName, numbersList, emailList);
                    list.add(contact);
                }
                // Each per-contact cursor is closed before the next contact is read.
                phones.close();
            } while (cur.moveToNext());
        }
        cur.close();

        return list;
    }

    /**
     * Shown before the load and hidden after the listener runs; the same bar is passed to the
     * background instance.
     */
    ProgressBar progressBar;
}
