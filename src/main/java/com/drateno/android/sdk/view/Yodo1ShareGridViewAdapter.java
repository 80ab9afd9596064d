package com.drateno.android.sdk.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateno.sdk.kit.RR;
import com.drateno.share.constants.Yodo1SNSType;

import java.util.ArrayList;

/**
 * Share targets of the share grid, one item layout each (drateno_games_item_sharetype).
 */
public class Yodo1ShareGridViewAdapter extends BaseAdapter {

    public static class ShareTypeBean {
        public Yodo1SNSType shareType;
        public int image;
        public String name;
    }

    private Context mContext;
    private ArrayList<ShareTypeBean> mData;

    public Yodo1ShareGridViewAdapter(Context context, ArrayList<ShareTypeBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    public Yodo1SNSType getShareType(int position) {
        return mData.get(position).shareType;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(RR.layout(mContext, "drateno_games_item_sharetype"), parent, false);
        }
        ShareTypeBean bean = mData.get(position);
        ((ImageView) view.findViewById(RR.id(mContext, "cashier_item_sharetype_icon"))).setImageResource(bean.image);
        ((TextView) view.findViewById(RR.id(mContext, "cashier_item_sharetype_name"))).setText(bean.name);
        return view;
    }
}
