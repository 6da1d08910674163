/*
 * Lets the signed-in user buy a package tier chosen from a spinner and pay for it from their
 * top-up balance. onCreate inflates the layout. init binds the views and starts an asynchronous
 * balance fetch. The spinner listener copies the chosen tier's price into the amount field. The
 * continue button validates the form before buyPackage posts the purchase. The balance check reads
 * strTopupBal, which stays "0" until getTopupBal's response arrives. On success the user moves to
 * SuccessScreen and this activity finishes; a refused purchase shows the server's message through
 * showDialogue.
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
import android.view.ViewGroup;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuyPackageActivity extends AppCompatActivity {

    TextView available_bal,txtTitle;
    EditText ed_sp_id,ed_amount,ed_pass;
    AppCompatSpinner circleTypeSpin;
    AppCompatButton continue_btn;
    ProgressDialog progressDialog;
    private APIInterface apiInterface;
    Toolbar toolbar;
    /**
     * circle_data holds the spinner's current label and is read by the button handler and the
     * success intent. strTopupBal starts at "0", so a positive amount is refused until the balance
     * response replaces it. strAmount mirrors the price last set by the spinner.
     */
    String circle_data,strTopupBal="0",strAmount;

    MyPreferences myPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_package_activity);

        // This must run before init, which reads the user name from it.
        myPreferences = MyPreferences.getPreferences(this);
        init();
        txtTitle.setText("Buy Package");
        toolbar.setNavigationIcon(R.drawable.baseline_chevron_left_24);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        circleTypeSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Labels are compared exactly and case-sensitively. A label not listed here, such
                // as the "Select Package" placeholder, leaves strAmount and the amount field at
                // the previous pick's values.
                circle_data = adapterView.getSelectedItem().toString();

                // For example, picking GOLD sets both strAmount and the field to "200". The field
                // stays editable, and the button handler reads the field, not strAmount.
                if (circle_data.equals("SILVER")){
                    strAmount = "100";
                    ed_amount.setText(strAmount);
                }else if (circle_data.equals("GOLD")){
                    strAmount = "200";
                    ed_amount.setText(strAmount);
                }else if (circle_data.equals("PLATINUM")){
                    strAmount = "500";
                    ed_amount.setText(strAmount);
                }else if (circle_data.equals("DIAMOND")){
                    strAmount = "1000";
                    ed_amount.setText(strAmount);
                }else if (circle_data.equals("RUBY")){
                    strAmount = "2000";
                    ed_amount.setText(strAmount);
                }else if (circle_data.equals("EMERALD")){
                    strAmount = "3000";
                    ed_amount.setText(strAmount);
                }else if (circle_data.equals("SAPPHIRE")){
                    strAmount = "5000";
                    ed_amount.setText(strAmount);
                }else if (circle_data.equals("TITANIUM")){
                    strAmount = "10000";
                    ed_amount.setText(strAmount);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        continue_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and stop at the first failure, so each tap shows at most
                // one error.
                if (circle_data.equals("Select Package")){
                    ed_amount.setError("Please select package");
                }else if (ed_amount.getText().toString().matches("\\.?")){
                    ed_amount.setError("Enter Amount");
                }else if (ed_pass.getText().toString().equals("")){
                    ed_pass.setError("Enter Transaction Password");
                }else if (Double.parseDouble(strTopupBal) >= Double.parseDouble(ed_amount.getText().toString())){
                    buyPackage(myPreferences.getUserName(),ed_amount.getText().toString(),ed_pass.getText().toString(),ed_sp_id.getText().toString());
                }else {
                    ed_amount.setError("wallet Amount Insufficient");
                    Toast.makeText(BuyPackageActivity.this, "Insufficient Amount available", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    void init(){

        toolbar = findViewById(R.id.toolbar);
        txtTitle = findViewById(R.id.txtTitle);

        ed_sp_id = findViewById(R.id.ed_sp_id);
        ed_amount = findViewById(R.id.ed_amount);
        ed_pass = findViewById(R.id.ed_pass);
        circleTypeSpin = findViewById(R.id.circleTypeSpin);
        continue_btn = findViewById(R.id.continue_btn);
        available_bal = findViewById(R.id.available_bal);

        // ed_sp_id is prefilled with the user's own name. getTopupBal only enqueues a request, so
        // init returns before the balance is known.
        ed_sp_id.setText(myPreferences.getUserName());
        getTopupBal(myPreferences.getUserName());

    }

    private void buyPackage(String user, String amount, String pass, String spId) {
        // The dialog is made non-cancelable so it blocks further taps while the request is in
        // flight. Both the response and the failure callback dismiss it.
        progressDialog = new ProgressDialog(BuyPackageActivity.this,ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setTitle("Buy Package");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);

        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<JsonElement> call = apiInterface.BuyPackage(user,amount,pass,spId);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()){
                    JsonObject rootObj = response.body().getAsJsonObject();
                    String status = rootObj.get("Status").getAsString();
                    // A Status of "1" counts as success. The tier label and the submitted amount
                    // go to SuccessScreen with an empty id, and finish removes this screen from
                    // the back stack.
                    if (status.equals("1")){
                        Intent i = new Intent(BuyPackageActivity.this, SuccessScreen.class);
                        i.putExtra("title","Buy Package");
                        i.putExtra("name",circle_data);
                        i.putExtra("id","");
                        i.putExtra("amount",amount);
                        startActivity(i);
                        finish();

                    }else {
                        // Any other Status shows the server's Payload text with the failure look
                        // ("2"). The user stays on the form.
                        showDialogue(BuyPackageActivity.this,"Buy Package",rootObj.get("Payload").getAsString(),"2");

                    }
                }else {
                    // This branch is reached when the HTTP status is not 2xx; the body is not
                    // parsed.
                    Toast.makeText(BuyPackageActivity.this, "Server Error", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(BuyPackageActivity.this, "Network Error", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void getTopupBal(String user) {
        apiInterface = APIClient.getClient().create(APIInterface.class);
        // The balance is read from the dashboard endpoint, where the first object of the Payload
        // array carries TopupBalance.
        Call<JsonElement> call = apiInterface.getDashboardData(user);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    JsonObject rootObj = response.body().getAsJsonObject();
                    String status = rootObj.get("Status").getAsString();
                    // When Status is not "1", nothing changes: strTopupBal keeps its earlier value
                    // and the label keeps its layout text.
                    if (status.equals("1")) {
                        JsonObject obj = rootObj.get("Payload").getAsJsonArray().get(0).getAsJsonObject();
                        strTopupBal = obj.get("TopupBalance").getAsString();
                        available_bal.setText("$ "+strTopupBal);
                    }
                } else {
                    Toast.makeText(BuyPackageActivity.this, "Server Error", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Toast.makeText(BuyPackageActivity.this, "Network Error", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Builds a one-off modal dialog from dialogue_layout. A status of "1" shows the check icon;
     * any other value shows the cancel icon with red message text. Here OK only dismisses the
     * dialog, so the user stays on the form to retry.
     */
    public void showDialogue(Context context,String titleText, String msg, String status) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialogue_layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        dialog.show();
    }

}
