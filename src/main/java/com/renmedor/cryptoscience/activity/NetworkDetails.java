/*
 * Lists the signed-in user's network members, either by level or by direct referral, as chosen by
 * the "type" extra of the starting intent. onCreate shows one of two header rows and starts the
 * matching request. Both requests parse a JSON array into SponsorModel rows held in sponsorList.
 * They then pass those rows to a NetworkLevelAdapter, with mode "1" for level rows and "2" for
 * referral rows. A shimmer placeholder runs until a reply or failure arrives. The toolbar search
 * box narrows the shown rows by matching typed text against each row's sponsor id and registration
 * number fields.
 */
package com.renmedor.cryptoscience.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.JsonElement;
import com.renmedor.cryptoscience.R;
import com.renmedor.cryptoscience.adapter.NetworkLevelAdapter;
import com.renmedor.cryptoscience.helper.APIClient;
import com.renmedor.cryptoscience.helper.APIInterface;
import com.renmedor.cryptoscience.helper.MyPreferences;
import com.renmedor.cryptoscience.model.SponsorModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NetworkDetails extends AppCompatActivity {
    MyPreferences myPreferences;
    Toolbar toolbar;
    TextView txtTitle;
    RecyclerView incomeRev;
    LinearLayout li1,li2;
    NetworkLevelAdapter adapter;
    /**
     * Serves as both the screen mode and the toolbar title; onCreate compares it against two exact
     * strings.
     */
    String type;

    /**
     * Full result of the last load. filter reads it but never changes it, so clearing the search
     * brings every row back.
     */
    ArrayList<SponsorModel> sponsorList = new ArrayList<>();
    ShimmerFrameLayout shimmer_view_container;

    private APIInterface apiInterface;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.network_details);

        myPreferences = MyPreferences.getPreferences(this);
        init();
        // The intent must carry a "type" extra, because equals is called on it below. Any value
        // other than the two titles leaves both headers hidden, loads nothing, and keeps the
        // shimmer running.
        type = getIntent().getStringExtra("type");
        txtTitle.setText(type);
        // The toolbar becomes the action bar so onCreateOptionsMenu can place the search item on
        // it. The built-in title and up arrow are turned off because txtTitle and the navigation
        // icon set below fill those roles.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.baseline_chevron_left_24);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        if(type.equals("Level Details")){
            li1.setVisibility(View.VISIBLE);
            li2.setVisibility(View.GONE);
            getNetworkLevel(myPreferences.getUserName());
        }
        else if(type.equals("Referral Details")){
            li1.setVisibility(View.GONE);
            li2.setVisibility(View.VISIBLE);
            getReferalTeam(myPreferences.getUserName());
        }
    }  void init(){
        // Both header rows start hidden so that only the one chosen in onCreate appears. The list
        // is laid out vertically, and the shimmer starts here, before any request.
        toolbar = findViewById(R.id.toolbar);
        txtTitle = findViewById(R.id.txtTitle);
        li1 = findViewById(R.id.li1);
        li2 = findViewById(R.id.li2);
        li1.setVisibility(View.GONE);
        li2.setVisibility(View.GONE);

        incomeRev = findViewById(R.id.incomeRev);
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        incomeRev.setLayoutManager(verticalLayoutManager);

        shimmer_view_container = findViewById(R.id.shimmer_view_container);
        shimmer_view_container.startShimmer();
    }
    /**
     * Loads level rows for the user. sponsorList is cleared first so that a repeated call does not
     * append to old rows. On network failure the shimmer is hidden with no message and no adapter
     * is set.
     */
    private void getNetworkLevel(String user) {
        shimmer_view_container.startShimmer();
        sponsorList.clear();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<JsonElement> request = apiInterface.getNetworkLevel(user);
        request.enqueue(new Callback<JsonElement>() {

            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                shimmer_view_container.stopShimmer();
                shimmer_view_container.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    // The Gson tree is turned back into text and parsed with org.json. The top
                    // level must be an array. Otherwise a JSONException is caught, the list stays
                    // empty and "Server Error" is shown.
                    String strResult = response.body().toString();
                    try {
                        JSONArray ja = new JSONArray(strResult);
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject object = ja.getJSONObject(i);
                            SponsorModel rcm = new SponsorModel();
                            // SqNo is the 1-based position in the reply; for example, the third
                            // object gets "3". Filtering keeps each row's number rather than
                            // renumbering.
                            rcm.setSqNo(String.valueOf(i+1));
                            rcm.setRegNo(object.getString("RegNo"));
                            rcm.setSponsorid(object.getString("Sponsorid"));
                            rcm.setLevelno(object.getString("levelno"));
                            rcm.setPackage(object.getString("Package"));
                            rcm.setActiveDate(object.getString("ActiveDate"));
                            // getString throws when a key is missing. That ends the loop, keeps
                            // the rows added so far in sponsorList, and sets no adapter.
                            rcm.setStatus(object.getString("Status"));

                            sponsorList.add(rcm);
                        }

                        // A new adapter is built for each load over the same sponsorList object,
                        // with mode "1" for level rows.
                        adapter = new NetworkLevelAdapter(NetworkDetails.this, sponsorList,"1");
                        incomeRev.setAdapter(adapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(NetworkDetails.this, "Server Error", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(NetworkDetails.this, "Server Error", Toast.LENGTH_LONG).show();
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
     * Same flow as getNetworkLevel, but against the referral endpoint and with a different field
     * mapping: Userid goes into RegNo, Name into Sponsorid, and CreateDate into ActiveDate. No
     * level number is set.
     */
    private void getReferalTeam(String user) {
        shimmer_view_container.startShimmer();
        sponsorList.clear();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<JsonElement> request = apiInterface.getMyReferalTeam(user);
        request.enqueue(new Callback<JsonElement>() {

            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                shimmer_view_container.stopShimmer();
                shimmer_view_container.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    String strResult = response.body().toString();
                    try {
                        JSONArray ja = new JSONArray(strResult);
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject object = ja.getJSONObject(i);
                            SponsorModel rcm = new SponsorModel();
                            rcm.setSqNo(String.valueOf(i+1));
                            rcm.setRegNo(object.getString("Userid"));
                            rcm.setSponsorid(object.getString("Name"));
                            rcm.setPackage(object.getString("Package"));
                            rcm.setActiveDate(object.getString("CreateDate"));
                            rcm.setStatus(object.getString("Status"));

                            sponsorList.add(rcm);
                        }

                        // Mode "2" tells the adapter these rows come from the referral list.
                        adapter = new NetworkLevelAdapter(NetworkDetails.this, sponsorList,"2");
                        incomeRev.setAdapter(adapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(NetworkDetails.this, "Server Error", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(NetworkDetails.this, "Server Error", Toast.LENGTH_LONG).show();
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
     * Runs once the toolbar has been set as the action bar in onCreate. Filtering happens on every
     * text change rather than on submit. Returning false from both listener methods leaves the
     * SearchView's default handling in place.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.search_menu,menu);
        MenuItem searchItem = menu.findItem(R.id.actionSearch);

        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filter(newText);
                return false;
            }
        });
        return true;
    }
    /**
     * Case-insensitive substring match on the two fields both modes fill. In level mode these are
     * Sponsorid and RegNo; in referral mode they hold the member's Name and Userid. An empty query
     * matches every row, so deleting the text passes the whole sponsorList back to the adapter.
     * For example, "ab" keeps a row whose name is "Abel".
     */
    private void filter(String text) {
        ArrayList<SponsorModel> filteredlist = new ArrayList<>();

        for (SponsorModel item : sponsorList) {
            if (item.getSponsorid().toLowerCase().contains(text.toLowerCase()) ||
                    item.getRegNo().toLowerCase().contains(text.toLowerCase())){
                filteredlist.add(item);
            }
        }
        // When nothing matches, the adapter keeps its current rows rather than showing an empty
        // list. The adapter exists only after a successful load; before that nothing is filtered.
        if (!filteredlist.isEmpty() && adapter != null) {
            adapter.filterList(filteredlist);
        }
    }
}
