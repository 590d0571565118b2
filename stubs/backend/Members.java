// Stand-in for the publisher's back end: member, subscription, receipt, saved-list and gifting operations.
package backend;

import static backend.GraphQl.error;
import static backend.Shapes.o;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

final class Members {

    private static final int GIFTS_PER_MEMBER = 5;

    final Store store;

    Members(Store store) {
        this.store = store;
    }

    void register(GraphQl g) {
        g.on(this::memberDetails, "memberDetails", "memberdetails");
        g.on(this::memberAndSubscriptions, "memberAndSubscriptionsDetails", "memberAndSubscriptionsDetailsQuery");
        g.on(c -> c.one("memberSubscriptionDetails", subscription(c.member)), "memberSubscriptionDetails", "membersubscriptiondetails");
        g.on(c -> c.one("memberCheckExists", o("exists", store.memberByEmail(c.str("email")) != null, "error", null)), "memberCheckExists", "memberCheckExistsQuery");
        g.on(this::createMember, "createMember", "createmember");
        g.on(this::progress, "memberRequestProgress", "registerrequestprogress", "creatememberfromsocialprogress");
        g.on(this::resetPassword, "sendMemberPasswordResetEmail", "resetpassword");
        g.on(c -> c.one(c.op, o("requestId", null, "error", error("UNAVAILABLE", "Social sign-in is not offered by this server"))),
                "memberFromSocial", "createMemberFromSocial");
        g.on(this::entitlementsByPlans, "entitlementsByPlans");
        g.on(this::packages, "subscriptionPackagesByChannel", "subscriptionpackages");
        g.on(this::verifyReceipt, "googleplayReceiptVerify", "appleStoreReceiptVerify", "validatereceipt", "validateReceipt");
        g.on(this::receiptResult, "googleplayReceiptVerifyResult", "appleStoreReceiptVerifyResult", "validatereceiptresult", "validateReceiptResult");
        g.on(this::link, "linkGooglePlayPurchase", "linkAppleStorePurchase", "linkgoogleplaypurchase");
        g.on(c -> savedChange(c, true), "savedListAddAsset");
        g.on(c -> savedChange(c, false), "savedListRemoveAsset");
        g.on(this::isSaved, "isAssetInSavedList");
        g.on(this::savedAssets, "memberSavedAssets");
        g.on(this::giftQuota, "subscriptionGiftQuota");
        g.on(this::giftToken, "subscriptionGiftToken");
    }

    static JsonObject unauthorized() {
        return error("UNAUTHORIZED", "Not signed in");
    }

    static JsonObject notEntitled(GraphQl.Call c) {
        return c.member == null ? unauthorized() : error("NOT_ENTITLED", "Gifting needs a subscription");
    }

    static JsonObject profile(JsonObject m) {
        return o("memberId", Store.str(m, "memberId"), "email", Store.str(m, "email"), "firstName", Store.str(m, "firstName"),
                "lastName", Store.str(m, "lastName"), "screenName", Store.str(m, "screenName"), "avatarUrl", null);
    }

    JsonObject memberDetails(GraphQl.Call c) {
        return c.one("memberDetails", c.member == null ? o("profile", null, "error", unauthorized()) : o("profile", profile(c.member), "error", null));
    }

    /** The member's plans and entitlements; each plan is one active subscription node. */
    JsonObject subscription(JsonObject m) {
        if (m == null) return o("subscription", null, "error", unauthorized());
        JsonArray nodes = new JsonArray();
        for (JsonElement plan : m.getAsJsonArray("plans")) nodes.add(o("id", plan.getAsString(), "plan", plan.getAsString(), "state", "ACTIVE", "channel", "WEB"));
        return o("subscription", o("entitlements", m.get("entitlements"), "plans", m.get("plans"), "nodes", nodes, "businesses", new JsonArray()), "error", null);
    }

    JsonObject memberAndSubscriptions(GraphQl.Call c) {
        JsonObject data = memberDetails(c);
        data.add("memberSubscriptionDetails", subscription(c.member));
        data.add("memberExternalSubscriptionProviders", o("providers", new JsonArray()));
        return data;
    }

    JsonObject createMember(GraphQl.Call c) {
        String email = c.str("email"), password = c.str("password");
        String rule = store.site.getAsJsonObject("config").getAsJsonObject("rules").getAsJsonObject("validation").getAsJsonObject("password").get("regex").getAsString();
        JsonObject err = null;
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) err = error("INVALID_EMAIL", "Enter a valid email address");
        else if (store.memberByEmail(email) != null) err = error("MEMBER_EXISTS", "An account already exists for this email");
        else if (password == null || !password.matches(rule)) err = error("INVALID_PASSWORD", "Password does not meet the rules");
        if (err != null) return c.one("createMember", o("requestId", null, "error", err));
        JsonObject m = store.addMember(email, password, c.str("firstName"), c.str("lastName"));
        String requestId = GraphQl.newId();
        store.requests.put(requestId, o("status", "COMPLETED", "memberId", Store.str(m, "memberId")));
        return c.one("createMember", o("requestId", requestId, "error", null));
    }

    JsonObject progress(GraphQl.Call c) {
        String id = c.str("requestId");
        JsonObject r = id == null ? null : store.requests.get(id);
        if (r == null) return c.one("memberRequestProgress", o("requestId", id, "status", "FAILED", "error", error("NOT_FOUND", "Unknown request")));
        return c.one("memberRequestProgress", o("requestId", id, "status", r.get("status"), "error", r.get("error")));
    }

    /** Says the same whether or not the address is known; a known one is queued in the outbox. */
    JsonObject resetPassword(GraphQl.Call c) {
        String email = c.str("email");
        if (email == null || !email.contains("@")) return c.one("sendMemberPasswordResetEmail", o("success", false, "error", error("INVALID_EMAIL", "Enter a valid email address")));
        if (store.memberByEmail(email) != null) synchronized (store.resetMails) { store.resetMails.add(email); }
        return c.one("sendMemberPasswordResetEmail", o("success", true, "error", null));
    }

    JsonObject entitlementsByPlans(GraphQl.Call c) {
        JsonElement wanted = c.find("plans", "planIds", "productIds");
        JsonArray plans = new JsonArray();
        for (JsonElement p : store.site.getAsJsonArray("packages")) {
            JsonObject pk = p.getAsJsonObject();
            if (wanted != null && (wanted.toString().contains("\"" + Store.str(pk, "sku") + "\"") || wanted.toString().contains("\"" + Store.str(pk, "id") + "\""))) {
                plans.add(o("plan", Store.str(pk, "id"), "productIds", pk.get("entitlements")));
            }
        }
        return c.one("entitlementsByPlans", o("plans", plans, "error", null));
    }

    JsonObject packages(GraphQl.Call c) {
        String channel = c.str("channel");
        JsonArray items = new JsonArray();
        for (JsonElement p : store.site.getAsJsonArray("packages")) {
            JsonObject pk = p.getAsJsonObject();
            items.add(o("details", o("id", Store.str(pk, "id"), "sku", Store.str(pk, "sku"), "name", Store.str(pk, "name"), "price", Store.str(pk, "price"),
                    "channel", channel == null ? "ANDROID" : channel, "entitlements", pk.get("entitlements"),
                    "pricing", o("basePhase", o("price", Store.str(pk, "price"))))));
        }
        return c.one("subscriptionPackagesByChannel", o("items", items, "error", null));
    }

    /** Takes the receipt for checking against the store's record: its state there, and any new price announced; a receipt the store did not issue ends refused. */
    JsonObject verifyReceipt(GraphQl.Call c) {
        String token = c.str("token", "purchaseToken", "receipt");
        if (token == null || token.isBlank()) return c.one(c.op, o("requestId", null, "error", error("INVALID_REQUEST", "No receipt given")));
        String requestId = GraphQl.newId();
        JsonObject sold = store.receipts.get(token);
        if (sold != null && Store.str(sold, "productId").equals(c.str("productId", "productID"))) {
            store.requests.put(requestId, o("status", sold.get("status"), "subscriptionDetails", o("subscription", o("newPrice", sold.get("newPrice")))));
        } else {
            store.requests.put(requestId, o("status", "INVALID", "error", error("RECEIPT_NOT_ISSUED", "The store did not issue this receipt")));
        }
        return c.one(c.op, o("requestId", requestId, "error", null));
    }

    JsonObject receiptResult(GraphQl.Call c) {
        String id = c.str("requestId");
        JsonObject r = id == null ? null : store.requests.get(id);
        if (r == null) return c.one(c.op, o("requestId", id, "status", "INVALID", "subscriptionDetails", null, "error", error("NOT_FOUND", "Unknown request")));
        return c.one(c.op, o("requestId", id, "status", r.get("status"), "subscriptionDetails", r.get("subscriptionDetails"), "error", r.get("error")));
    }

    /** Links a receipt the store sold, in good standing, to the signed-in member: the member takes its package's plan and entitlements. */
    JsonObject link(GraphQl.Call c) {
        String key = c.op.toLowerCase().startsWith("linkapple") ? "linkAppleStorePurchase" : "linkGooglePlayPurchase";
        if (c.member == null) return c.one(key, o("status", "InvalidAuth", "error", null));
        JsonObject sold = store.receipts.get(String.valueOf(c.str("token", "purchaseToken", "receipt")));
        String productId = c.str("productID", "productId");
        if (sold == null || !Store.str(sold, "productId").equals(productId) || !"SUCCESS".equals(Store.str(sold, "status"))) {
            return c.one(key, o("status", "InvalidRequest", "error", null));
        }
        for (JsonElement p : store.site.getAsJsonArray("packages")) {
            JsonObject pk = p.getAsJsonObject();
            if (!productId.equals(Store.str(pk, "sku"))) continue;
            synchronized (store) {
                if (!c.member.getAsJsonArray("plans").contains(pk.get("id"))) c.member.getAsJsonArray("plans").add(pk.get("id"));
                for (JsonElement e : pk.getAsJsonArray("entitlements")) {
                    if (!c.member.getAsJsonArray("entitlements").contains(e)) c.member.getAsJsonArray("entitlements").add(e);
                }
            }
        }
        return c.one(key, o("status", "Linked", "error", null));
    }

    JsonObject savedChange(GraphQl.Call c, boolean add) {
        String key = add ? "savedListAddAsset" : "savedListRemoveAsset";
        String id = c.str("assetId", "publicId", "id");
        if (c.member == null) return c.one(key, o("isSaved", null, "error", unauthorized()));
        if (id == null || !store.articles.containsKey(id)) return c.one(key, o("isSaved", null, "error", error("NOT_FOUND", "No asset " + id)));
        Set<String> list = store.savedOf(Store.str(c.member, "memberId"));
        if (add) list.add(id); else list.remove(id);
        return c.one(key, o("isSaved", add, "error", null));
    }

    JsonObject isSaved(GraphQl.Call c) {
        String id = c.str("assetId", "publicId", "id");
        if (c.member == null) return c.one("isAssetInSavedList", o("isSaved", null, "error", unauthorized()));
        return c.one("isAssetInSavedList", o("isSaved", store.savedOf(Store.str(c.member, "memberId")).contains(id), "error", null));
    }

    JsonObject savedAssets(GraphQl.Call c) {
        if (c.member == null) return c.one("memberSavedAssets", o("pageInfo", null, "edges", null, "error", unauthorized()));
        List<JsonObject> items = new ArrayList<>();
        List<String> ids = new ArrayList<>(store.savedOf(Store.str(c.member, "memberId")));
        for (int i = ids.size() - 1; i >= 0; i--) items.add(store.articles.get(ids.get(i)));
        JsonObject conn = c.s.connection(items, c.num(0, "after", "offset"), c.num(20, "first", "count"), true);
        conn.add("error", null);
        return c.one("memberSavedAssets", conn);
    }

    JsonObject giftQuota(GraphQl.Call c) {
        if (!Store.entitled(c.member, "METRO_ARTICLE")) return c.one("subscriptionGiftQuota", o("remaining", 0, "max", 0, "error", notEntitled(c)));
        int used = store.gifts.getOrDefault(Store.str(c.member, "memberId"), List.of()).size();
        return c.one("subscriptionGiftQuota", o("remaining", GIFTS_PER_MEMBER - used, "max", GIFTS_PER_MEMBER, "error", null));
    }

    JsonObject giftToken(GraphQl.Call c) {
        if (!Store.entitled(c.member, "METRO_ARTICLE")) return c.one("subscriptionGiftToken", o("remaining", 0, "token", null, "error", notEntitled(c)));
        List<String> given = store.gifts.computeIfAbsent(Store.str(c.member, "memberId"), k -> new ArrayList<>());
        synchronized (given) {
            if (given.size() >= GIFTS_PER_MEMBER) return c.one("subscriptionGiftToken", o("remaining", 0, "token", null, "error", error("QUOTA_EXCEEDED", "No gifts left this month")));
            String token = GraphQl.newId().replace("-", "");
            given.add(token + ":" + c.str("assetId", "publicId", "id"));
            return c.one("subscriptionGiftToken", o("remaining", GIFTS_PER_MEMBER - given.size(), "token", token, "error", null));
        }
    }
}
