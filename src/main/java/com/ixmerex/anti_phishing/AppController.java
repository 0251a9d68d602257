/*
 * Sets up the application once per process in onCreate. It publishes the static instance first, so
 * getAppContext elsewhere works while Koin starts with CallbackAction kind 0. Then it installs the
 * default font from a lazily built CalligraphyConfig, registers CustomErrorActivity as the crash
 * screen, and forces the lazy billing manager into existence.
 */
package com.ixmerex.anti_phishing;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.billing.BillingManager;
import app.dispatch.CallbackAction;
import app.dispatch.ContextSupplier;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.ixmerex.anti_phishing.activities.CustomErrorActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import org.koin.core.context.DefaultContextExtKt;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * The Application: starts Koin with the app's modules, the default font, the crash screen and the billing manager.
 */
public class AppController extends Application {
    /**
     * The instance is null until onCreate assigns it.
     */
    public static AppController instance;

    public final String TAG = "AppController";

    /** False until the billing manager finds a purchase (see PurchaseResultCallback kind 6). */
    public Boolean subscribed = false;

    /** Set true once a purchase is acknowledged. */
    public final MutableLiveData<Boolean> lifecycleRegistry = new MutableLiveData<>();

    /** The first entry the billing lazy lists; nothing is queued before billing starts. */
    public Object initialEntry;

    /**
     * SwitchLambda kind 0 builds the BillingManager on the first getValue(). The raw cast adapts
     * the lazy's declared type.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final Lazy<BillingManager> billingClient = (Lazy) LazyKt.lazy(new app.dispatch.SwitchLambda(this, 0));

    /**
     * The font configuration is built from ContextSupplier kind 0 only when onCreate reads it.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private final Lazy<CalligraphyConfig> calligraphyConfig = (Lazy) LazyKt.lazy(new ContextSupplier(this, 0));

    public static AppController getInstance() {
        return instance;
    }

    public Boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(Boolean subscribed) {
        this.subscribed = subscribed;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set before Koin starts, because code run during start-up may call
        // getAppContext, which needs it.
        instance = this;
        DefaultContextExtKt.startKoin(koin -> {
            new CallbackAction(this, 0).invoke(koin);
            return Unit.INSTANCE;
        });
        // getValue() builds the configuration here, just before it becomes the default.
        CalligraphyConfig.initDefault(calligraphyConfig.getValue());
        CaocConfig.Builder.create().errorActivity(CustomErrorActivity.class).apply();
        // The value is discarded, and the call only forces the billing manager to be created at
        // start-up.
        billingClient.getValue();
    }
}
