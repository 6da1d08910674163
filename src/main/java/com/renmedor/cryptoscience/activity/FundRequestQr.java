/*
 * Second step of a fund deposit: receives the user and amount from FundRequestActivity, shows the
 * amount, and asks for a transaction id and an optional remark. Continue posts all four values
 * through userFundRequest. A "1" Status opens a success dialog with the amount and user id, and
 * any other Status opens an error dialog with the server's Payload. Both dialogs close the screen
 * when OK is pressed.
 */
package com.renmedor.cryptoscience.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FundRequestQr extends AppCompatActivity {
    MyPreferences myPreferences;
    TextView txtTitle, txtUser,txtUsd, txtUsdt;
    Toolbar toolbar;
    private APIInterface apiInterface;
    AppCompatButton continue_btn;
    /**
     * strAmt and strUsr come from the intent extras and are sent as given. strStatus keeps the
     * last response Status.
     */
    String strAmt,strUsr,strStatus;
    EditText ed_trans,ed_remark;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fund_request_qr_transaction);
        myPreferences = MyPreferences.getPreferences(this);

        init();
        strUsr=getIntent().getStringExtra("user");
        strAmt=getIntent().getStringExtra("amt");
        // The same amount text goes into both the USD and USDT labels with no conversion, so "50"
        // shows as "50" in both.
        txtUsd.setText(strAmt);
        txtUsdt.setText(strAmt);


        txtTitle.setText("Fund Deposit");

        toolbar.setNavigationIcon(R.drawable.baseline_chevron_left_24);
        toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });


        continue_btn.setOnClickListener(view->{
            // The transaction id is required but only checked for emptiness. The remark may be
            // empty and is then sent as "".
            if (ed_trans.getText().toString().equals("")){
                ed_trans.setError("Enter Transaction Id");
            }else {
                userFundRequest(strUsr, strAmt,ed_trans.getText().toString(),ed_remark.getText().toString());
            }
        });
    }

    void init() {
        toolbar = findViewById(R.id.toolbar);
        txtTitle = findViewById(R.id.txtTitle);
        txtUsd = findViewById(R.id.txtUsd);
        txtUsdt = findViewById(R.id.txtUsdt);
        ed_remark=findViewById(R.id.ed_remark);
        ed_trans=findViewById(R.id.ed_trans);
        continue_btn=findViewById(R.id.continue_btn);
    }

    /**
     * Shows a spinner that cannot be cancelled, then posts the deposit. The callback decides which
     * showDialogue overload to use.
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
                    // Status is matched as text, so a numeric 1 in the JSON also passes. On
                    // success the server's Payload is not read, and the dialog is built from the
                    // amount and user sent in the request.
                    if (strStatus.equals("1")) {
                        showDialogue(FundRequestQr.this,"Transaction Successful",amount,sp,"Wallet Deposit Has Been Successfully Done.");
                    } else {
                        // Passing "2" picks the failure styling, because any value other than "1"
                        // gets the cancel icon and red text.
                        showDialogue(FundRequestQr.this, "Fund Deposit", object.get("Payload").getAsString(),"2");
                    }
                } else {
                    Toast.makeText(FundRequestQr.this, "Server Error", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A network failure only dismisses the spinner. No message appears and the screen
                // stays open, so the user can press Continue again.
                progressDialog.dismiss();
            }

        });

    }
    /**
     * Generic result dialog. It cannot be cancelled, and OK both dismisses it and goes back, so
     * this screen always closes after the user acknowledges the result.
     */
    public void showDialogue(Context context,String titleText, String msg,String status) {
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

    /**
     * Success-only dialog on its own layout, with the check icon set unconditionally. For amount
     * "50" it shows "$50", and the user id line reads "Your User ID " followed by the sent user.
     */
    public void showDialogue(Context context,String titleText,String amount, String userId, String msg) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.fund_transfer_success_dialogue);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        AppCompatButton okBtn = dialog.findViewById(R.id.okBtn);
        ImageView img = dialog.findViewById(R.id.img);
        TextView title = dialog.findViewById(R.id.title);
        TextView amt = dialog.findViewById(R.id.amt);
        TextView uid = dialog.findViewById(R.id.uid);
        TextView message = dialog.findViewById(R.id.message);
        img.setImageDrawable(context.getDrawable(R.drawable.baseline_check_circle_24));
        title.setText(titleText);
        amt.setText("$"+amount);
        uid.setText("Your User ID "+userId);
        message.setText(msg);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Going back after OK returns past this screen to whatever came before
                // FundRequestActivity, because that screen already finished itself.
                onBackPressed();
            }
        });
        dialog.show();
    }



}
