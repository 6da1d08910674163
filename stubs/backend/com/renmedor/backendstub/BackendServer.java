// Stand-in for the CryptoScience app's backend server, which can't be had: serves the 39 endpoints
// of helper/APIInterface on localhost, on its own in-memory state started from a seed file.
package com.renmedor.backendstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.renmedor.backendstub.Store.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Clock;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

public final class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    /** Upgrade path and the prices UpgradeWalletActivity writes; SILVER is what a first top-up gives. */
    private static final List<String> LADDER = Arrays.asList("SILVER", "GOLD", "PLATINUM", "DIAMOND", "BLUE DIAMOND");
    private static final Map<String, Double> UPGRADE_PRICE = Map.of("GOLD", 64.0, "PLATINUM", 160.0, "DIAMOND", 384.0, "BLUE DIAMOND", 480.0);
    /** Super Money Back packages by the amounts BuyPackageActivity sends. */
    private static final Map<Double, String> SUPER_PACKS = Map.of(100.0, "SILVER", 200.0, "GOLD", 500.0, "PLATINUM",
            1000.0, "DIAMOND", 2000.0, "RUBY", 3000.0, "EMERALD", 5000.0, "SAPPHIRE", 10000.0, "TITANIUM");
    /** Operator codes MobileRecharge sends. */
    private static final Map<String, String> OPERATORS = Map.of("1", "Airtel", "167", "Jio", "5", "Vodafone", "2", "BSNL", "4", "Idea");
    private static final double DAILY_RECHARGE_LIMIT = 500, RUPEES_PER_USD = 90;

    private final HttpServer http;
    private final Store db;
    private final Map<String, Function<Map<String, String>, JsonElement>> routes = new HashMap<>();
    private volatile Clock clock = Clock.systemDefaultZone();

    private BackendServer(HttpServer http, Store db) {
        this.http = http;
        this.db = db;
        String r = "/Registration/";
        routes.put(r + "registration", this::registration);
        routes.put(r + "ValidatUserLogin", this::login);
        routes.put(r + "ForgetPassword", this::forgetPassword);
        routes.put(r + "ChangePassword", this::changePassword);
        routes.put(r + "CheckSponser", this::checkSponser);
        routes.put(r + "FundRequest", this::fundRequest);
        routes.put(r + "FundTransfer", this::fundTransfer);
        routes.put(r + "TopUp", this::topUp);
        routes.put(r + "Withdraw", this::withdraw);
        routes.put(r + "getMyReferalTeam", this::referalTeam);
        routes.put(r + "getDepositeReport", this::depositReport);
        routes.put(r + "getWithdrawalReport", this::withdrawalReport);
        routes.put(r + "getFundTransferReport", this::fundTransferReport);
        routes.put(r + "getFundRequestReport", this::fundRequestReport);
        routes.put(r + "getFundReceivedReport", this::fundReceivedReport);
        routes.put(r + "SupportInbox", q -> tickets(q, true));
        routes.put(r + "SupportOutbox", q -> tickets(q, false));
        routes.put(r + "DeleteOutbox", this::deleteTicket);
        routes.put(r + "createSupportTicket", this::createTicket);
        routes.put(r + "getTeamBuildingIncome", q -> levelIncome(q, "teambuilding"));
        routes.put(r + "getSmartUnilevelBonous", q -> levelIncome(q, "smartunilevel"));
        routes.put(r + "getGetRoyaltyBonus", q -> bonusRows(q.get("Userid"), "royalty", 0));
        routes.put(r + "getGlobalPoolBonus", q -> bonusRows(q.get("Userid"), "globalpool", (int) num(q.get("Pullno"))));
        routes.put(r + "getAllPoolBonus", this::allPool);
        routes.put(r + "getDailyPerformanceBonus", this::performance);
        routes.put(r + "getDashboardData", this::dashboard);
        routes.put(r + "MobileRechargeRpt", this::rechargeReport);
        routes.put(r + "mobilerech", this::mobileRecharge);
        routes.put(r + "getmobilerech_status", this::rechargeStatus);
        routes.put(r + "getSponorleveldetails", this::levelDetails);
        routes.put(r + "LuckyDrawBonous", this::luckyDraw);
        routes.put(r + "BuyPackage", this::buyPackage);
        routes.put(r + "UpgradeWallet", this::upgradeWallet);
        routes.put(r + "UpdateUSDTAddress", this::updateUsdt);
        routes.put(r + "getKycDetails", this::kycDetails);
        routes.put(r + "UpdateKycDetails", this::updateKyc);
        routes.put(r + "CheckPassword", this::checkPassword);
        routes.put(r + "CheckPackage", this::checkPackage);
        routes.put(r + "getWinnerData", this::winnerData);
    }

    /** Starts the stand-in on localhost (port 0 = a free port) with the state read from seedFile. */
    public static BackendServer start(int port, Path seedFile) throws IOException {
        Store db;
        try (Reader in = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            db = GSON.fromJson(in, Store.class);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer server = new BackendServer(http, db);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    /** The stand-in's clock: dates it writes, today's day for the lucky draw, the daily recharge limit. */
    public void setClock(Clock clock) { this.clock = clock; }

    public static void main(String[] args) throws IOException {
        Path seed = Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json"));
        BackendServer server = start(Integer.getInteger("backend.port", 8089), seed);
        System.out.println("Backend stand-in serving http://localhost:" + server.port() + "/ with seed " + seed
                + " (Ctrl+C stops it)");
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        JsonElement reply;
        // passwords come in a form body, everything else in the query string
        String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            Function<Map<String, String>, JsonElement> route = routes.get(ex.getRequestURI().getPath());
            if (route == null) {
                code = 404;
                reply = obj("Message", "No HTTP resource was found that matches " + ex.getRequestURI().getPath());
            } else {
                Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                if (!form.isEmpty()) q.putAll(query(form));
                synchronized (db) { reply = route.apply(q); }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            reply = obj("Message", String.valueOf(e));
        }
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    /** Query or form parameters, URL-decoded; a missing one reads as "". */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>() {
            @Override public String get(Object key) { return getOrDefault(key, ""); }
        };
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    // ---- reply shapes ----

    /** A JSON object of the given key/value pairs; values go out as strings (numbers via fmt). */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.addProperty((String) kv[i], v instanceof Double ? fmt((Double) v) : v == null ? "" : String.valueOf(v));
        }
        return o;
    }

    private static JsonObject msg(String status, String payload) { return obj("Status", status, "Payload", payload); }

    private static JsonObject rows(String status, JsonArray payload) {
        JsonObject o = obj("Status", status);
        o.add("Payload", payload);
        return o;
    }

    private static JsonArray one(JsonObject row) {
        JsonArray a = new JsonArray();
        a.add(row);
        return a;
    }

    /** A JSON string that wraps an array of one row, as MobileRecharge strips and parses it. */
    private static JsonPrimitive wrapped(Object... kv) { return new JsonPrimitive(GSON.toJson(one(obj(kv)))); }

    private static String fmt(double d) {
        if (Double.isNaN(d) || Double.isInfinite(d)) return "0";
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static double r2(double d) { return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).doubleValue(); }

    /** The number in s, or NaN. */
    private static double num(String s) {
        try { return Double.parseDouble(s.trim()); } catch (RuntimeException e) { return Double.NaN; }
    }

    private static boolean positive(double d) { return d > 0 && !Double.isInfinite(d); }

    private String now() { return LocalDateTime.now(clock).format(TS); }

    private LocalDate today() { return LocalDate.now(clock); }

    private String name(String regno) {
        Member m = db.member(regno);
        return m == null ? "" : m.name;
    }

    // ---- account ----

    private JsonElement registration(Map<String, String> q) {
        Member sponsor = db.member(q.get("sponserid"));
        String pass = q.get("password"), tpass = q.get("Tranpassword");
        if (sponsor == null || q.get("Name").trim().isEmpty() || q.get("MobileNo").trim().isEmpty() || pass.isEmpty()
                || !pass.equals(q.get("confmpassword")) || tpass.isEmpty() || !tpass.equals(q.get("confmTranpassword")))
            return rows("0", new JsonArray());
        Member m = new Member();
        m.regno = db.nextRegno();
        m.name = q.get("Name").trim();
        m.country = q.get("country");
        m.ccode = q.get("cccode");
        m.mobile = q.get("MobileNo").trim();
        m.password = pass;
        m.tpass = tpass;
        m.sponsor = sponsor.regno;
        m.doj = now();
        db.members.add(m);
        return rows("1", one(obj("appmstfname", m.name, "appmstregno", m.regno, "appmstlogin", m.password,
                "appmstpassword", m.tpass, "appmstdoj", m.doj)));
    }

    private JsonElement login(Map<String, String> q) {
        Member m = db.member(q.get("Userid"));
        return m != null && m.password.equals(q.get("pass")) ? msg("1", "Login Successful")
                : msg("0", "Invalid User ID or Password");
    }

    private JsonElement forgetPassword(Map<String, String> q) {
        Member m = db.member(q.get("Userid"));
        if (m == null) return msg("0", "Invalid User ID");
        String tail = m.mobile.length() > 4 ? m.mobile.substring(m.mobile.length() - 4) : m.mobile;
        return msg("1", "Your password has been sent to your registered mobile number ******" + tail);
    }

    private JsonElement changePassword(Map<String, String> q) {
        Member m = db.member(q.get("UserId"));
        if (m == null) return msg("0", "Invalid User ID");
        if (!m.password.equals(q.get("OldPassword"))) return msg("0", "Current Password Wrong !");
        if (q.get("Password").isEmpty()) return msg("0", "Enter New Password");
        m.password = q.get("Password");
        return msg("1", "Password changed successfully");
    }

    private JsonElement checkSponser(Map<String, String> q) {
        Member m = db.member(q.get("SponserID"));
        return m == null ? msg("0", "Invalid Sponsor ID") : msg("1", m.name);
    }

    private JsonElement checkPassword(Map<String, String> q) {
        Member m = db.member(q.get("UserId"));
        return m != null && m.password.equals(q.get("Password")) ? msg("1", "Current password matched")
                : msg("0", "Current Password Wrong !");
    }

    private JsonElement kycDetails(Map<String, String> q) {
        Member m = db.member(q.get("Userid"));
        if (m == null) return rows("0", new JsonArray());
        return rows("1", one(obj("BTCAddress", m.usdt, "Name", m.name, "State", m.state, "city", m.city,
                "address", m.address, "email", m.email, "Mobile", m.mobile)));
    }

    private JsonElement updateKyc(Map<String, String> q) {
        Member m = db.member(q.get("Userid"));
        if (m == null) return msg("0", "Invalid User ID");
        m.name = q.get("Name").trim();
        m.state = q.get("State");
        m.city = q.get("city");
        m.address = q.get("address");
        m.email = q.get("email");
        m.mobile = q.get("Mobile").trim();
        return msg("1", "Profile updated successfully");
    }

    private JsonElement updateUsdt(Map<String, String> q) {
        Member m = db.member(q.get("UserId"));
        if (m == null) return msg("0", "Invalid User ID");
        if (q.get("USDT").trim().isEmpty()) return msg("0", "Enter USDT Address");
        m.usdt = q.get("USDT").trim();
        return msg("1", "USDT address updated successfully");
    }

    // ---- money ----

    private JsonElement fundRequest(Map<String, String> q) {
        Member m = db.member(q.get("UserId"));
        double amount = num(q.get("Amount"));
        if (m == null) return msg("0", "Invalid User ID");
        if (!positive(amount)) return msg("0", "Enter a valid amount");
        if (q.get("Transno").trim().isEmpty()) return msg("0", "Enter Transaction Id");
        FundRequest f = new FundRequest();
        f.regno = m.regno;
        f.amount = r2(amount);
        f.tranno = q.get("Transno").trim();
        f.remark = q.get("remark");
        f.address = db.depositAddress;
        f.status = "Pending";
        f.date = now();
        db.fundRequests.add(f);
        return msg("1", "Fund request of $ " + fmt(f.amount) + " submitted, status Pending");
    }

    private JsonElement fundTransfer(Map<String, String> q) {
        Member from = db.member(q.get("Userid")), to = db.member(q.get("Depositids"));
        double amount = num(q.get("Amount"));
        String wallet = q.get("wallettype");
        if (from == null || to == null) return msg("0", "Invalid User ID");
        if (!positive(amount)) return msg("0", "Enter a valid amount");
        if (!from.tpass.equals(q.get("TransPassword"))) return msg("0", "Invalid Transaction Password");
        amount = r2(amount);
        double credited;
        if (wallet.equals("1")) {
            if (from == to) return msg("0", "You can not Fund Transfer on same ID Using Topup");
            if (from.topup < amount) return msg("0", "Insufficient TopUp Wallet Balance");
            from.topup = r2(from.topup - amount);
            credited = amount;
        } else if (wallet.equals("2")) {
            if (from.income < amount) return msg("0", "Insufficient Income Wallet Balance");
            from.income = r2(from.income - amount);
            credited = r2(amount - amount / 10);
        } else {
            return msg("0", "Invalid wallet type");
        }
        to.topup = r2(to.topup + credited);
        Transfer t = new Transfer();
        t.from = from.regno;
        t.to = to.regno;
        t.wallet = wallet;
        t.amount = amount;
        t.credited = credited;
        t.date = now();
        db.transfers.add(t);
        return msg("1", "$ " + fmt(credited) + " transferred to " + to.regno);
    }

    private JsonElement topUp(Map<String, String> q) {
        Member from = db.member(q.get("UserID")), to = db.member(q.get("ToRegno"));
        double amount = num(q.get("Usd"));
        if (from == null || to == null) return msg("0", "Invalid User ID");
        if (!(amount >= 25) || Double.isInfinite(amount)) return msg("0", "Amount less than $ 25 not accepted !");
        amount = r2(amount);
        if (from.topup < amount) return msg("0", "Insufficient Topup Balance");
        from.topup = r2(from.topup - amount);
        if (!to.active()) to.activated = now();
        if (to.pack.isEmpty()) to.pack = LADDER.get(0);
        purchase(to, from, "Topup", to.pack, amount);
        return msg("1", "ID " + to.regno + " topped up with $ " + fmt(amount));
    }

    private void purchase(Member to, Member by, String kind, String pack, double amount) {
        Purchase p = new Purchase();
        p.regno = to.regno;
        p.by = by.regno;
        p.kind = kind;
        p.pack = pack;
        p.amount = amount;
        p.date = now();
        db.purchases.add(p);
    }

    private JsonElement withdraw(Map<String, String> q) {
        Member m = db.member(q.get("Userid"));
        double amount = num(q.get("withAmount"));
        if (m == null) return msg("0", "Invalid User ID");
        if (!positive(amount)) return msg("0", "Enter a valid amount");
        if (!m.tpass.equals(q.get("TransPassword"))) return msg("0", "Invalid Transaction Password");
        if (q.get("USDTaddress").trim().isEmpty()) return msg("0", "Not available usdt address");
        amount = r2(amount);
        if (m.income < amount) return msg("0", "Income wallet Amount Insufficient");
        m.income = r2(m.income - amount);
        Withdrawal w = new Withdrawal();
        w.regno = m.regno;
        w.amount = amount;
        w.address = q.get("USDTaddress").trim();
        w.status = "Pending";
        w.date = now();
        db.withdrawals.add(w);
        return msg("1", "Withdrawal of $ " + fmt(amount) + " submitted, status Pending");
    }

    private JsonElement checkPackage(Map<String, String> q) {
        Member m = db.member(q.get("UserId"));
        if (m == null) return rows("0", new JsonArray());
        String refused = upgradeRefusal(m);
        if (refused != null) return rows("1", one(obj("status", "0", "pkType", refused)));
        return rows("1", one(obj("status", "1", "pkType", nextPackage(m))));
    }

    private static String nextPackage(Member m) {
        int next = Math.max(1, LADDER.indexOf(m.pack) + 1);
        return next < LADDER.size() ? LADDER.get(next) : null;
    }

    /** Why m can't be upgraded, or null when it can. */
    private static String upgradeRefusal(Member m) {
        if (!m.active()) return "ID " + m.regno + " is not active, topup first";
        if (nextPackage(m) == null) return "ID " + m.regno + " is already in " + m.pack;
        return null;
    }

    private JsonElement upgradeWallet(Map<String, String> q) {
        Member from = db.member(q.get("transferfrom")), to = db.member(q.get("UserId"));
        String pack = q.get("Pack");
        if (from == null || to == null) return msg("0", "Invalid User ID");
        if (!from.tpass.equals(q.get("Transno"))) return msg("0", "Invalid Transaction Password");
        String refused = upgradeRefusal(to);
        if (refused != null) return msg("0", refused);
        String next = nextPackage(to);
        if (!next.equals(pack)) return msg("0", "You are eligible for Upgrade in " + next);
        double price = UPGRADE_PRICE.get(next);
        if (num(q.get("PackAmt")) != price) return msg("0", pack + " package amount is $ " + fmt(price));
        if (from.topup < price) return msg("0", "Insufficient Topup Wallet Balance");
        from.topup = r2(from.topup - price);
        to.pack = next;
        purchase(to, from, "Upgrade", next, price);
        return msg("1", "You have Successfully upgraded in " + next);
    }

    private JsonElement buyPackage(Map<String, String> q) {
        Member m = db.member(q.get("UserId"));
        String toId = q.get("transferTo").trim();
        Member to = toId.isEmpty() ? m : db.member(toId);
        double amount = num(q.get("Pack"));
        if (m == null || to == null) return msg("0", "Invalid User ID");
        if (!m.tpass.equals(q.get("Transno"))) return msg("0", "Invalid Transaction Password");
        String pack = SUPER_PACKS.get(amount);
        if (pack == null) return msg("0", "Please select package");
        if (m.topup < amount) return msg("0", "Insufficient Topup Wallet Balance");
        m.topup = r2(m.topup - amount);
        purchase(to, m, "Super Money Back", pack, amount);
        return msg("1", pack + "  Package Buy has been successfully done !");
    }

    // ---- dashboard ----

    private JsonElement dashboard(Map<String, String> q) {
        Member m = db.member(q.get("Userid"));
        if (m == null) return rows("0", new JsonArray());
        String id = m.regno;
        List<Object[]> team = db.downline(id);
        List<Member> directs = db.directs(id);
        List<Withdrawal> wd = Store.newest(db.withdrawals, w -> w.regno.equals(id), w -> w.date);
        List<Deposit> dep = Store.newest(db.deposits, d -> d.regno.equals(id), d -> d.date);
        return rows("1", one(obj(
                "TotalEarnings", db.incomeSum(id, null),
                "Totalbalance", m.income,
                "TopupBalance", m.topup,
                "TransferFund", Store.sum(db.transfers, t -> t.from.equals(id), t -> t.amount),
                "TotalWithdraw", Store.sum(wd, w -> true, w -> w.amount),
                "pendingWithdrawal", Store.sum(wd, w -> w.status.equals("Pending"), w -> w.amount),
                "lastwithdrawal", wd.isEmpty() ? 0.0 : wd.get(0).amount,
                "GlobalPoolBonus", db.incomeSum(id, "globalpool"),
                "SmartUnilevelBonus", db.incomeSum(id, "smartunilevel"),
                "TeamBuildingBonus", db.incomeSum(id, "teambuilding"),
                "PerformenceBonu", db.incomeSum(id, "performance"),
                "RoyaltyBonous", db.incomeSum(id, "royalty"),
                "luckydrawnbonous", db.incomeSum(id, "luckydraw"),
                "Supermoneybonous", db.incomeSum(id, "supermoney"),
                "totaldeposite", Store.sum(dep, d -> true, d -> d.amount),
                "lastdeposite", dep.isEmpty() ? 0.0 : dep.get(0).amount,
                "activedeposite", db.invested(id),
                "totalteamid", team.size(),
                "totalactiveteam", team.stream().filter(t -> ((Member) t[0]).active()).count(),
                "totalReferalId", directs.size(),
                "totalrefActiveId", directs.stream().filter(Member::active).count(),
                "joindate", m.doj,
                "paiddate", m.activated)));
    }

    // ---- reports: top-level arrays of rows, read through org.json ----

    private static String status(Member m) { return m.active() ? "Active" : "Inactive"; }

    private JsonElement referalTeam(Map<String, String> q) {
        JsonArray a = new JsonArray();
        for (Member m : db.directs(q.get("Userid").trim()))
            a.add(obj("Userid", m.regno, "Name", m.name, "Package", db.invested(m.regno), "CreateDate", m.doj, "Status", status(m)));
        return a;
    }

    private JsonElement levelDetails(Map<String, String> q) {
        JsonArray a = new JsonArray();
        for (Object[] t : db.downline(q.get("Userid").trim())) {
            Member m = (Member) t[0];
            a.add(obj("RegNo", m.regno, "Sponsorid", m.sponsor, "levelno", t[1], "Package", db.invested(m.regno),
                    "ActiveDate", m.activated, "Status", status(m)));
        }
        return a;
    }

    private JsonElement depositReport(Map<String, String> q) {
        JsonArray a = new JsonArray();
        for (Deposit d : Store.newest(db.deposits, d -> d.regno.equalsIgnoreCase(q.get("UserId").trim()), d -> d.date))
            a.add(obj("Userid", d.regno, "Updateby", d.by, "Amount", d.amount, "Date", d.date));
        return a;
    }

    private JsonElement withdrawalReport(Map<String, String> q) {
        JsonArray a = new JsonArray();
        for (Withdrawal w : Store.newest(db.withdrawals, w -> w.regno.equalsIgnoreCase(q.get("UserId").trim()), w -> w.date))
            a.add(obj("WithdrawType", w.type, "USDTAddress", w.address, "Amount", w.amount, "Date", w.date,
                    "Status", w.status, "WalletType", "Income Wallet"));
        return a;
    }

    private static String walletName(String wallet) { return wallet.equals("1") ? "Topup Wallet" : "Income Wallet"; }

    private JsonElement fundTransferReport(Map<String, String> q) {
        JsonArray a = new JsonArray();
        for (Transfer t : Store.newest(db.transfers, t -> t.from.equalsIgnoreCase(q.get("UserId").trim()), t -> t.date))
            a.add(obj("TransferredID", t.to, "WalletType", walletName(t.wallet), "Amount", t.amount, "Date", t.date));
        return a;
    }

    private JsonElement fundReceivedReport(Map<String, String> q) {
        JsonArray a = new JsonArray();
        for (Transfer t : Store.newest(db.transfers, t -> t.to.equalsIgnoreCase(q.get("UserId").trim()), t -> t.date))
            a.add(obj("TransferredBy", t.from, "WalletType", walletName(t.wallet), "Amount", t.credited, "Date", t.date));
        return a;
    }

    private JsonElement fundRequestReport(Map<String, String> q) {
        JsonArray a = new JsonArray();
        for (FundRequest f : Store.newest(db.fundRequests, f -> f.regno.equalsIgnoreCase(q.get("UserId").trim()), f -> f.date))
            a.add(obj("TranNo", f.tranno, "Address", f.address, "Amount", f.amount, "Date", f.date, "Status", f.status,
                    "Remark", f.remark));
        return a;
    }

    private List<Income> incomes(String regno, String kind, int pool) {
        return Store.newest(db.incomes, i -> i.regno.equalsIgnoreCase(regno.trim()) && i.kind.equals(kind)
                && (pool == 0 || i.pool == pool), i -> i.date);
    }

    private JsonElement levelIncome(Map<String, String> q, String kind) {
        JsonArray a = new JsonArray();
        for (Income i : incomes(q.get("Userid"), kind, 0))
            a.add(obj("Userid", i.from, "Name", name(i.from), "Income", i.amount, "LevelNo", i.level, "CreateDate", i.date));
        return a;
    }

    private JsonElement bonusRows(String regno, String kind, int pool) {
        JsonArray a = new JsonArray();
        if (pool < 0 || kind.equals("globalpool") && pool == 0) return a;
        for (Income i : incomes(regno, kind, pool)) a.add(obj("Userid", i.regno, "Bonous", i.amount, "CreateDate", i.date));
        return a;
    }

    private JsonElement allPool(Map<String, String> q) {
        JsonArray a = new JsonArray();
        int pool = (int) num(q.get("flag"));
        if (pool <= 0) return a;
        for (Income i : incomes(q.get("UserId"), "allpool", pool))
            a.add(obj("Userid", i.regno, "income", i.amount, "level", i.level, "team", i.team, "getteam", i.getteam,
                    "distribution", i.distribution, "status", i.status));
        return a;
    }

    private JsonElement performance(Map<String, String> q) {
        JsonArray a = new JsonArray();
        for (Income i : incomes(q.get("Userid"), "performance", 0))
            a.add(obj("Userid", i.regno, "TotalDirect", i.totalDirect, "TotalID", i.totalId, "Bonous", i.amount,
                    "CreateDate", i.date));
        return a;
    }

    // ---- support ----

    private JsonElement tickets(Map<String, String> q, boolean inbox) {
        JsonArray a = new JsonArray();
        String id = q.get("UserId").trim();
        for (Ticket t : Store.newest(db.tickets, t -> t.regno.equalsIgnoreCase(id) && (!inbox || !t.reply.isEmpty()), t -> t.date)) {
            JsonObject row = obj("Ids", t.id, "Userid", t.regno, "Sendto", t.sendto, "message", t.message,
                    "Subject", t.subject, "ticket", t.ticket, "CreateDate", t.date);
            if (inbox) { row.addProperty("status", "1"); row.addProperty("reply", t.reply); }
            a.add(row);
        }
        return a;
    }

    private JsonElement createTicket(Map<String, String> q) {
        Member m = db.member(q.get("UserId"));
        if (m == null) return msg("0", "Invalid User ID");
        if (q.get("Subject").trim().isEmpty()) return msg("0", "Enter subject");
        if (q.get("message").trim().isEmpty()) return msg("0", "Enter Message");
        Ticket t = new Ticket();
        t.id = db.tickets.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        t.ticket = "TKT" + (1000 + t.id);
        t.regno = m.regno;
        t.subject = q.get("Subject").trim();
        t.message = q.get("message");
        t.sendto = q.get("sendto");
        t.queryType = (int) num(q.get("QueryType"));
        t.date = now();
        db.tickets.add(t);
        return msg("1", "Ticket " + t.ticket + " created successfully");
    }

    private JsonElement deleteTicket(Map<String, String> q) {
        return db.tickets.removeIf(t -> String.valueOf(t.id).equals(q.get("Id").trim()))
                ? msg("1", "Ticket deleted successfully") : msg("0", "Ticket not found");
    }

    // ---- mobile recharge: amounts in rupees, paid from the income wallet at 90 rupees a dollar ----

    private double rechargedToday(String regno) {
        String day = today().toString();
        return Store.sum(db.recharges, r -> r.regno.equals(regno) && r.status.equals("success") && r.date.startsWith(day), r -> r.amount);
    }

    private JsonElement rechargeStatus(Map<String, String> q) {
        Member m = db.member(q.get("Userid"));
        if (m == null) return wrapped("status", "Invalid User ID", "balAmount", 0.0);
        double used = rechargedToday(m.regno);
        return wrapped("status", used < DAILY_RECHARGE_LIMIT ? "ok" : "Dailylimit", "balAmount", used);
    }

    private JsonElement mobileRecharge(Map<String, String> q) {
        Member m = db.member(q.get("Userid"));
        double amount = num(q.get("amount"));
        String mobile = q.get("mobileno").trim(), operator = OPERATORS.getOrDefault(q.get("operrator"), q.get("operrator"));
        if (m == null || !positive(amount) || !mobile.matches("\\d{10}"))
            return wrapped("status", "failed", "mobileno", mobile, "amount", q.get("amount"));
        amount = r2(amount);
        if (rechargedToday(m.regno) + amount > DAILY_RECHARGE_LIMIT)
            return wrapped("status", "Dailylimit", "mobileno", mobile, "amount", amount);
        if (amount > m.income * RUPEES_PER_USD) return wrapped("status", "Fundissue", "mobileno", mobile, "amount", amount);
        m.income = Math.max(0, r2(m.income - amount / RUPEES_PER_USD));
        Recharge r = new Recharge();
        r.regno = m.regno;
        r.mobile = mobile;
        r.operator = operator;
        r.amount = amount;
        r.status = "success";
        r.date = now();
        db.recharges.add(r);
        return wrapped("status", "success", "mobileno", mobile, "amount", amount, "operator", operator);
    }

    private JsonElement rechargeReport(Map<String, String> q) {
        Member m = db.member(q.get("UserId"));
        JsonArray a = new JsonArray();
        if (m == null) return rows("0", a);
        for (Recharge r : Store.newest(db.recharges, r -> r.regno.equals(m.regno), r -> r.date))
            a.add(obj("Mobileno", r.mobile, "rechargeamt", r.amount, "operator", r.operator, "CreatedDate", r.date, "status", r.status));
        return rows("1", a);
    }

    // ---- lucky draw: open on Mondays, one entry a week ----

    private JsonElement luckyDraw(Map<String, String> q) {
        Member m = db.member(q.get("Userid"));
        if (m == null) return msg("0", "Invalid User ID");
        LocalDate today = today(), monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        boolean entered = db.luckyEntries.stream().anyMatch(e -> e.regno.equals(m.regno)
                && !LocalDate.parse(e.date.substring(0, 10)).isBefore(monday)
                && LocalDate.parse(e.date.substring(0, 10)).isBefore(monday.plusDays(7)));
        String flag = q.get("flag").trim();
        if (!flag.equals("1") && !flag.equals("2")) return msg("0", "Invalid request");
        if (entered) return msg("2", "You have already participated in this week's lucky draw");
        if (flag.equals("1")) return msg("3", today.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
        if (today.getDayOfWeek() != DayOfWeek.MONDAY) return msg("0", "Lucky draw is open on Monday only");
        Entry e = new Entry();
        e.regno = m.regno;
        e.date = now();
        db.luckyEntries.add(e);
        return msg("1", "You have successfully participated in the lucky draw");
    }

    private JsonElement winnerData(Map<String, String> q) {
        JsonArray a = new JsonArray();
        for (Winner w : Store.newest(db.winners, w -> db.member(w.regno) != null, w -> w.date)) {
            Member m = db.member(w.regno);
            a.add(obj("name", m.name, "regno", m.regno, "country", m.country, "winneramount", w.amount));
        }
        return rows(a.size() > 0 ? "1" : "0", a);
    }
}
