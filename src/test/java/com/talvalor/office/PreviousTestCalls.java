package com.talvalor.office;

import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;

import java.lang.reflect.Field;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Before each test (Robolectric finds this through META-INF/services): waits until the HTTP calls
 * that the previous test's screens left open have answered, then drops the replies they queued on
 * the main looper, since those screens are gone and the next test's application is not up yet.
 */
public class PreviousTestCalls implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            // The app's one client, if a test has made it yet (making it here, before the test's
            // environment is up, would leave it unable to connect).
            Field client = OkHttpUtils.class.getDeclaredField("sClient");
            // sClient is a private static field of OkHttpUtils; if it is renamed, this lookup
            // fails and every test errors here.
            client.setAccessible(true);
            if (client.get(null) != null) {
                Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
                // Waits at most 30 seconds, then carries on even if calls are still open.
                long end = System.currentTimeMillis() + 30000;
                while (calls.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
                    Thread.sleep(10);
                }
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
        // Runs whether or not a client existed or the wait timed out.
        ShadowPausedLooper.resetLoopers();
    }
}
