/*
 * Exercises the request layer against a local shop server started once for the class: success
 * listeners receive parsed models, and failure listeners receive a message and a code. Both
 * listener kinds write into the same two-slot answer array. Each check waits for slot 1 to become
 * non-null, so slot 1 is cleared before every new request in a test. The login test goes through
 * the real login screen and checks the stored user and the activity result.
 */
package com.daltelin.mall;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.daltelin.mall.activity.person.SPLoginActivity;
import com.daltelin.mall.global.SPMobileApplication;
import com.daltelin.mall.http.base.SPFailuredListener;
import com.daltelin.mall.http.base.SPSuccessListener;
import com.daltelin.mall.http.person.SPPersonRequest;
import com.daltelin.mall.http.shop.SPStoreRequest;
import com.daltelin.mall.model.person.SPVouchersCentre;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServerRequestTest {

    private static ShopServer server;
    /**
     * Slot 0 holds the message, and slot 1 the parsed response or the error code. JUnit makes a
     * new instance, and so a new array, for each test.
     */
    private final Object[] answer = new Object[2];

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestShop.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private SPSuccessListener success() {
        return new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                answer[0] = msg;
                answer[1] = response;
            }
        };
    }

    private SPFailuredListener failure() {
        return new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                answer[0] = msg;
                answer[1] = errorCode;
            }
        };
    }

    @Test
    public void successHandsOnParsedModelsAndFailureTheMessage() {
        // The answer is a page of ten vouchers ordered by price from high to low, so the first
        // price is at least the price at index 9.
        SPPersonRequest.getVouchersCentreList(2, 3, success(), failure());
        TestShop.waitFor(() -> answer[1] != null);
        List<SPVouchersCentre> page = (List<SPVouchersCentre>) answer[1];
        assertEquals(10, page.size());
        assertTrue(Double.parseDouble(page.get(0).getPrice()) >= Double.parseDouble(page.get(9).getPrice()));

        // Cleared so the next waitFor waits for the store request's own answer, not the voucher
        // page still in slot 1.
        answer[1] = null;
        SPStoreRequest.getStoreInfo("99", success(), failure());
        TestShop.waitFor(() -> answer[1] != null);
        // Store "99" makes the server fail the request; the failure listener gets the server's
        // message and error code 0.
        assertEquals("店铺不存在", answer[0]);
        assertEquals(0, answer[1]);
    }

    @Test
    public void noServerReportsMinusOne() {
        String base = System.getProperty("mall.server");
        // Nothing listens on port 1 of the loopback address, so the request cannot connect and the
        // failure listener gets -1.
        System.setProperty("mall.server", "http://127.0.0.1:1");
        try {
            SPPersonRequest.gainCoupon("11", success(), failure());
            TestShop.waitFor(() -> answer[1] != null);
            assertEquals(-1, answer[1]);
        } finally {
            // Restored so later tests in the class reach the shared server again.
            System.setProperty("mall.server", base);
        }
    }

    @Test
    public void loginKeepsUserAndAnswers828OrShowsServerMessage() {
        // The extra must come back unchanged in the result intent checked at the end.
        Intent intent = new Intent().putExtra("Return_Refresh", true);
        SPLoginActivity activity = Robolectric.buildActivity(SPLoginActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.mobile_et)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.password_et)).setText("wrong");
        activity.findViewById(R.id.login_btn).performClick();
        // A wrong password shows the server's message as a toast and leaves no user logged in.
        TestShop.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(SPMobileApplication.getInstance().isLogined());

        ((EditText) activity.findViewById(R.id.password_et)).setText("123456");
        activity.findViewById(R.id.login_btn).performClick();
        // A correct login finishes the screen, which marks that the answer was handled.
        TestShop.waitFor(activity::isFinishing);
        // The screen answers with result code 828 and keeps the Return_Refresh extra, and the
        // stored user has ID "1".
        assertEquals(828, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("Return_Refresh", false));
        assertEquals("1", SPMobileApplication.getInstance().getLoginUser().getUserID());
    }
}
