/*
 * Shows a paged, sortable list of vouchers for sale and takes a chosen voucher through payment
 * with Alipay or WeChat Pay. initData creates the WeChat API handle and starts the first load
 * through chooseStatus. The sort tabs, pull-to-refresh and load-more all end in refreshData or
 * loadMoreData, which share the page, type and mSPVouchersCentre fields. buyVouchers asks the
 * server for an order number and sets up a RechargeDialog; its Alipay or WeChat choice fetches
 * signed payment data and launches that SDK. An Alipay result returns through mHandler, and only a
 * success status calls onPayFinish, which opens SPMyVouchersActivity and closes this screen.
 */
package com.daltelin.mall.activity.person;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.daltelin.mall.R;
import com.daltelin.mall.activity.common.SPBaseActivity;
import com.daltelin.mall.adapter.SPVouchersCentreAdpater;
import com.daltelin.mall.common.SPMobileConstants;
import com.daltelin.mall.http.base.SPFailuredListener;
import com.daltelin.mall.http.base.SPSuccessListener;
import com.daltelin.mall.http.person.SPPersonRequest;
import com.daltelin.mall.http.shop.SPShopRequest;
import com.daltelin.mall.model.person.SPVouchersCentre;
import com.daltelin.mall.model.shop.WxPayInfo;
import com.daltelin.mall.utils.PayResult;
import com.daltelin.mall.widget.RechargeDialog;
import com.daltelin.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.daltelin.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.daltelin.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.List;
import java.util.Map;

/**
 * The activity is its own load-more listener, its own refresh listener and the adapter's buy-click
 * listener, so list paging and purchases all start from callbacks in this class.
 */
public class SPVouchersCenterActivity extends SPBaseActivity
        implements OnLoadMoreListener,OnRefreshListener,SPVouchersCentreAdpater.buyVouchersClickListener{

    @BindView(R.id.default_tv)
    TextView defaultTv;
    @BindView(R.id.small_tv)
    TextView smallTv;
    @BindView(R.id.small_iv)
    ImageView smallIv;
    @BindView(R.id.small_ll)
    LinearLayout smallLl;
    @BindView(R.id.large_tv)
    TextView largeTv;
    @BindView(R.id.large_iv)
    ImageView largeIv;
    @BindView(R.id.large_ll)
    LinearLayout largeLl;
    @BindView(R.id.super_recyclerview)
    SuperRefreshRecyclerView superRecyclerview;
    private SPVouchersCentreAdpater mAdapter;
    /**
     * Replaced by each successful refresh response and appended to by load-more; this same list
     * instance is passed to the adapter each time.
     */
    private List<SPVouchersCentre> mSPVouchersCentre;

    /**
     * Page numbers start at 1: refreshData resets this to 1, and loadMoreData raises it before its
     * request and lowers it again if the request fails.
     */
    private int page = 1;//进去界面页号
    /**
     * Sort mode sent with every list request: 1 for the default tab, 2 for small_ll and 3 for
     * large_ll, set in onViewClicked.
     */
    private int type = 1;//默认排序

    private WxPayInfo mWxPayInfo;
    private IWXAPI mWXApi;

    /**
     * Holds the signed order string between the aliCharge response and the background thread in
     * startupAlipay that passes it to PayTask.
     */
    private String mAlipayOrderSignInfo;

    /**
     * Message code that marks Alipay results posted to mHandler; handleMessage ignores any other
     * code.
     */
    private final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("支付成功");
                        // Only this branch leaves the screen; the pending and failure branches
                        // just show a toast and stay.
                        onPayFinish();
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showToast("支付结果确认中");

                        } else {
                            // 其他值判断为支付失败
                            showToast("支付失败");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true,true,getString(R.string.shopping_vouchers_center));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spvouchers_center);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        View emptyView = findViewById(R.id.empty_lstv);
        superRecyclerview.setEmptyView(emptyView);
        // The same object is passed twice because it implements both OnLoadMoreListener and
        // OnRefreshListener.
        superRecyclerview.init(new LinearLayoutManager(this), this, this);
        superRecyclerview.setRefreshEnabled(true);
        superRecyclerview.setLoadingMoreEnable(true);
        // The adapter gets this activity as its context and as the listener whose buyVouchers runs
        // when a voucher is bought.
        mAdapter = new SPVouchersCentreAdpater(this, this);
        superRecyclerview.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        // startupWxPay sends its request through this handle, so WeChat payment needs initData to
        // have run first.
        mWXApi = WXAPIFactory.createWXAPI(this, SPMobileConstants.pluginWeixinAppid);
        // The first load uses the default sort, type 1.
        chooseStatus(type);
    }


    /**
     * Each tab sets the sort type and reloads from page 1; an unmatched id keeps the current type
     * but still reloads.
     */
    @OnClick({R.id.default_tv, R.id.small_ll, R.id.large_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tv:
                type = 1;
                break;
            case R.id.small_ll:
                type = 2;
                break;
            case R.id.large_ll:
                type = 3;
                break;
            default:
                break;
        }
        chooseStatus(type);
    }

    /**
     * 判断排序规则
     *
     * @param type
     */
    private void chooseStatus(int type) {
        // Empties the list from the previous sort; refreshData then replaces the reference with
        // the new response.
        if (mSPVouchersCentre != null) {
            mSPVouchersCentre.clear();
        }
        // The selected tab turns red and the rest gray; only the small and large tabs also have a
        // sort icon to switch.
        defaultTv.setTextColor(type == 1 ? getResources().getColor(R.color.red_50) : getResources().getColor(R.color.light_gray));
        smallTv.setTextColor(type == 2 ? getResources().getColor(R.color.red_50) : getResources().getColor(R.color.light_gray));
        largeTv.setTextColor(type == 3 ? getResources().getColor(R.color.red_50) : getResources().getColor(R.color.light_gray));
        smallIv.setImageResource(type == 2 ? R.drawable.icon_filter_sort_checked : R.drawable.icon_filter_sort_normal);
        largeIv.setImageResource(type == 3 ? R.drawable.icon_filter_sort_checked : R.drawable.icon_filter_sort_normal);
        showLoadingSmallToast();
        refreshData();
    }

    /**
     * 下拉刷新
     */
    private void refreshData() {
        // A refresh always asks for page 1, so the next load-more asks for page 2.
        page = 1;
        SPPersonRequest.getVouchersCentreList(page, type, new SPSuccessListener() {
            @Override
            public void onRespone(String requestUrl, Object object) {
                // A null or empty response shows the empty view without giving the adapter new
                // data; the field still takes the new value.
                mSPVouchersCentre = (List<SPVouchersCentre>) object;
                if (mSPVouchersCentre != null && mSPVouchersCentre.size() > 0) {
                    mAdapter.setData(mSPVouchersCentre);
                    superRecyclerview.showData();
                } else {
                    superRecyclerview.showEmpty();
                }
                hideLoadingSmallToast();
                superRecyclerview.setRefreshing(false);
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String message, int errorType) {
                // On failure the shown list and page number stay as they were; the refresh and
                // loading indicators stop.
                superRecyclerview.setRefreshing(false);
                hideLoadingSmallToast();
                showFailedToast(message);
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMoreData() {
        // The page is raised before the request. For example, going from page 2 asks for page 3;
        // an empty page 3 keeps page at 3, so the next load-more asks for page 4.
        page += 1;
        SPPersonRequest.getVouchersCentreList(page, type, new SPSuccessListener() {
            @Override
            public void onRespone(String requestUrl, Object object) {
                List<SPVouchersCentre> spQuickVoucherCentres = (List<SPVouchersCentre>) object;
                if (spQuickVoucherCentres != null && spQuickVoucherCentres.size() > 0) {
                    // New items are appended to the list held from the latest refresh, and the
                    // whole list is passed to the adapter again.
                    mSPVouchersCentre.addAll(spQuickVoucherCentres);
                    mAdapter.setData(mSPVouchersCentre);
                }
                superRecyclerview.setLoadingMore(false);
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String message, int errorType) {
                // Undoes the increment so a retry asks for the same page: a failed request for
                // page 3 returns page to 2, and the next load-more asks for 3 again.
                page -= 1;
                showFailedToast(message);
                superRecyclerview.setLoadingMore(false);
            }
        });
    }

    @Override
    public void onLoadMore() {
        loadMoreData();
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    /**
     * 购买代金券
     * @param vouchersCentre
     */
    @Override
    public void buyVouchers(final SPVouchersCentre vouchersCentre) {
        // The server creates an order for the voucher id; on success the response object is the
        // order number as a String.
        SPPersonRequest.buyVouchers(vouchersCentre.getId(), new SPSuccessListener() {
            @Override
            public void onRespone(String message, Object t) {
                final String orderNumber = (String) t;
                // A null order number shows the message passed to the success callback instead of
                // setting up the dialog.
                if (orderNumber != null) {
                    // The dialog gets the voucher price and a confirm label; both payment choices
                    // pass the order number, the voucher id and the price, which the charge
                    // methods send as account.
                    RechargeDialog rechargeDialog = new RechargeDialog(SPVouchersCenterActivity.this, vouchersCentre.getPrice(), "确认购买");
                    rechargeDialog.setChargeDialogLister(new RechargeDialog.RechargeDialogLister() {
                        @Override
                        public void aliPay() {
                            aliCharge(orderNumber, vouchersCentre.getId(), vouchersCentre.getPrice());
                        }

                        @Override
                        public void wxPay() {
                            wxCharge(orderNumber, vouchersCentre.getId(), vouchersCentre.getPrice());
                        }

                        @Override
                        public void unionPay() {

                        }
                    });
                } else {
                    showFailedToast(message);
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String message, int errorCode) {
                showFailedToast(message);
            }
        });
    }

    /**
     * 支付宝充值
     * @param orderSn
     * @param voucherId
     * @param account
     */
    private void aliCharge(String orderSn,String voucherId,String account) {
        // order_sn and account are added only when non-null; level_id is always 0 and voucher_id
        // is always sent.
        RequestParams requestParams = new RequestParams();
        if (orderSn != null) {
            requestParams.put("order_sn", orderSn);
        }
        requestParams.put("level_id",0);
        requestParams.put("voucher_id",voucherId);
        if (account != null) {
            requestParams.put("account", account);
        }

        showLoadingSmallToast();
        // A non-null response is stored as the Alipay sign string and starts payment at once; a
        // null response only shows an error toast.
        SPShopRequest.getAlipayOrderSignInfo(requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String successMsg, Object t) {
                hideLoadingSmallToast();
                if (t != null) {
                    mAlipayOrderSignInfo = t.toString();
                    startupAlipay();
                } else {
                    showFailedToast("签名结果为空");
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errorMsg, int errorType) {
                hideLoadingSmallToast();
                showFailedToast(errorMsg);
            }
        });
    }

    /**
     * 启动支付宝支付
     */
    private void startupAlipay() {
        // PayTask.payV2 blocks until the Alipay flow ends, so it must not run on the main thread.
        // Its result comes back through mHandler tagged SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(SPVouchersCenterActivity.this);
                // Blocks this worker thread until the Alipay flow returns its result map.
                Map<String, String> result = alipay.payV2(mAlipayOrderSignInfo, true);

                // The result is wrapped in a Message so handleMessage can read it on the main
                // thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在后台线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * 微信充值
     * @param orderSn
     * @param voucherId
     * @param account
     */
    private void wxCharge(String orderSn,String voucherId,String account) {
        // Builds the same parameters as aliCharge: order_sn and account only when non-null,
        // level_id fixed at 0.
        RequestParams requestParams = new RequestParams();
        if (orderSn != null) {
            requestParams.put("order_sn", orderSn);
        }
        requestParams.put("level_id",0);
        requestParams.put("voucher_id",voucherId);
        if (account != null) {
            requestParams.put("account", account);
        }

        showLoadingSmallToast();
        // A non-null response is cast to WxPayInfo, stored, and used at once by startupWxPay; a
        // null response only hides the loading toast.
        SPShopRequest.getWxPayInfo(requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String successMsg, Object t) {
                hideLoadingSmallToast();
                if (t != null) {
                    mWxPayInfo = (WxPayInfo) t;
                    startupWxPay();
                }
            }
        }, new SPFailuredListener(SPVouchersCenterActivity.this) {
            @Override
            public void onRespone(String errorMsg, int errorType) {
                hideLoadingSmallToast();
                showFailedToast(errorMsg);
            }
        });
    }

    /**
     * 启动微信支付
     */
    public void startupWxPay() {

        PayReq req = new PayReq();
        // When the server gives no extData, the app name is sent in its place.
        String extData = mWxPayInfo.getExtData() == null ? getString(R.string.app_name) : mWxPayInfo.getExtData();

        // Every PayReq field is copied unchanged from the server's WxPayInfo.
        req.appId = mWxPayInfo.getAppid();
        req.partnerId = mWxPayInfo.getPartnerid();
        req.prepayId = mWxPayInfo.getPrepayid();
        req.nonceStr = mWxPayInfo.getNoncestr();
        req.timeStamp = mWxPayInfo.getTimestamp();
        req.packageValue = mWxPayInfo.getPackageValue();
        req.sign = mWxPayInfo.getSign();
        req.extData = extData;
        // Hands the request to the WeChat app; this class has no handler for the WeChat payment
        // result.
        mWXApi.sendReq(req);
    }

    /**
     * 支付结束
     */
    public void onPayFinish() {
        // Opens the user's voucher list, reports RESULT_OK to the caller and closes this screen.
        startActivity(new Intent(this,SPMyVouchersActivity.class));
        setResult(RESULT_OK);
        SPVouchersCenterActivity.this.finish();
    }
}
