/*
 * Changes the signed-in user's password in two server steps: first the current password is
 * verified, and only on a "1" status is the change request sent. The continue button validates the
 * three fields in order. checkPassword shows the inline pBar3 while verifying, and updatePassword
 * shows a blocking progress dialog for the change. Both outcomes of the change request end in
 * showDialogue, whose OK button also leaves the screen.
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

public class ChangePasswordActivity extends AppCompatActivity {

    EditText ed_cur_pass,ed_new_pass,ed_conf_pass;
    TextView txtTitle;
    AppCompatButton continue_btn;
    ProgressBar pBar3;
    /**
     * strStatus holds the status of the latest change response and is only read inside that same
     * callback.
     */
    String strStatus;
    ProgressDialog progressDialog;
    private APIInterface apiInterface;
    Toolbar toolbar;

    MyPreferences myPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);

        myPreferences = MyPreferences.getPreferences(this);
        init();
        txtTitle.setText("Change Password");
        toolbar.setNavigationIcon(R.drawable.baseline_chevron_left_24);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // Each check stops at the first failure. The new and confirm fields must be equal
        // character for character, and the confirm value is the one that gets sent.
        continue_btn.setOnClickListener(view -> {
            if (ed_cur_pass.getText().toString().equals("")){
                ed_cur_pass.setError("Enter Current Password");
            }else if (ed_new_pass.getText().toString().equals("")){
                ed_new_pass.setError("Enter New Password");
            }else if (ed_conf_pass.getText().toString().equals("")){
                ed_conf_pass.setError("Enter Confirm Password");
            }else if (ed_new_pass.getText().toString().equals(ed_conf_pass.getText().toString())){
                checkPassword(myPreferences.getUserName(),ed_cur_pass.getText().toString(),ed_conf_pass.getText().toString());
            }else {
                ed_conf_pass.setError("Password not matched");
            }
        });
    }

    void init(){
        toolbar = findViewById(R.id.toolbar);
        txtTitle = findViewById(R.id.txtTitle);

        pBar3 = findViewById(R.id.pBar3);
        ed_cur_pass = findViewById(R.id.ed_cur_pass);
        ed_new_pass = findViewById(R.id.ed_new_pass);
        ed_conf_pass = findViewById(R.id.ed_conf_pass);
        continue_btn = findViewById(R.id.continue_btn);
    }

    /** The server checks the current password typed at the tap; the new one is sent only when it matches. */
    private void checkPassword(String user, String current, String password) {
        pBar3.setVisibility(View.VISIBLE);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        // Only the current password is sent here; the new one waits in the enclosing call's
        // parameters until verification succeeds.
        Call<JsonElement> call = apiInterface.CheckPassword(user, current);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                pBar3.setVisibility(View.INVISIBLE);
                if (response.isSuccessful()) {
                    JsonObject rootObj = response.body().getAsJsonObject();
                    String status = rootObj.get("Status").getAsString();
                    if (status.equals("1")) {
                        // The verified current password is passed again as the old password of the
                        // change call.
                        updatePassword(user, current, password);
                    }else {
                        // A status other than "1" is reported inline on the current-password
                        // field, and no change request is made.
                        ed_cur_pass.setError("Current Password Wrong !");
                    }
                } else {
                    Toast.makeText(ChangePasswordActivity.this, "Server Error", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // The bar is hidden on failure too, so the screen stays usable for another
                // attempt.
                pBar3.setVisibility(View.INVISIBLE);
                Toast.makeText(ChangePasswordActivity.this, "Network Error", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void updatePassword(String user, String oldPassword, String password) {
        // This step uses a non-cancelable dialog rather than the inline bar, so the form can't be
        // submitted again while the change is pending.
        progressDialog = new ProgressDialog(ChangePasswordActivity.this,ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        progressDialog.setCancelable(false);

        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<JsonElement> call = apiInterface.ChangePassword(user, oldPassword, password);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()){
                    JsonObject rootObj = response.body().getAsJsonObject();
                    strStatus = rootObj.get("Status").getAsString();
                    // Both branches show the server's Payload text; only the icon, text colour and
                    // button colour differ, through the status argument.
                    if (strStatus.equals("1")){
                        showDialogue(ChangePasswordActivity.this,"Password update",rootObj.get("Payload").getAsString(),"1");
                    }else {
                        showDialogue(ChangePasswordActivity.this,"Password update",rootObj.get("Payload").getAsString(),"2");
                    }

                }else {
                    // This branch is reached when the HTTP status is not 2xx; the dialog is not
                    // shown, so the user stays on the form.
                    Toast.makeText(ChangePasswordActivity.this, "Server Error", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(ChangePasswordActivity.this, "Network Error", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * OK dismisses the dialog and then calls onBackPressed, so the user leaves this screen after
     * either success or failure of the change request.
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
            // On failure this version also tints the OK button with a fixed colour, which the
            // dialogs in BuyPackageActivity and ForgotPassword do not do.
            okBtn.setBackgroundColor(Color.parseColor("#eb6d6b"));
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
