package com.weldetro.smartset.host;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.browser.customtabs.CustomTabsService;

import com.weldetro.smartset.R;
import com.weldetro.smartset.music.service.MusicPlayerService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.headset.HeadsetStandIn;
import standin.web.WebServers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The world around the app under Robolectric: the phone's Bluetooth with the headset stand-in
 * paired and switched on, the replacement web servers on the ports that the app's settings name,
 * and the permissions that a rider grants.
 */
public final class Host {

    public static final String HEADSET_ADDRESS = "00:1A:7D:DA:71:13";

    public final HeadsetStandIn headset = new HeadsetStandIn("Intercom headset");
    private final WebServers mWebServers = new WebServers();

    public Host() throws IOException {
        // -Dhost.log=true sends the app's log to standard out.
        if (Boolean.getBoolean("host.log")) org.robolectric.shadows.ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so no screen waits on a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        ShadowBluetoothAdapter shadowAdapter = shadowOf(adapter);
        shadowAdapter.setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(HEADSET_ADDRESS);
        // The headset is the only paired device the app can find.
        shadowAdapter.setBondedDevices(Collections.singleton(device));
        // These are static, so they carry from one Host to the next; close switches the headset
        // off.
        ShadowHeadsetDevice.headset = headset;
        ShadowHeadsetDevice.headsetAddress = HEADSET_ADDRESS;
        ShadowHeadsetDevice.switchedOn = true;
        Robolectric.setupContentProvider(MusicLibrary.class, android.provider.MediaStore.AUTHORITY);
        // Android runs the app's music service for the screens that bind it. The phone has no
        // browser that offers Custom Tabs, so that bind finds nothing.
        Intent music = new Intent(app, MusicPlayerService.class);
        // A service instance is built and created here, and its binder is returned to every bind
        // of this intent.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(music, new ComponentName(app, MusicPlayerService.class),
                Robolectric.buildService(MusicPlayerService.class, music).create().get().onBind(music));
        shadowOf(app).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        // The phone is online: Android keeps the last connectivity change for new receivers.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The servers listen on the ports that the app's own URLs name, so the app reaches them
        // without change.
        mWebServers.start(port(app, R.string.fw_web_service_url), port(app, R.string.qg_web_service_url),
                port(app, R.string.jbl_web_service_url));
    }

    private static int port(Context context, int setting) {
        // A URL with no explicit port gives -1.
        return Uri.parse(context.getString(setting)).getPort();
    }

    public void switchHeadset(boolean on) {
        ShadowHeadsetDevice.switchedOn = on;
    }

    /**
     * Lets the app's main thread and the headset run until the condition holds, or fails after 10 s.
     * The app's clock moves on with the real one, so its timers and animations run too.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is real time, 10 s; the condition is checked once more after each 20 ms
        // idle, so a late truth still passes on the last check.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public void close() {
        mWebServers.stop();
        ShadowHeadsetDevice.switchedOn = false;
    }
}
