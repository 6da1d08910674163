/*
 * Lets the logged-in user top up a user id with an amount paid from the topup balance, which is
 * loaded when the screen starts. onCreate binds views through init, which also starts getTopupBal;
 * it then fills the id with the logged-in username and the amount with 25, and checks the id
 * through ServiceHelper.checkUser. The Continue button checks the id, amount and balance on the
 * device, then calls this class's checkUser, which verifies the id with the server and on success
 * calls userTopup. A successful topup opens SuccessScreen and finishes this activity; a rejected
 * one shows the server's message through showDialogue.
 */
package com.renmedor.cryptoscience;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmedor.cryptoscience.activity.SuccessScreen;
import com.renmedor.cryptoscience.helper.APIClient;
import com.renmedor.cryptoscience.helper.APIInterface;
import com.renmedor.cryptoscience.helper.MyPreferences;
import com.renmedor.cryptoscience.helper.ServiceHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopupActivity extends AppCompatActivity {
    Toolbar toolbar;
    TextView txtTitle,available_bal, txtError;
    EditText ed_amount,ed_sp_id;
    AppCompatButton continue_btn;
    MyPreferences myPreferences;
    ProgressDialog progressDialog;
    /**
     * strTopupBal stays null until a balance response with Status "1" arrives; the Continue check
     * reads it. The balance response's status goes to strStatus1 and the topup's to strStatus.
     */
    String strStatus,userStatus,strTopupBal,strStatus1;
    private APIInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.top_up_activity);
        // Must be set before init, because init's getTopupBal reads the username from it.
        myPreferences = MyPreferences.getPreferences(this);
        init();
        txtTitle.setText("Topup Now");
        toolbar.setNavigationIcon(R.drawable.baseline_chevron_left_24);
        toolbar.setNavigationOnClickListener(view -> {
            onBackPressed();
        });
        ed_sp_id.setText(myPreferences.getUserName());
        // The default amount equals the lowest amount Continue accepts.
        ed_amount.setText("25");
        ServiceHelper.checkUser(TopupActivity.this,myPreferences.getUserName(),txtError);
        ed_sp_id.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    // Checks the id again with ServiceHelper when the field loses focus; focusing
                    // the field does not clear the earlier result.
                    ServiceHelper.checkUser(TopupActivity.this,ed_sp_id.getText().toString(),txtError);

                }
            }
        });
        // Tapping the amount field also checks the entered id again, so txtError is up to date
        // before the amount is changed.
        ed_amount.setOnClickListener(view -> {
            ServiceHelper.checkUser(TopupActivity.this,ed_sp_id.getText().toString(),txtError);

        });
        continue_btn.setOnClickListener(view -> {
            if (ed_sp_id.getText().toString().equals("")){
                ed_sp_id.setError("Enter User ID");
            }else if (ed_amount.getText().toString().matches("\\.?")){
                ed_amount.setError("Enter Amount");
            }else if (Double.parseDouble(ed_amount.getText().toString())>=25){
                // The balance may not be loaded yet
                if (strTopupBal != null && Double.parseDouble(strTopupBal)>=Double.parseDouble(ed_amount.getText().toString())){
                    // Submission happens inside checkUser, only after the server accepts the id,
                    // with the id and amount checked here.
                    checkUser(TopupActivity.this,ed_sp_id.getText().toString(),txtError,ed_amount.getText().toString());
                }else {
                    // Also reached before the balance has loaded; for example a balance of "20"
                    // with an amount of "25" fails because 20 < 25.
                    txtError.setVisibility(View.VISIBLE);
                    txtError.setText("Insufficient Topup Balance");
                    txtError.setTextColor(Color.RED);
                }

            }else {
                // Reached for any readable amount below 25, for example "24.99".
                ed_amount.setError("Amount less than $ 25 not accepted !");
            }
        });


    }
    /**
     * Binds the views, limits the id field, and starts the balance request that fills strTopupBal
     * later.
     */
    void init(){
        toolbar=findViewById(R.id.toolbar);
        txtTitle=findViewById(R.id.txtTitle);
        available_bal=findViewById(R.id.available_bal);
        ed_amount=findViewById(R.id.ed_amount);
        ed_sp_id=findViewById(R.id.ed_sp_id);
        // The id is upper-cased as it is typed and cut to 15 characters, as on the registration
        // form.
        ed_sp_id.setFilters(new InputFilter[] {
                new InputFilter.AllCaps(),new InputFilter.LengthFilter(15)
        });
        txtError=findViewById(R.id.txtError);
        continue_btn=findViewById(R.id.continue_btn);
        getTopupBal(myPreferences.getUserName());
    }


    /**
     * Requests the dashboard data for uid and, on Status "1", takes TopupBalance from the first
     * Payload object and shows it as "$ " followed by the value; any other status leaves both the
     * label and strTopupBal unchanged without a message.
     */
    private void getTopupBal(String uid) {
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<JsonElement> request = apiInterface.getDashboardData(uid);
        request.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    JsonObject jObj = response.body().getAsJsonObject();
                    strStatus1 = jObj.get("Status").getAsString();
                    if (strStatus1.equals("1")) {
                        JsonObject jObj1 = jObj.get("Payload").getAsJsonArray().get(0).getAsJsonObject();

                        strTopupBal=jObj1.get("TopupBalance").getAsString();
                        available_bal.setText("$ "+strTopupBal);
                    }
                } else {
                    Toast.makeText(TopupActivity.this, "Server Error", Toast.LENGTH_LONG).show();
                }
            }

            // On a failed balance request the balance label stays unset and topup stays blocked.
            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Toast.makeText(TopupActivity.this, "Network Error", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * sp is the logged-in user paying for the topup, uid is the target id, and name is the text
     * the id check returned; name is only passed on to the success screen.
     */
    private void userTopup(String sp, String uid, String amount,String name) {
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setTitle("Topup");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<JsonElement> request = apiInterface.userAmountTopup(sp,uid,amount);
        request.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // Dismissed before parsing, so every response closes the progress dialog.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    JsonObject jObj = response.body().getAsJsonObject();
                    strStatus = jObj.get("Status").getAsString();
                    if (strStatus.equals("1")) {
                        // The success screen gets the title, name, id and amount; finish removes
                        // this form, so going back from the success screen does not return to it.
                        Intent intent=new Intent(TopupActivity.this, SuccessScreen.class);
                        intent.putExtra("title","Topup");
                        intent.putExtra("name",name);
                        intent.putExtra("id",uid);
                        intent.putExtra("amount",amount);
                        startActivity(intent);
                        finish();
                    } else {
                        // On any status other than "1", the server's Payload string becomes the
                        // dialog message, and the dialog's OK button then leaves this screen.
                        showDialogue(TopupActivity.this,"Topup",jObj.get("Payload").getAsString(),"2");

                    }
                } else {
                    Toast.makeText(TopupActivity.this, "Server Error", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(TopupActivity.this, "Network Error", Toast.LENGTH_LONG).show();
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Same as the registration dialog except that the failure case leaves the button colour
     * unchanged; OK dismisses the dialog and leaves the screen.
     */
    public void showDialogue(Context context, String titleText, String msg, String status) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialogue_layout);
        // Toolbar.LayoutParams.WRAP_CONTENT is the constant inherited from ViewGroup.LayoutParams,
        // so the dialog window wraps its content.
        dialog.getWindow().setLayout(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT);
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
                onBackPressed();
            }
        });
        dialog.show();
    }

    // Verifies the user id and, if it is valid, submits the topup. Continue stays disabled until
    // the check answers, so a second tap cannot send a second topup.
    public void checkUser(Context context,String uid, TextView txtError,String amount) {
        continue_btn.setEnabled(false);
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<JsonElement> request = apiInterface.checkUser(uid);
        request.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // Turned back on before parsing, on every response and in onFailure; while
                // userTopup runs, its progress dialog, which cannot be cancelled, blocks taps on
                // the button.
                continue_btn.setEnabled(true);
                if (response.isSuccessful()) {
                    JsonObject jObj = response.body().getAsJsonObject();
                    userStatus = jObj.get("Status").getAsString();
                    if (jObj.get("Status").getAsString().equals("1")) {
                        txtError.setVisibility(View.VISIBLE);
                        // On "1" the Payload text is shown in green and also sent to userTopup as
                        // the name; on any other status it is shown in red and no topup is sent.
                        txtError.setText(jObj.get("Payload").getAsString());
                        txtError.setTextColor(context.getResources().getColor(R.color.diff_green));
                        // The paying side is always the logged-in username, not the id typed into
                        // the form.
                        userTopup(myPreferences.getUserName(),uid,amount,jObj.get("Payload").getAsString());


                    } else {
                        txtError.setVisibility(View.VISIBLE);
                        txtError.setText(jObj.get("Payload").getAsString());
                        txtError.setTextColor(Color.RED);


                    }
                } else {
                    Toast.makeText(context, "Server Error", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                continue_btn.setEnabled(true);
                Toast.makeText(context, "Network Error", Toast.LENGTH_LONG).show();
            }
        });
    }
}
