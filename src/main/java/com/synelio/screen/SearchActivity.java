/*
 * A search screen that sends a GET request as the user types and lists the parsed results. Text in
 * the search box is checked on every change. Once it holds at least three accepted characters, a
 * URL is built from the encoded text and a stored country code, and the request goes out with this
 * activity as its listener. onComplete parses the response into a Search model and installs a
 * fresh SearchListAdapter, showing the no-result panel when the message is "fail". The progress
 * panel is shown when a request starts and hidden on completion, error or shorter input.
 */
package com.synelio.screen;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.synelio.adapter.SearchListAdapter;
import com.synelio.android.R;
import com.synelio.library.SystemBarTintManager;
import com.synelio.library.observablescrollview.ObservableRecyclerView;
import com.synelio.library.observablescrollview.ObservableScrollViewCallbacks;
import com.synelio.library.observablescrollview.ScrollState;
import com.synelio.models.ModelManagerNew;
import com.synelio.models.search.Search;
import com.synelio.models.search.SearchList;
import com.synelio.services.APIManagerNew;
import com.synelio.services.AsyncTaskCompleteListener;
import com.synelio.services.Constant;
import com.synelio.services.GaTracking;
import com.synelio.services.MatTracking;
import com.synelio.utils.CommonMethod;
import com.synelio.utils.SharedData;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements ObservableScrollViewCallbacks, AsyncTaskCompleteListener {

    LinearLayout srch_close;
    EditText searchbox;
    RelativeLayout rlClose, rlBack, progressB;
    public static int callBack = 210110;
    SearchListAdapter searchlst;
    ObservableRecyclerView recyclerView;

    View mToolbarView, headerView;
    RelativeLayout noresult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbarnew));
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // manageStatusMargin reads this field's layout params, so it must be set before that call
        // below.
        mToolbarView = findViewById(R.id.toolbarnew);

        progressB = (RelativeLayout) findViewById(R.id.progress_bar);
        recyclerView = (ObservableRecyclerView) findViewById(R.id.scroll);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(false);

        // Inflated once with no parent and passed to every adapter this screen creates, so each
        // new adapter reuses the same header view instance.
        headerView = LayoutInflater.from(this).inflate(R.layout.recycler_header, null);

        noresult = (RelativeLayout) findViewById(R.id.noresult);
        srch_close = (LinearLayout) findViewById(R.id.close);
        progressB.setVisibility(View.GONE);
        noresult.setVisibility(View.GONE);
        searchbox = (EditText) findViewById(R.id.mysearchtext);
        searchbox.requestFocus();

        manageStatusMargin();
        ManagerStatusBarTint();

        searchbox.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When isString rejects the text, the else branch strips it to the accepted
                // characters instead of searching.
                Boolean isString = CommonMethod.getInstance(SearchActivity.this).isString(s.toString());
                if (isString) {
                    // Typing "ab" only hides the progress panel; "abc" sends a request. Each later
                    // keystroke sends its own request, and nothing here cancels an earlier one.
                    if (s.length() >= 3) {
                        // The country code comes from SharedData under the key "getCountryCode"
                        // and is passed unchanged into the URL.
                        String getCountryCode = new SharedData(SearchActivity.this).getString("getCountryCode");
                        progressB.setVisibility(View.VISIBLE);
                        // Uri.encode percent-encodes the query, for example a space becomes %20,
                        // so spaces and reserved characters keep the URL well formed.
                        String url = Constant.instance().search(Uri.encode(s.toString()), getCountryCode);
                        Log.e("Search", url);
                        APIManagerNew.getInstance().requestGet(SearchActivity.this, url);
                    } else {
                        progressB.setVisibility(View.GONE);
                    }
                } else {
                    // Drop the characters that are not accepted, wherever they were typed
                    if (s.length() > 0) {
                        // Setting the text here fires this watcher again, now on accepted text.
                        searchbox.setText(s.toString().replaceAll("[^" + CommonMethod.SEARCH_CHARACTERS + "]", ""));
                        // setText puts the cursor back at the start, so it is moved to the end of
                        // the filtered text to let typing continue.
                        searchbox.setSelection(searchbox.getText().length());
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        srch_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the box and installing an adapter over an empty list removes the
                // previous results while keeping the header.
                searchbox.setText("");
                searchbox.requestFocus();
                ArrayList<SearchList> noResults = new ArrayList<SearchList>();
                recyclerView.setAdapter(new SearchListAdapter(SearchActivity.this, headerView, noResults));
            }
        });
        GaTracking.getInstance().ga_screenView(this, "Search Screen");
    }

    private void manageStatusMargin() {
        // The new params copy the toolbar's current ones, so its width and height are kept and
        // only the margins change.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mToolbarView.getLayoutParams());
        // From API 21 on, the toolbar gets a top margin equal to the status bar height; on older
        // versions the margin is zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            params.setMargins(0, getStatusBarHeight(), 0, 0);
            mToolbarView.setLayoutParams(params);
        } else {
            params.setMargins(0, 0, 0, 0);
            mToolbarView.setLayoutParams(params);
        }
    }

    private void ManagerStatusBarTint() {
        // Tints both the status bar and the navigation bar with the my_primary colour.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintColor(getResources().getColor(R.color.my_primary));
        tintManager.setStatusBarTintColor(getResources().getColor(R.color.my_primary));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow closes the screen and hides the keyboard tied to the search box's
            // window. Other items go to the superclass.
            case android.R.id.home:
                finish();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(searchbox.getWindowToken(), 0);
                }
                return true;
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onComplete(String response, int requestId) {

    }

    @Override
    public void onComplete(String response) {
        ArrayList<SearchList> noResults = new ArrayList<SearchList>();
        // The response is trimmed before parsing. A null result list falls back to an empty one,
        // so old results are still replaced.
        Search searchResult = ModelManagerNew.getInstance().getSearch(response.trim());
        if (searchResult.getSearch() != null) {
            recyclerView.setAdapter(new SearchListAdapter(SearchActivity.this, headerView, searchResult.getSearch()));
        } else {
            recyclerView.setAdapter(new SearchListAdapter(SearchActivity.this, headerView, noResults));
        }
        progressB.setVisibility(View.GONE);
        // The no-result panel follows only the "fail" message, not whether the list was null.
        if (searchResult.getMessage().equalsIgnoreCase("fail")) {
            noresult.setVisibility(View.VISIBLE);
        } else {
            noresult.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String msg, int requestId) {

    }

    @Override
    public void onError(Exception e) {
        // On a failed request the progress panel is hidden and a network error is shown, while the
        // current list stays as it was.
        progressB.setVisibility(View.GONE);
        new CommonMethod(this).showNetworkError();
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracking runs on every resume, not only on first creation.
        MatTracking.getInstance().TrackMat(this);
    }
}
