/*
 * Lists every store for the user's country. onCreate sets up the toolbar, the status bar colours
 * and a search box, and callAPI shows a progress dialog and sends a GET request with this activity
 * as callback. onComplete(String) parses the reply, sorts stores by name ignoring case, marks the
 * first store of each initial letter with that letter and fills the list through AllStoreAdapter.
 * Typing filters the adapter and shows the no-offers text when nothing matches. A network error
 * dismisses the dialog and shows a message, and onRecieve opens StoreListActivity for a returned
 * store id.
 */
package com.synelio.screen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.synelio.adapter.AllStoreAdapter;
import com.synelio.android.R;
import com.synelio.library.SystemBarTintManager;
import com.synelio.models.ModelManagerNew;
import com.synelio.models.allStore.AllStore;
import com.synelio.models.allStore.StoreList;
import com.synelio.services.APIManagerNew;
import com.synelio.services.AsyncTaskCompleteListener;
import com.synelio.services.Constant;
import com.synelio.services.ICallback;
import com.synelio.utils.CommonMethod;
import com.synelio.utils.CustomProgressDialog;
import com.synelio.utils.SharedData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AllStoreAcivity extends BaseActivity implements AsyncTaskCompleteListener, ICallback {
    /**
     * Stays null until onComplete(String) builds it, and the text watcher checks for that before
     * filtering.
     */
    AllStoreAdapter allStoreAdapter;
    ListView storeList;
    CustomProgressDialog pd;
    TextView rNooffer;
    Toolbar mToolbarView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_allstore);
        storeList = (ListView) findViewById(R.id.store_list);
        // Created before callAPI, which shows it straight away.
        pd = new CustomProgressDialog(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbarnew));
        mToolbarView = (Toolbar) findViewById(R.id.toolbarnew);
        rNooffer = (TextView) findViewById(R.id.nooffer);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ab.setTitle(" All Store");
        }
        // The request starts before the status margin and tint are set, and its reply arrives
        // later through the callbacks.
        callAPI();
        manageStatusMargin();
        ManagerStatusBarTint(true);
        EditText editTextDescription = (EditText) findViewById(R.id.searchstore);

        editTextDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change, including deleting all text, goes to the adapter filter once the
                // list has loaded; an empty text shows all stores again.
                if (allStoreAdapter != null) {
                    allStoreAdapter.filter(s.toString());
                    // The count after filtering decides the message: 0 matches shows rNooffer, and
                    // 1 or more hides it.
                    if (allStoreAdapter.getCount() < 1) {
                        rNooffer.setVisibility(View.VISIBLE);
                    } else {
                        rNooffer.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }
    /**
     * Copies only width and height into new params, then sets all four margins. The top margin
     * equals the status bar height when CommonMethod reports Lollipop or later.
     */
    private void manageStatusMargin() {
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mToolbarView.getLayoutParams());
        if (CommonMethod.getInstance().isLollipopormax()) {
            // leave room for the status bar drawn behind the toolbar
            lp2.setMargins(0, getStatusBarHeight(), 0, 0);
            mToolbarView.setLayoutParams(lp2);
        } else {
            lp2.setMargins(0, 0, 0, 0);
            mToolbarView.setLayoutParams(lp2);
        }
    }
    // status bar tint manager
    private void ManagerStatusBarTint(boolean status) {
        // The navigation bar always gets the primary colour, and status chooses the status bar
        // colour. onCreate passes true.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintColor(getResources().getColor(R.color.my_primary));

        if (status) {
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.my_primary));
        } else {
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.my_transparent_full));
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishes with the shared-element exit transition where the platform supports it,
                // and with a plain finish otherwise.
                ActivityCompat.finishAfterTransition(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    void callAPI(){
        pd.show();
        // The stored country code selects which stores the URL from Constant asks for.
        String getCountryCode = new SharedData(this).getString("getCountryCode");
        String categUrl = Constant.instance().getStoreAll(getCountryCode);
        // Passes this activity as the callback. Of the shown handlers, onComplete(String) and
        // onError(Exception) dismiss the dialog.
        APIManagerNew.getInstance().requestGet(AllStoreAcivity.this, categUrl);
    }


    /**
     * The request-id variants of onComplete and onError do nothing.
     */
    @Override
    public void onComplete(String str, int requestId) {

    }

    @Override
    public void onError(Exception e) {
        pd.dismiss();
        new CommonMethod(this).showNetworkError();
    }

    @Override
    public void onError(String msg, int requestId) {

    }

    @Override
    public void onRecieve(String response) {
        // A null or empty response is ignored, and any other response is passed unchanged as the
        // storeid extra.
        if (response == null || response.isEmpty()) {

        } else {
            String storeId = response.toString();
            Intent intent = new Intent(AllStoreAcivity.this, StoreListActivity.class);
            intent.putExtra("storeid", storeId);
            startActivity(intent);
        }
    }

    @Override
    public void onComplete(String json) {
        String previousLetter= "";
        int position=0;
        AllStore allStore = ModelManagerNew.getInstance().getAllStore(json);
        ArrayList<StoreList> listing=allStore.Store;
        // Sorting must come first, because the header loop only compares each store with the one
        // before it. Each storeName must be non-null for the comparator and non-empty for
        // substring(0,1).
        Collections.sort(listing, StringAscComparator);

        // only the first store of each initial letter shows the letter header
        for (StoreList storeList:listing) {
            // Example: sorted Amazon, apple, Best get alfa A, empty, B. Letters match ignoring
            // case, and a header keeps the case of the first store in its group.
            String firstString=storeList.storeName.substring(0,1);
            // Index 0 always starts a group, since there is no earlier letter to compare with.
            if (position==0) {
                previousLetter = firstString;
                storeList.alfa=firstString;
            } else {
                if (previousLetter.equalsIgnoreCase(firstString)) {
                    previousLetter=firstString;
                    storeList.alfa="";


                }else {
                    previousLetter=firstString;
                    storeList.alfa=firstString;
                }
            }

            listing.set(position,storeList);
            position++;

        }
        // The adapter is created only here, which is what turns on search filtering.
        allStoreAdapter = new AllStoreAdapter(AllStoreAcivity.this, listing);
        storeList.setAdapter(allStoreAdapter);
        pd.dismiss();

    }
    /**
     * Orders stores by storeName ignoring case, so apple comes before Best, where a case-sensitive
     * compare would put Best first.
     */
    public static Comparator<StoreList> StringAscComparator = new Comparator<StoreList>() {

        public int compare(StoreList store1, StoreList store2) {

            String stringName1 = store1.storeName;
            String stringName2 = store2.storeName;

            //ascending order
            return stringName1.compareToIgnoreCase(stringName2);
        }

    };
}
