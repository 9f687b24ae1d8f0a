/*
 * Parses the server's JSON strings into the model classes through one shared ObjectMapper held by
 * a lazily built singleton. Each public method names a model type and hands it to parse, which
 * returns null on any failure, or to parseOrNew, which falls back to a fresh empty instance. A few
 * methods add their own fallback so the result's list or message is always set. No state changes
 * after construction, so one instance serves every call.
 */
package com.synelio.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.synelio.models.Contest.ContestList;
import com.synelio.models.GiftVoucher.GiftVoucherAmount;
import com.synelio.models.GiftVoucher.giftVoucherStore;
import com.synelio.models.HotOffers.HotofferList;
import com.synelio.models.Product.ProductDetail;
import com.synelio.models.Product.ProductList;
import com.synelio.models.allStore.AllStore;
import com.synelio.models.cashback.MissingCashbackList;
import com.synelio.models.cashback.PaymentHistorys;
import com.synelio.models.cashback.ReferralNetwork;
import com.synelio.models.cashback.TransactionDetails;
import com.synelio.models.categ.CategAll;
import com.synelio.models.countries.Country;
import com.synelio.models.detail.GetOffer;
import com.synelio.models.home.Offer;
import com.synelio.models.home.OfferList;
import com.synelio.models.home.Store;
import com.synelio.models.invite.Invite;
import com.synelio.models.redirect.Orderdata;
import com.synelio.models.sammary.cashbackSummary;
import com.synelio.models.sammary.rewardSummary;
import com.synelio.models.search.Search;
import com.synelio.models.storeoffer.CashbackDetail;
import com.synelio.models.storeoffer.GetStoreDetail;
import com.synelio.models.ticket.cashbackTicketStep1;
import com.synelio.models.ticket.cashbackTicketStep2;

import java.util.ArrayList;

/**
 * Turns the server's JSON replies into the model classes. The JSON keys are the models' public
 * field names exactly; getters and setters are not properties, and unknown keys are skipped.
 * Methods whose callers check for null return null when the reply cannot be read; the others
 * return an empty model instead.
 */
public class ModelManagerNew {
    /**
     * Created on the first getInstance call; that method is synchronized so two threads cannot
     * each build one.
     */
    private static ModelManagerNew instance;

    /**
     * With every accessor kind turned off and fields limited to public ones, a model's private or
     * protected fields stay unset even when the reply has a matching key.
     */
    private final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.PUBLIC_ONLY);

    public static synchronized ModelManagerNew getInstance() {
        if (instance == null) {
            instance = new ModelManagerNew();
        }
        return instance;
    }

    private <T> T parse(String json, Class<T> type) {
        try {
            // The JSON text null parses without error and also comes back as null.
            return mapper.readValue(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private <T> T parseOrNew(String json, Class<T> type) {
        T model = parse(json, type);
        if (model != null) {
            return model;
        }
        try {
            // The fallback model comes from the no-argument constructor, so its fields hold only
            // their declared initial values, such as an empty list.
            return type.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            // A type that cannot be built this way throws an exception instead of returning null.
            throw new RuntimeException(e);
        }
    }

    public Country getCountryList(String json) {
        return parseOrNew(json, Country.class);
    }

    public CategAll getAllCateg(String json) {
        return parseOrNew(json, CategAll.class);
    }

    public AllStore getAllStore(String json) {
        return parseOrNew(json, AllStore.class);
    }

    public Store getAllStoreModel(String json) {
        // CategoryWiseDataActivity reads it without a null check, and StoreListFragment reads the
        // message of an empty list: an unreadable reply is an empty "fail".
        Store store = parse(json, Store.class);
        if (store == null) {
            store = new Store();
            // The fallback keeps Store's empty list and sets message to fail.
            store.message = "fail";
        }
        return store;
    }

    public Offer getHomePageOffer(String json) {
        // CategoryWiseDataActivity reads it without a null check; OfferListFragment reads its list.
        Offer offer = parseOrNew(json, Offer.class);
        // Covers both the fallback model and a reply whose Offers key is missing or null.
        if (offer.Offers == null) {
            offer.Offers = new ArrayList<OfferList>();
        }
        return offer;
    }

    public GetStoreDetail getStoreOffer(String json) {
        return parseOrNew(json, GetStoreDetail.class);
    }

    public CashbackDetail getStoreCashback(String json) {
        CashbackDetail detail = parse(json, CashbackDetail.class);
        // The fallback is built with explicit constructor arguments, not through parseOrNew.
        return detail != null ? detail : new CashbackDetail(null, null, "");
    }

    /**
     * Returns null when the reply cannot be read; the same holds for each method below that calls
     * parse rather than parseOrNew.
     */
    public GetOffer getDetail(String json) {
        return parse(json, GetOffer.class);
    }

    public ProductDetail getProductDetail(String json) {
        return parse(json, ProductDetail.class);
    }

    public ProductList productListCall(String json) {
        return parse(json, ProductList.class);
    }

    public Orderdata getRedirect(String json) {
        // The fallback Orderdata's order list is null, because that field has no initial value.
        return parseOrNew(json, Orderdata.class);
    }

    public Search getSearch(String json) {
        return parseOrNew(json, Search.class);
    }

    public HotofferList hotOfferCall(String json) {
        // The fallback keeps HotofferList's empty offer list.
        return parseOrNew(json, HotofferList.class);
    }

    public Invite getInviteList(String json) {
        return parseOrNew(json, Invite.class);
    }

    public ContestList ContestListCall(String json) {
        return parseOrNew(json, ContestList.class);
    }

    public TransactionDetails getCashbackTransaction(String json) {
        return parse(json, TransactionDetails.class);
    }

    public MissingCashbackList getMissingCashback(String json) {
        return parse(json, MissingCashbackList.class);
    }

    public PaymentHistorys getPaymentHistory(String json) {
        return parse(json, PaymentHistorys.class);
    }

    public ReferralNetwork getRNetwork(String json) {
        return parse(json, ReferralNetwork.class);
    }

    public cashbackTicketStep1 cashbackTicketStepOne(String json) {
        return parse(json, cashbackTicketStep1.class);
    }

    public cashbackTicketStep2 cashbackTicketStepTwo(String json) {
        return parse(json, cashbackTicketStep2.class);
    }

    public GiftVoucherAmount getGiftVoucherStore(String json) {
        // Reads a GiftVoucherAmount reply; getVoucherStore below reads the store list.
        return parse(json, GiftVoucherAmount.class);
    }

    public giftVoucherStore getVoucherStore(String json) {
        return parse(json, giftVoucherStore.class);
    }

    public cashbackSummary getCashbackSammary(String json) {
        return parseOrNew(json, cashbackSummary.class);
    }

    public rewardSummary getRewardSammary(String json) {
        return parseOrNew(json, rewardSummary.class);
    }
}
