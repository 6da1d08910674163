/*
 * Lets the signed-in user send money to a user id from one of two wallets, top-up (type "1") or
 * income (type "2"). On start it asks the dashboard API for both balances, fills the target field
 * with the user's own name and checks that id. Tapping a wallet row sets type and selectBalance,
 * and every edit to the amount redraws a preview. Continue checks the fields and the balance, then
 * checkUser verifies the target id and, on Status "1", calls userFundTransfer. That call opens a
 * result dialog whose OK button leaves the screen.
 */
package com.renmedor.cryptoscience.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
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

public class FundTransferActivity extends AppCompatActivity {

    AppCompatButton continue_btn;
    TextView txtError,info_txt;
    MyPreferences myPreferences;
    EditText ed_amount,ed_user,ed_pass;
    Toolbar toolbar;
    RelativeLayout rl1,rl2;
    RadioButton radio,radio1;
    /**
     * Balances are kept as the strings the server sent and start at "0". If a wallet row is tapped
     * before getBal answers, the parse gives 0, so any positive amount is reported as
     * insufficient.
     */
    String strIncomeBal="0",strTopupBal="0",strStatus;
    TextView available_bal,txtTitle,topupBal;
    /**
     * Holds the balance of the selected wallet, which Continue compares with the typed amount.
     * Both row taps and a successful getBal write it.
     */
    double selectBalance;
     /**
      * type is "1" for top-up and "2" for income. It picks the preview formula and whether the
      * same-id rule applies, and it is sent as the transfer type. userStatus keeps the last
      * checkUser status.
      */
     String type,userStatus;
    private APIInterface apiInterface;
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fund_transfer_activity);
        // This must be set before init, because init reads the stored user name to fill the target
        // field and to load balances.
        myPreferences=MyPreferences.getPreferences(this);
        init();
        txtTitle.setText("Fund Transfer");
        toolbar.setNavigationIcon(R.drawable.baseline_chevron_left_24);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // Top-up is the starting wallet, which matches getBal loading selectBalance from the
        // top-up balance.
        type="1";

        //check user for id and verification
        ServiceHelper.checkUser(this,myPreferences.getUserName(),txtError);
        // Selects the top-up wallet. Both radios are set here by hand, one on and one off, and the
        // preview is redrawn because the two wallets format it differently.
        rl1.setOnClickListener(view -> {
            radio1.setChecked(false);
            radio.setChecked(true);
            selectBalance=Double.parseDouble(strTopupBal);
            type="1";
            calculatePercentage("");
        });

        // Selects the income wallet. Its preview shows the amount less a tenth.
        rl2.setOnClickListener(view -> {
            radio.setChecked(false);
            radio1.setChecked(true);
            selectBalance=Double.parseDouble(strIncomeBal);
            type="2";
            calculatePercentage("");

        });
        // Re-checks the typed id when the field loses focus and writes the answer into txtError.
        // Unlike the activity's own checkUser, this check never starts a transfer.
        ed_user.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    //check user for id and verification
                    ServiceHelper.checkUser(FundTransferActivity.this,ed_user.getText().toString(),txtError);
                }
            }
        });
        ed_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s!=null) {
                  // Each keystroke recomputes the preview from the amount field's current text.
                  calculatePercentage(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The checks run in order, and only the first empty field gets an error mark.
        continue_btn.setOnClickListener(view -> {
            if (ed_user.getText().toString().equals("")){
                ed_user.setError("Enter User Id");
            }
            else if (ed_amount.getText().toString().matches("\\.?")){
                ed_amount.setError("Enter Amount");
            }
           else if (ed_pass.getText().toString().equals("")){
                ed_pass.setError("Enter Transaction Password");
            }
           else {

                if (type.equals("1")) {
                    // On the top-up wallet, a transfer to the signed-in user's own id is refused.
                    // String equals is exact and case-sensitive.
                    if (ed_user.getText().toString().equals(myPreferences.getUserName())){
                        txtError.setVisibility(View.VISIBLE);
                        txtError.setText("You can not Fund Transfer on same ID Using Topup");
                        txtError.setTextColor(Color.RED);
                    }
                    else {
                        txtError.setVisibility(View.GONE);
                        // An amount equal to the balance is allowed, e.g. 50 against a balance of
                        // 50 passes. The transfer itself waits for checkUser to verify the id.
                        if (Double.parseDouble(ed_amount.getText().toString()) <= selectBalance){
                            checkUser(this,ed_user.getText().toString(),txtError,"1",ed_amount.getText().toString());
                        }else {
                            txtError.setVisibility(View.VISIBLE);
                            txtError.setText("Insufficient TopUp Wallet Balance");
                            txtError.setTextColor(Color.RED);
                        }

                    }

                }
                else {
                    // The income wallet has no same-id rule, so only the balance is checked here.
                    txtError.setVisibility(View.GONE);
                    if (Double.parseDouble(ed_amount.getText().toString()) <= selectBalance){
                        checkUser(this,ed_user.getText().toString(),txtError,"2",ed_amount.getText().toString());
                    }else {
                        txtError.setVisibility(View.VISIBLE);
                        txtError.setText("Insufficient Income Wallet Balance");
                        txtError.setTextColor(Color.RED);
                    }
                }

            }
        });

    }

    /**
     * Binds the views, fills the target id with the user's own name and starts the balance request
     * last, after available_bal and topupBal are bound for its callback.
     */
    void init(){
        toolbar=findViewById(R.id.toolbar);
        topupBal=findViewById(R.id.topupBal);
        available_bal=findViewById(R.id.available_bal);
        info_txt=findViewById(R.id.info_txt);
        // The preview stays hidden until an amount is typed.
        info_txt.setVisibility(View.GONE);
        rl1=findViewById(R.id.rl1);
        rl2=findViewById(R.id.rl2);
        radio=findViewById(R.id.radio);
        radio1=findViewById(R.id.radio1);
        txtTitle=findViewById(R.id.txtTitle);
        ed_user=findViewById(R.id.ed_user);
        ed_user.setText(myPreferences.getUserName());
        // Letters typed into the id field become uppercase, and input is limited to 15 characters.
        ed_user.setFilters(new InputFilter[]{new InputFilter.AllCaps(),new InputFilter.LengthFilter(15)});
        txtError=findViewById(R.id.txtError);
        ed_amount=findViewById(R.id.ed_amount);
        ed_pass=findViewById(R.id.ed_pass);
        continue_btn=findViewById(R.id.continue_btn);
        getBal(myPreferences.getUserName());
    }

    /**
     * Builds the preview from the amount field itself. Top-up shows the typed text unchanged, and
     * income shows the amount after a tenth is taken off.
     */
    void calculatePercentage(String amt){

        // An empty amount, or a lone ".", hides the preview. The text is reset anyway so it holds
        // no stale figure when shown again.
        if (ed_amount.getText().toString().matches("\\.?")){

            info_txt.setVisibility(View.GONE);
            info_txt.setText("$ 0.00");
        }
        else if (type.equals("1")){
            info_txt.setVisibility(View.VISIBLE);
            info_txt.setText("$  "+ed_amount.getText().toString()+" Transfer to user "+ed_user.getText().toString());
        } else if (type.equals("2")){

            // Example: an amount of 250 gives pAmount 25 and totalAmt 225.0. String.valueOf prints
            // it as "225.0", so the line reads "$  225.0 Transfer to user " plus the id.
            double amount=Double.parseDouble(ed_amount.getText().toString());
            double pAmount=amount/10;
            double totalAmt=amount-pAmount;
            info_txt.setVisibility(View.VISIBLE);
            info_txt.setText("$  "+String.valueOf(totalAmt)+" Transfer to user "+ed_user.getText().toString());

        }
    }


    //get the balance api
    private void getBal(String userName) {

        // The request runs asynchronously, and the labels and fields are updated only in the
        // callback. Until it returns, both balances remain "0".
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<JsonElement> call = apiInterface.getDashboardData(userName);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                if (response.isSuccessful()) {

                    final JsonObject object = response.body().getAsJsonObject();
                    strStatus=object.get("Status").getAsString();
                    // Status "1" means success and the first Payload element carries both
                    // balances. Any other status leaves them at "0".
                    if (strStatus.equals("1")) {
                        final JsonObject obj = object.get("Payload").getAsJsonArray().get(0).getAsJsonObject();
                        strIncomeBal = obj.get("Totalbalance").getAsString();
                        strTopupBal = obj.get("TopupBalance").getAsString();
                        available_bal.setText("$ "+strIncomeBal);
                        topupBal.setText("$ "+strTopupBal);
                        // selectBalance is set from the top-up balance whichever row is selected
                        // when the answer arrives.
                        selectBalance=Double.parseDouble(strTopupBal);

                    }



                } else {

                    // On a non-2xx HTTP reply, only a toast is shown and the balances are left
                    // unchanged.
                    Toast.makeText(FundTransferActivity.this, "Server Error", Toast.LENGTH_LONG).show();


                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Toast.makeText(FundTransferActivity.this, "Network Error", Toast.LENGTH_LONG).show();
            }
        });
    }


    //fund transfer to another user
    private void userFundTransfer(String user,String userId,String amount,String pass,String type) {

        // A spinner that cannot be cancelled covers the screen until either callback dismisses it.
        // This also stops Continue from being tapped again during the transfer.
        progressDialog=new ProgressDialog(this,ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setTitle("Fund Transfer");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);

        apiInterface = APIClient.getClient().create(APIInterface.class);
        // Sends the sender's stored name, the target id, the amount, the transaction password and
        // the wallet type.
        Call<JsonElement> call = apiInterface.userFundTransfer(user,userId,amount,pass,type);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {

                    final JsonObject object = response.body().getAsJsonObject();
                    strStatus=object.get("Status").getAsString();
                    // Status "1" opens the success dialog with the amount and target id. Any other
                    // status shows the server's Payload text in the error dialog, where "2"
                    // selects the cancel icon and red text.
                    if (strStatus.equals("1")) {
                        showDialogue(FundTransferActivity.this,"Fund Transfer Successful",amount,userId,"");

                    }
                    else {

                       showDialogue(FundTransferActivity.this,"Fund Transfer",object.get("Payload").getAsString(),"2");

                    }
                } else {

                    // The spinner is already dismissed, so an HTTP failure leaves the form on
                    // screen with a toast.
                    Toast.makeText(FundTransferActivity.this, "Server Error", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(FundTransferActivity.this, "Network Error", Toast.LENGTH_LONG).show();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Both dialogs' OK buttons call this to close the screen after a result.
        super.onBackPressed();
    }

    //dialogue box
    public void showDialogue(Context context, String titleText, String msg, String status) {

        // Shows a one-button result dialog. Status "1" gets the check icon and any other status
        // gets the cancel icon with red message text.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialogue_layout); //select the layout to display
        // The dialog window wraps its content, and its transparent background lets the layout's
        // own background show.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); //change size if you want
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog can't be cancelled, so the OK button is the only way to dismiss it, and that
        // button also leaves the screen.
        dialog.setCancelable(false);
        final AppCompatButton okBtn = dialog.findViewById(R.id.okBtn);
        final ImageView img = dialog.findViewById(R.id.img);
        final TextView title = dialog.findViewById(R.id.title);
        final TextView message = dialog.findViewById(R.id.message);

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
                onBackPressed();


            }
        });

        dialog.show();

    }
    //dialogue box
    public void showDialogue(Context context, String titleText, String amount, String userId,String status) {

        // The five-argument overload shows the success layout and always uses the check icon. amt
        // shows "$" followed by the amount string as sent. uid shows the userId passed in, which
        // userFundTransfer sets to the target id.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.fund_transfer_success_dialogue); //select the layout to display
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); //change size if you want
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        final AppCompatButton okBtn = dialog.findViewById(R.id.okBtn);
        final ImageView img = dialog.findViewById(R.id.img);
        final TextView title = dialog.findViewById(R.id.title);
        final TextView amt = dialog.findViewById(R.id.amt);
        final TextView uid = dialog.findViewById(R.id.uid);


            img.setImageDrawable(context.getDrawable(R.drawable.baseline_check_circle_24));

        title.setText(titleText);
        amt.setText("$"+amount);
        uid.setText("Your User ID "+userId);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                onBackPressed();


            }
        });

        dialog.show();

    }

    /**
     * Checks the target user id and, when it is valid, starts the fund transfer of amount.
     * Continue stays disabled until the check answers, so a second tap cannot send a second one.
     */
    public void checkUser(Context context,String userId, TextView textView,String type,String amount)
    {
        continue_btn.setEnabled(false);
        APIInterface apiInterface=APIClient.getClient().create(APIInterface.class);
        // Asks the server about the target id, using the id captured at the tap.
        Call<JsonElement> call = apiInterface.checkUser(userId);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // Continue is enabled again as soon as any HTTP answer arrives. If a transfer then
                // starts, its spinner blocks further taps until the transfer answers.
                continue_btn.setEnabled(true);
                if (response.isSuccessful()) {

                    final JsonObject object = response.body().getAsJsonObject();

                    userStatus = object.get("Status").getAsString();
                    // On Status "1", the server's Payload is shown in green and the transfer
                    // starts. The password is read from its field when this answer arrives, not at
                    // the tap.
                    if (object.get("Status").getAsString().equals("1")){
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(object.get("Payload").getAsString());
                        textView.setTextColor(context.getResources().getColor(R.color.diff_green));
                        // The id and amount checked at the tap are sent, not later edits.
                        userFundTransfer(myPreferences.getUserName(), userId,amount,ed_pass.getText().toString(),type);

                    }
                    else {
                        // Any other status shows the Payload in red, and no transfer is made.
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(object.get("Payload").getAsString());
                        textView.setTextColor(Color.RED);
                    }

                } else {

                    // On a non-2xx reply only a toast appears, and no transfer is attempted.
                    Toast.makeText(context, "Server Error", Toast.LENGTH_LONG).show();


                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // On a network failure Continue is enabled again, so the user can retry.
                continue_btn.setEnabled(true);
                Toast.makeText(context, "Network Error", Toast.LENGTH_LONG).show();
            }
        });
    }


}
