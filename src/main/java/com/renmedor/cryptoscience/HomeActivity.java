/*
 * Hosts the main signed-in screen: a drawer with a two-level expandable menu, a greeting chosen by
 * the hour, and a content frame that starts on the home fragment. onCreate loads the stored
 * preferences before init, which binds the views, asks the server for the account name, builds the
 * menu lists and attaches them to the adapter. The lists headerList and childList are shared by
 * the adapter and both click listeners. The listeners find the tapped entry by position and act on
 * its display text, opening another activity, swapping the fragment or logging out.
 */
package com.renmedor.cryptoscience;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmedor.cryptoscience.activity.BuyPackageActivity;
import com.renmedor.cryptoscience.activity.ChangePasswordActivity;
import com.renmedor.cryptoscience.activity.FundDetailReport;
import com.renmedor.cryptoscience.activity.FundRequestActivity;
import com.renmedor.cryptoscience.activity.FundTransferActivity;
import com.renmedor.cryptoscience.activity.HelpCenterActivity;
import com.renmedor.cryptoscience.activity.IncomeDetails;
import com.renmedor.cryptoscience.activity.KycUpdateActivity;
import com.renmedor.cryptoscience.activity.LuckyDrawActivity;
import com.renmedor.cryptoscience.activity.NetworkDetails;
import com.renmedor.cryptoscience.activity.NotificationActivity;
import com.renmedor.cryptoscience.activity.ProfileActivity;
import com.renmedor.cryptoscience.activity.TransactionDetails;
import com.renmedor.cryptoscience.activity.UpgradeWalletActivity;
import com.renmedor.cryptoscience.activity.WithdrawActivity;
import com.renmedor.cryptoscience.activity.utilityrecharge.UtilityRechargeActivity;
import com.renmedor.cryptoscience.adapter.CustomExpandableListAdapter;
import com.renmedor.cryptoscience.fragment.HomeFragment;
import com.renmedor.cryptoscience.helper.APIClient;
import com.renmedor.cryptoscience.helper.APIInterface;
import com.renmedor.cryptoscience.helper.MyPreferences;
import com.renmedor.cryptoscience.model.MenuModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads the stored user name from MyPreferences during creation. It uses that name both as the
 * lookup key for the server call and as the text of two id labels.
 */
public class HomeActivity extends AppCompatActivity {
    TabLayout indicator;
    String[] headList ={"$ 10.0","$ 2250.0","$ 37.0"};

    /**
     * Drawer label that checkUser fills with "Welcome, " followed by the full name from the server
     * reply.
     */
    TextView uName;
    MyPreferences myPreferences;
    /**
     * Drawer label that shows the stored user name, set in init.
     */
    TextView txtMob;
    ExpandableListView expandableListView;
    CustomExpandableListAdapter expandableListAdapter;
    List<String> expandableListTitle;
    HashMap<String, List<String>> expandableListDetail;
    CircleImageView profile_image;
    CircleImageView sun_image;
    TextView txt_user_name,txt_user_id, txt_res;
    DrawerLayout mDrawer;
    ImageView notif;
    ViewPager viewPager;
    /**
     * Top-level drawer entries in display order. The adapter and both click listeners index into
     * this list by group position, so its order is the on-screen order.
     */
    List<MenuModel> headerList = new ArrayList<>();
    /**
     * Maps each top-level entry to its sub-entries, or to null for entries that act on a single
     * tap. Lookups always use the same object instances that were stored in headerList.
     */
    HashMap<MenuModel, List<MenuModel>> childList = new HashMap<>();


    /**
     * Screen setup runs in a fixed order: layout, then preferences, then init, then the first
     * fragment, then the two tap handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Preferences are loaded before init, because init reads the stored user name three times.
        myPreferences=MyPreferences.getPreferences(this);
        init();
        // Shows the home fragment in the content frame when the screen is first created.
        fragmentDisplay(new HomeFragment());
        // The avatar acts as the drawer button and opens the drawer from the left edge.
        profile_image.setOnClickListener(view -> {
            mDrawer.openDrawer(Gravity.LEFT);
        });
        notif.setOnClickListener(view -> {
            Intent intent = new Intent(HomeActivity.this, NotificationActivity.class);
            startActivity(intent);
        });
    }
    /**
     * Binds views, starts the name lookup and builds the drawer. checkUser is called before uName
     * is assigned below. This works because enqueue returns at once, and on Android its callback
     * runs on the main thread, so it runs only after onCreate has finished.
     */
    void init(){
        profile_image=findViewById(R.id.profile_image);
        sun_image = findViewById(R.id.sun_image);
        txt_user_name=findViewById(R.id.txt_user_name);
        checkUser(HomeActivity.this,myPreferences.getUserName(),txt_user_name);
        txt_user_id=findViewById(R.id.txt_user_id);
        notif=findViewById(R.id.notif);
        NavigationView navigationView = findViewById(R.id.nvView);
        // Removes the navigation view's first header view. The list and labels below are then
        // looked up inside the navigation view's remaining content.
        navigationView.removeHeaderView(navigationView.getHeaderView(0));
        expandableListView = navigationView.findViewById(R.id.expList);
        txtMob = navigationView.findViewById(R.id.txtMob);
        uName = navigationView.findViewById(R.id.uName);
        mDrawer= findViewById(R.id.drawer_layout);
        // The top bar id label and the drawer label both show the same stored user name.
        txt_user_id.setText(myPreferences.getUserName());
        txtMob.setText(myPreferences.getUserName());
        txt_res = findViewById(R.id.txt_res);
        // The menu is wired before the lists are filled, and the lists are filled before the
        // adapter is created from them.
        setupDrawerContent(navigationView);
        prepareMenuData();
        populateExpandableList();
        getGreetings(txt_res);
    }
    /**
     * Picks the text and icon from the device's local hour: 5–11 is morning, 12–15 afternoon,
     * 16–20 evening and 21–23 night. For example, at 14:30 HOUR_OF_DAY is 14, so the afternoon
     * branch runs. Hours 0 to 4 match no branch, so the label and the image keep whatever they
     * showed before.
     */
    void getGreetings(TextView txt){
        Calendar c = Calendar.getInstance();
        int timeOfDay = c.get(Calendar.HOUR_OF_DAY);
        if(timeOfDay >= 5 && timeOfDay < 12){
            txt.setText(" ( GOOD MORNING )");
            sun_image.setImageDrawable(getDrawable(R.drawable.good_morning));
        }else if(timeOfDay >= 12 && timeOfDay < 16){
            txt.setText(" ( GOOD AFTERNOON )");
            sun_image.setImageDrawable(getDrawable(R.drawable.good_afternoon));
        }else if(timeOfDay >= 16 && timeOfDay < 21){
            txt.setText(" ( GOOD EVENING )");
            sun_image.setImageDrawable(getDrawable(R.drawable.good_evening));
        }else if(timeOfDay >= 21){
            txt.setText(" ( GOOD NIGHT )");
            sun_image.setImageDrawable(getDrawable(R.drawable.moon_img));
        }
    }
    /**
     * Returns the text before the first space, trimmed, or the whole string when it has no space.
     * For example, "ab cd" gives "ab", and a string that starts with a space gives an empty
     * result.
     */
    private String getFirstWord(String txt) {
        int ind = txt.indexOf(' ');//getting firstWord from Name
        if(ind > -1) {
            return txt.substring(0, ind).trim();
        }else {
            return txt;
        }
    }
    /**
     * Builds headerList and childList in the order the entries appear in the drawer. Both
     * collections are only appended to, so each call adds another full set; init calls it once.
     */
    void prepareMenuData() {
        MenuModel menuModel = new MenuModel("Dashboard", true, false);
        headerList.add(menuModel);
        if (!menuModel.hasChildren) {
            childList.put(menuModel, null);
        }

        menuModel = new MenuModel("Topup", true, false);
        headerList.add(menuModel);
        if (!menuModel.hasChildren) {
            childList.put(menuModel, null);
        }
        menuModel = new MenuModel("Upgrade Wallet", true, false);
        headerList.add(menuModel);
        if (!menuModel.hasChildren) {
            childList.put(menuModel, null);
        }
        menuModel = new MenuModel("Super Money Back", true, false);
        headerList.add(menuModel);
        if (!menuModel.hasChildren) {
            childList.put(menuModel, null);
        }
        menuModel = new MenuModel("Utility Recharge", true, false);
        headerList.add(menuModel);
        if (!menuModel.hasChildren) {
            childList.put(menuModel, null);
        }
        // The five sub-entries below are attached to this header. Tapping the header itself only
        // expands or collapses it, because the group listener acts only on headers without
        // children.
        menuModel = new MenuModel("Fund Details", true, true);
        headerList.add(menuModel);
        List<MenuModel> childModelsList = new ArrayList<>();

        MenuModel childModel = new MenuModel("Fund Deposit", false, false);
        childModelsList.add(childModel);
        childModel = new MenuModel("Fund Request Report", false, false);
        childModelsList.add(childModel);
        childModel = new MenuModel("Fund Transfer", false, false);
        childModelsList.add(childModel);
        childModel = new MenuModel("Fund Receive Report", false, false);
        childModelsList.add(childModel);
        childModel = new MenuModel("Fund Transfer Report", false, false);
        childModelsList.add(childModel);

        if (menuModel.hasChildren) {
            childList.put(menuModel, childModelsList);
        }
        menuModel = new MenuModel("Withdraw", true, false);
        headerList.add(menuModel);
        if (!menuModel.hasChildren) {
            childList.put(menuModel, null);
        }

        // Both sub-entries here open the same network screen, told apart by a "type" extra in the
        // child listener.
        menuModel = new MenuModel("Network Details", true, true);
        headerList.add(menuModel);
        childModelsList=new ArrayList<>();

        childModel = new MenuModel("Level Details", false, false);
        childModelsList.add(childModel);
        childModel = new MenuModel("Referral Details", false, false);
        childModelsList.add(childModel);

        if (menuModel.hasChildren) {
            childList.put(menuModel, childModelsList);
        }

        // Six of these seven sub-entries open the income screen with a "type" extra. The last one
        // opens a separate lucky draw screen instead.
        menuModel = new MenuModel("Income Details", true, true);
        headerList.add(menuModel);
        childModelsList=new ArrayList<>();

        childModel = new MenuModel("Global Pool Bonus", false, false);
        childModelsList.add(childModel);
        childModel = new MenuModel("All Pool Bonus", false, false);
        childModelsList.add(childModel);
        childModel = new MenuModel("Smart Unilevel Bonus", false, false);
        childModelsList.add(childModel);
        childModel = new MenuModel("Team Building Bonus", false, false);
        childModelsList.add(childModel);
        childModel = new MenuModel("Performance Reward Bonus", false, false);
        childModelsList.add(childModel);
        childModel = new MenuModel("Community Development Royalty Bonus", false, false);
        childModelsList.add(childModel);
        childModel = new MenuModel("Crypto Science Lucky Draw Bonus", false, false);
        childModelsList.add(childModel);

        if (menuModel.hasChildren) {
            childList.put(menuModel, childModelsList);
        }

        // Both report sub-entries open the same transactions screen, told apart by the "type"
        // extra.
        menuModel = new MenuModel("Transactions", true, true);
        headerList.add(menuModel);
        childModelsList=new ArrayList<>();

        childModel = new MenuModel("Deposit Report", false, false);
        childModelsList.add(childModel);
        childModel = new MenuModel("Withdraw Report", false, false);
        childModelsList.add(childModel);

        if (menuModel.hasChildren) {
            childList.put(menuModel, childModelsList);
        }
        // Holds the three account screens: KYC, password and profile.
        menuModel = new MenuModel("Account Setting", true, true);
        headerList.add(menuModel);
        childModelsList=new ArrayList<>();

        childModel = new MenuModel("KYC Update", false, false);
        childModelsList.add(childModel);
        childModel = new MenuModel("Change Password", false, false);
        childModelsList.add(childModel);
        childModel = new MenuModel("Profile Details", false, false);
        childModelsList.add(childModel);

        if (menuModel.hasChildren) {
            childList.put(menuModel, childModelsList);
        }
        menuModel = new MenuModel("About CryptoScience", true, false);
        headerList.add(menuModel);
        if (!menuModel.hasChildren) {
            childList.put(menuModel, null);
        }
        menuModel = new MenuModel("Help Center", true, false);
        headerList.add(menuModel);
        if (!menuModel.hasChildren) {
            childList.put(menuModel, null);
        }
        // Logout is the last entry, and its branch in the group listener replaces the stored name.
        menuModel = new MenuModel("Logout", true, false);
        headerList.add(menuModel);
        if (!menuModel.hasChildren) {
            childList.put(menuModel, null);
        }
    }

    /**
     * Hands the shared lists to the adapter, then wires the clicks. Both listeners match on
     * menuName text. If an entry is renamed in prepareMenuData, the same change is needed in the
     * matching branch here, or the tap does nothing.
     */
    void populateExpandableList() {

        expandableListAdapter = new CustomExpandableListAdapter(this, headerList, childList);
        expandableListView.setAdapter(expandableListAdapter);
        // Only top-level entries without children act on a tap. Headers with children fall through
        // to the list's default expand or collapse.
        expandableListView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            if (headerList.get(groupPosition).isGroup) {
                if (!headerList.get(groupPosition).hasChildren) {
                    // Each matching branch starts its screen and then closes the drawer, so the
                    // drawer is shut when the user comes back.
                    if (headerList.get(groupPosition).menuName.equals("About CryptoScience")) {
                        Intent intent = new Intent(HomeActivity.this, AboutCryptoScience.class);
                        startActivity(intent);
                        mDrawer.closeDrawers();
                    }
                    else if (headerList.get(groupPosition).menuName.equals("Dashboard")) {
                        fragmentDisplay(new HomeFragment());
                        mDrawer.closeDrawers();
                    } else if (headerList.get(groupPosition).menuName.equals("Topup")) {
                        Intent intent = new Intent(HomeActivity.this, TopupActivity.class);
                        startActivity(intent);
                        mDrawer.closeDrawers();
                    } else if (headerList.get(groupPosition).menuName.equals("Super Money Back")) {
                        Intent intent = new Intent(HomeActivity.this, BuyPackageActivity.class);
                        startActivity(intent);
                        mDrawer.closeDrawers();
                    } else if (headerList.get(groupPosition).menuName.equals("Utility Recharge")) {
                        Intent intent = new Intent(this, UtilityRechargeActivity.class);
                        startActivity(intent);
                        mDrawer.closeDrawers();
                    } else if (headerList.get(groupPosition).menuName.equals("Upgrade Wallet")) {
                        Intent intent = new Intent(HomeActivity.this, UpgradeWalletActivity.class);
                        startActivity(intent);
                        mDrawer.closeDrawers();
                    } else if (headerList.get(groupPosition).menuName.equals("Withdraw")) {
                        Intent intent = new Intent(HomeActivity.this, WithdrawActivity.class);
                        startActivity(intent);
                        mDrawer.closeDrawers();
                    } else if(headerList.get(groupPosition).menuName.equals("Help Center")){
                        Intent intent = new Intent(HomeActivity.this, HelpCenterActivity.class);
                        startActivity(intent);
                        mDrawer.closeDrawers();
                    } else if (headerList.get(groupPosition).menuName.equals("Logout")) {
                        myPreferences.setUserName("0");
                        Intent intent = new Intent(HomeActivity.this, SplashScreen.class);
                        startActivity(intent);
                        finish();
                    }

                }
            }
            // Returning false leaves the click unconsumed, so the list still expands or collapses
            // headers that have children.
            return false;
        });


        // Finds the tapped sub-entry through the header at groupPosition; the null check skips
        // headers mapped to null. Several screens are shared and get a "type" extra holding the
        // entry's own name. None of these branches closes the drawer.
        expandableListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            if (childList.get(headerList.get(groupPosition)) != null) {
                MenuModel model = childList.get(headerList.get(groupPosition)).get(childPosition);
                if (model.menuName.equals("Profile Details")) {
                    Intent intent = new Intent(HomeActivity.this, ProfileActivity.class);
                    startActivity(intent);
                } else if (model.menuName.equals("Change Password")) {
                    Intent intent = new Intent(HomeActivity.this, ChangePasswordActivity.class);
                    startActivity(intent);
                } else if (model.menuName.equals("KYC Update")) {
                    Intent intent = new Intent(HomeActivity.this, KycUpdateActivity.class);
                    startActivity(intent);
                } else if (model.menuName.equals("Fund Deposit")) {
                    Intent intent = new Intent(HomeActivity.this, FundRequestActivity.class);
                    startActivity(intent);
                } else if (model.menuName.equals("Fund Transfer")) {
                    Intent intent = new Intent(HomeActivity.this, FundTransferActivity.class);
                    startActivity(intent);
                } else if (model.menuName.equals("Fund Request Report")) {
                    // FundDetailReport serves three entries, and the type extra tells it which one
                    // was tapped.
                    Intent intent = new Intent(HomeActivity.this, FundDetailReport.class);
                    intent.putExtra("type","Fund Request Report");
                    startActivity(intent);
                } else if (model.menuName.equals("Fund Receive Report")) {
                    Intent intent = new Intent(HomeActivity.this, FundDetailReport.class);
                    intent.putExtra("type","Fund Receive Report");
                    startActivity(intent);
                } else if (model.menuName.equals("Fund Transfer Report")) {
                    Intent intent = new Intent(HomeActivity.this, FundDetailReport.class);
                    intent.putExtra("type","Fund Transfer Report");
                    startActivity(intent);
                } else if (model.menuName.equals("Global Pool Bonus")) {
                    Intent intent = new Intent(HomeActivity.this, IncomeDetails.class);
                    intent.putExtra("type","Global Pool Bonus");
                    startActivity(intent);
                } else if (model.menuName.equals("All Pool Bonus")) {
                    Intent intent = new Intent(HomeActivity.this, IncomeDetails.class);
                    intent.putExtra("type","All Pool Bonus");
                    startActivity(intent);
                } else if (model.menuName.equals("Smart Unilevel Bonus")) {
                    Intent intent = new Intent(HomeActivity.this, IncomeDetails.class);
                    intent.putExtra("type","Smart Unilevel Bonus");
                    startActivity(intent);
                } else if (model.menuName.equals("Team Building Bonus")) {
                    Intent intent = new Intent(HomeActivity.this, IncomeDetails.class);
                    intent.putExtra("type","Team Building Bonus");
                    startActivity(intent);
                } else if (model.menuName.equals("Performance Reward Bonus")) {
                    Intent intent = new Intent(HomeActivity.this, IncomeDetails.class);
                    intent.putExtra("type","Performance Reward Bonus");
                    startActivity(intent);
                } else if (model.menuName.equals("Community Development Royalty Bonus")) {
                    Intent intent = new Intent(HomeActivity.this, IncomeDetails.class);
                    intent.putExtra("type","Community Development Royalty Bonus");
                    startActivity(intent);
                } else if (model.menuName.equals("Crypto Science Lucky Draw Bonus")) {
                    Intent intent = new Intent(HomeActivity.this, LuckyDrawActivity.class);
                    startActivity(intent);
                } else if (model.menuName.equals("Level Details")) {
                    Intent intent = new Intent(HomeActivity.this, NetworkDetails.class);
                    intent.putExtra("type", "Level Details");
                    startActivity(intent);
                } else if (model.menuName.equals("Referral Details")) {
                    Intent intent = new Intent(HomeActivity.this, NetworkDetails.class);
                    intent.putExtra("type", "Referral Details");
                    startActivity(intent);
                } else if (model.menuName.equals("Deposit Report")) {
                    Intent intent = new Intent(HomeActivity.this, TransactionDetails.class);
                    intent.putExtra("type", "Deposit Report");
                    startActivity(intent);
                } else if (model.menuName.equals("Withdraw Report")) {
                    Intent intent = new Intent(HomeActivity.this, TransactionDetails.class);
                    intent.putExtra("type", "Withdraw Report");
                    startActivity(intent);
                }

            }
            // The child click is reported as not handled.
            return false;
        });
    }
    /**
     * Listens to the navigation view's own menu items. Returning true marks the tapped item as the
     * selected one.
     */
    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        selectDrawerItem(menuItem);
                        return true;
                    }
                });
    }
    /**
     * Checks the tapped item, shows its title as the activity title and closes the drawer.
     */
    public void selectDrawerItem(MenuItem menuItem) {
        menuItem.getItemId();

        menuItem.setChecked(true);
        setTitle(menuItem.getTitle());
        mDrawer.closeDrawers();
    }

    /**
     * Replaces whatever fragment is in flContent with the given one, under an empty tag. commit
     * schedules the change rather than applying it immediately.
     */
    private void fragmentDisplay(Fragment newFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.flContent,newFragment,"");
        transaction.commit();
    }
    /**
     * Asks the server for the account name. When Status is "1", the first word of Payload goes to
     * txtName and the full Payload goes to the drawer greeting. A non-2xx reply or a network
     * failure shows a toast, and any other status leaves both labels unchanged.
     */
    public void checkUser(Context context, String userName, TextView txtName) {
        // Each call builds a new service proxy from the shared client.
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

        Call<JsonElement> userCall = apiInterface.checkUser(userName);
        userCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // Only a 2xx reply is parsed, and its body is read as a JSON object with the
                // fields Status and Payload.
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body().getAsJsonObject();

                    // Status is compared as text. A numeric 1 also matches, because getAsString
                    // renders a number primitive as its text.
                    if (jsonObject.get("Status").getAsString().equals("1")) {
                        // For example, the Payload "ab cd" puts "ab" in the passed label and
                        // "Welcome, ab cd" in the drawer label.
                        txtName.setText(getFirstWord(jsonObject.get("Payload").getAsString()));
                        uName.setText("Welcome, "+jsonObject.get("Payload").getAsString());
                    }
                } else {
                    // A reply outside 2xx gets a toast, and neither label is changed.
                    Toast.makeText(context, "Server Error", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Any transport failure, such as a timeout, shows a toast, and the labels keep
                // their previous text.
                Toast.makeText(context, "Network Error", Toast.LENGTH_LONG).show();
            }
        });
    }
}
