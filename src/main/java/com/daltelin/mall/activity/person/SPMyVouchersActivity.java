/*
 * Lists the user's vouchers in a ListView built in code. init reaches initData, which requests the
 * vouchers. On success it fills a new adapter with one line per voucher, showing the name and ￥
 * price. On failure it shows the server message as a toast and leaves the list blank.
 */
package com.daltelin.mall.activity.person;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.daltelin.mall.activity.common.SPBaseActivity;
import com.daltelin.mall.http.base.SPFailuredListener;
import com.daltelin.mall.http.base.SPSuccessListener;
import com.daltelin.mall.http.person.SPPersonRequest;
import com.daltelin.mall.model.person.SPVouchersCentre;

import java.util.List;

/**
 * The logged-in user's vouchers.
 */
public class SPMyVouchersActivity extends SPBaseActivity {

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "我的代金券");
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        setContentView(listView);
        super.init();
    }

    @Override
    public void initSubViews() {
    }

    @Override
    public void initData() {
        SPPersonRequest.getMyVouchers(new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                // A fresh adapter is made for each response and replaces the previous one, so a
                // repeated call does not append duplicate lines.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(SPMyVouchersActivity.this, android.R.layout.simple_list_item_1);
                // This is an unchecked cast to a list of SPVouchersCentre. An empty list gives an
                // empty screen with no message.
                for (SPVouchersCentre vouchers : (List<SPVouchersCentre>) response) {
                    adapter.add(vouchers.getName() + "  ￥" + vouchers.getPrice());
                }
                listView.setAdapter(adapter);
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
