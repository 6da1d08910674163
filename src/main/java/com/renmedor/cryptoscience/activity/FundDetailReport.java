/*
 * Shows one of three fund reports for the saved user, chosen by the "type" intent extra:
 * requested, received or transferred funds. onCreate reveals the matching section and calls one
 * loader, which posts an asynchronous request and fills the RecyclerView and the total label from
 * the callback. Each loader turns its JSON array into a list of Transactionmodel rows, numbers
 * them from 1 and adds each Amount into the shared totalAmount field. A shimmer placeholder runs
 * until the callback arrives, and is then stopped and hidden on every outcome.
 */
package com.renmedor.cryptoscience.activity;

import android.os.Bundle;
import android.util.Log;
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

public class FundDetailReport extends AppCompatActivity {
    MyPreferences myPreferences;
    TextView txtTitle,txtbal;
    Toolbar toolbar;
    LinearLayout li1,li2,li3;
    /**
     * Holds the "type" extra. It is both the toolbar title and the key that picks the section and
     * the loader in onCreate.
     */
    String type;
    ShimmerFrameLayout shimmer1,shimmer2,shimmer_view;
    private APIInterface apiInterface;
    RecyclerView tranRev;
    /**
     * Running sum of every parsed Amount. It starts at 0 and no loader resets it, so the label
     * shows the sum over the one loader that onCreate starts.
     */
    double totalAmount=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fund_detail_report);
        myPreferences = MyPreferences.getPreferences(this);
        init();
        type = getIntent().getStringExtra("type");
        txtTitle.setText(type);
        toolbar.setNavigationIcon(R.drawable.baseline_chevron_left_24);
        toolbar.setNavigationOnClickListener(v->{
            onBackPressed();
        });


        // The match is exact text. Any other value leaves all three sections hidden as init set
        // them, starts no request, and leaves the shimmer started below running, because only the
        // loader callbacks stop it.
        if (type.equals("Fund Request Report")){
            li1.setVisibility(View.VISIBLE);
            li2.setVisibility(View.GONE);
            li3.setVisibility(View.GONE);
            getFundRequestReport(myPreferences.getUserName());
        }else  if (type.equals("Fund Receive Report")){
            li1.setVisibility(View.GONE);
            li2.setVisibility(View.VISIBLE);
            li3.setVisibility(View.GONE);
            getFundReceived(myPreferences.getUserName());
        }else  if (type.equals("Fund Transfer Report")){
            li1.setVisibility(View.GONE);
            li2.setVisibility(View.GONE);
            li3.setVisibility(View.VISIBLE);
            getFundTransfer(myPreferences.getUserName());
        }

        // Each loader has already started the shimmer, so calling it again here changes nothing.
        // It is the only start when no type matched.
        shimmer_view.startShimmer();



    }
    /**
     * Must run before the type branches in onCreate, because they toggle li1 to li3 and the
     * loaders use shimmer_view and tranRev. All three sections are hidden here so that only the
     * chosen branch makes one visible.
     */
    void init(){
        toolbar=findViewById(R.id.toolbar);
        txtTitle=findViewById(R.id.txtTitle);
        txtbal=findViewById(R.id.txtbal);

        li1 =findViewById(R.id.li1);
        li2 =findViewById(R.id.li2);
        li3 =findViewById(R.id.li3);

        li1.setVisibility(View.GONE);
        li2.setVisibility(View.GONE);
        li3.setVisibility(View.GONE);


        shimmer_view = findViewById(R.id.shimmer_view_container);
        tranRev=findViewById(R.id.tranRev);
        // Vertical and not reversed, so rows appear in the server's array order, matching their
        // serial numbers.
        LinearLayoutManager   verticalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        tranRev.setLayoutManager(verticalLayoutManager);
    }
    /**
     * Each call builds a new row list captured by the callback. Rows are never added to an earlier
     * list, so two calls would each render only their own response.
     */
    private void getFundReceived(String user){
        shimmer_view.startShimmer();
        final ArrayList<Transactionmodel> transactionList = new ArrayList<>();
        transactionList.clear();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<JsonElement> call = apiInterface.getFundReceivedReport(user);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // Stopped before the success check, so the placeholder goes away on both server
                // errors and parse errors.
                shimmer_view.stopShimmer();
                shimmer_view.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    // The Gson body is turned back into text and re-parsed with org.json. The top
                    // level must be a JSON array; otherwise JSONException leaves the list and the
                    // total unset and shows "Server Error".
                    String strResult = response.body().toString();
                    Log.d("fund_req",strResult);
                    try {
                        JSONArray ja = new JSONArray(strResult);
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject object = ja.getJSONObject(i);
                            Transactionmodel rcm = new Transactionmodel();
                            // The serial is the 1-based array position, so the third element shows
                            // "3".
                            rcm.setSqNo(String.valueOf(i+1));
                            // For received funds, the user-id slot carries the sender
                            // ("TransferredBy") and the update-by slot carries the wallet type.
                            rcm.setUserid(object.getString("TransferredBy"));
                            rcm.setUpdateby(object.getString("WalletType"));
                            rcm.setAmount(object.getString("Amount"));
                            rcm.setDate(object.getString("Date"));
                            // Received and transferred entries have no status or remark, so blanks
                            // are stored instead of nulls.
                            rcm.setStatus("");
                            rcm.setType("");
                            transactionList.add(rcm);
                            // Amount must be a numeric string. Example: amounts "10" and "2.5"
                            // give totalAmount 12.5 and txtbal "$ 12.5".
                            totalAmount += Double.parseDouble(object.getString("Amount"));
                        }
                        // Set only after the whole array parsed. A missing key in any element,
                        // such as "Date", throws JSONException and shows no rows at all.
                        TransactionDepositAdapter rd = new TransactionDepositAdapter(FundDetailReport.this, transactionList,1);
                        tranRev.setAdapter(rd);
                        txtbal.setVisibility(View.VISIBLE);
                        txtbal.setBackground(getResources().getDrawable(R.drawable.blue_shape_bottom));
                        // String.valueOf on a double always keeps a decimal part. A single amount
                        // "100" shows "$ 100.0".
                        txtbal.setText("$ "+String.valueOf(totalAmount));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(FundDetailReport.this, "Server Error", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(FundDetailReport.this, "Server Error", Toast.LENGTH_LONG).show();
                }

            }

            // On network failure the shimmer is hidden and "Network Error" is shown; no list or total
            // appears.
            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                shimmer_view.stopShimmer();
                shimmer_view.setVisibility(View.GONE);
                Toast.makeText(FundDetailReport.this, "Network Error", Toast.LENGTH_LONG).show();

            }

        });
    }
    /**
     * Follows the same flow as getFundReceived. It calls getFundTransferReport and fills the
     * user-id slot from "TransferredID", which is the recipient column, not the sender.
     */
    private void getFundTransfer(String user){
        shimmer_view.startShimmer();
        final ArrayList<Transactionmodel> transactionList = new ArrayList<>();
        transactionList.clear();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<JsonElement> call = apiInterface.getFundTransferReport(user);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                shimmer_view.stopShimmer();
                shimmer_view.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    // Like the received report, the body is re-serialised and re-parsed as a
                    // top-level JSON array.
                    String strResult = response.body().toString();

                    try {
                        JSONArray ja = new JSONArray(strResult);
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject object = ja.getJSONObject(i);
                            Transactionmodel rcm = new Transactionmodel();
                            rcm.setSqNo(String.valueOf(i+1));
                            rcm.setUserid(object.getString("TransferredID"));
                            rcm.setUpdateby(object.getString("WalletType"));
                            rcm.setAmount(object.getString("Amount"));
                            rcm.setDate(object.getString("Date"));
                            rcm.setStatus("");
                            rcm.setType("");
                            transactionList.add(rcm);
                            // Amounts from this report go into the same field and are shown with
                            // the same "$ " prefix.
                            totalAmount += Double.parseDouble(object.getString("Amount"));
                        }
                        // Mode 1 is the same layout value that the received report passes.
                        TransactionDepositAdapter rd = new TransactionDepositAdapter(FundDetailReport.this, transactionList,1);
                        tranRev.setAdapter(rd);
                        txtbal.setVisibility(View.VISIBLE);
                        txtbal.setBackground(getResources().getDrawable(R.drawable.blue_shape_bottom));
                        txtbal.setText("$ "+String.valueOf(totalAmount));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(FundDetailReport.this, "Server Error", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(FundDetailReport.this, "Server Error", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                shimmer_view.stopShimmer();
                shimmer_view.setVisibility(View.GONE);
                Toast.makeText(FundDetailReport.this, "Network Error", Toast.LENGTH_LONG).show();

            }

        });
    }

    /**
     * Differs from the other two loaders in its fields: it keeps the transaction number, address,
     * status and remark, and passes adapter mode 2.
     */
    private void getFundRequestReport(String user){
        shimmer_view.startShimmer();
        final ArrayList<Transactionmodel> transactionList = new ArrayList<>();
        transactionList.clear();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<JsonElement> call = apiInterface.getFundRequestReport(user);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                shimmer_view.stopShimmer();
                shimmer_view.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    String strResult = response.body().toString();

                    try {
                        JSONArray ja = new JSONArray(strResult);
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject object = ja.getJSONObject(i);
                            Transactionmodel rcm = new Transactionmodel();
                            rcm.setSqNo(String.valueOf(i+1));
                            // Here the user-id slot holds the transaction number and the update-by
                            // slot holds the address.
                            rcm.setUserid(object.getString("TranNo"));
                            rcm.setUpdateby(object.getString("Address"));
                            rcm.setAmount(object.getString("Amount"));
                            rcm.setDate(object.getString("Date"));
                            // Status and Remark are required keys. If either is absent, org.json's
                            // getString throws and the whole report falls into the "Server Error"
                            // branch.
                            rcm.setStatus(object.getString("Status"));
                            rcm.setType(object.getString("Remark"));
                            transactionList.add(rcm);
                            totalAmount += Double.parseDouble(object.getString("Amount"));
                        }
                        // Mode 2 sets this report apart from the received and transfer reports,
                        // which pass 1.
                        TransactionDepositAdapter rd = new TransactionDepositAdapter(FundDetailReport.this, transactionList,2);
                        tranRev.setAdapter(rd);
                        txtbal.setVisibility(View.VISIBLE);
                        txtbal.setBackground(getResources().getDrawable(R.drawable.blue_shape_bottom));
                        txtbal.setText("$ "+String.valueOf(totalAmount));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(FundDetailReport.this, "Server Error", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(FundDetailReport.this, "Server Error", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // As in the other loaders, a network failure only hides the shimmer and shows a
                // toast, leaving the list empty and the total hidden.
                shimmer_view.stopShimmer();
                shimmer_view.setVisibility(View.GONE);
                Toast.makeText(FundDetailReport.this, "Network Error", Toast.LENGTH_LONG).show();

            }

        });
    }
}
