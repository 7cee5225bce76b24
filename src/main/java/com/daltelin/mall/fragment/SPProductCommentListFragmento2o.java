/*
 * Shows the current store's comments as plain text lines. Its view is a ListView that asks for the
 * comments of the hosting page's store id and fills itself when they arrive; a failure leaves it
 * empty. newInstence hands out one shared instance. It is created on the first call and cleared
 * when that instance is destroyed, so the next call makes a new one.
 */
package com.daltelin.mall.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.daltelin.mall.activity.shop.SPStoreDetailActivity;
import com.daltelin.mall.http.base.SPFailuredListener;
import com.daltelin.mall.http.base.SPSuccessListener;
import com.daltelin.mall.http.shop.SPStoreRequest;

import java.util.List;

/**
 * The store's comments.
 */
public class SPProductCommentListFragmento2o extends Fragment {

    private static SPProductCommentListFragmento2o instance;

    /**
     * The one instance the store page shows; type 1 is all comments, the only kind there is.
     */
    public static SPProductCommentListFragmento2o newInstence(int type) {
        // The type argument is not read; every call returns the same instance until onDestroy
        // clears it.
        if (instance == null) {
            instance = new SPProductCommentListFragmento2o();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ListView listView = new ListView(getActivity());
        // The cast ties this fragment to SPStoreDetailActivity as host; any other host throws
        // ClassCastException here.
        SPStoreRequest.getStoreComments(((SPStoreDetailActivity) getActivity()).getStoreId(), new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                // The response can arrive after the fragment has left its activity. getActivity is
                // then null, and the result is dropped rather than used to build an adapter with
                // no context.
                if (getActivity() != null) {
                    listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, (List<String>) response));
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
            }
        });
        return listView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is cleared only if it still points at this fragment, so destroying an older
        // instance does not drop the current one.
        if (instance == this) {
            instance = null;
        }
    }
}
