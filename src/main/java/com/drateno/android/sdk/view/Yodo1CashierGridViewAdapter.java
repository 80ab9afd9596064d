package com.drateno.android.sdk.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;

import com.drateno.sdk.adapter.callback.Yodo1PayViewCallback;
import com.drateno.sdk.kit.RR;

import java.util.ArrayList;

/**
 * Pay types of the cashier grid, one item layout each (drateno_games_item_paytype). The adapter
 * keeps the chosen type: the first one until another item is tapped.
 */
public class Yodo1CashierGridViewAdapter extends Yodo1GridViewAdapter<Yodo1CashierGridViewAdapter.PayTypeBean> {

    public static class PayTypeBean extends Item {
        public Yodo1PayViewCallback.Platform payType;
    }

    /**
     * Index into mData of the chosen pay type. It starts at the first item and is not reset when
     * the list changes, which is why getPayType checks it against the size.
     */
    private int mSelected = 0;

    public Yodo1CashierGridViewAdapter(Context context, ArrayList<PayTypeBean> data) {
        super(context, data, "paytype");
    }

    /**
     * The chosen pay type, or null when the grid is empty.
     */
    public Yodo1PayViewCallback.Platform getPayType() {
        // Covers an empty grid, and a list that shrank below the chosen index.
        if (mSelected >= mData.size()) {
            return null;
        }
        return mData.get(mSelected).payType;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ((RadioButton) view.findViewById(RR.id(mContext, "cashier_item_rb"))).setChecked(position == mSelected);
        // A new listener is set on every bind because a recycled view still carries the listener
        // of its old position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelected = position;
                // Redraws every item, so only the tapped one stays checked.
                notifyDataSetChanged();
                // The item takes the tap, so it is passed on to the grid's item click listener.
                ((AdapterView<?>) parent).performItemClick(v, position, position);
            }
        });
        return view;
    }
}
