// Stand-in for the CryptoScience app's backend server, which can't be had: its in-memory state,
// loaded from stubs/backend/seed.json.
package com.renmedor.backendstub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;
import java.util.stream.Collectors;

final class Store {
    static final class Member {
        String regno, name, country = "", ccode = "", mobile = "", password, tpass, sponsor = "", doj = "",
                activated = "", pack = "", usdt = "", state = "", city = "", address = "", email = "";
        double topup, income;
        boolean active() { return activated != null && !activated.isEmpty(); }
    }
    /** An admin credit to the top-up wallet; by "" means the admin. */
    static final class Deposit { String regno, by = "", date; double amount; }
    static final class FundRequest { String regno, tranno, remark = "", address = "", status, date; double amount; }
    /** wallet "1" top-up, "2" income; credited is what reached the receiver's top-up wallet. */
    static final class Transfer { String from, to, wallet, date; double amount, credited; }
    static final class Withdrawal { String regno, address, type = "USDT", status, date; double amount; }
    /** kind: globalpool, allpool, smartunilevel, teambuilding, performance, royalty, luckydraw, supermoney. */
    static final class Income {
        String regno, kind, from = "", date, status = "";
        int pool, level, totalDirect, totalId, team, getteam;
        double amount, distribution;
    }
    /** kind: Topup, Upgrade or Super Money Back; regno is the member the package is for. */
    static final class Purchase { String regno, by, kind, pack, date; double amount; }
    static final class Ticket { int id, queryType; String ticket, regno, subject, message, sendto, reply = "", date; }
    static final class Recharge { String regno, mobile, operator, status, date; double amount; }
    static final class Entry { String regno, date; }
    static final class Winner { String regno, date; double amount; }

    String depositAddress = "";
    List<Member> members = new ArrayList<>();
    List<Deposit> deposits = new ArrayList<>();
    List<FundRequest> fundRequests = new ArrayList<>();
    List<Transfer> transfers = new ArrayList<>();
    List<Withdrawal> withdrawals = new ArrayList<>();
    List<Income> incomes = new ArrayList<>();
    List<Purchase> purchases = new ArrayList<>();
    List<Ticket> tickets = new ArrayList<>();
    List<Recharge> recharges = new ArrayList<>();
    List<Entry> luckyEntries = new ArrayList<>();
    List<Winner> winners = new ArrayList<>();

    Member member(String id) {
        if (id == null) return null;
        String key = id.trim();
        for (Member m : members) if (m.regno.equalsIgnoreCase(key)) return m;
        return null;
    }

    String nextRegno() {
        int max = 100000;
        for (Member m : members) {
            String digits = m.regno.replaceAll("\\D", "");
            if (!digits.isEmpty()) max = Math.max(max, Integer.parseInt(digits));
        }
        return "CS" + (max + 1);
    }

    List<Member> directs(String regno) {
        return members.stream().filter(m -> m.sponsor.equalsIgnoreCase(regno)).collect(Collectors.toList());
    }

    /** The whole downline, level by level: element [0] is the member, [1] its level (Integer). */
    List<Object[]> downline(String regno) {
        List<Object[]> out = new ArrayList<>();
        List<Member> level = directs(regno);
        for (int n = 1; !level.isEmpty() && n <= 50; n++) {
            List<Member> next = new ArrayList<>();
            for (Member m : level) { out.add(new Object[] {m, n}); next.addAll(directs(m.regno)); }
            level = next;
        }
        return out;
    }

    double invested(String regno) { return sum(purchases, p -> p.regno.equalsIgnoreCase(regno), p -> p.amount); }

    double incomeSum(String regno, String kind) {
        return sum(incomes, i -> i.regno.equalsIgnoreCase(regno) && (kind == null || i.kind.equals(kind)), i -> i.amount);
    }

    static <T> double sum(List<T> list, Predicate<T> keep, ToDoubleFunction<T> value) {
        return list.stream().filter(keep).mapToDouble(value).sum();
    }

    /** The rows that keep passes, newest first: by date (yyyy-MM-ddTHH:mm:ss sorts as text), then the later added. */
    static <T> List<T> newest(List<T> list, Predicate<T> keep, Function<T, String> date) {
        List<T> out = list.stream().filter(keep).collect(Collectors.toList());
        Collections.reverse(out);
        out.sort(Comparator.comparing(date).reversed());
        return out;
    }
}
