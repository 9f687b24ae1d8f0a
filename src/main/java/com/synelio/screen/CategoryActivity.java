/*
 * Loads the site category list from the server and shows it in a grid where tapping a cell toggles
 * that category's isSelected flag. onCreate sets up the toolbar and status-bar styling, then
 * callAPI shows the progress dialog and sends the request; onComplete(String) parses the reply and
 * binds categList to the grid. Pressing submit joins the selected slugs into a comma-separated
 * string and saves it under "cat" in SharedData. It then opens HomeActivity as a new task and
 * closes this screen. The grid adapter, onItemClick and SubmitClicked all work on the same
 * categList.
 */
package com.synelio.screen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.synelio.adapter.CategListAdapter;
import com.synelio.android.R;
import com.synelio.library.SystemBarTintManager;
import com.synelio.models.ModelManagerNew;
import com.synelio.models.categ.CategAll;
import com.synelio.models.categ.SiteCats;
import com.synelio.services.APIManagerNew;
import com.synelio.services.AsyncTaskCompleteListener;
import com.synelio.services.Constant;
import com.synelio.services.GaTracking;
import com.synelio.utils.CommonMethod;
import com.synelio.utils.CustomProgressDialog;
import com.synelio.utils.SharedData;

import java.util.ArrayList;

public class CategoryActivity extends BaseActivity implements AsyncTaskCompleteListener, AdapterView.OnItemClickListener {

    GridView gridView;
    CategListAdapter adapter;
    /**
     * Starts empty, so a submit before the reply arrives finds nothing selected and only shows the
     * toast; onComplete(String) replaces the whole list.
     */
    ArrayList<SiteCats> categList = new ArrayList<>();
    Button submit;
    SharedData sdata;
    String categSlug;
    SystemBarTintManager tintManager;
    CustomProgressDialog pd;
    Toolbar mToolbarView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_category);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbarnew));
        mToolbarView = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbarnew);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ab.setTitle(" Categories");
        }

        sdata = new SharedData(this);
        gridView = (GridView) findViewById(R.id.gridview);
        submit = (Button) findViewById(R.id.submit);
        gridView.setOnItemClickListener(this);
        // Must run after mToolbarView is assigned, because it copies the toolbar's current layout
        // params.
        manageStatusMargin();
        ManagerStatusBarTint(true);
        pd = new CustomProgressDialog(this);
        callAPI();
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubmitClicked();

            }
        });

        // Saves the "firstcat" marker every time this screen is created, whether or not the user
        // submits.
        sdata.SaveString("firstcat", "copen");
        GaTracking.getInstance().ga_screenView(this, "Category Screen");
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                ActivityCompat.finishAfterTransition(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds the slug string by appending each selected slug plus a comma in list order; for
     * example, selected "food" and "travel" give "food,travel," before trimming. If nothing is
     * selected the string stays empty, and the user is told to pick a category.
     */
    void SubmitClicked() {
        categSlug = "";
        for (SiteCats value : categList) {

            if (value.isSelected) {
                categSlug = categSlug + value.catSlug + ",";
            }
        }
        if (categSlug == null || categSlug.trim().equalsIgnoreCase("")) {
            Toast.makeText(this, "Please Select at-least one Category", Toast.LENGTH_LONG).show();
            return;
        } else {

            // Safe to drop the last character because a non-empty result always ends with the
            // appended comma.
            categSlug = categSlug.substring(0, categSlug.length() - 1);
            Intent i = new Intent(this, HomeActivity.class);
            // Clearing the task means that pressing back from HomeActivity cannot return to this
            // category screen.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            GaTracking.getInstance().sendEvent(CategoryActivity.this, "Category Screen", "filtered By - " + categSlug, categSlug);
            // Saved under the same "cat" key that CategoryWiseDataActivity reads and splits on
            // commas.
            sdata.SaveString("cat", categSlug);
            startActivity(i);
            finish();
        }


    }

    void callAPI() {
        // onComplete(String) or onError(Exception) dismisses this dialog.
        pd.show();
        String categUrl = Constant.instance().getCategAll();
        APIManagerNew.getInstance().requestGet(this, categUrl);
    }

    /**
     * Copies the toolbar's params into LinearLayout params so a margin can be set. When
     * isLollipopormax is true, the toolbar is pushed down by the status-bar height; otherwise it
     * gets no margin.
     */
    private void manageStatusMargin() {
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mToolbarView.getLayoutParams());
        if (CommonMethod.getInstance().isLollipopormax()) {
            lp2.setMargins(0, getStatusBarHeight(), 0, 0);
            mToolbarView.setLayoutParams(lp2);
        } else {
            lp2.setMargins(0, 0, 0, 0);
            mToolbarView.setLayoutParams(lp2);
        }
    }

    /**
     * The navigation bar is always tinted with the primary colour. The status bar gets the primary
     * colour for true and the transparent colour for false; onCreate passes true.
     */
    private void ManagerStatusBarTint(boolean status) {
        tintManager = new SystemBarTintManager(this);
        // enable status bar tint
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintColor(getResources().getColor(R.color.my_primary));
        if (status) {
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.my_primary));
        } else {
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.my_transparent_full));
        }
    }


    @Override
    public void onComplete(String response) {

        // When the parsed model has no SiteCats, SubmitClicked runs on the current list, which is
        // still empty on the first load. That shows the select-a-category toast instead of a grid.
        CategAll allCateg = ModelManagerNew.getInstance().getAllCateg(response.trim());
        if (allCateg.SiteCats != null) {
            categList = allCateg.SiteCats;
            adapter = new CategListAdapter(this, categList);
            gridView.setAdapter(adapter);
        } else {
            SubmitClicked();
        }
        pd.dismiss();

    }

    @Override
    public void onComplete(String response, int requestId) {
        Log.e("all Category", response);
    }

    @Override
    public void onError(Exception e) {
        pd.dismiss();
        Toast.makeText(CategoryActivity.this, "Network Error ", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(String msg, int requestId) {
        Toast.makeText(CategoryActivity.this, "Network Error ", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Flips the flag on the tapped item, writes it back into the same slot of categList, and
        // asks the adapter to redraw so the selection state shows.
        SiteCats obj = (SiteCats) parent.getAdapter().getItem(position);
        if (obj.isSelected) {
            obj.isSelected = false;
        } else {
            obj.isSelected = true;
        }
        categList.set(position, obj);
        adapter.notifyDataSetChanged();

    }
}
