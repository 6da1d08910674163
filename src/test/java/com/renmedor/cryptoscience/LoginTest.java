/*
 * Drives LoginScreen through BackendTest's helpers and checks what each outcome leaves behind.
 * Correct credentials for a seeded member finish the screen, start HomeActivity and store the user
 * ID in MyPreferences. A wrong password or a missing network shows a dialog instead and leaves the
 * stored user at "0". One test checks the built requests rather than the screen, so that
 * credentials never appear in a URL.
 */
package com.renmedor.cryptoscience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.renmedor.cryptoscience.helper.MyPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends BackendTest {

    private static String storedUser() {
        return MyPreferences.getPreferences(RuntimeEnvironment.getApplication()).getUserName();
    }

    @Test
    public void seededMemberLogsInToHome() {
        LoginScreen login = login("CS100001", "ravi123");
        // The started Intent is read only after the login reply has been handled and the screen is
        // finishing; reading it earlier would find nothing.
        idleUntil(login::isFinishing);
        assertEquals(HomeActivity.class.getName(), started(login).getComponent().getClassName());
        assertEquals("CS100001", storedUser());
    }

    @Test
    public void wrongPasswordShowsDialogAndStoresNothing() {
        login("CS100001", "nope");
        assertEquals("Login Failed or wrong user ID password !", dialogMessage());
        // "0" is the stored value for no user; StartTest shows that the splash sends this value to
        // LoginScreen.
        assertEquals("0", storedUser());
    }

    /** Passwords go in the form body, out of the URL that server and proxy logs record. */
    @Test
    public void passwordsStayOutOfTheUrl() {
        assertFalse(api().userLogin("CS100001", "ravi123").request().url().toString().contains("ravi123"));
        // One regex covers both password fields and both "7777" fields, so any of the four in the
        // registration URL fails the test.
        assertFalse(api().userRegistration("CS100000", "0", "Asha", "+91", "9123456780", "asha123", "asha123", "7777", "7777", "India")
                .request().url().toString().matches(".*(asha123|7777).*"));
    }

    @Test
    public void withoutNetworkShowsDialog() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        login("CS100001", "ravi123");
        assertEquals("Internet Not Connected !", dialogMessage());
        assertEquals("0", storedUser());
    }
}
