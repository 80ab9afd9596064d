package com.drateno.android.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid of pay types on the cashier screen (drateno_games_layout_pay).
 */
public class Yodo1PayCashierGridView extends GridView {

    /**
     * Only the XML constructor, so the grid can be inflated from a layout.
     */
    public Yodo1PayCashierGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
