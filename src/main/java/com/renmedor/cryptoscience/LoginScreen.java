/*
 * Signs a user in by checking that the ID and password fields are filled and the device is online,
 * then sending both to the login endpoint through Retrofit without blocking the screen. A progress
 * dialog stays up while the request runs and is closed in both the response and the failure
 * callback. When the server returns a Status of "1", the user name is saved to preferences and the
 * home screen replaces this one. The sign-up and forgot-password links open their own screens.
 */
package com.renmedor.cryptoscience;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmedor.cryptoscience.activity.ForgotPassword;
import com.renmedor.cryptoscience.helper.APIClient;
import com.renmedor.cryptoscience.helper.APIInterface;
import com.renmedor.cryptoscience.helper.Common;
import com.renmedor.cryptoscience.helper.MyPreferences;
import com.renmedor.cryptoscience.helper.ServiceHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginScreen extends AppCompatActivity {

    TextView sign_up, fgt_btn;
    AppCompatButton btn_login;
    EditText edtx_user, edtx_pass;
    MyPreferences myPreferences;
    String strStatus;
    ProgressDialog progressDialog;
    private APIInterface apiInterface;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_screen);

        myPreferences = MyPreferences.getPreferences(LoginScreen.this);

        // The views must be bound here, before any listener is attached below, because each
        // listener reads these fields.
        init();

        sign_up.setOnClickListener(view -> {
            Intent intent = new Intent(LoginScreen.this, RegistrationActivity.class);
            intent.putExtra("type", "");
            startActivity(intent);
        });

        btn_login.setOnClickListener(view -> {

            // The checks run in order, so only the first empty field gets an error. There is no
            // trimming, so a value of "  " counts as filled.
            if(edtx_user.getText().toString().equals("")) {
                edtx_user.setError("Please Enter User ID");
            }

            else if(edtx_pass.getText().toString().equals("")) {
                edtx_pass.setError("Please enter Password");
            }

            else if(Common.isConnectedToInternet(LoginScreen.this)) {
                loginCryptoUser(edtx_user.getText().toString(), edtx_pass.getText().toString());
            }
            else
            {
                ServiceHelper.showDialogue(this, "Internet Connection", "Internet Not Connected !", "0");
            }
            

        });

        fgt_btn.setOnClickListener(view -> {

            Intent intent = new Intent(LoginScreen.this, ForgotPassword.class);
            startActivity(intent);

        });

    }



    void init() {

        sign_up = findViewById(R.id.sign_up);
        edtx_user = findViewById(R.id.edtx_user);
        edtx_pass = findViewById(R.id.edtx_pass);
        fgt_btn = findViewById(R.id.fgt_btn);

        btn_login = findViewById(R.id.btn_login);
        // Typed letters are turned to upper case and input stops at 15 characters, so "abc" is
        // sent as "ABC".
        edtx_user.setFilters(new InputFilter[] {new InputFilter.AllCaps (), new InputFilter.LengthFilter (15) });
    }


    /**
     * A new service instance is built on each tap, and the request is queued. Retrofit on Android
     * delivers both callbacks on the main thread, which is why they can touch the dialog and start
     * activities.
     */
    private void loginCryptoUser(String userName, String userPass) {

        progressDialog = new ProgressDialog(LoginScreen.this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        // Turning cancel off means the back key cannot close the dialog while the request is
        // pending.
        progressDialog.setCancelable(false);

        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<JsonElement> loginCall = apiInterface.userLogin(userName, userPass);
        loginCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                progressDialog.dismiss();

                if(response.isSuccessful()) {
                    JsonObject jsonObject = response.body().getAsJsonObject();

                    // Status is read as a string, and only an exact "1" counts as success. A value
                    // such as "0" falls through to the failure dialog.
                    strStatus = jsonObject.get("Status").getAsString();

                    if(strStatus.equals("1")) {
                        myPreferences.setUserName(userName);
                        Intent intent = new Intent(LoginScreen.this, HomeActivity.class);
                        startActivity(intent);
                        // Finishing removes this screen from the back stack, so pressing back on
                        // the home screen does not return to login.
                        LoginScreen.this.finish();
                    }
                    else {
                        ServiceHelper.showDialogue(LoginScreen.this, "User Login", "Login Failed or wrong user ID password !", "2");
                    }
                }
                else {
                    // This covers non-2xx HTTP replies, which are told apart from transport
                    // failures handled in onFailure.
                    Toast.makeText(LoginScreen.this, "Server Error", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {

                // A network failure closes the dialog and says so; the user can tap login again.
                progressDialog.dismiss();
                Toast.makeText(LoginScreen.this, "Network Error", Toast.LENGTH_LONG).show();

            }
        });
    }
}
