package com.selnenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;

/**
 * Wallet routes: wallets and balances, transactions, spending, gateways and denominations,
 * promotions (free items), and payments. A payment is prepared (Reference), stays unpaid until a
 * test calls {@link BackendStub#markPaid}, and only then does validate or recharge credit its
 * coins, once. The card gateway (Payfort) answers with a refusal.
 */
class WalletRoutes {

    static final int TYPE_RECHARGE = 2;

    private final Store st;

    WalletRoutes(Store store) {
        this.st = store;
    }

    Reply handle(StubRequest r) {
        //region wallets
        if (r.is("GET", "Wallet/ByProfileID/*")) {
            String key = r.arg(0);
            Integer walletID = key.matches("\\d+") ? st.walletOfProfile(Store.toInt(key)) : walletByGuid(key);
            if (walletID == null) return Reply.fail("No wallet for " + key);
            return Reply.ok(st.walletView(walletID), "");
        }
        if (r.is("GET", "Wallet/Balance/ByProfileID/*")) {
            Integer walletID = st.walletOfProfile(Store.toInt(r.arg(0)));
            if (walletID == null) return Reply.fail("No wallet for profile " + r.arg(0));
            return Reply.ok(new JsonPrimitive(st.balances.get(walletID).doubleValue()), "");
        }
        if (r.is("GET", "Wallet/*") && r.arg(0).matches("\\d+")) {
            JsonObject w = st.walletView(Store.toInt(r.arg(0)));
            return w == null ? Reply.fail("Wallet " + r.arg(0) + " not found") : Reply.ok(w, "");
        }
        if (r.is("POST", "Wallet")) return createWallet(r.body());
        if (r.is("DELETE", "Wallet/*")) {
            int walletID = Store.toInt(r.arg(0));
            if (!st.wallets.containsKey(walletID)) return Reply.fail("Wallet " + r.arg(0) + " not found");
            if (st.balances.get(walletID).signum() != 0) return Reply.fail("Only an empty wallet can be deleted");
            st.wallets.remove(walletID);
            st.balances.remove(walletID);
            return Reply.ok(new JsonPrimitive("Wallet " + walletID + " deleted"), "");
        }
        if (r.is("GET", "Wallet/Transaction/All/ByProfileID")) {
            String profileID = r.param("request.profileID");
            JsonArray out = new JsonArray();
            for (int k = st.transactions.size() - 1; k >= 0; k--) {
                JsonObject t = st.transactions.get(k);
                if (profileID != null && String.valueOf(Store.toInt(profileID)).equals(Store.s(t, "ProfileID"))) out.add(t.deepCopy());
            }
            return Reply.ok(out, "");
        }
        if (r.is("POST", "Wallet/Spending")) return spend(r.body());
        if (r.is("POST", "Wallet/Recharge")) return recharge(r.body());
        //endregion

        //region gateways, denominations, promotions
        if (r.is("GET", "Wallet/Gateway/All")) {
            JsonArray out = new JsonArray();
            for (JsonObject g : st.gateways.values()) out.add(Store.copyWithout(g, "Denominations"));
            return Reply.ok(out, "");
        }
        if (r.is("GET", "Wallet/Denomination/All/ByProfile/*")) {
            if (!st.profiles.containsKey(Store.toInt(r.arg(0)))) return Reply.fail("Profile " + r.arg(0) + " not found");
            JsonArray gateways = new JsonArray();
            for (JsonObject g : st.gateways.values()) {
                JsonObject v = new JsonObject();
                v.addProperty("GatewayID", Store.i(g, "GatewayID"));
                v.addProperty("HashID", Store.s(g, "HashID"));
                v.addProperty("Name", Store.s(g, "Name"));
                JsonArray list = new JsonArray();
                for (JsonObject d : st.denominations.values()) {
                    if (Store.i(d, "GatewayID") == Store.i(g, "GatewayID")) list.add(d.deepCopy());
                }
                v.add("Denominations", list);
                gateways.add(v);
            }
            JsonObject out = new JsonObject();
            out.add("Gateways", gateways);
            return Reply.ok(out, "");
        }
        if (r.is("GET", "Promotion/ByProfileID/*")) {
            int profileID = Store.toInt(r.arg(0));
            JsonArray out = new JsonArray();
            for (JsonObject reward : st.rewards) if (Store.i(reward, "ProfileID") == profileID) out.add(reward.deepCopy());
            return Reply.ok(out, "");
        }
        //endregion

        //region payments
        if (r.is("POST", "Wallet/Payment/Prepare")) return prepare(r.body());
        if (r.is("POST", "Wallet/Payment/Validate")) return validate(r.body());
        if (r.is("POST", "FortAPI/paymentApi")) {
            JsonObject out = new JsonObject();
            out.addProperty("service_command", Store.s(r.body(), "service_command"));
            out.addProperty("response_code", "00000");
            out.addProperty("response_message", "Card payments are not accepted by this server");
            out.addProperty("status", "00");
            return Reply.json(out);
        }
        //endregion
        return null;
    }

    private Integer walletByGuid(String guid) {
        for (JsonObject w : st.wallets.values()) {
            if (guid.equalsIgnoreCase(Store.s(w, "WalletGUID"))) return Store.i(w, "WalletID");
        }
        return null;
    }

    /** {Wallet{...}, RoleType, KindType}: a new empty wallet for the profile (a posted balance is not taken). */
    private Reply createWallet(JsonObject b) {
        JsonObject w = Store.object(b, "Wallet");
        if (w == null) return Reply.fail("Wallet is required");
        int profileID = Store.i(w, "ProfileID");
        if (!st.profiles.containsKey(profileID)) return Reply.fail("Profile " + profileID + " not found");
        int id = st.nextWalletID++;
        String name = Store.s(w, "Name") == null ? "Wallet " + id : Store.s(w, "Name");
        JsonObject created = st.openWallet(id, profileID, name, Store.i(w, "TypeID") == 0 ? 4 : Store.i(w, "TypeID"));
        if (Store.has(w, "Description")) created.addProperty("Description", Store.s(w, "Description"));
        JsonObject out = new JsonObject();
        out.addProperty("WalletID", String.valueOf(id));
        return Reply.ok(out, "Wallet created");
    }

    /** {ChannelWalletID, ConsumerWalletID, SpendingAmount, TransactionReference, ChannelName, Type}. */
    private Reply spend(JsonObject b) {
        BigDecimal amount = Store.dec(b, "SpendingAmount");
        if (amount.signum() <= 0) return Reply.fail("SpendingAmount must be positive");
        try {
            String id = st.transfer(Store.i(b, "ConsumerWalletID"), Store.i(b, "ChannelWalletID"), amount,
                    Store.i(b, "Type") == 0 ? ChannelRoutes.TYPE_MESSAGE : Store.i(b, "Type"),
                    Store.s(b, "ChannelName") == null ? "Spending" : Store.s(b, "ChannelName"), Store.s(b, "TransactionReference"));
            JsonObject out = new JsonObject();
            out.addProperty("TransactionID", id);
            return Reply.ok(out, "");
        } catch (Store.Refusal e) {
            return Reply.fail(e.getMessage());
        }
    }

    /** {PaymentGwWalletID, ConsumerWalletID, RechargeAmount, TransactionReference}: credits a paid, not yet credited payment. */
    private Reply recharge(JsonObject b) {
        JsonObject payment = st.payments.get(Store.s(b, "TransactionReference"));
        if (payment == null) return Reply.fail("Unknown payment reference");
        int consumer = Store.i(b, "ConsumerWalletID");
        Integer owner = st.walletOfProfile(Store.i(payment, "ProfileID"));
        if (owner == null || owner != consumer) return Reply.fail("The payment belongs to another wallet");
        if (Store.dec(b, "RechargeAmount").compareTo(Store.dec(payment, "Coins")) != 0)
            return Reply.fail("RechargeAmount does not match the payment");
        try {
            JsonObject out = new JsonObject();
            out.addProperty("TransactionID", credit(payment));
            return Reply.ok(out, "");
        } catch (Store.Refusal e) {
            return Reply.fail(e.getMessage());
        }
    }

    /** {PaymentTransaction{Currency, Description, GatewayID, ProfileID, ItemID (denomination)}}: an unpaid payment. */
    private Reply prepare(JsonObject b) {
        JsonObject t = Store.object(b, "PaymentTransaction");
        if (t == null) return Reply.fail("PaymentTransaction is required");
        int profileID = Store.toInt(Store.any(t, "ProfileID"));
        if (!st.profiles.containsKey(profileID)) return Reply.fail("Profile " + profileID + " not found");
        JsonObject d = st.denominations.get(Store.toInt(Store.any(t, "ItemID", "DenominationID")));
        if (d == null) return Reply.fail("Unknown denomination " + Store.any(t, "ItemID"));
        int gatewayID = Store.toInt(Store.any(t, "GatewayID"));
        if (gatewayID != Store.i(d, "GatewayID")) return Reply.fail("The denomination is not sold through gateway " + gatewayID);
        String reference = "PAY" + (st.nextPaymentNo++) + "-" + st.randomHex(4).toUpperCase();
        JsonObject p = new JsonObject();
        p.addProperty("Reference", reference);
        p.addProperty("ProfileID", profileID);
        p.addProperty("GatewayID", gatewayID);
        p.addProperty("DenominationID", Store.i(d, "DenominationID"));
        p.addProperty("ProductID", Store.s(d, "ProductID"));
        p.addProperty("Coins", Store.s(d, "Coins"));
        p.addProperty("TotalAmount", Store.money(Store.dec(d, "Price")));
        p.addProperty("Currency", Store.s(d, "CurrencyISO"));
        p.addProperty("Paid", false);
        p.addProperty("Credited", false);
        p.addProperty("CreatedOn", Store.now());
        st.payments.put(reference, p);
        JsonObject out = new JsonObject();
        out.addProperty("Reference", reference);
        out.addProperty("TotalAmount", Store.s(p, "TotalAmount"));
        out.addProperty("Currency", Store.s(p, "Currency"));
        out.addProperty("Coins", Store.s(p, "Coins"));
        return Reply.ok(out, "");
    }

    /** {Reference, Receipt, ProviderRefID}: valid only for a payment marked paid; credits its coins once. */
    private Reply validate(JsonObject b) {
        JsonObject p = st.payments.get(Store.s(b, "Reference"));
        if (p == null) return Reply.fail("Unknown payment reference");
        if (Store.has(b, "Receipt")) p.addProperty("Receipt", Store.s(b, "Receipt"));
        if (Store.has(b, "ProviderRefID")) p.addProperty("ProviderRefID", Store.s(b, "ProviderRefID"));
        if (!Store.bool(p, "Paid")) return Reply.fail("The payment is not confirmed by the gateway");
        String transactionID = Store.bool(p, "Credited") ? Store.s(p, "TransactionID") : credit(p);
        JsonObject out = new JsonObject();
        out.addProperty("Reference", Store.s(p, "Reference"));
        out.addProperty("TotalAmount", Store.s(p, "TotalAmount"));
        out.addProperty("TransactionID", transactionID);
        Integer wallet = st.walletOfProfile(Store.i(p, "ProfileID"));
        out.addProperty("Balance", wallet == null ? "0" : Store.money(st.balances.get(wallet)));
        return Reply.ok(out, "");
    }

    private String credit(JsonObject p) {
        if (!Store.bool(p, "Paid")) throw new Store.Refusal("The payment is not confirmed by the gateway");
        if (Store.bool(p, "Credited")) throw new Store.Refusal("The payment was already credited");
        Integer wallet = st.walletOfProfile(Store.i(p, "ProfileID"));
        if (wallet == null) throw new Store.Refusal("No wallet for profile " + Store.s(p, "ProfileID"));
        JsonObject gateway = st.gateways.get(Store.i(p, "GatewayID"));
        String id = st.transfer(null, wallet, Store.dec(p, "Coins"), TYPE_RECHARGE,
                "Recharge " + Store.s(p, "Coins") + " coins" + (gateway == null ? "" : " (" + Store.s(gateway, "Name") + ")"),
                Store.s(p, "Reference"));
        p.addProperty("Credited", true);
        p.addProperty("TransactionID", id);
        return id;
    }
}
