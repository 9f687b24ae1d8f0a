/*
 * Stand-in for the app's backend server, wallet area: transactions, payments, missing-cashback
 * tickets, referrals, summaries, redemptions (recharge, bank transfer, gift vouchers), invite texts
 * and contests.
 */
package stubs.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubs.backend.AccountApi.fail;
import static stubs.backend.BackendServer.Customer;
import static stubs.backend.BackendServer.JSON;
import static stubs.backend.BackendServer.Req;
import static stubs.backend.BackendServer.balances;
import static stubs.backend.BackendServer.img;
import static stubs.backend.BackendServer.msg;
import static stubs.backend.BrowseApi.find;

class WalletApi {

    static void register(BackendServer s) {
        s.route("invite", r -> {
            ObjectNode o = msg("success").put("error", "");
            for (String key : new String[]{"YouGet", "yourFriendGets"}) {
                ArrayNode list = o.putArray(key);
                for (JsonNode n : s.data.path("invite").path(s.country(r)).path(key)) {
                    list.addObject().put("Note", n.asText());
                }
            }
            return o;
        });

        s.route("contests", r -> {
            ObjectNode o = msg("success").put("errorMsg", "");
            ArrayNode list = o.putArray("contest");
            for (JsonNode c : s.data.path("contests")) {
                if (c.path("country").asText().equals(s.country(r))) {
                    list.addObject().put("id", c.path("id").asText()).put("title", c.path("title").asText())
                            .put("shortDesc", c.path("shortDesc").asText()).put("image", img(r, "contest-" + c.path("id").asText()));
                }
            }
            return list.size() > 0 ? o : fail("No contests running right now");
        });

        s.route("contest", r -> {
            JsonNode c = find(s.data.path("contests"), "id", r.get("id"));
            if (c == null) {
                // Only the keys of the app's Contest model: the detail screen parses strictly.
                return msg("fail").put("errorMsg", "This contest has ended");
            }
            ObjectNode o = msg("success").put("errorMsg", "");
            ObjectNode d = o.putObject("contest");
            for (String k : new String[]{"id", "contestType", "contestUrl", "title", "shortDesc", "contestTOC"}) {
                d.put(k, c.path(k).asText());
            }
            d.put("image", img(r, "contest-" + c.path("id").asText()));
            return o;
        });

        s.route("transactions", r -> {
            Customer c = s.customer(r, "customerId");
            ObjectNode o = list(c == null ? null : c.transactions, "Transaction", "error",
                    c == null ? "Please login first" : "No transactions yet");
            balances(o, c);
            return o;
        });

        s.route("payments", r -> {
            Customer c = s.customer(r, "customer");
            return list(c == null ? null : c.payments, "paymentHistory", "errorMsg", "No payment requests yet");
        });

        s.route("missing", r -> {
            Customer c = s.customer(r, "customer");
            return list(c == null ? null : c.tickets, "ticketData", "errorMsg", "No missing cashback tickets");
        });

        s.route("referrals", r -> {
            Customer c = s.customer(r, "customer");
            if (c == null) {
                return fail("Please login first");
            }
            int earned = 0;
            for (Map<String, Object> ref : c.referrals) {
                earned += num(ref.get("earned"));
            }
            ObjectNode o = msg("success");
            o.put("referralNetworkError", c.referrals.isEmpty() ? "You have not invited any friends yet" : "");
            o.put("refferalNetworkCode", !c.referrals.isEmpty());
            o.put("refferalNetworkCount", c.referrals.size());
            totals(o.putObject("referralAmonut"), earned, "No referral earnings yet");
            totals(o.putObject("bonusAmonut"), bonus(c), "No bonus earned yet");
            ArrayNode list = o.putArray("referralNetwork");
            for (Map<String, Object> ref : c.referrals) {
                list.addObject().put("dateOfInvitation", str(ref.get("dateOfInvitation")))
                        .put("friendEmail", str(ref.get("friendEmail"))).put("status", str(ref.get("status")));
            }
            return o;
        });

        s.route("ticket/stores", r -> {
            Customer c = s.customer(r, "customer");
            Set<String> names = new LinkedHashSet<>();
            if (c != null) {
                for (Map<String, Object> click : c.clicks) {
                    if ("Not Tracked".equals(click.get("cashbackStatus"))) {
                        names.add(str(click.get("storeName")));
                    }
                }
            }
            ObjectNode o = msg(names.isEmpty() ? "fail" : "success");
            ArrayNode list = o.putArray("ticketStore");
            for (String n : names) {
                list.addObject().put("name", n);
            }
            return o;
        });

        s.route("ticket/orders", r -> {
            Customer c = s.customer(r, "customer");
            ObjectNode o = msg("success").put("error", "");
            ArrayNode list = o.putArray("missingOrders");
            if (c != null) {
                for (Map<String, Object> click : c.clicks) {
                    if ("Not Tracked".equals(click.get("cashbackStatus")) && r.get("store").equals(click.get("storeName"))) {
                        ObjectNode n = list.addObject();
                        for (String k : new String[]{"date", "cashback", "cashbackStatus", "clickId", "storeName"}) {
                            n.put(k, str(click.get(k)));
                        }
                    }
                }
            }
            return list.size() > 0 ? o : fail("No untracked visits found for this store");
        });

        s.route("ticket/submit", r -> {
            Customer c = s.customer(r, "customer");
            Map<String, Object> click = null;
            for (Map<String, Object> k : c == null ? java.util.Collections.<Map<String, Object>>emptyList() : c.clicks) {
                if (k.get("clickId").equals(r.get("order"))) {
                    click = k;
                }
            }
            if (click == null || !"Not Tracked".equals(click.get("cashbackStatus"))) {
                return fail("A ticket cannot be raised for this visit");
            }
            if (r.get("transId").isEmpty() || num(r.get("transAmt")) <= 0) {
                return fail("Please enter the order id and amount");
            }
            click.put("cashbackStatus", "Ticket Raised");
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("ticketNo", "T" + s.newId());
            t.put("store", click.get("storeName"));
            t.put("amount", r.get("transAmt"));
            t.put("cashback", str(click.get("cashback")));
            t.put("qryDate", BackendServer.today());
            t.put("updateDate", BackendServer.today());
            t.put("curStatus", "Open");
            t.put("latestStatus", "Ticket raised: " + r.get("transDetails"));
            t.put("transId", r.get("transId"));
            t.put("name", r.get("name"));
            c.tickets.add(0, t);
            return msg("Success").put("response", "Your ticket " + t.get("ticketNo") + " has been raised");
        });

        s.route("summary/cashback", r -> {
            Customer c = s.customer(r, "customer");
            ObjectNode o = msg(c == null ? "fail" : "success");
            ObjectNode d = o.putObject("cashbackSummary");
            ArrayNode levels = d.putArray("summary");
            int[] all = new int[3];
            for (String status : new String[]{"Confirmed", "Pending"}) {
                int[] v = new int[3];
                for (Map<String, Object> t : c == null ? java.util.Collections.<Map<String, Object>>emptyList() : c.transactions) {
                    if (status.equals(t.get("status"))) {
                        v[isBonus(t) ? 2 : 0] += num(t.get("amount"));
                    }
                }
                if (status.equals("Confirmed") && c != null) {
                    for (Map<String, Object> ref : c.referrals) {
                        v[1] += num(ref.get("earned"));
                    }
                }
                levels.addObject().put("level", status).put("cashback", String.valueOf(v[0]))
                        .put("referralAmount", String.valueOf(v[1])).put("bonusCash", String.valueOf(v[2]));
                for (int i = 0; i < 3; i++) {
                    all[i] += v[i];
                }
            }
            d.put("cashback", String.valueOf(all[0])).put("referralAmount", String.valueOf(all[1]))
                    .put("bonusCash", String.valueOf(all[2])).put("total", String.valueOf(all[0] + all[1] + all[2]));
            return o;
        });

        s.route("summary/rewards", r -> {
            Customer c = s.customer(r, "customer");
            int requested = 0, paid = 0;
            for (Map<String, Object> p : c == null ? java.util.Collections.<Map<String, Object>>emptyList() : c.payments) {
                if ("rewards".equals(p.get("source"))) {
                    if ("Paid".equals(p.get("status"))) {
                        paid += num(p.get("reqAmount"));
                    } else {
                        requested += num(p.get("reqAmount"));
                    }
                }
            }
            int payable = c == null ? 0 : c.rewards;
            ObjectNode o = msg(c == null ? "fail" : "success");
            o.putObject("rewardSummary").put("total", String.valueOf(payable + requested + paid))
                    .put("payable", String.valueOf(payable)).put("paid", String.valueOf(paid))
                    .put("requested", String.valueOf(requested)).put("approved", String.valueOf(payable))
                    .put("pending", "0").put("declined", "0");
            return o;
        });

        s.route("giftvoucher/stores", r -> {
            ObjectNode o = msg("success");
            ArrayNode list = o.putArray("giftVoucherStores");
            for (JsonNode g : s.data.path("giftVoucherStores")) {
                if (g.path("country").asText().equals(s.country(r))) {
                    list.addObject().put("storeName", g.path("storeName").asText());
                }
            }
            return o;
        });

        s.route("giftvoucher/store", r -> {
            JsonNode g = find(s.data.path("giftVoucherStores"), "storeName", r.get("store"));
            if (g == null) {
                return fail("No vouchers available for this store");
            }
            ObjectNode o = msg("success").put("error", "");
            ObjectNode d = o.putObject("giftVoucher");
            d.put("storeId", g.path("storeId").asText()).put("voucherType", g.path("voucherType").asText());
            ArrayNode amounts = d.putArray("GiftVoucher");
            for (JsonNode a : g.path("amounts")) {
                amounts.addObject().put("amount", a.asText());
            }
            ArrayNode types = d.putArray("GiftVoucherRedeemType");
            for (JsonNode t : g.path("redeemTypes")) {
                types.addObject().put("redeemType", t.asText());
            }
            return o;
        });

        s.route("giftvoucher/redeem", r -> {
            Customer c = s.customer(r, "customer");
            JsonNode g = find(s.data.path("giftVoucherStores"), "storeId", r.get("storeId"));
            String type = r.get("store");
            if (g == null) {
                return fail("Please select a voucher store");
            }
            boolean typeOk = false;
            for (JsonNode t : g.path("redeemTypes")) {
                typeOk |= t.asText().equalsIgnoreCase(type);
            }
            boolean amountOk = !"fixed".equals(g.path("voucherType").asText());
            for (JsonNode a : g.path("amounts")) {
                amountOk |= a.asText().equals(r.get("amount"));
            }
            if (!typeOk || !amountOk) {
                return fail(!typeOk ? "Please select a redeem type" : "Please select a voucher amount");
            }
            String err = redeem(s, c, r.get("amount"), "rewards".equalsIgnoreCase(type), g.path("storeName").asText());
            if (err != null) {
                return fail(err);
            }
            ObjectNode o = msg("success").put("responce", "Your " + g.path("storeName").asText() + " voucher of "
                    + r.get("amount") + " will be emailed to " + c.email + " within 48 hours.");
            balances(o, c);
            return o;
        });

        s.route("redeem/recharge", r -> {
            Customer c = s.customer(r, "customer");
            String err = !r.get("mobile").matches("\\d{6,14}") ? "Please enter a valid mobile number"
                    : r.get("operator").isEmpty() ? "Please select an operator"
                    : redeem(s, c, r.get("amount"), !r.get("store").isEmpty(), "Recharge " + r.get("mobile"));
            if (err != null) {
                return msg("fail").put("failMesg", err);
            }
            ObjectNode o = msg("success").put("Redeem", "Recharge");
            balances(o, c);
            return o.put("responseTitle", "Recharge Successful")
                    .put("responseMsg", "Recharge of " + r.get("amount") + " for " + r.get("mobile") + " ("
                            + r.get("operator") + ") will be done shortly.");
        });

        s.route("redeem/bank", r -> {
            Customer c = s.customer(r, "customer");
            String err = null;
            for (String k : new String[]{"bank", "accHolderName", "branchName", "accountNo", "ifscCode"}) {
                if (r.get(k).isEmpty() && err == null) {
                    err = "Please enter all bank details";
                }
            }
            if (err == null) {
                err = redeem(s, c, r.get("amount"), false, "Bank transfer " + r.get("bank"));
            }
            if (err != null) {
                return fail(err);
            }
            ObjectNode o = msg("Your transfer request of " + r.get("amount") + " to account " + r.get("accountNo")
                    + " has been received. It will be processed within 7 working days.");
            balances(o, c);
            return o;
        });
    }

    /** Lowers the balance and records a payment request; returns an error text, or null. */
    private static String redeem(BackendServer s, Customer c, String amountText, boolean rewards, String what) {
        if (c == null) {
            return "Please login first";
        }
        int amount = num(amountText);
        int min = s.data.path("minRedeem").asInt();
        if (amount < min) {
            return "Minimum redeem amount is " + min;
        }
        if (amount > (rewards ? c.rewards : c.cashback)) {
            return "Insufficient " + (rewards ? "rewards" : "cashback") + " balance";
        }
        if (rewards) {
            c.rewards -= amount;
        } else {
            c.cashback -= amount;
        }
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("reqDate", BackendServer.today());
        p.put("reqAmount", String.valueOf(amount));
        p.put("status", "Requested");
        p.put("paidDate", "");
        p.put("paidAmount", "");
        p.put("source", rewards ? "rewards" : "cashback");
        p.put("details", what);
        c.payments.add(0, p);
        return null;
    }

    private static ObjectNode list(List<Map<String, Object>> items, String key, String errorKey, String empty) {
        boolean none = items == null || items.isEmpty();
        ObjectNode o = msg(none ? "fail" : "success");
        o.put(errorKey, items == null ? "Please login first" : none ? empty : "");
        o.set(key, JSON.valueToTree(items == null ? java.util.Collections.emptyList() : items));
        return o;
    }

    private static void totals(ObjectNode o, int amount, String none) {
        o.put("error", amount == 0 ? none : "");
        o.put("totalTillDate", String.valueOf(amount)).put("totalWithdrawn", "0")
                .put("totalRequested", "0").put("totalPayable", String.valueOf(amount));
    }

    private static int bonus(Customer c) {
        int b = 0;
        for (Map<String, Object> t : c.transactions) {
            if (isBonus(t)) {
                b += num(t.get("amount"));
            }
        }
        return b;
    }

    private static boolean isBonus(Map<String, Object> t) {
        String n = str(t.get("storeName"));
        return n.startsWith("Joining Bonus") || n.startsWith("Promo code");
    }

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    private static int num(Object o) {
        try {
            return Integer.parseInt(str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
