package com.synelio.services;

import android.view.View;

/** A click on the row at position of a list. */
public interface ItemClickListener {
    void onItemClick(View view, int position);
}
