/*
 * Shows the signed-in user's recharge history as a vertical list. onCreate binds the views through
 * init, and init immediately starts getRechargeHistory with the stored user name. The request runs
 * asynchronously behind a non-cancelable progress dialog. Its callback turns each Payload entry
 * into a RechargeModel and hands the list to RechargeAdapter. Server and network failures only
 * show a toast and leave the list empty.
 */
package com.renmedor.cryptoscience.activity.utilityrecharge;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmedor.cryptoscience.R;
import com.renmedor.cryptoscience.adapter.RechargeAdapter;
import com.renmedor.cryptoscience.helper.APIClient;
import com.renmedor.cryptoscience.helper.APIInterface;
import com.renmedor.cryptoscience.helper.MyPreferences;
import com.renmedor.cryptoscience.model.RechargeModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllReportActivity extends AppCompatActivity {
    private MyPreferences myPreferences;
    Toolbar toolbar;
    TextView txtTitle;
    /**
     * Each getRechargeHistory call creates a new dialog here, and whichever callback runs
     * dismisses it.
     */
    ProgressDialog progressDialog;

    RecyclerView rechargeRev;
    private APIInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_report_activity);
        myPreferences = MyPreferences.getPreferences(this);
        // init must run before the toolbar lines below because it assigns toolbar and txtTitle. It
        // also starts the network request, so the title is set while that request is still
        // pending.
        init();

        txtTitle.setText("Reports");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.baseline_chevron_left_24);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    void init() {
        toolbar = findViewById(R.id.toolbar);
        txtTitle = findViewById(R.id.txtTitle);
        rechargeRev = findViewById(R.id.rechargeRev);
        LinearLayoutManager verticalLayoutManager =
                new LinearLayoutManager(AllReportActivity.this, RecyclerView.VERTICAL, false);
        rechargeRev.setLayoutManager(verticalLayoutManager);
        // Needs myPreferences, which onCreate assigns before it calls init.
        getRechargeHistory(myPreferences.getUserName());
    }

    private void getRechargeHistory(String user) {
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        // setCancelable(false) keeps the dialog on screen until a callback dismisses it, so a back
        // press cannot close it while the request runs.
        progressDialog.setCancelable(false);
        ArrayList<RechargeModel> rechargeList = new ArrayList<>();
        rechargeList.clear();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<JsonElement> apiCall = apiInterface.rechargeReport(user);
        apiCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                progressDialog.dismiss();
                try {
                    if (response.isSuccessful()) {
                        // The body must be a JSON object holding a "Payload" array. Any other
                        // shape throws and is caught below, which shows "Server Error" and no list.
                        JsonArray responseArray = response.body().getAsJsonObject().getAsJsonArray("Payload");
                        for (int i = 0; i < responseArray.size(); i++) {
                            JsonObject itemOb = responseArray.get(i).getAsJsonObject();
                            RechargeModel rcm = new RechargeModel();
                            // Rows are numbered from 1 in response order, so the third Payload
                            // entry gets sequence number 3.
                            rcm.setSqNo(i + 1);
                            // Each of these keys must be present with a primitive value. A missing
                            // key makes get return null and getAsString throw, which lands in the
                            // catch below, so one bad entry drops the whole list.
                            rcm.setMobileno(itemOb.get("Mobileno").getAsString());
                            rcm.setAmount(itemOb.get("rechargeamt").getAsString());
                            rcm.setOperrator(itemOb.get("operator").getAsString());
                            rcm.setRechdate(itemOb.get("CreatedDate").getAsString());
                            rcm.setStatus(itemOb.get("status").getAsString());
                            rechargeList.add(rcm);

                        }

                        // The adapter is set only after every entry has parsed. An empty Payload
                        // array gives an adapter over an empty list.
                        RechargeAdapter rechargeAdapter = new RechargeAdapter(AllReportActivity.this, rechargeList);
                        rechargeRev.setAdapter(rechargeAdapter);
                    } else {

                        Toast.makeText(AllReportActivity.this, "Server Error", Toast.LENGTH_LONG)
                                .show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(AllReportActivity.this, "Server Error", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Reached on transport failures such as no connection. A non-2xx reply takes the
                // else branch above and shows Server Error instead.
                progressDialog.dismiss();
                Toast.makeText(AllReportActivity.this, "Network Error", Toast.LENGTH_LONG).show();
            }
        });
    }

}
