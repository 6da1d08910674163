/*
 * Collects a new member's sign-up details, checks them on the device and sends them to the
 * registration endpoint, then shows the account details the server returns. onCreate binds the
 * views through init, fills the country spinner from ServiceHelper.countryList and, when the
 * intent's type is "add", fixes the sponsor to the logged-in user. The sponsor id is checked
 * through ServiceHelper.checkUser, and the sign-up button reads the shared
 * ServiceHelper.userStatus before it calls registerCryptoUser. The request's callback opens one of
 * the two showDialogue overloads, and both leave the screen through onBackPressed when their
 * button is tapped.
 */
package com.renmedor.cryptoscience;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmedor.cryptoscience.helper.APIClient;
import com.renmedor.cryptoscience.helper.APIInterface;
import com.renmedor.cryptoscience.helper.MyPreferences;
import com.renmedor.cryptoscience.helper.ServiceHelper;
import com.renmedor.cryptoscience.model.CountryModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationActivity extends AppCompatActivity {

    AppCompatSpinner sp_country;
    AppCompatButton btn_signup;
    EditText sp_id, ed_name, ed_cCode, ed_mobile, ed_pass, ed_conf_pass, ed_tPass, ed_tConf_pass;
    CheckBox checkbox;
    TextView sign_up, txtError;
    /**
     * Read from the terms checkbox again on each sign-up tap, so the box's state at the moment of
     * the tap decides.
     */
    Boolean checkBoxState;
    /**
     * strStatus keeps the status of the last registration response; conName is the name of the
     * selected spinner entry and is what the sign-up check compares with "Select Country".
     */
    String strStatus, userStatus = "0",conName ;
    private APIInterface apiInterface;
    ArrayList<CountryModel> cList;
    ProgressDialog progressDialog;
    /**
     * Set by the spinner listener and copied into ed_cCode; the request takes the code from
     * ed_cCode's text, not from this field.
     */
    String countryCode;
    MyPreferences myPreferences;
    /**
     * Taken from the launching intent's "type" extra; only the value "add" changes the form, and
     * any other value leaves the normal sign-up form.
     */
    String type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init's findViewById calls look up views in
        // this layout.
        setContentView(R.layout.registration_activity);
        myPreferences = MyPreferences.getPreferences(this);
        type=getIntent().getStringExtra("type");
        // init must run before the listeners and the adapter below, which use its views and cList.
        init();
        // When adding a member, the sponsor is the logged-in user and cannot be changed
        if (type.equals("add")){
            sp_id.setText(myPreferences.getUserName());
            sign_up.setVisibility(View.GONE);
            sp_id.setClickable(false);
            sp_id.setFocusable(false);
            // The check runs here at once, because a field that is not focusable never loses focus
            // and so never triggers the focus-loss check; the sign-up button needs the verdict
            // this check produces.
            ServiceHelper.checkUser(this,myPreferences.getUserName(),txtError);
        }

        // The sign-up text link only goes back to the previous screen.
        sign_up.setOnClickListener(view -> {
            onBackPressed();
        });

        // ArrayAdapter shows each CountryModel in cList through its toString.
        ArrayAdapter<CountryModel> adapter = new ArrayAdapter<>
                (this.getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, cList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_country.setAdapter(adapter);

        sp_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection overwrites countryCode, conName and the code field; if the chosen
                // entry's name is "Select Country", the sign-up check below stops with a toast.
                CountryModel country = (CountryModel) parent.getItemAtPosition(position);
                countryCode = country.getCountryCode();
                conName=country.getCountryName();
                ed_cCode.setText(countryCode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_id.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    // Verifies the id as it was typed; txtError is passed so the check can show
                    // its message under the form.
                    ServiceHelper.checkUser(RegistrationActivity.this, sp_id.getText().toString(), txtError);
                } else {
                    // The id may be edited now, so the last verdict no longer holds.
                    ServiceHelper.userStatus = null;
                }
            }
        });

        btn_signup.setOnClickListener(view -> {
            // Checks run in a fixed order and stop at the first failure, so one tap reports one
            // error: empty fields from sponsor to transaction confirmation, then the password
            // pair, then the transaction password pair, then the sponsor verdict, then the terms
            // checkbox.
            checkBoxState = checkbox.isChecked();
            // Only a truly empty field fails; a field that holds only spaces passes these checks.
            if (sp_id.getText().toString().equals("")) {
                sp_id.setError("Enter Sponsor Id");
            } else if (ed_name.getText().toString().equals("")) {
                ed_name.setError("Enter Name");
            }else if (conName.equals("Select Country")) {
                Toast.makeText(this, "Please Select Country", Toast.LENGTH_LONG).show();
            }else if (ed_mobile.getText().toString().equals("")) {
                ed_mobile.setError("Enter Mobile");
            } else if (ed_pass.getText().toString().equals("")) {
                ed_pass.setError("Enter Password");
            } else if (ed_conf_pass.getText().toString().equals("")) {
                ed_conf_pass.setError("Enter Confirm Password");
            } else if (ed_tPass.getText().toString().equals("")) {
                ed_tPass.setError("Enter Transaction Password");
            } else if (ed_tConf_pass.getText().toString().equals("")) {
                ed_tConf_pass.setError("Enter Confirm Transaction Password");
            } else if (ed_conf_pass.getText().toString().equals(ed_pass.getText().toString())) {
                if (ed_tConf_pass.getText().toString().equals(ed_tPass.getText().toString())) {
                    // The sponsor verdict is read from ServiceHelper.userStatus and is not fetched
                    // here. In this activity the only sponsor checks are the checkUser calls in
                    // onCreate and on sp_id focus loss; focusing sp_id again clears the verdict.
                    if ("1".equals(ServiceHelper.userStatus)) {
                        if (checkBoxState) {
                            // The country name comes from the spinner selection, and the country
                            // code comes from whatever ed_cCode holds.
                            registerCryptoUser(sp_id.getText().toString(),
                                    ed_name.getText().toString(),
                                    conName,
                                    ed_cCode.getText().toString(),
                                    ed_mobile.getText().toString(),
                                    ed_pass.getText().toString(),
                                    ed_conf_pass.getText().toString(),
                                    ed_tPass.getText().toString(),
                                    ed_tConf_pass.getText().toString());
                        } else {
                            // The terms checkbox is the last gate, reached only after every field
                            // and the sponsor verdict have passed.
                            ServiceHelper.showDialogue(RegistrationActivity.this, "Terms & Policy", "Please Select Terms & Policy checkbox !", "2");
                        }
                    } else {
                        sp_id.setError("Enter Valid Sponsor Id");
                    }
                } else {
                    ed_tConf_pass.setError("Transaction Password Not Matched");
                }
            } else {
                ed_conf_pass.setError("Password Not Matched");
            }
        });


    }

    /**
     * Binds the form views, loads the country list the spinner adapter needs, and limits what the
     * sponsor field accepts.
     */
    void init() {
        sp_id = findViewById(R.id.sp_id);
        ed_name = findViewById(R.id.ed_name);
        sp_country = findViewById(R.id.sp_country);
        ed_cCode = findViewById(R.id.ed_cCode);
        ed_mobile = findViewById(R.id.ed_mobile);
        ed_pass = findViewById(R.id.ed_pass);
        ed_conf_pass = findViewById(R.id.ed_conf_pass);
        ed_tPass = findViewById(R.id.ed_tPass);
        ed_tConf_pass = findViewById(R.id.ed_tConf_pass);
        checkbox = findViewById(R.id.checkbox);
        btn_signup = findViewById(R.id.btn_signup);
        sign_up = findViewById(R.id.sign_up);
        txtError = findViewById(R.id.txtError);
        cList = ServiceHelper.countryList();
        // Input is upper-cased as it is typed and cut to 15 characters; typing "ab12" gives
        // "AB12", and pasting a 20-character id keeps only its first 15.
        sp_id.setFilters(new InputFilter[] {
                new InputFilter.AllCaps(),new InputFilter.LengthFilter(15)
        });
    }


    /**
     * Shows a progress dialog that cannot be cancelled, then sends the form asynchronously; the
     * endpoint's argument order differs from this method's, with a literal "0" second and the
     * country name last.
     */
    private void registerCryptoUser(String sp, String name, String country, String cCode, String mobile, String newPass, String confPass, String tPass, String confTPass) {
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        progressDialog.setCancelable(false);
        // A new APIInterface is built on each call from APIClient's client.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<JsonElement> request = apiInterface.userRegistration(sp, "0", name, cCode, mobile, newPass, confPass, tPass, confTPass, country);
        request.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // Dismissed first, so the progress dialog closes on every response before any
                // parsing.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    JsonObject jObj = response.body().getAsJsonObject();
                    strStatus = jObj.get("Status").getAsString();
                    JsonArray jr = jObj.get("Payload").getAsJsonArray();

                    // Only Status "1" counts as success; any other value shows a generic failure
                    // dialog and drops the server's payload.
                    if (strStatus.equals("1")) {
                        // Only the first payload object is read, and its five fields go in order
                        // to the success dialog as name, user id, password, transaction password
                        // and date.
                        JsonObject jObj1 = jr.get(0).getAsJsonObject();
                        showDialogue(RegistrationActivity.this,
                                "Registration Successful",
                                jObj1.get("appmstfname").getAsString(),
                                jObj1.get("appmstregno").getAsString(),
                                jObj1.get("appmstlogin").getAsString(),
                                jObj1.get("appmstpassword").getAsString(),
                                jObj1.get("appmstdoj").getAsString()
                        );

                    } else {
                        showDialogue(RegistrationActivity.this, "User Registration", "Registration Failed", "2");
                    }
                } else {
                    // A response with a non-success HTTP code only shows a toast, and the form
                    // stays filled.
                    Toast.makeText(RegistrationActivity.this, "Server Error", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // On a network failure the progress dialog closes with a message and the form
                // stays filled for another attempt.
                progressDialog.dismiss();
                Toast.makeText(RegistrationActivity.this, "Network Error", Toast.LENGTH_LONG).show();
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Shows a title and message with a check icon for status "1"; any other status gets the cancel
     * icon, red text and a tinted button. Its OK button dismisses the dialog and leaves the
     * screen, so a failed registration also closes the form.
     */
    public void showDialogue(Context context, String titleText, String msg, String status) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialogue_layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With cancel turned off, the back key and touches outside do not close the dialog, so OK
        // is the only way out.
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
     * Always shows the success icon and fills the five account fields from its arguments; its OK
     * button, like the other overload's, dismisses the dialog and leaves the screen.
     */
    public void showDialogue(Context context, String titleText, String name, String userid, String password, String tpass, String regDate) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.registration_success_dialogue);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        AppCompatButton okBtn = dialog.findViewById(R.id.okBtn);
        ImageView img = dialog.findViewById(R.id.img);
        TextView title = dialog.findViewById(R.id.title);
        TextView message = dialog.findViewById(R.id.message);
        TextView txtName = dialog.findViewById(R.id.name);
        TextView txtUid = dialog.findViewById(R.id.uid);
        TextView txtPass = dialog.findViewById(R.id.pass);
        TextView txtTpass = dialog.findViewById(R.id.tpass);
        TextView txtDate = dialog.findViewById(R.id.date);

        img.setImageDrawable(context.getDrawable(R.drawable.success));
        txtName.setText(name);
        txtUid.setText(userid);
        txtPass.setText(password);
        txtTpass.setText(tpass);
        txtDate.setText(regDate);

        title.setText(titleText);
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
