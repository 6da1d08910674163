/*
 * Lets a user buy a package upgrade for an account id, paid from the top-up balance. On creation
 * it fills the id field with the stored user name and fires two asynchronous calls: one for the
 * top-up balance and one for the package that id may upgrade to. Picking a spinner entry writes a
 * fixed price into the amount field, and Continue is shown only when that entry equals the package
 * the server returned. Leaving the id field reruns the package check for the typed id. Continue
 * checks the fields and the balance before posting the upgrade; success opens SuccessScreen and
 * closes this screen, while a refusal shows an error dialog.
 */
package com.renmedor.cryptoscience.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmedor.cryptoscience.R;
import com.renmedor.cryptoscience.helper.APIClient;
import com.renmedor.cryptoscience.helper.APIInterface;
import com.renmedor.cryptoscience.helper.MyPreferences;
import com.renmedor.cryptoscience.helper.ServiceHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpgradeWalletActivity extends AppCompatActivity {
    Toolbar toolbar;
    TextView txtTitle,txterror,available_bal, txtError1;
    EditText  ed_sp_id,ed_amount,ed_pass;
    AppCompatSpinner circleTypeSpin;
    AppCompatButton continue_btn;
    MyPreferences myPreferences;
    /**
     * A new service instance is created and stored here before each of the three requests, so the
     * field only ever holds the most recent one.
     */
    private APIInterface apiInterface;
    /**
     * Exists only while an upgrade request is running; it is created in upgradePackage and
     * dismissed in both of its callbacks.
     */
    ProgressDialog progressDialog;
    String strAmount;
    /**
     * strTopupBal starts at "0", so until getTopupBal succeeds the balance check on Continue
     * refuses any positive amount. pkType stays "" until CheckPackage answers, so no spinner
     * choice matches it before then.
     */
    String circle_data,strTopupBal="0",pkType="",pkStatus="0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_wallet_activity);
        myPreferences = MyPreferences.getPreferences(this);
        // init must run after setContentView, because findViewById needs the inflated layout, and
        // after myPreferences is set, because init reads the stored user name.
        init();
        txtTitle.setText("Upgrade Wallet");
        toolbar.setNavigationIcon(R.drawable.baseline_chevron_left_24);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // When the id field loses focus, the typed id is checked twice: checkUser writes its
        // result into txtError1, and checkPackage hides Continue until the eligibility answer for
        // that id arrives.
        ed_sp_id.setOnFocusChangeListener(new  View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    ServiceHelper.checkUser(UpgradeWalletActivity.this,ed_sp_id.getText().toString(),txtError1);
                    checkPackage(ed_sp_id.getText().toString());
                    // invalidate only redraws the spinner and does not fire onItemSelected again,
                    // so after an id change Continue's visibility is set by checkPackage's
                    // response, not by this listener.
                    circleTypeSpin.invalidate();
                }
            }
        });

        circleTypeSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                circle_data =adapterView.getSelectedItem().toString() ;
                // Each package has a fixed price that is written into the amount field: GOLD 64,
                // PLATINUM 160, DIAMOND 384, BLUE DIAMOND 480. Any other entry, such as "Select
                // Package", leaves the amount and strAmount as they were.
                if (circle_data.equals("GOLD")){
                    strAmount="64";
                    ed_amount.setText(strAmount);
                }else if (circle_data.equals("PLATINUM")){
                    strAmount="160";
                    ed_amount.setText(strAmount);
                }else if (circle_data.equals("DIAMOND")){
                    strAmount="384";
                    ed_amount.setText(strAmount);
                }else if (circle_data.equals("BLUE DIAMOND")){
                    strAmount="480";
                    ed_amount.setText(strAmount);
                }
                // Example: the server returned pkType "PLATINUM" with status "1" and the user
                // picks GOLD. Amount becomes 64, the text turns red, Continue hides and the
                // message names PLATINUM. Picking PLATINUM instead shows Continue. Before any
                // answer arrives, pkStatus is "0" and pkType is "", so the middle branch runs and
                // shows a blank error text.
                if (pkType.equals(circle_data)){
                    continue_btn.setVisibility(View.VISIBLE);
                    ed_amount.setTextColor(getResources().getColor(R.color.light_black));
                    txterror.setText(" ");
                }else if (pkStatus.equals("0")){
                    continue_btn.setVisibility(View.GONE);
                    ed_amount.setTextColor(getResources().getColor(R.color.stop_red));
                    txterror.setText(pkType);
                }else {
                    continue_btn.setVisibility(View.GONE);
                    ed_amount.setTextColor(getResources().getColor(R.color.stop_red));
                    txterror.setText("You are eligible for Upgrade in "+pkType);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        continue_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order, and only the first failing one is reported. The balance
                // comparison comes last, so parseDouble only sees an amount that passed the
                // emptiness check.
                if (circle_data.equals("Select Package")){
                    ed_amount.setError("Please select package");
                }else if (ed_amount.getText().toString().matches("\\.?")){
                    ed_amount.setError("Enter Amount");
                }else if (ed_pass.getText().toString().equals("")){
                    ed_pass.setError("Enter Transaction Password");
                }else if (Double.parseDouble(strTopupBal) >= Double.parseDouble(ed_amount.getText().toString())){
                    // The logged-in user is sent as the payer and the id field as the account
                    // being upgraded, so a user can upgrade another id from their own balance.
                    upgradePackage(myPreferences.getUserName(),ed_sp_id.getText().toString(),ed_pass.getText().toString(),circle_data,ed_amount.getText().toString());
                }else {
                    ed_amount.setError("wallet Amount Insufficient");
                    Toast.makeText(UpgradeWalletActivity.this, "Insufficient Amount available", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    /**
     * Binds the views, pre-fills the id with the stored user name and starts the balance and
     * package requests. Both answer later, so until then the fields keep their defaults.
     */
    void init(){
        toolbar = findViewById(R.id.toolbar);
        txtTitle = findViewById(R.id.txtTitle);
        ed_sp_id = findViewById(R.id.ed_sp_id);
        ed_amount = findViewById(R.id.ed_amount);
        ed_pass = findViewById(R.id.ed_pass);
        txterror = findViewById(R.id.txterror);
        txtError1 = findViewById(R.id.txtError1);
        circleTypeSpin = findViewById(R.id.circleTypeSpin);
        continue_btn = findViewById(R.id.continue_btn);
        available_bal = findViewById(R.id.available_bal);
        ed_sp_id.setText(myPreferences.getUserName());
        getTopupBal(myPreferences.getUserName());
        checkPackage(myPreferences.getUserName());
    }

    /**
     * Shows a blocking progress dialog and posts the upgrade. A Status of "1" opens SuccessScreen
     * with the package, target id and amount, then finishes this activity. Any other Status shows
     * the server's Payload text in the error style.
     */
    private void upgradePackage(String id,String to_id, String pass,String product_type,String amount){
        progressDialog = new ProgressDialog(UpgradeWalletActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setTitle("Buy Package");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // Not cancelable, so the user cannot dismiss the spinner while the request is pending;
        // only the two callbacks below close it.
        progressDialog.setCancelable(false);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<JsonElement> request = apiInterface.UpgradeWallet(id,to_id,pass,product_type,amount);
        request.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()){
                    // Assumes the body is a JSON object carrying a Status string, and a string
                    // Payload when Status is not "1".
                    JsonObject object = response.body().getAsJsonObject();
                    if (object.get("Status").getAsString().equals("1")){
                        Intent intent = new Intent(UpgradeWalletActivity.this, SuccessScreen.class);
                        intent.putExtra("title","Upgrade Wallet");
                        // circle_data is read when the response arrives, not when the request was
                        // sent, so this extra holds whatever the spinner shows at that moment.
                        intent.putExtra("name",circle_data);
                        intent.putExtra("id",to_id);
                        intent.putExtra("amount",amount);
                        startActivity(intent);
                        finish();
                    }else {
                        showDialogue(UpgradeWalletActivity.this,"Upgrade Wallet",object.get("Payload").getAsString(),"2");
                    }
                }else {
                    Toast.makeText(UpgradeWalletActivity.this, "Server Error" , Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(UpgradeWalletActivity.this, "Network Error", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Reads TopupBalance from the first element of the Payload array. On a non-"1" Status or a
     * failed call, strTopupBal keeps its previous value; a failed call says so in a toast.
     */
    private void getTopupBal(String id) {
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<JsonElement> request = apiInterface.getDashboardData(id);
        request.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    JsonObject object = response.body().getAsJsonObject();
                    if (object.get("Status").getAsString().equals("1")) {
                        JsonObject obj = object.get("Payload").getAsJsonArray().get(0).getAsJsonObject();
                        strTopupBal = obj.get("TopupBalance").getAsString();
                        // The balance is shown with a "$ " prefix, while strTopupBal keeps the
                        // bare string for the numeric comparison on Continue.
                        available_bal.setText("$ "+ strTopupBal);

                    }
                } else {
                    Toast.makeText(UpgradeWalletActivity.this, "Server Error", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Toast.makeText(UpgradeWalletActivity.this, "Network Error", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Asks the server which package the given id may upgrade to. It stores pkStatus and pkType for
     * the spinner listener and sets Continue and the error text from Payload[0].
     */
    private void checkPackage(String id) {

        // Hidden first so that a Continue left visible for an earlier id cannot be pressed while
        // the new answer is pending.
        continue_btn.setVisibility(View.GONE);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<JsonElement> request = apiInterface.CheckPackage(id);
        request.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    JsonObject object = response.body().getAsJsonObject();
                    if (object.get("Status").getAsString().equals("1")) {
                        JsonObject obj = object.get("Payload").getAsJsonArray().get(0).getAsJsonObject();
                        // Kept so the spinner listener can choose between its two messages when a
                        // later selection does not match pkType.
                        pkStatus = obj.get("status").getAsString();
                        // status "1" in Payload[0] means eligible, and Continue shows if the spinner
                        // already holds that package. pkType is saved in both branches because the
                        // spinner listener compares against it.
                        if (obj.get("status").getAsString().equals("1")) {
                            continue_btn.setVisibility(obj.get("pkType").getAsString().equals(circle_data) ? View.VISIBLE : View.GONE);
                            pkType = obj.get("pkType").getAsString();
                            txterror.setText("You are eligible for Upgrade in "+pkType);
                        } else {
                            // Any status other than "1" keeps Continue hidden whatever the spinner
                            // shows, and the pkType text is displayed as it was received.
                            continue_btn.setVisibility(View.GONE);
                            pkType = obj.get("pkType").getAsString();
                            txterror.setText(pkType);
                        }
                    }

                } else {
                    Toast.makeText(UpgradeWalletActivity.this, "Server Error", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Toast.makeText(UpgradeWalletActivity.this, "Network Error", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Shows a non-cancelable message dialog. Status "1" gets a check icon; any other value gets a
     * cancel icon with red message text. OK only closes the dialog, so the user stays on this
     * screen to retry. This screen calls it only with "2".
     */
    public void showDialogue(Context context,String titleText,String msg,String status) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialogue_layout);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        AppCompatButton okBtn = dialog.findViewById(R.id.okBtn);
        ImageView img = dialog.findViewById(R.id.img);
        TextView title = dialog.findViewById(R.id.title);
        TextView message = dialog.findViewById(R.id.message);
        if (status.equals("1")){
            img.setImageDrawable(context.getDrawable(R.drawable.baseline_check_circle_24));
        }else {
            img.setImageDrawable(context.getDrawable(R.drawable.baseline_cancel_24));
            message.setTextColor(Color.RED);
        }
        title.setText(titleText);
        message.setText(msg);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
