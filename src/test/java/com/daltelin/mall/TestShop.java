package com.daltelin.mall;

import android.os.Looper;

import com.daltelin.mall.global.SPMobileApplication;
import com.daltelin.mall.http.base.SPFailuredListener;
import com.daltelin.mall.http.base.SPSuccessListener;
import com.daltelin.mall.http.person.SPPersonRequest;
import com.daltelin.mall.model.person.SPUser;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the shop server of stubs/ for a test class and waits for the app's callbacks.
 */
public class TestShop {

    public static ShopServer start() throws IOException {
        ShopServer server = ShopServer.start(0);
        System.setProperty("mall.server", "http://127.0.0.1:" + server.port());
        return server;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the server's account in, as the login page does. */
    public static void login() {
        SPPersonRequest.login("13800000000", "123456", new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                SPMobileApplication.getInstance().setLoginUser((SPUser) response);
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                throw new AssertionError(msg);
            }
        });
        waitFor(() -> SPMobileApplication.getInstance().isLogined());
    }
}
