/*
 * RecyclerView adapter that shows contacts as rows with a selection tick, the name, the first
 * email and a photo, and lets a tap on the name toggle selection. It keeps two lists: the full set
 * of contacts and the filtered subset that is on screen. filter rebuilds the visible list from the
 * full one. Both lists hold the same objects, so a contact keeps its selection when it is filtered
 * out and back in. Each change redraws the whole list and may update the isAllSelected flag.
 */
package com.selnenia.shababtv.modules.referral;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.main.DefaultImageLoader;
import com.selnenia.shababtv.utils.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ViewHolder> {

    /**
     * lstOriginalContacts holds every contact passed in or added; lstContacts is the subset that
     * currently matches the filter, and it is what positions index into.
     */
    private ArrayList<ContactAdapter> lstOriginalContacts,lstContacts;
    private Activity activity;
    private OnSelectionChange onSelectionChange;
    /**
     * Set true only by selectedAll and false by unSelectAll or by deselecting any row; the
     * fragment reads it directly and through isAllSelected().
     */
    public boolean isAllSelected = false;

    public ContactListAdapter(Activity activity, ArrayList<ContactAdapter> lstContacts, OnSelectionChange onSelectionChange) {
        lstOriginalContacts = new ArrayList<>();
        this.lstContacts = new ArrayList<>();
        this.activity = activity;
        // The elements are copied into the adapter's own lists, so later changes to the caller's
        // list do not reach the adapter; callers must also use add.
        this.lstContacts.addAll(lstContacts);
        this.lstOriginalContacts.addAll(lstContacts);
        this.onSelectionChange = onSelectionChange;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's layout_* attributes from XML are not
        // applied.
        View rowView = activity.getLayoutInflater().inflate(R.layout.single_view_contact_list, null);
        ViewHolder viewHolder = new ViewHolder(rowView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final ContactAdapter contact = lstContacts.get(position);
        holder.ivSelection.setVisibility(contact.isSelected() ? View.VISIBLE : View.INVISIBLE);
        holder.tvName.setText(contact.getContactName()+"");
        if(contact.getLstMobileNumbers().size()>0){
            holder.tvPhoneNumber.setText(contact.getLstMobileNumbers().get(0));
        }else{
            holder.tvPhoneNumber.setText("");
        }
        // An empty or null email list throws here and is caught, and the email text is cleared so
        // the recycled row shows no email.
        try {
            // Only the first email is shown; for example, emails [a@x, b@y] show a@x.
            holder.tvEmail.setText(contact.getLstEmails().get(0));
        }catch (Exception e){
            e.printStackTrace();
            holder.tvEmail.setText("");
        }

        DefaultImageLoader.getInstance().load(holder.ivContact,contact.getContactPhoto(), R.drawable.profile);

        // The phone number is written above but always hidden, while the phone/email container is
        // made visible below.
        holder.tvPhoneNumber.setVisibility(View.GONE);

        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselecting any contact clears isAllSelected. Selecting one never sets it back,
                // even when that completes the set.
                if(contact.isSelected())
                isAllSelected = false;

                contact.setSelected(!contact.isSelected());
                if(onSelectionChange != null)
                onSelectionChange.onSelectionChange(contact,contact.isSelected());

                // The whole list is redrawn rather than just this row.
                notifyDataSetChanged();

            }
        });
        holder.llPhoneEmail.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return lstContacts.size();
    }

    /**
     * Marks only the contacts in the visible filtered list, yet sets isAllSelected to true.
     */
    public void selectedAll(){
        for (ContactAdapter contact:lstContacts){
            contact.setSelected(true);
        }
        isAllSelected = true;
        notifyDataSetChanged();
    }

    public void unSelectAll(){
        for (ContactAdapter contact:lstContacts){
            contact.setSelected(false);
        }
        isAllSelected = false;
        notifyDataSetChanged();
    }

    public boolean isAllSelected() {
        return isAllSelected;
    }

    /**
     * Inserts at index 0 of both lists, so the new contact is shown at the top whatever the
     * current filter is.
     */
    public void add(ContactAdapter contact) {
        lstOriginalContacts.add(0,contact);
        lstContacts.add(0,contact);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the visible list in original order, keeping each contact whose name, email or
     * number matches by StringUtils.contains; for example, "ali" keeps a contact whose email holds
     * "ali".
     */
    public void filter(String value){
        lstContacts.clear();
        for (ContactAdapter contact:lstOriginalContacts){
            if(StringUtils.contains(contact.getContactName(),value) ||
                    StringUtils.contains(contact.getContactEmail(),value) ||
                    StringUtils.contains(contact.getContactNumber(),value)
            )
                lstContacts.add(contact);
        }
        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views once, so binding does no lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        View root;
        TextView tvName,tvEmail,tvPhoneNumber;
        ImageView ivArrow,ivSelection;
        RoundedImageView ivContact;
        RelativeLayout mainRel;
        LinearLayout llPhoneEmail;
        public ViewHolder(View root) {
            super(root);
            this.root = root;
            tvName = (TextView) root.findViewById(R.id.tvName);
            mainRel = (RelativeLayout) root.findViewById(R.id.mainRel);
            tvEmail = (TextView) root.findViewById(R.id.tvEmail);
            ivArrow = (ImageView) root.findViewById(R.id.ivArrow);
            ivContact = (RoundedImageView) root.findViewById(R.id.ivContact);
            ivSelection = (ImageView) root.findViewById(R.id.ivSelection);
            llPhoneEmail = (LinearLayout) root.findViewById(R.id.llPhoneEmail);
            tvPhoneNumber = (TextView) root.findViewById(R.id.tvPhoneNumber);
        }
    }

}
