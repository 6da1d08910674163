/*
 * Lists the user's deposit or withdrawal history, chosen by the "type" extra of the launching
 * intent. onCreate binds the views through init, which hides both li sections and starts the
 * shimmer placeholder. It then shows the matching section and calls getDeposite or getWithdrawal
 * for the stored user name. Each method turns the JSON array reply into Transactionmodel rows and
 * hands them to a new TransactionDepositAdapter, passing 1 for deposits and 2 for withdrawals. Any
 * reply or failure stops and hides the shimmer.
 */
package com.renmedor.cryptoscience.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.JsonElement;
import com.renmedor.cryptoscience.R;
import com.renmedor.cryptoscience.adapter.TransactionDepositAdapter;
import com.renmedor.cryptoscience.helper.APIClient;
import com.renmedor.cryptoscience.helper.APIInterface;
import com.renmedor.cryptoscience.helper.MyPreferences;
import com.renmedor.cryptoscience.model.Transactionmodel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionDetails extends AppCompatActivity {
    String strStatus, type;
    MyPreferences myPreferences;
    Toolbar toolbar;
    TextView txtTitle;
    ProgressDialog progressDialog;
    RecyclerView tranRev;
    /**
     * li1 is shown for deposits and li2 for withdrawals.
     */
    LinearLayout li1, li2;
    ShimmerFrameLayout shimmer_view, shimmer1, shimmer2;
    private APIInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_details);
        myPreferences = MyPreferences.getPreferences(this);

        init();
        type = getIntent().getStringExtra("type");
        txtTitle.setText(type);
        toolbar.setNavigationIcon(R.drawable.baseline_chevron_left_24);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // Any other type leaves both sections hidden, sends no request and keeps the shimmer
        // running.
        if (type.equals("Deposit Report")) {
            li1.setVisibility(View.VISIBLE);
            li2.setVisibility(View.GONE);
            getDeposite(myPreferences.getUserName());
        } else if (type.equals("Withdraw Report")) {
            li1.setVisibility(View.GONE);
            li2.setVisibility(View.VISIBLE);
            getWithdrawal(myPreferences.getUserName());
        }

    }

    void init() {
        toolbar = findViewById(R.id.toolbar);
        txtTitle = findViewById(R.id.txtTitle);
        li1 = findViewById(R.id.li1);
        li2 = findViewById(R.id.li2);
        li1.setVisibility(View.GONE);
        li2.setVisibility(View.GONE);

        shimmer_view = findViewById(R.id.shimmer_view_container);
        // The shimmer plays from binding until a request returns, filling the space of the
        // still-empty list.
        shimmer_view.startShimmer();

        tranRev = findViewById(R.id.tranRev);
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        tranRev.setLayoutManager(verticalLayoutManager);
    }


    private void getDeposite(String userid) {
        shimmer_view.startShimmer();
        // Each request gets a new list, so each reply builds its own adapter from only its own
        // rows.
        ArrayList<Transactionmodel> transactionList = new ArrayList<>();
        transactionList.clear();
        apiInterface = APIClient.getClient().create(APIInterface.class);

        Call<JsonElement> call = apiInterface.getDepositeReport(userid);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // The placeholder stops before the success check, so it also goes away when the
                // reply has an error status.
                shimmer_view.stopShimmer();
                shimmer_view.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    // The Gson tree is turned back into text and reparsed with org.json; a reply
                    // that is not a JSON array throws JSONException here.
                    String strResult = response.body().toString();

                    try {
                        JSONArray jsonarray = new JSONArray(strResult);
                        // Rows keep server order. An empty array still sets an adapter, just one
                        // with no rows.
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            Transactionmodel rcm = new Transactionmodel();
                            // SqNo is a 1-based serial, so the third row shows 3.
                            rcm.setSqNo(String.valueOf(i + 1));
                            rcm.setUserid(jsonobject.getString("Userid"));
                            rcm.setUpdateby(jsonobject.getString("Updateby"));
                            rcm.setAmount(jsonobject.getString("Amount"));
                            rcm.setDate(jsonobject.getString("Date"));
                            // Deposits carry no status or wallet type, so both are blank for
                            // adapter mode 1.
                            rcm.setStatus("");
                            rcm.setType("");

                            transactionList.add(rcm);
                        }
                        TransactionDepositAdapter myadapter = new TransactionDepositAdapter(TransactionDetails.this, transactionList, 1);
                        tranRev.setAdapter(myadapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(TransactionDetails.this, "Server Error", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                shimmer_view.stopShimmer();
                shimmer_view.setVisibility(View.GONE);
            }
        });
    }

    private void getWithdrawal(String userid) {
        shimmer_view.startShimmer();
        ArrayList<Transactionmodel> transactionList = new ArrayList<>();
        transactionList.clear();
        apiInterface = APIClient.getClient().create(APIInterface.class);

        Call<JsonElement> call = apiInterface.getWithdrawalReport(userid);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                shimmer_view.stopShimmer();
                shimmer_view.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    String strResult = response.body().toString();
                    try {
                        JSONArray jsonarray = new JSONArray(strResult);

                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            Transactionmodel rcm = new Transactionmodel();
                            rcm.setSqNo(String.valueOf(i + 1));
                            // The withdrawal reply reuses the same model fields: WithdrawType goes
                            // into userid and USDTAddress into updateby.
                            rcm.setUserid(jsonobject.getString("WithdrawType"));
                            rcm.setUpdateby(jsonobject.getString("USDTAddress"));
                            rcm.setAmount(jsonobject.getString("Amount"));
                            rcm.setDate(jsonobject.getString("Date"));
                            // Withdrawals also fill status and wallet type, which deposits leave
                            // blank.
                            rcm.setStatus(jsonobject.getString("Status"));
                            rcm.setType(jsonobject.getString("WalletType"));

                            transactionList.add(rcm);
                        }
                        TransactionDepositAdapter myadapter = new TransactionDepositAdapter(TransactionDetails.this, transactionList, 2);
                        tranRev.setAdapter(myadapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(TransactionDetails.this, "Server Error", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                shimmer_view.stopShimmer();
                shimmer_view.setVisibility(View.GONE);
            }
        });
    }
}
