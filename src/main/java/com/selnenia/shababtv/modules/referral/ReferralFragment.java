/*
 * Screen for sending referrals. It loads device contacts, keeps those that have a first email and
 * shows them all selected. The user can also add an email or phone number by hand, search the list
 * and toggle selection. lstContacts holds the loaded contacts plus manual entries and is the list
 * that Done reads, while ContactListAdapter keeps its own copies for display and filtering. Done
 * sends one ReferralRequest per selected contact through CatalogAPI; success shows a toast, and
 * failure shows a snackbar whose retry clicks Done again. handleImportButton is re-run after adds
 * and bulk selection so the import button matches the current state.
 */
package com.selnenia.shababtv.modules.referral;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.core.common_resources.BaseApplication;
import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.baseFragment.BaseFragment;
import com.selnenia.shababtv.utils.StringUtils;
import com.selnenia.shababtv.utils.contactProvider.Contact;
import com.selnenia.shababtv.utils.contactProvider.ContactProvider;
import com.selnenia.shababtv.utils.contactProvider.ContactProviderListener;
import com.google.android.material.snackbar.Snackbar;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.lib.selnenia.b_catalogue_amuzica.CatalogAPI;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestSendReferrals;
import com.lib.selnenia.b_catalogue_amuzica.model.ReferralRequest;

import java.util.ArrayList;

public class ReferralFragment extends BaseFragment implements ContactProviderListener, View.OnClickListener, OnSelectionChange, TextWatcher, NewContactDialogFragment.OnNewContactDialogSelected, OnRequestSendReferrals {
    private EditText etValue;
    private Button btnDone, btnImport, btnAdd;

    private EditText etSearch;
    private RecyclerView rvContacts;
    private View btnClear;

    private ProgressBar progressBar;
    private TextView checkUncheckBtn;
    private ContactListAdapter adapter;
    /**
     * The list handed to each adapter. Adapters copy it, so manual entries are added both here and
     * through adapter.add.
     */
    private ArrayList<ContactAdapter> lstContacts = new ArrayList<ContactAdapter>();
    private Snackbar snackbar;
    private NewContactDialogFragment newContactDialog;
    /**
     * Becomes true only when contacts arrive; it decides which of the three actions the import
     * button takes.
     */
    private boolean isPermissionGranted = false;


    public ReferralFragment() {
    }

    public static ReferralFragment newInstance() {
        ReferralFragment f = new ReferralFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() throws Exception {
        BaseActivity.getCurrentActivity().getSupportActionBar().setTitle(getString(R.string.referral));

        btnDone = (Button) findViewById(R.id.btnDone);
        checkUncheckBtn = (TextView) findViewById(R.id.checkUncheckBtn);
        // The value field and the import and add buttons live inside the pvReferralEmailPhone
        // view, so they are looked up within it.
        etValue = (EditText) findViewById(R.id.pvReferralEmailPhone).findViewById(R.id.etValue);
        btnImport = (Button) findViewById(R.id.pvReferralEmailPhone).findViewById(R.id.btnImport);
        btnAdd = (Button) findViewById(R.id.pvReferralEmailPhone).findViewById(R.id.btnAdd);
        rvContacts = (RecyclerView) findViewById(R.id.rvContacts);
        etSearch = (EditText) findViewById(R.id.etSearch);
        btnClear = (View) findViewById(R.id.btnClear);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);


        btnAdd.setOnClickListener(this);
        btnDone.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        checkUncheckBtn.setOnClickListener(this);
        etSearch.addTextChangedListener(this);


        // Placeholder adapter so handleImportButton and the search box have an adapter before
        // contacts arrive; the list shows it, so entries added by hand show if contacts are refused.
        adapter = new ContactListAdapter(BaseActivity.getCurrentActivity(),lstContacts,this);
        rvContacts.setLayoutManager(new LinearLayoutManager(BaseActivity.getCurrentActivity()));
        rvContacts.setAdapter(adapter);
        // Runs before permission is known, so the button first offers to import contacts.
        handleImportButton();
        // The result arrives later through onContactsReceived or onContactsPermissionRejected, and
        // the progress bar is passed to the provider.
        new ContactProvider(BaseApplication.getInstance(),progressBar).requestUserContacts(this);
    }

    @Override
    public void onContactsPermissionRejected() {

    }

    @Override
    public void onContactsReceived(ArrayList<Contact> lstContact) {
        isPermissionGranted = true;


        ArrayList<ContactAdapter> lstContactAdapters = new ArrayList<>();
        lstContactAdapters.addAll(ContactAdapter.fromModel(lstContact));

        // Keeps only contacts whose first email is non-empty; for example, a contact with only a
        // phone number is dropped. Kept contacts are appended after any entries added by hand.
        for (int i = 0; i < lstContactAdapters.size(); i++) {
            if (lstContactAdapters.get(i).getLstEmails() != null &&
                    lstContactAdapters.get(i).getLstEmails().size() > 0 &&
                    !TextUtils.isEmpty(lstContactAdapters.get(i).getLstEmails().get(0)))
                lstContacts.add(lstContactAdapters.get(i));
        }

        // Replaces the placeholder adapter. It is built from lstContacts, so entries added before
        // the contacts loaded stay in the list.
        adapter = new ContactListAdapter(BaseActivity.getCurrentActivity(), lstContacts, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BaseActivity.getCurrentActivity());
        rvContacts.setLayoutManager(linearLayoutManager);
        rvContacts.setAdapter(adapter);
        // Every loaded contact starts selected, so handleImportButton then shows the unselect-all
        // label.
        adapter.selectedAll();
        handleImportButton();

    }

    /**
     * Picks one of three states: without permission the button requests contacts again; when all
     * are selected it unselects all; otherwise it selects all. Each bulk handler calls this again
     * to flip the label.
     */
    private void handleImportButton() {
        if (!isPermissionGranted) {
            btnImport.setText(R.string.import_address);
            btnImport.setOnClickListener(view -> new ContactProvider(BaseApplication.getInstance(), progressBar).requestUserContacts(ReferralFragment.this));
        } else if (adapter.isAllSelected()) {
            btnImport.setText(R.string.unselect_all);
            btnImport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.unSelectAll();
                    handleImportButton();
                }
            });
        } else {
            btnImport.setText(R.string.select_all);
            btnImport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.selectedAll();
                    handleImportButton();
                }
            });
        }
    }

    @Override
    public void onSelectionChange(ContactAdapter contactAdapter, boolean isContactSelected) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAdd:
                btnAddOnClick(v);
                break;
            case R.id.btnDone:
                btnDoneOnClick(v);
                break;
            case R.id.btnClear:
                onBtnClearClicked(v);
                break;
            case R.id.checkUncheckBtn:
                // Toggles the whole visible list using the adapter's flag and updates only this
                // button's own label; the import button's label is left as it was.
                if (adapter != null) {
                    if (adapter.isAllSelected)
                        adapter.unSelectAll();
                    else
                        adapter.selectedAll();

                    checkUncheckBtn.setText(getString(adapter.isAllSelected ? R.string.uncheck_all : R.string.check_all));
                }
                break;
        }
    }

    private void onBtnClearClicked(View v) {
        // Clearing the text fires afterTextChanged, which refilters with the empty string.
        etSearch.setText("");
    }

    /**
     * Only lstContacts is read: the selected contacts and the entries added by hand.
     */
    private void btnDoneOnClick(View v) {
        try {
            ArrayList<ReferralRequest> lstReferrals = new ArrayList<>();
            // The profile ID is read once and turned into a String for every request. Any
            // exception while building or sending is printed, and nothing further happens.
            String profileId = ProfileProvider.getInstance().getProfile(ApplicationContext.getInstance()).getProfileID() + "";
            for (ContactAdapter contact : lstContacts) {
                // For example, a selected contact with emails [a@x] and no numbers gives email a@x
                // and a null mobile.
                if (contact.isSelected())
                    lstReferrals.add(new ReferralRequest()
                            .setProfileID(profileId)
                            .setEmail(getFirstElement(contact.getLstEmails()))
                            .setMobile(getFirstElement(contact.getLstMobileNumbers())));
            }

            // With nothing selected no request is made and the invalid-input toast is shown
            // instead.
            if (lstReferrals.size() > 0) {
                showLoading("", getString(R.string.loading));
                CatalogAPI.getInstance().requestSendReferrals("", lstReferrals, this);
            } else
                Toast.makeText(BaseActivity.getCurrentActivity(), getString(R.string.enter_valid_email_or_phone_number), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a null or empty list, otherwise the element at index 0.
     */
    private String getFirstElement(ArrayList<String> lstString) {
        if (lstString == null) return null;
        return lstString.size() >= 1 ? lstString.get(0) : null;
    }

    /**
     * The raw text is added as a phone number or an email, checked in that order; other input is refused.
     */
    private void btnAddOnClick(View v) {
        String value = etValue.getText().toString();
        // Phone is checked first, so text that passes both tests is added as a phone number.
        if (StringUtils.isPhoneNumber(value))
            addPhoneNumber(value);
        else if (StringUtils.isEmail(value))
            addEmail(value);
        else {
            Toast.makeText(BaseActivity.getCurrentActivity(), getString(R.string.enter_valid_email_or_phone_number), Toast.LENGTH_SHORT).show();
            return;
        }
        // Refreshes the import button after a successful add; it is skipped on the rejected path.
        handleImportButton();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_referral_fragment, menu);

        // The add-contact item (the main screen's items come first in the menu) is hidden; its
        // icon is still tinted white, and mutate keeps the tint from changing the shared drawable.
        Drawable icon = menu.findItem(R.id.action_add_contact).getIcon();
        menu.findItem(R.id.action_add_contact).setVisible(false);
        icon.mutate();
        icon.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The add-contact item opens the new-contact dialog.
        if (item.getItemId() == R.id.action_add_contact) {
            // The reference is kept so that OnNewContactDialogSelected can dismiss this dialog.
            newContactDialog = NewContactDialogFragment.newInstance(this).openDialog(BaseActivity.getCurrentActivity());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Refilters on every edit using the field's full current text.
        adapter.filter(String.valueOf(etSearch.getText()));
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_referral;
    }

    @Override
    public void loadDataFromBundle(Bundle bundleData) {

    }

    @Override
    public boolean OnNewContactDialogSelected(String emailOrPhone) {
        boolean isValidPhone = StringUtils.isPhoneNumber(emailOrPhone);
        boolean isValidEmail = StringUtils.isEmail(emailOrPhone);

        // The phone test wins when both tests pass. The dialog also dismisses itself whenever this
        // returns true.
        if (isValidPhone) {
            addPhoneNumber(emailOrPhone);
            if(newContactDialog != null)
            newContactDialog.dismissAllowingStateLoss();
        }
        else if (isValidEmail) {
            addEmail(emailOrPhone);
            if(newContactDialog != null)
            newContactDialog.dismissAllowingStateLoss();
        }
        else {
            Toast.makeText(BaseActivity.getCurrentActivity(), getString(R.string.enter_valid_email_or_phone_number), Toast.LENGTH_SHORT).show();
            // False keeps the dialog open with the rejected text.
            return false;
        }

        return true;
    }

    /**
     * Builds a manual entry whose name and number both hold the entered text, with no ID, an empty
     * number list and this email as its only email. It is pre-selected and inserted at the top of
     * both lstContacts and the adapter.
     */
    private void addEmail(String emailOrPhone) {
        ArrayList<String> lstEmails = new ArrayList<>();
        lstEmails.add(emailOrPhone);
        ContactAdapter contactAdapter = new ContactAdapter(null, emailOrPhone,
                "", emailOrPhone,
                null, "",
                new ArrayList<>(), lstEmails);
        contactAdapter.setSelected(true);
        lstContacts.add(0, contactAdapter);
        adapter.add(contactAdapter);
    }

    /**
     * Same as addEmail, but the text becomes the only mobile number and the email list is empty.
     */
    private void addPhoneNumber(String emailOrPhone) {
        ArrayList<String> lstMobileNumbers = new ArrayList<>();
        lstMobileNumbers.add(emailOrPhone);
        ContactAdapter contactAdapter = new ContactAdapter(null, emailOrPhone,
                "", emailOrPhone,
                null, "",
                lstMobileNumbers, new ArrayList<>());
        contactAdapter.setSelected(true);
        lstContacts.add(0, contactAdapter);
        adapter.add(contactAdapter);
    }

    @Override
    public void onRequestSendReferralsSucceed(String requestId) {
        // Selections are left as they were after a successful send.
        Toast.makeText(getActivity(),getString(R.string.vip_msg_sent),Toast.LENGTH_SHORT).show();
        dismissLoading();
    }

    @Override
    public void onRequestSendReferralsFailed(String requestId, Exception reason) {
        displayRetrySnackbar();
        dismissLoading();
    }

    private void displayRetrySnackbar() {
        // root is the fragment's view from BaseFragment. Retry clicks Done, which rebuilds the
        // requests from the current selection.
        snackbar = Snackbar.make(root, getString(R.string.failed_to_send_referral), Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.retry, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnDone.performClick();
            }
        });
        snackbar.show();
    }
}
