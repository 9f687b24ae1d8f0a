/*
 * Shows countries in a RecyclerView, one row per CountryList entry with its name, and reports a
 * tapped row's country code to the hosting Context through ICallback.onRecieve. The list reference
 * is kept as given, so later changes to it show only after the adapter is notified.
 */
package com.synelio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.android.R;
import com.synelio.models.countries.CountryList;
import com.synelio.services.ICallback;

import java.util.ArrayList;

/**
 * Country names; a tap hands the country's code to the host's ICallback.
 */
public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.ViewHolder> {
    /**
     * Used both to inflate rows and to receive the tap, so this Context has to implement
     * ICallback.
     */
    private final Context context;
    private final ArrayList<CountryList> countries;

    public CountryListAdapter(Context context, ArrayList<CountryList> countries) {
        this.context = context;
        this.countries = countries;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.countrylistadapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Captured for this bind only; every rebind sets a new listener, so a recycled row never
        // reports the country it showed before.
        final CountryList country = countries.get(position);
        holder.name.setText(country.countryName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ICallback) context).onRecieve(country.countryCode);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return countries == null ? 0 : countries.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.country_name);
        }
    }
}
