/*
 * Withdraws an amount from the wallet's total balance to the address stored with the account's KYC
 * record. On creation it checks the stored user, then loads the balance from dashboard data and
 * the address from KYC details in two parallel calls. Continue checks the amount, password,
 * address presence and balance before posting the withdrawal. Success shows a detail dialog and a
 * refusal shows an error dialog; OK in either leaves the screen through onBackPressed.
 */
package com.renmedor.cryptoscience.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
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

public class WithdrawActivity extends AppCompatActivity {
    Toolbar toolbar;
   TextView available_bal,txtTitle,txtError,usdt;
   EditText   ed_amount,ed_pass;
   MyPreferences myPreferences;
   AppCompatButton continue_btn;
   private APIInterface apiInterface;
    ProgressDialog progressDialog;
    /**
     * strIncomeBal starts at "0", so any positive amount is refused until getBal succeeds.
     * strStatus is written by both load calls, so it holds whichever answered last. strStatus1 is
     * written only by the withdrawal response.
     */
    String strIncomeBal="0",strStatus,strStatus1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdraw_activity);
        myPreferences = MyPreferences.getPreferences(this);
        init();
        txtTitle.setText("Withdraw");
        toolbar.setNavigationIcon(R.drawable.baseline_chevron_left_24);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        continue_btn.setOnClickListener(view -> {
            // The pattern matches only an empty string or a lone ".", so both count as no amount
            // entered.
            if (ed_amount.getText().toString().matches("\\.?")){
                ed_amount.setError("Enter Amount");
            }else if (ed_pass.getText().toString().equals("")){
                ed_pass.setError("Enter Transaction Password");
            }else if (usdt.getText().toString().equals("")){
                usdt.setError("Not available usdt address");
            }
            else if (Double.parseDouble(strIncomeBal) >= Double.parseDouble(ed_amount.getText().toString())){
                userWithdraw(myPreferences.getUserName(),ed_amount.getText().toString(),usdt.getText().toString(),ed_pass.getText().toString());
            }else {
                ed_amount.setError("Income wallet Amount Insufficient");
                Toast.makeText(WithdrawActivity.this, "Insufficient Amount available", Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Needs myPreferences set first, because the user check and both loads use the stored user
     * name. The two loads finish in either order.
     */
    void init(){
        toolbar = findViewById(R.id.toolbar);
        txtTitle = findViewById(R.id.txtTitle);
        txtError = findViewById(R.id.txtError);
        available_bal = findViewById(R.id.available_bal);
        ed_amount = findViewById(R.id.ed_amount);
        usdt = findViewById(R.id.usdt);
        ed_pass = findViewById(R.id.ed_pass);
        continue_btn = findViewById(R.id.continue_btn);
        // The result of the user check is written into txtError.
        ServiceHelper.checkUser(WithdrawActivity.this,myPreferences.getUserName(),txtError);
        getBal(myPreferences.getUserName());
        getUsdt(myPreferences.getUserName());
    }

    /**
     * Reads Totalbalance from the first Payload element into strIncomeBal, which is the figure the
     * Continue check compares against. A Status other than "1" leaves the previous value.
     */
    private void getBal(String id) {
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<JsonElement> request = apiInterface.getDashboardData(id);
        request.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    JsonObject object = response.body().getAsJsonObject();
                    strStatus = object.get("Status").getAsString();
                    if (strStatus.equals("1")) {
                        JsonObject obj = object.get("Payload").getAsJsonArray().get(0).getAsJsonObject();
                        strIncomeBal = obj.get("Totalbalance").getAsString();
                        available_bal.setText("$ "+ strIncomeBal);
                    }
                } else {
                    Toast.makeText(WithdrawActivity.this, "Server Error", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Toast.makeText(WithdrawActivity.this, "Network Error", Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Fills the address field from the BTCAddress field of the KYC record. Nothing is set when
     * Status is not "1" or the call fails; a failed call says so in a toast.
     */
    private void getUsdt(String id) {
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<JsonElement> request = apiInterface.getKycDetails(id);
        request.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    JsonObject object = response.body().getAsJsonObject();
                    strStatus = object.get("Status").getAsString();
                    if (strStatus.equals("1")) {
                        JsonObject obj = object.get("Payload").getAsJsonArray().get(0).getAsJsonObject();
                        usdt.setText(obj.get("BTCAddress").getAsString());
                    }
                } else {
                    Toast.makeText(WithdrawActivity.this, "Server Error", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Toast.makeText(WithdrawActivity.this, "Network Error", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Shows a blocking progress dialog and posts the withdrawal with the user id, amount, address
     * and password. Both callbacks dismiss the dialog before reporting the result.
     */
    private void userWithdraw(String id,String amount,String usdtAddress,String pass){
        progressDialog = new ProgressDialog(WithdrawActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setTitle("Withdraw");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<JsonElement> request = apiInterface.userFundWithdraw(id,amount,usdtAddress,pass);
        request.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()){
                    JsonObject object = response.body().getAsJsonObject();
                    strStatus1 = object.get("Status").getAsString();
                    if (strStatus1.equals("1")){
                        // Success uses the five-argument overload, which shows the requested
                        // amount and user id in the success layout.
                        showDialogue(WithdrawActivity.this,"Transaction Successful",amount,id,"Withdraw Transaction Has Been Successfully Done .");
                    }else {
                        // A refusal shows the server's Payload text; status "2" selects the cancel
                        // icon and red text.
                        showDialogue(WithdrawActivity.this,"Withdraw",object.get("Payload").getAsString(),"2");
                    }
                }else {
                    Toast.makeText(WithdrawActivity.this, "Server Error" , Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(WithdrawActivity.this, "Network Error", Toast.LENGTH_LONG).show();
            }
        });

    }
    /**
     * Error dialog with the same layout and styling as the upgrade screen's. Here, though, OK also
     * calls onBackPressed, so the user leaves the withdraw screen after reading any failure
     * message.
     */
    public void showDialogue(Context context, String titleText, String msg, String status) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialogue_layout);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        AppCompatButton okBtn = dialog.findViewById(R.id.okBtn);
        ImageView img = dialog.findViewById(R.id.img);
        TextView title = dialog.findViewById(R.id.title);
        TextView message = dialog.findViewById(R.id.message);
        if (status.equals("1")) {
            img.setImageDrawable(context.getDrawable(R.drawable.baseline_check_circle_24));
        } else {
            img.setImageDrawable(context.getDrawable(R.drawable.baseline_cancel_24));
            message.setTextColor(Color.RED);
        }
        title.setText(titleText);
        message.setText(msg);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                WithdrawActivity.this.onBackPressed();
            }
        });
        dialog.show();
    }


    /**
     * Success dialog on its own layout. It always shows the check icon, the amount prefixed with
     * "$" and the user id, and OK closes both the dialog and the screen.
     */
    public void showDialogue(Context context,String titleText, String amt, String id, String msg) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.fund_transfer_success_dialogue);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        AppCompatButton okBtn = dialog.findViewById(R.id.okBtn);
        ImageView img = dialog.findViewById(R.id.img);
        TextView title = dialog.findViewById(R.id.title);
        TextView amount =dialog.findViewById(R.id.amt);
        TextView uid = dialog.findViewById(R.id.uid);
        TextView message = dialog.findViewById(R.id.message);
        img.setImageDrawable(context.getDrawable(R.drawable.baseline_check_circle_24));
        title.setText(titleText);
        amount.setText("$"+amt);
        uid.setText("Your User ID "+id);
        message.setText(msg);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                WithdrawActivity.this.onBackPressed();
            }
        });
        dialog.show();
    }
}
