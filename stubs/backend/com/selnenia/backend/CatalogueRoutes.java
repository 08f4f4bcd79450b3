/*
 * Answers the catalogue-side routes from the shared Store: handle tests each method and path
 * pattern in turn and returns null when none matches, so the caller can try the next group of
 * routes. Most routes only read the Store and assemble JSON from its views or from deep copies.
 * The like and follow routes change a profile's set in likesOf, and playlist creation adds to
 * userPlaylists and advances nextPlaylistID. Paged results go through page(), where a size of 10
 * and page 2 give elements 10 to 19. The home-screen catalogue and the country list first check
 * the Bearer token against st.session and answer 401 without a session.
 */
package com.selnenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Music catalogue routes (catalogues, categories, collections, playlists, songs, albums,
 * artists, banners, free search, likes and follows per profile, user playlists), the home
 * screen's lazy catalogue (Bearer token checked) and the static feeds (countries and their flags,
 * operators, live stream). Paged routes end in {size}/{page}: page 1 is the first, a size of 0
 * means everything.
 */
class CatalogueRoutes {

    private final Store st;

    CatalogueRoutes(Store store) {
        this.st = store;
    }

    Reply handle(StubRequest r) {
        //region catalogue structure
        if (r.is("GET", "Catalog/All")) {
            JsonArray out = new JsonArray();
            for (JsonObject c : st.catalogs.values()) {
                JsonObject v = c.deepCopy();
                v.add("Categories", categoriesOf(Store.i(c, "CatalogID")));
                out.add(v);
            }
            return Reply.ok(out, "");
        }
        if (r.is("GET", "Catalog/Category/All/ByCatalogID/*")) {
            return Reply.ok(categoriesOf(Store.toInt(r.arg(0))), "");
        }
        if (r.is("GET", "Catalog/Collection/ByCategoryID/*")) {
            int categoryID = Store.toInt(r.arg(0));
            JsonArray out = new JsonArray();
            for (JsonObject c : st.collections.values()) {
                if (Store.i(c, "CategoryID") == categoryID && Store.i(c, "ParentCollectionID") == 0)
                    out.add(collectionView(c));
            }
            return Reply.ok(out, "");
        }
        if (r.is("GET", "Catalog/Collection/Section/*")) {
            return sections(Store.toInt(r.arg(0)));
        }
        if (r.is("GET", "Catalog/c1/List/ByCategoryID/*/*/*")) {
            int categoryID = Store.toInt(r.arg(0));
            JsonArray out = new JsonArray();
            for (JsonObject l : st.lists.values()) {
                if (Store.i(l, "CategoryID") == categoryID) out.add(st.listView(Store.i(l, "ListID")));
            }
            return Reply.ok(page(out, r.arg(1), r.arg(2)), "");
        }
        //endregion

        //region songs, albums, artists
        if (r.is("GET", "Catalog/c2/Song/*")) {
            JsonObject song = st.songView(Store.toInt(r.arg(0)));
            return song == null ? Reply.fail("Song " + r.arg(0) + " not found") : Reply.ok(song, "");
        }
        if (r.is("GET", "Catalog/c2/Lists/All/*")) {
            JsonObject list = st.lists.get(Store.toInt(r.arg(0)));
            if (list == null) return Reply.fail("Playlist " + r.arg(0) + " not found");
            return Reply.ok(songsOf(Store.array(list, "SongIDs")), "");
        }
        if (r.is("GET", "Catalog/c2/UserProfile/Song/Playlist/*/*/*")) {
            int id = Store.toInt(r.arg(0));
            JsonObject own = st.userPlaylists.get(id);
            JsonObject list = own != null ? own : st.lists.get(id);
            if (list == null) return Reply.fail("Playlist " + r.arg(0) + " not found");
            JsonObject out = new JsonObject();
            out.add("Song", page(songsOf(Store.array(list, "SongIDs")), r.arg(1), r.arg(2)));
            return Reply.ok(out, "");
        }
        if (r.is("GET", "Catalog/c2/Artist/LatestReleases/*")) {
            int artistID = Store.toInt(r.arg(0));
            List<JsonObject> own = new ArrayList<>();
            for (JsonObject s : st.songs.values()) if (Store.i(s, "ArtistID") == artistID) own.add(s);
            own.sort(Comparator.comparing((JsonObject s) -> String.valueOf(Store.s(s, "ReleaseDate"))).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject s : own) out.add(st.songView(Store.i(s, "SongID")));
            return Reply.ok(page(out, "10", "1"), "");
        }
        if (r.is("GET", "Catalog/c2/Album/Details/*")) {
            int albumID = Store.toInt(r.arg(0));
            JsonObject album = st.albums.get(albumID);
            if (album == null) return Reply.fail("Album " + r.arg(0) + " not found");
            List<JsonObject> own = new ArrayList<>();
            for (JsonObject s : st.songs.values()) if (Store.i(s, "AlbumID") == albumID) own.add(s);
            own.sort(Comparator.comparingInt((JsonObject s) -> Store.i(s, "TrackNumber")));
            JsonArray songs = new JsonArray();
            for (JsonObject s : own) songs.add(st.songView(Store.i(s, "SongID")));
            JsonObject out = new JsonObject();
            out.add("Songs", songs);
            out.add("Artist", Store.nullable(st.artistView(Store.i(album, "ArtistID"))));
            out.add("Album", st.albumView(albumID, false));
            return Reply.ok(out, "");
        }
        if (r.is("GET", "Catalog/c2/Artist/Albums/*/*/*")) {
            int artistID = Store.toInt(r.arg(0));
            JsonObject artist = st.artistView(artistID);
            if (artist == null) return Reply.fail("Artist " + r.arg(0) + " not found");
            JsonArray albums = new JsonArray();
            for (JsonObject a : st.albums.values())
                if (Store.i(a, "ArtistID") == artistID) albums.add(st.albumView(Store.i(a, "AlbumID"), true));
            List<JsonObject> own = new ArrayList<>();
            for (JsonObject s : st.songs.values()) if (Store.i(s, "ArtistID") == artistID) own.add(s);
            own.sort(Comparator.comparingInt((JsonObject s) -> Store.i(s, "PlaysCount")).reversed());
            JsonArray songs = new JsonArray();
            for (JsonObject s : own) songs.add(st.songView(Store.i(s, "SongID")));
            JsonObject out = new JsonObject();
            out.add("Artists", artist);
            out.add("Artist", artist);
            out.add("Albums", page(albums, r.arg(1), r.arg(2)));
            out.add("Songs", page(songs, r.arg(1), r.arg(2)));
            return Reply.ok(out, "");
        }
        //endregion

        //region likes, follows, user playlists
        if (r.is("POST", "Catalog/c2/UserProfile/Playlist/Follow")) return like(r, "Playlist", "ListID", "Follow");
        if (r.is("POST", "Catalog/c2/UserProfile/Song/Like")) return like(r, "Song", "SongID", "Like");
        if (r.is("POST", "Catalog/c2/UserProfile/Artist/Follow")) return like(r, "Artist", "ArtistID", "Follow");
        if (r.is("POST", "Catalog/c2/UserProfile/Album/Like")) return like(r, "Album", "AlbumID", "Like");
        if (r.is("POST", "Catalog/c2/UserProfile/Playlist")) return createPlaylist(r);
        //endregion

        if (r.is("GET", "Catalog/c2/Banner/All")) return banners();
        if (r.is("GET", "Catalog/FreeSearch/*/*/*")) return search(r.arg(0), r.arg(1), r.arg(2));

        //region home screen and static feeds
        if (r.is("GET", "Catalog/Data/*/*/*")) {
            if (st.session(r.bearer()) == null) return Reply.http(401, "Missing or expired access token");
            return lazyCatalogs(r.arg(0), Store.toInt(r.arg(1)), Store.toInt(r.arg(2)));
        }
        if (r.is("GET", "Profile/Countries")) {
            if (st.session(r.bearer()) == null) return Reply.http(401, "Missing or expired access token");
            return Reply.ok(Store.array(st.data, "Countries").deepCopy(), "");
        }
        if (r.is("GET", "Flags/*") && r.arg(0).endsWith(".png")) return Reply.file(st.placeholder, "image/png");
        if (r.is("GET", "helper.json") || r.is("GET", "MncMcc.json")) {
            return Reply.json(Store.object(st.data, "Operators").deepCopy());
        }
        if (r.is("GET", "Live.json") || r.is("GET", "ShababtvLIVE.json")) {
            return Reply.json(Store.object(st.data, "LiveStream").deepCopy());
        }
        //endregion
        return null;
    }

    //region helpers
    private JsonArray categoriesOf(int catalogID) {
        JsonArray out = new JsonArray();
        for (JsonObject c : st.categories.values()) {
            if (Store.i(c, "CatalogID") == catalogID) out.add(c.deepCopy());
        }
        return out;
    }

    private static JsonObject collectionView(JsonObject c) {
        return Store.copyWithout(c, "ListIDs");
    }

    private Reply sections(int collectionID) {
        JsonObject collection = st.collections.get(collectionID);
        if (collection == null) return Reply.fail("Collection " + collectionID + " not found");
        JsonArray out = new JsonArray();
        if (Store.array(collection, "ListIDs").size() > 0) {
            JsonObject own = new JsonObject();
            own.add("Key", JsonNull.INSTANCE);
            own.add("Value", listsOf(collection));
            out.add(own);
        }
        for (JsonObject child : st.collections.values()) {
            if (Store.i(child, "ParentCollectionID") != collectionID) continue;
            JsonObject section = new JsonObject();
            section.add("Key", collectionView(child));
            section.add("Value", listsOf(child));
            out.add(section);
        }
        return Reply.ok(out, "");
    }

    private JsonArray listsOf(JsonObject collection) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Store.array(collection, "ListIDs")) {
            JsonObject l = st.listView(e.getAsInt());
            if (l != null) out.add(l);
        }
        return out;
    }

    private JsonArray songsOf(JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement e : ids) {
            JsonObject s = st.songView(e.getAsInt());
            if (s != null) out.add(s);
        }
        return out;
    }

    /** Page {page} (from 1) of {size} elements; a size of 0 or less gives everything. */
    static JsonArray page(JsonArray all, String size, String page) {
        int n = Store.toInt(size);
        int p = Math.max(1, Store.toInt(page));
        if (n <= 0) return all;
        JsonArray out = new JsonArray();
        for (int k = (p - 1) * n; k < all.size() && k < p * n; k++) out.add(all.get(k));
        return out;
    }

    private Reply like(StubRequest r, String kind, String idKey, String flagKey) {
        JsonObject b = r.body();
        String profileID = Store.s(b, "ProfileID");
        int id = Store.i(b, idKey);
        boolean on = Store.bool(b, flagKey);
        if (profileID == null || !st.profiles.containsKey(Store.toInt(profileID)))
            return Reply.fail("Profile " + profileID + " not found");
        boolean exists = kind.equals("Playlist") ? st.lists.containsKey(id) || st.userPlaylists.containsKey(id)
                : kind.equals("Song") ? st.songs.containsKey(id)
                : kind.equals("Artist") ? st.artists.containsKey(id) : st.albums.containsKey(id);
        if (!exists) return Reply.fail(kind + " " + id + " not found");
        Set<Integer> set = st.likesOf(kind, String.valueOf(Store.toInt(profileID)));
        if (on) set.add(id);
        else set.remove(id);
        JsonObject out = new JsonObject();
        out.addProperty(idKey, id);
        out.addProperty(flagKey, on);
        out.addProperty("Count", st.likeCount(kind, id));
        return Reply.ok(out, "");
    }

    private Reply createPlaylist(StubRequest r) {
        JsonObject p = Store.object(r.body(), "Playlist");
        if (p == null) return Reply.fail("Playlist is required");
        String title = Store.any(p, "Title", "Name");
        if (title == null || title.trim().isEmpty()) return Reply.fail("A playlist needs a title");
        JsonArray songIDs = new JsonArray();
        for (Map.Entry<String, JsonElement> e : p.entrySet()) {
            if (e.getKey().toLowerCase(Locale.ROOT).startsWith("song") && e.getValue().isJsonArray()) {
                for (JsonElement s : e.getValue().getAsJsonArray()) {
                    int id = s.isJsonPrimitive() ? Store.toInt(s.getAsString()) : Store.i(s.getAsJsonObject(), "SongID");
                    if (!st.songs.containsKey(id)) return Reply.fail("Song " + id + " not found");
                    songIDs.add(id);
                }
            }
        }
        int id = st.nextPlaylistID++;
        JsonObject list = new JsonObject();
        list.addProperty("ProfilePlaylistID", id);
        list.addProperty("ListID", id);
        list.addProperty("HashID", st.randomHex(4).toUpperCase(Locale.ROOT));
        JsonObject t = new JsonObject();
        t.addProperty("en", title);
        list.add("Title", t);
        list.addProperty("Description", Store.any(p, "Description"));
        String owner = Store.any(p, "ProfileID", "ID");
        list.addProperty("ProfileID", Store.toInt(owner));
        list.add("SongIDs", songIDs);
        st.userPlaylists.put(id, list);
        JsonObject out = new JsonObject();
        out.addProperty("HashID", Store.s(list, "HashID"));
        out.addProperty("ProfilePlaylistID", id);
        return Reply.ok(out, "Playlist created");
    }

    /** Published banners grouped by their type, in the BannersMainModel shape (no ResponseTemplate). */
    private Reply banners() {
        String now = Store.now();
        JsonArray types = new JsonArray();
        List<String> typeNames = new ArrayList<>();
        List<JsonObject> published = new ArrayList<>();
        for (JsonElement e : Store.array(st.data, "Banners")) {
            JsonObject b = e.getAsJsonObject();
            if (Store.has(b, "PublishDate") && Store.s(b, "PublishDate").compareTo(now) > 0) continue;
            if (Store.has(b, "UnPublishDate") && Store.s(b, "UnPublishDate").compareTo(now) < 0) continue;
            published.add(b);
            if (!typeNames.contains(Store.s(b, "Type"))) typeNames.add(Store.s(b, "Type"));
        }
        published.sort(Comparator.comparingInt((JsonObject b) -> Store.i(b, "SortOrder")));
        for (String name : typeNames) {
            JsonArray list = new JsonArray();
            for (JsonObject b : published) if (name.equals(Store.s(b, "Type"))) list.add(b.deepCopy());
            JsonObject type = new JsonObject();
            type.addProperty("TypeName", name);
            type.add("Banners", list);
            types.add(type);
        }
        JsonObject retrieved = new JsonObject();
        retrieved.add("Types", types);
        JsonArray all = new JsonArray();
        all.add(retrieved);
        JsonObject data = new JsonObject();
        data.addProperty("Status", 1);
        data.add("ErrorMessage", JsonNull.INSTANCE);
        data.addProperty("TotalRecord", published.size());
        data.addProperty("RequestTime", 0.0);
        data.add("RetrievedData", all);
        JsonObject o = new JsonObject();
        o.addProperty("Status", 1);
        o.add("Data", data);
        return Reply.json(o);
    }

    /** Title search over songs, artists, albums, playlists (music catalogue), collections and channels. */
    private Reply search(String key, String size, String page) {
        String k = key.trim().toLowerCase(Locale.ROOT);
        if (k.isEmpty()) return Reply.fail("Nothing to search for");
        JsonArray songs = new JsonArray();
        JsonArray artists = new JsonArray();
        JsonArray albums = new JsonArray();
        JsonArray playlists = new JsonArray();
        JsonArray collections = new JsonArray();
        JsonArray channels = new JsonArray();
        for (JsonObject s : st.songs.values()) if (matches(s, k)) songs.add(st.songView(Store.i(s, "SongID")));
        for (JsonObject a : st.artists.values()) if (matches(a, k)) artists.add(st.artistView(Store.i(a, "ArtistID")));
        for (JsonObject a : st.albums.values()) if (matches(a, k)) albums.add(st.albumView(Store.i(a, "AlbumID"), true));
        for (JsonObject c : st.collections.values()) if (matches(c, k)) collections.add(collectionView(c));
        for (JsonObject l : st.lists.values()) {
            if (!matches(l, k)) continue;
            JsonObject v = st.listView(Store.i(l, "ListID"));
            if (Store.i(l, "CatalogID") == 1) playlists.add(v);
            else channels.add(v);
        }
        JsonObject out = new JsonObject();
        out.add("Songs", page(songs, size, page));
        out.add("Artists", page(artists, size, page));
        out.add("Albums", page(albums, size, page));
        out.add("Lists", page(playlists, size, page));
        out.add("Collections", page(collections, size, page));
        out.add("Providers", new JsonArray());
        out.add("Channels", page(channels, size, page));
        return Reply.ok(out, "");
    }

    private static boolean matches(JsonObject o, String key) {
        JsonElement title = o.get("Title");
        List<String> texts = new ArrayList<>();
        if (title != null && title.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : title.getAsJsonObject().entrySet()) texts.add(e.getValue().getAsString());
        } else if (title != null && title.isJsonPrimitive()) {
            texts.add(title.getAsString());
        }
        if (Store.has(o, "TrimmedTitle")) texts.add(Store.s(o, "TrimmedTitle"));
        for (String t : texts) if (t.toLowerCase(Locale.ROOT).contains(key)) return true;
        return false;
    }

    /**
     * The home screen's catalogue: catalogue 0 lists every catalogue without its categories;
     * a catalogue id gives that catalogue with its categories, each with at most {perCategory}
     * lists or collections, texts in the language asked.
     */
    private Reply lazyCatalogs(String lang, int catalogID, int perCategory) {
        JsonArray explore = new JsonArray();
        for (JsonObject c : st.catalogs.values()) {
            int id = Store.i(c, "CatalogID");
            if (catalogID != 0 && id != catalogID) continue;
            JsonObject lazy = new JsonObject();
            lazy.addProperty("CatalogID", id);
            lazy.addProperty("Name", Store.loc(c.get("Name"), lang));
            if (catalogID == 0) {
                lazy.add("Categories", JsonNull.INSTANCE);
            } else {
                JsonArray cats = new JsonArray();
                for (JsonObject cat : st.categories.values()) {
                    if (Store.i(cat, "CatalogID") == id) cats.add(lazyCategory(cat, lang, perCategory));
                }
                lazy.add("Categories", cats);
            }
            explore.add(lazy);
        }
        if (catalogID != 0 && explore.size() == 0) return Reply.fail("Catalogue " + catalogID + " not found");
        JsonObject retrieved = new JsonObject();
        retrieved.add("Explore", explore);
        retrieved.addProperty("CheckSum", Store.sha256(explore.toString()));
        JsonObject data = new JsonObject();
        data.addProperty("Status", 1);
        data.add("ErrorMessage", JsonNull.INSTANCE);
        data.addProperty("TotalRecord", explore.size());
        data.addProperty("RequestTime", 0.0);
        data.add("RetrievedData", retrieved);
        JsonObject o = new JsonObject();
        o.addProperty("Status", 1);
        o.add("Data", data);
        return Reply.json(o);
    }

    private JsonObject lazyCategory(JsonObject cat, String lang, int perCategory) {
        int categoryID = Store.i(cat, "CategoryID");
        boolean isList = Store.i(cat, "IsList") == 1;
        JsonObject out = new JsonObject();
        out.addProperty("CategoryID", categoryID);
        out.addProperty("Name", Store.loc(cat.get("Name"), lang));
        out.addProperty("IsList", isList);
        JsonArray lazyLists = new JsonArray();
        JsonArray lazyCollections = new JsonArray();
        if (isList) {
            for (JsonObject l : st.lists.values()) {
                if (Store.i(l, "CategoryID") != categoryID) continue;
                if (perCategory > 0 && lazyLists.size() >= perCategory) break;
                lazyLists.add(lazyList(l, lang));
            }
        } else {
            for (JsonObject c : st.collections.values()) {
                if (Store.i(c, "CategoryID") != categoryID || Store.i(c, "ParentCollectionID") != 0) continue;
                if (perCategory > 0 && lazyCollections.size() >= perCategory) break;
                JsonObject lc = new JsonObject();
                lc.addProperty("ListID", Store.i(c, "CollectionID"));
                lc.addProperty("CollectionID", Store.i(c, "CollectionID"));
                lc.addProperty("HashID", Store.s(c, "HashID"));
                lc.addProperty("Title", Store.loc(c.get("Title"), lang));
                lazyCollections.add(lc);
            }
        }
        out.add("Lists", lazyLists);
        out.add("Collections", lazyCollections);
        return out;
    }

    private static JsonObject lazyList(JsonObject l, String lang) {
        JsonObject out = new JsonObject();
        out.addProperty("ListID", Store.i(l, "ListID"));
        out.addProperty("HashID", Store.s(l, "HashID"));
        out.addProperty("Title", Store.loc(l.get("Title"), lang));
        out.addProperty("ImageURL", Store.s(l, "ImageURL"));
        JsonArray options = new JsonArray();
        JsonObject option = new JsonObject();
        option.addProperty("ListID", Store.i(l, "ListID"));
        option.addProperty("Price", Store.i(l, "Price"));
        option.addProperty("RecurrenceInDays", Store.i(l, "PriceRecurrenceInDays"));
        option.addProperty("Recurrence", Store.s(l, "Recurrence"));
        options.add(option);
        out.add("PurchasingOptions", options);
        out.addProperty("ListType", Store.s(l, "ListType"));
        return out;
    }
    //endregion
}
