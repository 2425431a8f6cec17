/*
 * Application singleton that at startup initialises Realm, analytics, the mySPIN SDK, the database
 * and the saved day/night theme. It then serves as a shared hub for activities. It keeps a list of
 * activities to recreate on a theme change, a list of activities to finish together, the currently
 * visible activity, one listener that receives home-screen UI events, and the JBL activation
 * Retrofit client. getInstance returns null until onCreate has run. getApiService and getRetrofit
 * return null until createCardoJBLActivationApiService is called.
 */
package com.weldetro.smartset.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.bosch.myspin.serversdk.MySpinServerSDK;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig;
import com.weldetro.smartset.listener.OnDisconnectedListenner;
import com.weldetro.smartset.mvp.intercom.database.DatabaseManager;
import com.weldetro.smartset.network.CardoWebService;
import com.weldetro.smartset.network.jbl.JBLActivationApi;
import com.weldetro.smartset.ui.activities.BaseActivityOld;
import com.weldetro.smartset.utils.DayNightMode;
import com.weldetro.smartset.utils.DayNightPreferencesUtils;
import com.weldetro.smartset.utils.PermissionUtils;
import com.weldetro.smartset.utils.analytics.AnalyticsUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class CardoConnectApplication extends Application {

    private BaseActivityOld currentVisibleActivity;
    /**
     * Activities to recreate on a day/night change; the add and remove methods keep this list free
     * of duplicates.
     */
    private List<Activity> mDayNightModeChangedListener;
    /**
     * Unlike the theme list, additions here are not deduplicated, so an activity added twice has
     * finish called on it twice.
     */
    private List<BaseActivityOld> activitiesToFinish = new ArrayList<>();
    private OnDisconnectedListenner mOnDisconnectedListenner;
    private Retrofit mRetrofit;
    private JBLActivationApi mJBLActivationApi;
    private int quickAccessButtonHeight = 0;
    /**
     * Static so Realm users can open the DMC groups database without the instance; it stays null
     * until onCreate builds it.
     */
    public static RealmConfiguration realmDMCGroupsConfiguration;

    private static CardoConnectApplication instance = null;


    public static CardoConnectApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext, before onCreate, so classes from secondary dex files can
        // load.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Realm.init must run before the RealmConfiguration below is built.
        initUtilsAndAnalytics();
        // A schema change deletes the stored DMC groups instead of migrating them.
        realmDMCGroupsConfiguration = new RealmConfiguration
                .Builder()
                .name("realm_dmc_group")
                .deleteRealmIfMigrationNeeded()
                .build();


        mDayNightModeChangedListener = new ArrayList<>();

        MySpinServerSDK.sharedInstance().registerApplication(this);

        DatabaseManager.INSTANCE.createDatabase(this);
        checkLocationPermissionForDayNightMode();

    }

    /**
     * Example: a saved AUTO_SWITCH without location permission is stored back as DAY and shown in
     * day mode. A saved NONE also shows day mode but is not overwritten.
     */
    private void checkLocationPermissionForDayNightMode() {
        if (DayNightPreferencesUtils.INSTANCE.getLastSavedDayNightType(this) == DayNightMode.NONE) {
            setupDayMode();
        } else if (
                !PermissionUtils.checkLocationPermission(getApplicationContext()) &&
                        (DayNightPreferencesUtils.INSTANCE.getLastSavedDayNightType(this) == DayNightMode.AUTO_SWITCH)
        ) {
            DayNightPreferencesUtils.INSTANCE.saveLastSavedDayNightType(this, DayNightMode.DAY);
            setupDayMode();
        } else {
            DayNightMode dayNightType = DayNightPreferencesUtils.INSTANCE.getLastSavedDayNightType(this);
            // Any other saved mode maps to AppCompat's night-mode constant through getValue.
            if(dayNightType != null) AppCompatDelegate.setDefaultNightMode(dayNightType.getValue());
        }
    }

    private void setupDayMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    private void initUtilsAndAnalytics() {
        Realm.init(this);
        AnalyticsUtils.init(this);
    }

    public void addToDayNightModeListListeners(Activity activity) {
        if (!mDayNightModeChangedListener.contains(activity)) {
            mDayNightModeChangedListener.add(activity);
        }
    }

    public void removeFromDayNightListListeners(Activity activity) {
        if (mDayNightModeChangedListener.contains(activity)) {
            mDayNightModeChangedListener.remove(activity);
        }
    }

    public void notifyDayNightModeListeners() {
        for (Activity activity : mDayNightModeChangedListener) {
            activity.recreate();
        }
    }

    /**
     * Number of registered activities, which is how many notifyDayNightModeListeners would
     * recreate.
     */
    public int activitiesToRecreate() {
        return mDayNightModeChangedListener.size();
    }

    public void finishActivities() {
        for (BaseActivityOld activity : activitiesToFinish) {
            activity.finish();
        }
    }

    public void addActivitiesToFinish(BaseActivityOld activity) {
        activitiesToFinish.add(activity);
    }

    public int getQuickAccessButtonHeight() {
        return quickAccessButtonHeight;
    }

    /**
     * Kept here only so screens can share the value; it is 0 until set.
     */
    public void setQuickAccessButtonHeight(int quickAccessButtonHeight) {
        this.quickAccessButtonHeight = quickAccessButtonHeight;
    }

    public void removeActivitiesToFinish(BaseActivityOld activity) {
        if (activitiesToFinish.contains(activity)) {
            activitiesToFinish.remove(activity);
        }
    }

    public void setOnDisconnectedListenner(OnDisconnectedListenner mOnDisconnectedListenner) {
        this.mOnDisconnectedListenner = mOnDisconnectedListenner;
    }

    /**
     * Each notify method does nothing when no listener is set.
     */
    public void notifyHomeActivityDisconnectUI() {
        if (mOnDisconnectedListenner != null) {
            mOnDisconnectedListenner.onDisconnectedChangeUiListener();
        }
    }

    public void notifyHomeActivityUpdateFirmwareUI(HSTypeConfig.DeviceType deviceType) {
        if (mOnDisconnectedListenner != null) {
            mOnDisconnectedListenner.onUpdateFirmWareUiListener(deviceType);
        }
    }

    public void notifyHomeActivityIncompatibleAppUI() {
        if (mOnDisconnectedListenner != null) {
            mOnDisconnectedListenner.onIncompatibleAppUiListener();
        }
    }

    /**
     * Must be called before getApiService or getRetrofit; calling it again replaces both with new
     * instances.
     */
    public void createCardoJBLActivationApiService() {
        mRetrofit = CardoWebService.createWebService(getApplicationContext(), CardoWebService.WebServiceType.JBL);
        mJBLActivationApi = mRetrofit.create(JBLActivationApi.class);
    }

    public BaseActivityOld getCurrentVisibleActivity() {
        return currentVisibleActivity;
    }

    /**
     * Only one activity is tracked; setting it replaces the previous one, and nothing here clears
     * it.
     */
    public void setCurrentVisibleActivity(BaseActivityOld currentVisibleActivity) {
        this.currentVisibleActivity = currentVisibleActivity;
    }

    public JBLActivationApi getApiService() {
        return mJBLActivationApi;
    }


    public Retrofit getRetrofit() {
        return mRetrofit;
    }
}
