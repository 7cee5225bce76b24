/*
 * Lists the hosting store page's goods and lets a logged-in user add one of a goods to the cart.
 * Creating the view starts two requests. One loads the goods into the adapter; the other loads the
 * store's cart into cartNums, which each row reads to show its count. A tap on a row's plus button
 * runs addToCart. On success it hands a marker to the page's setAnim, asks the page to reload its
 * cart and reloads cartNums. changeStoreCart is public, so the page can start the same reload.
 */
package com.daltelin.mall.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daltelin.mall.R;
import com.daltelin.mall.activity.shop.SPStoreDetailActivity;
import com.daltelin.mall.global.SPMobileApplication;
import com.daltelin.mall.http.base.SPFailuredListener;
import com.daltelin.mall.http.base.SPSuccessListener;
import com.daltelin.mall.http.shop.SPShopRequest;
import com.daltelin.mall.http.shop.SPStoreRequest;
import com.daltelin.mall.model.shop.SPStoreCartForOTwoO;
import com.daltelin.mall.model.shop.SPStoreGoods;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The store's goods, each with its count in the cart and a button that adds one.
 */
public class SPShopGoodsFragment extends Fragment {

    /**
     * This is shared through newInstance and cleared in onDestroy only while it still refers to
     * this fragment.
     */
    private static SPShopGoodsFragment instance;

    private ArrayAdapter<SPStoreGoods> adapter;
    /**
     * Maps goods id to the count in the cart. A goods absent from the map shows no count and is
     * sent with count 0 when added.
     */
    private final Map<Integer, Integer> cartNums = new HashMap<>();

    /**
     * The one instance the store page shows, so the page's calls reach it.
     */
    public static SPShopGoodsFragment newInstance() {
        if (instance == null) {
            instance = new SPShopGoodsFragment();
        }
        return instance;
    }

    /**
     * getActivity is read on each call, so the result follows the current host; the cast requires
     * the store page as host.
     */
    private SPStoreDetailActivity store() {
        return (SPStoreDetailActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        // Resource 0 is passed because getView is overridden and inflates its own row, so the
        // default view creation that would use it is never reached.
        adapter = new ArrayAdapter<SPStoreGoods>(getActivity(), 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // convertView is ignored, so each row is inflated anew and reads cartNums as it
                // stands at that redraw.
                View view = getLayoutInflater().inflate(R.layout.item_vouchers_centre, parent, false);
                final SPStoreGoods goods = getItem(position);
                // Example: if the cart holds goods 7 with count 2, goods 7's row shows its name
                // followed by 2, and rows for goods not in the cart show only the name.
                Integer num = cartNums.get(goods.getGoodsId());
                ((TextView) view.findViewById(R.id.name_tv)).setText(goods.getGoodsName() + (num == null ? "" : "  已选" + num));
                ((TextView) view.findViewById(R.id.price_tv)).setText("￥" + goods.getShopPrice());
                final TextView add = (TextView) view.findViewById(R.id.buy_btn);
                add.setText("＋");
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addToCart(goods, add);
                    }
                });
                return view;
            }
        };
        listView.setAdapter(adapter);
        SPStoreRequest.getStoreGoods(store().getStoreId(), new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                // clear and addAll replace the whole list, and ArrayAdapter redraws after each
                // change by default.
                adapter.clear();
                adapter.addAll((List<SPStoreGoods>) response);
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                store().showFailedToast(msg);
            }
        });
        // This runs after adapter is assigned, because changeStoreCart returns at once while
        // adapter is null. The zero and null arguments stand for an empty cart.
        changeStoreCart(0, 0.0, null, null);
        return listView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    private void addToCart(SPStoreGoods goods, final View button) {
        // When logged out, the user is prompted and then login opens for a result with code 828,
        // the same number the login screen returns on success. The result goes to the store page,
        // because the request is started through the activity.
        if (!SPMobileApplication.getInstance().isLogined()) {
            store().showToastUnLogin();
            store().toLoginPageNew("StoreDetail", true, 828);
            // The return keeps a logged-out tap from sending any cart request.
            return;
        }
        Integer num = cartNums.get(goods.getGoodsId());
        // Sends the goods id, 0, 1 and the current count, which is 0 if the goods is not in the
        // cart yet; a goods already counted at 2 sends 2.
        SPShopRequest.shopCartGoodsOperationForO2O(goods.getGoodsId(), 0, 1, num == null ? 0 : num, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                // The response is cast to int, and only a positive value counts as added; zero or
                // less does nothing visible.
                if ((int) response > 0) {
                    int[] location = new int[2];
                    // The button's window position is taken so the marker handed to setAnim starts
                    // from the tapped button.
                    button.getLocationInWindow(location);
                    TextView ball = new TextView(getActivity());
                    ball.setText("1");
                    ball.setBackgroundResource(R.color.red_50);
                    store().setAnim(ball, location);
                    // The page's cart and this fragment's counts are both reloaded from the server
                    // rather than bumped locally, so they show what the server holds.
                    store().getStoreCartList();
                    changeStoreCart(0, 0.0, null, null);
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                store().showFailedToast(msg);
            }
        });
    }

    /**
     * Reloads the goods' counts in the cart from the server; the arguments are the caller's
     * view of the cart, which the reload replaces.
     */
    public void changeStoreCart(int carNum, double cartMoney, List<SPStoreCartForOTwoO> carts, String cartIds) {
        // Before the view exists, or while logged out, no request goes out and cartNums keeps what
        // it held.
        if (adapter == null || !SPMobileApplication.getInstance().isLogined()) {
            return;
        }
        SPShopRequest.getCartListForStore(store().getStoreId(), new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                // The map is cleared before refilling, so goods removed from the cart lose their
                // count; a goods id listed twice keeps the later count.
                cartNums.clear();
                for (SPStoreCartForOTwoO cart : (List<SPStoreCartForOTwoO>) response) {
                    cartNums.put(cart.getGoods_id(), cart.getGoods_num());
                }
                // Rows re-read cartNums when redrawn, so the new counts appear without reloading
                // the goods.
                adapter.notifyDataSetChanged();
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
            }
        });
    }
}
