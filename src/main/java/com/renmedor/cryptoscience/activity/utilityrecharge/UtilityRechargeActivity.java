/*
 * Home screen for bill payments: an auto-advancing banner carousel above a four-column grid of
 * service tiles. The ViewPager shows imageList through SliderAdapter with a TabLayout indicator. A
 * Timer drives SliderTimer, which moves the pager forward on the UI thread and wraps to the first
 * banner. onDestroy cancels the Timer so the task stops with the activity.
 */
package com.renmedor.cryptoscience.activity.utilityrecharge;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renmedor.cryptoscience.R;
import com.renmedor.cryptoscience.adapter.SliderAdapter;
import com.renmedor.cryptoscience.adapter.UtilityRechargeAdapter;

import java.util.Timer;
import java.util.TimerTask;

public class UtilityRechargeActivity extends AppCompatActivity {
    Toolbar toolbar;
    TextView txtTitle;
    RecyclerView recyclerView;
    ViewPager viewPager;
    TabLayout indicator;
    Timer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.utility_recharge_activity);
        init();

        txtTitle.setText("Utility Recharge");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.baseline_chevron_left_24);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // imageList is an instance field initialised at construction, so it is already filled when
        // onCreate uses it here.
        viewPager.setAdapter(new SliderAdapter(this, imageList));
        indicator.setupWithViewPager(viewPager, true);

        timer = new Timer();
        // The first automatic page change happens after 4 seconds, then one follows every 6
        // seconds. The task runs on the Timer's own thread until onDestroy cancels it.
        timer.scheduleAtFixedRate(new SliderTimer(), 4000, 6000);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }
    int[] imageList = {
            R.drawable.banner2,
            R.drawable.banner,
            R.drawable.one_image,
            R.drawable.two_image,
            R.drawable.three_image,};
    void init(){
        toolbar = findViewById(R.id.toolbar);
        txtTitle = findViewById(R.id.txtTitle);
        viewPager = findViewById(R.id.viewPager);
        indicator = findViewById(R.id.indicator);
        recyclerView = findViewById(R.id.notificationRev);
        // Four columns make the twelve tiles from setBillListData fill three rows.
        RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(this,4);
        recyclerView.setLayoutManager(gridLayoutManager);
        setBillListData();
    }
    private void setBillListData() {
        // Titles and icons are paired by index, so both arrays must keep the same length and
        // order; Mobile Prepaid at index 0 uses the recharge icon.
        String[] strTitleList = {"Mobile Prepaid", "Gas", "Electricity","DTH","Mobile Postpaid","TV","Book a Cylinder","Water Bill","Landline","Insurance","Loan Payment","All Report"};
        int[] iconList = {R.drawable.recharge, R.drawable.gas,R.drawable.electricity_icon,R.drawable.satellite,R.drawable.mobile_app,R.drawable.router_device,R.drawable.gasicon,R.drawable.water,R.drawable.telephone,R.drawable.family,R.drawable.loan,R.drawable.all_report};
        UtilityRechargeAdapter adapter = new UtilityRechargeAdapter(UtilityRechargeActivity.this, strTitleList,iconList);
        recyclerView.setAdapter(adapter);
    }
    private class SliderTimer extends TimerTask {
        @Override
        public void run() {
            // run is called on the Timer's thread, so the page change is posted to the UI thread
            // below.
            if (getApplicationContext() == null) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With five banners the pager steps from 0 through 4 and then jumps back to 0.
                    if (viewPager.getCurrentItem() < imageList.length - 1) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    } else {
                        viewPager.setCurrentItem(0);
                    }
                }
            });
        }
    }
}
