/*
 * Runs a mobile recharge: it loads the user's spendable balance and today's remaining recharge
 * limit, checks the entered number and amount against both, then submits the recharge and opens
 * RechargeSuccess with the outcome. The requests are chained: init calls getIncomeBal, whose
 * response always triggers getRechStatus. Each recharge response or failure calls getIncomeBal
 * again, so both values are refreshed after every attempt. The callbacks and the spinner listener
 * write availableBalance, rStatus, avLimit, strOperator and circle_data, and the recharge button's
 * click handler reads them.
 */
package com.renmedor.cryptoscience.activity.utilityrecharge;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmedor.cryptoscience.R;
import com.renmedor.cryptoscience.helper.APIClient;
import com.renmedor.cryptoscience.helper.APIInterface;
import com.renmedor.cryptoscience.helper.MyPreferences;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MobileRecharge extends AppCompatActivity {
    private MyPreferences myPreferences;
    Toolbar toolbar;
    TextView txtTitle, avilBal, info_txt;
    EditText mobile, amount_edtx;
    AppCompatSpinner circleTypeSpin;
    AppCompatButton btn_recharge;
    ProgressDialog progressDialog;
    /**
     * circle_data holds the spinner's current label and strOperator the code sent for it. Both
     * start null, and only the spinner listener sets them.
     */
    String circle_data, strOperator, strIncomeBal, strStatus1;
    private APIInterface apiInterface;




    LinearLayout li1,li2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_recharge_activity);
        myPreferences=MyPreferences.getPreferences(this);
        init();


        // The type extra is required. It becomes the title and selects which of li1 and li2 is
        // visible; a value other than the two listed leaves both layouts as inflated.
        txtTitle.setText(getIntent().getStringExtra("type"));
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.baseline_chevron_left_24);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

if(getIntent().getStringExtra("type").equals("Mobile Prepaid")){
    li1.setVisibility(View.VISIBLE);
    li2.setVisibility(View.GONE);
}else if(getIntent().getStringExtra("type").equals("Mobile Postpaid")){
    li1.setVisibility(View.GONE);
    li2.setVisibility(View.VISIBLE);
}




        // Each known operator label maps to the operator code passed to rechargeMob. Any other
        // label, such as the Select Operator prompt, updates circle_data but leaves strOperator at
        // its previous value.
        circleTypeSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                circle_data = adapterView.getSelectedItem().toString();
                if (circle_data.equals("Airtel")) {
                    strOperator = "1";
                }

              else  if (circle_data.equals("Jio")) {
                    strOperator = "167";
                }
                else  if (circle_data.equals("Vodafone")) {
                    strOperator = "5";
                }
               else if (circle_data.equals("BSNL")) {
                    strOperator = "2";
                }
              else  if (circle_data.equals("Idea")) {
                    strOperator = "4";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the Mobile Prepaid type runs this validation chain. The checks run in order
                // and the first failing one reports and stops: empty number, empty amount,
                // operator prompt still selected, then a number that is not 10 characters.
                if (getIntent().getStringExtra("type").equals("Mobile Prepaid")) {
                    if (mobile.getText().toString().trim().equals("")) {
                        mobile.setError("Please enter mobile no");
                    } else if (amount_edtx.getText().toString().trim().equals("")) {
                        amount_edtx.setError("Please enter amount");
                    }
              else if (circle_data.equals("Select Operator")) {
                        Toast.makeText(MobileRecharge.this, "Please select from dropdown", Toast.LENGTH_LONG).show();
                    }

                  else  if(mobile.getText().toString().trim().length()==10) {
                        strMobile = mobile.getText().toString().trim();

                        strAmount = amount_edtx.getText().toString().trim();
                        // The amount must be strictly below the displayed availableBalance. For
                        // example, with availableBalance = 225.00, 225 is refused and 224.99 passes.
                        if (Double.parseDouble(strAmount) < availableBalance) {
                            // After the balance check, the amount must be at most 500, the server
                            // must have reported status ok, and the amount must fit the remaining
                            // daily limit. For example, with balance 225.00, avLimit 300 and
                            // amount 200, every check passes and rechargeMob is called with opType
                            // 1.
                            if (Double.parseDouble(strAmount) <= 500) {
                                // rStatus and avLimit come from getRechStatus. Any status other
                                // than ok is reported as the daily limit being reached.
                                if (rStatus.equals("ok")) {
                                    if (Double.parseDouble(strAmount) <= avLimit) {
                                        rechargeMob(myPreferences.getUserName(), strMobile, "1", strOperator, strAmount);
                                    } else {
                                        info_txt.setVisibility(View.VISIBLE);
                                        info_txt.setText("Your limit left today \u20B9 " + avLimit);
                                    }
                                } else {
                                    info_txt.setVisibility(View.VISIBLE);
                                    info_txt.setText("Your Max Limit is 500 per day to recharge !");
                                }
                            } else {
                                Toast.makeText(MobileRecharge.this, "Amount not more than 500", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(MobileRecharge.this, "Insufficient Amount Captured", Toast.LENGTH_LONG).show();
                        }
                    }else {
                        mobile.setError("Please enter valid mobile no");
                    }
                }
            }
        });
    }

    void init() {
        toolbar = findViewById(R.id.toolbar);
        txtTitle = findViewById(R.id.txtTitle);
        mobile = findViewById(R.id.mobile);
        amount_edtx = findViewById(R.id.amount_edtx);
        circleTypeSpin = findViewById(R.id.circleTypeSpin);
        btn_recharge = findViewById(R.id.btn_recharge);
        avilBal = findViewById(R.id.avilBal);
        li1 = findViewById(R.id.li1);
        li2 = findViewById(R.id.li2);
info_txt = findViewById(R.id.info_txt);
        // Starts the balance request, which then starts the daily-limit request. The button uses
        // whatever values these responses have stored by the time it is tapped.
        getIncomeBal(myPreferences.getUserName());

    }

    String strMobile, strAmount;
    /**
     * Both start at 0.0, so until the responses arrive the checks against them refuse any positive
     * amount.
     */
    double availableBalance = 0.0;
    double avLimit = 0.0;

    private void getIncomeBal(String userName) {
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<JsonElement> apiCall = apiInterface.getDashboardData(userName);
        apiCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // getRechStatus is called before the response is examined, so the limit request
                // runs whether or not the balance request succeeded.
                getRechStatus(userName);
                if (response.isSuccessful()) {
                    JsonObject responseobject1 = response.body().getAsJsonObject();
                    strStatus1 = responseobject1.get("Status").getAsString();
                    // Only Status 1 updates the balance. Any other Status leaves availableBalance
                    // and the displayed text unchanged.
                    if (strStatus1.equals("1")) {
                        JsonArray arrayPayload = responseobject1.get("Payload").getAsJsonArray();
                        JsonObject payloadObject = arrayPayload.get(0).getAsJsonObject();
                        strIncomeBal = payloadObject.get("Totalbalance").getAsString();
                        // The first Payload entry's Totalbalance is multiplied by 90 before
                        // display and comparison. For example, Totalbalance 2.5 gives 225.00,
                        // shown with two decimals.
                        availableBalance = Double.parseDouble(strIncomeBal) * 90;
                        DecimalFormat formatter1 = new DecimalFormat("0.00");
                        avilBal.setText("\u20B9 " + formatter1.format(availableBalance));
                    }
                } else {
                    Toast.makeText(MobileRecharge.this, "Server Error", Toast.LENGTH_LONG)
                            .show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
            }
        });
    }

    String rStatus;

    private void getRechStatus(String userName) {
        // Each call replaces progressDialog with a new dialog, and the callbacks dismiss whichever
        // dialog the field holds when they run.
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        progressDialog.setCancelable(false);

        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<JsonElement> apiCall = apiInterface.checkOneDayRecharge(userName);
        apiCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    String strResponce = response.body().toString();
                    // Removing every backslash and then the first and last character turns body
                    // text such as "[{\"status\":\"ok\"}]", outer quotes included, into
                    // [{"status":"ok"}] for JSONArray to parse.
                    String strResponce1 = strResponce.replaceAll("\\\\", "");
                    Log.d("recharge", strResponce1);
                    try {
                        JSONArray jsonArray = new JSONArray(removeFirstandLast(strResponce1));
                        JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                        rStatus = jsonObject1.getString("status");
                        if (rStatus.equals("ok")) {
// balAmount is subtracted from 500 to give the remaining limit; with balAmount 200 the remaining
// limit is 500 - 200 = 300. The notice appears only when balAmount is nonzero, so balAmount 0
// keeps it hidden.
avLimit=500-(Double.parseDouble(jsonObject1.getString("balAmount")));
if(Double.parseDouble(jsonObject1.getString("balAmount"))!=0.0){
    info_txt.setVisibility(View.VISIBLE);
    info_txt.setText("Your limit left today \u20B9 " + avLimit);
}

                        } else {
                            info_txt.setVisibility(View.VISIBLE);
                            info_txt.setText("Your Max limit 500 per day !");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(MobileRecharge.this, "Server Error", Toast.LENGTH_LONG)
                            .show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    String rrStatus;

    /**
     * The mobile parameter shadows the EditText field. Inside this method, mobile is the number
     * string that goes into the result extras.
     */
    private void rechargeMob(String userName, String mobile, String opType, String strOperator, String strAmount) {
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        progressDialog.setCancelable(false);

        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<JsonElement> apiCall = apiInterface.mobileRecharge(userName, mobile, opType, strOperator, strAmount);
        apiCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
               // Refreshing the balance here also refreshes the daily limit, because
               // getIncomeBal's callback calls getRechStatus.
               getIncomeBal(userName);
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    String strResponce = response.body().toString();
                    Log.d("recharge_r", strResponce);
                    String strResponce1 = strResponce.replaceAll("\\\\", "");
                    Log.d("recharge_result", strResponce1);
                    try {
                        JSONArray jsonArray = new JSONArray(removeFirstandLast(strResponce1));
                        JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                        rrStatus = jsonObject1.getString("status");
                        // Only success is matched ignoring case; the other statuses must match
                        // exactly. Every recognised status opens RechargeSuccess with the same
                        // extras and differs only in the toast. An unrecognised status shows
                        // nothing.
                        if (rrStatus.equalsIgnoreCase("success")) {
                            Intent i = new Intent(MobileRecharge.this, RechargeSuccess.class);
                            i.putExtra("status", rrStatus);
                            i.putExtra("mobile", mobile);
                            i.putExtra("amount", strAmount);
                            i.putExtra("opr", circle_data);
                            startActivity(i);
                            Toast.makeText(MobileRecharge.this, "Success Recharge", Toast.LENGTH_LONG).show();
                        } else if (rrStatus.equals("failed")) {
                            Intent i = new Intent(MobileRecharge.this, RechargeSuccess.class);
                            i.putExtra("status", rrStatus);
                            i.putExtra("mobile", mobile);
                            i.putExtra("amount", strAmount);
                            i.putExtra("opr", circle_data);
                            startActivity(i);
                            Toast.makeText(MobileRecharge.this, "Failed Recharge", Toast.LENGTH_LONG).show();
                        } else if (rrStatus.equals("Fundissue")) {
                            Intent i = new Intent(MobileRecharge.this, RechargeSuccess.class);
                            i.putExtra("status", rrStatus);
                            i.putExtra("mobile", mobile);
                            i.putExtra("amount", strAmount);
                            i.putExtra("opr", circle_data);
                            startActivity(i);
                            Toast.makeText(MobileRecharge.this, "Bank Issue", Toast.LENGTH_LONG).show();
                        } else if (rrStatus.equals("Dailylimit")) {
                            Intent i = new Intent(MobileRecharge.this, RechargeSuccess.class);
                            i.putExtra("status", rrStatus);
                            i.putExtra("mobile", mobile);
                            i.putExtra("amount", strAmount);
                            i.putExtra("opr", circle_data);
                            startActivity(i);
                            Toast.makeText(MobileRecharge.this, "Internal Issue", Toast.LENGTH_LONG).show();
                        } else if (rrStatus.equals("issue")) {
                            Intent i = new Intent(MobileRecharge.this, RechargeSuccess.class);
                            i.putExtra("status", rrStatus);
                            i.putExtra("mobile", mobile);
                            i.putExtra("amount", strAmount);
                            i.putExtra("opr", circle_data);
                            startActivity(i);
                            Toast.makeText(MobileRecharge.this, "Internal Issue", Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(MobileRecharge.this, "Server Error", Toast.LENGTH_LONG)
                            .show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                progressDialog.dismiss();
                // As in onResponse, this also re-runs the daily-limit request through
                // getIncomeBal's callback.
                getIncomeBal(userName);
            }
        });
    }

    /**
     * Expects at least two characters. For a shorter string, substring throws
     * StringIndexOutOfBoundsException, which the JSONException handlers in the callers do not
     * catch.
     */
    public String removeFirstandLast(String str) {
        // Returning the string without its first and last character
        return str.substring(1, str.length() - 1);
    }
}
