/*
 * Routes the app to its screens by starting activities from a context kept in a single shared
 * instance. init must run before any Redirect method, since each one builds its Intent from that
 * stored context and a null context throws. RedirectInvite and RedirectCashback first read the
 * stored "id" preference and open RegistrationActivity instead when it is empty.
 */
package com.synelio.utils;

import android.content.Context;
import android.content.Intent;

import com.synelio.screen.AboutActivity;
import com.synelio.screen.CashBackActivity;
import com.synelio.screen.ContestActivity;
import com.synelio.screen.DetailActivity;
import com.synelio.screen.InviteActivity;
import com.synelio.screen.RegistrationActivity;
import com.synelio.screen.StoreListActivity;

public class ThirtPartyToolInfo {
    private static ThirtPartyToolInfo Instance;
    private Context context;
    ThirtPartyToolInfo() {
    }

    public static ThirtPartyToolInfo getInstance() {
        if(Instance == null) {
            Instance = new ThirtPartyToolInfo();
        }
        return Instance;
    }

    /**
     * Stores into the static Instance rather than this, so getInstance must have been called
     * first; a later init replaces the context for every redirect.
     */
    public void init(Context activity) {
        Instance.context = activity;
    }

    public void RedirectOfferDetail(String offerId) {
        Intent offerIntent = new Intent(Instance.context, DetailActivity.class);
        // DetailActivity gets the id under the extra key "offerId"; RedirectStore uses "storeid",
        // the same key JoiningBonusPopUp uses.
        offerIntent.putExtra("offerId", offerId);
        Instance.context.startActivity(offerIntent);

    }

    public void RedirectStore(String storeId) {
        Intent storeIntent = new Intent(Instance.context, StoreListActivity.class);
        storeIntent.putExtra("storeid", storeId);
        Instance.context.startActivity(storeIntent);

    }

    public void RedirectInvite() {
        SharedData getSharedData = new SharedData(Instance.context);
        String id= getSharedData.getString("id");
        // An id that is empty or was never saved (getString returns "" for both) opens
        // RegistrationActivity instead of InviteActivity.
        if(id.equalsIgnoreCase("")){
            Intent registration = new Intent(Instance.context,RegistrationActivity.class);
            Instance.context.startActivity(registration);
        }
        else {
            Intent invite = new Intent(Instance.context, InviteActivity.class);
            Instance.context.startActivity(invite);
        }

    }


    public void RedirectAbout() {
        Intent about = new Intent(Instance.context, AboutActivity.class);
        Instance.context.startActivity(about);

    }

    public void RedirectContest() {
        Intent contest = new Intent(Instance.context, ContestActivity.class);
        Instance.context.startActivity(contest);

    }

    public void RedirectCashback() {
        SharedData getSharedData = new SharedData(Instance.context);
        String id= getSharedData.getString("id");
     // Same rule as RedirectInvite: without a saved id, RegistrationActivity opens in place of
     // CashBackActivity.
     if(id.equalsIgnoreCase("")){
            Intent registration = new Intent(Instance.context,RegistrationActivity.class);
            Instance.context.startActivity(registration);
        }
        else {
            Intent cashback = new Intent(Instance.context, CashBackActivity.class);
            Instance.context.startActivity(cashback);
        }

    }

    public void setMatIntegration() {
    }

}
