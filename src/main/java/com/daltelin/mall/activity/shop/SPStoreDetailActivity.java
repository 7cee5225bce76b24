/*
 * Shows one store's page: a three-tab pager (goods, reviews, store info), a header with logo,
 * name, sales and follow state, a coupon summary that slides open into a full panel, and a bottom
 * cart bar that expands into the store's cart list. Requests to SPStoreRequest, SPShopRequest and
 * SPPersonRequest fill the fields spStore, spStoreActivities, cartForOTwoOS, carNum and cartMoney,
 * and those fields decide what the views show. Cart edits from the cart adapter's callbacks go to
 * the server first, and the cart is then rebuilt by getStoreCartList. Actions that need a login
 * open the login page with request code 828, and onActivityResult reloads the cart and coupons
 * when that login returns.
 */
package com.daltelin.mall.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.soubao.tpshop.utils.SPStringUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.daltelin.mall.R;
import com.daltelin.mall.activity.common.SPBaseActivity;
import com.daltelin.mall.activity.person.SPLoginActivity;
import com.daltelin.mall.adapter.ItemTitlePagerAdapter;
import com.daltelin.mall.adapter.SPCouponAdapter;
import com.daltelin.mall.adapter.SPStoreCarAdapter;
import com.daltelin.mall.fragment.SPProductCommentListFragmento2o;
import com.daltelin.mall.fragment.SPShopGoodsFragment;
import com.daltelin.mall.fragment.SPStoreContentFragment;
import com.daltelin.mall.global.SPMobileApplication;
import com.daltelin.mall.http.base.SPFailuredListener;
import com.daltelin.mall.http.base.SPSuccessListener;
import com.daltelin.mall.http.person.SPPersonRequest;
import com.daltelin.mall.http.shop.SPShopRequest;
import com.daltelin.mall.http.shop.SPStoreRequest;
import com.daltelin.mall.model.shop.SPStore;
import com.daltelin.mall.model.shop.SPStoreActivity;
import com.daltelin.mall.model.shop.SPStoreCartForOTwoO;
import com.daltelin.mall.utils.SPUtils;
import com.daltelin.mall.widget.NoScrollViewPager;
import com.daltelin.mall.widget.PagerSlidingTabStripNew;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the coupon list (ItemClick) and for the cart list (reduceClick,
 * addClick), so both adapters are given this activity when they are built.
 */
public class SPStoreDetailActivity extends SPBaseActivity implements SPCouponAdapter.OnItemClikListener,SPStoreCarAdapter.OnChangeListener {


    @BindView(R.id.psts_tabs)
    PagerSlidingTabStripNew pstsTabs;
    @BindView(R.id.vp_content)
    NoScrollViewPager vpContent;
    @BindView(R.id.service_iv)
    ImageView serviceIv;
    @BindView(R.id.share_iv)
    ImageView shareIv;

    @BindView(R.id.return_Lay)
    LinearLayout returnLay;

    /**
     * Tab pages in pager order: index 0 goods, 1 reviews, 2 store info; onPageSelected depends on
     * this order.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @BindView(R.id.store_logo)
    ImageView storeLogo;
    @BindView(R.id.store_name)
    TextView storeName;
    @BindView(R.id.store_text)
    TextView storeText;
    @BindView(R.id.hd_content)
    TextView hdContent;
    @BindView(R.id.hd_num)
    TextView hdNum;

    @BindView(R.id.tijiao_btn)
    TextView tijiaoBtn;

    @BindView(R.id.shop_lay)
    LinearLayout shopLay;
    @BindView(R.id.content_ral)
    RelativeLayout contentRal;
    @BindView(R.id.coupon_lstv)
    ListView couponLstv;
    @BindView(R.id.hd_lstv)
    ListView hdLstv;
    @BindView(R.id.car_lstv)
    ListView carLstv;

    @BindView(R.id.top_lay)
    LinearLayout topLay;
    @BindView(R.id.num_lay)
    LinearLayout numLay;
    @BindView(R.id.coupons_ral)
    RelativeLayout couponsRal;
    @BindView(R.id.click_slide_lay)
    LinearLayout clickSlidelay;
    @BindView(R.id.bottom_ral)
    RelativeLayout bottomRal;
    @BindView(R.id.shop_car_lay)
    LinearLayout carLay;
    @BindView(R.id.car_tv)
    LinearLayout carTv;
    @BindView(R.id.car_ral)
    RelativeLayout carRal;
    @BindView(R.id.car_num_tv)
    TextView carNumTv;
    @BindView(R.id.car_ral_view)
    RelativeLayout carRalView;
    @BindView(R.id.cart_num)
    TextView cartNum;
    @BindView(R.id.cart_price_tv)
    TextView cartPriceTv;
    @BindView(R.id.clear_cart_lay)
    LinearLayout clearCartLay;

    /**
     * True while the coupon panel (contentRal) is slid open; num_lay only opens it when false, and
     * the touch handler resets it.
     */
    private boolean is_open = false;
    /**
     * True while the cart overlay (carRalView) is shown; bottom_ral toggles it and every cart
     * reset forces it back to false.
     */
    private boolean is_opencar = false;
    private SPCouponAdapter spCouponAdapter;
    private SPStoreCarAdapter spStoreCarAdapter;
    private SPStore spStore;
    private List<SPStoreActivity> spStoreActivities;
    private String content;
    /**
     * Screen height in pixels, read once in initSubViews and used to work out how far shopLay
     * slides.
     */
    private int height=0;
    /**
     * Total quantity across cart lines with a positive count; bottomHideOrShow shows the badge
     * only when this is above 0.
     */
    private int carNum =0;
    private int storeId = 0;
    private List<SPStoreCartForOTwoO> cartForOTwoOS;
    /**
     * Sum of price × quantity over the cart lines kept by getStoreCartList.
     */
    private double cartMoney = 0.00 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spstore_detail);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            // Store id comes from the launching intent, with 0 when the extra is absent; it is
            // read before super.init() runs.
            storeId = getIntent().getIntExtra("storeId", 0);
        }
        super.init();
    }

    @Override
    public void initSubViews() {
        SPShopGoodsFragment spShopGoodsFragment = SPShopGoodsFragment.newInstance();
        SPStoreContentFragment spStoreContentFragment = SPStoreContentFragment.newInstance();
        // The argument 1 is passed through to the review fragment's factory as is.
        SPProductCommentListFragmento2o spProductCommentListFragment = SPProductCommentListFragmento2o.newInstence(1);
        fragmentList.add(spShopGoodsFragment);
        fragmentList.add(spProductCommentListFragment);
        fragmentList.add(spStoreContentFragment);

        // Tab titles mean Goods, Reviews and Store, matching the order of fragmentList.
        ItemTitlePagerAdapter itemTitle = new ItemTitlePagerAdapter(getSupportFragmentManager(), fragmentList,
                new String[]{"商品", "评价", "店铺"});
        vpContent.setAdapter(itemTitle);
        // A limit of 3 covers every page, so none of the three fragments is torn down when the
        // user switches tabs.
        vpContent.setOffscreenPageLimit(3);
        pstsTabs.setViewPager(vpContent);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        height = dm.heightPixels;

        spCouponAdapter = new SPCouponAdapter(this ,this);
        couponLstv.setAdapter(spCouponAdapter);

        // The cart adapter gets storeId here, so storeId must already be set from the intent.
        spStoreCarAdapter = new SPStoreCarAdapter(this ,storeId,this);
        carLstv.setAdapter(spStoreCarAdapter);

    }

    @Override
    public void initData() {
        getStoreInfo();
    }

    @Override
    public void initEvent() {

        vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Goods (0) shows the cart bar, while reviews (1) and store (2) hide it; any other
                // index changes nothing.
                switch (i){
                    case 0:
                        bottomHideOrShow(0);
                        break;
                    case 1:
                    case 2:
                        bottomHideOrShow(1);
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        clickSlidelay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Reacts only to the first touch-down while the coupon panel is open, sliding
                // shopLay back up from the offset num_lay used to the top, the reverse of the
                // opening slide.
                if(event.getAction() ==MotionEvent.ACTION_DOWN && contentRal.getVisibility()==View.VISIBLE){
                    Animation translateAnimationClose=new TranslateAnimation(0,
                            0, height-getViewHeight(topLay, true)-getStatusBarHeight(SPStoreDetailActivity.this), 0);
                    translateAnimationClose.setDuration(600);
                    translateAnimationClose.setFillAfter(false);
                    shopLay.setAnimation(translateAnimationClose);
                    contentRal.setVisibility(View.GONE);
                    numLay.setVisibility(View.VISIBLE);

                    shopLay.setVisibility(View.VISIBLE);
                    bottomHideOrShow(0);
                    is_open = false;
                }
                // Returning false leaves the touch unconsumed, so clickSlidelay's own children
                // still get the event.
                return false;
            }
        });


    }

    /**
     * 0 shows the bottom bar and cart button; any other value hides both.
     */
    private void bottomHideOrShow(int i){
        if(i ==0 ) {// 显示
            bottomRal.setVisibility(View.VISIBLE);
            carLay.setVisibility(View.VISIBLE);
        }else{
            bottomRal.setVisibility(View.GONE);
            carLay.setVisibility(View.GONE);
        }
        // The count badge appears only when the cart holds items and the bar itself is shown, so
        // hiding the bar always hides the badge.
        if(carNum <= 0 ){
            carNumTv.setVisibility(View.GONE);
        }else{
            carNumTv.setVisibility(i ==0 ?View.VISIBLE:View.GONE);
        }

    }

    /**
     * Flies a copy of an item from startLocation (window coordinates) toward the cart by placing v
     * in a full-screen overlay on the decor view and animating it there.
     */
    public void setAnim(final View v, int[] startLocation) {
        anim_mask_layout = createAnimLayout();
        anim_mask_layout.addView(v);
        View view = addViewToAnimLayout(anim_mask_layout, v, startLocation);
        int[] endLocation = new int[2];
        carLay.getLocationInWindow(endLocation);

        // X ends 40 px from the window's left edge, whatever the start; for a start at (500, 800)
        // endX is -460, and with carLay at y 1700 endY is 900.
        int endX = 0 - startLocation[0] + 40;
        int endY = endLocation[1] - startLocation[1];

        TranslateAnimation translateAnimationX = new TranslateAnimation(0,
                endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);

        // Y uses an accelerating interpolator while X stays linear, which bends the path into a
        // drop toward the cart.
        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0,
                endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);
        translateAnimationY.setFillAfter(true);

        // false gives each child its own interpolator instead of one shared by the set, which is
        // what makes the curve.
        AnimationSet set = new AnimationSet(false);

        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(400);

        view.startAnimation(set);
        // The copy is made visible when the flight starts and hidden when it ends.
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                v.setVisibility(View.GONE);
            }
        });

        // Start and end scales are both 1.1, so carLay is held at 110% around its centre for the
        // 500 ms.
        Animation scaleAnim = new ScaleAnimation(1.1f, 1.1f, 1.1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(500);
        carLay.setAnimation(scaleAnim);
    }

    /**
     * Overlay created on each setAnim call by createAnimLayout; the flying copy is drawn inside
     * it.
     */
    private ViewGroup anim_mask_layout;//动画层
    /**
     * Builds a full-screen, transparent LinearLayout with a fixed id and attaches it straight to
     * the window's decor view, so it draws above the activity content.
     */
    private ViewGroup createAnimLayout() {
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE-1);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * Positions a view already inside vg by turning the window coordinates into left and top
     * margins, for example (500, 800) gives leftMargin 500 and topMargin 800.
     */
    private View addViewToAnimLayout(final ViewGroup vg, View view, int[] location) {
        int x = location[0] ;
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);

        return view;
    }

    /**
     * With isHeight true it measures the view at unbounded width and returns its measured height;
     * with false it measures at unbounded height and returns its measured width. A MeasureSpec of
     * 0 equals UNSPECIFIED with size 0, so both axes are unbounded. Returns 0 for null.
     */
    public static int getViewHeight(View v, boolean isHeight) {
        if (v == null)
            return 0;
        int wSpec;
        int height;
        if (isHeight) {
            wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            v.measure(wSpec, 0);
            height = v.getMeasuredHeight();
        } else {
            int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            v.measure(0, hSpec);
            height = v.getMeasuredWidth();
        }
        return height;
    }

    /**
     * Reads the system "status_bar_height" dimension; when the platform does not define it the
     * result is 0.
     */
    public static int getStatusBarHeight(Context context) {
        int height = 0;
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            height = context.getResources().getDimensionPixelSize(identifier);
        }
        return height;
    }

    /**
     * Starts up to three independent requests: store info, the cart list (only when logged in) and
     * the coupon list. Their callbacks can arrive in any order.
     */
    private void getStoreInfo(){
        SPStoreRequest.getStoreInfo(""+storeId,new SPSuccessListener() {
            @Override
            public void onRespone(String successMsg, Object successData) {
                spStore = (SPStore) successData;
                setStoreInfo(spStore);
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errorMsg, int errorType) {
                showFailedToast(errorMsg);
            }
        });
        // Guests get no cart request, so the cart bar keeps its layout defaults until a login
        // triggers onActivityResult.
        if(SPMobileApplication.getInstance().isLogined()){
            getStoreCartList();
        }

        SPShopRequest.getStoreCouponList(storeId,new SPSuccessListener() {
            @Override
            public void onRespone(String successMsg, Object successData) {
                spStoreActivities = (List<SPStoreActivity>) successData;
                if(spStoreActivities.size()>0){
                    for(SPStoreActivity spStoreActivity:spStoreActivities){
                        // content begins as null, so the first append yields "null满…". For two
                        // offers, spend 100 get 10 off and spend 200 get 30 off, the loop builds
                        // "null满100减10,满200减30,".
                        content = content+"满"+spStoreActivity.condition+"减"+spStoreActivity.money+",";
                    }
                    if(SPStringUtils.isEmpty(content)){
                        hdContent.setText("店铺暂无活动");
                    }else{
                        // Removing "null" and then the trailing comma turns that example into
                        // "满100减10,满200减30".
                        String contenttext = content.replace("null","");
                        hdContent.setText(contenttext.substring(0,contenttext.length()-1));
                    }
                    // The count label reads "N coupons", taken from the list size.
                    hdNum.setText(spStoreActivities.size()+"个优惠券");
                    spCouponAdapter.setUpData(spStoreActivities);
                }else{
                    // An empty list shows the no-activity text and a "see more" label in place of
                    // a count.
                    hdContent.setText("店铺暂无活动");
                    hdNum.setText("查看更多");
                }
            }
        }, new SPFailuredListener() {
            // A failed coupon request changes nothing, so the summary keeps its layout text.
            @Override
            public void onRespone(String errorMsg, int errorType) {

            }
        });
    }

    @OnClick({R.id.return_Lay,R.id.num_lay,R.id.share_iv,R.id.service_iv,R.id.tijiao_btn,R.id.clear_cart_lay,R.id.bottom_ral,R.id.car_ral})
    public void onViewClicked(View view) {
        // Share, follow, submit and the cart bar all send guests to login with request code 828,
        // and each returns before doing its action.
        switch (view.getId()) {
            case R.id.return_Lay:
                finish();
                break;
            case R.id.share_iv:
                if(!SPMobileApplication.getInstance().isLogined()){
                    showToastUnLogin();
                    toLoginPageNew("StoreDetail", true,828);
                    return;
                }
                share();
                break;
            case R.id.service_iv:
                if(!SPMobileApplication.getInstance().isLogined()){
                    showToastUnLogin();
                    toLoginPageNew("StoreDetail", true, 828);
                    return;
                }
                collectOrCancel();
                break;
            case R.id.num_lay:
                // Only opens the panel: shopLay slides down by screen height minus topLay height
                // minus status bar height, e.g. 1920 - 200 - 60 = 1660 px, and the cart bar is
                // hidden.
                if(!is_open){
                    shopLay.setVisibility(View.GONE);
                    Animation translateAnimationClose=new TranslateAnimation(0,
                            0, 0, height-getViewHeight(topLay, true)-getStatusBarHeight(SPStoreDetailActivity.this));
                    translateAnimationClose.setDuration(600);
                    translateAnimationClose.setFillAfter(false);
                    shopLay.setAnimation(translateAnimationClose);
                    contentRal.setVisibility(View.VISIBLE);
                    numLay.setVisibility(View.GONE);
                    bottomHideOrShow(1);
                    is_open = true;
                }
                break;
            case R.id.tijiao_btn:
                if (!SPMobileApplication.getInstance().isLogined()) {
                    showToastUnLogin();
                    toLoginPageNew("StoreDetail", true, 828);
                    return;
                }
                // The order confirmation screen gets the same "storeId" extra this activity was
                // started with.
                Intent intent = new Intent(this, SPConfirmOrderActivity.class);
                intent.putExtra("storeId" ,storeId);
                startActivity(intent);
                break;
            case R.id.bottom_ral:
                if (!SPMobileApplication.getInstance().isLogined()) {
                    showToastUnLogin();
                    toLoginPageNew("StoreDetail" ,true ,828);
                    return;
                }
                // The cart overlay opens and closes in turn, and carRal is dimmed to half opacity
                // while it is open.
                if(is_opencar){
                    carRalView.setVisibility(View.GONE);
                    carRal.setAlpha(1f);
                    is_opencar = false;
                }else{
                    carRalView.setVisibility(View.VISIBLE);
                    carRal.setAlpha(0.5f);
                    is_opencar = true;
                }
                break;
            // Tapping carRal only closes the overlay and never opens it.
            case R.id.car_ral:
                carRalView.setVisibility(View.GONE);
                carRal.setAlpha(1f);
                is_opencar = false;
                break;
            case R.id.clear_cart_lay:
                // Cart line ids are joined with commas and the trailing comma is cut, so ids 5 and
                // 7 become "5,7". Nothing is sent when the cart is empty or not yet loaded.
                if(cartForOTwoOS !=null && cartForOTwoOS.size()>0){
                    String id = "";
                    for(SPStoreCartForOTwoO spStoreCartForOTwoO:cartForOTwoOS){
                        id = id+spStoreCartForOTwoO.getId()+",";
                    }
                    deleteProductFromCart(id.substring(0,id.length() - 1));
                }
                break;
        }
    }



    /**
     * The logo path is appended to the site's base address. isCollect 0 shows the not-followed
     * icon, and any other value shows the followed icon.
     */
    private void setStoreInfo(SPStore spStore){
        if(spStore!=null){
            Glide.with(getApplicationContext()).load("http://www.mall.example"+spStore.getLogo()).asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(storeLogo);
            storeName.setText(spStore.getStoreName());
            storeText.setText("销量："+spStore.getStoreSales());
            if(spStore.getIsCollect()== 0){
                serviceIv.setImageResource(R.drawable.icon_service);
            }else{
                serviceIv.setImageResource(R.drawable.ai);
            }
        }
    }

    public int getStoreId(){
        return storeId;
    }
    /**
     * Reloads the store's cart and rebuilds the count badge, total price, item label, button
     * states and list from the reply.
     */
    public void getStoreCartList(){
        SPShopRequest.getCartListForStore(storeId,new SPSuccessListener() {
            @Override
            public void onRespone(String successMsg, Object successData) {
                cartForOTwoOS = (List<SPStoreCartForOTwoO>) successData;
                if (cartForOTwoOS.size() > 0) {
                    carNum = 0;
                    cartMoney = 0.00;
                    // Lines with a zero or negative count are removed in place, and i-- rechecks
                    // the index the next line shifted into. Lines (2 × 9.5), (0 × 4), (1 × 3) give
                    // carNum 3, cartMoney 22.0, and two lines kept.
                    for (int i = 0; i <cartForOTwoOS.size() ; i++) {
                        if(cartForOTwoOS.get(i).getGoods_num()>0){
                            carNum+=cartForOTwoOS.get(i).getGoods_num();
                            // Double.parseDouble throws if a goods price string is not numeric.
                            cartMoney+=Double.parseDouble(cartForOTwoOS.get(i).getGoods_price())*cartForOTwoOS.get(i).getGoods_num();
                        }else{
                            cartForOTwoOS.remove(i);
                            i--;
                        }
                    }
                    if (carNum > 0) {
                        carNumTv.setVisibility(View.VISIBLE);
                        carNumTv.setText(carNum+"");
                    } else {
                        carNumTv.setVisibility(View.GONE);
                    }
                    // Submit and the cart bar can be tapped only while at least one line is left
                    // after the filtering.
                    if(cartForOTwoOS.size()>0){
                        tijiaoBtn.setClickable(true);
                        tijiaoBtn.setBackgroundColor(getResources().getColor(R.color.blue_50));
                        bottomRal.setClickable(true);
                    }else{
                        tijiaoBtn.setClickable(false);
                        tijiaoBtn.setBackgroundColor(getResources().getColor(R.color.gray_30));
                        bottomRal.setClickable(false);
                    }

                    // The total is the raw double appended to "￥", so 22.0 shows as "￥22.0";
                    // getFirstCharScale receives that string.
                    cartPriceTv.setText(SPUtils.getFirstCharScale(SPStoreDetailActivity.this,"￥"+cartMoney));
                    // The label counts distinct lines ("N items selected"), not total quantity.
                    cartNum.setText("已选"+cartForOTwoOS.size()+"件商品");
                    spStoreCarAdapter.setUpdata(cartForOTwoOS);
                } else {
                    tijiaoBtn.setClickable(false);
                    bottomRal.setClickable(false);
                    tijiaoBtn.setBackgroundColor(getResources().getColor(R.color.gray_30));
                    cartPriceTv.setText(SPUtils.getFirstCharScale(SPStoreDetailActivity.this,"￥0.00"));
                    carNumTv.setVisibility(View.GONE);
                    carRalView.setVisibility(View.GONE);
                    carRal.setAlpha(1f);
                    is_opencar = false;
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errorMsg, int errorType) {
                showToast(errorMsg);
            }
        });

    }

    /**
     * Lets the hosted fragments read the store loaded by getStoreInfo; it is null until that
     * request succeeds.
     */
    public SPStore getStoreNews(){
        return spStore;
    }
    public List<SPStoreActivity> getSpStoreActivities(){
        return spStoreActivities;
    }

    /**
     * Follows or unfollows the store on the server; the server decides which, and the reply
     * message picks the icon.
     */
    private void collectOrCancel() {
        showLoadingSmallToast();
        SPStoreRequest.collectOrCancelStoreWithID(storeId, new SPSuccessListener() {
            @Override
            public void onRespone(String successMsg, Object successData) {
                hideLoadingSmallToast();
                showSuccessToast(successMsg);
                // Only the exact message "关注成功" (followed successfully) shows the followed icon,
                // and any other success message shows the not-followed one.
                if(successMsg.equals("关注成功")){
                    serviceIv.setImageResource(R.drawable.ai);
                }else{
                    serviceIv.setImageResource(R.drawable.icon_service);
                }
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String errorMsg, int errorType) {
                hideLoadingSmallToast();
                showFailedToast(errorMsg);
            }
        });
    }


    /**
     * Of the share callbacks, only errors reach the user, shown as a toast of the exception
     * message.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            showToast(throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Does nothing until store info has loaded, since the share card's thumbnail and description
     * come from spStore.
     */
    private void share() {
        if (spStore == null)
            return;
        ShareAction shareAction = new ShareAction(SPStoreDetailActivity.this);

        String userID = "";
        // 获取当前登录用户id
        if (SPMobileApplication.getInstance().isLogined())
            userID = SPMobileApplication.getInstance().getLoginUser().getUserID();
        // The shared page address is built from storeId.
        String shareUrl = "http://www.mall.example/index.php/mobile/Store/store_index/store_id/"+storeId+".html";
        UMWeb umWeb = new UMWeb(shareUrl);
        umWeb.setTitle(getString(R.string.app_name));
        // An empty logo falls back to the local placeholder image as the thumbnail.
        if (SPStringUtils.isEmpty(spStore.getLogo()))
            umWeb.setThumb(new UMImage(SPStoreDetailActivity.this, R.drawable.icon_product_null));
        else
            umWeb.setThumb(new UMImage(SPStoreDetailActivity.this, "http://www.mall.example" + spStore.getLogo()));

        umWeb.setDescription(spStore.getStoreName());

        shareAction.withMedia(umWeb);
        // 显示的平台
        shareAction.setDisplayList(SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE,
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE);

        shareAction.setCallback(umShareListener);
        shareAction.open();
    }


    /**
     * cartId is a comma-joined list of cart line ids. On success the cart UI is reset to empty at
     * once and then reloaded from the server.
     */
    public void deleteProductFromCart(String cartId) {
        showLoadingSmallToast();
        SPShopRequest.deleteShopCartProductWithIds(cartId, new SPSuccessListener() {
            @Override
            public void onRespone(String successMsg, Object successData) {
                carNum = 0;
                hideLoadingSmallToast();
                tijiaoBtn.setClickable(false);
                bottomRal.setClickable(false);
                tijiaoBtn.setBackgroundColor(getResources().getColor(R.color.gray_30));
                cartPriceTv.setText(SPUtils.getFirstCharScale(SPStoreDetailActivity.this,"￥0.00"));
                carNumTv.setVisibility(View.GONE);
                carRalView.setVisibility(View.GONE);
                carRal.setAlpha(1f);
                is_opencar = false;
                getStoreCartList();
                // Calls changeStoreCart(0, 0.0, null, null) on the goods fragment instance that
                // newInstance returns.
                SPShopGoodsFragment.newInstance().changeStoreCart(0,0.0,null,null);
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
     * A null list is ignored and leaves the coupon adapter as it was.
     */
    public void changeStoreCouponType(List<SPStoreActivity> spStoreActivityList){
        if(spStoreActivityList !=null){
            spCouponAdapter.setUpData(spStoreActivityList);
        }
    }

    @Override
    public void ItemClick(SPStoreActivity spStoreActivity, int position) {
        showLoadingSmallToast();
        SPPersonRequest.gainCoupon(""+spStoreActivity.id, new SPSuccessListener() {
            @Override
            public void onRespone(String successMsg, Object successData) {
                hideLoadingSmallToast();
                showToast(successMsg);
                setCouponList();
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errorMsg, int errorType) {
                hideLoadingSmallToast();
                showToast(errorMsg);
            }
        });
    }

    /**
     * Refetches coupons into the adapter and passes them to the store fragment instance from
     * newInstance. An empty reply leaves both unchanged.
     */
    private void setCouponList(){
        SPShopRequest.getStoreCouponList(storeId,new SPSuccessListener() {
            @Override
            public void onRespone(String successMsg, Object successData) {
                hideLoadingSmallToast();
               List<SPStoreActivity> couponList = (List<SPStoreActivity>) successData;
               if(couponList.size()>0) {
                   spCouponAdapter.setUpData(couponList);
                   SPStoreContentFragment.newInstance().changeStoreCouponType(couponList);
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

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a login started from this page (request code 828) that ends in RESULT_LOGIN and
        // asks for a refresh reloads the cart and coupons.
        if(requestCode ==828 && resultCode==SPLoginActivity.RESULT_LOGIN){
            if( data.getBooleanExtra("Return_Refresh", false)){
                getStoreCartList();
                showLoadingSmallToast();
                SPShopGoodsFragment.newInstance().changeStoreCart(0,0.0,null,null);
                showLoadingSmallToast();
                setCouponList();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void reduceClick(int goodsId, int itemId, int cartNum) {
        SPShopRequest.ChangeNumCart(goodsId, itemId, cartNum, new SPSuccessListener() {
            @Override
            public void onRespone(String successMsg, Object successData) {
                int data = ((int) successData);
                if(data>0){
                    getStoreCartList();
                    SPShopGoodsFragment.newInstance().changeStoreCart(0,0.0,null,null);
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errorMsg, int errorType) {
                showFailedToast(errorMsg);
            }
        });
    }

    @Override
    public void addClick(int goodsId, int itemId, int storeID, int goodNum) {
        SPShopRequest.shopCartGoodsOperationForO2O(goodsId, itemId, 1, goodNum, new SPSuccessListener() {
            @Override
            public void onRespone(String successMsg, Object successData) {
                int data = ((int) successData);
                if(data>0){
                    getStoreCartList();
                    SPShopGoodsFragment.newInstance().changeStoreCart(0,0.0,null,null);
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errorMsg, int errorType) {
                showFailedToast(errorMsg);
            }
        });
    }
}
