package com.selnenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's servers (catalogue, profile, wallet and payment, push, static feeds),
 * served on loopback by the JDK's HTTP server. Every host the app names is expected to point at
 * {@link #baseUrl()}; requests are routed by path only, with or without the /api/v1 or /api/v2
 * prefix. Catalogue content comes from {@link #DATA_FILE} (relative to the project directory);
 * everything else lives in memory for the life of the instance.
 *
 * <p>Tests start one with {@link #start(int)} and use the in-process methods below for what the
 * app cannot reach: the verification codes "delivered" to a mobile or e-mail, marking a payment
 * paid, approving a moderated message.
 */
public class BackendStub {

    public static final int DEFAULT_PORT = 18765;
    public static final String DATA_FILE = "stubs/backend/catalogue.json";

    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    private final Store store;
    private final CatalogueRoutes catalogue;
    private final ChannelRoutes channels;
    private final ProfileRoutes profiles;
    private final WalletRoutes wallets;
    private final PushRoutes push;
    private final List<String> requestLog = Collections.synchronizedList(new ArrayList<String>());

    //region lifecycle
    private BackendStub(HttpServer server) throws IOException {
        this.server = server;
        this.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        File data = new File(DATA_FILE);
        if (!data.isFile()) throw new IOException("Backend data file not found: " + data.getAbsolutePath());
        this.store = new Store(data, baseUrl);
        this.catalogue = new CatalogueRoutes(store);
        this.channels = new ChannelRoutes(store, new Oracle(store.data));
        this.profiles = new ProfileRoutes(store);
        this.wallets = new WalletRoutes(store);
        this.push = new PushRoutes(store);
        this.executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::serve);
    }

    /** Starts a backend on 127.0.0.1 at the port (0 = any free port). */
    public static BackendStub start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        BackendStub stub = new BackendStub(server);
        server.start();
        return stub;
    }

    /** "http://127.0.0.1:&lt;port&gt;", without a trailing slash. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Runs the backend on {@link #DEFAULT_PORT} (or the port given) until the process ends. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        BackendStub stub = start(port);
        System.out.println("Backend stand-in listening on " + stub.baseUrl());
    }
    //endregion

    //region serving
    private void serve(HttpExchange exchange) throws IOException {
        long started = System.currentTimeMillis();
        Reply reply;
        try {
            StubRequest request = new StubRequest(exchange);
            requestLog.add(request.method + " " + request.path());
            synchronized (store) {
                try {
                    reply = route(request);
                } catch (Store.Refusal e) {
                    reply = Reply.fail(e.getMessage());
                }
            }
            if (reply == null) reply = Reply.http(404, "No route for " + request.method + " " + request.path());
        } catch (Exception e) {
            reply = Reply.http(500, String.valueOf(e));
        }
        JsonObject o = reply.json != null && reply.json.isJsonObject() ? reply.json.getAsJsonObject() : null;
        if (o != null && o.has("RequestTime") && o.has("ErrorMessage")) {
            o.addProperty("RequestTime", (int) (System.currentTimeMillis() - started));
        }
        byte[] body = reply.body();
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Reply route(StubRequest r) {
        Reply reply = push.handle(r);
        if (reply == null) reply = catalogue.handle(r);
        if (reply == null) reply = channels.handle(r);
        if (reply == null) reply = wallets.handle(r);
        if (reply == null) reply = profiles.handle(r);
        return reply;
    }
    //endregion

    //region in-process calls for tests (no route reaches these)
    /** The last code sent to that mobile number or e-mail address (registration, resend, update, password reset); null if none. */
    public String lastVerificationCode(String emailOrMobile) {
        synchronized (store) {
            String code = store.deliveredCodes.get(Store.norm(emailOrMobile));
            if (code != null) return code;
            JsonObject user = store.userByIdentifier(emailOrMobile);
            if (user == null) return null;
            for (String form : Store.mobileForms(Store.s(user, "Mobile"), Store.s(user, "MobileCountryCode"))) {
                if (store.deliveredCodes.containsKey(form)) return store.deliveredCodes.get(form);
            }
            return store.deliveredCodes.get(Store.norm(Store.s(user, "Email")));
        }
    }

    /** Marks a prepared payment (its Reference) as paid by the gateway; validate or recharge then credit it. */
    public void markPaid(String paymentReference) {
        synchronized (store) {
            JsonObject p = store.payments.get(paymentReference);
            if (p == null) throw new IllegalArgumentException("Unknown payment " + paymentReference);
            p.addProperty("Paid", true);
        }
    }

    /** The Reference of the newest payment a profile prepared, or null. */
    public String lastPaymentReference(int profileID) {
        synchronized (store) {
            String last = null;
            for (JsonObject p : store.payments.values()) if (Store.i(p, "ProfileID") == profileID) last = Store.s(p, "Reference");
            return last;
        }
    }

    /** The coin balance of a profile's wallet (0 when it has none). */
    public double walletBalance(int profileID) {
        synchronized (store) {
            Integer w = store.walletOfProfile(profileID);
            return w == null ? 0 : store.balances.get(w).doubleValue();
        }
    }

    /** Publishes a message that waits for moderation (StatusID 1 → 2). */
    public void approveMessage(int messageID) {
        setMessageStatus(messageID, ChannelRoutes.STATUS_PUBLISHED);
    }

    /** Rejects a message that waits for moderation (StatusID 3); only its sender still sees it. */
    public void rejectMessage(int messageID) {
        setMessageStatus(messageID, 3);
    }

    private void setMessageStatus(int messageID, int status) {
        synchronized (store) {
            for (JsonObject m : store.messages) {
                if (Store.i(m, "MessageID") == messageID) {
                    m.addProperty("StatusID", status);
                    m.addProperty("ModifiedOn", Store.now());
                    return;
                }
            }
            throw new IllegalArgumentException("Unknown message " + messageID);
        }
    }

    /** Copies of a channel's messages, oldest first. */
    public JsonArray messages(int listID) {
        synchronized (store) {
            JsonArray out = new JsonArray();
            for (JsonObject m : store.messages) if (Store.i(m, "ListID") == listID) out.add(m.deepCopy());
            return out;
        }
    }

    /** A copy of a stored profile, or null. */
    public JsonObject profile(int profileID) {
        synchronized (store) {
            JsonObject p = store.profiles.get(profileID);
            return p == null ? null : p.deepCopy();
        }
    }

    /** The IDs a profile likes or follows, of a kind: "Song", "Album", "Artist" or "Playlist". */
    public java.util.Set<Integer> likes(String kind, int profileID) {
        synchronized (store) {
            return new java.util.TreeSet<>(store.likesOf(kind, String.valueOf(profileID)));
        }
    }

    /** Copies of the playlists users created (ListID, Title, ProfileID, SongIDs, ...). */
    public JsonArray userPlaylists() {
        synchronized (store) {
            JsonArray out = new JsonArray();
            for (JsonObject p : store.userPlaylists.values()) out.add(p.deepCopy());
            return out;
        }
    }

    /** Copies of the push registrations (RegistrationGuid, DeviceToken, DeviceUdid, Settings, ...). */
    public JsonArray pushRegistrations() {
        synchronized (store) {
            JsonArray out = new JsonArray();
            for (JsonObject r : store.pushRegistrations.values()) out.add(r.deepCopy());
            return out;
        }
    }

    /** Copies of the push user infos sent (UserGuid, UserInfo). */
    public JsonArray pushUserInfo() {
        synchronized (store) {
            JsonArray out = new JsonArray();
            for (JsonObject u : store.pushUserInfo) out.add(u.deepCopy());
            return out;
        }
    }

    /** Copies of the push statuses reported (received, clicked, ...). */
    public JsonArray pushStatuses() {
        synchronized (store) {
            JsonArray out = new JsonArray();
            for (JsonObject s : store.pushStatuses) out.add(s.deepCopy());
            return out;
        }
    }

    /** Copies of the referrals stored (ReferrerProfileID, Email, Mobile, Rewarded). */
    public JsonArray referrals() {
        synchronized (store) {
            JsonArray out = new JsonArray();
            for (JsonObject r : store.referrals) out.add(r.deepCopy());
            return out;
        }
    }

    /** Makes every access token issued so far expired, so Bearer-checked routes answer 401. */
    public void expireAccessTokens() {
        synchronized (store) {
            store.tokens.clear();
        }
    }

    /** "METHOD /path" of every request served so far (path without the /api/vN prefix). */
    public List<String> requests() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }
    //endregion
}
