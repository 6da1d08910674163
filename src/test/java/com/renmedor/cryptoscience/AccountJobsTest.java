/*
 * Drives real screens end to end against the backend: sign-up and its validation, login with a new
 * or changed password, forgot password, the dashboard's figures, link and tiles, drawer routing
 * and logout, and the profile, KYC and change-password forms. Screens are reached by clicking,
 * then opening the Intent the previous screen started through screen() and open(), so each step
 * also checks the route. Steps that wait on the backend go through idleUntil, while checks a
 * screen makes before sending anything are asserted at once.
 */
package com.renmedor.cryptoscience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.JsonObject;
import com.renmedor.cryptoscience.activity.BuyPackageActivity;
import com.renmedor.cryptoscience.activity.ChangePasswordActivity;
import com.renmedor.cryptoscience.activity.ForgotPassword;
import com.renmedor.cryptoscience.activity.FundDetailReport;
import com.renmedor.cryptoscience.activity.FundRequestActivity;
import com.renmedor.cryptoscience.activity.FundTransferActivity;
import com.renmedor.cryptoscience.activity.IncomeDetails;
import com.renmedor.cryptoscience.activity.KycUpdateActivity;
import com.renmedor.cryptoscience.activity.LuckyDrawActivity;
import com.renmedor.cryptoscience.activity.NotificationActivity;
import com.renmedor.cryptoscience.activity.ProfileActivity;
import com.renmedor.cryptoscience.activity.WithdrawActivity;
import com.renmedor.cryptoscience.adapter.CustomExpandableListAdapter;
import com.renmedor.cryptoscience.helper.MyPreferences;
import com.renmedor.cryptoscience.model.CountryModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

/** Account and dashboard jobs. Each test uses its own seeded member: the backend state is shared per class. */
public class AccountJobsTest extends BackendTest {

    /**
     * Loads the class an Intent targets; a missing class fails the test as an AssertionError
     * instead of a checked exception.
     */
    private static Class<?> screen(Intent i) {
        try { return Class.forName(i.getComponent().getClassName()); } catch (ClassNotFoundException e) { throw new AssertionError(e); }
    }

    /**
     * The unchecked cast lets the caller's variable type choose T; the same Intent is passed on so
     * extras such as "type" reach the new screen, and a T that does not match throws
     * ClassCastException at the assignment.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent i) { return start((Class<T>) screen(i), i); }

    /** Taps the drawer entry with this label (a header, or a child after expanding its header); returns what it started. */
    private static Intent drawer(HomeActivity home, String label) {
        // Groups are tried in order and a header's own label is checked before its children, so
        // the first match wins.
        ExpandableListView list = home.findViewById(R.id.expList);
        CustomExpandableListAdapter menu = (CustomExpandableListAdapter) list.getExpandableListAdapter();
        for (int g = 0; g < menu.getGroupCount(); g++) {
            if (menu.getGroup(g).menuName.equals(label)) {
                // The click goes through the list with the header's flat position, so the list's
                // click handling runs as for a tap on that row.
                list.performItemClick(menu.getGroupView(g, false, null, list),
                        list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), g);
                return started(home);
            }
            for (int c = 0; c < menu.getChildrenCount(g); c++) {
                if (menu.getChild(g, c).menuName.equals(label)) {
                    // Expanding first makes the child a row of the flat list, so
                    // getFlatListPosition gives a position the click can use.
                    list.expandGroup(g);
                    list.performItemClick(menu.getChildView(g, c, false, null, list),
                            list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), c);
                    return started(home);
                }
            }
        }
        // An unknown label fails the test here instead of returning null.
        throw new AssertionError("no drawer entry " + label);
    }

    private static HomeActivity home(String regno) {
        // The member is stored before the activity starts, so its startup requests ask for that
        // member.
        setUser(regno);
        return start(HomeActivity.class);
    }

    private static boolean logsIn(String user, String pass) {
        LoginScreen login = login(user, pass);
        // && binds tighter than ||, so the wait ends when login finishes or when a dialog with a
        // message view appears.
        idleUntil(() -> login.isFinishing() || ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        // A refusal leaves the login screen open with a dialog, which is closed before reporting
        // false.
        if (!login.isFinishing()) { ShadowDialog.getLatestDialog().dismiss(); return false; }
        // Finishing alone is not enough; the screen it started must be HomeActivity.
        return screen(started(login)) == HomeActivity.class;
    }

    private static RegistrationActivity signUpScreen() {
        LoginScreen login = start(LoginScreen.class);
        click(login, R.id.sign_up);
        Intent i = started(login);
        // The sign-up route carries an empty "type", unlike the dashboard's add button, which
        // prefills the sponsor as checked at the end of the dashboard test.
        assertEquals("", i.getStringExtra("type"));
        return open(i);
    }

    /** Types the sponsor id and moves on, so its focus-loss check runs; waits for the verdict in txtError. */
    private static String sponsor(RegistrationActivity reg, String id) {
        TextView txtError = reg.findViewById(R.id.txtError);
        // Clearing first keeps the wait below from returning the previous verdict.
        txtError.setText("");
        // Focus must sit on sp_id before typing so that moving it to ed_name is a focus loss.
        reg.findViewById(R.id.sp_id).requestFocus();
        type(reg, R.id.sp_id, id);
        reg.findViewById(R.id.ed_name).requestFocus();
        idleUntil(() -> txtError.getText().length() > 0);
        return txtError.getText().toString();
    }

    private static void fill(RegistrationActivity reg, String name, int country, String mobile, String pass, String conf, String tpass, String tconf) {
        type(reg, R.id.ed_name, name);
        ((Spinner) reg.findViewById(R.id.sp_country)).setSelection(country);
        // Position 0 is refused as no country and position 1 gives "+91"; one looper pass here
        // lets the spinner's posted selection callback run before the remaining fields are typed.
        idleUntil(() -> true);
        type(reg, R.id.ed_mobile, mobile);
        type(reg, R.id.ed_pass, pass);
        type(reg, R.id.ed_conf_pass, conf);
        type(reg, R.id.ed_tPass, tpass);
        type(reg, R.id.ed_tConf_pass, tconf);
    }

    @Test
    public void registeredMemberLogsInWithNewId() {
        RegistrationActivity reg = signUpScreen();
        // A lower-case id is accepted, and the verdict text is the sponsor's name.
        assertEquals("Crypto Science", sponsor(reg, "cs100000"));
        // Green text marks a valid sponsor.
        assertEquals(reg.getColor(R.color.diff_green), ((TextView) reg.findViewById(R.id.txtError)).getCurrentTextColor());
        fill(reg, "Priya Das", 1, "9123456780", "priya123", "priya123", "5555", "5555");
        assertEquals("+91", text(reg, R.id.ed_cCode));
        ((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
        click(reg, R.id.btn_signup);
        // Success shows a dialog holding the new id and name, told apart from other dialogs by its
        // uid view.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.uid) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        String newId = ((TextView) done.findViewById(R.id.uid)).getText().toString();
        // Only this test in the class completes a registration, so this id does not depend on the
        // order tests run in.
        assertEquals("CS100005", newId);
        assertEquals("Priya Das", ((TextView) done.findViewById(R.id.name)).getText().toString());
        // Confirming the dialog finishes the registration screen; the new member must then log in
        // with the chosen password.
        done.findViewById(R.id.okBtn).performClick();
        assertTrue(reg.isFinishing());
        assertTrue(logsIn(newId, "priya123"));
    }

    @Test
    public void registrationRefusesIncompleteOrInvalidForms() {
        RegistrationActivity reg = signUpScreen();
        // Each round fixes only the field last refused, walking the screen's checks in order:
        // sponsor present, name, country, mobile, password match, transaction password match,
        // sponsor verified, then terms.
        click(reg, R.id.btn_signup);
        assertEquals("Enter Sponsor Id", error(reg, R.id.sp_id));
        assertEquals("Invalid Sponsor ID", sponsor(reg, "CS999999"));
        // After an invalid verdict the form still moves on to the name check, so sponsor validity
        // is judged only after the other fields, further down.
        click(reg, R.id.btn_signup);
        assertEquals("Enter Name", error(reg, R.id.ed_name));
        fill(reg, "Priya Das", 0, "", "", "", "", "");
        click(reg, R.id.btn_signup);
        // The country refusal is a toast, not a field error.
        assertEquals("Please Select Country", ShadowToast.getTextOfLatestToast());
        fill(reg, "Priya Das", 1, "", "", "", "", "");
        click(reg, R.id.btn_signup);
        assertEquals("Enter Mobile", error(reg, R.id.ed_mobile));
        fill(reg, "Priya Das", 1, "9123456780", "p1", "p2", "5555", "5555");
        click(reg, R.id.btn_signup);
        assertEquals("Password Not Matched", error(reg, R.id.ed_conf_pass));
        fill(reg, "Priya Das", 1, "9123456780", "p1", "p1", "5555", "6666");
        click(reg, R.id.btn_signup);
        assertEquals("Transaction Password Not Matched", error(reg, R.id.ed_tConf_pass));
        fill(reg, "Priya Das", 1, "9123456780", "p1", "p1", "5555", "5555");
        click(reg, R.id.btn_signup);
        // The form is complete but the last verdict was invalid, so the sponsor must be checked
        // again before sign-up goes on.
        assertEquals("Enter Valid Sponsor Id", error(reg, R.id.sp_id));
        sponsor(reg, "CS100000");
        click(reg, R.id.btn_signup);
        // With a valid sponsor only the unticked terms box is left, and it is refused in a dialog.
        assertEquals("Please Select Terms & Policy checkbox !", dialogMessage());
    }

    @Test
    public void countryPickFillsThatCountrysDiallingCode() {
        Spinner picker = signUpScreen().findViewById(R.id.sp_country);
        // Entries are collected in spinner order, so the expected string checks both each code and
        // the relative order of these five countries.
        StringBuilder picked = new StringBuilder();
        for (int i = 0; i < picker.getCount(); i++) {
            CountryModel c = (CountryModel) picker.getItemAtPosition(i);
            if (Arrays.asList("Hong Kong", "Korea", "Russian", "Uganda", "United States").contains(c.getCountryName()))
                picked.append(c.getCountryName()).append(' ').append(c.getCountryCode()).append(';');
        }
        assertEquals("Hong Kong +852;Korea +82;Russian +7;Uganda +256;United States +1;", picked.toString());
    }

    @Test
    public void forgotPasswordShowsServerMessageAndRefusesEmptyId() {
        LoginScreen login = start(LoginScreen.class);
        click(login, R.id.fgt_btn);
        ForgotPassword forgot = open(started(login));
        // An empty id is refused on the field before any request is made.
        click(forgot, R.id.btn_reset);
        assertEquals("Please Enter User ID", error(forgot, R.id.edtx_user));
        type(forgot, R.id.edtx_user, "CS100001");
        click(forgot, R.id.btn_reset);
        // The message comes from the server, with the mobile number masked, and is shown in a
        // dialog.
        assertEquals("Your password has been sent to your registered mobile number ******3210", dialogMessage());
    }

    @Test
    public void dashboardShowsMemberFiguresFromBackend() throws Exception {
        HomeActivity home = home("CS100001");
        // The balance view becoming visible, together with a filled marquee and name, marks the
        // backend replies as applied.
        idleUntil(() -> home.findViewById(R.id.available_bal) != null
                && home.findViewById(R.id.available_bal).getVisibility() == View.VISIBLE
                && text(home, R.id.marqueeText).length() > 0 && text(home, R.id.txt_user_name).length() > 0);
        // Hour bands: before 5 no greeting, before 12 morning, before 16 afternoon, before 21
        // evening, otherwise night; at hour 14 the text is " ( GOOD AFTERNOON )".
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        String greeting = hour < 5 ? "" : hour < 12 ? " ( GOOD MORNING )" : hour < 16 ? " ( GOOD AFTERNOON )"
                : hour < 21 ? " ( GOOD EVENING )" : " ( GOOD NIGHT )";
        assertEquals(greeting, text(home, R.id.txt_res));
        assertEquals("Ravi", text(home, R.id.txt_user_name));
        assertEquals("Welcome, Ravi Kumar", text(home, R.id.uName));
        assertEquals("CS100001", text(home, R.id.txt_user_id));
        // The expected figures come straight from the API, so the loop checks that each reply
        // field lands in its view unchanged.
        JsonObject d = row(api().getDashboardData("CS100001"));
        // Each pair is a reply key and the id name of the view showing it.
        String[][] shown = {{"TotalEarnings", "available_bal"}, {"Totalbalance", "txtEarning"}, {"TransferFund", "txt_fund"},
                {"TotalWithdraw", "txtWithdraw"}, {"GlobalPoolBonus", "pool_bal"}, {"SmartUnilevelBonus", "smart_bal"},
                {"TeamBuildingBonus", "team_bal"}, {"PerformenceBonu", "perform_bal"}, {"RoyaltyBonous", "royalty_bal"},
                {"luckydrawnbonous", "lucky_bal"}, {"totaldeposite", "total_deposit"}, {"activedeposite", "active_deposit"},
                {"lastdeposite", "lost_deposit"}, {"pendingWithdrawal", "pending_withdraw"}, {"lastwithdrawal", "last_withdraw"},
                {"Supermoneybonous", "super_bal"}, {"totalteamid", "total_team"}, {"totalactiveteam", "total_active_team"},
                {"totalReferalId", "total_ref_id"}, {"totalrefActiveId", "total_ref_active_id"}};
        for (String[] s : shown) {
            // Keys starting with lower-case "total" are counts shown bare, except totaldeposite,
            // which is money; "Totalbalance" starts with a capital T, so its 250.5 shows as "$
            // 250.5", while totalteamid shows "3".
            String prefix = s[0].startsWith("total") && !s[0].equals("totaldeposite") ? "" : "$ ";
            // The view is looked up by its id name at run time, and the key is the failure
            // message.
            assertEquals(s[0], prefix + d.get(s[0]).getAsString(), text(home, home.getResources().getIdentifier(s[1], "id", home.getPackageName())));
        }
        // Both sides of the loop come from the same reply, so these fixed seed values make sure
        // real data was compared.
        assertEquals("250.5", d.get("Totalbalance").getAsString());
        assertEquals("3", text(home, R.id.total_team));
        assertEquals("05 Jan 2024", text(home, R.id.join_date));
        assertEquals("06 Jan 2024", text(home, R.id.paid_date));
        assertTrue(text(home, R.id.marqueeText).contains(
                "Congratulation, John Smith ID - CS100003 ( United Kingdom ) ,You have won lucky draw of 50 USDT"));

        String link = text(home, R.id.txtLink);
        assertTrue(link.endsWith("sid=CS100001"));
        // Copy puts exactly the shown link on the clipboard; share starts a chooser whose wrapped
        // Intent carries it as EXTRA_TEXT.
        click(home, R.id.copy_img);
        ClipboardManager clip = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clip.getPrimaryClip().getItemAt(0).getText().toString());
        click(home, R.id.share_img);
        Intent share = started(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(link, share.getStringExtra(Intent.EXTRA_TEXT));

        // Each row is a tile id, the screen it must start and its "type" extra, where null means
        // no extra is set; the income tiles share IncomeDetails and differ only by type.
        Object[][] tiles = {{R.id.img_top_up, TopupActivity.class, null}, {R.id.img_withdraw, WithdrawActivity.class, null},
                {R.id.img_req, FundRequestActivity.class, null}, {R.id.img_trans, FundTransferActivity.class, null},
                {R.id.glPool, IncomeDetails.class, "Global Pool Bonus"}, {R.id.smartBonus, IncomeDetails.class, "Smart Unilevel Bonus"},
                {R.id.teamBonus, IncomeDetails.class, "Team Building Bonus"}, {R.id.rewardBonus, IncomeDetails.class, "Performance Reward Bonus"},
                {R.id.royaltyBonus, IncomeDetails.class, "Community Development Royalty Bonus"},
                {R.id.drawBonus, LuckyDrawActivity.class, null}, {R.id.superBonus, BuyPackageActivity.class, null}};
        for (Object[] t : tiles) {
            click(home, (Integer) t[0]);
            // started() takes each Intent off the queue, so every click is checked against its own
            // start.
            Intent i = started(home);
            assertEquals(t[1], screen(i));
            assertEquals(t[2], i.getStringExtra("type"));
        }
        // Adding a member opens registration with this member as sponsor, the field locked, and
        // the sponsor's name filled in without any focus change.
        click(home, R.id.add_img);
        RegistrationActivity add = open(started(home));
        assertEquals("CS100001", text(add, R.id.sp_id));
        assertFalse(add.findViewById(R.id.sp_id).isFocusable());
        idleUntil(() -> text(add, R.id.txtError).equals("Ravi Kumar"));
    }

    @Test
    public void drawerRoutesLabelsAndLogoutReturnsToLogin() {
        HomeActivity home = home("CS100001");
        // The profile image opens the drawer, and a second of looper time lets the slide animation
        // run.
        click(home, R.id.profile_image);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DrawerLayout drawerLayout = home.findViewById(R.id.drawer_layout);
        drawerLayout.computeScroll(); // a frame after the slide ends settles it
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawerLayout.isDrawerOpen(Gravity.LEFT));
        assertEquals(TopupActivity.class, screen(drawer(home, "Topup")));
        // A child entry passes its label on as the "type" extra.
        Intent report = drawer(home, "Fund Request Report");
        assertEquals(FundDetailReport.class, screen(report));
        assertEquals("Fund Request Report", report.getStringExtra("type"));
        // Logout starts SplashScreen, finishes home and stores "0" as the user, after which a new
        // SplashScreen routes to login.
        assertEquals(SplashScreen.class, screen(drawer(home, "Logout")));
        assertTrue(home.isFinishing());
        assertEquals("0", MyPreferences.getPreferences(RuntimeEnvironment.getApplication()).getUserName());
        assertEquals(LoginScreen.class, screen(started(start(SplashScreen.class))));
    }

    @Test
    public void notificationsAndAboutOpenAndBackLeaves() {
        HomeActivity home = home("CS100001");
        // Each screen's toolbar title is checked, then back() must finish it.
        click(home, R.id.notif);
        NotificationActivity notif = open(started(home));
        assertEquals("Notifications", text(notif, R.id.txtTitle));
        back(notif);
        AboutCryptoScience about = open(drawer(home, "About CryptoScience"));
        assertEquals("About CryptoScience", text(about, R.id.txtTitle));
        back(about);
    }

    @Test
    public void profileShowsAndSavesDetails() {
        // CS100004 is used only here, so the saved city and mobile cannot leak into another test.
        ProfileActivity profile = open(drawer(home("CS100004"), "Profile Details"));
        // Waiting on the name shows the stored details have loaded.
        idleUntil(() -> text(profile, R.id.ed_name).equals("Meera Nair"));
        assertEquals("Kochi", text(profile, R.id.ed_city));
        assertEquals("meera@example.com", text(profile, R.id.ed_email));
        type(profile, R.id.ed_city, "Thrissur");
        type(profile, R.id.ed_mobile, "9845099999");
        click(profile, R.id.update_btn);
        assertEquals("Profile updated successfully", dialogMessage());
        // A new instance reloads from the backend, so the edits must have been stored, while
        // untouched fields such as state keep their values.
        ProfileActivity again = start(ProfileActivity.class);
        idleUntil(() -> text(again, R.id.ed_city).equals("Thrissur"));
        assertEquals("9845099999", text(again, R.id.ed_mobile));
        assertEquals("Kerala", text(again, R.id.ed_state));
    }

    @Test
    public void kycShowsStoredUsdtSavesNewAndRefusesEmpty() throws Exception {
        // The stored address is loaded into the field for editing.
        KycUpdateActivity kyc = open(drawer(home("CS100002"), "KYC Update"));
        idleUntil(() -> text(kyc, R.id.usdt_add).equals("TAnitaUsdtAddress0000000000000002"));
        type(kyc, R.id.usdt_add, "");
        click(kyc, R.id.continue_btn);
        assertEquals("Enter USDT Address", error(kyc, R.id.usdt_add));
        type(kyc, R.id.usdt_add, "TAnitaNewAddress00000000000000009");
        click(kyc, R.id.continue_btn);
        assertEquals("USDT address updated successfully", dialogMessage());
        // Checked through the API, not the screen, to show the backend stored it.
        assertEquals("TAnitaNewAddress00000000000000009", row(api().getKycDetails("CS100002")).get("BTCAddress").getAsString());
        // With BASE_URL on a closed port the rebuilt client fails, and the screen reports that as
        // a toast.
        offline();
        click(kyc, R.id.continue_btn);
        idleUntil(() -> "Network Error".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void changePasswordRefusesWrongCurrentAndMismatch() {
        HomeActivity home = home("CS100002");
        offline(); // the screen opens with no network, which then comes back
        ChangePasswordActivity change = open(drawer(home, "Change Password"));
        // The hidden progress bar marks the failed startup request as settled before the network
        // comes back.
        idleUntil(() -> change.findViewById(R.id.pBar3).getVisibility() != View.VISIBLE);
        online();
        type(change, R.id.ed_cur_pass, "wrong");
        type(change, R.id.ed_new_pass, "anita456");
        type(change, R.id.ed_conf_pass, "anita456");
        click(change, R.id.continue_btn);
        // A wrong current password is judged by the server, so the test waits for the field error.
        idleUntil(() -> "Current Password Wrong !".equals(error(change, R.id.ed_cur_pass)));
        type(change, R.id.ed_cur_pass, "anita123");
        type(change, R.id.ed_conf_pass, "anita789");
        click(change, R.id.continue_btn);
        // A mismatch is asserted at once, since the screen refuses it before sending anything.
        assertEquals("Password not matched", error(change, R.id.ed_conf_pass));
    }

    @Test
    public void changedPasswordIsTheOnlyOneThatLogsIn() {
        // CS100003 is changed only here, so other tests keep its old password.
        ChangePasswordActivity change = open(drawer(home("CS100003"), "Change Password"));
        type(change, R.id.ed_cur_pass, "john123");
        type(change, R.id.ed_new_pass, "john456");
        type(change, R.id.ed_conf_pass, "john456");
        click(change, R.id.continue_btn);
        assertEquals("Password changed successfully", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        // Both logins go through a fresh LoginScreen; the old password must now be refused and the
        // new one accepted.
        assertFalse(logsIn("CS100003", "john123"));
        assertTrue(logsIn("CS100003", "john456"));
    }
}
