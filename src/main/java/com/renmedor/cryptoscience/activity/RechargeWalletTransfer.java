/*
 * Shows the user's balance and a transfer ceiling of one quarter of it, then checks an entered
 * amount against that ceiling. onCreate inflates the layout and calls init, which binds the views
 * and starts the dashboard request through getIncomeBal. The asynchronous reply fills the balance
 * text and sets pAmount. The continue button reads pAmount when tapped, so until the reply
 * arrives, or when the balance is not positive, the ceiling stays 0.0 and every positive amount
 * fails the check.
 */
package com.renmedor.cryptoscience.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmedor.cryptoscience.R;
import com.renmedor.cryptoscience.helper.APIClient;
import com.renmedor.cryptoscience.helper.APIInterface;
import com.renmedor.cryptoscience.helper.MyPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RechargeWalletTransfer extends AppCompatActivity {
    String userStatus, strStatus, strIncomeBal, strStatus1;
    MyPreferences myPreferences;
    Toolbar toolbar;
    TextView txtTitle, available_bal, info_txt, txtError;
    EditText ed_amount, ed_sp_id;
    ProgressDialog progressDialog;
    /**
     * Transfer ceiling in dollars. Only the dashboard reply writes it, and the continue button
     * reads it.
     */
    double pAmount = 0.0;
    AppCompatButton continue_btn;
    private APIInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.racharge_wallet_transfer);
        myPreferences = MyPreferences.getPreferences(this);

        init();

        txtTitle.setText("Recharge Wallet Transfer");
        toolbar.setNavigationIcon(R.drawable.baseline_chevron_left_24);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        continue_btn.setOnClickListener(view -> {
            // The pattern matches only the empty string or a lone ".", and both count as no
            // amount.
            if (ed_amount.getText().toString().matches("\\.?")){
                ed_amount.setError("Enter Amount");
            }else {
                // An amount equal to the ceiling passes: with a ceiling of 20.0, entering 20
                // passes and 20.01 gets the error.
                if (Double.parseDouble(ed_amount.getText().toString()) <= pAmount){

                }else
                    ed_amount.setError("Amount less than Max transfer amount ");
            }
        });
    }

    void init() {
        toolbar = findViewById(R.id.toolbar);
        txtTitle = findViewById(R.id.txtTitle);
        available_bal = findViewById(R.id.available_bal);
        ed_amount = findViewById(R.id.ed_amount);
        info_txt = findViewById(R.id.info_txt);
        txtError = findViewById(R.id.txtError);
        continue_btn = findViewById(R.id.continue_btn);

        // Runs after the views are bound, because the reply writes into available_bal and
        // info_txt.
        getIncomeBal(myPreferences.getUserName());
    }

    private void getIncomeBal(String userid) {
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<JsonElement> calldash = apiInterface.getDashboardData(userid);
        calldash.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    // Expects a JSON object holding a string "Status". When that is "1", it also
                    // holds a "Payload" array whose first element carries "Totalbalance".
                    JsonObject jObject = response.body().getAsJsonObject();
                    strStatus1 = jObject.get("Status").getAsString();

                    // Any other status leaves the balance text, the hint and pAmount unchanged.
                    if (strStatus1.equals("1")) {
                        JsonObject payload_obj = jObject.get("Payload").getAsJsonArray().get(0).getAsJsonObject();

                        strIncomeBal = payload_obj.get("Totalbalance").getAsString();
                        available_bal.setText("$ " + strIncomeBal);

                        if (Double.parseDouble(strIncomeBal) > 0) {
                            double bal = Double.parseDouble(strIncomeBal);
                            // One quarter of the balance: a balance of 80 gives 20.0, and 42 gives
                            // 10.5.
                            pAmount = (25 * bal) / 100;

                            info_txt.setVisibility(View.VISIBLE);
                            // Only the shown figure is rounded, so with 10.5 the hint reads 11
                            // while the check still uses 10.5.
                            info_txt.setText("Maximum Transfer $ " + String.valueOf(Math.round(pAmount)));
                        }
                    }
                } else {
                    Toast.makeText(RechargeWalletTransfer.this, "Server Error", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Toast.makeText(RechargeWalletTransfer.this, "Network Error", Toast.LENGTH_LONG).show();
            }
        });
    }
}
