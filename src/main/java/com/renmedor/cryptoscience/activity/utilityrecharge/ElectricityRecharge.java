/*
 * Activity that shows electricity_recharge under a toolbar titled Electricity, whose back arrow
 * calls onBackPressed.
 */
package com.renmedor.cryptoscience.activity.utilityrecharge;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renmedor.cryptoscience.R;

/**
 * The "Electricity" tile's screen: the toolbar with its back arrow. The API has no electricity
 * call.
 */
public class ElectricityRecharge extends AppCompatActivity {
    Toolbar toolbar;
    TextView txtTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.electricity_recharge);
        // init must follow setContentView, because findViewById searches the inflated layout, and
        // must come before the title and icon are set below.
        init();

        txtTitle.setText("Electricity");
        toolbar.setNavigationIcon(R.drawable.baseline_chevron_left_24);
        // The back arrow behaves like the system Back key.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    void init() {
        toolbar = findViewById(R.id.toolbar);
        txtTitle = findViewById(R.id.txtTitle);
    }
}
