/*
 * Shows one store's name, address, sales and coupon list on a tab of the store page, and opens a
 * map app on the store's address. The host must be SPStoreDetailActivity: store() casts
 * getActivity() to it, and the store and its coupons are read from there. onCreateView builds the
 * views, and setUserVisibleHint fills them from the activity's data each time the page becomes
 * visible. changeStoreCouponType can also be called directly with a fresh coupon list. The button
 * runs chooseMap, which looks up the installed map packages and offers them in a BottomDialog;
 * each of its two callbacks starts one map app through openMap.
 */
package com.daltelin.mall.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltelin.mall.activity.shop.SPStoreDetailActivity;
import com.daltelin.mall.model.shop.SPStore;
import com.daltelin.mall.model.shop.SPStoreActivity;
import com.daltelin.mall.widget.BottomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's details and coupons, and navigation to the store in an installed map app.
 */
public class SPStoreContentFragment extends Fragment {

    /**
     * Package names matched against the installed apps and passed to setPackage, so each view
     * intent goes only to that app.
     */
    static final String BAIDU_MAP = "com.baidu.BaiduMap";
    static final String AMAP = "com.autonavi.minimap";

    /**
     * Shared by newInstance and cleared in onDestroy, so a newInstance call after this fragment is
     * destroyed makes a fresh one.
     */
    private static SPStoreContentFragment instance;

    private TextView infoTv;
    private TextView couponsTv;

    /**
     * The one instance the store page shows, so the page's calls reach it.
     */
    public static SPStoreContentFragment newInstance() {
        if (instance == null) {
            instance = new SPStoreContentFragment();
        }
        return instance;
    }

    /**
     * Throws ClassCastException when the fragment is hosted by any other activity.
     */
    private SPStoreDetailActivity store() {
        return (SPStoreDetailActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is built in code, with the info text, the coupons text and the navigation
        // button stacked vertically in that order.
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        infoTv = new TextView(getActivity());
        couponsTv = new TextView(getActivity());
        Button navigate = new Button(getActivity());
        navigate.setText("到店导航");
        navigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseMap();
            }
        });
        layout.addView(infoTv);
        layout.addView(couponsTv);
        layout.addView(navigate);
        return layout;
    }

    /**
     * The store's data arrives after the pages are made, so it is shown when this page is selected.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // infoTv is null until onCreateView has run, and the hint can be set before the view
        // exists; in that case the store is not read and nothing is shown.
        SPStore spStore = infoTv == null ? null : store().getStoreNews();
        if (isVisibleToUser && spStore != null) {
            // For a store named A at address B with sales 5, this gives three lines: the name,
            // then the address and the sales, each after its label.
            infoTv.setText(spStore.getStoreName() + "\n地址：" + spStore.getAddress() + "\n销量：" + spStore.getStoreSales());
            changeStoreCouponType(store().getSpStoreActivities());
        }
    }

    public void changeStoreCouponType(List<SPStoreActivity> coupons) {
        // Returns without change before the view exists or when no list is given; an empty list
        // shows only the heading.
        if (couponsTv == null || coupons == null) {
            return;
        }
        StringBuilder text = new StringBuilder("优惠券：");
        for (SPStoreActivity coupon : coupons) {
            // Each coupon adds one line with its condition and money between the two labels;
            // condition 100 and money 10 give 满100减10.
            text.append("\n满").append(coupon.condition).append("减").append(coupon.money);
        }
        couponsTv.setText(text);
    }

    private void chooseMap() {
        List<String> maps = new ArrayList<>();
        // Flags 0 asks for plain package info. Only the two map packages are kept, in the order
        // the package manager lists them, so maps holds zero, one or both.
        for (PackageInfo info : getActivity().getPackageManager().getInstalledPackages(0)) {
            if (info.packageName.equals(BAIDU_MAP) || info.packageName.equals(AMAP)) {
                maps.add(info.packageName);
            }
        }
        // Encoded once and used in both URIs; with no store loaded yet the address is empty, and a
        // space in the address becomes %20.
        final String address = Uri.encode(store().getStoreNews() == null ? "" : store().getStoreNews().getAddress());
        BottomDialog dialog = new BottomDialog(getActivity(), "选择地图", maps);
        dialog.setPhotoDialogLister(new BottomDialog.PhotoDialogLister() {
            @Override
            public void takePhoto() {
                // takePhoto and choosePhoto are BottomDialog's two callbacks. Here the first opens
                // BAIDU_MAP and the second opens AMAP, each with a URI in that app's own scheme.
                openMap(BAIDU_MAP, "baidumap://map/geocoder?src=com.daltelin.mall&address=" + address);
            }

            @Override
            public void choosePhoto() {
                openMap(AMAP, "androidamap://keywordNavi?sourceApplication=com.daltelin.mall&style=2&keyword=" + address);
            }
        });
    }

    private void openMap(String packageName, String uri) {
        // setPackage limits the intent to that one package; if the package is not installed,
        // startActivity throws ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(packageName));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared reference only while it still points at this fragment, so a newer
        // instance is not dropped.
        if (instance == this) {
            instance = null;
        }
    }
}
