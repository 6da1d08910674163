/*
 * Opens the report screens that HomeActivity reaches with a "type" extra, against BackendTest's
 * seeded data. Each test checks which header block shows, how many rows the list holds, and chosen
 * cell texts, colours and totals. open() builds a screen with its type, rows() waits for a fresh,
 * laid-out adapter, and cell()/cellText() read a view from a laid-out row. serve() points
 * APIClient.BASE_URL at a local HttpServer with one fixed reply, to feed a malformed row or an
 * error status. Clocks set on backend decide the lucky draw's weekday, and the help-center tests
 * cover validation, sending, the inbox and delete.
 */
package com.renmedor.cryptoscience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renmedor.cryptoscience.activity.FundDetailReport;
import com.renmedor.cryptoscience.activity.HelpCenterActivity;
import com.renmedor.cryptoscience.activity.IncomeDetails;
import com.renmedor.cryptoscience.activity.LuckyDrawActivity;
import com.renmedor.cryptoscience.activity.NetworkDetails;
import com.renmedor.cryptoscience.activity.TransactionDetails;
import com.renmedor.cryptoscience.helper.APIClient;
import com.renmedor.cryptoscience.model.HelpModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;

public class ReportJobsTest extends BackendTest {

    /** Starts a screen with the "type" extra HomeActivity / HomeFragment pass to it. */
    private static <T extends Activity> T open(Class<T> screen, String type) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("type", type));
    }

    /** Waits until the list holds an adapter other than old, with its rows laid out. */
    private static RecyclerView rows(Activity screen, int id, RecyclerView.Adapter<?> old) {
        RecyclerView list = screen.findViewById(id);
        // Each condition guards a race. Comparing with old skips the adapter left from before a
        // tab reload. The isLayoutRequested check waits for pending layout to finish. Accepting an
        // item count of zero lets an empty reply return instead of waiting forever for children.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter() != old && !list.isLayoutRequested()
                && (list.getChildCount() > 0 || list.getAdapter().getItemCount() == 0));
        return list;
    }

    /** Points the app at a server that answers every request with this status and body. */
    private static HttpServer serve(int status, String body) throws Exception {
        // Port 0 lets the OS choose a free port on the loopback address; the port chosen is read
        // back when the base URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            // The exact byte length is sent as the content length, so the body is complete when
            // ex.close() ends the exchange.
            ex.sendResponseHeaders(status, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        // BASE_URL is a static field, so every request made after this call goes to this server,
        // whichever screen makes it.
        APIClient.BASE_URL = "http://localhost:" + server.getAddress().getPort() + "/";
        return server;
    }

    private static TextView cell(RecyclerView list, int row, int id) {
        // findViewByPosition only finds rows the layout manager has laid out; for an off-screen
        // row it returns null, and this lookup then throws.
        return list.getLayoutManager().findViewByPosition(row).findViewById(id);
    }

    private static String cellText(RecyclerView list, int row, int id) {
        return cell(list, row, id).getText().toString();
    }

    @Test
    public void fundReportsShowTheirHeaderRowsAndTotal() {
        setUser("CS100001");
        // Each entry holds the type extra, the expected row count, the first row's mob cell and
        // the txtbal total.
        String[][] reports = {{"Fund Request Report", "2", "TXN0002", "$ 450.0"},
                {"Fund Receive Report", "1", "CS100002", "$ 18.0"}, {"Fund Transfer Report", "2", "CS100003", "$ 80.0"}};
        int[] headers = {R.id.li1, R.id.li2, R.id.li3};
        for (int r = 0; r < reports.length; r++) {
            FundDetailReport screen = open(FundDetailReport.class, reports[r][0]);
            RecyclerView list = rows(screen, R.id.tranRev, null);
            // Exactly one header shows: the one at the report's index. For "Fund Receive Report"
            // (r = 1), li2 is visible and li1 and li3 are hidden.
            for (int h = 0; h < headers.length; h++) assertEquals(h == r, shown(screen, headers[h]));
            assertEquals(Integer.parseInt(reports[r][1]), list.getAdapter().getItemCount());
            assertEquals(reports[r][2], cellText(list, 0, R.id.mob));
            assertEquals(reports[r][3], text(screen, R.id.txtbal));
        }
    }

    @Test
    public void transactionsShowDepositRowsAndColouredWithdrawals() {
        setUser("CS100001");
        TransactionDetails deposits = open(TransactionDetails.class, "Deposit Report");
        RecyclerView list = rows(deposits, R.id.tranRev, null);
        // Deposits use header li1 and withdrawals use li2, all in the same screen class.
        assertTrue(shown(deposits, R.id.li1));
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("CS100000", cellText(list, 0, R.id.opr));
        assertEquals("Admin", cellText(list, 1, R.id.opr));
        assertEquals("$300", cellText(list, 1, R.id.payment));

        TransactionDetails withdrawals = open(TransactionDetails.class, "Withdraw Report");
        list = rows(withdrawals, R.id.tranRev, null);
        assertTrue(shown(withdrawals, R.id.li2));
        assertEquals("Pending", cellText(list, 0, R.id.status));
        // Pending is the plain Color.RED. Paid is compared through getColor, because it comes from
        // the diff_green resource.
        assertEquals(Color.RED, cell(list, 0, R.id.status).getCurrentTextColor());
        assertEquals("Paid", cellText(list, 1, R.id.status));
        assertEquals(withdrawals.getColor(R.color.diff_green), cell(list, 1, R.id.status).getCurrentTextColor());
    }

    @Test
    public void networkListsLevelsAndReferralsAndSearchFilters() {
        setUser("CS100001");
        NetworkDetails levels = open(NetworkDetails.class, "Level Details");
        RecyclerView list = rows(levels, R.id.incomeRev, null);
        assertEquals(3, list.getAdapter().getItemCount());
        // The opr cell joins the member ID with its level in parentheses and a trailing space.
        assertEquals("CS100001 ( 1 ) ", cellText(list, 0, R.id.opr));
        assertEquals("CS100002 ( 2 ) ", cellText(list, 2, R.id.opr));
        SearchView search = (SearchView) ((Toolbar) levels.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.actionSearch).getActionView();
        // The lower-case query still finds the upper-case ID, so the filter ignores case.
        search.setQuery("cs100004", false);
        list = rows(levels, R.id.incomeRev, null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("CS100004", cellText(list, 0, R.id.mob));
        search.setQuery("nobody", false);
        // A query with no match is expected to keep the previous one-row result rather than empty
        // the list.
        assertEquals(1, rows(levels, R.id.incomeRev, null).getAdapter().getItemCount());

        NetworkDetails referrals = open(NetworkDetails.class, "Referral Details");
        list = rows(referrals, R.id.incomeRev, null);
        assertTrue(shown(referrals, R.id.li2));
        assertEquals(2, list.getAdapter().getItemCount());
        search = (SearchView) ((Toolbar) referrals.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.actionSearch).getActionView();
        // "john" matches the member's name, not the ID, so the filter searches names as well.
        search.setQuery("john", false);
        list = rows(referrals, R.id.incomeRev, null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("CS100003", cellText(list, 0, R.id.mob));
        assertEquals("John Smith", cellText(list, 0, R.id.opr));
    }

    @Test
    public void searchAfterAReplyWithABadRowDoesNotCrash() throws Exception {
        // The genuine reply is fetched first and then given an extra empty object, so the screen
        // gets valid rows plus one row with no fields.
        JsonArray reply = api().getNetworkLevel("CS100001").execute().body().getAsJsonArray();
        reply.add(new JsonObject());
        HttpServer server = serve(200, reply.toString());
        NetworkDetails levels = open(NetworkDetails.class, "Level Details");
        // The hidden shimmer marks that the reply has been handled, so the search below filters
        // the list that includes the empty row.
        idleUntil(() -> !shown(levels, R.id.shimmer_view_container));
        ((SearchView) ((Toolbar) levels.findViewById(R.id.toolbar)).getMenu().findItem(R.id.actionSearch)
                .getActionView()).setQuery("cs", false);
        server.stop(0);
    }

    @Test
    public void incomeTypesShowTheirRowsAndBalance() {
        setUser("CS100001");
        // type, header block, rows, first row's cell id and text, txtbal (null: getBalance's Royalty branch is empty)
        Object[][] types = {{"Smart Unilevel Bonus", R.id.li_team, 2, R.id.name, "John Smith", "$ 20"},
                {"Team Building Bonus", R.id.li_team, 3, R.id.opr, "2", "$ 55"},
                {"Performance Reward Bonus", R.id.li_perform, 1, R.id.id, "3", "$ 45"},
                {"Community Development Royalty Bonus", R.id.li_pool, 2, R.id.payment, "$25", null}};
        for (Object[] t : types) {
            IncomeDetails screen = open(IncomeDetails.class, (String) t[0]);
            RecyclerView list = rows(screen, R.id.incomeRev, null);
            assertTrue(shown(screen, (int) t[1]));
            assertEquals(t[2], list.getAdapter().getItemCount());
            assertEquals(t[4], cellText(list, 0, (int) t[3]));
            if (t[5] == null) continue;
            // The balance arrives separately from the rows, so the test waits for txtbal to be
            // filled before comparing it.
            idleUntil(() -> !text(screen, R.id.txtbal).isEmpty());
            assertEquals(t[5], text(screen, R.id.txtbal));
        }
        // The amount column's label reads "Bonus" for this type.
        assertEquals("Bonus", text(open(IncomeDetails.class, "Smart Unilevel Bonus"), R.id.amtTxt));
    }

    @Test
    public void poolBonusesLoadPoolOneAndReloadOnEachTab() {
        setUser("CS100001");
        IncomeDetails global = open(IncomeDetails.class, "Global Pool Bonus");
        RecyclerView list = rows(global, R.id.incomeRev, null);
        // Pool types show the tab bar and the pool header together; the first load shows pool
        // one's rows.
        assertTrue(shown(global, R.id.liTab) && shown(global, R.id.li_pool));
        assertEquals("$40", cellText(list, 0, R.id.payment));
        idleUntil(() -> !text(global, R.id.txtbal).isEmpty());
        assertEquals("$ 115", text(global, R.id.txtbal));
        global.findViewById(R.id.txtGold).performClick();
        // The tab tap replaces the adapter, so the old one is passed in and the wait lasts until
        // new rows are laid out. With seeded data, $40 becomes $30.
        list = rows(global, R.id.incomeRev, list.getAdapter());
        assertEquals("$30", cellText(list, 0, R.id.payment));

        IncomeDetails all = open(IncomeDetails.class, "All Pool Bonus");
        list = rows(all, R.id.incomeRev, null);
        assertTrue(shown(all, R.id.li_allpool));
        assertEquals("1", cellText(list, 0, R.id.opr));
        all.findViewById(R.id.txtBlueDiamond).performClick();
        // For "All Pool Bonus" the opr cell gives the pool number: "1" on first load, then "5"
        // once Blue Diamond is tapped.
        list = rows(all, R.id.incomeRev, list.getAdapter());
        assertEquals("5", cellText(list, 0, R.id.opr));
        assertEquals("$5", cellText(list, 0, R.id.payment));
    }

    @Test
    public void poolTabWithAnErrorReplyDoesNotShowTheOldPoolsRows() throws Exception {
        setUser("CS100001");
        for (String type : new String[] {"Global Pool Bonus", "All Pool Bonus"}) {
            IncomeDetails screen = open(IncomeDetails.class, type);
            rows(screen, R.id.incomeRev, null);
            // The server is started after the first load, so only the tab's reload gets the 500
            // reply.
            HttpServer server = serve(500, "{}");
            screen.findViewById(R.id.txtGold).performClick();
            idleUntil(() -> !shown(screen, R.id.shimmer_view_container));
            // Once loading ends, the list is expected to be hidden rather than still show the
            // earlier pool's rows.
            assertTrue(!shown(screen, R.id.incomeRev));
            server.stop(0);
            online();
        }
    }

    private static Clock day(String date) {
        // Ten o'clock UTC sits well inside the day, so the backend sees the same weekday whatever
        // time zone it reads in.
        return Clock.fixed(Instant.parse(date + "T10:00:00Z"), ZoneOffset.UTC);
    }

    @Test
    public void luckyDrawOpensOnMondayAndRecordsTheEntry() {
        backend.setClock(day("2025-03-03")); // a Monday
        setUser("CS100002");
        LuckyDrawActivity draw = start(LuckyDrawActivity.class);
        idleUntil(() -> shown(draw, R.id.submit_btn));
        assertEquals("Lucky draw is open.", text(draw, R.id.lucky_title));
        draw.findViewById(R.id.submit_btn).performClick();
        assertEquals("You have successfully participated in the lucky draw", dialogMessage());
        // Confirming the success dialog closes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        assertTrue(draw.isFinishing());

        LuckyDrawActivity again = start(LuckyDrawActivity.class);
        // The backend recorded the first entry, so a fresh screen in the same week gets a refusal
        // and no submit button.
        assertEquals("You have already participated in this week's lucky draw", dialogMessage());
        assertTrue(!shown(again, R.id.submit_btn));
    }

    @Test
    public void luckyDrawStaysClosedOnAnotherDay() {
        backend.setClock(day("2025-03-11")); // a Tuesday: the server answers Status "3" with the day's name
        setUser("CS100003");
        LuckyDrawActivity draw = start(LuckyDrawActivity.class);
        // The wait lasts until the loading dialog has closed, so the title and button have already
        // been set from the reply.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Crypto Science Lucky Draw", text(draw, R.id.lucky_title));
        assertTrue(!shown(draw, R.id.submit_btn));
    }

    @Test
    public void helpCenterRefusesIncompleteTicketThenSendsOneShownInOutbox() {
        setUser("CS100001");
        HelpCenterActivity help = start(HelpCenterActivity.class);
        // Lets the screen's start-up work on the main looper run before the form is touched.
        shadowOf(Looper.getMainLooper()).idle();
        View box = help.findViewById(R.id.li1);
        EditText subject = help.findViewById(R.id.ed_sub), message = help.findViewById(R.id.ed_Message);
        View send = help.findViewById(R.id.continue_btn);
        send.performClick();
        // The first check is the recipient spinner: with nothing selected, the box behind it turns
        // red.
        assertEquals(R.drawable.edtx_red_shape, shadowOf(box.getBackground()).getCreatedFromResId());
        ((Spinner) help.findViewById(R.id.mail_spin)).setSelection(1);
        // Spinner selection callbacks are posted, so the looper must run before the background can
        // change back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.edtx_shape1, shadowOf(box.getBackground()).getCreatedFromResId());
        // After the recipient, the checks run in order: the subject is checked next, then the
        // message.
        send.performClick();
        assertEquals("Enter subject", subject.getError().toString());
        subject.setText("Recharge");
        send.performClick();
        assertEquals("Enter Message", message.getError().toString());
        message.setText("My recharge of 199 failed.");
        send.performClick();
        String reply = dialogMessage();
        // The reply is passed as the failure message, so a mismatch shows the actual text.
        assertTrue(reply, reply.matches("Ticket TKT\\d+ created successfully"));

        HelpCenterActivity again = start(HelpCenterActivity.class);
        again.findViewById(R.id.txtOutbox).performClick();
        RecyclerView list = rows(again, R.id.supportRev, null);
        // The new ticket is row 0 among three, so the outbox lists the newest first.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Recharge", cellText(list, 0, R.id.sub));
        assertEquals("Admin", cellText(list, 0, R.id.sendto));
    }

    @Test
    public void helpCenterInboxShowsRepliesAndDeleteReloadsIt() {
        setUser("CS100002");
        HelpCenterActivity help = start(HelpCenterActivity.class);
        help.findViewById(R.id.txtInbox).performClick();
        RecyclerView list = rows(help, R.id.supportRev, null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("TKT1003", cellText(list, 0, R.id.tkt));
        assertEquals("Reply - Open KYC Update from the menu and save your address.", cellText(list, 0, R.id.reply));
        assertEquals("Completed", cellText(list, 0, R.id.txtstatus));
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.img_delete).performClick();
        // Delete reloads the inbox with a new adapter, so the old one is passed in and the wait
        // lasts until the reload is done.
        list = rows(help, R.id.supportRev, list.getAdapter());
        assertEquals("Ticket deleted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void inboxRowRecycledForAPendingTicketShowsPending() {
        HelpCenterActivity help = start(HelpCenterActivity.class);
        HelpModel done = new HelpModel(), pending = new HelpModel();
        done.setStatus("1");
        pending.setStatus("0");
        // An inner-class adapter is built directly with one completed and one pending model, so
        // one holder can be bound twice.
        HelpCenterActivity.SupportAdapter adapter = help.new SupportAdapter(help, new ArrayList<>(Arrays.asList(done, pending)), 2);
        HelpCenterActivity.SupportAdapter.ViewHolder row = adapter.onCreateViewHolder(help.findViewById(R.id.supportRev), 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("Completed", row.txtstatus.getText().toString());
        // Binding the same holder to status "0" must overwrite the "Completed" text left by status
        // "1", as happens when a row is recycled.
        adapter.onBindViewHolder(row, 1);
        assertEquals("Pending", row.txtstatus.getText().toString());
    }
}
