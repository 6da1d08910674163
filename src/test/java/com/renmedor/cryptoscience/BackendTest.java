/*
 * Gives each test class its own BackendServer loaded from the seed file and, before every test,
 * points APIClient at it and logs the member out. The rest are helpers that drive screens
 * synchronously and then run the main looper, where the app's replies arrive; tests read results
 * through view text, field errors, the latest dialog or toast, and the Intents screens start.
 */
package com.renmedor.cryptoscience;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmedor.backendstub.BackendServer;
import com.renmedor.cryptoscience.helper.APIClient;
import com.renmedor.cryptoscience.helper.APIInterface;
import com.renmedor.cryptoscience.helper.MyPreferences;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.Call;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/** Job tests: the backend stand-in with fresh seed state per test class, APIClient pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    /**
     * Static, so writes that one test makes are seen by later tests in the same class.
     */
    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 lets the system choose a free port, which online() reads back through port().
        backend = BackendServer.start(0, Paths.get("stubs/backend/seed.json"));
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void pointClientAtBackend() {
        // Undoes any offline() left by a previous test and starts each test logged out.
        online();
        setUser("0");
    }

    /** Points the app at the backend stand-in. */
    protected static void online() {
        // Changing BASE_URL is enough, because APIClient.getClient() rebuilds its Retrofit on the
        // next call.
        APIClient.BASE_URL = "http://localhost:" + backend.port() + "/";
    }

    /** Points the app at a closed port, so the next request fails as with no network. */
    protected static void offline() {
        APIClient.BASE_URL = "http://localhost:1/";
    }

    /** Stores the logged-in member, as LoginScreen does ("0" is logged out). */
    protected static void setUser(String regno) {
        MyPreferences.getPreferences(RuntimeEnvironment.getApplication()).setUserName(regno);
    }

    /** Runs the main looper until the condition holds (backend replies arrive on it), failing after 10 s. */
    protected static void idleUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // The condition is checked after each idle, so one already true costs a single pass;
            // the 20 ms sleep gives network threads time to post, giving roughly 500 passes before
            // the limit.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting on the main looper");
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() drives the activity through create, start and resume, so its lifecycle code has
        // run when this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Waits for a dialog shown through dialogue_layout and returns its message text. */
    protected static String dialogMessage() {
        // A dialog counts only while showing and built with a message view, so a dismissed one or
        // one from another layout is skipped.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The screen the given one started last, as an Intent, or null. */
    protected static Intent started(Activity screen) {
        // The Intent is taken off the queue, so a second call gives the next start or null.
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * setText fires no focus change, which is why the registration helpers move focus themselves.
     */
    protected static void type(Activity a, int id, String s) { ((TextView) a.findViewById(id)).setText(s); }

    protected static void click(Activity a, int id) { a.findViewById(id).performClick(); }

    protected static String error(Activity a, int id) {
        CharSequence e = ((TextView) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    protected static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps the toolbar's back arrow; the screen must finish. */
    protected static void back(Activity a) {
        Toolbar bar = a.findViewById(R.id.toolbar);
        // The toolbar's navigation button is an ImageButton child, and every such child is
        // clicked.
        for (int i = 0; i < bar.getChildCount(); i++) if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        assertTrue(a.isFinishing());
    }

    protected static LoginScreen login(String user, String pass) {
        // Only submits; callers wait for the reply themselves.
        LoginScreen login = start(LoginScreen.class);
        type(login, R.id.edtx_user, user);
        type(login, R.id.edtx_pass, pass);
        click(login, R.id.btn_login);
        return login;
    }

    /**
     * Lets tests read or check backend state directly, bypassing the screens.
     */
    protected static APIInterface api() { return APIClient.getClient().create(APIInterface.class); }

    /** First row of a reply: Payload[0] of an object reply, or [0] of a report array. */
    protected static JsonObject row(Call<JsonElement> call) throws Exception {
        // execute() runs on the test thread, not the main looper. For a body {"Payload":[{...}]}
        // the Payload array is used; for [{...}] the array itself.
        JsonElement body = call.execute().body();
        return (body.isJsonArray() ? body : body.getAsJsonObject().get("Payload")).getAsJsonArray().get(0).getAsJsonObject();
    }
}
