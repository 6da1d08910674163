/*
 * Shows the detail screen for one bonus kind, chosen by the "type" string extra, which also
 * becomes the toolbar title. onCreate binds views and starts a dashboard request that fills the
 * balance header for four of the labels. It then compares type against fixed labels to reveal a
 * header layout and start one list request. Each list request enqueues a Retrofit call, re-parses
 * the body as a JSON array with org.json, numbers the rows from 1 and installs a fresh adapter on
 * the single RecyclerView. For the two pool labels, five tabs store a pool number from "1" to "5"
 * in poolType and repeat the request, and every request shows or hides the shared shimmer
 * container.
 */
package com.renmedor.cryptoscience.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmedor.cryptoscience.R;
import com.renmedor.cryptoscience.adapter.AllPoolAdapter;
import com.renmedor.cryptoscience.adapter.GlobalpoolAdapter;
import com.renmedor.cryptoscience.adapter.IncomeTeamBuildingAdapter;
import com.renmedor.cryptoscience.adapter.PerformanceAdapter;
import com.renmedor.cryptoscience.helper.APIClient;
import com.renmedor.cryptoscience.helper.APIInterface;
import com.renmedor.cryptoscience.helper.MyPreferences;
import com.renmedor.cryptoscience.model.AllPoolmodel;
import com.renmedor.cryptoscience.model.IncomeModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IncomeDetails extends AppCompatActivity {
    MyPreferences myPreferences;
    Toolbar toolbar;
    TextView txtTitle, txtbal, txtGold, txtSilver, txtPlatinum, txtDiamond, txtBlueDiamond;
    /**
     * type must equal one of the compared labels exactly, including case and spacing, or no branch
     * matches. poolType starts at "1", the value the Silver tab sets. strStatus is written only by
     * the balance callback.
     */
    String type,strStatus, poolType = "1";
    RecyclerView incomeRev;
    TextView amtTxt;
    /**
     * shimmer_view_container is the loading placeholder, and every list callback stops and hides
     * it, whether the request succeeds, gets an HTTP error or fails.
     */
    ShimmerFrameLayout shimmer_view_container, shimmer1, shimmer2;
    /**
     * Each request rebuilds this field from APIClient.getClient() and overwrites it, so no request
     * depends on the instance an earlier one created.
     */
    private APIInterface apiInterface;

    /**
     * liTab holds the five pool tabs. The four li_ layouts are alternative column headers, and
     * onCreate makes at most one of them visible for any label.
     */
    LinearLayout liTab, li_pool, li_team, li_perform, li_allpool;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.income_detail_activity);
        // Preferences must be loaded before init, because init reads the user name straight away
        // to start the balance request.
        myPreferences = MyPreferences.getPreferences(this);
        init();
        type = getIntent().getStringExtra("type");
        txtTitle.setText(type);

        toolbar.setNavigationIcon(R.drawable.baseline_chevron_left_24);
        // The toolbar arrow calls onBackPressed, so it behaves like the system back action.
        toolbar.setNavigationOnClickListener((View v) -> {
            onBackPressed();
        });

        // Silver is drawn as selected first because poolType starts at "1", the same value the
        // Silver tab sets.
        setTabColor(txtSilver, txtGold, txtPlatinum, txtDiamond, txtBlueDiamond);

        // Each tab handler marks its own tab as selected, stores its pool number (Silver "1", Gold
        // "2", Platinum "3", Diamond "4", Blue Diamond "5") and reloads the list for that pool,
        // but only for the two pool labels. Under any other label a click only changes the colours
        // and poolType.
        txtSilver.setOnClickListener(view -> {
            setTabColor(txtSilver, txtGold, txtPlatinum, txtDiamond, txtBlueDiamond);
            poolType = "1";
            if (type.equals("Global Pool Bonus"))
                getGlobalPoolBonus(myPreferences.getUserName(), poolType);
            else if (type.equals("All Pool Bonus"))
                getAllPoolBonus(myPreferences.getUserName(), poolType);
        });

        txtGold.setOnClickListener(view -> {
            setTabColor(txtGold, txtSilver, txtPlatinum, txtDiamond, txtBlueDiamond);
            poolType = "2";
            if (type.equals("Global Pool Bonus"))
                getGlobalPoolBonus(myPreferences.getUserName(), poolType);
            else if (type.equals("All Pool Bonus"))
                getAllPoolBonus(myPreferences.getUserName(), poolType);
        });

        txtPlatinum.setOnClickListener(view -> {
            setTabColor(txtPlatinum, txtGold, txtSilver, txtDiamond, txtBlueDiamond);
            poolType = "3";
            if (type.equals("Global Pool Bonus"))
                getGlobalPoolBonus(myPreferences.getUserName(), poolType);
            else if (type.equals("All Pool Bonus"))
                getAllPoolBonus(myPreferences.getUserName(), poolType);
        });

        txtDiamond.setOnClickListener(view -> {
            setTabColor(txtDiamond, txtPlatinum, txtGold, txtSilver, txtBlueDiamond);
            poolType = "4";
            if (type.equals("Global Pool Bonus"))
                getGlobalPoolBonus(myPreferences.getUserName(), poolType);
            else if (type.equals("All Pool Bonus"))
                getAllPoolBonus(myPreferences.getUserName(), poolType);
        });

        txtBlueDiamond.setOnClickListener(view -> {
            setTabColor(txtBlueDiamond, txtDiamond, txtPlatinum, txtGold, txtSilver);
            poolType = "5";
            if (type.equals("Global Pool Bonus"))
                getGlobalPoolBonus(myPreferences.getUserName(), poolType);
            else if (type.equals("All Pool Bonus"))
                getAllPoolBonus(myPreferences.getUserName(), poolType);
        });

        // The label picks the header layout and the list request, and for the two team-style
        // labels it also sets the amount column heading. Both pool labels also reveal the tab row
        // and load pool "1" first.
        if (type.equals("Global Pool Bonus")) {
            li_pool.setVisibility(View.VISIBLE);
            liTab.setVisibility(View.VISIBLE);
            getGlobalPoolBonus(myPreferences.getUserName(), poolType);

        } else if (type.equals("All Pool Bonus")) {
            li_allpool.setVisibility(View.VISIBLE);
            liTab.setVisibility(View.VISIBLE);
            getAllPoolBonus(myPreferences.getUserName(), poolType);

        } else if (type.equals("Smart Unilevel Bonus")) {
            // Smart Unilevel and Team Building share li_team and the same row adapter. They differ
            // only in endpoint and in the amount heading, "Bonus" versus "Income ($)".
            li_team.setVisibility(View.VISIBLE);
            getSmartBonus(myPreferences.getUserName());
            amtTxt.setText("Bonus");
        } else if (type.equals("Team Building Bonus")) {
            li_team.setVisibility(View.VISIBLE);
            getTeamBuilding(myPreferences.getUserName());
            amtTxt.setText("Income ($)");
        } else if (type.equals("Performance Reward Bonus")) {
            li_perform.setVisibility(View.VISIBLE);
            getPerformanceBonus(myPreferences.getUserName());
        } else if (type.equals("Community Development Royalty Bonus")) {
            // Community reuses the pool header layout and the pool adapter but shows no tabs,
            // since its request takes no pool number.
            li_pool.setVisibility(View.VISIBLE);
            getCommunityDevelopment(myPreferences.getUserName());
        } else if (type.equals("Crypto Science Lucky Draw Bonus")) {
        }

    }

    /**
     * Binds views and starts the balance request.
     */
    void init() {
        toolbar = findViewById(R.id.toolbar);
        txtTitle = findViewById(R.id.txtTitle);
        txtbal = findViewById(R.id.txtbal);
        txtSilver = findViewById(R.id.txtSilver);
        txtGold = findViewById(R.id.txtGold);
        txtPlatinum = findViewById(R.id.txtPlatinum);
        txtDiamond = findViewById(R.id.txtDiamond);
        txtBlueDiamond = findViewById(R.id.txtBlueDiamond);
        incomeRev = findViewById(R.id.incomeRev);
        // The layout manager is a vertical, non-reversed list set once here, so every adapter
        // installed later reuses it.
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        incomeRev.setLayoutManager(verticalLayoutManager);
        amtTxt = findViewById(R.id.amtTxt);
        shimmer_view_container = findViewById(R.id.shimmer_view_container);
        // The shimmer starts before any request is made, so it is already running when the first
        // list request calls startShimmer again.
        shimmer_view_container.startShimmer();
        // The balance callback reads the type field, which onCreate assigns only after init
        // returns. This works because Retrofit on Android delivers callbacks on the main thread,
        // and that thread is busy running onCreate until the field is set.
        getBalance(myPreferences.getUserName());

        liTab = findViewById(R.id.liTab);
        li_team = findViewById(R.id.li_team);
        li_perform = findViewById(R.id.li_perform);
        li_pool = findViewById(R.id.li_pool);
        li_allpool = findViewById(R.id.li_allpool);

    }

    /**
     * Marks txt1 as the selected tab and the other four as unselected, so callers pass the clicked
     * tab first. The order of the remaining four does not matter because they all get the same
     * style. For example, clicking Gold passes Gold first, so Silver, which was white on the
     * selected shape, is restyled in the btn_bg colour.
     */
    private void setTabColor(TextView txt1, TextView txt2, TextView txt3, TextView txt4, TextView txt5) {
        txt1.setBackground(getResources().getDrawable(R.drawable.button_selected_shape));
        txt1.setTextColor(Color.WHITE);
        txt2.setBackground(getResources().getDrawable(R.drawable.button_unselected_shape));
        txt2.setTextColor(getResources().getColor(R.color.btn_bg));
        txt3.setBackground(getResources().getDrawable(R.drawable.button_unselected_shape));
        txt3.setTextColor(getResources().getColor(R.color.btn_bg));
        txt4.setBackground(getResources().getDrawable(R.drawable.button_unselected_shape));
        txt4.setTextColor(getResources().getColor(R.color.btn_bg));
        txt5.setBackground(getResources().getDrawable(R.drawable.button_unselected_shape));
        txt5.setTextColor(getResources().getColor(R.color.btn_bg));
    }

    /**
     * Fetches the dashboard record and shows one of its bonus fields in txtbal, chosen by the
     * screen label. It runs for every label, but only four labels are mapped to a field, so for
     * the others txtbal is left as the layout set it.
     */
    private void getBalance(String uName) {
        apiInterface = APIClient.getClient().create(APIInterface.class);
        final Call<JsonElement> request = apiInterface.getDashboardData(uName);
        request.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    JsonObject object = response.body().getAsJsonObject();
                    // Status is compared as the string "1", and any other value leaves txtbal
                    // unchanged with no message. Only a non-2xx HTTP response reaches the toast
                    // below.
                    strStatus = object.get("Status").getAsString();
                    if (strStatus.equals("1")) {
                        // Only the first element of the Payload array is read. Field names such as
                        // "PerformenceBonu" must match the server's keys exactly as written here.
                        // For example, a GlobalPoolBonus value of "12.5" is shown as "$ 12.5".
                        JsonObject obj = object.get("Payload").getAsJsonArray().get(0).getAsJsonObject();
                        if (type.equals("Global Pool Bonus")) {
                            txtbal.setBackground(getResources().getDrawable(R.drawable.blue_shape_bottom));
                            txtbal.setText("$ " + obj.get("GlobalPoolBonus").getAsString());
                        } else if (type.equals("Smart Unilevel Bonus")) {
                            txtbal.setBackground(getResources().getDrawable(R.drawable.blue_shape_bottom));
                            txtbal.setText("$ " + obj.get("SmartUnilevelBonus").getAsString());
                        } else if (type.equals("Team Building Bonus")) {
                            txtbal.setBackground(getResources().getDrawable(R.drawable.blue_shape_bottom));
                            txtbal.setText("$ " + obj.get("TeamBuildingBonus").getAsString());
                        } else if (type.equals("Performance Reward Bonus")) {
                            txtbal.setBackground(getResources().getDrawable(R.drawable.blue_shape_bottom));
                            txtbal.setText("$ " + obj.get("PerformenceBonu").getAsString());
                        } else if (type.equals("Community Development Royalty Bonus")) {

                        } else if (type.equals("Crypto Science Lucky Draw Bonus")) {

                        }
                    }
                } else {
                    Toast.makeText(IncomeDetails.this, "Server Error", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {

            }
        });
    }

    /**
     * Loads the team-building rows for the user into a new local list, so each call builds its
     * rows from scratch and shares no list with other requests.
     */
    private void getTeamBuilding(String uName) {
        shimmer_view_container.startShimmer();
        ArrayList<IncomeModel> incomeList = new ArrayList<>();
        incomeList.clear();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        final Call<JsonElement> request = apiInterface.getTeamBuildIncome(uName);
        request.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // The shimmer is stopped and hidden before the status check, so the placeholder
                // ends on success and on HTTP error alike. onFailure does the same for network or
                // conversion failures.
                shimmer_view_container.stopShimmer();
                shimmer_view_container.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    // The Gson body is turned back into text and re-parsed with org.json, so the
                    // body must be a top-level JSON array. An object body throws JSONException,
                    // which is only printed, and the list keeps whatever adapter it had.
                    String strResult = response.body().toString();
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = new JSONArray(strResult);
                        // A missing key makes getString throw, which abandons the whole loop, so
                        // rows parsed before it are never shown. SqNo is the 1-based position in
                        // the response rather than a server value; for example, the third element
                        // gets "3".
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            IncomeModel data = new IncomeModel();
                            data.setSqNo(String.valueOf(i + 1));
                            data.setUserid(object.getString("Userid"));
                            data.setName(object.getString("Name"));
                            data.setIncome(object.getString("Income"));
                            data.setLevelNo(object.getString("LevelNo"));
                            data.setCreateDate(object.getString("CreateDate"));
                            incomeList.add(data);
                        }
                        // A new adapter is created on every response and replaces the previous one
                        // wholesale instead of updating it.
                        IncomeTeamBuildingAdapter adapter = new IncomeTeamBuildingAdapter(IncomeDetails.this, incomeList);
                        incomeRev.setAdapter(adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(IncomeDetails.this, "Server Error", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                shimmer_view_container.stopShimmer();
                shimmer_view_container.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Follows the same flow and reads the same row fields as the team-building request, but calls
     * the smart unilevel endpoint; it uses the same adapter.
     */
    private void getSmartBonus(String uName) {
        shimmer_view_container.startShimmer();
        ArrayList<IncomeModel> IncomeList = new ArrayList<>();
        IncomeList.clear();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        final Call<JsonElement> request = apiInterface.getSmartUnilevelBonous(uName);
        request.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                shimmer_view_container.stopShimmer();
                shimmer_view_container.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    String strResult = response.body().toString();
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = new JSONArray(strResult);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            IncomeModel data = new IncomeModel();
                            data.setSqNo(String.valueOf(i + 1));
                            data.setUserid(object.getString("Userid"));
                            data.setName(object.getString("Name"));
                            data.setIncome(object.getString("Income"));
                            data.setLevelNo(object.getString("LevelNo"));
                            data.setCreateDate(object.getString("CreateDate"));
                            IncomeList.add(data);
                        }
                        IncomeTeamBuildingAdapter adapter = new IncomeTeamBuildingAdapter(IncomeDetails.this, IncomeList);
                        incomeRev.setAdapter(adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(IncomeDetails.this, "Server Error", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                shimmer_view_container.stopShimmer();
                shimmer_view_container.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Performance rows carry TotalDirect and TotalID instead of Name and LevelNo. The server's
     * "Bonous" value is stored in the income field that PerformanceAdapter receives.
     */
    private void getPerformanceBonus(String uName) {
        shimmer_view_container.startShimmer();
        ArrayList<IncomeModel> IncomeList = new ArrayList<>();
        IncomeList.clear();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        final Call<JsonElement> request = apiInterface.getPerformanceBonus(uName);
        request.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                shimmer_view_container.stopShimmer();
                shimmer_view_container.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    String strResult = response.body().toString();
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = new JSONArray(strResult);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            IncomeModel data = new IncomeModel();
                            data.setSqNo(String.valueOf(i + 1));
                            data.setUserid(object.getString("Userid"));
                            data.setTotalDirect(object.getString("TotalDirect"));
                            data.setTotalID(object.getString("TotalID"));
                            data.setIncome(object.getString("Bonous"));
                            data.setCreateDate(object.getString("CreateDate"));
                            IncomeList.add(data);
                        }
                        PerformanceAdapter adapter = new PerformanceAdapter(IncomeDetails.this, IncomeList);
                        incomeRev.setAdapter(adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(IncomeDetails.this, "Server Error", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                shimmer_view_container.stopShimmer();
                shimmer_view_container.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Royalty rows carry only Userid, "Bonous" and CreateDate, the same shape as the global pool
     * rows, which is why GlobalpoolAdapter is reused here.
     */
    private void getCommunityDevelopment(String uName) {
        shimmer_view_container.startShimmer();
        ArrayList<IncomeModel> IncomeList = new ArrayList<>();
        IncomeList.clear();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        final Call<JsonElement> request = apiInterface.getGetRoyaltyBonus(uName);
        request.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                shimmer_view_container.stopShimmer();
                shimmer_view_container.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    String strResult = response.body().toString();
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = new JSONArray(strResult);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            IncomeModel data = new IncomeModel();
                            data.setSqNo(String.valueOf(i + 1));
                            data.setUserid(object.getString("Userid"));
                            data.setIncome(object.getString("Bonous"));
                            data.setCreateDate(object.getString("CreateDate"));
                            IncomeList.add(data);
                        }
                        GlobalpoolAdapter adapter = new GlobalpoolAdapter(IncomeDetails.this, IncomeList);
                        incomeRev.setAdapter(adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(IncomeDetails.this, "Server Error", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                shimmer_view_container.stopShimmer();
                shimmer_view_container.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The type parameter is the pool number passed from poolType, and it shadows the label field
     * of the same name, so inside this method type never means the screen label. Because tab
     * clicks can run this many times, it makes the shimmer visible again after an earlier callback
     * set it to GONE, and it hides the list until new rows arrive.
     */
    private void getGlobalPoolBonus(String uName, String type) {
        shimmer_view_container.setVisibility(View.VISIBLE);
        shimmer_view_container.startShimmer();
        incomeRev.setVisibility(View.GONE);
        ArrayList<IncomeModel> IncomeList = new ArrayList<>();
        IncomeList.clear();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        // The pool number is sent to the server as a string, from "1" to "5" as set by the tabs.
        final Call<JsonElement> request = apiInterface.getGlobalPoolBonus(uName, type);
        request.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                shimmer_view_container.stopShimmer();
                shimmer_view_container.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    String strResult = response.body().toString();
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = new JSONArray(strResult);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            IncomeModel data = new IncomeModel();
                            data.setSqNo(String.valueOf(i + 1));
                            data.setUserid(object.getString("Userid"));
                            data.setIncome(object.getString("Bonous"));
                            data.setCreateDate(object.getString("CreateDate"));
                            IncomeList.add(data);
                        }
                        GlobalpoolAdapter adapter = new GlobalpoolAdapter(IncomeDetails.this, IncomeList);
                        incomeRev.setAdapter(adapter);
                        // The list shows again only with the new pool's rows; on an error status
                        // or an unreadable body it stays hidden.
                        incomeRev.setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(IncomeDetails.this, "Server Error", Toast.LENGTH_LONG).show();
                }
            }

            // On failure the list stays hidden, so rows from the previously selected pool are not
            // left showing under the newly selected tab.
            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                shimmer_view_container.stopShimmer();
                shimmer_view_container.setVisibility(View.GONE);
                incomeRev.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Uses the same show-and-hide sequence as the global pool loader, but reads lowercase keys
     * ("income", "level", "team", "getteam", "distribution", "status"). It builds AllPoolmodel
     * rows, which AllPoolAdapter displays.
     */
    private void getAllPoolBonus(String uName, String type) {
        shimmer_view_container.setVisibility(View.VISIBLE);
        shimmer_view_container.startShimmer();
        incomeRev.setVisibility(View.GONE);
        ArrayList<AllPoolmodel> IncomeList = new ArrayList<>();
        IncomeList.clear();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        final Call<JsonElement> request = apiInterface.getAllPoolBonus(uName, type);
        request.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                shimmer_view_container.stopShimmer();
                shimmer_view_container.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    String strResult = response.body().toString();
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = new JSONArray(strResult);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            AllPoolmodel data = new AllPoolmodel();
                            data.setSqNo(String.valueOf(i + 1));
                            data.setUserid(object.getString("Userid"));
                            // Unlike the other loaders, this one reads the amount from the key
                            // "income" rather than "Income" or "Bonous", and org.json keys are
                            // case-sensitive.
                            data.setIncome(object.getString("income"));
                            data.setLevel(object.getString("level"));
                            data.setTeam(object.getString("team"));
                            data.setGetteam(object.getString("getteam"));
                            data.setDistribution(object.getString("distribution"));
                            data.setStatus(object.getString("status"));
                            IncomeList.add(data);
                        }
                        AllPoolAdapter adapter = new AllPoolAdapter(IncomeDetails.this, IncomeList);
                        incomeRev.setAdapter(adapter);
                        incomeRev.setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(IncomeDetails.this, "Server Error", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                shimmer_view_container.stopShimmer();
                shimmer_view_container.setVisibility(View.GONE);
                incomeRev.setVisibility(View.GONE);
            }
        });
    }
}
