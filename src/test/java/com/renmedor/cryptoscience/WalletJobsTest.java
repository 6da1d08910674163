/*
 * Drives each wallet screen (top-up, upgrade, package buy, fund request, fund transfer, withdrawal
 * and recharge transfer) by setting the logged-in user, starting the activity, filling its fields
 * and tapping Continue. Each test then checks both what the screen shows and what the backend's
 * API reports afterwards. Balances are read back through getDashboardData's TopupBalance, so a
 * test either asserts fixed starting amounts or takes a reading first and compares the difference.
 * Small helpers wait for replies, toasts, receipt dialogs and the next started activity. offline
 * and online switch the backend around a Continue tap to cover the network-error path.
 */
package com.renmedor.cryptoscience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renmedor.cryptoscience.activity.BuyPackageActivity;
import com.renmedor.cryptoscience.activity.FundRequestActivity;
import com.renmedor.cryptoscience.activity.FundRequestQr;
import com.renmedor.cryptoscience.activity.FundTransferActivity;
import com.renmedor.cryptoscience.activity.RechargeWalletTransfer;
import com.renmedor.cryptoscience.activity.SuccessScreen;
import com.renmedor.cryptoscience.activity.UpgradeWalletActivity;
import com.renmedor.cryptoscience.activity.WithdrawActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Wallet jobs as HomeActivity/HomeFragment start them (no extras), against the backend stand-in. */
public class WalletJobsTest extends BackendTest {

    /**
     * Takes the first dashboard row and returns TopupBalance as the text the backend sent, such as
     * "150". Callers compare it as text or parse it to a double.
     */
    private static String topup(String id) throws Exception { return row(api().getDashboardData(id)).get("TopupBalance").getAsString(); }

    private static void pick(Activity a, int position) {
        ((Spinner) a.findViewById(R.id.circleTypeSpin)).setSelection(position);
        // The condition holds at once and is used only to let the selection's effects settle.
        // Callers read ed_amount and continue_btn's visibility right after picking.
        idleUntil(() -> true);
    }

    /** A finger's tap: unlike performClick, it does nothing on a disabled button. */
    private static void tap(Activity a, int id) { if (a.findViewById(id).isEnabled()) click(a, id); }

    /** Sends id (whose topup balance is below amount) topup from CS100001, so that its balance is amount. */
    private static void fund(String id, double amount) throws Exception {
        // Sends the difference from CS100001's topup wallet (wallet type "1", with CS100001's
        // transaction password). A balance of 0 and an amount of 64 sends "64.0". The reply is not
        // read, so a refused transfer only shows up later as a wrong balance.
        api().userFundTransfer("CS100001", id, String.valueOf(amount - Double.parseDouble(topup(id))), "1111", "1").execute();
    }

    private static void networkError() {
        idleUntil(() -> "Network Error".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the recorded toast keeps a later wait or assertion on the latest toast from
        // matching this one.
        ShadowToast.reset();
    }

    /** Taps Continue with no network, which must say so, then again with the backend back. */
    private static void continueAfterNetworkError(Activity a) {
        offline();
        click(a, R.id.continue_btn);
        // The first tap must fail while offline and say Network Error. The second tap, on the same
        // activity after online, must go through, so the screen may neither stay blocked nor lose
        // its input after the failure.
        networkError();
        online();
        click(a, R.id.continue_btn);
    }

    /** Waits for the fund_transfer_success_dialogue receipt. */
    private static Dialog receipt() {
        // Waits for a dialog that has an amt view, not just any latest dialog, so another dialog
        // shown while the request runs is not taken for the receipt.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.amt) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog d, int id) { return ((TextView) d.findViewById(id)).getText().toString(); }

    /** Follows the finished screen to the SuccessScreen it started, with that Intent. */
    private static SuccessScreen success(Activity from) {
        // The screen finishes itself when it moves on, so the started Intent is only read once
        // isFinishing holds. That Intent must target SuccessScreen and is replayed to build it
        // with the same extras.
        idleUntil(from::isFinishing);
        Intent next = started(from);
        assertEquals(SuccessScreen.class.getName(), next.getComponent().getClassName());
        return start(SuccessScreen.class, next);
    }

    @Test
    public void topUpDebitsSenderActivatesOtherIdAndShowsSuccess() throws Exception {
        // Checked first so that the later status "1" can only come from this test's top-up
        // activating CS100004.
        assertEquals("ID CS100004 is not active, topup first", row(api().CheckPackage("CS100004")).get("pkType").getAsString());
        setUser("CS100002");
        TopupActivity t = start(TopupActivity.class);
        // Both the balance and the sponsor-name lookup must have arrived. The name lands in
        // txtError, the view that later carries refusals.
        idleUntil(() -> text(t, R.id.available_bal).equals("$ 150") && text(t, R.id.txtError).equals("Anita Sharma"));
        type(t, R.id.ed_sp_id, "CS100004");
        // The amount starts at 25, the minimum the screen accepts, so Continue needs no typed
        // amount.
        assertEquals("25", text(t, R.id.ed_amount));
        click(t, R.id.continue_btn);
        SuccessScreen s = success(t);
        assertEquals("Meera Nair", text(s, R.id.name));
        assertEquals("$ 25", text(s, R.id.txtAmount));
        assertEquals("Your ID : CS100004", text(s, R.id.txtid));
        // 150 before, minus the 25 sent, gives 125.
        assertEquals("125", topup("CS100002"));
        assertEquals("1", row(api().CheckPackage("CS100004")).get("status").getAsString());
    }

    @Test
    public void topUpDoubleTapSendsOneTopup() throws Exception {
        String before = topup("CS100001");
        setUser("CS100001");
        TopupActivity t = start(TopupActivity.class);
        idleUntil(() -> text(t, R.id.available_bal).equals("$ " + before));
        // The second tap goes through tap, which skips a disabled button, so it reaches the server
        // only if Continue stayed enabled. The balance check below allows exactly one debit of 25.
        tap(t, R.id.continue_btn);
        tap(t, R.id.continue_btn);
        idleUntil(t::isFinishing);
        // Compared as numbers because only the difference from the earlier reading is known.
        assertEquals(Double.parseDouble(before) - 25, Double.parseDouble(topup("CS100001")), 0.001);
    }

    @Test
    public void topUpRefusesSmallAmountShortBalanceAndUnknownId() {
        setUser("CS100003");
        TopupActivity t = start(TopupActivity.class);
        idleUntil(() -> text(t, R.id.available_bal).equals("$ 27") && text(t, R.id.txtError).equals("John Smith"));
        // 20 is under the 25 minimum, so the refusal is set as an error on the amount field.
        type(t, R.id.ed_amount, "20");
        click(t, R.id.continue_btn);
        assertEquals("Amount less than $ 25 not accepted !", error(t, R.id.ed_amount));
        type(t, R.id.ed_amount, "30");
        click(t, R.id.continue_btn);
        // 30 exceeds the $ 27 balance. This refusal shows in txtError, not on the field.
        assertEquals("Insufficient Topup Balance", text(t, R.id.txtError));
        type(t, R.id.ed_sp_id, "CS999999");
        type(t, R.id.ed_amount, "25");
        click(t, R.id.continue_btn);
        // An unknown ID is only found by a backend lookup, hence the wait. No next screen may
        // start.
        idleUntil(() -> text(t, R.id.txtError).equals("Invalid Sponsor ID"));
        assertNull(started(t));
    }

    @Test
    public void upgradeWalletToTheEligiblePackage() {
        setUser("CS100001");
        UpgradeWalletActivity u = start(UpgradeWalletActivity.class);
        // CheckPackage's reply, or the spinner's first pick after it, names the package
        idleUntil(() -> text(u, R.id.txterror).endsWith("PLATINUM") && !text(u, R.id.available_bal).isEmpty());
        // Position 1 gives 64, which is not the package CS100001 is eligible for, so Continue
        // stays hidden and txterror names PLATINUM. Position 2, at 160, is PLATINUM.
        pick(u, 1);
        assertEquals("64", text(u, R.id.ed_amount));
        assertTrue(!shown(u, R.id.continue_btn));
        assertEquals("You are eligible for Upgrade in PLATINUM", text(u, R.id.txterror));
        pick(u, 2);
        assertEquals("160", text(u, R.id.ed_amount));
        assertTrue(shown(u, R.id.continue_btn));
        type(u, R.id.ed_pass, "1111");
        click(u, R.id.continue_btn);
        SuccessScreen s = success(u);
        assertEquals("You have Successfully upgraded in PLATINUM", text(s, R.id.ac_msg));
        assertEquals("$ 160", text(s, R.id.txtAmount));
        assertEquals("Your ID : CS100001", text(s, R.id.txtid));
    }

    @Test
    public void upgradeRefusesNoEligibilityEmptyPasswordAndShortBalance() {
        setUser("CS100000");
        UpgradeWalletActivity root = start(UpgradeWalletActivity.class);
        // The ID is already in the last package, so even position 4 leaves Continue hidden.
        idleUntil(() -> text(root, R.id.txterror).equals("ID CS100000 is already in BLUE DIAMOND"));
        pick(root, 4);
        assertTrue(!shown(root, R.id.continue_btn));

        setUser("CS100003");
        UpgradeWalletActivity u = start(UpgradeWalletActivity.class);
        idleUntil(() -> text(u, R.id.txterror).endsWith("GOLD") && text(u, R.id.available_bal).equals("$ 27"));
        pick(u, 1);
        // The password is checked before the balance. With no password the error is on ed_pass.
        // With a password, the $ 27 balance against the package price is refused on ed_amount and
        // by a toast.
        click(u, R.id.continue_btn);
        assertEquals("Enter Transaction Password", error(u, R.id.ed_pass));
        type(u, R.id.ed_pass, "3333");
        click(u, R.id.continue_btn);
        assertEquals("wallet Amount Insufficient", error(u, R.id.ed_amount));
        assertEquals("Insufficient Amount available", ShadowToast.getTextOfLatestToast());
        // Clearing the amount after a package was picked gives the empty-amount error, so that
        // check does not rely on the spinner.
        type(u, R.id.ed_amount, "");
        click(u, R.id.continue_btn);
        assertEquals("Enter Amount", error(u, R.id.ed_amount));
    }

    @Test
    public void upgradeAnotherIdOnlyInItsPackageWithTheWholeBalance() throws Exception {
        // Funds CS100004 to exactly 64, the amount position 1 sets, so the upgrade spends the
        // whole balance.
        fund("CS100004", 64);
        setUser("CS100004");
        UpgradeWalletActivity u = start(UpgradeWalletActivity.class);
        idleUntil(() -> text(u, R.id.available_bal).equals("$ 64") && !text(u, R.id.txterror).isEmpty());
        pick(u, 2);
        type(u, R.id.txterror, ""); // so the wait below sees CS100002's answer
        type(u, R.id.ed_sp_id, "CS100002");
        // Focus moves into ed_sp_id and then away, as a user leaving the field would, to fire the
        // ID lookup that the wait below expects.
        u.findViewById(R.id.ed_sp_id).requestFocus();
        u.findViewById(R.id.ed_pass).requestFocus();
        idleUntil(() -> text(u, R.id.txterror).equals("You are eligible for Upgrade in GOLD"));
        // Position 2 is still selected and is not CS100002's eligible package, so Continue stays
        // hidden until position 1 is picked.
        assertTrue(!shown(u, R.id.continue_btn));
        pick(u, 1);
        // The password is CS100004's, the logged-in user who pays, not CS100002's.
        type(u, R.id.ed_pass, "4444");
        continueAfterNetworkError(u);
        assertEquals("You have Successfully upgraded in GOLD", text(success(u), R.id.ac_msg));
    }

    @Test
    public void buyPackageDebitsTopupAndShowsPackage() throws Exception {
        setUser("CS100000");
        BuyPackageActivity b = start(BuyPackageActivity.class);
        idleUntil(() -> text(b, R.id.available_bal).equals("$ 1000"));
        // Position 1 sets 100, the SILVER package. 1000 minus 100 leaves the 900 checked below.
        pick(b, 1);
        assertEquals("100", text(b, R.id.ed_amount));
        type(b, R.id.ed_pass, "9999");
        click(b, R.id.continue_btn);
        SuccessScreen s = success(b);
        assertEquals("SILVER  Package Buy has been successfully done !", text(s, R.id.ac_msg));
        assertEquals("$ 100", text(s, R.id.txtAmount));
        assertEquals("900", topup("CS100000"));
    }

    @Test
    public void buyPackageRefusesNoPackageEmptyPasswordAndShortBalance() {
        setUser("CS100003");
        BuyPackageActivity b = start(BuyPackageActivity.class);
        idleUntil(() -> text(b, R.id.available_bal).equals("$ 27"));
        // With nothing chosen, the missing package is reported on ed_amount.
        click(b, R.id.continue_btn);
        assertEquals("Please select package", error(b, R.id.ed_amount));
        pick(b, 1);
        click(b, R.id.continue_btn);
        assertEquals("Enter Transaction Password", error(b, R.id.ed_pass));
        type(b, R.id.ed_pass, "3333");
        click(b, R.id.continue_btn);
        assertEquals("wallet Amount Insufficient", error(b, R.id.ed_amount));
        // A lone "." is no number, so it counts as an empty amount.
        type(b, R.id.ed_amount, ".");
        click(b, R.id.continue_btn);
        assertEquals("Enter Amount", error(b, R.id.ed_amount));
    }

    @Test
    public void buyAndWithdrawTakeTheWholeBalanceAfterANetworkError() throws Exception {
        // CS100004 gets exactly 100, so the SILVER package leaves 0. The withdrawal below likewise
        // takes CS100002's whole $ 40.
        fund("CS100004", 100);
        setUser("CS100004");
        BuyPackageActivity b = start(BuyPackageActivity.class);
        idleUntil(() -> text(b, R.id.available_bal).equals("$ 100"));
        pick(b, 1);
        type(b, R.id.ed_pass, "4444");
        continueAfterNetworkError(b);
        success(b);
        assertEquals("0", topup("CS100004"));

        setUser("CS100002");
        WithdrawActivity w = start(WithdrawActivity.class);
        // Also waits for usdt, the withdrawal address, which is filled separately from the
        // balance.
        idleUntil(() -> text(w, R.id.available_bal).equals("$ 40") && !text(w, R.id.usdt).isEmpty());
        type(w, R.id.ed_amount, "40");
        type(w, R.id.ed_pass, "2222");
        continueAfterNetworkError(w);
        // The receipt writes the amount with no space, "$40", unlike the balance's "$ 40".
        assertEquals("$40", text(receipt(), R.id.amt));
    }

    @Test
    public void fundDepositIsRecordedPending() throws Exception {
        setUser("CS100002");
        FundRequestActivity f = start(FundRequestActivity.class);
        // The user ID is shown at once, with no backend reply to wait for.
        assertEquals("CS100002", text(f, R.id.txtUser));
        type(f, R.id.ed_amount, "50");
        click(f, R.id.continue_btn);
        // The screen finishes on Continue, and the Intent it started is used to open FundRequestQr
        // with the amount.
        assertTrue(f.isFinishing());
        FundRequestQr q = start(FundRequestQr.class, started(f));
        assertEquals("50", text(q, R.id.txtUsd));
        type(q, R.id.ed_trans, "TXN5001");
        type(q, R.id.ed_remark, "first deposit");
        click(q, R.id.continue_btn);
        Dialog d = receipt();
        assertEquals("Transaction Successful", text(d, R.id.title));
        assertEquals("$50", text(d, R.id.amt));
        assertEquals("Your User ID CS100002", text(d, R.id.uid));
        assertEquals("Wallet Deposit Has Been Successfully Done.", text(d, R.id.message));
        JsonObject r = row(api().getFundRequestReport("CS100002"));
        // The four report fields are joined into one string, so a single assertion shows all of
        // them when it fails.
        assertEquals("TXN5001 50 Pending first deposit", r.get("TranNo").getAsString() + " " + r.get("Amount").getAsString()
                + " " + r.get("Status").getAsString() + " " + r.get("Remark").getAsString());
    }

    @Test
    public void fundDepositRefusesEmptyAmountAndEmptyTransactionId() {
        setUser("CS100002");
        FundRequestActivity f = start(FundRequestActivity.class);
        click(f, R.id.continue_btn);
        assertEquals("Enter Amount", error(f, R.id.ed_amount));
        // An empty amount must stop the screen from moving on.
        assertNull(started(f));
        Intent i = new Intent().putExtra("user", "CS100002").putExtra("amt", "50");
        // Built by hand, so the empty-transaction-ID check is reached without first making a
        // request.
        FundRequestQr q = start(FundRequestQr.class, i.setClass(f, FundRequestQr.class));
        click(q, R.id.continue_btn);
        assertEquals("Enter Transaction Id", error(q, R.id.ed_trans));
    }

    @Test
    public void fundTransferMovesTopupToAnotherId() throws Exception {
        // Both balances are read first and compared by difference, so the test does not depend on
        // fixed amounts.
        String sender = topup("CS100001"), receiver = topup("CS100004");
        setUser("CS100001");
        FundTransferActivity t = start(FundTransferActivity.class);
        idleUntil(() -> text(t, R.id.topupBal).equals("$ " + sender));
        assertTrue(text(t, R.id.available_bal).startsWith("$ "));
        type(t, R.id.ed_user, "CS100004");
        click(t, R.id.rl2);
        // A click on rl2 checks radio1. With that choice 50 typed is shown as $  45.0, a tenth
        // less, while rl1 shows the full 50.
        assertTrue(((RadioButton) t.findViewById(R.id.radio1)).isChecked());
        type(t, R.id.ed_amount, "50");
        assertEquals("$  45.0 Transfer to user CS100004", text(t, R.id.info_txt));
        click(t, R.id.rl1);
        assertEquals("$  50 Transfer to user CS100004", text(t, R.id.info_txt));
        type(t, R.id.ed_pass, "1111");
        // Two taps must still move exactly 50, as the balance checks below show.
        tap(t, R.id.continue_btn);
        tap(t, R.id.continue_btn);
        Dialog d = receipt();
        assertEquals("Fund Transfer Successful", text(d, R.id.title));
        assertEquals("$50", text(d, R.id.amt));
        assertEquals("Your User ID CS100004", text(d, R.id.uid));
        assertEquals(Double.parseDouble(receiver) + 50, Double.parseDouble(topup("CS100004")), 0.001);
        assertEquals(Double.parseDouble(sender) - 50, Double.parseDouble(topup("CS100001")), 0.001);
        // Each side's report names the other ID.
        assertEquals("CS100004", row(api().getFundTransferReport("CS100001")).get("TransferredID").getAsString());
        assertEquals("CS100001", row(api().getFundReceivedReport("CS100004")).get("TransferredBy").getAsString());
    }

    @Test
    public void fundTransferRefusesOwnIdByTopupAndShortBalancePerWallet() {
        setUser("CS100001");
        FundTransferActivity t = start(FundTransferActivity.class);
        // ed_user still holds the screen's own user, whose name is in txtError, so a topup-wallet
        // transfer is refused as a transfer to the same ID.
        idleUntil(() -> !text(t, R.id.topupBal).isEmpty() && text(t, R.id.txtError).equals("Ravi Kumar"));
        type(t, R.id.ed_amount, "10");
        type(t, R.id.ed_pass, "1111");
        click(t, R.id.continue_btn);
        assertEquals("You can not Fund Transfer on same ID Using Topup", text(t, R.id.txtError));
        type(t, R.id.ed_user, "CS100002");
        // 100000 exceeds the topup balance. rl2 then switches wallets, and the same amount is
        // refused against the income wallet.
        type(t, R.id.ed_amount, "100000");
        click(t, R.id.continue_btn);
        assertEquals("Insufficient TopUp Wallet Balance", text(t, R.id.txtError));
        click(t, R.id.rl2);
        click(t, R.id.continue_btn);
        assertEquals("Insufficient Income Wallet Balance", text(t, R.id.txtError));
    }

    @Test
    public void fundTransferSaysNetworkErrorAndTakesAWalletRowBeforeTheBalance() {
        setUser("CS100001");
        FundTransferActivity t = start(FundTransferActivity.class);
        idleUntil(() -> !text(t, R.id.topupBal).isEmpty());
        type(t, R.id.ed_user, "CS100002");
        type(t, R.id.ed_amount, "1");
        type(t, R.id.ed_pass, "1111");
        click(t, R.id.continue_btn);
        offline(); // the id check is under way; the transfer after it fails
        networkError();
        // Started while still offline, so its balances never load. Choosing rl2 before any balance
        // arrives must still end in the income-wallet refusal.
        FundTransferActivity o = start(FundTransferActivity.class);
        click(o, R.id.rl2);
        type(o, R.id.ed_amount, "1");
        type(o, R.id.ed_pass, "1111");
        click(o, R.id.continue_btn);
        assertEquals("Insufficient Income Wallet Balance", text(o, R.id.txtError));
    }

    @Test
    public void withdrawToKycAddressIsRecordedPending() throws Exception {
        setUser("CS100001");
        WithdrawActivity w = start(WithdrawActivity.class);
        idleUntil(() -> !text(w, R.id.usdt).isEmpty() && !text(w, R.id.available_bal).isEmpty());
        // The address shown must be the KYC BTCAddress.
        assertEquals(row(api().getKycDetails("CS100001")).get("BTCAddress").getAsString(), text(w, R.id.usdt));
        type(w, R.id.ed_amount, "100");
        type(w, R.id.ed_pass, "1111");
        click(w, R.id.continue_btn);
        Dialog d = receipt();
        assertEquals("Transaction Successful", text(d, R.id.title));
        assertEquals("$100", text(d, R.id.amt));
        assertEquals("Your User ID CS100001", text(d, R.id.uid));
        assertEquals("Withdraw Transaction Has Been Successfully Done .", text(d, R.id.message));
        JsonObject r = row(api().getWithdrawalReport("CS100001"));
        // The report row must carry the amount, Pending and the same address the screen showed.
        assertEquals("100 Pending " + text(w, R.id.usdt), r.get("Amount").getAsString() + " " + r.get("Status").getAsString()
                + " " + r.get("USDTAddress").getAsString());
    }

    @Test
    public void withdrawRefusesEmptyFieldsNoAddressAndShortBalance() {
        setUser("CS100001");
        WithdrawActivity w = start(WithdrawActivity.class);
        idleUntil(() -> !text(w, R.id.usdt).isEmpty() && !text(w, R.id.available_bal).isEmpty());
        // The order of refusals is fixed: amount, then password, then the income balance.
        click(w, R.id.continue_btn);
        assertEquals("Enter Amount", error(w, R.id.ed_amount));
        type(w, R.id.ed_amount, "100000");
        click(w, R.id.continue_btn);
        assertEquals("Enter Transaction Password", error(w, R.id.ed_pass));
        type(w, R.id.ed_pass, "1111");
        click(w, R.id.continue_btn);
        assertEquals("Income wallet Amount Insufficient", error(w, R.id.ed_amount));

        setUser("CS100003");
        WithdrawActivity n = start(WithdrawActivity.class);
        // CS100003 has balance but no address, so the refusal lands on the usdt field.
        idleUntil(() -> text(n, R.id.available_bal).equals("$ 50"));
        type(n, R.id.ed_amount, "10");
        type(n, R.id.ed_pass, "3333");
        click(n, R.id.continue_btn);
        assertEquals("Not available usdt address", error(n, R.id.usdt));
    }

    @Test
    public void rechargeWalletTransferShowsQuarterLimitAndRefusesAbove() {
        setUser("CS100000");
        RechargeWalletTransfer r = start(RechargeWalletTransfer.class);
        idleUntil(() -> shown(r, R.id.info_txt));
        // The maximum is a quarter of the $ 800 balance: 200.
        assertEquals("$ 800", text(r, R.id.available_bal));
        assertEquals("Maximum Transfer $ 200", text(r, R.id.info_txt));
        // A good amount passes the check; Continue's body is empty and no API exists for the transfer.
        type(r, R.id.ed_amount, "150");
        click(r, R.id.continue_btn);
        assertNull(error(r, R.id.ed_amount));
        assertNull(started(r));
        type(r, R.id.ed_amount, "250");
        click(r, R.id.continue_btn);
        // 250 is above the 200 maximum. The message is matched verbatim, trailing space included.
        assertEquals("Amount less than Max transfer amount ", error(r, R.id.ed_amount));
    }
}
