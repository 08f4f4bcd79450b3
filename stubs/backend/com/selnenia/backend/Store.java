package com.selnenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * The backend stand-in's state: the catalogue read from the data file (indexed by id) and
 * everything the app creates at run time (profiles, users, tokens, wallets and their
 * transactions, payments, likes, subscriptions, messages, files, codes, referrals, push
 * registrations), kept in memory as JSON objects. Callers hold the Store's lock.
 */
class Store {

    static final String INSUFFICIENT_BALANCE = "رصيد غير كاف!";
    static final long TOKEN_TTL_SECONDS = 24 * 3600;

    final JsonObject data;
    final String baseUrl;
    /** The one image served for catalogue and channel art and country flags (a plain placeholder beside the data file). */
    final byte[] placeholder;
    private final SecureRandom random = new SecureRandom();

    //region catalogue indexes
    final Map<Integer, JsonObject> catalogs = new LinkedHashMap<>();
    final Map<Integer, JsonObject> categories = new LinkedHashMap<>();
    final Map<Integer, JsonObject> collections = new LinkedHashMap<>();
    final Map<Integer, JsonObject> lists = new LinkedHashMap<>();
    final Map<Integer, JsonObject> items = new LinkedHashMap<>();
    final Map<Integer, JsonObject> artists = new LinkedHashMap<>();
    final Map<Integer, JsonObject> albums = new LinkedHashMap<>();
    final Map<Integer, JsonObject> songs = new LinkedHashMap<>();
    final Map<Integer, JsonObject> gateways = new LinkedHashMap<>();
    final Map<Integer, JsonObject> denominations = new LinkedHashMap<>();
    //endregion

    //region run-time state
    final Map<Integer, JsonObject> profiles = new LinkedHashMap<>();
    final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    /** access token -> {ProfileID, UserID, Expires (epoch ms)} */
    final Map<String, JsonObject> tokens = new HashMap<>();
    final Map<String, Integer> refreshTokens = new HashMap<>();
    final Map<Integer, JsonObject> wallets = new LinkedHashMap<>();
    final Map<Integer, BigDecimal> balances = new HashMap<>();
    final List<JsonObject> transactions = new ArrayList<>();
    final Map<String, JsonObject> payments = new LinkedHashMap<>();
    final List<JsonObject> rewards = new ArrayList<>();
    /** "Song:1001" -> liked song ids, likewise Album, Artist, Playlist */
    final Map<String, Set<Integer>> likes = new HashMap<>();
    /** "profileID:listID" -> subscription */
    final Map<String, JsonObject> subscriptions = new LinkedHashMap<>();
    final List<JsonObject> messages = new ArrayList<>();
    /** "profileID:listID" -> newest message id handed to that profile */
    final Map<String, Integer> lastRead = new HashMap<>();
    /** Uploaded files by their path under resource_url ("Message/{file}", "UserProfile/{hash}.jpg"). */
    final Map<String, byte[]> files = new HashMap<>();
    /** "verify:<identifier>" / "reset:<identifier>" -> code still to be used */
    final Map<String, String> pendingCodes = new HashMap<>();
    /** identifier -> last code delivered to it (what a test reads) */
    final Map<String, String> deliveredCodes = new HashMap<>();
    final List<JsonObject> referrals = new ArrayList<>();
    final Map<Integer, JsonObject> userPlaylists = new LinkedHashMap<>();
    final Map<String, JsonObject> pushRegistrations = new LinkedHashMap<>();
    final List<JsonObject> pushStatuses = new ArrayList<>();
    final List<JsonObject> pushUserInfo = new ArrayList<>();
    final List<JsonObject> emails = new ArrayList<>();
    final List<JsonObject> mobiles = new ArrayList<>();

    int nextProfileID = 1001;
    int nextUserID = 301;
    int nextWalletID = 5001;
    int nextTransactionID = 70001;
    int nextMessageID;
    int nextPaymentNo = 1;
    int nextPlaylistID = 801;
    int nextRewardID = 1;
    int nextContactID = 1;
    //endregion

    //region loading
    Store(File dataFile, String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        data = JsonParser.parseString(text.replace("{BASE}", baseUrl)).getAsJsonObject();
        placeholder = Files.readAllBytes(new File(dataFile.getParentFile(), "placeholder.png").toPath());
        index("Catalogs", "CatalogID", catalogs);
        index("Categories", "CategoryID", categories);
        index("Collections", "CollectionID", collections);
        index("Lists", "ListID", lists);
        index("Items", "ItemID", items);
        index("Artists", "ArtistID", artists);
        index("Albums", "AlbumID", albums);
        index("Songs", "SongID", songs);
        index("Gateways", "GatewayID", gateways);
        index("Denominations", "DenominationID", denominations);

        // channels and gateways own wallets that spending and recharges move coins to and from
        for (JsonObject list : lists.values()) {
            if (has(list, "WalletID")) openWallet(i(list, "WalletID"), null, loc(list.get("Title"), "en"), 2);
        }
        for (JsonObject g : gateways.values()) {
            if (has(g, "WalletID")) openWallet(i(g, "WalletID"), null, s(g, "Name"), 3);
        }
        int maxMessage = 10000;
        for (JsonElement e : array(data, "Messages")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            messages.add(m);
            maxMessage = Math.max(maxMessage, i(m, "MessageID"));
        }
        nextMessageID = maxMessage + 1;
    }

    private void index(String key, String idKey, Map<Integer, JsonObject> into) {
        for (JsonElement e : array(data, key)) {
            JsonObject o = e.getAsJsonObject();
            into.put(i(o, idKey), o);
        }
    }
    //endregion

    //region JSON helpers
    static JsonArray array(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject object(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static boolean has(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull();
    }

    static String s(JsonObject o, String key) {
        if (!has(o, key)) return null;
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** An int from a number or numeric text ("12", "12.0"); 0 when absent or not a number. */
    static int i(JsonObject o, String key) {
        return toInt(s(o, key));
    }

    static int toInt(String v) {
        if (v == null) return 0;
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static BigDecimal dec(JsonObject o, String key) {
        String v = s(o, key);
        try {
            return v == null ? BigDecimal.ZERO : new BigDecimal(v.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static boolean bool(JsonObject o, String key) {
        String v = s(o, key);
        return v != null && (v.equalsIgnoreCase("true") || v.equals("1"));
    }

    /** The first present key among the names, compared ignoring case. */
    static String any(JsonObject o, String... names) {
        if (o == null) return null;
        for (String n : names) {
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (e.getKey().equalsIgnoreCase(n) && !e.getValue().isJsonNull()) {
                    return e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString();
                }
            }
        }
        return null;
    }

    /** A localized text: a {"en":..,"ar":..} map read in the language asked (else English, else any). */
    static String loc(JsonElement title, String lang) {
        if (title == null || title.isJsonNull()) return "";
        if (title.isJsonPrimitive()) return title.getAsString();
        if (title.isJsonObject()) {
            JsonObject t = title.getAsJsonObject();
            if (lang != null && has(t, lang.toLowerCase(Locale.ROOT))) return s(t, lang.toLowerCase(Locale.ROOT));
            if (has(t, "en")) return s(t, "en");
            for (Map.Entry<String, JsonElement> e : t.entrySet()) return e.getValue().getAsString();
        }
        return "";
    }

    static JsonObject copyWithout(JsonObject o, String... keys) {
        JsonObject c = o.deepCopy();
        for (String k : keys) c.remove(k);
        return c;
    }

    static JsonObject valueTitle(String text) {
        JsonObject t = new JsonObject();
        t.addProperty("Value", text);
        return t;
    }

    static String iso(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    static String now() {
        return iso(System.currentTimeMillis());
    }

    static String today() {
        return now().substring(0, 10);
    }

    static String money(BigDecimal v) {
        BigDecimal s = v.stripTrailingZeros();
        return s.scale() < 0 ? s.setScale(0, RoundingMode.UNNECESSARY).toPlainString() : s.toPlainString();
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < n; k++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    static String sha256(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            StringBuilder sb = new StringBuilder();
            for (byte x : md.digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
    //endregion

    //region tokens
    /** Issues an access token (and its refresh token) for a profile; the RetrievedData keys of a login. */
    JsonObject issueToken(int profileID, Integer userID) {
        long nowMs = System.currentTimeMillis();
        String access = randomHex(24);
        String refresh = randomHex(24);
        JsonObject session = new JsonObject();
        session.addProperty("ProfileID", profileID);
        if (userID != null) session.addProperty("UserID", userID);
        session.addProperty("Expires", nowMs + TOKEN_TTL_SECONDS * 1000);
        tokens.put(access, session);
        refreshTokens.put(refresh, profileID);
        JsonObject t = new JsonObject();
        t.addProperty("AccessToken", access);
        t.addProperty("RefreshToken", refresh);
        t.addProperty("TokenType", "bearer");
        t.addProperty("IssuedUtc", iso(nowMs) + "Z");
        t.addProperty("ExpiresUtc", iso(nowMs + TOKEN_TTL_SECONDS * 1000) + "Z");
        t.addProperty("AccessTokenTTL", (double) TOKEN_TTL_SECONDS);
        t.addProperty("RefreshTokenTTL", (double) TOKEN_TTL_SECONDS * 30);
        return t;
    }

    /** The session of a valid, unexpired access token, or null. */
    JsonObject session(String accessToken) {
        if (accessToken == null) return null;
        JsonObject s = tokens.get(accessToken);
        if (s == null) return null;
        if (s.get("Expires").getAsLong() < System.currentTimeMillis()) {
            tokens.remove(accessToken);
            return null;
        }
        return s;
    }
    //endregion

    //region wallets
    JsonObject openWallet(int walletID, Integer profileID, String name, int typeID) {
        JsonObject w = new JsonObject();
        w.addProperty("WalletID", String.valueOf(walletID));
        w.addProperty("Description", name);
        w.addProperty("Name", name);
        if (profileID == null) w.add("ProfileID", JsonNull.INSTANCE);
        else w.addProperty("ProfileID", String.valueOf(profileID));
        w.addProperty("TypeID", typeID);
        w.addProperty("WalletGUID", randomHex(16));
        w.addProperty("WalletReference", "W" + walletID);
        wallets.put(walletID, w);
        balances.put(walletID, BigDecimal.ZERO);
        return w;
    }

    JsonObject newProfileWallet(int profileID, String name) {
        return openWallet(nextWalletID++, profileID, name, 1);
    }

    /** The wallet as the app reads it, with its current balance. */
    JsonObject walletView(int walletID) {
        JsonObject w = wallets.get(walletID);
        if (w == null) return null;
        JsonObject c = w.deepCopy();
        c.addProperty("CurrentBalance", money(balances.get(walletID)));
        return c;
    }

    Integer walletOfProfile(int profileID) {
        for (Map.Entry<Integer, JsonObject> e : wallets.entrySet()) {
            if (String.valueOf(profileID).equals(s(e.getValue(), "ProfileID")) && i(e.getValue(), "TypeID") == 1)
                return e.getKey();
        }
        return null;
    }

    /**
     * Moves an amount from one wallet to another (either may be null: coins entering from a
     * payment or leaving to nobody), writing one transaction per wallet touched. Refuses with
     * {@link #INSUFFICIENT_BALANCE} when the payer lacks the coins.
     */
    String transfer(Integer from, Integer to, BigDecimal amount, int type, String description, String reference) {
        if (amount.signum() < 0) throw new Refusal("Amount must not be negative");
        if (from != null && !wallets.containsKey(from)) throw new Refusal("Wallet " + from + " not found");
        if (to != null && !wallets.containsKey(to)) throw new Refusal("Wallet " + to + " not found");
        if (from != null && balances.get(from).compareTo(amount) < 0) throw new Refusal(INSUFFICIENT_BALANCE);
        String transactionID = String.valueOf(nextTransactionID++);
        if (from != null) {
            balances.put(from, balances.get(from).subtract(amount));
            transactions.add(transaction(transactionID, from, amount.negate(), type, description, reference));
        }
        if (to != null) {
            balances.put(to, balances.get(to).add(amount));
            transactions.add(transaction(transactionID, to, amount, type, description, reference));
        }
        return transactionID;
    }

    private JsonObject transaction(String id, int walletID, BigDecimal amount, int type, String description, String reference) {
        JsonObject t = new JsonObject();
        t.addProperty("TransactionID", id);
        t.addProperty("WalletID", String.valueOf(walletID));
        t.addProperty("ProfileID", s(wallets.get(walletID), "ProfileID"));
        t.addProperty("Amount", amount.doubleValue());
        t.addProperty("BalanceAfter", balances.get(walletID).doubleValue());
        t.addProperty("Description", description);
        t.addProperty("TransactionDate", now());
        t.addProperty("TransactionTypeId", type);
        t.addProperty("Reference", reference);
        return t;
    }

    /** Credits a promotion to a profile's wallet and records it as one of its free items. */
    void grantPromotion(int profileID, String trigger) {
        for (JsonElement e : array(data, "Promotions")) {
            JsonObject p = e.getAsJsonObject();
            if (!trigger.equalsIgnoreCase(s(p, "Trigger"))) continue;
            Integer wallet = walletOfProfile(profileID);
            if (wallet == null) continue;
            BigDecimal amount = dec(p, "RewardAmount");
            transfer(null, wallet, amount, 2, s(p, "Name"), "PROMO-" + i(p, "PromotionID"));
            long validUntil = System.currentTimeMillis() + i(p, "RewardValidityDays") * 86400000L;
            JsonObject reward = new JsonObject();
            reward.addProperty("PromotionID", i(p, "PromotionID"));
            reward.addProperty("RewardID", nextRewardID++);
            reward.addProperty("ContextID", i(p, "ContextID"));
            reward.addProperty("ProfileID", profileID);
            reward.addProperty("Name", s(p, "Name"));
            reward.addProperty("IsContext", false);
            reward.addProperty("RewardAmount", amount.doubleValue());
            reward.addProperty("RewardValidity", iso(validUntil).substring(0, 10));
            reward.addProperty("CreatedOn", now());
            reward.addProperty("ModifiedOn", now());
            rewards.add(reward);
        }
    }
    //endregion

    //region users and codes
    static String norm(String identifier) {
        return identifier == null ? "" : identifier.trim().toLowerCase(Locale.ROOT);
    }

    /** The forms a user's mobile may be written in: "3123456", "9613123456", "+9613123456", "009613123456". */
    static Set<String> mobileForms(String mobile, String countryCode) {
        Set<String> forms = new LinkedHashSet<>();
        if (mobile == null || mobile.trim().isEmpty()) return forms;
        String m = mobile.trim().replace(" ", "");
        forms.add(m);
        String cc = countryCode == null ? "" : countryCode.trim().replace("+", "");
        if (!cc.isEmpty()) {
            String local = m.startsWith("0") ? m.substring(1) : m;
            forms.add(cc + local);
            forms.add("+" + cc + local);
            forms.add("00" + cc + local);
        }
        return forms;
    }

    /**
     * The user whose e-mail or mobile (in any form) is the identifier, or whose profile verified it
     * later (profile screen); null if none.
     */
    JsonObject userByIdentifier(String identifier) {
        String id = norm(identifier).replace(" ", "");
        if (id.isEmpty()) return null;
        for (JsonObject u : users.values()) {
            JsonObject p = profiles.get(i(u, "ProfileID"));
            if (id.equals(norm(s(u, "Email"))) || bool(p, "IsEmailVerified") && id.equals(norm(s(p, "Email")))) return u;
            if (mobileForms(s(u, "Mobile"), s(u, "MobileCountryCode")).contains(id)
                    || bool(p, "IsMobileVerified") && mobileForms(s(p, "Mobile"), s(p, "MobileCountryCode")).contains(id)) return u;
        }
        return null;
    }

    /** Makes a new code for the identifier and delivers it (to {@link #deliveredCodes}). */
    String sendCode(String purpose, String identifier) {
        String code = randomDigits(6);
        pendingCodes.put(purpose + ":" + norm(identifier), code);
        deliveredCodes.put(norm(identifier), code);
        return code;
    }

    /** True, and the code is used up, when it is the one last sent for that purpose and identifier. */
    boolean useCode(String purpose, String identifier, String code) {
        String key = purpose + ":" + norm(identifier);
        String expected = pendingCodes.get(key);
        if (expected == null || code == null || !expected.equals(code.trim())) return false;
        pendingCodes.remove(key);
        return true;
    }

    static String hashPassword(String salt, String password) {
        return sha256(salt + ":" + password);
    }
    //endregion

    //region catalogue shapes
    int likeCount(String kind, int id) {
        int n = 0;
        for (Map.Entry<String, Set<Integer>> e : likes.entrySet()) {
            if (e.getKey().startsWith(kind + ":") && e.getValue().contains(id)) n++;
        }
        return n;
    }

    Set<Integer> likesOf(String kind, String profileID) {
        String key = kind + ":" + profileID;
        Set<Integer> set = likes.get(key);
        if (set == null) {
            set = new LinkedHashSet<>();
            likes.put(key, set);
        }
        return set;
    }

    JsonObject artistView(int id) {
        JsonObject a = artists.get(id);
        if (a == null) return null;
        JsonObject c = a.deepCopy();
        c.addProperty("FollowersCount", likeCount("Artist", id));
        c.addProperty("LikesCount", likeCount("Artist", id));
        return c;
    }

    JsonObject albumView(int id, boolean withArtist) {
        JsonObject a = albums.get(id);
        if (a == null) return null;
        JsonObject c = a.deepCopy();
        c.addProperty("LikesCount", likeCount("Album", id));
        if (withArtist) c.add("Artist", nullable(artistView(i(a, "ArtistID"))));
        return c;
    }

    JsonObject songView(int id) {
        JsonObject s = songs.get(id);
        if (s == null) return null;
        JsonObject c = s.deepCopy();
        c.addProperty("LikesCount", likeCount("Song", id));
        c.add("Artist", nullable(artistView(i(s, "ArtistID"))));
        c.add("Album", nullable(albumView(i(s, "AlbumID"), false)));
        return c;
    }

    static JsonElement nullable(JsonObject o) {
        return o == null ? JsonNull.INSTANCE : o;
    }

    /** A channel or playlist as the PlayList model reads it (no internal keys, live counts). */
    JsonObject listView(int listID) {
        JsonObject l = lists.get(listID);
        if (l == null) return null;
        JsonObject c = copyWithout(l, "Items", "SongIDs", "Samples", "CategoryID", "ImageURL");
        c.addProperty("FollowersCount", likeCount("Playlist", listID));
        c.addProperty("LikesCount", likeCount("Playlist", listID));
        JsonArray songsOut = new JsonArray();
        for (JsonElement e : array(l, "SongIDs")) {
            JsonObject song = songView(e.getAsInt());
            if (song != null) songsOut.add(song);
        }
        c.add("Songs", songsOut);
        return c;
    }

    /** A channel's items with their price in that channel, each with its children. */
    JsonArray itemsOf(int listID) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array(lists.get(listID), "Items")) {
            JsonObject ref = e.getAsJsonObject();
            JsonObject item = items.get(i(ref, "ItemID"));
            if (item == null) continue;
            JsonObject c = copyWithout(item, "Children");
            c.addProperty("ListItemPrice", dec(ref, "ListItemPrice").doubleValue());
            JsonArray children = new JsonArray();
            for (JsonElement ce : array(item, "Children")) {
                JsonObject child = items.get(ce.getAsInt());
                if (child == null) continue;
                JsonObject cc = child.deepCopy();
                cc.addProperty("ListItemPrice", dec(child, "RecommendedPrice").doubleValue());
                children.add(cc);
            }
            c.add("Children", children);
            out.add(c);
        }
        return out;
    }

    /**
     * The price of an item in a channel: the channel's price for one of its items, a child's own
     * price for a child of one of them; null when the channel does not offer it.
     */
    BigDecimal priceIn(int listID, int itemID) {
        for (JsonElement e : array(lists.get(listID), "Items")) {
            JsonObject ref = e.getAsJsonObject();
            if (i(ref, "ItemID") == itemID) return dec(ref, "ListItemPrice");
            JsonObject parent = items.get(i(ref, "ItemID"));
            for (JsonElement ce : array(parent, "Children")) {
                if (ce.getAsInt() == itemID) return dec(items.get(itemID), "RecommendedPrice");
            }
        }
        return null;
    }

    JsonObject subscription(String profileID, int listID) {
        JsonObject sub = subscriptions.get(profileID + ":" + listID);
        if (sub == null) return null;
        if (has(sub, "ExpiresOn") && s(sub, "ExpiresOn").compareTo(now()) < 0) return null;
        return sub;
    }
    //endregion

    /** A business refusal: answered as Status 0 with its message. */
    static class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }
}
