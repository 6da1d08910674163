/*
 * Activity that shows notification_activity under a toolbar titled Notifications, whose back arrow
 * calls onBackPressed.
 */
package com.renmedor.cryptoscience.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renmedor.cryptoscience.R;

/**
 * Opened from the dashboard's bell: the toolbar with its back arrow.
 */
public class NotificationActivity extends AppCompatActivity {
    Toolbar toolbar;
    TextView txtTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_activity);
        // init binds toolbar and txtTitle after setContentView; both are needed before the title
        // and icon are set.
        init();

        txtTitle.setText("Notifications");
        toolbar.setNavigationIcon(R.drawable.baseline_chevron_left_24);
        // The back arrow behaves like the system Back key.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    void init() {
        toolbar = findViewById(R.id.toolbar);
        txtTitle = findViewById(R.id.txtTitle);
    }
}
