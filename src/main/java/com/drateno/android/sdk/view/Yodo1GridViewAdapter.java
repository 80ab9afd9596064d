package com.drateno.android.sdk.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateno.sdk.kit.RR;

import java.util.ArrayList;

/**
 * Items of a cashier or share grid, an icon and a name each, shown with the item layout
 * drateno_games_item_<type> and its views cashier_item_<type>_icon and cashier_item_<type>_name.
 */
public class Yodo1GridViewAdapter<T extends Yodo1GridViewAdapter.Item> extends BaseAdapter {

    /**
     * One grid cell. image is a drawable resource id passed to setImageResource, and name is the
     * label.
     */
    public static class Item {
        public int image;
        public String name;
    }

    protected final Context mContext;
    protected final ArrayList<T> mData;
    private final String mType;

    /**
     * type builds the resource names: "paytype" gives drateno_games_item_paytype and
     * cashier_item_paytype_icon. The list is kept as given, so changes to it show after
     * notifyDataSetChanged.
     */
    Yodo1GridViewAdapter(Context context, ArrayList<T> data, String type) {
        this.mContext = context;
        this.mData = data;
        this.mType = type;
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
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Inflates only when the grid has no recycled view. Either way, the icon and name are set
        // again below, since a recycled view still shows its old item.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(RR.layout(mContext, "drateno_games_item_" + mType), parent, false);
        }
        T item = mData.get(position);
        ((ImageView) view.findViewById(RR.id(mContext, "cashier_item_" + mType + "_icon"))).setImageResource(item.image);
        ((TextView) view.findViewById(RR.id(mContext, "cashier_item_" + mType + "_name"))).setText(item.name);
        return view;
    }
}
