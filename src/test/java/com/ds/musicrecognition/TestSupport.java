package com.ds.musicrecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.ds.musicrecognition.home_module.MainActivityNew;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the stub server once for the test JVM and drives the app as its host would. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts the stub server on a free port once (webservice.base points the app at it) and drops
     * the broadcast receivers that earlier tests' screens left registered, as a new process would.
     */
    public static void setUp() throws Exception {
        if (System.getProperty("webservice.base") == null) {
            StubServer server = StubServer.start(0, Paths.get("stubs/server/data"));
            System.setProperty("webservice.base", "http://127.0.0.1:" + server.getPort() + "/");
        }
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    public static String get(String path) throws Exception {
        try (InputStream in = new URL(System.getProperty("webservice.base") + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, while Volley and loaders answer. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** A tap; idling lets ButterKnife's debouncer take the next one. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Home as the splash opens it. */
    public static MainActivityNew home() {
        Intent intent = new Intent(app(), MainActivityNew.class).setAction(app().getString(R.string.splash));
        return Robolectric.buildActivity(MainActivityNew.class, intent).setup().get();
    }

    /** The intent of the activity that from started next, which must be of the given class. */
    public static Intent started(Activity from, Class<? extends Activity> expected) {
        Intent intent;
        do {
            // Skips the system's permission prompt, which names no component.
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the activity that from asked for, as the host would. */
    public static <T extends Activity> T open(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, started(from, expected)).setup().get();
    }
}
