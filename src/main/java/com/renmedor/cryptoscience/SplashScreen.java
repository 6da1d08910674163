/*
 * Entry screen that picks the first real screen from the stored user name, then closes itself.
 */
package com.renmedor.cryptoscience;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renmedor.cryptoscience.helper.MyPreferences;

/**
 * Launcher, and where Logout returns. A stored user name of "0" (the default, and what Logout
 * stores) opens the login screen; any other opens the dashboard.
 */
public class SplashScreen extends AppCompatActivity {
    MyPreferences myPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        myPreferences = MyPreferences.getPreferences(this);
        if (myPreferences.getUserName().equals("0")) {
            Intent intent = new Intent(SplashScreen.this, LoginScreen.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(SplashScreen.this, HomeActivity.class);
            startActivity(intent);
        }
        // finish removes the splash from the back stack, so Back from the login screen or the
        // dashboard does not return here.
        finish();
    }
}
