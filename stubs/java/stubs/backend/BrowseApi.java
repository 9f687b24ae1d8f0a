/*
 * Stand-in for the app's backend server, browse area: home feeds (offers, stores, products), store
 * pages and cashback rates, offer and product details, search, hot offers, and the order/redirect
 * request that records a click.
 */
package stubs.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.backend.BackendServer.Customer;
import static stubs.backend.BackendServer.Req;
import static stubs.backend.BackendServer.hasAnyCat;
import static stubs.backend.BackendServer.img;
import static stubs.backend.BackendServer.msg;
import static stubs.backend.BackendServer.page;

class BrowseApi {

    static final int PAGE = 5;
    static final int STORE_PAGE = 4;

    static void register(BackendServer s) {
        s.route("offers", r -> {
            List<JsonNode> list = new ArrayList<>();
            for (JsonNode o : offers(s, s.country(r))) {
                if (hasAnyCat(o, r.get("cat"))) {
                    list.add(o);
                }
            }
            List<JsonNode> pg = page(list, r.get("page"), PAGE);
            ObjectNode reply = msg(pg.isEmpty() ? "fail" : "success");
            ArrayNode items = reply.putArray("Offers");
            for (JsonNode o : pg) {
                JsonNode st = s.store(o.path("storeId").asText());
                items.addObject().put("id", o.path("id").asText())
                        .put("url", st.path("site").asText())
                        .put("storeName", st.path("storeName").asText())
                        .put("offerName", o.path("offerName").asText())
                        .put("cashback", o.path("cashback").asText())
                        .put("cashbackTitle", o.path("cashbackTitle").asText())
                        .put("expDate", o.path("expDate").asText())
                        .put("img", img(r, "offer-" + o.path("id").asText()));
            }
            return reply;
        });

        s.route("stores", r -> {
            List<JsonNode> list = new ArrayList<>();
            for (JsonNode st : stores(s, s.country(r))) {
                if (hasAnyCat(st, r.get("cat"))) {
                    list.add(st);
                }
            }
            List<JsonNode> pg = page(list, r.get("page"), PAGE);
            ObjectNode reply = msg(pg.isEmpty() ? "fail" : "success");
            reply.put("error", pg.isEmpty() ? "No stores available" : "");
            ArrayNode items = reply.putArray("store");
            for (JsonNode st : pg) {
                store(s, r, items.addObject(), st);
            }
            return reply;
        });

        s.route("allstores", r -> {
            List<JsonNode> list = stores(s, s.country(r));
            ObjectNode reply = msg(list.isEmpty() ? "fail" : "success");
            reply.put("error", "");
            reply.put("storeCount", String.valueOf(list.size()));
            ArrayNode items = reply.putArray("Store");
            for (JsonNode st : list) {
                store(s, r, items.addObject(), st);
            }
            return reply;
        });

        s.route("store", r -> {
            JsonNode st = s.store(r.get("storeId"));
            if (st == null) {
                return AccountApi.fail("No such store");
            }
            List<JsonNode> list = new ArrayList<>();
            for (JsonNode o : s.data.path("offers")) {
                if (o.path("storeId").asText().equals(st.path("storeId").asText()) && hasAnyCat(o, r.get("cat"))) {
                    list.add(o);
                }
            }
            ObjectNode reply = msg("success");
            ObjectNode store = store(s, r, reply.putObject("storeDetails").putObject("Store"), st);
            ArrayNode items = store.putArray("Offers");
            for (JsonNode o : page(list, r.get("page"), STORE_PAGE)) {
                items.addObject().put("id", o.path("id").asText())
                        .put("offerName", o.path("offerName").asText())
                        .put("storeName", st.path("storeName").asText())
                        .put("storeImg", img(r, "store-" + st.path("storeId").asText()))
                        .put("cashbackTitle", o.path("cashbackTitle").asText())
                        .put("cashbackName", o.path("cashbackType").asText())
                        .put("cashback", o.path("cashback").asText())
                        .put("cashbackType", o.path("cashbackType").asText())
                        .put("cashbackPayoutType", o.path("cashback").asText().endsWith("%") ? "percent" : "flat")
                        .put("url", st.path("site").asText());
            }
            return reply;
        });

        s.route("storecashback", r -> {
            JsonNode st = s.store(r.get("storeId"));
            if (st == null) {
                return AccountApi.fail("No such store");
            }
            ObjectNode reply = msg("success");
            ObjectNode list = reply.putObject("cashbackList");
            list.putObject("Store").put("desc", st.path("desc").asText())
                    .put("visitLink", st.path("site").asText())
                    .put("highcasbackId", st.path("cashbackId").asText());
            ArrayNode deals = list.putArray("DealOffer");
            for (JsonNode rate : st.path("rates")) {
                deals.addObject().put("storeName", st.path("storeName").asText())
                        .put("offerName", rate.path("offerName").asText())
                        .put("payout", rate.path("payout").asText())
                        .put("cashbackTitle", rate.path("cashbackTitle").asText());
            }
            return reply;
        });

        s.route("offer", r -> {
            JsonNode o = find(s.data.path("offers"), "id", r.get("offerId"));
            if (o == null) {
                return AccountApi.fail("This offer has expired");
            }
            JsonNode st = s.store(o.path("storeId").asText());
            Customer c = s.customer(r, "customer");
            ObjectNode reply = msg("success");
            reply.put("cashbackPayableAmount", c == null ? 0 : c.cashback);
            reply.put("rewardsPayableAmount", c == null ? 0 : c.rewards);
            reply.putObject("Offers").put("offerId", o.path("id").asText())
                    .put("offerName", o.path("offerName").asText())
                    .put("offerTypeCode", o.path("offerTypeCode").asText())
                    .put("expDate", o.path("expDate").asText())
                    .put("cashback", o.path("cashbackTitle").asText())
                    .put("cashbackId", st.path("cashbackId").asText())
                    .put("getOfferToc", o.path("toc").asText())
                    .put("visitStore", st.path("site").asText())
                    .put("img", img(r, "offer-" + o.path("id").asText()))
                    .put("affiId", "")
                    .put("storeId", st.path("storeId").asText())
                    .put("usedForCoupon", "");
            return reply;
        });

        s.route("products", r -> {
            List<JsonNode> list = new ArrayList<>();
            for (JsonNode p : s.data.path("products")) {
                if (p.path("country").asText().equals(s.country(r))) {
                    list.add(p);
                }
            }
            List<JsonNode> pg = page(list, r.get("page"), PAGE);
            ObjectNode reply = msg(pg.isEmpty() ? "fail" : "success");
            reply.put("error", pg.isEmpty() ? "No products available" : "");
            ArrayNode items = reply.putArray("productList");
            for (JsonNode p : pg) {
                product(r, items.addObject(), p);
            }
            return reply;
        });

        s.route("product", r -> {
            JsonNode p = find(s.data.path("products"), "id", r.get("productId"));
            if (p == null) {
                return AccountApi.fail("No such product");
            }
            JsonNode st = s.store(p.path("storeId").asText());
            int bank = digits(p.path("storeBankOfferDiscount").asText());
            ObjectNode reply = msg("success");
            product(r, reply.putObject("productDetail"), p)
                    .put("discountTitle", p.path("discountTitle").asText())
                    .put("storeBankOfferDiscount", p.path("storeBankOfferDiscount").asText())
                    .put("storeBankOfferName", p.path("storeBankOfferName").asText())
                    .put("finalPrice", p.path("currency").asText() + " " + (p.path("salePrice").asInt() - bank))
                    .put("specifications", p.path("specifications").asText())
                    .put("productUrl", st.path("site").asText() + "product/" + p.path("id").asText())
                    .put("cashbackId", st.path("cashbackId").asText());
            return reply;
        });

        s.route("search", r -> {
            String q = r.get("q").toLowerCase();
            ObjectNode reply = msg("success");
            ArrayNode items = reply.putArray("search");
            if (!q.isEmpty()) {
                for (JsonNode st : stores(s, s.country(r))) {
                    if (st.path("storeName").asText().toLowerCase().contains(q)) {
                        items.addObject().put("id", st.path("storeId").asText()).put("type", "store")
                                .put("store", st.path("storeName").asText())
                                .put("offers", st.path("cashbackTitle").asText());
                    }
                }
                for (JsonNode o : offers(s, s.country(r))) {
                    JsonNode st = s.store(o.path("storeId").asText());
                    if (o.path("offerName").asText().toLowerCase().contains(q)
                            || st.path("storeName").asText().toLowerCase().contains(q)) {
                        items.addObject().put("id", o.path("id").asText()).put("type", "deal")
                                .put("store", st.path("storeName").asText())
                                .put("offers", o.path("offerName").asText());
                    }
                }
            }
            if (items.size() == 0) {
                reply.put("message", "fail");
            }
            reply.put("errorMsg", items.size() == 0 ? "No results found" : "");
            return reply;
        });

        s.route("hotoffers", r -> {
            ObjectNode reply = msg("success");
            ArrayNode items = reply.putArray("hotOffer");
            for (JsonNode id : s.data.path("hotOffers")) {
                JsonNode o = find(s.data.path("offers"), "id", id.asText());
                JsonNode st = o == null ? null : s.store(o.path("storeId").asText());
                if (st != null && st.path("country").asText().equals(s.country(r))) {
                    items.addObject().put("dealOfferId", o.path("id").asText())
                            .put("offerName", o.path("offerName").asText())
                            .put("storeImg", img(r, "store-" + st.path("storeId").asText()))
                            .put("cashbackTitle", o.path("cashbackTitle").asText())
                            .put("OfferCashback", o.path("cashback").asText())
                            .put("hotOfferImg", img(r, "hot-" + o.path("id").asText()));
                }
            }
            if (items.size() == 0) {
                reply.put("message", "fail");
            }
            reply.put("error", items.size() == 0 ? "No hot offers right now. Please check back later." : "");
            return reply;
        });

        s.route("order", r -> order(s, r));
    }

    /** Records a click for the customer and replies with the store's tracked link. */
    private static ObjectNode order(BackendServer s, Req r) {
        Customer c = s.customer(r, "customerId");
        JsonNode st = null;
        String url = null;
        JsonNode offer = find(s.data.path("offers"), "id", r.get("couponId"));
        JsonNode product = find(s.data.path("products"), "id", r.get("productId"));
        if (offer != null) {
            st = s.store(offer.path("storeId").asText());
        } else if (product != null) {
            st = s.store(product.path("storeId").asText());
            url = st.path("site").asText() + "product/" + product.path("id").asText();
        } else {
            st = find(s.data.path("stores"), "cashbackId", r.get("cashbackId"));
        }
        ObjectNode reply = msg(c != null && st != null ? "success" : "fail");
        ObjectNode item = reply.putArray("order").addObject();
        if (c == null || st == null) {
            item.put("storeTitle", c == null ? "Please login to shop" : "Store not found")
                    .put("deeplinking", "false").put("img", "").put("shortDesc", "");
            return reply;
        }
        String clickId = "C" + s.newId();
        Map<String, Object> click = new LinkedHashMap<>();
        click.put("clickId", clickId);
        click.put("storeName", st.path("storeName").asText());
        click.put("date", BackendServer.today());
        click.put("cashback", st.path("storeCashback").asText());
        click.put("cashbackStatus", "Not Tracked");
        click.put("offerId", r.get("couponId"));
        click.put("productId", r.get("productId"));
        click.put("media_source", r.get("media_source"));
        c.clicks.add(0, click);
        if (url == null) {
            url = st.path("site").asText();
        }
        item.put("storeTitle", st.path("storeName").asText())
                .put("deeplinking", url + (url.contains("?") ? "&" : "?") + "clickid=" + clickId)
                .put("img", img(r, "store-" + st.path("storeId").asText()))
                .put("shortDesc", "<p>Taking you to " + st.path("storeName").asText() + ". "
                        + st.path("cashbackTitle").asText() + " will be tracked for this visit.</p>");
        return reply;
    }

    private static ObjectNode store(BackendServer s, Req r, ObjectNode o, JsonNode st) {
        int count = 0;
        for (JsonNode of : s.data.path("offers")) {
            if (of.path("storeId").asText().equals(st.path("storeId").asText())) {
                count++;
            }
        }
        for (String k : new String[]{"storeId", "storeName", "storeSlug", "storeDetail", "cashbackId", "storeCashback", "cashbackTitle"}) {
            o.put(k, st.path(k).asText());
        }
        o.put("storeOfferCount", String.valueOf(count));
        o.put("storeUrl", img(r, "store-" + st.path("storeId").asText()));
        return o;
    }

    private static ObjectNode product(Req r, ObjectNode o, JsonNode p) {
        for (String k : new String[]{"id", "productName", "currency", "expiry", "cashbackTitle", "cashback", "specialOffer"}) {
            o.put(k, p.path(k).asText());
        }
        o.put("mrp", p.path("mrp").asInt());
        o.put("salePrice", p.path("salePrice").asInt());
        o.put("productImage", img(r, "product-" + p.path("id").asText()));
        o.put("storeImage", img(r, "store-" + p.path("storeId").asText()));
        return o;
    }

    private static List<JsonNode> stores(BackendServer s, String country) {
        List<JsonNode> list = new ArrayList<>();
        for (JsonNode st : s.data.path("stores")) {
            if (st.path("country").asText().equals(country)) {
                list.add(st);
            }
        }
        return list;
    }

    private static List<JsonNode> offers(BackendServer s, String country) {
        List<JsonNode> list = new ArrayList<>();
        for (JsonNode o : s.data.path("offers")) {
            JsonNode st = s.store(o.path("storeId").asText());
            if (st != null && st.path("country").asText().equals(country)) {
                list.add(o);
            }
        }
        return list;
    }

    static JsonNode find(JsonNode array, String key, String value) {
        for (JsonNode n : array) {
            if (!value.isEmpty() && n.path(key).asText().equals(value)) {
                return n;
            }
        }
        return null;
    }

    private static int digits(String text) {
        String d = text.replaceAll("[^0-9]", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }
}
