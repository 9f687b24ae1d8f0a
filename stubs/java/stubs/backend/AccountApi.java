/*
 * Stand-in for the app's backend server, account area: version check, devices, countries, login
 * (email/password, Facebook, Google), OTP, categories, share link, promo codes, the test receiver.
 */
package stubs.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Random;

import static stubs.backend.BackendServer.Customer;
import static stubs.backend.BackendServer.Req;
import static stubs.backend.BackendServer.balances;
import static stubs.backend.BackendServer.img;
import static stubs.backend.BackendServer.msg;
import static stubs.backend.BackendServer.obj;

class AccountApi {

    private static final Random RANDOM = new Random();

    static void register(BackendServer s) {
        s.route("version", r -> {
            ObjectNode o = msg("success");
            ObjectNode v = o.putArray("Version").addObject();
            v.put("version", s.version);
            v.put("message", s.data.path("version").path("message").asText());
            v.put("action", s.data.path("version").path("action").asText());
            return o;
        });

        s.route("countries", r -> {
            ObjectNode o = msg("success");
            o.put("api_key", "");
            o.put("error", "");
            ArrayNode list = o.putArray("country");
            for (JsonNode c : s.data.path("countries")) {
                list.addObject().put("countryCode", c.path("countryCode").asText())
                        .put("countryName", c.path("countryName").asText());
            }
            return o;
        });

        s.route("device", r -> {
            String device = r.get("DeviceId").isEmpty() ? r.get("getDeviceId") : r.get("DeviceId");
            if (!r.get("country").isEmpty()) {
                s.deviceCountry.put(device, s.country(r));
            }
            String country = s.deviceCountry.get(device);
            ObjectNode o = msg("devicesuccess");
            o.put("countryExist", country != null);
            o.put("country", country == null ? "" : country);
            settings(s, o, country == null ? "" : country, device);
            askPhone(s, o, country, s.verifiedDevices.contains(device));
            return o;
        });

        s.route("amount", r -> {
            Customer c = s.customer(r, "customerId");
            ObjectNode o = msg(c == null ? "fail" : "success");
            if (c == null) {
                o.put("error", "Customer not found");
            } else {
                balances(o, c);
                o.put("api_key", c.apiKey);
            }
            settings(s, o, c == null ? "" : c.country, c == null ? "" : c.deviceId);
            askPhone(s, o, c == null ? "" : c.country, c != null && c.verified);
            return o;
        });

        s.route("login", r -> login(s, r));

        s.route("otp", r -> {
            Customer c = s.customer(r, "customer");
            String mobile = r.get("mobile");
            ObjectNode o;
            if (!mobile.matches("\\d{6,14}")) {
                o = fail("Please enter a valid mobile number");
            } else if (mobileTaken(s, c, mobile)) {
                o = fail("This mobile number is already registered");
            } else {
                String otp = String.format("%04d", RANDOM.nextInt(10000));
                s.otps.put(mobile, otp);
                System.out.println("[backend] OTP for " + mobile + ": " + otp);
                o = msg("success");
                o.put("response", "A verification code has been sent to " + mobile);
            }
            return o;
        });

        s.route("verifyotp", r -> {
            Customer c = s.customer(r, "customer");
            String device = r.get("getDeviceId");
            String mobile = r.get("mobile");
            String token = r.get("accountKitToken");
            JsonNode kit = s.accounts.path("accountkit");
            boolean byKit = !token.isEmpty() && token.equals(kit.path("token").asText());
            if (byKit && mobile.isEmpty()) {
                mobile = kit.path("phone").asText();
            }
            boolean byOtp = !r.get("otpValue").isEmpty() && r.get("otpValue").equals(s.otps.get(mobile));
            if (c == null && device.isEmpty()) {
                return fail("Please login first");
            }
            if (!byKit && !byOtp) {
                return fail(token.isEmpty() ? "Invalid verification code" : "Phone verification failed");
            }
            if (mobileTaken(s, c, mobile)) {
                return fail("This mobile number is already registered");
            }
            s.otps.remove(mobile);
            JsonNode bonus = s.data.path("joiningBonus");
            String getBonus = "No";
            ObjectNode o = msg("success");
            ObjectNode cu;
            if (c == null) {
                // A device that has no customer yet: its phone is verified, the bonus waits for sign-in.
                s.verifiedDevices.add(device);
                cu = o.putObject("Customer");
            } else {
                c.mobile = mobile;
                c.verified = true;
                if (!c.bonusGiven) {
                    c.bonusGiven = true;
                    s.credit(c, "Joining Bonus", bonus.path("amount").asInt(), true);
                    getBonus = bonus.path("message").asText();
                }
                o.put("api_key", c.apiKey);
                cu = customer(o, c);
            }
            balances(o, c);
            cu.put("mobile", mobile).put("getBonus", getBonus);
            ObjectNode contest = o.putObject("contest");
            contest.put("status", "success");
            contest.put("joiningBonusmessage", bonus.path("message").asText());
            for (String k : new String[]{"redeemTitle", "redeemMesg", "contestTitle", "contestMesg", "storeId"}) {
                contest.put(k, bonus.path(k).asText());
            }
            return o;
        });

        s.route("categories", r -> {
            ObjectNode o = msg("success");
            o.put("api_key", "");
            o.put("error", "");
            ArrayNode list = o.putArray("SiteCats");
            for (JsonNode c : s.data.path("categories")) {
                String slug = c.path("catSlug").asText();
                list.addObject().put("catId", c.path("catId").asText())
                        .put("catName", c.path("catName").asText())
                        .put("catSlug", slug)
                        .put("catImg", img(r, "cat-" + slug))
                        .put("catIcon", img(r, "icon-" + slug))
                        .put("colorImg", img(r, "color-" + slug));
            }
            return o;
        });

        s.route("share", r -> {
            Customer c = s.customer(r, "customerId");
            if (c == null) {
                return fail("Please login first");
            }
            ObjectNode o = msg("success");
            o.put("url", r.base + "invite?Invite=yes&referrer=" + c.id);
            o.put("shareMesg", s.data.path("invite").path("shareMesg").asText());
            return o;
        });

        // The share link itself: a tiny page naming who invited.
        s.route("/invite", r -> {
            Customer c = s.customers.get(r.get("referrer"));
            return "<html><body><p>" + (c == null ? "Join" : c.firstName + " invites you to join")
                    + " SyneLio and earn cashback.</p></body></html>";
        });

        s.route("promocode", r -> {
            Customer c = s.customer(r, "customer");
            String code = r.get("promoCode");
            JsonNode promo = null;
            for (JsonNode p : s.data.path("promoCodes")) {
                if (p.path("code").asText().equalsIgnoreCase(code)) {
                    promo = p;
                }
            }
            ObjectNode o;
            if (c == null) {
                o = msg("fail").put("promoCode", "Please login to apply a promo code");
            } else if (promo == null) {
                o = msg("fail").put("promoCode", "Invalid promo code");
            } else if (!c.promoCodes.add(promo.path("code").asText())) {
                o = msg("fail").put("promoCode", "You have already used this promo code");
            } else {
                s.credit(c, "Promo code " + promo.path("code").asText(), promo.path("amount").asInt(),
                        "rewards".equals(promo.path("type").asText()));
                o = msg("success").put("promoCode", promo.path("message").asText());
            }
            balances(o, c);
            return o;
        });

        s.route("receiver", r -> msg("success").put("url", r.get("url"))
                .put("response", "Received: " + r.get("url")));
    }

    private static ObjectNode login(BackendServer s, Req r) {
        String role = r.get("role");
        String email = r.get("email");
        Customer c = null;
        for (Customer x : s.customers.values()) {
            boolean sameFb = !r.get("facebookId").isEmpty() && r.get("facebookId").equals(x.facebookId);
            if (sameFb || (!email.isEmpty() && x.email.equalsIgnoreCase(email))) {
                c = x;
            }
        }
        String type = "Old";
        if ("user_registered".equals(role)) {
            if (c == null || c.password.isEmpty() || !c.password.equals(r.get("password"))) {
                return fail("Invalid email or password");
            }
        } else if (c == null) {
            if (email.isEmpty()) {
                return fail("Email is required");
            }
            c = new Customer();
            c.id = s.newId();
            c.email = email;
            c.firstName = r.get("firstName");
            c.role = role;
            s.customers.put(c.id, c);
            type = "New";
        }
        if (!r.get("facebookId").isEmpty()) {
            c.facebookId = r.get("facebookId");
        }
        if (!r.get("country").isEmpty()) {
            c.country = s.country(r);
        }
        if (!r.get("getDeviceId").isEmpty()) {
            c.deviceId = r.get("getDeviceId");
        }
        ObjectNode o = msg("success");
        o.put("customerType", type);
        balances(o, c);
        o.put("api_key", c.apiKey);
        ObjectNode cu = customer(o, c);
        cu.put("otpVerifyScreen", c.verified ? "No" : "Yes");
        if (!c.deviceId.isEmpty()) {
            cu.put("getDeviceId", c.deviceId);
        }
        return o;
    }

    /** "mvno": a country that requires a verified phone asks for it ("Yes") until it is verified. */
    private static void askPhone(BackendServer s, ObjectNode o, String country, boolean verified) {
        if (country != null && s.countryNode(country).path("verifyPhone").asBoolean()) {
            o.put("mvno", verified ? "" : "Yes");
        }
    }

    private static ObjectNode customer(ObjectNode o, Customer c) {
        return o.putObject("Customer").put("id", c.id).put("email", c.email).put("firstName", c.firstName);
    }

    private static boolean mobileTaken(BackendServer s, Customer c, String mobile) {
        for (Customer x : s.customers.values()) {
            if (x != c && x.verified && mobile.equals(x.mobile)) {
                return true;
            }
        }
        return false;
    }

    /** A failure reply; the text goes under every key the callers read it from. */
    static ObjectNode fail(String text) {
        return msg("fail").put("error", text).put("errorMsg", text).put("response", text);
    }

    /** Values the app keeps in its preferences (CommonMethod.setScreen / setVariable). */
    private static void settings(BackendServer s, ObjectNode o, String country, String device) {
        o.setAll((ObjectNode) s.data.path("settings"));
        JsonNode cn = s.countryNode(country);
        o.put("mobileCountryCode", cn.path("mobileCountryCode").asText());
        o.put("getCurrency", cn.path("currency").asText());
        o.put("ReceiverKey", device.isEmpty() ? "" : "rk-" + device);
    }
}
