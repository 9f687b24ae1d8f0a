/*
 * Builds the backend URLs as BASE_URL plus "api/" plus a path, and URL-encodes query values
 * through enc. The getters keep no state, so a new Constant() and the object from instance() give
 * the same URLs. The public static fields are mutable values shared across screens; for example,
 * RedeemActivity reads redeemTransferSuccess and resets it to 0.
 */
package com.synelio.services;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Server URLs of the app's backend and a few app-wide values. */
public class Constant {

    /**
     * Read once when the class loads; when the system property is not set, a local default is
     * used. BASE_URL must end with "/" because api() appends "api/" directly. The field is not
     * final, so reassigning it changes every URL built afterwards.
     */
    public static String BASE_URL = System.getProperty("synelio.baseUrl", "http://localhost:8080/");

    /**
     * Totals are kept as text and start at "0".
     */
    public static String TotalCashbackAmount = "0";
    public static String TotalRewardsAmount = "0";
    public static String shareUrl = "";
    public static String shareType = "";
    public static String storeRedeemConst = "";
    public static String getReceiBonus = "";
    public static String parseInstallationId = "";
    public static int reg_screen_id = 0;
    public static int openHomeFromSplash = 0;
    /**
     * 1 means a redeem succeeded; RedeemActivity closes its screen only on that value and then
     * sets it back to 0.
     */
    public static int redeemTransferSuccess = 0;
    public static int dialog_screen_pressed = 0;

    private static Constant instance;

    /**
     * Created on the first call; later calls return that same object.
     */
    public static Constant instance() {
        if (instance == null) {
            instance = new Constant();
        }
        return instance;
    }

    /**
     * Plain concatenation: api("version") gives BASE_URL + "api/version".
     */
    private static String api(String path) {
        return BASE_URL + "api/" + path;
    }

    /**
     * Null becomes an empty value, so the URL reads "customer=" and not "customer=null".
     */
    private static String enc(String value) {
        if (value == null) {
            return "";
        }
        try {
            // URLEncoder uses form encoding: "a b&c" becomes "a+b%26c".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java platforms always support UTF-8, so in practice this branch is not reached.
            return value;
        }
    }

    // Account, device and settings
    public String getVersion() { return api("version"); }
    public String getAmount() { return api("amount"); }
    public String getCountryApi() { return api("countries"); }
    public String storeDeviceData() { return api("device"); }
    public String getLogin() { return api("login"); }
    /**
     * Each value is encoded separately, so an "&" inside a value cannot start a new parameter.
     */
    public String getOTP(String customerId, String mobile) {
        return api("otp?customer=" + enc(customerId) + "&mobile=" + enc(mobile));
    }
    public String verifyOTP(String customerId, String mobile, String otp) {
        return api("verifyotp?customer=" + enc(customerId) + "&mobile=" + enc(mobile) + "&otp=" + enc(otp));
    }
    public String getCategAll() { return api("categories"); }
    public String getSharUrl() { return api("share"); }
    public String promoCode() { return api("promocode"); }
    /**
     * The URL ends at "url=", so the caller appends the value, which must already be encoded.
     */
    public String getReceiver() { return api("receiver?url="); }

    // Browsing
    public String getHomeUrl(String country, String cat, int page) {
        // Page numbers are appended as plain ints and need no encoding.
        return api("offers?country=" + enc(country) + "&cat=" + enc(cat) + "&page=" + page);
    }
    public String getAllStore(String country, String cat, int page) {
        return api("stores?country=" + enc(country) + "&cat=" + enc(cat) + "&page=" + page);
    }
    public String getStoreAll(String country) { return api("allstores?country=" + enc(country)); }
    public String getStoreDetail(String storeId, String customerId, String cats, String country, int page) {
        return api("store?storeId=" + enc(storeId) + "&customer=" + enc(customerId) + "&cat=" + enc(cats)
                + "&country=" + enc(country) + "&page=" + page);
    }
    public String getStorePopList(String storeId, String country) {
        return api("storecashback?storeId=" + enc(storeId) + "&country=" + enc(country));
    }
    public String getDetailUrl(String offerId, String customerId, String country) {
        return api("offer?offerId=" + enc(offerId) + "&customer=" + enc(customerId) + "&country=" + enc(country));
    }
    public String getProductList(String country, int page) {
        return api("products?country=" + enc(country) + "&page=" + page);
    }
    public String getProductDetail(String country, String productId) {
        return api("product?country=" + enc(country) + "&productId=" + enc(productId));
    }
    public String getOrder() { return api("order"); }
    /** The text comes already URL-encoded from the caller. */
    public String search(String encodedText, String country) {
        // Only country passes through enc; the search text is inserted exactly as given, and null
        // becomes empty.
        return api("search?q=" + (encodedText == null ? "" : encodedText) + "&country=" + enc(country));
    }
    public String hotOffersApi(String country) { return api("hotoffers?country=" + enc(country)); }

    // Wallet, invite, contests
    public String getInviteApi(String country) { return api("invite?country=" + enc(country)); }
    public String getContestList(String country) { return api("contests?country=" + enc(country)); }
    public String getContestDetail(String contestId) { return api("contest?id=" + enc(contestId)); }
    /**
     * No customer is in this URL; CashBackActivity sends customerId as a POST parameter.
     */
    public String getTransaction() { return api("transactions"); }
    public String getPaymentlist() { return api("payments"); }
    public String getMissinglist(String customerId) { return api("missing?customer=" + enc(customerId)); }
    public String getReferallist(String customerId) { return api("referrals?customer=" + enc(customerId)); }
    public String ticketStepOneApi(String customerId) { return api("ticket/stores?customer=" + enc(customerId)); }
    /**
     * These ticket endpoints take no query values.
     */
    public String ticketStepTwoApi() { return api("ticket/orders"); }
    public String ticketStepThirdApi() { return api("ticket/submit"); }
    public String getCashbackSummary(String customerId) { return api("summary/cashback?customer=" + enc(customerId)); }
    public String getFlipkartRewardSummary(String customerId) { return api("summary/rewards?customer=" + enc(customerId)); }
    public String giftVoucherStores(String country) { return api("giftvoucher/stores?country=" + enc(country)); }
    public String getGiftVoucherStore() { return api("giftvoucher/store"); }
    public String redeemVoucherApi() { return api("giftvoucher/redeem"); }
    public String getBankTransfer() { return api("redeem/bank"); }
    public String getRedeem() { return api("redeem/recharge"); }
}
