/*
 * Backs a list of stores where each row shows a store's letter, name and detail in a card, and
 * tapping the card passes that store's id to the hosting context through ICallback. Rows are read
 * from allStoreList, and a full copy of the stores is kept in filterArray, taken at construction.
 * filter rebuilds allStoreList from that copy and redraws the list. Because allStoreList is the
 * caller's own list object, filtering changes that list too.
 */
package com.synelio.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.android.R;
import com.synelio.models.allStore.StoreList;
import com.synelio.services.ICallback;

import java.util.ArrayList;
import java.util.Locale;

public class AllStoreAdapter extends BaseAdapter {

    public static String aval = "";
    boolean[] flagdata;
    Context context;
    /**
     * allStoreList is the shown list and is the same object the caller passed in. filterArray is a
     * separate list holding every store given at construction, and each filter call reads from it.
     */
    ArrayList<StoreList> allStoreList, filterArray;
    String[] alfabates;
    private LayoutInflater mInflater;
    ICallback iCallback;


    public AllStoreAdapter(Context context, ArrayList<StoreList> allStore) {
        this.context = context;
        this.allStoreList = allStore;
        this.filterArray = new ArrayList<>();
        // The copy is taken only once, so stores added to the caller's list afterwards are gone
        // after the next filter call.
        this.filterArray.addAll(allStore);
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.flagdata = new boolean[allStoreList.size()];
        // The context must implement ICallback; any other context makes this cast throw
        // ClassCastException when the adapter is built.
        this.iCallback = (ICallback) context;
        this.alfabates = new String[allStoreList.size()];

    }

    @Override
    public int getCount() {
        return allStoreList.size();
    }

    @Override
    public Object getItem(int position) {
        return allStoreList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final StoreList storeList = allStoreList.get(position);
        ViewHolder viewHolderItem;

        // A fresh row is inflated and its views are looked up once. A recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            viewHolderItem = new ViewHolder();
            convertView = mInflater.inflate(R.layout.layout_allstore_item, parent, false);
            viewHolderItem.tv_alfabate = (TextView) convertView.findViewById(R.id.store_a);
            viewHolderItem.tv_title = (TextView) convertView.findViewById(R.id.store_title);
            viewHolderItem.tv_desc = (TextView) convertView.findViewById(R.id.store_desc);
            viewHolderItem.listCard = (CardView) convertView.findViewById(R.id.listCard);
            convertView.setTag(viewHolderItem);
        } else {
            viewHolderItem = (ViewHolder) convertView.getTag();
        }

        viewHolderItem.tv_alfabate.setText(storeList.alfa);
        viewHolderItem.tv_title.setText(storeList.storeName);
        viewHolderItem.tv_desc.setText(storeList.storeDetail);
        // The listener is replaced on every bind, so a recycled card reports the store it now
        // shows, not the one it first held.
        viewHolderItem.listCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iCallback.onRecieve(storeList.storeId);
            }
        });
        return convertView;
    }

    // Filter the store list by name or detail; queries of up to two characters show all stores
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        allStoreList.clear();
        // For example, "ab" restores all stores, while "abc" keeps only stores whose lowercased
        // name or detail contains "abc".
        if (charText.length() <= 2) {
            allStoreList.addAll(filterArray);
        } else {
            for (StoreList store : filterArray) {
                if (store.storeName.toLowerCase(Locale.getDefault()).contains(charText) || store.storeDetail.toLowerCase(Locale.getDefault()).contains(charText)) {
                    allStoreList.add(store);
                }
            }
        }
        // Without this the list view keeps drawing the old rows and count.
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView tv_alfabate;
        TextView tv_title;
        TextView tv_desc;
        CardView listCard;
    }

}
