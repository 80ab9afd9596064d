package com.drateno.android.sdk.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drateno.sdk.adapter.callback.Yodo1PayViewCallback;
import com.drateno.sdk.kit.RR;

import java.util.ArrayList;

/**
 * Pay types of the cashier grid, one item layout each (drateno_games_item_paytype). The adapter
 * keeps the chosen type: the first one until another item is tapped.
 */
public class Yodo1CashierGridViewAdapter extends BaseAdapter {

    public static class PayTypeBean {
        public int image;
        public String name;
        public Yodo1PayViewCallback.Platform payType;
    }

    private Context mContext;
    private ArrayList<PayTypeBean> mData;
    private int mSelected = 0;

    public Yodo1CashierGridViewAdapter(Context context, ArrayList<PayTypeBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    /**
     * The chosen pay type, or null when the grid is empty.
     */
    public Yodo1PayViewCallback.Platform getPayType() {
        if (mSelected >= mData.size()) {
            return null;
        }
        return mData.get(mSelected).payType;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(RR.layout(mContext, "drateno_games_item_paytype"), parent, false);
        }
        PayTypeBean bean = mData.get(position);
        ((ImageView) view.findViewById(RR.id(mContext, "cashier_item_paytype_icon"))).setImageResource(bean.image);
        ((TextView) view.findViewById(RR.id(mContext, "cashier_item_paytype_name"))).setText(bean.name);
        ((RadioButton) view.findViewById(RR.id(mContext, "cashier_item_rb"))).setChecked(position == mSelected);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelected = position;
                notifyDataSetChanged();
                // The item takes the tap, so it is passed on to the grid's item click listener.
                ((AdapterView<?>) parent).performItemClick(v, position, position);
            }
        });
        return view;
    }
}
