/*
 * Profile screen: onResume loads the user's details through getKycDetails into six text fields.
 * The update button first checks that none of them is empty, then sends all six with
 * UpdateKycDetails and shows the server's reply in a dialog. Both calls use the user name from
 * MyPreferences as the id, and both run asynchronously through Retrofit, with callbacks that
 * update the views. myPreferences is set in onCreate before onResume first needs it, and init must
 * bind the views before the toolbar, title or button are touched. strStatus and apiInterface are
 * shared and overwritten by each call.
 */
package com.renmedor.cryptoscience.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.renmedor.cryptoscience.helper.ServiceHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for viewing and changing the logged-in user's profile: name, state, city, address,
 * email and mobile. The fields are refilled from the server on every resume.
 */
public class ProfileActivity extends AppCompatActivity {

    /**
     * The six fields are filled from the server and also read for the update.
     */
    EditText ed_name, ed_state, ed_city, ed_address, ed_email, ed_mobile;
    AppCompatButton update_btn;

    MyPreferences myPreferences;
    ProgressDialog progressDialog;

    /**
     * Rebuilt from APIClient on every request rather than once.
     */
    private APIInterface apiInterface;
    /**
     * Holds the status of whichever response arrived last, from either call.
     */
    String strStatus;
    Toolbar toolbar;
    TextView txtTitle;
    /**
     * Visible only while the profile fetch is running.
     */
    ProgressBar pBar3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_activity);

        // Must come before onResume, which reads the user name from it.
        myPreferences = MyPreferences.getPreferences(this);

        init();
        txtTitle.setText("Profile Details");
        toolbar.setNavigationIcon(R.drawable.baseline_chevron_left_24);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        update_btn.setOnClickListener(view -> {
            // Only an exactly empty field is rejected, one field per tap, in screen order.
            if (ed_name.getText().toString().equals("")) {
                ed_name.setError("Enter Name");
            } else if (ed_state.getText().toString().equals("")) {
                ed_state.setError("Enter State");
            } else if (ed_city.getText().toString().equals("")) {
                ed_city.setError("Enter City");
            } else if (ed_address.getText().toString().equals("")) {
                ed_address.setError("Enter Address");
            } else if (ed_email.getText().toString().equals("")) {
                ed_email.setError("Enter Email");
            } else if (ed_mobile.getText().toString().equals("")) {
                ed_mobile.setError("Enter Mobile Number");
            } else {
                // Sends the stored user name together with the six values exactly as typed.
                updateProfile(myPreferences.getUserName(), ed_name.getText().toString(),
                        ed_state.getText().toString(), ed_city.getText().toString(),
                        ed_address.getText().toString(), ed_email.getText().toString(),
                        ed_mobile.getText().toString());
            }
        });
    }

    void init() {
        toolbar = findViewById(R.id.toolbar);
        txtTitle = findViewById(R.id.txtTitle);
        ed_name = findViewById(R.id.ed_name);
        ed_state = findViewById(R.id.ed_state);
        ed_city = findViewById(R.id.ed_city);
        ed_address = findViewById(R.id.ed_address);
        ed_email = findViewById(R.id.ed_email);
        ed_mobile = findViewById(R.id.ed_mobile);
        update_btn = findViewById(R.id.update_btn);
        pBar3 = findViewById(R.id.pBar3);
    }

    /**
     * Shows the stored profile when Status is "1", from the first element of the Payload array,
     * under the same names UpdateKycDetails sends. Any other status, or a failed call, leaves the
     * fields as they were.
     */
    private void getProfile(String userId) {
        // Shown before the call and hidden in both callbacks.
        pBar3.setVisibility(View.VISIBLE);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<JsonElement> request = apiInterface.getKycDetails(userId);
        request.enqueue(new Callback<JsonElement>() {

            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                pBar3.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    // A successful response is read as a JSON object, and only its Status and
                    // Payload are used.
                    JsonObject object = response.body().getAsJsonObject();
                    strStatus = object.get("Status").getAsString();
                    if (strStatus.equals("1")) {
                        // Only the first array element is used; any others are ignored.
                        JsonObject obj = object.get("Payload").getAsJsonArray().get(0).getAsJsonObject();
                        ed_name.setText(obj.get("Name").getAsString());
                        ed_state.setText(obj.get("State").getAsString());
                        // Key case must match the server exactly: Name, State and Mobile are
                        // capitalised, while city, address and email are not.
                        ed_city.setText(obj.get("city").getAsString());
                        ed_address.setText(obj.get("address").getAsString());
                        ed_email.setText(obj.get("email").getAsString());
                        ed_mobile.setText(obj.get("Mobile").getAsString());
                    }
                } else {
                    // A non-2xx reply gets a Server Error toast.
                    Toast.makeText(ProfileActivity.this, "Server Error", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A network failure only hides the bar, with no message.
                pBar3.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Status "1" and every other status both show the server's Payload text in a dialog. Only the
     * icon differs.
     */
    private void updateProfile(String userName, String name, String state, String city,
                               String address, String email, String mobile) {
        // A new dialog is made for each update tap.
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        // Made non-cancelable so it stays up until a callback dismisses it.
        progressDialog.setCancelable(false);

        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<JsonElement> request = apiInterface.UpdateKycDetails(userName, name, state, city, address, email, mobile);
        request.enqueue(new Callback<JsonElement>() {

            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // Dismissed before anything else, in both callbacks.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    JsonObject object = response.body().getAsJsonObject();
                    strStatus = object.get("Status").getAsString();
                    ServiceHelper.showDialogue(ProfileActivity.this, "Profile update",
                            object.get("Payload").getAsString(), strStatus.equals("1") ? "1" : "2");
                } else {
                    Toast.makeText(ProfileActivity.this, "Server Error", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A network failure only closes the dialog, with no message.
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to the screen, so edits not yet sent are
        // replaced by the server's values when the reply arrives.
        getProfile(myPreferences.getUserName());
    }
}
