/*
 * A chat input bar combining a text field, a send button with a progress indicator, and a tabbed
 * keyboard area whose tabs are KeyboardFragment instances. Callers run init first to inflate the
 * layout, bind the views, keep the fragment list and wire the send button, then setup to add the
 * keyboard fragment and a KeyboardHelper, then setupTabBarLayout to draw the tabs. Tab positions
 * and list indexes are used interchangeably, so list order must match tab order. Sending goes to
 * the OnSoftKeyboardListener for the text tab and to the selected fragment's sendData for other
 * tabs.
 */
package com.selnenia.shababtv.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.catalogRalvarel.customKeyboard.EmojiconsKeyboardFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.customKeyboard.TextKeyboardFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.customKeyboard.vipMessage.VIPMessagesFragment;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.kyo.keyboard.KeyboardHelper;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.fragment.KeyboardFragment;
import com.rockerhieu.emojicon.fragment.KeyboardListener;

import java.util.ArrayList;

public class EmojiKeyboardLayout extends LinearLayout implements KeyboardListener {

    // tags for transactions
    public static final String FRAGMENT_TAG_KEYBOARD = "custom_keyboard";
    public static final String FRAGMENT_TAG_EMOJI = "emoji";

    /**
     * Created in setup; tab changes, reselects and back presses all go through it.
     */
    private KeyboardHelper keyboardHelper;
    private OnSoftKeyboardListener listener;
    private EditText input;
    private FrameLayout emojiKeyboard;
    private ImageView emojiToggleView;
    private TabLayout tabLayout;
    /**
     * One entry per tab, in tab order; init replaces this empty list with the caller's.
     */
    private ArrayList<KeyboardFragment> lstFragments = new ArrayList<>();
    private ImageView sendButton;
    private LinearLayout llMessageBox;
    /**
     * Points at either the primary or the secondary progress bar, switched by showMessageBox and
     * hideMessageBox, and is what showLoading and dismissLoading act on.
     */
    private ProgressBar progressBar;
    public TextView sumGiftsTxt;



    public EmojiKeyboardLayout(Context context) {
        super(context);
    }

    public EmojiKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiKeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EmojiKeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Refreshes each tab's badge from its fragment's getBadge value, hiding it at 0; every tab
     * must already carry the custom view set in setupTabBarLayout.
     */
    public void notifyBadges()
    {
        for (KeyboardFragment keyboardFragment : lstFragments)
        {


            // indexOf returns the first match, so a fragment listed twice updates only its first
            // tab.
            View customtab = tabLayout.getTabAt(lstFragments.indexOf(keyboardFragment)).getCustomView();

            customtab.findViewById(R.id.tvBadge).setVisibility(keyboardFragment.getBadge()==0?GONE:VISIBLE);
            ((TextView)customtab.findViewById(R.id.tvBadge)).setText(keyboardFragment.getBadge()+"");
        }

    }
    public void setOnSoftKeyboardListener(OnSoftKeyboardListener listener) {
        this.listener = listener;
    }


    public void init(Context activity, ArrayList<KeyboardFragment> lstFragments) {
        setOrientation(VERTICAL);
        // Attaches the inflated layout directly to this view, so the lookups below search it.
        LayoutInflater.from(activity).inflate(R.layout.layout_keyboard_emoji, this, true);
        emojiKeyboard = (FrameLayout) findViewById(R.id.emoji_keyboard);
        input = (EditText) findViewById(R.id.text_input);

        emojiToggleView = (ImageView) findViewById(R.id.emoji_btn);
        sendButton = (ImageView) findViewById(R.id.send_btn);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        llMessageBox = (LinearLayout) findViewById(R.id.llMessageBox);

        sumGiftsTxt = (TextView) findViewById(R.id.sumGiftsTxt);

        this.lstFragments = lstFragments;
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


                // The input method service comes from the current activity, not from this view's
                // context.
                InputMethodManager inputManager = (InputMethodManager) BaseActivity.getCurrentActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // The selected tab position is used as the list index, so the fragment at that
                // index handles the send.
                KeyboardFragment frg = lstFragments.get(tabLayout.getSelectedTabPosition());
                // Text-tab messages go to the listener as the field's plain text; nothing is sent
                // when no listener is set.
                if (frg instanceof TextKeyboardFragment) {
                    if (listener != null)
                        listener.onSendData(getEditText().getText().toString());
                }
                else {
                    if (frg != null)
                        frg.sendData();
                }
            }
        });
    }

    public void setup(FragmentActivity activity) {
        setup(activity, null);
    }

    EmojiconsKeyboardFragment emojiKeyboardFragment;

    /**
     * An earlier keyboard fragment found under the same tag is removed before a new one is added,
     * so repeated setup calls do not stack duplicates. The listView argument is not used.
     */
    public void setup(FragmentActivity activity, ListView listView) {
        // Whatever is found under this tag is cast to EmojiconsKeyboardFragment, so only that type
        // may be registered with it.
        emojiKeyboardFragment = (EmojiconsKeyboardFragment)
                activity.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_KEYBOARD);

        if (emojiKeyboardFragment != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(emojiKeyboardFragment).commit();
        }

        // Gets the list stored by init; before init this is still the initial empty list.
        emojiKeyboardFragment = EmojiconsKeyboardFragment.newInstance(lstFragments);
        // commit schedules the transaction, so the fragment appears in the emoji_keyboard
        // container only once it runs.
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.emoji_keyboard, emojiKeyboardFragment, FRAGMENT_TAG_KEYBOARD)
                .commit();

        // Links the text field, the keyboard container and the toggle button to one helper; the
        // last argument is passed as null.
        keyboardHelper = KeyboardHelper.setup(activity, input, emojiKeyboard, emojiToggleView, null);
    }

    /**
     * Needs setup first, since it uses emojiKeyboardFragment; the tab listener and custom tab
     * views are installed only when the fragment calls back through onDrawTabs.
     */
    public void setupTabBarLayout(final OnTabChange onTabChange) {
        emojiKeyboardFragment.attachTabLayout(tabLayout,new EmojiconsFragment.OnDrawTabs()

        {
            @Override
            public void onDrawTabs() {

                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Fragments with a UI get the helper toggled with true at once; no-UI
                        // fragments get it toggled with false after a 500 ms delay.
                        if (!lstFragments.get(tabLayout.getSelectedTabPosition()).isNoUI()) {
                            keyboardHelper.toggleKeyboard(true);

                        } else {
                            // Created inside a tab callback, this Handler posts to the main
                            // thread's looper.
                            new android.os.Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    keyboardHelper.toggleKeyboard(false);
                                }
                            }, 500);

                        }

                        if (onTabChange != null)
                            onTabChange.onTabChange(tabLayout.getSelectedTabPosition());


                        // Maps the selected position to its fragment and back to its tab, the same
                        // index unless the fragment appears in the list more than once.
                        Fragment tabLayoutFragment = lstFragments.get(tabLayout.getSelectedTabPosition());
                        View customtab = tabLayout.getTabAt(lstFragments.indexOf(tabLayoutFragment)).getCustomView();

                        // Selecting a tab clears its badge; a tab without the custom view lands in
                        // the catch and is only logged.
                        try {
                            ((TextView) customtab.findViewById(R.id.tvBadge)).setVisibility(View.GONE);
                            ((TextView) customtab.findViewById(R.id.tvBadge)).setText("0");

                            // The hint depends on the tab type; other fragment types keep the last
                            // hint set.
                            if (tabLayoutFragment instanceof TextKeyboardFragment)
                                input.setHint("سعر الرسالة نقطة");
                            else if (tabLayoutFragment instanceof VIPMessagesFragment)
                                input.setHint("سعر الرسالة نقطتين");

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        Fragment tabLayoutFragment = lstFragments.get(tabLayout.getSelectedTabPosition());
                        View customtab = tabLayout.getTabAt(lstFragments.indexOf(tabLayoutFragment)).getCustomView();
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                        // Reselecting toggles the helper with false, then repeats the full
                        // selection logic, so a no-UI tab is toggled with false twice.
                        keyboardHelper.toggleKeyboard(false);
                        onTabSelected(tab);

                    }
                });


                // Builds one custom tab per fragment: a badge hidden at 0, and either the
                // fragment's icon resource or, when that is 0, an image loaded from its icon URL
                // with Glide.
                for (KeyboardFragment k : lstFragments) {
                    RelativeLayout customtab = (RelativeLayout) View.inflate(getContext(), R.layout.custom_tab_keyboard, null);
                    ((TextView) customtab.findViewById(R.id.tvBadge)).setVisibility(k.getBadge() == 0 ? GONE:VISIBLE);
                    ((TextView) customtab.findViewById(R.id.tvBadge)).setText(k.getBadge()+"");
                    if (k.getIcon() != 0)
                        ((ImageView) customtab.findViewById(R.id.imageView)).setImageResource(k.getIcon());
                    else
                        Glide
                                .with(getContext())
                                .load(k.getIconUrl())
                                .into((ImageView) customtab.findViewById(R.id.imageView));

                    // The tab at the fragment's list index must already exist in tabLayout here.
                    tabLayout.getTabAt(lstFragments.indexOf(k)).setCustomView(customtab);
                }




            }
        }
        );
    }

    /**
     * Selecting the first tab runs onTabSelected, or onTabReselected if it is already selected.
     */
    public void showKeyboard() {
        tabLayout.getTabAt(0).select();
    }

    public boolean backPressed = false;

    /**
     * Sets backPressed and returns the helper's answer; with no helper, setup never ran and false
     * is returned.
     */
    public boolean onBackPressed() {
        if (keyboardHelper != null) {
            backPressed = true;
            return keyboardHelper.onBackPressed();
        } else {
            return false;
        }
    }

    /**
     * The KeyboardListener callbacks do nothing here; onSendData always returns false.
     */
    @Override
    public void onPreSend(KeyboardFragment fragment) {

    }

    @Override
    public boolean onSendData(KeyboardFragment fragment, Object data) {
        return false;
    }

    public EditText getEditText() {
        return input;
    }

    /**
     * Receives the text field's contents when send is pressed on a text keyboard tab.
     */
    public interface OnSoftKeyboardListener {
        void onSendData(String msg);
    }


    public void hideMessageBox() {

        // Later showLoading and dismissLoading calls act on the secondary progress bar until
        // showMessageBox switches back.
        progressBar = (ProgressBar) findViewById(R.id.progressBarSecondary);

        if (llMessageBox != null)
            llMessageBox.setVisibility(GONE);
    }

    public void showMessageBox() {

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        llMessageBox.setVisibility(VISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * Swaps the send button for the spinner; both fields are bound in init, which must run first.
     */
    public void showLoading() {
        progressBar.setVisibility(VISIBLE);
        sendButton.setVisibility(GONE);

    }

    public void dismissLoading() {
        // Any exception, such as one from views not yet bound by init, is caught and only logged.
        try {
            sendButton.setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Receives the list index of the newly selected tab, after the keyboard toggle for that tab.
     */
    public interface OnTabChange {
        void onTabChange(int currentTabIndex);
    }
}
