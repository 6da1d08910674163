/*
 * Shows a home dashboard of account balances, bonus totals, team counts and dates, plus a
 * scrolling lucky-draw winners line and shortcuts to other screens. onCreateView inflates the
 * layout, binds views through init, wires click handlers that start other activities, starts a
 * blink animation and requests the winner list once, while onResume requests dashboard data each
 * time the fragment resumes. Both requests go through the same Retrofit interface, run
 * asynchronously, write into views from their callbacks and share the strStatus field. The user
 * name from MyPreferences is the key for both requests and for the referral link.
 */
package com.renmedor.cryptoscience.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmedor.cryptoscience.R;
import com.renmedor.cryptoscience.RegistrationActivity;
import com.renmedor.cryptoscience.TopupActivity;
import com.renmedor.cryptoscience.activity.BuyPackageActivity;
import com.renmedor.cryptoscience.activity.FundRequestActivity;
import com.renmedor.cryptoscience.activity.FundTransferActivity;
import com.renmedor.cryptoscience.activity.IncomeDetails;
import com.renmedor.cryptoscience.activity.LuckyDrawActivity;
import com.renmedor.cryptoscience.activity.WithdrawActivity;
import com.renmedor.cryptoscience.helper.APIClient;
import com.renmedor.cryptoscience.helper.APIInterface;
import com.renmedor.cryptoscience.helper.MyPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {
    /**
     * str holds the latest winner sentence while the list is built; strStatus holds the Status
     * value of whichever response was parsed last, since both callbacks write it.
     */
    String str = "", strStatus;
    /**
     * Accumulates all winner sentences; recreated at the start of each getWinnerList call so
     * earlier entries do not carry over.
     */
    StringBuilder singleString;
    SpannableStringBuilder builder;
    View view;

    ImageView img_top_up, img_withdraw, img_req, img_trans;
    TextView
            txtLink, available_bal, txtEarning, txtWithdraw, txt_fund, total_deposit, active_deposit,
            reward_bal, perform_bal, total_ref_id, total_ref_active_id, total_team, total_active_team,
            lost_deposit, join_date, paid_date, pending_withdraw, last_withdraw;
    /**
     * Prefix for every money value; counts and dates are shown without it.
     */
    String dollerSign = "$ ";
    TextView marqueeText;
    ProgressBar pBar3;
    /**
     * Reassigned by each request method just before its call is built.
     */
    APIInterface apiInterface;
    ImageView add_img, share_img, copy_img;
    ShimmerFrameLayout shimmer_view_container;
    MyPreferences myPreferences;
    TextView royalty_bal, smart_bal, lucky_bal, team_bal, pool_bal, super_bal;
    TextView txtBlink;
    /**
     * Tappable rows; most open IncomeDetails with a label, while drawBonus and superBonus open
     * their own activities.
     */
    LinearLayout glPool, smartBonus, teamBonus, royaltyBonus, rewardBonus, drawBonus, superBonus;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_activity, container, false);
        myPreferences = MyPreferences.getPreferences(getActivity());
        // init must run before the listeners below, since it assigns every view they are attached
        // to.
        init(view);

        add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), RegistrationActivity.class);
                i.putExtra("type", "add");
                startActivity(i);
            }
        });

        // Copies the referral link as plain text with the label Copied Link; no confirmation is
        // shown to the user.
        copy_img.setOnClickListener(clickedView -> {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied Link", txtLink.getText().toString());
            clipboard.setPrimaryClip(clip);
        });
        share_img.setOnClickListener(clickedView -> {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, txtLink.getText().toString());
            sendIntent.setType("text/plain");

            // A null title leaves the chooser with the system's default heading.
            Intent shareIntent = Intent.createChooser(sendIntent, null);
            startActivity(shareIntent);
        });
        img_top_up.setOnClickListener(clickedView -> {
            Intent intent = new Intent(getActivity(), TopupActivity.class);
            startActivity(intent);
        });
        img_withdraw.setOnClickListener(clickedView -> {
            Intent intent = new Intent(getActivity(), WithdrawActivity.class);
            startActivity(intent);
        });
        img_req.setOnClickListener(clickedView -> {
            Intent intent = new Intent(getActivity(), FundRequestActivity.class);
            startActivity(intent);
        });
        img_trans.setOnClickListener(clickedView -> {
            Intent intent = new Intent(getActivity(), FundTransferActivity.class);
            startActivity(intent);
        });


        // These rows each send a different label under the extra key type, so one IncomeDetails
        // screen is opened for several bonus kinds.
        glPool.setOnClickListener(clickedView -> {
            Intent intent = new Intent(getActivity(), IncomeDetails.class);
            intent.putExtra("type", "Global Pool Bonus");
            startActivity(intent);
        });
        smartBonus.setOnClickListener(clickedView -> {
            Intent intent = new Intent(getActivity(), IncomeDetails.class);
            intent.putExtra("type", "Smart Unilevel Bonus");
            startActivity(intent);
        });
        teamBonus.setOnClickListener(clickedView -> {
            Intent intent = new Intent(getActivity(), IncomeDetails.class);
            intent.putExtra("type", "Team Building Bonus");
            startActivity(intent);
        });
        royaltyBonus.setOnClickListener(clickedView -> {
            Intent intent = new Intent(getActivity(), IncomeDetails.class);
            intent.putExtra("type", "Community Development Royalty Bonus");
            startActivity(intent);
        });
        rewardBonus.setOnClickListener(clickedView -> {
            Intent intent = new Intent(getActivity(), IncomeDetails.class);
            intent.putExtra("type", "Performance Reward Bonus");
            startActivity(intent);
        });
        drawBonus.setOnClickListener(clickedView -> {
            Intent intent = new Intent(getActivity(), LuckyDrawActivity.class);
            startActivity(intent);
        });
        superBonus.setOnClickListener(clickedView -> {
            Intent intent = new Intent(getActivity(), BuyPackageActivity.class);
            startActivity(intent);
        });


        // Starts the blink animation on txtBlink once the view exists.
        Animation startAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.blink);
        txtBlink.startAnimation(startAnimation);


        // The winner list is fetched only here, once per view creation, while dashboard figures
        // reload in onResume.
        getWinnerList(myPreferences.getUserName());

        return view;
    }

    /**
     * Binds every view field from the inflated layout and sets initial visibility; it must run
     * before any listener setup or request, because those dereference these fields.
     */
    void init(View view) {
        txtBlink = view.findViewById(R.id.txtBlink);
        available_bal = view.findViewById(R.id.available_bal);
        // Stays hidden until a dashboard callback makes it visible again.
        available_bal.setVisibility(View.GONE);
        shimmer_view_container = view.findViewById(R.id.shimmer_view_container);
        txtEarning = view.findViewById(R.id.txtEarning);
        txt_fund = view.findViewById(R.id.txt_fund);
        txtWithdraw = view.findViewById(R.id.txtWithdraw);
        marqueeText = view.findViewById(R.id.marqueeText);

        img_top_up = view.findViewById(R.id.img_top_up);
        img_withdraw = view.findViewById(R.id.img_withdraw);
        img_req = view.findViewById(R.id.img_req);
        img_trans = view.findViewById(R.id.img_trans);

        glPool = view.findViewById(R.id.glPool);
        smartBonus = view.findViewById(R.id.smartBonus);
        teamBonus = view.findViewById(R.id.teamBonus);
        royaltyBonus = view.findViewById(R.id.royaltyBonus);
        rewardBonus = view.findViewById(R.id.rewardBonus);
        drawBonus = view.findViewById(R.id.drawBonus);

        pool_bal = view.findViewById(R.id.pool_bal);
        smart_bal = view.findViewById(R.id.smart_bal);
        team_bal = view.findViewById(R.id.team_bal);
        royalty_bal = view.findViewById(R.id.royalty_bal);
        perform_bal = view.findViewById(R.id.perform_bal);
        lucky_bal = view.findViewById(R.id.lucky_bal);
        total_deposit = view.findViewById(R.id.total_deposit);
        reward_bal = view.findViewById(R.id.reward_bal);
        total_ref_id = view.findViewById(R.id.total_ref_id);
        total_ref_active_id = view.findViewById(R.id.total_ref_active_id);
        total_team = view.findViewById(R.id.total_team);
        total_active_team = view.findViewById(R.id.total_active_team);
        active_deposit = view.findViewById(R.id.active_deposit);
        lost_deposit = view.findViewById(R.id.lost_deposit);
        join_date = view.findViewById(R.id.join_date);
        paid_date = view.findViewById(R.id.paid_date);
        pending_withdraw = view.findViewById(R.id.pending_withdraw);
        last_withdraw = view.findViewById(R.id.last_withdraw);
        txtLink = view.findViewById(R.id.txtLink);

        // Referral link built from the logged-in user's id
        txtLink.setText("http://referral.example/Signup.aspx?sid=" + myPreferences.getUserName());


        add_img = view.findViewById(R.id.add_img);
        share_img = view.findViewById(R.id.share_img);
        copy_img = view.findViewById(R.id.copy_img);
        pBar3 = view.findViewById(R.id.pBar3);
        // The progress bar stays hidden until a dashboard request starts.
        pBar3.setVisibility(View.GONE);

        super_bal = view.findViewById(R.id.super_bal);
        superBonus = view.findViewById(R.id.superBonus);


    }


    /**
     * Fetches dashboard figures for regno and fills the text views. While the call runs, the
     * shimmer placeholder replaces available_bal; both callbacks stop the shimmer and show
     * available_bal again, even when no data arrives.
     */
    private void getDashboardBal(String regno) {
        pBar3.setVisibility(View.VISIBLE);
        available_bal.setVisibility(View.GONE);
        shimmer_view_container.setVisibility(View.VISIBLE);
        shimmer_view_container.startShimmer();


        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<JsonElement> call = apiInterface.getDashboardData(regno);
        // Retrofit on Android runs the request in the background and delivers these callbacks on
        // the main thread, so views are updated directly.
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                pBar3.setVisibility(View.INVISIBLE);
                shimmer_view_container.setVisibility(View.GONE);
                shimmer_view_container.stopShimmer();
                available_bal.setVisibility(View.VISIBLE);
                // Any exception while reading fields, such as a missing key, stops the remaining
                // setText calls; views already written keep their new text and nothing is
                // reported.
                try {
                    // A non-2xx response only shows a toast; the figures keep their previous text.
                    if (response.isSuccessful()) {
                        JsonObject jsonObject = response.body().getAsJsonObject();
                        strStatus = jsonObject.get("Status").getAsString();
                        // Only Status 1 fills the views; any other status leaves them unchanged
                        // with no message.
                        if (strStatus.equals("1")) {
                            JsonArray jsonArray = jsonObject.get("Payload").getAsJsonArray();
                            // Only the first Payload element is read; an empty array throws and
                            // the catch below ends the update.
                            JsonObject res = jsonArray.get(0).getAsJsonObject();

                            // Values are the server's strings behind the dollar prefix with no
                            // number formatting, so a TotalEarnings of 12.5 shows as $ 12.5.
                            available_bal.setText(dollerSign + res.get("TotalEarnings").getAsString());
                            txtEarning.setText(dollerSign + res.get("Totalbalance").getAsString());
                            txt_fund.setText(dollerSign + res.get("TransferFund").getAsString());
                            txtWithdraw.setText(dollerSign + res.get("TotalWithdraw").getAsString());

                            pool_bal.setText(dollerSign + res.get("GlobalPoolBonus").getAsString());
                            smart_bal.setText(dollerSign + res.get("SmartUnilevelBonus").getAsString());
                            team_bal.setText(dollerSign + res.get("TeamBuildingBonus").getAsString());
                            perform_bal.setText(dollerSign + res.get("PerformenceBonu").getAsString());
                            royalty_bal.setText(dollerSign + res.get("RoyaltyBonous").getAsString());
                            lucky_bal.setText(dollerSign + res.get("luckydrawnbonous").getAsString());


                            total_deposit.setText(dollerSign + res.get("totaldeposite").getAsString());

                            // Team and referral counts are shown without the currency prefix.
                            total_team.setText(res.get("totalteamid").getAsString());
                            total_active_team.setText(res.get("totalactiveteam").getAsString());
                            total_ref_id.setText(res.get("totalReferalId").getAsString());
                            total_ref_active_id.setText(res.get("totalrefActiveId").getAsString());

                            active_deposit.setText(dollerSign + res.get("activedeposite").getAsString());
                            lost_deposit.setText(dollerSign + res.get("lastdeposite").getAsString());

                            // Dates pass through parseTime, which yields an empty string when a
                            // value cannot be parsed.
                            join_date.setText(parseTime(res.get("joindate").getAsString()));
                            paid_date.setText(parseTime(res.get("paiddate").getAsString()));

                            pending_withdraw.setText(dollerSign + res.get("pendingWithdrawal").getAsString());
                            last_withdraw.setText(dollerSign + res.get("lastwithdrawal").getAsString());


                            super_bal.setText(dollerSign + res.get("Supermoneybonous").getAsString());


                        }
                    } else {
                        Toast.makeText(getActivity(), "Server Error", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // On a network failure the loading state is cleared the same way, but no message
                // is shown and the figures keep their previous text.
                pBar3.setVisibility(View.GONE);
                shimmer_view_container.stopShimmer();
                shimmer_view_container.setVisibility(View.GONE);
                available_bal.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Fetches lucky-draw winners for username and joins them into one line for the scrolling
     * marqueeText.
     */
    private void getWinnerList(String username) {
        singleString = new StringBuilder();

        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<JsonElement> resWinner = apiInterface.getWinnerData(username);
        resWinner.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    if (response.isSuccessful()) {
                        JsonObject jsonObject = response.body().getAsJsonObject();
                        Log.d("winner_data", jsonObject.toString());

                        strStatus = jsonObject.get("Status").getAsString();
                        if (strStatus.equals("1")) {
                            JsonArray jsonArray = jsonObject.get("Payload").getAsJsonArray();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject res = jsonArray.get(i).getAsJsonObject();

                                // Each winner becomes one sentence built from name, regno, country
                                // and winneramount; two winners give sentence one, then " || ",
                                // then sentence two, then " || ", so the line always ends with the
                                // separator.
                                str = "Congratulation, " + res.get("name").getAsString() + " ID - " + res.get("regno").getAsString() + " ( " + res.get("country").getAsString() + " ) ,You have won lucky draw of " + res.get("winneramount").getAsString() + " USDT  ";

                                singleString.append(str);
                                singleString.append(" || ");
                            }
                        }

                        // Runs even when Status is not 1, in which case the builder is empty and
                        // the marquee text is cleared.
                        marqueeText.setText(singleString.toString());
                        // Selecting the TextView lets a marquee-ellipsized line scroll without
                        // holding focus.
                        marqueeText.setSelected(true);
                    } else {
                        Toast.makeText(getActivity(), "Server Error", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                }
            }

            // Network failures are ignored; marqueeText keeps whatever text it already had.
            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {

            }
        });

    }

    // Converts a server timestamp (ISO-like, with "T") to "dd MMM yyyy"; empty string if unparsable
    public String parseTime(String time) {
        // The T is replaced with a space first so ISO-style values fit this pattern; parse ignores
        // any text after the seconds, while input missing a field throws and yields an empty
        // string. The output month name follows the device's default locale.
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        String outputPattern = "dd MMM yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time.replace("T", " "));
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
            str = outputFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null time, returns an empty string so callers can put the
            // result straight into a TextView.
            return "";
        }

        return str;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the figures every time the fragment comes back to the foreground, including
        // after returning from the top-up, withdraw or transfer screens started above.
        getDashboardBal(myPreferences.getUserName());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
