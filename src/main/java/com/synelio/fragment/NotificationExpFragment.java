/*
 * Lists notifications read from SqlNotificationHelper's content provider, split by expiry. When
 * the EXP argument is 0 or absent, it shows rows whose expdate is now or later; any other value
 * shows rows already past. The query runs directly in onCreateView, and each row becomes a
 * NotificationContent. A non-empty list goes to NotificationListRecyclerAdapter together with a
 * header view, while an empty result shows the missing-text view instead. The progress layout is
 * hidden from the start.
 */
package com.synelio.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.adapter.NotificationListRecyclerAdapter;
import com.synelio.android.R;
import com.synelio.database.SqlNotificationHelper;
import com.synelio.library.observablescrollview.ObservableRecyclerView;
import com.synelio.models.NotificationContent;
import com.synelio.screen.BaseFragment;
import com.synelio.utils.CustomProgressDialog;
import com.synelio.utils.SharedData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NotificationExpFragment extends BaseFragment implements View.OnClickListener {
    LinearLayout llProgress;
    public static final String ARG_SCROLL_Y = "ARG_SCROLL_Y";
    /**
     * Argument key: 0 selects notifications that have not expired, and any other value selects
     * expired ones.
     */
    public static final String EXP = "ARG_EXP";
    ObservableRecyclerView recyclerView;
    SharedData sharedData;
    View headerView;
    TextView missingTxt;
    CustomProgressDialog pDialog;
    int expval = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_list_fragment, container, false);
        recyclerView = (ObservableRecyclerView) view.findViewById(R.id.scroll);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(false);
        missingTxt = (TextView) view.findViewById(R.id.missing_txt);
        // The header is inflated with no parent, so layout_ attributes on its XML root are not
        // applied.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.recycler_header, null);
        llProgress = (LinearLayout) view.findViewById(R.id.ll_progress);
        sharedData = new SharedData(getActivity());
        llProgress.setVisibility(View.GONE);
        Bundle args = getArguments();
        if (args != null && args.containsKey(EXP)) {
            expval = args.getInt(EXP, 0);
        }
        // Reads the provider on the calling thread before the view is returned.
        ArrayList<NotificationContent> data = selectNotificationOffer(expval);
        if (data.size() > 0) {
            missingTxt.setVisibility(View.GONE);
            NotificationListRecyclerAdapter adapter = new NotificationListRecyclerAdapter(getActivity(), headerView, data);
            recyclerView.setAdapter(adapter);
        } else {
            missingTxt.setVisibility(View.VISIBLE);
        }

        return view;
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }

    public void dismiss() {
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }


    private ArrayList<NotificationContent> selectNotificationOffer(int expcase) {
        // This format puts the largest unit first and zero-pads each part, so the SQL text
        // comparison with expdate orders the same way as time, provided expdate is stored in this
        // same format.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final String dates = simpleDateFormat.format(new Date());
        String selection;
        // The two selections split rows at the current second with no overlap: a row exactly at
        // now counts as not expired.
        if (expcase == 0) {
            selection = "expdate>=?";
        } else {
            selection = "expdate<?";
        }
        ArrayList<NotificationContent> data = new ArrayList<>();
        final Cursor cursor = getActivity().getContentResolver().query(SqlNotificationHelper.CONTENT_URI, null, selection, new String[]{dates}, "ORDER BY expdate ");
        while (cursor.moveToNext()) {
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String desc = cursor.getString(cursor.getColumnIndex("desc"));
            String img = cursor.getString(cursor.getColumnIndex("img"));
            String exodate = cursor.getString(cursor.getColumnIndex("expdate"));
            String screen = cursor.getString(cursor.getColumnIndex("uri"));
            String storeId = cursor.getString(cursor.getColumnIndex("storeid"));
            String offerid = cursor.getString(cursor.getColumnIndex("offerid"));
            NotificationContent nc = new NotificationContent();
            nc.title = title;
            nc.uri = screen;
            nc.alert = desc;
            nc.img = img;
            nc.expdate = exodate;
            // When the storeid column is null, offerid is used, so nc.storeId holds whichever of
            // the two ids the row has.
            if (storeId != null) {
                nc.storeId = storeId;
            } else {
                nc.storeId = offerid;
            }
            data.add(nc);
        }
        // Closed after all rows have been copied into NotificationContent objects, which do not
        // depend on the cursor.
        cursor.close();
        return data;
    }
}
