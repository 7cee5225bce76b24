/*
 * Shows a store's coupon offers in a list. setUpData swaps in a new list and redraws. For each
 * position, getView inflates a fresh row showing the offer's condition and money, plus a button
 * labelled to receive it. A tap on that button hands the row's coupon and position to the listener
 * given at construction; the adapter itself sends no request.
 */
package com.daltelin.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.daltelin.mall.R;
import com.daltelin.mall.model.shop.SPStoreActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Store coupon rows, each with a button that receives the coupon.
 */
public class SPCouponAdapter extends BaseAdapter {

    private final Context context;
    private final OnItemClikListener listener;
    /**
     * The list starts empty, so getCount is 0 before any data. setUpData keeps the caller's list
     * itself, and passing null makes getCount throw NullPointerException.
     */
    private List<SPStoreActivity> coupons = new ArrayList<>();

    public SPCouponAdapter(Context context, OnItemClikListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setUpData(List<SPStoreActivity> coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public SPStoreActivity getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a new row from item_vouchers_centre.
        View view = LayoutInflater.from(context).inflate(R.layout.item_vouchers_centre, parent, false);
        // This is final so the button's listener captures this coupon and its position at the time
        // the row was built.
        final SPStoreActivity coupon = coupons.get(position);
        ((TextView) view.findViewById(R.id.name_tv)).setText("满" + coupon.condition + "减" + coupon.money);
        Button receive = (Button) view.findViewById(R.id.buy_btn);
        receive.setText("领取");
        receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.ItemClick(coupon, position);
            }
        });
        return view;
    }

    public interface OnItemClikListener {
        void ItemClick(SPStoreActivity spStoreActivity, int position);
    }
}
