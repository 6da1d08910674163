/*
 * Exercises the utility recharge flow against BackendTest. The hub shows a tile grid and an
 * auto-advancing banner pager. Tapping a tile yields the Intent for MobileRecharge,
 * ElectricityRecharge or AllReportActivity, and MobileRecharge checks its input, submits, and
 * opens RechargeSuccess. The helpers chain: hub() opens the hub, tile() finds a laid-out card by
 * title and returns the Intent it started, mobile() starts the recharge screen with that Intent
 * and waits, and fill() enters operator, number and amount and taps recharge.
 */
package com.renmedor.cryptoscience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renmedor.cryptoscience.activity.utilityrecharge.AllReportActivity;
import com.renmedor.cryptoscience.activity.utilityrecharge.ElectricityRecharge;
import com.renmedor.cryptoscience.activity.utilityrecharge.MobileRecharge;
import com.renmedor.cryptoscience.activity.utilityrecharge.RechargeSuccess;
import com.renmedor.cryptoscience.activity.utilityrecharge.UtilityRechargeActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.Instant;
import java.time.ZoneId;

/**
 * tile() and the twelve-tile count look only at laid-out children, so this screen size decides
 * which tiles exist as views.
 */
@Config(qualifiers = "w360dp-h640dp")
public class UtilityRechargeJobsTest extends BackendTest {

    @After
    public void realClock() {
        // Tests such as prepaidRefusals give backend a set clock; putting the system clock back
        // keeps that day from carrying into later tests.
        backend.setClock(Clock.systemDefaultZone());
    }

    /** Opens the hub as the drawer's "Utility Recharge" label does. */
    private static UtilityRechargeActivity hub() {
        return start(UtilityRechargeActivity.class);
    }

    /** Taps the hub tile with this title and returns the Intent it starts. */
    private static Intent tile(UtilityRechargeActivity hub, String title) {
        RecyclerView grid = hub.findViewById(R.id.notificationRev);
        // Only laid-out cards are scanned, and the first card whose title matches is tapped.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View card = grid.getChildAt(i);
            if (text(card, R.id.txtTitle).equals(title)) {
                card.findViewById(R.id.card1).performClick();
                return started(hub);
            }
        }
        throw new AssertionError("no tile " + title);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Opens MobileRecharge from the hub's tile and waits for the balance reply, then the day-limit reply. */
    private static MobileRecharge mobile(String title) {
        MobileRecharge screen = start(MobileRecharge.class, tile(hub(), title));
        // The dialog must be closed as well as the balance filled, because the day-limit reply
        // comes after the balance.
        idleUntil(() -> !text(screen, R.id.avilBal).isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
        return screen;
    }

    private static void fill(MobileRecharge screen, int operator, String mobile, String amount) {
        ((Spinner) screen.findViewById(R.id.circleTypeSpin)).setSelection(operator);
        type(screen, R.id.mobile, mobile);
        type(screen, R.id.amount_edtx, amount);
        // The condition is always true, so only the idle step counts: it lets the typed text and
        // the tap's effects settle before the caller checks them.
        idleUntil(() -> true);
        click(screen, R.id.btn_recharge);
        idleUntil(() -> true);
    }

    @Test
    public void hubShowsTwelveTilesAdvancesBannersAndOpensScreens() {
        UtilityRechargeActivity hub = hub();
        assertEquals("Utility Recharge", text(hub, R.id.txtTitle));
        assertEquals(12, ((RecyclerView) hub.findViewById(R.id.notificationRev)).getChildCount());
        ViewPager pager = hub.findViewById(R.id.viewPager);
        assertEquals(5, ((TabLayout) hub.findViewById(R.id.indicator)).getTabCount());
        assertEquals(0, pager.getCurrentItem());
        // The Timer's thread posts the page change to the UI thread after 4 s.
        idleUntil(() -> pager.getCurrentItem() == 1);
        assertEquals(1, ((TabLayout) hub.findViewById(R.id.indicator)).getSelectedTabPosition());

        Intent prepaid = tile(hub, "Mobile Prepaid");
        assertEquals(MobileRecharge.class.getName(), prepaid.getComponent().getClassName());
        assertEquals("Mobile Prepaid", prepaid.getStringExtra("type"));
        Intent postpaid = tile(hub, "Mobile Postpaid");
        assertEquals("Mobile Postpaid", postpaid.getStringExtra("type"));
        assertEquals(AllReportActivity.class.getName(), tile(hub, "All Report").getComponent().getClassName());
        // The Gas tile is expected to start no screen at all.
        assertNull(tile(hub, "Gas"));
    }

    private static long timerThreads() {
        // java.util.Timer names its threads "Timer-" followed by a number, so this counts every
        // live Timer thread in the JVM.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void hubStopsItsBannerTimerWhenDestroyed() {
        long before = timerThreads();
        ActivityController<UtilityRechargeActivity> hub = Robolectric.buildActivity(UtilityRechargeActivity.class).setup();
        // Starting the hub adds exactly one banner timer thread.
        assertEquals(before + 1, timerThreads());
        hub.pause().stop().destroy();
        // A cancelled Timer's thread ends asynchronously, so the count is awaited rather than
        // checked at once.
        idleUntil(() -> timerThreads() == before);
    }

    @Test
    public void prepaidRechargeOpensResultAndLowersLimitLeft() {
        setUser("CS100002");
        MobileRecharge screen = mobile("Mobile Prepaid");
        assertEquals("Mobile Prepaid", text(screen, R.id.txtTitle));
        assertEquals("\u20B9 3600.00", text(screen, R.id.avilBal));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.li1).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.li2).getVisibility());

        fill(screen, 2, "9811122233", "200");
        // The recharge reply is handled asynchronously, so the test waits until a screen has been
        // started before reading it.
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent result = started(screen);
        assertEquals(RechargeSuccess.class.getName(), result.getComponent().getClassName());
        RechargeSuccess success = start(RechargeSuccess.class, result);
        assertEquals("Recharge has been Successfully done. !", text(success, R.id.msg));
        assertEquals("9811122233", text(success, R.id.mobile));
        assertEquals("Jio", text(success, R.id.opr));
        assertEquals("\u20B9 200", text(success, R.id.amount));
        success.findViewById(R.id.img_cancel).performClick();
        assertTrue(success.isFinishing());

        // The day's limit is 500, so the 200 just paid leaves 300, as the seeded 199 leaves 301 in
        // prepaidRefusals.
        idleUntil(() -> text(screen, R.id.info_txt).equals("Your limit left today \u20B9 300.0"));
        idleUntil(() -> text(screen, R.id.avilBal).equals("\u20B9 3400.20"));
    }

    @Test
    public void prepaidRefusals() {
        // CS100001's seeded recharge of 199 was on 2024-03-20: on that day 301 is left.
        backend.setClock(Clock.fixed(Instant.parse("2024-03-20T12:00:00Z"), ZoneId.of("UTC")));
        setUser("CS100001");
        MobileRecharge screen = mobile("Mobile Prepaid");
        assertEquals("\u20B9 22545.00", text(screen, R.id.avilBal));
        assertEquals("Your limit left today \u20B9 301.0", text(screen, R.id.info_txt));
        EditText mobile = screen.findViewById(R.id.mobile), amount = screen.findViewById(R.id.amount_edtx);

        fill(screen, 1, "", "100");
        assertEquals("Please enter mobile no", mobile.getError().toString());
        fill(screen, 1, "9811122233", "");
        assertEquals("Please enter amount", amount.getError().toString());
        fill(screen, 0, "9811122233", "100");
        assertEquals("Please select from dropdown", ShadowToast.getTextOfLatestToast());
        // The error from the empty-number attempt is cleared, so the next assertion passes only if
        // the short number sets the error again.
        mobile.setError(null);
        fill(screen, 1, "98111", "100");
        assertEquals("Please enter valid mobile no", mobile.getError().toString());
        // 22545 equals the whole balance and is also above 500 and above the 301 left. The
        // insufficient-amount toast wins, so the balance is checked first and an amount equal to
        // it is refused.
        fill(screen, 1, "9811122233", "22545");
        assertEquals("Insufficient Amount Captured", ShadowToast.getTextOfLatestToast());
        // 501 is above the 301 left as well, but the 500 cap message is the one shown.
        fill(screen, 1, "9811122233", "501");
        assertEquals("Amount not more than 500", ShadowToast.getTextOfLatestToast());
        ((TextView) screen.findViewById(R.id.info_txt)).setText("");
        fill(screen, 1, "9811122233", "302");
        assertEquals("Your limit left today \u20B9 301.0", text(screen, R.id.info_txt));
        assertNull(started(screen));
    }

    @Test
    public void postpaidShowsItsSectionAndItsButtonDoesNothing() {
        setUser("CS100002");
        MobileRecharge screen = mobile("Mobile Postpaid");
        assertEquals("Mobile Postpaid", text(screen, R.id.txtTitle));
        assertEquals(View.GONE, screen.findViewById(R.id.li1).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.li2).getVisibility());
        fill(screen, 1, "9811122233", "100");
        // The input is valid, yet the postpaid button sets no error, shows no toast and starts no
        // screen.
        assertNull(((EditText) screen.findViewById(R.id.mobile)).getError());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(started(screen));
    }

    @Test
    public void electricityTileOpensItsScreenAndBackLeaves() {
        Intent intent = tile(hub(), "Electricity");
        assertEquals(ElectricityRecharge.class.getName(), intent.getComponent().getClassName());
        ElectricityRecharge screen = start(ElectricityRecharge.class, intent);
        assertEquals("Electricity", text(screen, R.id.txtTitle));
        back(screen);
    }

    @Test
    public void allReportListsTheMembersRecharges() {
        setUser("CS100001");
        AllReportActivity report = start(AllReportActivity.class, tile(hub(), "All Report"));
        RecyclerView list = report.findViewById(R.id.rechargeRev);
        idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // The one row is CS100001's seeded 199 recharge, the same one that prepaidRefusals relies
        // on.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("1", text(row, R.id.sq_no));
        assertEquals("9876543210", text(row, R.id.mob));
        assertEquals("\u20B9 199", text(row, R.id.payment));
        assertEquals("Jio", text(row, R.id.opr));
        // The date cell uses a day-month-year text with a twelve-hour clock and AM/PM.
        assertEquals("20 Mar 2024 09:00:00 AM", text(row, R.id.date));
        assertEquals("success", text(row, R.id.status));
    }
}
