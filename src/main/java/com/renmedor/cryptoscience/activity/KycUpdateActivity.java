/*
 * Lets the signed-in user view and change a payout address stored on the server. Every time the
 * screen resumes, getUsdt fetches the user's details using the name from MyPreferences. When
 * Status is "1" it fills the input from the BTCAddress field of the first Payload entry. Pressing
 * continue sends the typed text through updateUsdt, which covers the screen with a progress dialog
 * until the reply arrives and then passes the server's Payload message to showDialogue. Closing
 * that dialog also leaves the screen.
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
import android.widget.ProgressBar;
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

public class KycUpdateActivity extends AppCompatActivity {

    EditText usdt_add;
    AppCompatButton continue_btn;

    MyPreferences myPreferences;
    ProgressDialog progressDialog;

    private APIInterface apiInterface;
    /**
     * Status text of whichever reply arrived last; getUsdt and updateUsdt both overwrite it.
     */
    String strStatus;
    Toolbar toolbar;
    TextView txtTitle;
    /**
     * Spinner shown only while getUsdt's request is in flight.
     */
    ProgressBar pBar3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kyc_update);

        myPreferences = MyPreferences.getPreferences(this);

        init();
        txtTitle.setText("KYC Update");
        toolbar.setNavigationIcon(R.drawable.baseline_chevron_left_24);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        continue_btn.setOnClickListener(view -> {
            // Only an empty field is blocked, by marking the input with an error; any other text,
            // spaces included, is sent with the stored user name.
            if(usdt_add.getText().toString().equals("")){
                usdt_add.setError("Enter USDT Address");
            }
            else{
                updateUsdt(myPreferences.getUserName(),usdt_add.getText().toString());
            }
        });
    }
    void init(){
        toolbar = findViewById(R.id.toolbar);
        txtTitle = findViewById(R.id.txtTitle);
        usdt_add = findViewById(R.id.usdt_add);
        continue_btn = findViewById(R.id.continue_btn);
        pBar3 = findViewById(R.id.pBar3);
    }

    /**
     * Requests the user's stored details and copies the address into the input. Because onResume
     * calls this, the field is reloaded, and any unsent typing replaced, each time the screen
     * returns to the front. A Status other than "1" leaves the field unchanged with no message,
     * and a network failure only hides the spinner.
     */
    private void getUsdt(String userId) {
        pBar3.setVisibility(View.VISIBLE);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<JsonElement> request = apiInterface.getKycDetails(userId);
        request.enqueue(new Callback<JsonElement>() {

            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                pBar3.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    JsonObject object = response.body().getAsJsonObject();
                    strStatus = object.get("Status").getAsString();
                    if (strStatus.equals("1")) {
                        // Only the first element of the Payload array is read.
                        JsonObject obj=object.get("Payload").getAsJsonArray().get(0).getAsJsonObject();
                        usdt_add.setText(obj.get("BTCAddress").getAsString());
                    }
                } else {
                    Toast.makeText(KycUpdateActivity.this, "Server Error", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                pBar3.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends the address and shows the outcome. Each callback path dismisses the progress dialog
     * before doing anything else. Status "1" gives the success look and any other value the
     * failure look, both with Payload as the message text.
     */
    private void updateUsdt(String userName,String usdtAddress) {
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        progressDialog.setCancelable(false);

        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<JsonElement> request = apiInterface.UpdateUSDTAddress(userName, usdtAddress);
        request.enqueue(new Callback<JsonElement>() {

            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    JsonObject object = response.body().getAsJsonObject();
                    strStatus = object.get("Status").getAsString();
                    if (strStatus.equals("1")) {
                        showDialogue(KycUpdateActivity.this, "USDT update",
                                object.get("Payload").getAsString(), "1");
                    } else {
                        showDialogue(KycUpdateActivity.this, "USDT update",
                                object.get("Payload").getAsString(), "2");
                    }
                } else {
                    Toast.makeText(KycUpdateActivity.this, "Server Error", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(KycUpdateActivity.this, "Network Error", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Builds a borderless popup from dialogue_layout. Status "1" selects the check icon; any other
     * value selects the cancel icon, red message text and a red-tinted OK button. The dialog
     * ignores back presses and outside taps, so OK is the only way out. OK both dismisses it and
     * calls onBackPressed, which ends the screen whether the update worked or not.
     */
    public void showDialogue(Context context, String titleText, String msg, String status) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialogue_layout);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A transparent window background means only the layout's own background is drawn.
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
            okBtn.setBackgroundColor(Color.parseColor("#eb6d6b"));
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
     * Reloading here rather than in onCreate refreshes the address on first start and also after
     * returning from another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUsdt(myPreferences.getUserName());
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
