/*
 * Backs a ListView of missing-cashback tickets, showing each ticket's date, amount and status in a
 * row. getView inflates a row only when no recycled view is offered and caches its views in a
 * ViewHolder stored as the view's tag. Tapping a row packs the ticket's click id, date and store
 * name into a Bundle and hands it to the hosting CashbackTicket screen, so the context must be
 * that activity.
 */
package com.synelio.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.android.R;
import com.synelio.models.ticket.missingTicketList;
import com.synelio.screen.CashbackTicket;

import java.util.ArrayList;

public class MissingCashbackTicketAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater mInflater;
    private ArrayList<missingTicketList> items;

    /**
     * The list is kept by reference, and the inflater comes from the context's system service.
     */
    public MissingCashbackTicketAdapter(Context context, ArrayList<missingTicketList> mcList) {
        this.context = context;
        this.items = mcList;
        mInflater = (LayoutInflater )context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the row's place in the list, not the
        // ticket.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolderItem;
        final missingTicketList ticket = items.get(position);
        // New rows are inflated and their views cached in the tag; recycled rows read back the
        // cached ViewHolder, which only works because the tag is set whenever a row is created.
        if (convertView == null)
        {
            viewHolderItem = new ViewHolder();
            convertView = mInflater.inflate(R.layout.layout_cashback_ticket_missing_list, parent, false);
            viewHolderItem.i_txt_date = (TextView) convertView.findViewById(R.id.txt_date);
            viewHolderItem.i_txt_amount = (TextView) convertView.findViewById(R.id.txt_amount);
            viewHolderItem.i_txt_status = (TextView)convertView.findViewById(R.id.txt_status);
            viewHolderItem.listClickStep3 = (LinearLayout)convertView.findViewById(R.id.listClick);

            convertView.setTag(viewHolderItem);
        }
        else
        {
            viewHolderItem = (ViewHolder) convertView.getTag();
        }

        viewHolderItem.i_txt_date.setText(ticket.getDate());
        viewHolderItem.i_txt_amount.setText(ticket.getCashback());
        viewHolderItem.i_txt_status.setText(ticket.getCashbackStatus());
        // The listener is replaced on every getView, so a recycled row opens the ticket it now
        // shows. Casting context to CashbackTicket throws ClassCastException if the adapter was
        // built with any other context.
        viewHolderItem.listClickStep3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("clickId",ticket.getClickId());
                bundle.putString("tDate",ticket.getDate());
                bundle.putString("tStoreName",ticket.getStoreName());
                ((CashbackTicket)context).showStep3Fragment(bundle);
            }
        });
        return convertView;
    }

    /**
     * Row views found once per inflated row and reused on recycling.
     */
    static class ViewHolder {
        TextView i_txt_date,i_txt_amount,i_txt_status;
        LinearLayout listClickStep3;
    }

}
