package com.selnenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Profile routes: silent profile creation (with its wallet and tokens), profile fetch (Bearer
 * token checked), update (a new mobile or e-mail waits for its code), register, login, logout,
 * refresh, verification codes (delivered to {@link Store#deliveredCodes}), forgotten / activated /
 * changed passwords, authentication attempts, profile picture, e-mail and mobile lists.
 */
class ProfileRoutes {

    /** Keys of a profile the server owns; an update from the app does not change them. */
    private static final Set<String> SERVER_KEYS = new HashSet<>(Arrays.asList(
            "ProfileID", "ProfileGUID", "IsSecured", "IsEmailVerified", "IsMobileVerified", "UserID", "WalletID",
            "CreatedOn", "ModifiedOn", "ProfileImageHash", "AuthorizationToken"));

    private final Store st;

    ProfileRoutes(Store store) {
        this.st = store;
    }

    Reply handle(StubRequest r) {
        if (r.is("POST", "Profile")) return create(r.body());
        if (r.is("GET", "Profile/*")) {
            if (st.session(r.bearer()) == null) return Reply.http(401, "Missing or expired access token");
            JsonObject p = st.profiles.get(Store.toInt(r.arg(0)));
            if (p == null) return Reply.fail("Profile " + r.arg(0) + " not found");
            // the profile carries the token it was read with (the app reuses it as its Bearer token)
            JsonObject view = p.deepCopy();
            view.addProperty("AuthorizationToken", r.bearer());
            return Reply.ok(view, "");
        }
        if (r.is("PUT", "Profile")) {
            return Store.has(r.body(), "RefreshToken") ? refresh(r.body()) : update(r.body());
        }
        if (r.is("POST", "Profile/Register")) return register(r.body());
        if (r.is("POST", "Profile/User/Login") || r.is("POST", "User/Login")) return login(r.body());
        if (r.is("POST", "Profile/User/Logout")) {
            String token = r.bearer();
            if (token == null || st.tokens.remove(token) == null) return Reply.fail("Not logged in");
            return Reply.ok(null, "Logged out");
        }
        if (r.is("POST", "Profile/Mobile/Resend")) {
            String mobile = Store.s(r.body(), "MobileNumber");
            if (mobile == null || mobile.trim().isEmpty()) return Reply.fail("A mobile number is needed");
            st.sendCode("verify", mobile);
            return Reply.ok(null, "Code sent");
        }
        if (r.is("POST", "Profile/Email/Resend")) {
            String email = Store.s(r.body(), "EmailAddress");
            if (email == null || !email.contains("@")) return Reply.fail("A valid e-mail address is needed");
            st.sendCode("verify", email);
            return Reply.ok(null, "Code sent");
        }
        if (r.is("POST", "Profile/Verification")) return verify(r.body());
        if (r.is("PUT", "Profile/User/Password/Reset")) {
            String identifier = Store.s(r.body(), "EmailAddressOrMobileNumber");
            if (st.userByIdentifier(identifier) == null) return Reply.fail("No account for " + identifier);
            st.sendCode("reset", identifier);
            return Reply.ok(null, "Reset code sent");
        }
        if (r.is("PUT", "Profile/User/Password/Change/ByCode")) return passwordByCode(r.body());
        if (r.is("PUT", "Profile/User/Password/Change")) return changePassword(r.body());
        if (r.is("PUT", "Profile/User/Authentication")) return authentication(r);
        if (r.is("POST", "Profile/Picture")) return picture(r);
        Reply contacts = contacts(r);
        if (contacts != null) return contacts;
        return null;
    }

    //region create, fetch, update
    private Reply create(JsonObject b) {
        JsonObject request = Store.object(b, "profile");
        if (request == null) request = Store.object(b, "Profile");
        if (request == null) return Reply.fail("profile is required");
        int id = st.nextProfileID++;
        JsonObject p = request.deepCopy();
        for (String k : SERVER_KEYS) p.remove(k);
        p.addProperty("ProfileID", id);
        if (Store.has(p, "CountryIETF") && p.get("CountryIETF").isJsonPrimitive()) {
            // a profile lists its countries; the creation request names one
            JsonArray countries = new JsonArray();
            countries.add(p.get("CountryIETF"));
            p.add("CountryIETF", countries);
        }
        p.addProperty("ProfileGUID", st.randomHex(16));
        p.addProperty("IsSecured", false);
        p.addProperty("IsEmailVerified", false);
        p.addProperty("IsMobileVerified", false);
        // the gender a save sends for the third radio button, until the user picks another
        if (!Store.has(p, "Gender")) p.addProperty("Gender", -1);
        p.addProperty("ContextID", Store.s(b, "ContextID"));
        JsonObject device = Store.object(b, "DeviceDetails");
        if (device != null) {
            device = device.deepCopy();
            device.addProperty("ProfileID", String.valueOf(id));
            p.add("DeviceDetails", device);
        }
        p.addProperty("CreatedOn", Store.now());
        p.addProperty("ModifiedOn", Store.now());
        st.profiles.put(id, p);
        JsonObject wallet = st.newProfileWallet(id, ChannelRoutes.displayName(p));
        p.addProperty("WalletID", Store.i(wallet, "WalletID"));
        st.grantPromotion(id, "ProfileCreated");

        JsonObject out = st.issueToken(id, null);
        out.addProperty("ProfileID", id);
        out.addProperty("ProfileGUID", Store.s(p, "ProfileGUID"));
        return Reply.ok(out, "Profile created");
    }

    /** {ProfileID, profile}: a new mobile or e-mail is kept unverified and answered 222 / 223 with a code sent. */
    private Reply update(JsonObject b) {
        JsonObject incoming = Store.object(b, "profile");
        int id = Store.i(b, "ProfileID");
        JsonObject p = st.profiles.get(id);
        if (p == null) return Reply.fail("Profile " + id + " not found");
        if (incoming == null) return Reply.fail("profile is required");
        String oldMobile = Store.s(p, "Mobile");
        String oldEmail = Store.s(p, "Email");
        for (Map.Entry<String, JsonElement> e : incoming.entrySet()) {
            if (!SERVER_KEYS.contains(e.getKey())) p.add(e.getKey(), e.getValue().deepCopy());
        }
        p.addProperty("ModifiedOn", Store.now());
        String mobile = Store.s(p, "Mobile");
        String email = Store.s(p, "Email");
        if (mobile != null && !mobile.trim().isEmpty() && !mobile.equals(oldMobile)) {
            p.addProperty("IsMobileVerified", false);
            st.sendCode("verify", mobile);
            return Reply.status(222, null, "Enter the code sent to " + mobile);
        }
        if (email != null && !email.trim().isEmpty() && !email.equals(oldEmail)) {
            p.addProperty("IsEmailVerified", false);
            st.sendCode("verify", email);
            return Reply.status(223, null, "Enter the code sent to " + email);
        }
        return Reply.ok(null, "Profile updated");
    }

    private Reply refresh(JsonObject b) {
        Integer profileID = st.refreshTokens.remove(Store.s(b, "RefreshToken"));
        if (profileID == null) return Reply.fail("Unknown refresh token");
        JsonObject out = st.issueToken(profileID, null);
        out.addProperty("ProfileID", profileID);
        return Reply.ok(out, "");
    }
    //endregion

    //region register, login, verify
    private Reply register(JsonObject b) {
        JsonObject user = Store.object(b, "User");
        int profileID = Store.i(b, "ProfileID");
        JsonObject profile = st.profiles.get(profileID);
        if (profile == null) return Reply.fail("Profile " + profileID + " not found");
        if (user == null) return Reply.fail("User is required");
        String mobile = Store.s(user, "Mobile");
        String email = Store.s(user, "Email");
        String password = Store.s(user, "Password");
        boolean byMobile = Store.bool(b, "HasMobile");
        String identifier = byMobile ? mobile : email;
        if (identifier == null || identifier.trim().isEmpty())
            return Reply.fail(byMobile ? "A mobile number is needed" : "An e-mail address is needed");
        if (password == null || password.length() < 4) return Reply.fail("The password needs at least 4 characters");
        JsonObject existing = st.userByIdentifier(identifier);
        if (existing != null && (Store.bool(existing, "MobileVerified") || Store.bool(existing, "EmailVerified")))
            return Reply.fail(identifier + " is already registered");
        if (existing != null) st.users.remove(Store.i(existing, "UserID"));

        int userID = st.nextUserID++;
        String salt = st.randomHex(8);
        JsonObject u = new JsonObject();
        u.addProperty("UserID", userID);
        u.addProperty("ProfileID", profileID);
        u.addProperty("Mobile", byMobile ? mobile.trim() : null);
        u.addProperty("MobileCountryCode", Store.s(user, "MobileCountryCode"));
        u.addProperty("Email", byMobile ? null : email.trim());
        u.addProperty("NickName", Store.s(user, "NickName"));
        u.addProperty("Salt", salt);
        u.addProperty("PasswordHash", Store.hashPassword(salt, password));
        u.addProperty("MobileVerified", false);
        u.addProperty("EmailVerified", false);
        u.addProperty("CreatedOn", Store.now());
        st.users.put(userID, u);

        profile.addProperty("UserID", userID);
        if (byMobile) {
            profile.addProperty("Mobile", mobile.trim());
            profile.addProperty("MobileCountryCode", Store.s(user, "MobileCountryCode"));
        } else {
            profile.addProperty("Email", email.trim());
        }
        if (Store.has(user, "NickName")) profile.addProperty("Nickname", Store.s(user, "NickName"));
        st.sendCode("verify", identifier);
        return Reply.ok(loginResponse(u, false), "Enter the code sent to " + identifier);
    }

    private JsonObject loginResponse(JsonObject u, boolean secured) {
        int profileID = Store.i(u, "ProfileID");
        JsonObject out = st.issueToken(profileID, Store.i(u, "UserID"));
        JsonObject p = st.profiles.get(profileID);
        out.addProperty("CountryIETF", p == null || !Store.has(p, "CountryIETF") ? null : p.getAsJsonArray("CountryIETF").get(0).getAsString());
        out.addProperty("IsSecured", secured);
        out.addProperty("LoginType", 1);
        out.addProperty("ProfileGuid", p == null ? null : Store.s(p, "ProfileGUID"));
        out.addProperty("ProfileID", profileID);
        out.addProperty("UserID", Store.i(u, "UserID"));
        return out;
    }

    /** {profileID, request{Username, Password, ...}}: password accounts only, once verified. */
    private Reply login(JsonObject b) {
        JsonObject request = Store.object(b, "request");
        if (request == null) request = b;
        String username = Store.any(request, "Username", "UserName", "Identifier", "EmailOrMobile", "Email", "Mobile");
        String password = Store.any(request, "Password", "AccessKey", "PrivateKey");
        String countryCode = Store.any(request, "CountryCode", "MobileCountryCode", "Third");
        JsonObject u = st.userByIdentifier(username);
        if (u == null && countryCode != null && username != null) u = st.userByIdentifier(countryCode.replace("+", "") + username.trim());
        if (u == null || password == null
                || !Store.hashPassword(Store.s(u, "Salt"), password).equals(Store.s(u, "PasswordHash")))
            return Reply.fail("Wrong user name or password");
        if (!Store.bool(u, "MobileVerified") && !Store.bool(u, "EmailVerified"))
            return Reply.fail("The account is not verified yet");
        JsonObject p = st.profiles.get(Store.i(u, "ProfileID"));
        if (p != null) p.addProperty("IsSecured", true);
        return Reply.ok(loginResponse(u, true), "");
    }

    /** {EmailAddressOrMobileNumber, profileID, VerificationCode, MobileCountryCode}. */
    private Reply verify(JsonObject b) {
        String identifier = Store.s(b, "EmailAddressOrMobileNumber");
        String code = Store.s(b, "VerificationCode");
        if (!st.useCode("verify", identifier, code)) return Reply.fail("Wrong or expired verification code");
        boolean isEmail = identifier.contains("@");
        JsonObject u = st.userByIdentifier(identifier);
        if (u != null) u.addProperty(isEmail ? "EmailVerified" : "MobileVerified", true);
        JsonObject p = st.profiles.get(Store.i(b, "profileID"));
        if (p == null && u != null) p = st.profiles.get(Store.i(u, "ProfileID"));
        if (p != null) {
            if (isEmail) {
                p.addProperty("Email", identifier.trim());
                p.addProperty("IsEmailVerified", true);
            } else {
                p.addProperty("Mobile", identifier.trim());
                if (Store.has(b, "MobileCountryCode")) p.addProperty("MobileCountryCode", Store.s(b, "MobileCountryCode"));
                p.addProperty("IsMobileVerified", true);
            }
        }
        if (u != null) rewardReferrers(u);
        return Reply.ok(null, "Verified");
    }

    /** A referred contact who verified an account earns each profile that invited them the referral promotion. */
    private void rewardReferrers(JsonObject u) {
        Set<String> forms = Store.mobileForms(Store.s(u, "Mobile"), Store.s(u, "MobileCountryCode"));
        String email = Store.norm(Store.s(u, "Email"));
        for (JsonObject ref : st.referrals) {
            if (Store.bool(ref, "Rewarded")) continue;
            boolean match = (!email.isEmpty() && email.equals(Store.s(ref, "Email")))
                    || forms.contains(Store.s(ref, "Mobile"));
            if (match && Store.i(ref, "ReferrerProfileID") != Store.i(u, "ProfileID")) {
                ref.addProperty("Rewarded", true);
                ref.addProperty("RegisteredUserID", Store.i(u, "UserID"));
                st.grantPromotion(Store.i(ref, "ReferrerProfileID"), "ReferralVerified");
            }
        }
    }
    //endregion

    //region passwords
    /** {Identifier, Code, Password}: the reset code proves the identifier, so it also counts as verified. */
    private Reply passwordByCode(JsonObject b) {
        String identifier = Store.s(b, "Identifier");
        String password = Store.s(b, "Password");
        JsonObject u = st.userByIdentifier(identifier);
        if (u == null) return Reply.fail("No account for " + identifier);
        if (password == null || password.length() < 4) return Reply.fail("The password needs at least 4 characters");
        if (!st.useCode("reset", identifier, Store.s(b, "Code"))) return Reply.fail("Wrong or expired code");
        u.addProperty("PasswordHash", Store.hashPassword(Store.s(u, "Salt"), password));
        u.addProperty(identifier.contains("@") ? "EmailVerified" : "MobileVerified", true);
        return Reply.ok(null, "Password changed");
    }

    /** {UserID, UpdatePasswordDetails{OldPassword, NewPassword}}. */
    private Reply changePassword(JsonObject b) {
        JsonObject u = st.users.get(Store.i(b, "UserID"));
        JsonObject details = Store.object(b, "UpdatePasswordDetails");
        if (u == null) return Reply.fail("User " + Store.s(b, "UserID") + " not found");
        if (details == null) return Reply.fail("UpdatePasswordDetails is required");
        String oldPassword = Store.s(details, "OldPassword");
        String newPassword = Store.s(details, "NewPassword");
        if (oldPassword == null || !Store.hashPassword(Store.s(u, "Salt"), oldPassword).equals(Store.s(u, "PasswordHash")))
            return Reply.fail("The current password is wrong");
        if (newPassword == null || newPassword.length() < 4) return Reply.fail("The password needs at least 4 characters");
        u.addProperty("PasswordHash", Store.hashPassword(Store.s(u, "Salt"), newPassword));
        return Reply.ok(null, "Password changed");
    }

    /**
     * {IpAddress, IsSuccessful}: an authentication attempt of the user named by ?UserID=, else of the
     * session's profile, kept on the profile with its last successful / failed date.
     */
    private Reply authentication(StubRequest r) {
        JsonObject u = r.param("UserID") == null ? null : st.users.get(Store.toInt(r.param("UserID")));
        JsonObject session = st.session(r.bearer());
        JsonObject p = u != null ? st.profiles.get(Store.i(u, "ProfileID"))
                : r.param("UserID") == null && session != null ? st.profiles.get(Store.i(session, "ProfileID")) : null;
        if (p == null) return Reply.fail("No user or session to record the authentication for");
        boolean ok = Store.bool(r.body(), "IsSuccessful");
        JsonObject attempt = new JsonObject();
        attempt.addProperty("IpAddress", Store.s(r.body(), "IpAddress"));
        attempt.addProperty("IsSuccessful", ok);
        attempt.addProperty("On", Store.now());
        if (!Store.has(p, "Authentications")) p.add("Authentications", new JsonArray());
        p.getAsJsonArray("Authentications").add(attempt);
        p.addProperty(ok ? "LastAuthentication" : "LastFailedAuthentication", Store.now());
        return Reply.ok(attempt, "Authentication recorded");
    }
    //endregion

    //region picture, e-mails, mobiles
    private Reply picture(StubRequest r) {
        int profileID = Store.toInt(r.param("profileid"));
        JsonObject p = st.profiles.get(profileID);
        if (p == null) return Reply.fail("Profile " + r.param("profileid") + " not found");
        if (r.files.isEmpty()) return Reply.fail("No picture received");
        StubRequest.Part file = r.files.get(0);
        String hash = st.randomHex(8).toUpperCase(Locale.ROOT);
        st.files.put("UserProfile/" + hash + ".jpg", file.bytes);
        st.files.put("UserProfile/" + Store.s(p, "ProfileGUID") + ".jpg", file.bytes);
        p.addProperty("ProfileImageHash", hash);
        p.addProperty("PhotoURL", st.baseUrl + "/Resources/UserProfile/" + hash + ".jpg");
        return Reply.ok(new com.google.gson.JsonPrimitive(hash), "Picture saved");
    }

    /** The e-mail and mobile lists of a profile (/Email, /Mobile with query parameters). */
    private Reply contacts(StubRequest r) {
        boolean email = r.segments.size() >= 1 && r.segments.get(0).equalsIgnoreCase("Email");
        boolean mobile = r.segments.size() == 1 && r.segments.get(0).equalsIgnoreCase("Mobile");
        if (!email && !mobile) return null;
        List<JsonObject> store = email ? st.emails : st.mobiles;
        String idKey = email ? "EmailID" : "MobileID";
        if (r.is("GET", "Email") || r.is("GET", "Mobile")) {
            int profileID = Store.toInt(r.param("ProfileID"));
            JsonArray out = new JsonArray();
            for (JsonObject c : store) if (Store.i(c, "ProfileID") == profileID) out.add(Store.copyWithout(c, "ProfileID"));
            return Reply.ok(out, "");
        }
        if (r.is("POST", "Email") || r.is("POST", "Mobile")) {
            JsonObject b = r.body();
            int profileID = Store.i(b, "ProfileID");
            if (!st.profiles.containsKey(profileID)) return Reply.fail("Profile " + profileID + " not found");
            String value = email ? Store.s(b, "EmailAddress") : Store.s(b, "MobileNumber");
            if (value == null || value.trim().isEmpty()) return Reply.fail(email ? "EmailAddress is required" : "MobileNumber is required");
            JsonObject c = new JsonObject();
            int id = st.nextContactID++;
            c.addProperty(idKey, id);
            c.addProperty("ProfileID", profileID);
            c.addProperty(email ? "EmailAddress" : "MobileNumber", value.trim());
            if (mobile) c.addProperty("CountryIETF", Store.s(b, "CountryIETF"));
            c.addProperty("IsVerified", false);
            c.addProperty("IsPrimary", false);
            store.add(c);
            st.sendCode("verify", value);
            JsonObject out = new JsonObject();
            out.addProperty(idKey, id);
            return Reply.ok(out, "");
        }
        if (mobile && r.is("PUT", "Mobile")) return primary(store, "MobileNumber", String.valueOf(r.param("MobileNumber")), Store.toInt(r.param("ProfileID")));
        if (r.is("DELETE", "Email") || r.is("DELETE", "Mobile")) {
            int id = Store.toInt(r.param(idKey));
            for (Iterator<JsonObject> it = store.iterator(); it.hasNext(); ) {
                if (Store.i(it.next(), idKey) == id) {
                    it.remove();
                    return Reply.ok(new com.google.gson.JsonPrimitive(true), "");
                }
            }
            return Reply.fail((email ? "E-mail " : "Mobile ") + id + " not found");
        }
        if (r.is("PUT", "Email/Primary")) {
            int id = Store.toInt(r.param("EmailID"));
            for (JsonObject c : store) {
                if (Store.i(c, "EmailID") == id) return primary(store, "EmailID", String.valueOf(id), Store.i(c, "ProfileID"));
            }
            return Reply.fail("E-mail " + id + " not found");
        }
        return null;
    }

    private static Reply primary(List<JsonObject> store, String key, String value, int profileID) {
        JsonObject chosen = null;
        for (JsonObject c : store) {
            if (Store.i(c, "ProfileID") == profileID && value.equals(Store.s(c, key))) chosen = c;
        }
        if (chosen == null) return Reply.fail(value + " not found");
        for (JsonObject c : store) if (Store.i(c, "ProfileID") == profileID) c.addProperty("IsPrimary", c == chosen);
        return Reply.ok(new com.google.gson.JsonPrimitive(true), "");
    }
    //endregion
}
