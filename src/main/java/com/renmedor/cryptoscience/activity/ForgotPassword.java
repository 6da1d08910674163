/*
 * Sends a password-reset request for a typed user ID and reports the server's reply in a dialog.
 * init upper-cases input in the ID field and caps it at 15 characters. The reset button checks the
 * field is non-empty and calls userForgotPassword, whose callback hands the Payload text to
 * showDialogue. The sign-up link replaces this screen with RegistrationActivity, while the login
 * link and the dialog's OK button both go back.
 */
package com.renmedor.cryptoscience.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmedor.cryptoscience.R;
import com.renmedor.cryptoscience.RegistrationActivity;
import com.renmedor.cryptoscience.helper.APIClient;
import com.renmedor.cryptoscience.helper.APIInterface;
import com.renmedor.cryptoscience.helper.MyPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPassword extends AppCompatActivity {

    TextView sign_up,login_btn;
    AppCompatButton btn_reset;
    EditText edtx_user;
    MyPreferences myPreferences;
    ProgressDialog progressDialog;
    private APIInterface apiInterface;

    /**
     * strStatus holds the status of the latest reset response and is only read inside that
     * callback.
     */
    String strStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password);

        myPreferences = MyPreferences.getPreferences(this);
        init();

        sign_up.setOnClickListener(view -> {
            Intent intent = new Intent(ForgotPassword.this, RegistrationActivity.class);
            // An empty "type" extra is passed. Because of the finish call, going back from
            // registration does not return to this screen.
            intent.putExtra("type", "");
            startActivity(intent);
            finish();
        });

        btn_reset.setOnClickListener(view -> {
            // Only an empty field is rejected; whitespace-only input is sent as is.
            if (edtx_user.getText().toString().equals("")) {
                edtx_user.setError("Please Enter User ID");
            }else {
                userForgotPassword(edtx_user.getText().toString());
            }
        });

        login_btn.setOnClickListener(view -> onBackPressed());

    }

    void init(){
        sign_up = findViewById(R.id.sign_up);
        edtx_user = findViewById(R.id.edtx_user);
        login_btn = findViewById(R.id.login_btn);
        btn_reset = findViewById(R.id.btn_reset);

        // AllCaps upper-cases typed letters, and LengthFilter keeps only what fits in 15
        // characters. For example, pasting 20 characters keeps the first 15.
        edtx_user.setFilters(new InputFilter[] {  new InputFilter.AllCaps(),
                new InputFilter.LengthFilter(15) });

    }

    private void userForgotPassword(String user) {
        // The dialog is made non-cancelable so the reset can't be requested twice while one is in
        // flight. Both callbacks dismiss it.
        progressDialog = new ProgressDialog(ForgotPassword.this,ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setTitle("Forgot Password");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);

        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<JsonElement> call = apiInterface.forgotPassword(user);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()){
                    JsonObject rootObj = response.body().getAsJsonObject();
                    strStatus = rootObj.get("Status").getAsString();
                    // A Status of "1" gets the check icon and anything else the cancel icon with
                    // red text; both show the server's Payload.
                    if (strStatus.equals("1")){
                        showDialogue(ForgotPassword.this,"Forgot Password",rootObj.get("Payload").getAsString(),"1");
                    }else {
                        showDialogue(ForgotPassword.this,"Forgot Password",rootObj.get("Payload").getAsString(),"2");
                    }
                }else {
                    // This branch is reached when the HTTP status is not 2xx; the body is not
                    // parsed.
                    Toast.makeText(ForgotPassword.this, "Server Error", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(ForgotPassword.this, "Network Error", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * OK dismisses the dialog and calls onBackPressed, so after either outcome the user returns to
     * the previous screen.
     */
    public void showDialogue(Context context, String titleText, String msg, String status) {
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
                onBackPressed();
            }
        });

        dialog.show();
    }
}
