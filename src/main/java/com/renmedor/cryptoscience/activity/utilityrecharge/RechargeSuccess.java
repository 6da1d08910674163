/*
 * Displays the outcome of a recharge from the status, mobile, amount and opr extras that
 * MobileRecharge sets, and the close icon goes back.
 */
package com.renmedor.cryptoscience.activity.utilityrecharge;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renmedor.cryptoscience.R;

public class RechargeSuccess extends AppCompatActivity {
    Toolbar toolbar;
    TextView txtTitle, msg,mobile,amount,opr;

    ImageView img_cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_success);
        init();


        img_cancel.setOnClickListener(view -> onBackPressed());
    }

    void init() {

        img_cancel = findViewById(R.id.img_cancel);
        msg = findViewById(R.id.msg);
        mobile = findViewById(R.id.mobile);
        amount = findViewById(R.id.amount);
        opr = findViewById(R.id.opr);
        mobile.setText(getIntent().getStringExtra("mobile"));
        opr.setText(getIntent().getStringExtra("opr"));
        amount.setText("\u20B9 "+getIntent().getStringExtra("amount"));
// Only the exact lowercase status success shows the success message. Every other status shows
// Recharge pending in red, including failed, Fundissue, Dailylimit, issue and a differently cased
// Success.
if(getIntent().getStringExtra("status").equals("success")){
    msg.setText("Recharge has been Successfully done. !");
}else {
    msg.setText("Recharge pending");
    msg.setTextColor(Color.RED);
}
    }


}
