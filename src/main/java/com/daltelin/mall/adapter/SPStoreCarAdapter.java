/*
 * Shows one store's cart lines, each with name, price, count and − and + buttons. Taps become
 * listener calls; the adapter changes nothing itself. The − button reports the goods and item ids
 * with the count one lower. The + button reports the ids, the store id given at construction and
 * the current count. setUpdata replaces the list and redraws.
 */
package com.daltelin.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltelin.mall.R;
import com.daltelin.mall.model.shop.SPStoreCartForOTwoO;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's cart lines with − and + buttons.
 */
public class SPStoreCarAdapter extends BaseAdapter {

    /**
     * This is used only to inflate each row.
     */
    private final Context context;
    private final int storeId;
    private final OnChangeListener listener;
    /**
     * The list starts empty, so getCount is 0 before setUpdata; the list passed in is kept, not
     * copied.
     */
    private List<SPStoreCartForOTwoO> carts = new ArrayList<>();

    public SPStoreCarAdapter(Context context, int storeId, OnChangeListener listener) {
        this.context = context;
        this.storeId = storeId;
        this.listener = listener;
    }

    public void setUpdata(List<SPStoreCartForOTwoO> carts) {
        this.carts = carts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return carts.size();
    }

    @Override
    public SPStoreCartForOTwoO getItem(int position) {
        return carts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call inflates a fresh item_store_cart row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_store_cart, parent, false);
        // This is final so both button listeners report this row's line. The count below is turned
        // into text by concatenation, because setText with a bare int would look it up as a string
        // resource id.
        final SPStoreCartForOTwoO cart = carts.get(position);
        ((TextView) view.findViewById(R.id.name_tv)).setText(cart.getGoods_name());
        ((TextView) view.findViewById(R.id.price_tv)).setText("￥" + cart.getGoods_price());
        ((TextView) view.findViewById(R.id.num_tv)).setText("" + cart.getGoods_num());
        view.findViewById(R.id.reduce_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a line with count 3 reports 2, and a line with count 1 reports 0. There
                // is no lower bound here, so the listener decides what 0 means.
                listener.reduceClick(cart.getGoods_id(), cart.getItem_id(), cart.getGoods_num() - 1);
            }
        });
        view.findViewById(R.id.add_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This passes the current count, not count + 1: a line with count 3 reports 3 here
                // and 2 from the − button.
                listener.addClick(cart.getGoods_id(), cart.getItem_id(), storeId, cart.getGoods_num());
            }
        });
        return view;
    }

    public interface OnChangeListener {
        void reduceClick(int goodsId, int itemId, int cartNum);

        void addClick(int goodsId, int itemId, int storeID, int goodNum);
    }
}
