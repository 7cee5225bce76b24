/*
 * Tests the store detail screen against a new local shop server for each test. It covers store
 * info and coupons, follow toggling, sharing, receiving coupons, tab switching, the login round
 * trip, the cart bar and the map chooser. open() starts the screen for store 1 and waits for its
 * header to fill, and the text, followIcon and row helpers read the state the screen built. Every
 * test assigns controller, which @After destroys before stopping the server.
 */
package com.daltelin.mall;

import android.app.AlertDialog;
import android.content.Intent;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daltelin.mall.activity.person.SPLoginActivity;
import com.daltelin.mall.activity.shop.SPConfirmOrderActivity;
import com.daltelin.mall.activity.shop.SPStoreDetailActivity;
import com.daltelin.mall.fragment.SPShopGoodsFragment;
import com.daltelin.mall.fragment.SPStoreContentFragment;
import com.daltelin.mall.http.base.SPSuccessListener;
import com.daltelin.mall.http.shop.SPShopRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreDetailTest {

    /**
     * Started per test, so coupon and cart changes made in one test cannot reach another.
     */
    private ShopServer server;
    private ActivityController<SPStoreDetailActivity> controller;
    private SPStoreDetailActivity activity;

    @Before
    public void startServer() throws Exception {
        server = TestShop.start();
    }

    @After
    public void stop() {
        controller.destroy();
        server.stop();
    }

    private void open() {
        controller = Robolectric.buildActivity(SPStoreDetailActivity.class,
                new Intent().putExtra("storeId", 1)).setup();
        activity = controller.get();
        // The screen loads asynchronously, so these two header texts mark that the store info and
        // its two coupons have arrived.
        TestShop.waitFor(() -> text(R.id.store_name).equals("鲜果小铺") && text(R.id.hd_num).equals("2个优惠券"));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int followIcon() {
        // Reads the resource the drawable was created from, so the icon state can be checked
        // against R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(R.id.service_iv)).getDrawable()).getCreatedFromResId();
    }

    private View row(int listId, int position, int buttonId) {
        ListView list = (ListView) activity.findViewById(listId);
        // Builds a fresh row with no view to reuse, so clicks hit the listeners the adapter wires
        // for that position rather than an on-screen row.
        return list.getAdapter().getView(position, null, list).findViewById(buttonId);
    }

    private void waitForToast(String text) {
        TestShop.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void showsStoreFollowsSharesReceivesCouponsAndTabsHideCartBar() {
        TestShop.login();
        open();
        assertEquals("满100减10,满200减30", text(R.id.hd_content));
        assertEquals("销量：128", text(R.id.store_text));
        // The icon starts as icon_service; each tap goes through the server and switches it to ai
        // and back.
        assertEquals(R.drawable.icon_service, followIcon());

        activity.findViewById(R.id.service_iv).performClick();
        TestShop.waitFor(() -> followIcon() == R.drawable.ai);
        activity.findViewById(R.id.service_iv).performClick();
        TestShop.waitFor(() -> followIcon() == R.drawable.icon_service);

        activity.findViewById(R.id.share_iv).performClick();
        AlertDialog share = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Item 2 is the third platform in the share list; picking it yields the not-installed
        // message checked below.
        shadowOf(share).clickOnItem(2);
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());

        row(R.id.coupon_lstv, 0, R.id.buy_btn).performClick();
        // The first tap on coupon 0 receives it. The server keeps that state, so a second tap
        // reports that the coupon was already received.
        waitForToast("领取成功");
        row(R.id.coupon_lstv, 0, R.id.buy_btn).performClick();
        waitForToast("已领取过该优惠券");

        ((ViewGroup) activity.findViewById(R.id.psts_tabs)).getChildAt(1).performClick();
        // The second tab hides the bottom cart bar, and the first tab shows it again.
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_ral).getVisibility());
        ((ViewGroup) activity.findViewById(R.id.psts_tabs)).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_ral).getVisibility());
    }

    @Test
    public void shareAfterStoreInfoFailedDoesNothing() {
        TestShop.login();
        controller = Robolectric.buildActivity(SPStoreDetailActivity.class,
                new Intent().putExtra("storeId", 99)).setup();
        activity = controller.get();
        // Store 99 fails to load, as its toast shows; with no store info, tapping share must open
        // no alert dialog.
        TestShop.waitFor(() -> ShadowToast.showedToast("店铺不存在"));
        activity.findViewById(R.id.share_iv).performClick();
        TestShop.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() == null);
    }

    @Test
    public void loggedOutTapOpensLoginAndItsResultReloadsTheCart() {
        open();
        activity.findViewById(R.id.service_iv).performClick();
        // While logged out, tapping follow starts the login screen for a result, with request code
        // 828.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SPLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(828, login.requestCode);

        TestShop.login();
        // Puts goods into the cart for the now logged-in user and only then delivers the login
        // result, so the reload that the result triggers sees 2 items totalling ￥6.0. The failure
        // listener is null, so this request is expected to succeed.
        SPShopRequest.shopCartGoodsOperationForO2O(102, 0, 2, 0, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                shadowOf(activity).receiveResult(login.intent, 828, new Intent().putExtra("Return_Refresh", true));
            }
        }, null);
        TestShop.waitFor(() -> text(R.id.car_num_tv).equals("2") && text(R.id.cart_price_tv).equals("￥6.0"));
    }

    @Test
    public void addReduceClearChangeCountAndTotalAndSubmitOpensConfirm() {
        TestShop.login();
        open();
        // newInstance() must return the fragment the screen shows, since a fragment that was never
        // attached has no view.
        ListView goods = (ListView) SPShopGoodsFragment.newInstance().getView();
        TestShop.waitFor(() -> goods.getAdapter().getCount() == 3);
        goods.getAdapter().getView(0, null, goods).findViewById(R.id.buy_btn).performClick();
        // One unit of the first goods costs ￥12.5. Adding one more in the cart row makes 2 and
        // ￥25.0, and reducing goes back to 1.
        TestShop.waitFor(() -> text(R.id.car_num_tv).equals("1") && text(R.id.cart_price_tv).equals("￥12.5"));

        row(R.id.car_lstv, 0, R.id.add_btn).performClick();
        TestShop.waitFor(() -> text(R.id.car_num_tv).equals("2") && text(R.id.cart_price_tv).equals("￥25.0"));
        row(R.id.car_lstv, 0, R.id.reduce_btn).performClick();
        TestShop.waitFor(() -> text(R.id.car_num_tv).equals("1"));
        assertEquals("已选1件商品", text(R.id.cart_num));

        activity.findViewById(R.id.tijiao_btn).performClick();
        Intent confirm = shadowOf(activity).getNextStartedActivity();
        assertEquals(SPConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        // The confirm screen receives the store id 1 that opened this screen.
        assertEquals(1, confirm.getIntExtra("storeId", 0));

        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's debounce take the next click
        activity.findViewById(R.id.clear_cart_lay).performClick();
        // An empty cart hides the count badge and resets the total to ￥0.00.
        TestShop.waitFor(() -> activity.findViewById(R.id.car_num_tv).getVisibility() == View.GONE);
        assertEquals("￥0.00", text(R.id.cart_price_tv));
    }

    @Test
    public void mapChooserListsOnlyInstalledMapsAndOpensTheChosen() {
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Registers exactly one map package as installed, so the chooser should list only that
        // one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        open();
        ((ViewGroup) activity.findViewById(R.id.psts_tabs)).getChildAt(2).performClick();
        ViewGroup details = (ViewGroup) SPStoreContentFragment.newInstance().getView();
        // The content tab's first child shows the name, address and sales; its third child opens
        // the map chooser.
        assertEquals("鲜果小铺\n地址：北京市朝阳区建国路88号\n销量：128", ((TextView) details.getChildAt(0)).getText().toString());
        details.getChildAt(2).performClick();

        Dialog chooser = ShadowDialog.getLatestDialog();
        // The row for the map that is not installed stays hidden, while the other row shows the
        // installed map.
        assertEquals(View.GONE, chooser.findViewById(R.id.takePhoto).getVisibility());
        TextView amapEntry = (TextView) chooser.findViewById(R.id.choosePhoto);
        assertEquals("高德地图", amapEntry.getText().toString());
        amapEntry.performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        // The map intent targets the installed package and passes the store address as its keyword
        // query parameter.
        assertEquals("com.autonavi.minimap", map.getPackage());
        assertEquals("北京市朝阳区建国路88号", map.getData().getQueryParameter("keyword"));
    }
}
