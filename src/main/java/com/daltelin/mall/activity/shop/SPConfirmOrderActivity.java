/*
 * Shows one store's cart lines and their total. The list and the total line are built in code,
 * then init asks for the cart of the storeId extra. Each line shows the name, count and unit
 * price. Below the list goes the sum of price times count, with two decimals. A failed request
 * shows the server message and leaves the list and the total blank.
 */
package com.daltelin.mall.activity.shop;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daltelin.mall.activity.common.SPBaseActivity;
import com.daltelin.mall.http.base.SPFailuredListener;
import com.daltelin.mall.http.base.SPSuccessListener;
import com.daltelin.mall.http.shop.SPShopRequest;
import com.daltelin.mall.model.shop.SPStoreCartForOTwoO;

import java.util.List;

/**
 * The order to confirm: the cart lines of the store given by the storeId extra, and their total.
 */
public class SPConfirmOrderActivity extends SPBaseActivity {

    private ArrayAdapter<String> adapter;
    private TextView totalTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "确认订单");
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        totalTv = new TextView(this);
        layout.addView(listView);
        layout.addView(totalTv);
        setContentView(layout);
        super.init();
    }

    @Override
    public void initSubViews() {
    }

    @Override
    public void initData() {
        // A missing storeId extra sends 0.
        SPShopRequest.getCartListForStore(getIntent().getIntExtra("storeId", 0), new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                double total = 0;
                for (SPStoreCartForOTwoO cart : (List<SPStoreCartForOTwoO>) response) {
                    adapter.add(cart.getGoods_name() + " ×" + cart.getGoods_num() + "  ￥" + cart.getGoods_price());
                    // Example: lines priced "12.50" ×2 and "3" ×1 give 25.0 + 3.0 = 28.0, shown as
                    // 28.00. A price string that is not a number throws NumberFormatException from
                    // parseDouble.
                    total += Double.parseDouble(cart.getGoods_price()) * cart.getGoods_num();
                }
                // An empty cart shows 0.00. Without a Locale argument, String.format uses the
                // default locale, so the decimal mark follows the device setting.
                totalTv.setText(String.format("合计：￥%.2f", total));
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }

    @Override
    public void initEvent() {
    }
}
