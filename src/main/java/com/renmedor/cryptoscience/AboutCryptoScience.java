/*
 * Activity that shows about_crypto_activity under a toolbar titled About CryptoScience, whose back
 * arrow calls onBackPressed.
 */
package com.renmedor.cryptoscience;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Drawer "About CryptoScience": a few lines about the app under the toolbar.
 */
public class AboutCryptoScience extends AppCompatActivity {
    Toolbar toolbar;
    TextView txtTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_crypto_activity);
        // init binds toolbar and txtTitle. It must run after setContentView and before either is
        // used, or both are still null.
        init();

        txtTitle.setText("About CryptoScience");
        toolbar.setNavigationIcon(R.drawable.baseline_chevron_left_24);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    void init() {
        toolbar = findViewById(R.id.toolbar);
        txtTitle = findViewById(R.id.txtTitle);
    }
}
