/*
 * Displays the outcome of a finished action, using the string extras "title", "name", "amount" and
 * "id" from the launching intent. init binds the views, fills in the name, amount and ID, and then
 * picks the closing message by title. onCreate then sets the toolbar title and back navigation.
 */
package com.renmedor.cryptoscience.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renmedor.cryptoscience.R;

public class SuccessScreen extends AppCompatActivity {
    Toolbar toolbar;
    TextView txtTitle, name, txtAmount, txtid, ac_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.success_screen);
        init();

        txtTitle.setText(getIntent().getStringExtra("title"));
        toolbar.setNavigationIcon(R.drawable.baseline_chevron_left_24);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    void init() {
        toolbar = findViewById(R.id.toolbar);
        txtTitle = findViewById(R.id.txtTitle);
        name = findViewById(R.id.name);
        txtAmount = findViewById(R.id.txtAmount);
        txtid = findViewById(R.id.txtid);
        ac_msg = findViewById(R.id.ac_msg);

        name.setText(getIntent().getStringExtra("name"));
        // The amount extra is shown as given after "$ ", with no number formatting.
        txtAmount.setText("$ " + getIntent().getStringExtra("amount"));
        txtid.setText("Your ID : " + getIntent().getStringExtra("id"));
        // Only the titles "Buy Package" and "Upgrade Wallet" set a message; any other title leaves
        // ac_msg as the layout defines it.
        if (getIntent().getStringExtra("title").equals("Buy Package")){
            ac_msg.setText(getIntent().getStringExtra("name") + "  Package Buy has been successfully done !");
        }

        if (getIntent().getStringExtra("title").equals("Upgrade Wallet")){
            ac_msg.setText("You have Successfully upgraded in " + getIntent().getStringExtra("name"));
        }
    }
}
