/*
 * Robolectric tests run the channel features through MainActivity against the backend object from
 * AppTestBase: the channel info screen and subscribing, the chat with its polling and
 * pull-to-refresh, sending texts and gifts, and the My Channels list with its badges, mute and
 * undoable delete. Static helpers find visible text, wait for a fragment in R.id.container, sign
 * in by storing a User for the app's current profile, and move the main looper clock forward so
 * the chat polls. Most tests follow the same order: startApp, signIn, subscribe or open a channel,
 * then act and wait on the backend's stored messages, its request log or what the UI shows.
 */
package com.selnenia.shababtv.channels;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lib.selnenia.b_catalogue_amuzica.CatalogAPI;
import com.lib.selnenia.b_catalogue_amuzica.KeyValue;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnMessageSend;

import com.google.gson.JsonParser;
import com.ralvarel.selnenia.api_handler.HTTPController;
import com.ralvarel.selnenia.b_profile.api_handler.ApiAuthentication;
import com.ralvarel.selnenia.b_profile.api_handler.login.OnUploadProfileImageListener;
import com.ralvarel.selnenia.b_profile.api_handler.model.User;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.UserProvider;
import com.selnenia.shababtv.AppTestBase;
import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.catalogRalvarel.fragments.ChannelDetailsFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.fragments.ChannelFragment;
import com.selnenia.shababtv.MyChannelsFragment;
import com.selnenia.shababtv.modules.profile.ProfileLoginActivity;
import com.selnenia.shababtv.modules.profile.ProfileUrlProvider;

import org.junit.Test;
import com.selnenia.shababtv.modules.catalogRalvarel.lastMessageProvider.LastMessageProvider;
import java.util.stream.StreamSupport;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The channel jobs from the home screen's channel rows and the main menu, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelJobsTest extends AppTestBase {

    //region helpers
    static View findText(View v, String text) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so hidden copies
        // of a label never match.
        if (v.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares against any CharSequence, so styled or spanned text still matches
        // plain text.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            // The search is depth-first in child order, and the first match found is returned.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T shown(MainActivity main, Class<T> type) throws Exception {
        // Waits until the container holds a fragment of the requested type whose view has been
        // created; the unchecked cast is guarded by isInstance.
        return waitFor(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.container);
            return type.isInstance(f) && f.getView() != null ? (T) f : null;
        });
    }

    /** Taps the home row item (a channel) whose label is the text. */
    static ChannelFragment openChannel(MainActivity main, String title) throws Exception {
        View label = waitFor(() -> findText(main.getWindow().getDecorView(), title));
        // The loop climbs from the label to the child directly under a RecyclerView, the row item
        // that performClick is sent to.
        View item = label;
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.performClick();
        // After the click, the channel screen must be the fragment shown in the container before
        // its fields are read.
        ChannelFragment channel = shown(main, ChannelFragment.class);
        // the details drawn, then the subscription check answered (the button shows its label again)
        waitFor(() -> ((TextView) channel.getView().findViewById(R.id.tvChannelTitle)).getText().length() > 0
                && ((TextView) channel.getView().findViewById(R.id.btnSubscribe)).getText().length() > 0);
        return channel;
    }

    static void signIn() {
        // The stored User reuses the profile id the app already holds, so the app treats that
        // profile as signed in without a login request.
        int profileID = ProfileProvider.getInstance().getProfile(RuntimeEnvironment.getApplication()).getProfileID();
        UserProvider.getInstance().store(RuntimeEnvironment.getApplication(),
                new User(profileID, "secret1", null, null, null, null, "791234567", "Sami", "962"));
    }

    /**
     * Gives the same profile id as signIn uses, so sends and wallet checks refer to the signed-in
     * user.
     */
    int profileID() {
        return ProfileProvider.getInstance().getProfile(RuntimeEnvironment.getApplication()).getProfileID();
    }

    /** Subscribes from the channel screen and opens the channel with the same button. */
    static ChannelDetailsFragment subscribeAndOpen(MainActivity main, String title) throws Exception {
        // The first click subscribes, and the wait for the success toast makes sure the channel is
        // subscribed before the second click, which then opens the chat. Callers must have signed
        // in first.
        ChannelFragment channel = openChannel(main, title);
        View button = channel.getView().findViewById(R.id.btnSubscribe);
        button.performClick();
        waitFor(() -> main.getString(R.string.subscribed_successfully).equals(ShadowToast.getTextOfLatestToast()));
        button.performClick();
        return shown(main, ChannelDetailsFragment.class);
    }

    /** Sends texts to a channel through the library call the chat uses, and waits for the stand-in to hold them. */
    void sendTexts(int listID, int count) throws Exception {
        // The count is taken before sending, so the wait below works whatever messages the list
        // already had.
        int before = backend.messages(listID).size();
        for (int i = 1; i <= count; i++) {
            // Each send goes to a single list id; the callbacks do nothing, and success is judged
            // only by the backend's message count.
            CatalogAPI.getInstance().requestSendMultipleMessage("", "" + profileID(),
                    java.util.Collections.singletonList("" + listID), "message " + i, new OnMessageSend() {
                        public void onMessageReceivedSucceed(String requestTag, boolean sent) {
                        }

                        public void onMessageReceivedFailed(String requestTag, Exception e) {
                        }
                    }, 1);
        }
        waitFor(() -> backend.messages(listID).size() == before + count);
    }

    static RecyclerView.Adapter<?> chat(ChannelDetailsFragment f) {
        // The chat adapter's item count also covers date header rows, so it can be one more than
        // the number of messages shown.
        return ((RecyclerView) f.getView().findViewById(R.id.recyclerView)).getAdapter();
    }

    static void pullDown(SwipeRefreshLayout layout) throws Exception {
        // SwipeRefreshLayout's private mListener is read by reflection and its onRefresh called
        // directly, as a finished pull gesture would do; this depends on the field keeping that
        // name in the library.
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }

    /** Another user: a profile made as the app makes one, with an uploaded picture; gives its id and picture hash. */
    String[] anotherUser(MainActivity main, String nickname) throws Exception {
        // Creates a profile by posting JSON to the backend's profile endpoint and reads the new id
        // from Data.RetrievedData.ProfileID in the reply.
        HttpURLConnection create = (HttpURLConnection) new URL(backend.baseUrl() + "/api/v1/Profile").openConnection();
        create.setDoOutput(true);
        create.setRequestProperty("Content-Type", "application/json");
        // The nickname is put into the JSON text as it is, so it must be plain text without quotes
        // or backslashes.
        create.getOutputStream().write(("{\"profile\":{\"Nickname\":\"" + nickname + "\"}}").getBytes("UTF-8"));
        String other = JsonParser.parseReader(new InputStreamReader(create.getInputStream(), "UTF-8")).getAsJsonObject()
                .getAsJsonObject("Data").getAsJsonObject("RetrievedData").get("ProfileID").getAsString();
        // The picture file is written under the app's files directory from ChannelSendingTest's
        // JPEG bytes, then uploaded for the new profile.
        File picture = new File(main.getFilesDir(), nickname + ".jpg");
        java.nio.file.Files.write(picture.toPath(), ChannelSendingTest.jpeg());
        // A one-element array lets the anonymous listener hand the hash back; a failed upload
        // leaves it null, so the wait at the end never gets a value.
        String[] hash = new String[1];
        new ApiAuthentication(HTTPController.getInstance(), new ProfileUrlProvider()).uploadProfileImage(other, picture, new OnUploadProfileImageListener() {
            public void onUploadProfileImageSuccess(String imageHash) {
                hash[0] = imageHash;
            }

            public void onUploadProfileImageFailed() {
            }
        });
        // Element 0 is the new profile id and element 1 is the hash of its uploaded picture.
        return new String[]{other, waitFor(() -> hash[0])};
    }

    /** Lets the open chat's poll (every 10 s) run once. */
    static void nextPoll() {
        // Idling for 11 s moves the main looper clock past one 10 s interval, so exactly one
        // scheduled poll runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
    }

    /** Opens My Channels from the menu and gives its list. */
    static RecyclerView myChannels(MainActivity main) throws Exception {
        shadowOf(main).clickMenuItem(R.id.nav_my_channels);
        return shown(main, MyChannelsFragment.class).getView().findViewById(R.id.recyclerView);
    }

    /** Waits for the gift toast naming that sender. */
    static void giftToastShows(String sender) throws Exception {
        // Only a toast with a custom view is taken as a gift toast, and that view must show the
        // sender's name.
        waitFor(() -> ShadowToast.getLatestToast().getView() != null && findText(ShadowToast.getLatestToast().getView(), sender) != null);
    }
    //endregion

    @Test
    public void channelInfoShowsDetailsAndSubscribingSpendsCoinsThenOpensChannel() throws Exception {
        // Nobody is signed in yet, so the channel screen is checked before the subscribe flow
        // starts.
        MainActivity main = startApp();
        ChannelFragment channel = openChannel(main, "شباب مباشر");
        View v = channel.getView();
        assertEquals("١٠", ((TextView) v.findViewById(R.id.tvChannelPrice)).getText().toString());
        // The items list and the samples list are expected to hold six and two entries for this
        // channel in the backend's data.
        assertEquals(6, ((RecyclerView) v.findViewById(R.id.rvItems)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) v.findViewById(R.id.samplesRecyclerView)).getAdapter().getItemCount());

        // Signing in happens only after the details are checked, because subscribing needs a user.
        signIn();
        v.findViewById(R.id.btnSubscribe).performClick();
        // The wallet reaching 10.0 shows that the subscription was charged on the server; the
        // expected value depends on the balance the backend starts with.
        waitFor(() -> backend.walletBalance(profileID()) == 10.0);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.subscribed_successfully), ShadowToast.getTextOfLatestToast());

        // opened again, the screen's subscription check finds it, so the button opens the channel
        main.onBackPressed();
        ChannelFragment again = openChannel(main, "شباب مباشر");
        // The private isChannelSubscribed flag is read by reflection and awaited, so the click
        // below opens the chat instead of subscribing again.
        java.lang.reflect.Field subscribed = ChannelFragment.class.getDeclaredField("isChannelSubscribed");
        subscribed.setAccessible(true);
        waitFor(() -> subscribed.getBoolean(again));
        again.getView().findViewById(R.id.btnSubscribe).performClick();
        shown(main, ChannelDetailsFragment.class);
    }

    @Test
    public void chatShowsTheOpenedChannelsMessagesPollsNewOnesAndLoadsOlderOnPullDown() throws Exception {
        MainActivity main = startApp();
        signIn();
        // Twelve texts go to list 101 before the chat opens, so the first page cannot hold all of
        // its messages.
        sendTexts(101, 12);
        ChannelDetailsFragment chat = subscribeAndOpen(main, "حديث الرياضة");
        // the 10 newest of the 14 under a date header
        int first = waitFor(() -> chat(chat).getItemCount() > 0 ? chat(chat).getItemCount() : null);
        // Eleven is the ten newest messages plus their date header row.
        assertEquals(11, first);
        // The pull-down loads older messages, so the count must grow past the first page.
        pullDown((SwipeRefreshLayout) chat.getView().findViewById(R.id.swipeRefreshLayout));
        int older = waitFor(() -> chat(chat).getItemCount() > first ? chat(chat).getItemCount() : null);
        sendTexts(101, 1);
        nextPoll();
        // One new text and one poll are expected to add exactly one row, with no new header.
        waitFor(() -> chat(chat).getItemCount() == older + 1);
    }

    @Test
    public void sendingATextSpendsACoinShowsItAndRefreshesTheBalance() throws Exception {
        MainActivity main = startApp();
        signIn();
        ChannelDetailsFragment chat = subscribeAndOpen(main, "حديث الرياضة");
        View keyboard = chat.getView().findViewById(R.id.emojiKeyboardLayout);
        // The text input inside the emoji keyboard layout may not exist yet when the chat opens,
        // so the test waits for it.
        waitFor(() -> keyboard.findViewById(R.id.text_input) != null);
        int before = backend.messages(101).size();
        int shown = waitFor(() -> chat(chat).getItemCount() > 0 ? chat(chat).getItemCount() : null);
        ((TextView) keyboard.findViewById(R.id.text_input)).setText("Goal!");
        keyboard.findViewById(R.id.send_btn).performClick();
        waitFor(() -> backend.messages(101).size() == before + 1);
        // The sent text is stored under Title.Value in the backend's message.
        assertEquals("Goal!", backend.messages(101).get(before).getAsJsonObject().getAsJsonObject("Title").get("Value").getAsString());
        // The toolbar balance must show 19 once it has been fetched again after the paid send.
        waitFor(() -> "19".equals(main.tvWalletBalance.getText().toString()));
        waitFor(() -> chat(chat).getItemCount() > shown);
    }

    @Test
    public void myChannelsListsSubscriptionsWithUnreadBadgesMutesAndUnsubscribesAfterTheUndoBar() throws Exception {
        MainActivity main = startApp();
        signIn();
        // Three texts are added before subscribing, so the channel row has unread messages to
        // count.
        sendTexts(101, 3);
        // Subscribes through the library instead of the channel screen, with no callbacks; the
        // backend's request log shows when the call has arrived.
        CatalogAPI.getInstance().requestSubscribeToPlaylist("", "101", "" + profileID(), null, null);
        waitFor(() -> backend.requests().stream().anyMatch(r -> r.endsWith("Channel/Subscribe")));
        RecyclerView rows = myChannels(main);
        // Both the adapter count and the laid-out child count must be 1, so getChildAt(0) is the
        // channel's row.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        // The expected badge counts messages whose id is above the last read id kept by
        // LastMessageProvider, capped as "9+" above nine; for example, 3 newer messages give "3"
        // and 12 give "9+".
        int lastRead = LastMessageProvider.getInstance().getLastMessageID("101");
        long newer = StreamSupport.stream(backend.messages(101).spliterator(), false)
                .filter(m -> m.getAsJsonObject().get("MessageID").getAsInt() > lastRead).count();
        String unread = newer > 9 ? "9+" : String.valueOf(newer);
        waitFor(() -> unread.equals(((TextView) rows.getChildAt(0).findViewById(R.id.tvNumber)).getText().toString()));

        // Muting is expected to send one Channel/Unsubscribe request.
        rows.getChildAt(0).findViewById(R.id.ivMuteChannel).performClick();
        waitFor(() -> requestsTo("Channel/Unsubscribe") == 1);

        // Delete hides the row at once, but its unsubscribe request waits behind the undo bar;
        // leaving for home lets it go, which makes the second request.
        rows.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        shadowOf(main).clickMenuItem(R.id.nav_home);
        waitFor(() -> requestsTo("Channel/Unsubscribe") == 2);
    }

    @Test
    public void anUnsubscribeThatCannotReachTheServerBringsTheRowBack() throws Exception {
        MainActivity main = startApp();
        signIn();
        CatalogAPI.getInstance().requestSubscribeToPlaylist("", "101", "" + profileID(), null, null);
        waitFor(() -> requestsTo("Channel/Subscribe") == 1);
        RecyclerView rows = myChannels(main);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        // The backend is stopped after the row is hidden, so the delayed unsubscribe cannot reach
        // it.
        backend.stop();
        // the undo bar times out, the unsubscribe fails: the channel, still subscribed, is listed again
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aSecondDeleteWhileTheFirstUndoBarShowsUnsubscribesBothChannels() throws Exception {
        MainActivity main = startApp();
        signIn();
        // Subscribes to two lists, so My Channels starts with two rows.
        for (String list : new String[]{"101", "201"}) CatalogAPI.getInstance().requestSubscribeToPlaylist("", list, "" + profileID(), null, null);
        waitFor(() -> requestsTo("Channel/Subscribe") == 2);
        RecyclerView rows = myChannels(main);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2 && rows.getChildCount() == 2);
        rows.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        // After the first delete the remaining channel is at index 0, so the same index deletes
        // the second one while the first undo bar is still pending.
        rows.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        shadowOf(main).clickMenuItem(R.id.nav_home);
        // Leaving the screen sends both pending unsubscribes, so the log holds exactly two.
        waitFor(() -> requestsTo("Channel/Unsubscribe") == 2);
        // opened again, the list comes from the server: neither channel is left
        RecyclerView again = myChannels(main);
        // The reopened list is filled from the server, so an empty adapter proves both
        // unsubscribes were applied there.
        waitFor(() -> again.getAdapter() != null);
        assertEquals(0, again.getAdapter().getItemCount());
    }

    @Test
    public void anotherUsersGiftInTheOpenChatShowsThatUsersPictureAndTheBatchStillReachesTheChat() throws Exception {
        MainActivity main = startApp();
        signIn();
        ChannelDetailsFragment chat = subscribeAndOpen(main, "حديث الرياضة");
        int shown = waitFor(() -> chat(chat).getItemCount() > 0 ? chat(chat).getItemCount() : null);
        // Element 0 of rami is the other user's profile id and element 1 its picture hash.
        String[] rami = anotherUser(main, "Rami");
        // its heart, then the user's own text, arrive in the chat's next poll
        int before = backend.messages(101).size();
        // A one-entry gift is sent from Rami's profile to list 101, and the backend's message
        // count shows when it is stored.
        CatalogAPI.getInstance().requestSendGiftMessage("", rami[0], "101", new KeyValue[]{new KeyValue<>("10", 1)}, null);
        waitFor(() -> backend.messages(101).size() == before + 1);
        sendTexts(101, 1);
        nextPoll();
        waitFor(() -> chat(chat).getItemCount() > shown);
        giftToastShows("Rami");
        // A GET for the uploaded picture's hash in the request log shows that the gift toast
        // loaded Rami's picture.
        waitFor(() -> backend.requests().contains("GET /Resources/UserProfile/" + rami[1] + ".jpg"));
    }

    @Test
    public void aGiftAsTheFirstNewsOfAnEmptyChatShowsItsToastAndTheChatStaysOpenAndPolling() throws Exception {
        MainActivity main = startApp();
        signIn();
        // List 201 starts with no messages here, so the gift below is the chat's first news.
        ChannelDetailsFragment chat = subscribeAndOpen(main, "برنامج المساء");
        String[] rami = anotherUser(main, "Rami");
        CatalogAPI.getInstance().requestSendGiftMessage("", rami[0], "201", new KeyValue[]{new KeyValue<>("10", 1)}, null);
        waitFor(() -> backend.messages(201).size() == 1);
        nextPoll();
        giftToastShows("Rami");
        waitFor(() -> backend.requests().contains("GET /Resources/UserProfile/" + rami[1] + ".jpg"));
        // the user's own heart, from the gift keyboard, comes back alone in the next poll
        View keyboard = ChannelSendingTest.openTab(chat, 1); // text, then gifts
        ChannelSendingTest.gift(keyboard, "قلب").performClick();
        keyboard.findViewById(R.id.send_btn).performClick();
        waitFor(() -> backend.messages(201).size() == 2);
        nextPoll();
        // The sender name of the user's own gift is read from the stored message, since the toast
        // shows that name.
        String me = backend.messages(201).get(1).getAsJsonObject().get("ProfileName").getAsString();
        giftToastShows(me);
        // Gifts add no rows, so the chat is still empty after two gifts.
        assertEquals(0, chat(chat).getItemCount());
        // the chat is still open and polls on: a text shows
        sendTexts(201, 1);
        nextPoll();
        waitFor(() -> chat(chat).getItemCount() > 0);
        // The same fragment instance must still be the one in the container, so the chat was not
        // closed or replaced.
        assertSame(chat, main.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    @Test
    public void theSameGiftAgainAfterAQuietSpellStillShowsItsToast() throws Exception {
        MainActivity main = startApp();
        signIn();
        ChannelDetailsFragment chat = subscribeAndOpen(main, "حديث الرياضة");
        waitFor(() -> chat(chat).getItemCount() > 0);
        String[] rami = anotherUser(main, "Rami");
        // Holds the previous gift toast, so each round can wait for a newer one.
        Toast before = null;
        for (int hearts = 1; hearts <= 2; hearts++) {
            int sent = backend.messages(101).size() + 1;
            CatalogAPI.getInstance().requestSendGiftMessage("", rami[0], "101", new KeyValue[]{new KeyValue<>("10", 1)}, null);
            waitFor(() -> backend.messages(101).size() == sent);
            nextPoll();
            Toast earlier = before;
            // Waiting for a toast object other than the previous one keeps the second round from
            // passing on the first round's toast.
            waitFor(() -> ShadowToast.getLatestToast() != earlier);
            giftToastShows("Rami");
            // Keeps this round's toast for the next round's check; the 13 s sleep that follows is
            // real time and passes the 12.5 s window.
            before = ShadowToast.getLatestToast();
            // a repeat shows at once only within 12.5 s of the last gift shown, by the wall clock
            if (hearts == 1) Thread.sleep(13_000);
        }
    }
}
