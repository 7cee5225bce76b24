/*
 * Wires the store page's views into its fields and routes eight of them to its onViewClicked. The
 * constructor looks up each view by id and assigns it. It then keeps the eight clickable views in
 * clickViews and gives them all one debouncing listener that passes on the tapped view. unbind
 * reverses this: it nulls every field, detaches the listener from each kept view and drops its
 * target. So each binding is used once, and a second unbind throws.
 */
package com.daltelin.mall.activity.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.daltelin.mall.R;
import com.daltelin.mall.widget.NoScrollViewPager;
import com.daltelin.mall.widget.PagerSlidingTabStripNew;

public class SPStoreDetailActivity_ViewBinding<T extends SPStoreDetailActivity> implements Unbinder {
  /**
   * This is non-null from construction until unbind, and the null check in unbind relies on that.
   */
  protected T target;

  /**
   * The clickable views are kept so unbind can detach their listener.
   */
  private View[] clickViews;

  public SPStoreDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // All eight views share this one listener. The ButterKnife listener ignores further clicks
    // until a task it posts to the view has run. doClick passes on the tapped view, so
    // onViewClicked can tell the views apart by id.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This uses the final constructor parameter, not this.target, so the listener needs no
        // lookup through the binding.
        target.onViewClicked(p0);
      }
    };
    // Each lookup throws IllegalStateException if the id is missing or the view is not of the
    // given class. The quoted text names the field, and the method for the clickable ones, in that
    // error.
    target.pstsTabs = finder.findRequiredViewAsType(source, R.id.psts_tabs, "field 'pstsTabs'", PagerSlidingTabStripNew.class);
    target.vpContent = finder.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", NoScrollViewPager.class);
    target.serviceIv = finder.findRequiredViewAsType(source, R.id.service_iv, "field 'serviceIv' and method 'onViewClicked'", ImageView.class);
    target.shareIv = finder.findRequiredViewAsType(source, R.id.share_iv, "field 'shareIv' and method 'onViewClicked'", ImageView.class);
    target.returnLay = finder.findRequiredViewAsType(source, R.id.return_Lay, "field 'returnLay' and method 'onViewClicked'", LinearLayout.class);
    target.storeLogo = finder.findRequiredViewAsType(source, R.id.store_logo, "field 'storeLogo'", ImageView.class);
    target.storeName = finder.findRequiredViewAsType(source, R.id.store_name, "field 'storeName'", TextView.class);
    target.storeText = finder.findRequiredViewAsType(source, R.id.store_text, "field 'storeText'", TextView.class);
    target.hdContent = finder.findRequiredViewAsType(source, R.id.hd_content, "field 'hdContent'", TextView.class);
    target.hdNum = finder.findRequiredViewAsType(source, R.id.hd_num, "field 'hdNum'", TextView.class);
    target.tijiaoBtn = finder.findRequiredViewAsType(source, R.id.tijiao_btn, "field 'tijiaoBtn' and method 'onViewClicked'", TextView.class);
    target.shopLay = finder.findRequiredViewAsType(source, R.id.shop_lay, "field 'shopLay'", LinearLayout.class);
    target.contentRal = finder.findRequiredViewAsType(source, R.id.content_ral, "field 'contentRal'", RelativeLayout.class);
    target.couponLstv = finder.findRequiredViewAsType(source, R.id.coupon_lstv, "field 'couponLstv'", ListView.class);
    target.hdLstv = finder.findRequiredViewAsType(source, R.id.hd_lstv, "field 'hdLstv'", ListView.class);
    target.carLstv = finder.findRequiredViewAsType(source, R.id.car_lstv, "field 'carLstv'", ListView.class);
    target.topLay = finder.findRequiredViewAsType(source, R.id.top_lay, "field 'topLay'", LinearLayout.class);
    target.numLay = finder.findRequiredViewAsType(source, R.id.num_lay, "field 'numLay' and method 'onViewClicked'", LinearLayout.class);
    target.couponsRal = finder.findRequiredViewAsType(source, R.id.coupons_ral, "field 'couponsRal'", RelativeLayout.class);
    target.clickSlidelay = finder.findRequiredViewAsType(source, R.id.click_slide_lay, "field 'clickSlidelay'", LinearLayout.class);
    target.bottomRal = finder.findRequiredViewAsType(source, R.id.bottom_ral, "field 'bottomRal' and method 'onViewClicked'", RelativeLayout.class);
    target.carLay = finder.findRequiredViewAsType(source, R.id.shop_car_lay, "field 'carLay'", LinearLayout.class);
    target.carTv = finder.findRequiredViewAsType(source, R.id.car_tv, "field 'carTv'", LinearLayout.class);
    target.carRal = finder.findRequiredViewAsType(source, R.id.car_ral, "field 'carRal' and method 'onViewClicked'", RelativeLayout.class);
    target.carNumTv = finder.findRequiredViewAsType(source, R.id.car_num_tv, "field 'carNumTv'", TextView.class);
    target.carRalView = finder.findRequiredViewAsType(source, R.id.car_ral_view, "field 'carRalView'", RelativeLayout.class);
    target.cartNum = finder.findRequiredViewAsType(source, R.id.cart_num, "field 'cartNum'", TextView.class);
    target.cartPriceTv = finder.findRequiredViewAsType(source, R.id.cart_price_tv, "field 'cartPriceTv'", TextView.class);
    target.clearCartLay = finder.findRequiredViewAsType(source, R.id.clear_cart_lay, "field 'clearCartLay' and method 'onViewClicked'", LinearLayout.class);
    // The array is built only after all the lookups, because it reads the fields just set; built
    // earlier, it would hold nulls and the loop below would throw. The same eight views carry "and
    // method 'onViewClicked'" in their lookup text.
    clickViews = new View[]{target.returnLay, target.numLay, target.shareIv, target.serviceIv, target.tijiaoBtn, target.clearCartLay, target.bottomRal, target.carRal};
    // This replaces any click listener set earlier on these views.
    for (View view : clickViews) {
      view.setOnClickListener(click);
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws here, because the first one nulled target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // From here on, the activity reads null from each of these fields.
    target.pstsTabs = null;
    target.vpContent = null;
    target.serviceIv = null;
    target.shareIv = null;
    target.returnLay = null;
    target.storeLogo = null;
    target.storeName = null;
    target.storeText = null;
    target.hdContent = null;
    target.hdNum = null;
    target.tijiaoBtn = null;
    target.shopLay = null;
    target.contentRal = null;
    target.couponLstv = null;
    target.hdLstv = null;
    target.carLstv = null;
    target.topLay = null;
    target.numLay = null;
    target.couponsRal = null;
    target.clickSlidelay = null;
    target.bottomRal = null;
    target.carLay = null;
    target.carTv = null;
    target.carRal = null;
    target.carNumTv = null;
    target.carRalView = null;
    target.cartNum = null;
    target.cartPriceTv = null;
    target.clearCartLay = null;

    // Detaching the listener keeps taps during teardown from reaching onViewClicked while the
    // activity's fields are already null.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;

    // target is cleared last, so the check above only trips on a later call.
    this.target = null;
  }
}
