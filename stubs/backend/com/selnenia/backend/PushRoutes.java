package com.selnenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

/**
 * Push server routes (form posts answered in the push library's ApiResponse shape): device
 * registration with its settings, unregistration, settings read/write, push status reports,
 * version control computed from the app version, zones, languages, platforms and user info.
 * Paths: /Push/Register, /Push/UnRegister, /Push/GetLanguages, /Push/GetPlatforms,
 * /Push/GetSettings, /Push/SetSettings, /Push/SetStatus, /Push/SetStatuses, /Push/CheckVersion,
 * /Push/GetZones, /Push/SetZone, /Push/SetUserInfo.
 */
class PushRoutes {

    private final Store st;
    private final JsonObject push;
    private int nextSettingID = 1;

    PushRoutes(Store store) {
        this.st = store;
        JsonObject p = Store.object(store.data, "Push");
        this.push = p == null ? new JsonObject() : p;
    }

    Reply handle(StubRequest r) {
        if (r.segments.isEmpty() || !r.segments.get(0).equalsIgnoreCase("Push") || !r.method.equals("POST")) return null;
        if (r.is("POST", "Push/Register")) return register(r);
        if (r.is("POST", "Push/UnRegister")) {
            JsonObject reg = st.pushRegistrations.remove(r.param("registrationguid"));
            return reg == null ? Reply.push(false, "Unknown registration", null) : Reply.push(true, "Unregistered", null);
        }
        if (r.is("POST", "Push/GetLanguages")) return Reply.push(true, "", Store.array(push, "Languages").deepCopy());
        if (r.is("POST", "Push/GetPlatforms")) return Reply.push(true, "", Store.array(push, "Platforms").deepCopy());
        if (r.is("POST", "Push/GetSettings")) {
            JsonObject reg = st.pushRegistrations.get(r.param("registrationguid"));
            return reg == null ? Reply.push(false, "Unknown registration", null)
                    : Reply.push(true, "", reg.getAsJsonArray("Settings").deepCopy());
        }
        if (r.is("POST", "Push/SetSettings")) return setSetting(r.param("registrationsettinglistID"), r.param("settingvalue"));
        if (r.is("POST", "Push/SetStatus")) {
            String pushID = r.param("pushid");
            if (pushID == null || pushID.isEmpty()) return Reply.push(false, "pushid is required", null);
            JsonObject s = new JsonObject();
            s.addProperty("PushID", pushID);
            s.addProperty("PushStatusID", Store.toInt(r.param("pushstatusId")));
            s.addProperty("IsBroadcast", Store.toInt(r.param("IsBroadcast")));
            s.addProperty("DeviceUdid", r.param("deviceudid"));
            s.addProperty("ReceivedOn", Store.now());
            st.pushStatuses.add(s);
            return Reply.push(true, "Status saved", null);
        }
        if (r.is("POST", "Push/SetStatuses")) {
            JsonArray list;
            try {
                list = JsonParser.parseString(r.param("PushStatuses")).getAsJsonArray();
            } catch (Exception e) {
                return Reply.push(false, "PushStatuses must be a JSON array", null);
            }
            for (JsonElement e : list) {
                JsonObject s = e.getAsJsonObject().deepCopy();
                s.addProperty("DeviceUdid", r.param("deviceudid"));
                s.addProperty("ReceivedOn", Store.now());
                st.pushStatuses.add(s);
            }
            return Reply.push(true, list.size() + " status(es) saved", null);
        }
        if (r.is("POST", "Push/CheckVersion")) return checkVersion(r.param("Version"));
        if (r.is("POST", "Push/GetZones")) return Reply.push(true, "", Store.array(push, "Zones").deepCopy());
        if (r.is("POST", "Push/SetZone")) {
            JsonObject reg = st.pushRegistrations.get(r.param("RegistrationGuid"));
            if (reg == null) return Reply.push(false, "Unknown registration", null);
            for (JsonElement e : Store.array(push, "Zones")) {
                if (String.valueOf(r.param("Identity")).equals(Store.s(e.getAsJsonObject(), "Identity"))) {
                    reg.addProperty("Zone", r.param("Identity"));
                    return Reply.push(true, "Zone set", new JsonPrimitive(true));
                }
            }
            return Reply.push(false, "Unknown zone " + r.param("Identity"), null);
        }
        if (r.is("POST", "Push/SetUserInfo")) {
            String user = r.param("UserGuid");
            if (user == null || user.isEmpty()) return Reply.push(false, "UserGuid is required", null);
            JsonObject info = new JsonObject();
            info.addProperty("UserGuid", user);
            try {
                info.add("UserInfo", JsonParser.parseString(r.param("UserInfo")));
            } catch (Exception e) {
                return Reply.push(false, "UserInfo must be JSON", null);
            }
            st.pushUserInfo.add(info);
            return Reply.push(true, "User info saved", null);
        }
        return Reply.push(false, "Unknown push call " + r.path(), null);
    }

    /** One registration per device (deviceudid); a new token or language replaces the old one. */
    private Reply register(StubRequest r) {
        String token = r.param("devicetoken");
        String app = r.param("AppGuid");
        String device = r.param("deviceudid");
        if (token == null || token.isEmpty()) return Reply.push(false, "devicetoken is required", null);
        if (app == null || app.isEmpty()) return Reply.push(false, "AppGuid is required", null);
        JsonObject reg = null;
        for (JsonObject old : st.pushRegistrations.values()) {
            if (device != null && device.equals(Store.s(old, "DeviceUdid")) && app.equals(Store.s(old, "AppGuid"))) reg = old;
        }
        if (reg == null) {
            reg = new JsonObject();
            reg.addProperty("RegistrationGuid", st.randomHex(16));
            reg.add("Settings", defaultSettings());
            reg.addProperty("CreatedOn", Store.now());
            st.pushRegistrations.put(Store.s(reg, "RegistrationGuid"), reg);
        }
        reg.addProperty("DeviceToken", token);
        reg.addProperty("DeviceUdid", device);
        reg.addProperty("AppGuid", app);
        reg.addProperty("LanguageID", r.param("languageid"));
        reg.addProperty("Version", r.param("Version"));
        reg.addProperty("PlatformID", r.param("platformid"));
        reg.addProperty("OSVersion", r.param("OSVersion"));
        reg.addProperty("DeviceName", r.param("devicename"));
        reg.addProperty("CountryCode", r.param("CountryCode"));
        reg.addProperty("MCC", r.param("MCC"));
        reg.addProperty("MNC", r.param("MNC"));
        reg.addProperty("ModifiedOn", Store.now());

        JsonArray list = new JsonArray();
        for (JsonElement e : reg.getAsJsonArray("Settings")) flatten(e.getAsJsonObject(), list);
        JsonObject out = new JsonObject();
        out.addProperty("RegistrationGuid", Store.s(reg, "RegistrationGuid"));
        out.add("RegistrationSettingsList", list);
        out.addProperty("ResetToken", 0);
        return Reply.push(true, "Registered", out);
    }

    private JsonArray defaultSettings() {
        JsonArray out = new JsonArray();
        for (JsonElement e : Store.array(push, "Settings")) {
            JsonObject header = e.getAsJsonObject().deepCopy();
            header.addProperty("RegistrationSetting", String.valueOf(nextSettingID++));
            JsonArray details = new JsonArray();
            for (JsonElement d : Store.array(header, "Settings")) {
                JsonObject detail = d.getAsJsonObject().deepCopy();
                detail.addProperty("RegistrationSetting", String.valueOf(nextSettingID++));
                detail.addProperty("ParentID", Store.toInt(Store.s(header, "RegistrationSetting")));
                details.add(detail);
            }
            header.add("Settings", details);
            out.add(header);
        }
        return out;
    }

    private static void flatten(JsonObject setting, JsonArray into) {
        JsonObject s = new JsonObject();
        s.addProperty("RegistrationSettingID", Store.s(setting, "RegistrationSetting"));
        s.addProperty("ApplicationSettingsID", Store.s(setting, "ApplicationSettings"));
        s.addProperty("Name", Store.s(setting, "Name"));
        s.addProperty("Value", Store.i(setting, "Value"));
        into.add(s);
        for (JsonElement d : Store.array(setting, "Settings")) flatten(d.getAsJsonObject(), into);
    }

    private Reply setSetting(String id, String value) {
        if (id == null) return Reply.push(false, "registrationsettinglistID is required", null);
        if (!"0".equals(value) && !"1".equals(value)) return Reply.push(false, "settingvalue must be 0 or 1", null);
        for (JsonObject reg : st.pushRegistrations.values()) {
            for (JsonElement e : reg.getAsJsonArray("Settings")) {
                JsonObject header = e.getAsJsonObject();
                if (id.equals(Store.s(header, "RegistrationSetting"))) {
                    header.addProperty("Value", Integer.parseInt(value));
                    return Reply.push(true, "Setting saved", null);
                }
                for (JsonElement d : Store.array(header, "Settings")) {
                    if (id.equals(Store.s(d.getAsJsonObject(), "RegistrationSetting"))) {
                        d.getAsJsonObject().addProperty("Value", Integer.parseInt(value));
                        return Reply.push(true, "Setting saved", null);
                    }
                }
            }
        }
        return Reply.push(false, "Unknown setting " + id, null);
    }

    /** StatusId 1 deny (a blocked version), 2 force update (below the minimum), 3 optional update (below the latest), 4 allow. */
    private Reply checkVersion(String version) {
        if (version == null || version.trim().isEmpty()) return Reply.push(false, "Version is required", null);
        JsonObject versions = Store.object(push, "Versions");
        int status;
        String message;
        boolean blocked = false;
        for (JsonElement e : Store.array(versions, "Blocked")) if (compare(version, e.getAsString()) == 0) blocked = true;
        if (blocked) {
            status = 1;
            message = "Version " + version + " may no longer be used";
        } else if (compare(version, Store.s(versions, "Minimum")) < 0) {
            status = 2;
            message = "Version " + version + " is too old; please update to " + Store.s(versions, "Latest");
        } else if (compare(version, Store.s(versions, "Latest")) < 0) {
            status = 3;
            message = "Version " + Store.s(versions, "Latest") + " is available";
        } else {
            status = 4;
            message = "Version " + version + " is up to date";
        }
        JsonObject out = new JsonObject();
        out.addProperty("ReturnMessage", message);
        out.addProperty("StatusId", status);
        return Reply.push(true, message, out);
    }

    /** Compares dotted version numbers part by part ("1.10" after "1.9"). */
    static int compare(String a, String b) {
        if (b == null) return 0;
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int p = k < x.length ? Store.toInt(x[k].replaceAll("\\D", "")) : 0;
            int q = k < y.length ? Store.toInt(y[k].replaceAll("\\D", "")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }
}
