/*
 * Checks the app's entry points under Robolectric without BackendTest. SplashScreen reads the
 * stored user name and starts LoginScreen for "0" or HomeActivity for a member ID. LoginScreen
 * refuses a tap when the user ID field is empty.
 */
package com.renmedor.cryptoscience;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.renmedor.cryptoscience.helper.MyPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private String startedBySplash(String user) {
        // The name must be stored before the splash is built, because setup() runs the splash's
        // start-up lifecycle and the started Intent is read straight after it.
        MyPreferences.getPreferences(RuntimeEnvironment.getApplication()).setUserName(user);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void launcherOpensLoginWithoutUserAndHomeWithOne() {
        assertEquals(LoginScreen.class.getName(), startedBySplash("0"));
        assertEquals(HomeActivity.class.getName(), startedBySplash("CS100001"));
    }

    @Test
    public void loginRefusesEmptyUserId() {
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
        // No text has been typed, so this tap reaches the empty-ID check and sets an error on the
        // field.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Please Enter User ID", ((EditText) login.findViewById(R.id.edtx_user)).getError().toString());
    }
}
