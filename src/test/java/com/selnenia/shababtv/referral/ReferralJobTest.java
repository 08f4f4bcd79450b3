/*
 * Runs the referral screen against a fake contacts provider registered under the ContactsContract
 * authority, so the app's contact queries return three fixed people. Before each test the app is
 * started and the referral item is picked from the menu. The contacts permission request is
 * answered with a grant, and the test waits until the list has rows. Tests then select, search,
 * type and send, and check what the backend stored as referrals, along with toasts, dialogs and
 * list contents. row() forces a RecyclerView layout so that view holders exist to click.
 */
package com.selnenia.shababtv.referral;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.selnenia.shababtv.AppTestBase;
import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.referral.NewContactDialogFragment;
import com.selnenia.shababtv.modules.referral.ReferralFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Referral job: the phone's contacts listed, picked and sent to the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferralJobTest extends AppTestBase {

    /** The phone's address book: Alice and Bob have an e-mail, Carl only a number. */
    public static class Contacts extends ContentProvider {
        /**
         * The contact ID of each name is its index plus one.
         */
        static final String[] NAMES = {"Alice", "Bob", "Carl"};
        /**
         * Two contacts have an e-mail row; the third has only a phone row, which is why the screen
         * lists two.
         */
        static final Object[][] DATA = {
                // contact_id, display_name, mimetype, data1, data2 (type)
                {1L, "Alice", Email.CONTENT_ITEM_TYPE, "alice@example.com", Email.TYPE_WORK},
                {1L, "Alice", Phone.CONTENT_ITEM_TYPE, "+33611111111", Phone.TYPE_MOBILE},
                {2L, "Bob", Email.CONTENT_ITEM_TYPE, "bob@example.com", Email.TYPE_HOME},
                {3L, "Carl", Phone.CONTENT_ITEM_TYPE, "+33633333333", Phone.TYPE_MOBILE},
        };

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The contact list query returns IDs 1 to 3 with their names, whatever the projection
            // or selection.
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor c = new MatrixCursor(new String[]{"_id", "display_name"});
                for (int i = 0; i < NAMES.length; i++) c.addRow(new Object[]{i + 1L, NAMES[i]});
                return c;
            }
            // Any other query is a detail query whose selection must hold the contact ID inline:
            // all non-digits are stripped, so "contact_id = 2" gives 2.
            long id = Long.parseLong(selection.replaceAll("\\D", ""));
            MatrixCursor c = new MatrixCursor(new String[]{"contact_id", "display_name", "mimetype", "data1", "data2"});
            // Unboxes the Long in the first column to compare it with the parsed ID.
            for (Object[] row : DATA) if ((long) row[0] == id) c.addRow(row);
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Set in openReferral before each test; the referral fields are reassigned when the screen is
     * reopened.
     */
    private MainActivity main;
    private ReferralFragment referral;
    private RecyclerView rvContacts;

    @Before
    public void openReferral() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants at the application level; the screen still asks at runtime, and that request is
        // answered below.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registers the fake provider under the contacts authority, so the app's resolver queries
        // reach it.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        main = startApp();
        shadowOf(main).clickMenuItem(R.id.nav_referral);
        referral = waitFor(() -> (ReferralFragment) main.getSupportFragmentManager().findFragmentById(R.id.container));
        rvContacts = referral.getView().findViewById(R.id.rvContacts);
        // The user allows the contacts permission the screen asks for.
        ShadowActivity.PermissionsRequest asked = waitFor(() -> shadowOf(main).getLastRequestedPermission());
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The adapter is set and filled asynchronously after the grant.
        waitFor(() -> rvContacts.getAdapter() != null && rvContacts.getAdapter().getItemCount() > 0);
    }

    @Test
    public void contactsArePickedFilteredAndTheSelectedOnesSent() throws Exception {
        assertEquals(2, rvContacts.getAdapter().getItemCount()); // Carl has no e-mail
        TextView btnImport = view(R.id.btnImport);
        // All listed contacts start selected, so the button offers to unselect all.
        assertEquals(main.getString(R.string.unselect_all), btnImport.getText().toString());
        btnImport.performClick();
        assertEquals(main.getString(R.string.select_all), btnImport.getText().toString());
        // Reselects the first contact after all were unselected.
        row(0).findViewById(R.id.tvName).performClick(); // Alice again

        EditText search = view(R.id.etSearch);
        // The search matches regardless of case, leaving one row.
        search.setText("ALI");
        assertEquals(1, rvContacts.getAdapter().getItemCount());
        ((EditText) view(R.id.etValue)).setText("dana@example.com");
        view(R.id.btnAdd).performClick();
        view(R.id.btnDone).performClick();

        JsonArray stored = waitFor(() -> backend.referrals().size() > 0 ? backend.referrals() : null);
        // The typed entry is sent before the selected contact.
        assertEquals("[dana@example.com, alice@example.com]", emails(stored).toString());
        int profileID = ProfileProvider.getInstance().getProfile(main).getProfileID();
        assertEquals(profileID, stored.get(0).getAsJsonObject().get("ReferrerProfileID").getAsInt());
        // An entry typed as an e-mail is stored with an empty Mobile.
        assertEquals("", stored.get(0).getAsJsonObject().get("Mobile").getAsString()); // typed as an e-mail only
        assertEquals("ALI", search.getText().toString());
        // The sending dialog has closed, and the search text was kept.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // opened again with the contacts refused, an entry typed by hand shows in the list
        int granted = shadowOf(main).getLastRequestedPermission().requestCode;
        shadowOf(main).clickMenuItem(R.id.nav_referral);
        // Polls until a request with a different code appears.
        ShadowActivity.PermissionsRequest asked = waitFor(() -> shadowOf(main).getLastRequestedPermission().requestCode != granted ? shadowOf(main).getLastRequestedPermission() : null);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Reopening replaces the fragment, so the fields point to the new one.
        referral = (ReferralFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        rvContacts = view(R.id.rvContacts);
        ((EditText) view(R.id.etValue)).setText("erin@example.com");
        view(R.id.btnAdd).performClick();
        // With contacts refused, the list holds only the entry typed by hand.
        assertEquals(1, rvContacts.getAdapter().getItemCount());
        assertEquals("erin@example.com", ((TextView) row(0).findViewById(R.id.tvEmail)).getText().toString());
    }

    @Test
    public void theDialogRefusesABadEntryAndAddsAPhoneNumber() throws Exception {
        referral.onOptionsItemSelected(new RoboMenuItem(R.id.action_add_contact));
        // The add action shows the dialog under this tag.
        NewContactDialogFragment dialog = waitFor(() -> (NewContactDialogFragment) main.getSupportFragmentManager().findFragmentByTag("NewContactDialogFragment"));
        EditText input = dialog.getView().findViewById(R.id.etInput);
        input.setText("not a contact");
        dialog.getView().findViewById(R.id.btnDone).performClick();
        assertEquals(main.getString(R.string.enter_valid_email_or_phone_number), ShadowToast.getTextOfLatestToast());
        // A bad entry raises a toast and leaves the dialog open.
        assertTrue(dialog.getDialog().isShowing());

        input.setText("+33644444444");
        dialog.getView().findViewById(R.id.btnDone).performClick();
        // Accepted input closes the dialog, which may also drop its reference.
        waitFor(() -> dialog.getDialog() == null || !dialog.getDialog().isShowing());
        view(R.id.btnImport).performClick(); // unselect all, then only the new number
        row(0).findViewById(R.id.tvName).performClick();
        view(R.id.btnDone).performClick();
        JsonArray stored = waitFor(() -> backend.referrals().size() > 0 ? backend.referrals() : null);
        assertEquals(1, stored.size());
        // A phone number is stored under Mobile.
        assertEquals("+33644444444", stored.get(0).getAsJsonObject().get("Mobile").getAsString());
    }

    @Test
    public void aRefusedSendingClosesTheSpinnerAndOffersRetry() throws Exception {
        // Unselecting all leaves nothing to send, so Done only raises the toast.
        view(R.id.btnImport).performClick(); // nothing selected: not sent
        view(R.id.btnDone).performClick();
        assertEquals(main.getString(R.string.enter_valid_email_or_phone_number), ShadowToast.getTextOfLatestToast());

        view(R.id.btnImport).performClick();
        view(R.id.btnDone).performClick();
        // Waits until both referrals are stored and the sending dialog has closed.
        waitFor(() -> backend.referrals().size() == 2 && !ShadowDialog.getLatestDialog().isShowing());
        // The backend refuses the same contacts a second time, so this send fails.
        view(R.id.btnDone).performClick(); // the same contacts again: the stand-in refuses
        // The failure shows its message and a retry control, the spinner closes and no rows are
        // added.
        waitFor(() -> findText(main.getWindow().getDecorView(), main.getString(R.string.retry)));
        assertNotNull(findText(main.getWindow().getDecorView(), main.getString(R.string.failed_to_send_referral)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, backend.referrals().size());
    }

    /**
     * Generic, so callers assign to the view type they need without a cast.
     */
    private <T extends View> T view(int id) {
        return referral.getView().findViewById(id);
    }

    private View row(int position) {
        // Without an exact measure and layout, no holders are bound and
        // findViewHolderForAdapterPosition returns null.
        rvContacts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rvContacts.layout(0, 0, 1080, 1920);
        return rvContacts.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> emails(JsonArray stored) {
        List<String> out = new ArrayList<>();
        // Reads the Email of each stored referral in stored order.
        for (JsonElement e : stored) out.add(e.getAsJsonObject().get("Email").getAsString());
        return out;
    }

    /**
     * Depth-first over the view tree; returns the first TextView whose text equals the given one
     * ignoring case, or null.
     */
    private static TextView findText(View v, String text) {
        if (v instanceof TextView && text.equalsIgnoreCase(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
