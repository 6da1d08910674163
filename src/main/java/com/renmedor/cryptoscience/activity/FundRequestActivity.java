/*
 * First step of a fund deposit: shows the saved user name, lets ServiceHelper.checkUser report
 * into txtError, and asks for an amount. Continue accepts any non-empty text and hands the user
 * and amount to FundRequestQr as the "user" and "amt" extras, then finishes this screen.
 * userFundRequest and showDialogue send a deposit request and show the server's Payload in a
 * dialog styled by its Status.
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
import android.widget.EditText;
import android.widget.ImageView;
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
import com.renmedor.cryptoscience.helper.ServiceHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FundRequestActivity extends AppCompatActivity {
    MyPreferences myPreferences;
    TextView txtTitle, txtUser,txtError;
    Toolbar toolbar;
    private APIInterface apiInterface;
    AppCompatButton continue_btn;
    EditText ed_amount;
    /**
     * Last Status string from the deposit response. Only "1" counts as success.
     */
    String strStatus;
    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fund_request_activity);
        myPreferences = MyPreferences.getPreferences(this);

        init();
        txtTitle.setText("Fund Deposit");
        // The name shown here is read back as the "user" extra on Continue, so it must be set
        // before that button can be used.
        txtUser.setText(myPreferences.getUserName());
        ServiceHelper.checkUser(this,myPreferences.getUserName(),txtError);
        toolbar.setNavigationIcon(R.drawable.baseline_chevron_left_24);
        toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });


        continue_btn.setOnClickListener(view->{
            // Only an empty field is refused. Text such as " " or "abc" is passed on unchanged as
            // the amount.
            if (ed_amount.getText().toString().equals("")){
                ed_amount.setError("Enter Amount");
            }else {
                Intent intent = new Intent(FundRequestActivity.this, FundRequestQr.class);
                intent.putExtra("user",txtUser.getText().toString());
                intent.putExtra("amt",ed_amount.getText().toString());
                startActivity(intent);
                // Finishing here means that going back from FundRequestQr skips this form.
                finish();
            }
        });

    }

    void init() {
        toolbar = findViewById(R.id.toolbar);
        txtTitle = findViewById(R.id.txtTitle);
        txtUser = findViewById(R.id.txtUser);
        txtError = findViewById(R.id.txtError);
        ed_amount=findViewById(R.id.ed_amount);
        continue_btn=findViewById(R.id.continue_btn);
    }

    /**
     * Shows a spinner that cannot be cancelled, then posts user, amount, transaction id and
     * remark. The response must be a JSON object with a "Status" and a "Payload".
     */
    private void userFundRequest(String sp, String amount,String tran, String remark) {
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setTitle("Fund Deposit");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<JsonElement> call = apiInterface.userFundRequest(sp,amount, tran,remark);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    JsonObject object = response.body().getAsJsonObject();
                    strStatus = object.get("Status").getAsString();
                    // Status is compared as a string, so both a JSON number 1 and a string "1"
                    // give "1" through getAsString and count as success.
                    if (strStatus.equals("1")) {
                        showDialogue(FundRequestActivity.this, "Fund Deposit", object.get("Payload").getAsString(),"1");
                    } else {
                        showDialogue(FundRequestActivity.this, "Fund Deposit", object.get("Payload").getAsString(),"2");
                    }
                } else {
                    Toast.makeText(FundRequestActivity.this, "Server Error", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // On a network failure only the spinner is dismissed, and no message or dialog is
                // shown.
                progressDialog.dismiss();
            }

        });

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Status "1" shows the check icon. Any other value shows the cancel icon and red text. The
     * dialog cannot be cancelled, so OK is the only way out, and OK also goes back, closing this
     * screen.
     */
    public void showDialogue(Context context, String titleText, String msg,String status) {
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
            public void onClick(View v) {
                dialog.dismiss();
                onBackPressed();
            }
        });
        dialog.show();
    }


}
