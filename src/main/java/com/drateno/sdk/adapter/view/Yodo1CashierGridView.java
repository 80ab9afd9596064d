package com.drateno.sdk.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid of share targets in the share dialog (drateno_games_layout_share).
 */
public class Yodo1CashierGridView extends GridView {

    /**
     * The (Context, AttributeSet) constructor lets the view be inflated from layout XML.
     */
    public Yodo1CashierGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
