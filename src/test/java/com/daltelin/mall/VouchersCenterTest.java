/*
 * Tests the voucher centre screen against a new local shop server for each test. The three sort
 * headers reorder the list and recolour themselves, and scrolling to the end appends page two. An
 * empty answer shows the empty view, and buying through the payment dialog opens the user's
 * vouchers only on a paid result. open() digs the RecyclerView out of the refresh list view, and
 * row() binds any position off-screen so prices can be read without scrolling.
 */
package com.daltelin.mall;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.daltelin.mall.activity.person.SPMyVouchersActivity;
import com.daltelin.mall.activity.person.SPVouchersCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VouchersCenterTest {

    private ShopServer server;
    private SPVouchersCenterActivity activity;
    private RecyclerView recycler;

    @Before
    public void startServer() throws Exception {
        server = TestShop.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void open() {
        activity = Robolectric.setupActivity(SPVouchersCenterActivity.class);
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.super_recyclerview);
        // Child 0 of the list view is the refresh layout, and its child 1 is the RecyclerView,
        // placed after the layout's own refresh indicator.
        recycler = (RecyclerView) ((ViewGroup) list.getChildAt(0)).getChildAt(1);
    }

    private void waitForCount(int count) {
        TestShop.waitFor(() -> recycler.getAdapter().getItemCount() == count);
    }

    /** The row at position as the adapter binds it. */
    private View row(int position) {
        // Binds with view type 0 into a holder not attached to the list, so the rows on screen are
        // left untouched.
        RecyclerView.ViewHolder holder = recycler.getAdapter().createViewHolder(recycler, 0);
        recycler.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private String price(int position) {
        return ((TextView) row(position).findViewById(R.id.price_tv)).getText().toString();
    }

    private int color(int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void sortsReorderAndRecolourAndScrollingLoadsPageTwo() {
        open();
        waitForCount(10);
        assertEquals("￥47.00", price(0));
        int red = activity.getResources().getColor(R.color.red_50);
        // The default sort starts highlighted in red_50.
        assertEquals(red, color(R.id.default_tv));

        activity.findViewById(R.id.small_ll).performClick();
        // Sorting small puts ￥13.00 first, moves the red to its own header and turns the default
        // header grey.
        TestShop.waitFor(() -> price(0).equals("￥13.00"));
        assertEquals(red, color(R.id.small_tv));
        assertEquals(activity.getResources().getColor(R.color.light_gray), color(R.id.default_tv));

        activity.findViewById(R.id.large_ll).performClick();
        TestShop.waitFor(() -> price(0).equals("￥106.00"));
        assertEquals(red, color(R.id.large_tv));
        // Sorting large gives ￥106.00 first and ￥69.00 tenth on page one.
        assertEquals("￥69.00", price(9));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A scroll far past the end is downward and leaves the list at its last row, which trips
        // the load-more check. Page two adds ten rows in the same order, so row 10 shows ￥65.00
        // after ￥69.00.
        recycler.scrollBy(0, 100000);
        waitForCount(20);
        assertEquals("￥65.00", price(10));
    }

    @Test
    public void emptyListShowsEmptyViewAndAFailedReloadHidesLoading() throws Exception {
        // Empties the server's own voucher list through reflection, so the first load returns no
        // rows.
        Field vouchers = ShopServer.class.getDeclaredField("vouchers");
        vouchers.setAccessible(true);
        ((List<?>) vouchers.get(server)).clear();
        open();
        View empty = activity.findViewById(R.id.empty_lstv);
        TestShop.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // With no rows, the empty view shows and the list is hidden.
        assertEquals(View.GONE, recycler.getVisibility());

        // From here on, requests go to a closed port, so the sort reload fails; the test expects a
        // toast and the loading dialog dismissed.
        System.setProperty("mall.server", "http://127.0.0.1:1");
        activity.findViewById(R.id.small_ll).performClick();
        TestShop.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
    }

    private void buyWithAlipay() {
        row(0).findViewById(R.id.buy_btn).performClick();
        TestShop.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.alipay_tv) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Row 0 under the default sort costs ￥47.00, and the payment dialog repeats that price.
        assertEquals("￥47.00", ((TextView) dialog.findViewById(R.id.price_tv)).getText().toString());
        dialog.findViewById(R.id.alipay_tv).performClick();
    }

    @Test
    public void buyingPaysWithAlipayAndOpensMyVouchersOnlyWhenPaid() throws Exception {
        TestShop.login();
        open();
        waitForCount(10);
        buyWithAlipay();
        // With PayTask's default status, the purchase ends in the "支付失败" toast and the screen
        // stays open.
        TestShop.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        Field status = PayTask.class.getDeclaredField("resultStatus");
        status.setAccessible(true);
        // payV2 returns the static resultStatus, so setting it to "9000" changes the answer of
        // every later payment.
        status.set(null, "9000");
        try {
            buyWithAlipay();
            TestShop.waitFor(activity::isFinishing);
        } finally {
            // Put back so later tests get the default answer again.
            status.set(null, "6001");
        }
        // Only the run that reports payment finishes the screen and starts SPMyVouchersActivity.
        assertEquals(SPMyVouchersActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
