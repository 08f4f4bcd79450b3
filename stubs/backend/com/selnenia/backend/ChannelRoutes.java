package com.selnenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Channel routes: channel details, subscriptions paid from the wallet, mute, the messages of a
 * channel (send with coins spent per item, newest/older reads, VIP, unread counts), the answers
 * of Future and World channels worked out by {@link Oracle}, channel samples and referrals, and
 * the files under the app's resource_url setting (uploads, samples, a placeholder for the art).
 * Messages of a moderated channel wait (StatusID 1) until a test approves them.
 */
class ChannelRoutes {

    static final int STATUS_PENDING = 1;
    static final int STATUS_PUBLISHED = 2;
    static final int TYPE_SUBSCRIPTION = 1;
    static final int TYPE_MESSAGE = 3;
    static final int TYPE_VIP = 4;
    static final int TYPE_GIFT = 6;

    private final Store st;
    private final Oracle oracle;

    ChannelRoutes(Store store, Oracle oracle) {
        this.st = store;
        this.oracle = oracle;
    }

    Reply handle(StubRequest r) {
        if (r.is("GET", "Catalog/c1/List/*")) {
            int listID = Store.toInt(r.arg(0));
            if (!st.lists.containsKey(listID)) return Reply.fail("Channel " + r.arg(0) + " not found");
            return Reply.ok(channelDetails(listID, null), "");
        }
        if (r.is("GET", "Catalog/c1/List/Interactive/*/*")) {
            int itemID = Store.toInt(r.arg(0));
            JsonArray out = new JsonArray();
            for (JsonObject l : st.lists.values()) {
                int listID = Store.i(l, "ListID");
                if (Store.bool(l, "IsInteractive") && st.priceIn(listID, itemID) != null) {
                    JsonObject e = new JsonObject();
                    e.add("Items", st.itemsOf(listID));
                    e.add("List", st.listView(listID));
                    out.add(e);
                }
            }
            return Reply.ok(out, "");
        }
        if (r.is("POST", "Catalog/c1/UserProfile/Channel/Subscribe")) return subscribe(r.body());
        if (r.is("POST", "Catalog/c1/UserProfile/Channel/Unsubscribe")) return unsubscribeOrMute(r.body());
        if (r.is("GET", "Catalog/c1/UserProfile/Channel/*")) {
            String profileID = String.valueOf(Store.toInt(r.arg(0)));
            JsonArray out = new JsonArray();
            for (JsonObject sub : st.subscriptions.values()) {
                if (!profileID.equals(Store.s(sub, "ProfileID"))) continue;
                int listID = Store.i(sub, "ListID");
                if (st.subscription(profileID, listID) == null) continue;
                out.add(channelDetails(listID, profileID));
            }
            return Reply.ok(out, "");
        }
        if (r.is("GET", "Subscription/Profile/ByListID/*/*")) {
            int listID = Store.toInt(r.arg(0));
            int profileID = Store.toInt(r.arg(1));
            if (!st.lists.containsKey(listID)) return Reply.fail("Channel " + listID + " not found");
            boolean subscribed = st.subscription(String.valueOf(profileID), listID) != null;
            JsonObject out = new JsonObject();
            out.addProperty("StatusID", subscribed ? "1" : "0");
            out.addProperty("Subscribed", subscribed ? "true" : "false");
            return Reply.ok(out, "");
        }
        if (r.is("POST", "Catalog/c1/Message/Send") || r.is("POST", "Catalog/c1/Message/Send/WithFile")
                || r.is("POST", "Catalog/c1/Message/Send/Gift/Multiple/Channel")
                || r.is("POST", "Catalog/c1/Message/Send/VIP/Multiple/Channel")) {
            return send(r);
        }
        if (r.is("GET", "Catalog/c1/Message/Latest/VIP/*/*/*")) {
            return vip(Store.toInt(r.arg(0)), Store.toInt(r.arg(2)));
        }
        if (r.is("GET", "Catalog/c1/Message/Latest/*/*/*/*/*/*")) {
            return latest(Store.toInt(r.arg(0)), Store.toInt(r.arg(1)), Store.toInt(r.arg(2)),
                    String.valueOf(Store.toInt(r.arg(3))), Store.toInt(r.arg(4)), Store.toInt(r.arg(5)));
        }
        if (r.is("POST", "Catalog/c1/Message/Unread")) return unread(r.body());
        if (r.is("POST", "Promotion/Referral/Many")) return referrals(r.body());
        if (r.is("POST", "GetDirectoryFiles.ashx") || r.is("POST", "Samples/GetDirectoryFiles.ashx")) return samples(r);
        if (r.method.equals("GET") && r.segments.size() > 2 && r.segments.get(0).equalsIgnoreCase("Resources")) return resource(r);
        return null;
    }

    //region channel details and subscriptions
    private JsonObject channelDetails(int listID, String profileID) {
        JsonObject list = st.lists.get(listID);
        JsonObject sub = profileID == null ? null : st.subscription(profileID, listID);
        JsonObject out = new JsonObject();
        out.add("List", st.listView(listID));
        out.add("Items", st.itemsOf(listID));
        out.addProperty("Mute", sub != null && Store.bool(sub, "Mute"));
        out.add("SubscriptionDate", sub == null ? JsonNull.INSTANCE : sub.get("SubscriptionDate"));
        out.add("Samples", Store.array(list, "Samples").deepCopy());
        return out;
    }

    private Reply subscribe(JsonObject b) {
        int listID = Store.i(b, "ChannelID");
        String profileID = String.valueOf(Store.i(b, "ProfileID"));
        JsonObject list = st.lists.get(listID);
        if (list == null) return Reply.fail("Channel " + listID + " not found");
        if (!st.profiles.containsKey(Store.toInt(profileID))) return Reply.fail("Profile " + profileID + " not found");
        JsonObject existing = st.subscription(profileID, listID);
        if (existing != null) return Reply.ok(strings(existing), "Already subscribed to " + Store.loc(list.get("Title"), "en"));

        BigDecimal price = Store.dec(list, "Price");
        String transactionID = "";
        Integer wallet = Store.has(b, "WalletID") ? Integer.valueOf(Store.i(b, "WalletID")) : st.walletOfProfile(Store.toInt(profileID));
        if (price.signum() > 0) {
            if (wallet == null || !st.wallets.containsKey(wallet)) return Reply.fail("A wallet is needed to subscribe");
            if (!profileID.equals(Store.s(st.wallets.get(wallet), "ProfileID")))
                return Reply.fail("Wallet " + wallet + " does not belong to profile " + profileID);
            try {
                transactionID = st.transfer(wallet, Store.has(list, "WalletID") ? Store.i(list, "WalletID") : null, price,
                        TYPE_SUBSCRIPTION, "Subscription: " + Store.loc(list.get("Title"), "en"), "SUB-" + listID + "-" + profileID);
            } catch (Store.Refusal e) {
                return Reply.fail(e.getMessage());
            }
        }
        long nowMs = System.currentTimeMillis();
        JsonObject sub = new JsonObject();
        sub.addProperty("ProfileID", profileID);
        sub.addProperty("ListID", listID);
        sub.addProperty("SubscriptionDate", Store.iso(nowMs));
        int days = Store.i(list, "PriceRecurrenceInDays");
        if (price.signum() > 0 && days > 0) sub.addProperty("ExpiresOn", Store.iso(nowMs + days * 86400000L));
        sub.addProperty("Mute", false);
        sub.addProperty("TransactionID", transactionID);
        sub.addProperty("Price", Store.money(price));
        st.subscriptions.put(profileID + ":" + listID, sub);
        JsonObject out = strings(sub);
        if (wallet != null && st.wallets.containsKey(wallet)) out.addProperty("Balance", Store.money(st.balances.get(wallet)));
        return Reply.ok(out, "Subscribed to " + Store.loc(list.get("Title"), "en"));
    }

    /** A map of strings, the shape the library reads a subscription answer into. */
    private static JsonObject strings(JsonObject o) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!e.getValue().isJsonNull()) out.addProperty(e.getKey(), e.getValue().getAsString());
        }
        return out;
    }

    /** The same route unsubscribes ({ProfileID, ListID}) or mutes ({Mute, ListID, ProfileID}). */
    private Reply unsubscribeOrMute(JsonObject b) {
        int listID = Store.i(b, "ListID");
        String profileID = String.valueOf(Store.i(b, "ProfileID"));
        JsonObject sub = st.subscription(profileID, listID);
        if (sub == null) return Reply.fail("Profile " + profileID + " is not subscribed to channel " + listID);
        if (Store.has(b, "Mute")) {
            boolean mute = Store.bool(b, "Mute");
            sub.addProperty("Mute", mute);
            return Reply.ok(strings(sub), mute ? "Channel muted" : "Channel unmuted");
        }
        st.subscriptions.remove(profileID + ":" + listID);
        return Reply.ok(strings(sub), "Unsubscribed");
    }
    //endregion

    //region sending
    private Reply send(StubRequest r) {
        String profileParam = r.param("ProfileID");
        JsonObject profile = st.profiles.get(Store.toInt(profileParam));
        if (profile == null) return Reply.fail("Profile " + profileParam + " not found");
        String profileID = String.valueOf(Store.i(profile, "ProfileID"));
        String listParam = r.param("ListIDs");
        if (listParam == null || listParam.trim().isEmpty()) return Reply.fail("No channel given");
        JsonArray entries;
        try {
            entries = JsonParser.parseString(r.param("Messages") == null ? "[]" : r.param("Messages")).getAsJsonArray();
        } catch (Exception e) {
            return Reply.fail("Messages must be a JSON array");
        }
        if (entries.size() == 0) return Reply.fail("No message given");

        // first check everything and add up the cost, then spend and store
        List<JsonObject> planned = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (String listText : listParam.split(",")) {
            int listID = Store.toInt(listText);
            JsonObject list = st.lists.get(listID);
            if (list == null) return Reply.fail("Channel " + listText.trim() + " not found");
            if (Store.dec(list, "Price").signum() > 0 && st.subscription(profileID, listID) == null)
                return Reply.fail("Subscribe to " + Store.loc(list.get("Title"), "en") + " first");
            for (JsonElement e : entries) {
                JsonObject entry = e.getAsJsonObject();
                int itemID = Store.i(entry, "ItemID");
                BigDecimal price = st.priceIn(listID, itemID);
                if (price == null) return Reply.fail("Item " + itemID + " is not offered in channel " + listID);
                int count = Math.max(1, Store.i(entry, "MessageNumber"));
                String text = Store.s(entry, "Text") == null ? "" : Store.s(entry, "Text");
                StubRequest.Part file = fileFor(r, Store.s(entry, "FileReference"));
                String problem = checkContent(list, itemID, text, file);
                if (problem != null) return Reply.fail(problem);
                JsonObject plan = new JsonObject();
                plan.addProperty("ListID", listID);
                plan.addProperty("ItemID", itemID);
                plan.addProperty("Text", text);
                plan.addProperty("Count", count);
                plan.addProperty("Cost", price.multiply(BigDecimal.valueOf(count)).toPlainString());
                planned.add(plan);
                total = total.add(price.multiply(BigDecimal.valueOf(count)));
            }
        }
        Integer wallet = st.walletOfProfile(Store.toInt(profileID));
        if (total.signum() > 0 && (wallet == null || st.balances.get(wallet).compareTo(total) < 0))
            return Reply.fail(Store.INSUFFICIENT_BALANCE);

        JsonArray sent = new JsonArray();
        boolean waiting = false;
        for (JsonObject plan : planned) {
            int listID = Store.i(plan, "ListID");
            int itemID = Store.i(plan, "ItemID");
            JsonObject list = st.lists.get(listID);
            BigDecimal cost = Store.dec(plan, "Cost");
            if (cost.signum() > 0) {
                int type = itemID == 2 ? TYPE_VIP : (itemID >= 9 && isGift(itemID) ? TYPE_GIFT : TYPE_MESSAGE);
                st.transfer(wallet, Store.has(list, "WalletID") ? Store.i(list, "WalletID") : null, cost, type,
                        itemTitle(itemID) + ": " + Store.loc(list.get("Title"), "en"), "MSG-" + st.nextMessageID);
            }
            JsonObject m = message(list, profile, itemID, Store.s(plan, "Text"), Store.i(plan, "Count"), cost);
            StubRequest.Part file = null;
            for (JsonElement e : entries) {
                if (Store.i(e.getAsJsonObject(), "ItemID") == itemID)
                    file = fileFor(r, Store.s(e.getAsJsonObject(), "FileReference"));
            }
            if (file != null && (itemID == 3 || itemID == 4 || itemID == 5 || itemID == 24)) {
                String name = st.randomHex(8) + extensionOf(file.fileName);
                st.files.put("Message/" + name, file.bytes);
                m.addProperty("IsFile", true);
                m.addProperty("FileExtension", name);
            }
            answer(list, m, itemID, file);
            if (Store.i(m, "StatusID") == STATUS_PENDING) waiting = true;
            st.messages.add(m);
            JsonObject receipt = new JsonObject();
            receipt.addProperty("MessageID", Store.i(m, "MessageID"));
            receipt.addProperty("ListID", listID);
            receipt.addProperty("StatusID", Store.i(m, "StatusID"));
            sent.add(receipt);
        }
        return Reply.ok(sent, waiting ? "Waiting for approval" : "Sent");
    }

    private String checkContent(JsonObject list, int itemID, String text, StubRequest.Part file) {
        boolean future = "FUTURE".equalsIgnoreCase(Store.s(list, "ListType"));
        if ((itemID == 1 || itemID == 2) && text.trim().isEmpty()) return "The message is empty";
        if ((itemID == 3 || itemID == 4 || itemID == 5) && file == null) return "The picture or video is missing";
        if (future && itemID == 24 && file == null) return "A palm picture is needed";
        if (future && itemID == 23 && (!text.contains("+") || text.split("\\+", 2)[0].trim().isEmpty()
                || text.split("\\+", 2)[1].trim().isEmpty())) return "Two names are needed";
        if (future && (itemID == 25 || itemID == 26) && text.trim().isEmpty()) return "A name is needed";
        return null;
    }

    private StubRequest.Part fileFor(StubRequest r, String reference) {
        for (StubRequest.Part p : r.files) if (reference != null && reference.equals(p.fileName)) return p;
        return reference == null || r.files.isEmpty() ? null : r.files.get(0);
    }

    private boolean isGift(int itemID) {
        JsonObject gifts = st.items.get(21);
        for (JsonElement e : Store.array(gifts, "Children")) if (e.getAsInt() == itemID) return true;
        return false;
    }

    private String itemTitle(int itemID) {
        JsonObject item = st.items.get(itemID);
        return item == null ? "Item " + itemID : Store.loc(item.get("Title"), "en");
    }

    private JsonObject message(JsonObject list, JsonObject profile, int itemID, String text, int count, BigDecimal cost) {
        int listID = Store.i(list, "ListID");
        JsonObject item = st.items.get(itemID);
        boolean moderated = Store.bool(list, "IsModerated") && (itemID == 1 || itemID == 3 || itemID == 4 || itemID == 5);
        String now = Store.now();
        JsonObject m = new JsonObject();
        m.addProperty("ListID", listID);
        m.addProperty("MessageID", st.nextMessageID++);
        m.addProperty("HashID", st.randomHex(4).toUpperCase(Locale.ROOT));
        m.addProperty("ItemID", itemID);
        m.addProperty("ItemHashID", item == null ? null : Store.s(item, "HashID"));
        m.addProperty("IsUserItem", true);
        m.addProperty("ProfileID", Store.i(profile, "ProfileID"));
        m.addProperty("ProfileHashID", Store.s(profile, "ProfileImageHash"));
        m.add("Title", Store.valueTitle(text));
        m.addProperty("ProfileName", displayName(profile));
        m.add("ProfileNameUrl", JsonNull.INSTANCE);
        m.addProperty("WalletID", st.walletOfProfile(Store.i(profile, "ProfileID")));
        m.addProperty("Price", cost.intValue());
        m.addProperty("IsFile", false);
        m.add("FileExtension", JsonNull.INSTANCE);
        m.addProperty("LikesCount", 0);
        m.addProperty("MessageNumber", count);
        m.addProperty("PublishDate", now);
        m.addProperty("StatusID", moderated ? STATUS_PENDING : STATUS_PUBLISHED);
        m.add("RejectReason", JsonNull.INSTANCE);
        m.addProperty("CreatedOn", now);
        m.addProperty("ModifiedOn", now);
        m.add("Children", new JsonArray());
        m.addProperty("ItemName", itemTitle(itemID));
        return m;
    }

    static String displayName(JsonObject profile) {
        String name = Store.any(profile, "Nickname", "NickName", "Name", "FirstName");
        return name == null ? "Profile " + Store.i(profile, "ProfileID") : name;
    }

    /** Future channels answer in a child message; World channels put the answer in the message itself. */
    private void answer(JsonObject list, JsonObject m, int itemID, StubRequest.Part file) {
        String type = Store.s(list, "ListType");
        String text = Store.s(Store.object(m, "Title"), "Value");
        String result = null;
        if ("FUTURE".equalsIgnoreCase(type)) {
            if (itemID == 23) result = String.valueOf(Oracle.loveMeter(text));
            else if (itemID == 24) result = oracle.palm(file == null ? new byte[0] : file.bytes);
            else if (itemID == 25) result = oracle.nameMeaning(text);
            else if (itemID == 26) result = oracle.poem(text);
            if (result != null) {
                JsonObject child = new JsonObject();
                child.addProperty("MessageID", st.nextMessageID++);
                child.addProperty("HashID", st.randomHex(4).toUpperCase(Locale.ROOT));
                child.addProperty("ListID", Store.i(list, "ListID"));
                child.addProperty("ItemID", itemID);
                child.addProperty("ItemHashID", Store.s(m, "ItemHashID"));
                child.addProperty("IsUserItem", false);
                child.addProperty("ProfileID", 0);
                child.addProperty("ProfileName", Store.loc(list.get("Title"), "en"));
                child.addProperty("Price", 0);
                child.addProperty("IsFile", false);
                child.add("Title", Store.valueTitle(result));
                child.addProperty("LikesCount", 0);
                child.addProperty("PublishDate", Store.s(m, "PublishDate"));
                child.addProperty("StatusID", STATUS_PUBLISHED);
                child.addProperty("CreatedOn", Store.s(m, "CreatedOn"));
                child.addProperty("ModifiedOn", Store.s(m, "ModifiedOn"));
                m.getAsJsonArray("Children").add(child);
            }
        } else if ("CATEGORIZED".equalsIgnoreCase(type)) {
            JsonObject child = st.items.get(itemID);
            if (child != null && (Store.has(child, "TimeZone") || Store.has(child, "RateToUSD"))) {
                m.add("Title", Store.valueTitle(Oracle.world(child)));
            }
        }
    }
    //endregion

    //region reading
    private boolean isPrivate(JsonObject list) {
        String type = Store.s(list, "ListType");
        return "FUTURE".equalsIgnoreCase(type) || "CATEGORIZED".equalsIgnoreCase(type);
    }

    /** Published messages for everyone; pending or rejected ones for their sender only; private channels show each profile its own. */
    private boolean visible(JsonObject list, JsonObject m, String profileID) {
        boolean own = profileID.equals(String.valueOf(Store.i(m, "ProfileID")));
        if (isPrivate(list)) return own;
        return Store.i(m, "StatusID") == STATUS_PUBLISHED || own;
    }

    /**
     * /{listID}/{count}/{page}/{profileID}/{lastMessageID}/{flag}: a positive count gives up to
     * that many messages after lastMessageID (the newest ones when it is 0, page 2 the ones
     * before, ...); a negative count gives that many up to and including lastMessageID; flag -1
     * gives the day's horoscope readings. Oldest first.
     */
    private Reply latest(int listID, int count, int page, String profileID, int lastID, int flag) {
        JsonObject list = st.lists.get(listID);
        if (list == null) return Reply.fail("Channel " + listID + " not found");
        if (flag == -1) return Reply.ok(horoscopes(list), "");
        List<JsonObject> visible = new ArrayList<>();
        for (JsonObject m : st.messages) {
            if (Store.i(m, "ListID") == listID && visible(list, m, profileID)) visible.add(m);
        }
        List<JsonObject> picked = new ArrayList<>();
        if (count > 0 && lastID > 0) {
            for (JsonObject m : visible) {
                if (Store.i(m, "MessageID") > lastID && picked.size() < count) picked.add(m);
            }
        } else if (count > 0) {
            int end = visible.size() - (Math.max(1, page) - 1) * count;
            for (int k = Math.max(0, end - count); k < end; k++) picked.add(visible.get(k));
        } else if (count < 0) {
            List<JsonObject> upTo = new ArrayList<>();
            for (JsonObject m : visible) if (lastID <= 0 || Store.i(m, "MessageID") <= lastID) upTo.add(m);
            picked.addAll(upTo.subList(Math.max(0, upTo.size() + count), upTo.size()));
        }
        JsonArray out = new JsonArray();
        int newest = 0;
        for (JsonObject m : picked) {
            out.add(m.deepCopy());
            newest = Math.max(newest, Store.i(m, "MessageID"));
        }
        String key = profileID + ":" + listID;
        // only new messages after what the client already had count as read (not the first load,
        // which a client sends beside its unread-count request)
        if (lastID > 0 && newest > 0 && (st.lastRead.get(key) == null || st.lastRead.get(key) < newest)) st.lastRead.put(key, newest);
        return Reply.ok(out, "");
    }

    /** Today's reading for every sign the channel offers, written once a day as its own messages. */
    private JsonArray horoscopes(JsonObject list) {
        int listID = Store.i(list, "ListID");
        String today = Store.today();
        JsonArray out = new JsonArray();
        for (int itemID = 28; itemID <= 39; itemID++) {
            if (st.priceIn(listID, itemID) == null) continue;
            JsonObject reading = null;
            for (JsonObject m : st.messages) {
                if (Store.i(m, "ListID") == listID && Store.i(m, "ItemID") == itemID && Store.i(m, "ProfileID") == 0
                        && Store.s(m, "PublishDate").startsWith(today)) reading = m;
            }
            if (reading == null) {
                JsonObject sign = st.items.get(itemID);
                String now = Store.now();
                reading = new JsonObject();
                reading.addProperty("ListID", listID);
                reading.addProperty("MessageID", st.nextMessageID++);
                reading.addProperty("HashID", st.randomHex(4).toUpperCase(Locale.ROOT));
                reading.addProperty("ItemID", itemID);
                reading.addProperty("ItemHashID", Store.s(sign, "HashID"));
                reading.addProperty("IsUserItem", false);
                reading.addProperty("ProfileID", 0);
                reading.addProperty("ProfileName", Store.loc(list.get("Title"), "en"));
                reading.add("Title", Store.valueTitle(oracle.horoscope(itemTitle(itemID), today)));
                reading.addProperty("Price", 0);
                reading.addProperty("IsFile", false);
                reading.addProperty("LikesCount", 0);
                reading.addProperty("PublishDate", now);
                reading.addProperty("StatusID", STATUS_PUBLISHED);
                reading.addProperty("CreatedOn", now);
                reading.addProperty("ModifiedOn", now);
                reading.add("Children", new JsonArray());
                reading.addProperty("ItemName", itemTitle(itemID));
                st.messages.add(reading);
            }
            out.add(reading.deepCopy());
        }
        return out;
    }

    /** Published VIP messages after lastMessageID, the 25 newest, oldest first. */
    private Reply vip(int listID, int lastID) {
        if (!st.lists.containsKey(listID)) return Reply.fail("Channel " + listID + " not found");
        List<JsonObject> picked = new ArrayList<>();
        for (JsonObject m : st.messages) {
            if (Store.i(m, "ListID") == listID && Store.i(m, "ItemID") == 2 && Store.i(m, "StatusID") == STATUS_PUBLISHED
                    && Store.i(m, "MessageID") > lastID) picked.add(m);
        }
        JsonArray out = new JsonArray();
        for (JsonObject m : picked.subList(Math.max(0, picked.size() - 25), picked.size())) out.add(m.deepCopy());
        return Reply.ok(out, "");
    }

    /**
     * v2 {ListID, ProfileID, ItemMessageID{item: lastSeenID}}: per item, the profile's messages
     * not yet read (then marked read); v1 {ListID, MessageID}: the published messages after MessageID.
     */
    private Reply unread(JsonObject b) {
        int listID = Store.i(b, "ListID");
        JsonObject list = st.lists.get(listID);
        if (list == null) return Reply.fail("Channel " + listID + " not found");
        JsonObject perItem = Store.object(b, "ItemMessageID");
        if (perItem != null) {
            String profileID = String.valueOf(Store.i(b, "ProfileID"));
            Integer read = st.lastRead.get(profileID + ":" + listID);
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> e : perItem.entrySet()) {
                int itemID = Store.toInt(e.getKey());
                int after = Math.max(Store.toInt(e.getValue().getAsString()), read == null ? 0 : read);
                int n = 0;
                for (JsonObject m : st.messages) {
                    if (Store.i(m, "ListID") == listID && Store.i(m, "ItemID") == itemID && visible(list, m, profileID)
                            && Store.i(m, "MessageID") > after) n++;
                }
                out.addProperty(e.getKey(), String.valueOf(n));
            }
            // what is reported once counts as read
            for (JsonObject m : st.messages) {
                if (Store.i(m, "ListID") == listID && visible(list, m, profileID)
                        && Store.i(m, "MessageID") > (read == null ? 0 : read)) read = Store.i(m, "MessageID");
            }
            if (read != null) st.lastRead.put(profileID + ":" + listID, read);
            return Reply.ok(out, "");
        }
        int after = Store.i(b, "MessageID");
        int n = 0;
        for (JsonObject m : st.messages) {
            if (Store.i(m, "ListID") == listID && Store.i(m, "StatusID") == STATUS_PUBLISHED && Store.i(m, "MessageID") > after) n++;
        }
        return Reply.ok(new com.google.gson.JsonPrimitive(n), "");
    }
    //endregion

    //region referrals and samples
    private Reply referrals(JsonObject b) {
        JsonArray list = Store.array(b, "ReferralList");
        if (list.size() == 0) return Reply.fail("No contacts to refer");
        int added = 0;
        int skipped = 0;
        for (JsonElement e : list) {
            JsonObject ref = e.getAsJsonObject();
            int referrer = Store.i(ref, "ProfileID");
            if (!st.profiles.containsKey(referrer)) return Reply.fail("Profile " + referrer + " not found");
            String email = Store.norm(Store.s(ref, "Email"));
            String mobile = Store.norm(Store.s(ref, "Mobile")).replace(" ", "");
            if (email.isEmpty() && mobile.isEmpty()) {
                skipped++;
                continue;
            }
            boolean known = (!email.isEmpty() && st.userByIdentifier(email) != null)
                    || (!mobile.isEmpty() && st.userByIdentifier(mobile) != null);
            for (JsonObject old : st.referrals) {
                if (Store.i(old, "ReferrerProfileID") == referrer && email.equals(Store.s(old, "Email"))
                        && mobile.equals(Store.s(old, "Mobile"))) known = true;
            }
            if (known) {
                skipped++;
                continue;
            }
            JsonObject stored = new JsonObject();
            stored.addProperty("ReferralID", st.referrals.size() + 1);
            stored.addProperty("ReferrerProfileID", referrer);
            stored.addProperty("Email", email);
            stored.addProperty("Mobile", mobile);
            stored.addProperty("CreatedOn", Store.now());
            stored.addProperty("Rewarded", false);
            st.referrals.add(stored);
            added++;
        }
        if (added == 0) return Reply.fail("Every contact was already invited or registered");
        JsonObject out = new JsonObject();
        out.addProperty("Sent", added);
        out.addProperty("Skipped", skipped);
        return Reply.ok(out, added + " invitation(s) sent");
    }

    /** The sample files of a channel ("ChannelSampleContent/{hash}"), answered in the file service's own shape. */
    private Reply samples(StubRequest r) {
        JsonObject out = new JsonObject();
        String user = r.param("username");
        String password = r.param("password");
        String dir = r.param("DirectoryPath");
        JsonArray files = new JsonArray();
        if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
            out.addProperty("Message", "Credentials are required");
            out.addProperty("Success", false);
        } else {
            String hash = dir == null ? "" : dir.substring(dir.lastIndexOf('/') + 1);
            JsonObject list = null;
            for (JsonObject l : st.lists.values()) if (hash.equalsIgnoreCase(Store.s(l, "HashID"))) list = l;
            out.addProperty("Message", list == null ? "No such directory" : "");
            out.addProperty("Success", list != null);
            if (list != null) files = Store.array(list, "Samples").deepCopy();
        }
        out.add("Data", files);
        return Reply.json(out);
    }
    //endregion

    //region files under resource_url
    /** The folders of catalogue and channel art the app loads under resource_url. */
    private static final Set<String> ART = new HashSet<>(Arrays.asList("Banner", "Song", "SongFoto", "VideoFoto",
            "Album", "Artist", "LazyList", "List", "LazyCollection", "LoveMeter", "Item", "Gateway", "Transaction"));

    /**
     * /Resources/{path}: an uploaded file (Message/{file}, UserProfile/{hash or GUID}.jpg); else, for an
     * image in an art folder or a channel's sample (a video's as its .jpg thumbnail), the
     * placeholder image.
     */
    private Reply resource(StubRequest r) {
        String path = String.join("/", r.segments.subList(1, r.segments.size()));
        byte[] file = st.files.get(path);
        if (file != null) return Reply.file(file, contentTypeOf(path));
        boolean art = ART.contains(r.segments.get(1));
        for (JsonObject l : st.lists.values()) {
            for (JsonElement e : Store.array(l, "Samples")) {
                if (path.equals(Store.s(e.getAsJsonObject(), "FilePath").replace(".mp4", ".jpg"))) art = true;
            }
        }
        return art && path.matches("(?i).*\\.(png|jpe?g|gif)") ? Reply.file(st.placeholder, "image/png") : Reply.http(404, "No such file");
    }
    //endregion

    static String extensionOf(String name) {
        if (name == null || name.lastIndexOf('.') < 0) return "";
        return name.substring(name.lastIndexOf('.')).toLowerCase(Locale.ROOT);
    }

    static String contentTypeOf(String name) {
        String ext = extensionOf(name);
        if (ext.equals(".jpg") || ext.equals(".jpeg")) return "image/jpeg";
        if (ext.equals(".png")) return "image/png";
        if (ext.equals(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }
}
