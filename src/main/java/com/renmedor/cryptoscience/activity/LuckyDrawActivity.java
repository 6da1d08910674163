/*
 * Shows whether a lucky-draw bonus is open for the signed-in user and lets them claim it. On
 * creation, userLuckyDraw is called with flag 1 as a check. A reply with Status "3" and Payload
 * "Monday" (any letter case) reveals the submit button and turns the heading green. Pressing that
 * button calls userLuckyDraw again with flag 2. Every other status ends in showDialogue, whose OK
 * button also closes the screen.
 */
package com.renmedor.cryptoscience.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LuckyDrawActivity extends AppCompatActivity {
    AppCompatButton submit_btn;

    MyPreferences myPreferences;
    ProgressDialog progressDialog;

    private APIInterface apiInterface;
    /**
     * Status text of the most recent reply.
     */
    String strStatus;
    Toolbar toolbar;
    TextView txtTitle, lucky_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crypto_lucky_draw);

        myPreferences = MyPreferences.getPreferences(this);

        init();
        txtTitle.setText("LUCKY DRAW");
        toolbar.setNavigationIcon(R.drawable.baseline_chevron_left_24);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // Flag 1 is the query made as soon as the screen opens; this code makes submit_btn visible
        // only in the Status "3" branch of its reply.
        userLuckyDraw(myPreferences.getUserName(), 1);
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userLuckyDraw(myPreferences.getUserName(), 2);
            }
        });
    }

    void init() {
        toolbar = findViewById(R.id.toolbar);
        txtTitle = findViewById(R.id.txtTitle);
        lucky_title = findViewById(R.id.lucky_title);
        submit_btn = findViewById(R.id.submit_btn);
    }

    /**
     * Shared by the initial check (flag 1) and the claim (flag 2). The flag is passed straight to
     * LuckyDrawBonous, and the reply is read the same way for both. A non-cancelable progress
     * dialog covers the screen until either callback dismisses it.
     */
    private void userLuckyDraw(String user, int flag) {
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);

        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<JsonElement> request = apiInterface.LuckyDrawBonous(user, flag);
        request.enqueue(new Callback<JsonElement>() {

            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // String.valueOf prints "null" when the body is absent, as it is for an
                // unsuccessful HTTP reply, because this runs before the success check.
                Log.d("user_reg", String.valueOf(response.body()));
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    JsonObject object = response.body().getAsJsonObject();
                    strStatus = object.get("Status").getAsString();
                    if (strStatus.equals("1")) {
                        showDialogue(LuckyDrawActivity.this, "Lucky Draw",
                                object.get("Payload").getAsString(), "1");
                    }
                    else if(strStatus.equals("3")){
                        // Status "3" produces no dialog. With Payload "Monday" the draw is shown
                        // as open; with any other Payload the screen is left as it was.
                        if(object.get("Payload").getAsString().equalsIgnoreCase("Monday")){
                            submit_btn.setVisibility(View.VISIBLE);
                            lucky_title.setText("Lucky draw is open.");
                            lucky_title.setTextColor(getResources().getColor(R.color.diff_green));
                        }
                    }
                    else {
                        // Every status other than "1" and "3" is shown as a failure, with Payload
                        // as its message.
                        showDialogue(LuckyDrawActivity.this, "Lucky Draw",
                                object.get("Payload").getAsString(), "2");
                    }
                } else {
                    Toast.makeText(LuckyDrawActivity.this, "Server Error", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(LuckyDrawActivity.this, "Network Error", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Same popup as on the KYC screen, except that a failure keeps the OK button's colour and only
     * turns the message red. The dialog cannot be cancelled, so OK, which dismisses it and calls
     * onBackPressed, is the only exit, and any result dialog therefore ends the screen.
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
                onBackPressed();
            }
        });
        dialog.show();
    }
}
