/*
 * Shared Robolectric setup. Each test starts a BackendStub on its default port beforehand and
 * stops it afterwards. startApp launches the activity the manifest lists as launcher, then builds
 * MainActivity from the intent that activity starts. waitFor pumps the main looper until a
 * condition yields a value, touch sends a synthetic one-finger gesture, and requestsTo counts the
 * requests BackendStub recorded for a route.
 */
package com.selnenia.shababtv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lib.selnenia.push_notification.api.APICalls;
import com.selnenia.backend.BackendStub;

import org.junit.After;
import retrofit2.Retrofit;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in where the app's backend setting points, and runs the app from its launcher.
 */
public abstract class AppTestBase {
    protected BackendStub backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStub.start(BackendStub.DEFAULT_PORT);
        // On Android, Retrofit hands its replies to the main thread; it tells Android from the VM's name.
        String vmName = System.getProperty("java.vm.name");
        // A Retrofit.Builder is created only so Retrofit reads the property while it says Dalvik;
        // the finally restores the real name even if building throws.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            new Retrofit.Builder();
        } finally {
            System.setProperty("java.vm.name", vmName);
        }
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** How many requests the backend stand-in has had whose line ends with the route. */
    protected long requestsTo(String route) {
        // Matches the end of each request line only, so the HTTP method is ignored.
        return backend.requests().stream().filter(r -> r.endsWith(route)).count();
    }

    /** A static of the push library's version check (in APICalls), made readable and writable. */
    public static java.lang.reflect.Field versionCheckField(String name) throws Exception {
        java.lang.reflect.Field field = APICalls.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Runs the main looper (and lets the network threads answer) until the condition gives a value.
     */
    public static <T> T waitFor(Callable<T> condition) throws Exception {
        // Each of the 200 rounds advances 100 ms of looper time and sleeps 25 ms, for up to 20 s
        // of simulated time and about 5 s of real time before failing.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            T value = condition.call();
            // Null or Boolean.FALSE means not yet; any other value, including true, ends the wait
            // and is returned.
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            // The real sleep gives network threads time to answer, because idling the looper only
            // advances simulated time.
            Thread.sleep(25);
        }
        throw new AssertionError("condition not met in time");
    }

    /** A finger put down on the view at the first x (y 1), moved through the others and lifted; a tap with one x. */
    public static void touch(View v, float... xs) throws Exception {
        long t = SystemClock.uptimeMillis();
        // All events share down time t and y = 1; each move comes 20 ms after the previous event.
        // For example, touch(v, 100, 20) gives DOWN at x 100, MOVE at x 20 at t+20, and UP at x 20
        // at t+40.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], 1, 0));
        for (int i = 1; i < xs.length; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, xs[i], 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * xs.length, MotionEvent.ACTION_UP, xs[xs.length - 1], 1, 0));
        // Idling the main looper runs whatever the gesture posted, such as click handlers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The launcher activity, then the main screen it goes on to.
     */
    public static MainActivity startApp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class comes from the manifest's launch intent, so the test follows the
        // app's real entry point.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        final ActivityController<? extends Activity> splash = Robolectric.buildActivity(launcher, launch).setup();
        // Polls until the launcher activity has started its next activity.
        Intent next = waitFor(() -> shadowOf(splash.get()).getNextStartedActivity());
        // MainActivity is built with that intent whatever class the intent names, then driven
        // through its lifecycle and made visible.
        return Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
    }
}
