package com.drateno.android.sdk.view;

import android.content.Context;

import com.drateno.share.constants.Yodo1SNSType;

import java.util.ArrayList;

/**
 * Share targets of the share grid, one item layout each (drateno_games_item_sharetype).
 */
public class Yodo1ShareGridViewAdapter extends Yodo1GridViewAdapter<Yodo1ShareGridViewAdapter.ShareTypeBean> {

    /**
     * A share grid cell with the share target it stands for.
     */
    public static class ShareTypeBean extends Item {
        public Yodo1SNSType shareType;
    }

    public Yodo1ShareGridViewAdapter(Context context, ArrayList<ShareTypeBean> data) {
        super(context, data, "sharetype");
    }

    /**
     * position is an index into the list given to the constructor.
     */
    public Yodo1SNSType getShareType(int position) {
        return mData.get(position).shareType;
    }
}
