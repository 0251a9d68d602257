// Stand-in for Play Billing's BillingClient (public API, not served): a local store with three subscriptions; the user has bought nothing unless a test records a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Results reach listeners on the main thread: directly when the call is made on the main thread,
 * otherwise posted to the main looper.
 */
public class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface ConnectionState {
        int DISCONNECTED = 0;
        int CONNECTING = 1;
        int CONNECTED = 2;
        int CLOSED = 3;
    }

    public @interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
        String SUBSCRIPTIONS_UPDATE = "subscriptionsUpdate";
        String PRODUCT_DETAILS = "fff";
    }

    /** The store's catalog: id -> details. */
    private static final Map<String, ProductDetails> CATALOG = new LinkedHashMap<>();
    /** Purchases recorded by tests (process-wide, as Play keeps them per device). */
    private static final List<Purchase> RECORDED = new ArrayList<>();

    static {
        addSubscription("trial_sub_monthly_1", "Monthly protection (Security)", 2_990_000L);
        addSubscription("trial_sub_6_month_1", "6-month protection (Security)", 14_990_000L);
        addSubscription("trial_sub_1_year_1", "Yearly protection (Security)", 24_000_000L);
    }

    private static void addSubscription(String id, String title, long micros) {
        List<ProductDetails.PricingPhase> phases = Arrays.asList(
                new ProductDetails.PricingPhase("Free", 0L, "USD"),
                new ProductDetails.PricingPhase(String.format(Locale.US, "$%.2f", micros / 1_000_000.0), micros, "USD"));
        ProductDetails.SubscriptionOfferDetails offer = new ProductDetails.SubscriptionOfferDetails("offer-token-" + id, phases);
        CATALOG.put(id, new ProductDetails(id, ProductType.SUBS, title, Collections.singletonList(offer)));
    }

    private final Context context;
    /**
     * Stored but never called in this stub, unlike Play Billing, which reports each purchase
     * flow's outcome and later purchase changes through onPurchasesUpdated.
     */
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private int connectionState = ConnectionState.DISCONNECTED;

    BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    // ------------------------------------------------------------------ test-only

    /**
     * TEST ONLY (not in the real API): records that the user bought productId (purchased, not yet
     * acknowledged). Nothing else adds purchases.
     */
    public static Purchase recordPurchaseForTest(String productId) {
        ProductDetails details = CATALOG.get(productId);
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", "GPA.local-" + UUID.randomUUID());
            json.put("packageName", "local");
            json.put("productIds", new JSONArray(Collections.singletonList(productId)));
            json.put("productType", details != null ? details.getProductType() : ProductType.INAPP);
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("purchaseToken", "local-token-" + UUID.randomUUID());
            json.put("quantity", 1);
            json.put("autoRenewing", details != null);
            json.put("acknowledged", false);
            Purchase purchase = new Purchase(json.toString(), "");
            synchronized (RECORDED) {
                RECORDED.add(purchase);
            }
            return purchase;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** TEST ONLY (not in the real API): forgets every recorded purchase. */
    public static void clearPurchasesForTest() {
        synchronized (RECORDED) {
            RECORDED.clear();
        }
    }

    // ------------------------------------------------------------------ public API

    public void startConnection(final BillingClientStateListener listener) {
        // Always goes straight to CONNECTED and reports OK, even after endConnection. Play Billing
        // instead binds to the Play Store service, can report an error or call
        // onBillingServiceDisconnected, and refuses to reuse a closed client; this stub never
        // calls onBillingServiceDisconnected.
        synchronized (this) {
            connectionState = ConnectionState.CONNECTED;
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            }
        });
    }

    public synchronized void endConnection() {
        connectionState = ConnectionState.CLOSED;
    }

    public synchronized boolean isReady() {
        return connectionState == ConnectionState.CONNECTED;
    }

    public synchronized int getConnectionState() {
        return connectionState;
    }

    /**
     * The feature argument is ignored here: any feature counts as supported once connected. Play
     * Billing answers per feature and can return FEATURE_NOT_SUPPORTED.
     */
    public BillingResult isFeatureSupported(String feature) {
        return isReady() ? result(BillingResponseCode.OK, "") : disconnected();
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
        final BillingResult res;
        final List<ProductDetails> list = new ArrayList<>();
        if (!isReady()) {
            res = disconnected();
        } else {
            for (QueryProductDetailsParams.Product p : params.getProductList()) {
                ProductDetails d = CATALOG.get(p.getProductId());
                if (d != null && d.getProductType().equals(p.getProductType())) list.add(d);
            }
            res = result(BillingResponseCode.OK, "");
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onProductDetailsResponse(res, list);
            }
        });
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
        final BillingResult res;
        final List<Purchase> list = new ArrayList<>();
        if (!isReady()) {
            res = disconnected();
        } else {
            synchronized (RECORDED) {
                for (Purchase p : RECORDED) {
                    if (params.getProductType().equals(typeOf(p))) list.add(p);
                }
            }
            res = result(BillingResponseCode.OK, "");
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(res, list);
            }
        });
    }

    public void queryPurchasesAsync(String productType, PurchasesResponseListener listener) {
        queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build(), listener);
    }

    /** Answers OK (or SERVICE_DISCONNECTED) and shows nothing; no purchase is made. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) return disconnected();
        for (BillingFlowParams.ProductDetailsParams p : params.getProductDetailsParamsListForTest()) {
            if (!CATALOG.containsKey(p.getProductDetails().getProductId())) {
                return result(BillingResponseCode.ITEM_UNAVAILABLE, "Item is unavailable for purchase.");
            }
        }
        return result(BillingResponseCode.OK, "");
    }

    /** Marks the purchase with that token acknowledged; answers OK. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        final BillingResult res;
        if (!isReady()) {
            res = disconnected();
        } else {
            synchronized (RECORDED) {
                for (int i = 0; i < RECORDED.size(); i++) {
                    Purchase p = RECORDED.get(i);
                    if (p.getPurchaseToken().equals(params.getPurchaseToken())) {
                        try {
                            JSONObject json = new JSONObject(p.getOriginalJson());
                            json.put("acknowledged", true);
                            RECORDED.set(i, new Purchase(json.toString(), p.getSignature()));
                        } catch (JSONException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
            }
            res = result(BillingResponseCode.OK, "");
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(res);
            }
        });
    }

    private static String typeOf(Purchase p) {
        try {
            return new JSONObject(p.getOriginalJson()).optString("productType", ProductType.INAPP);
        } catch (JSONException e) {
            return ProductType.INAPP;
        }
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
    }

    private static void deliver(Runnable r) {
        Looper main = Looper.getMainLooper();
        if (main != null && main.getThread() == Thread.currentThread()) r.run();
        else new Handler(main).post(r);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            pendingPurchases = true;
            return this;
        }

        /**
         * params is ignored in this stub, so prepaid-plan support set on it has no effect. Play
         * Billing keeps these settings.
         */
        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            pendingPurchases = true;
            return this;
        }

        public BillingClient build() {
            if (context == null) throw new IllegalArgumentException("Please provide a valid Context.");
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            if (!pendingPurchases) throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            return new BillingClient(context, listener);
        }
    }
}
