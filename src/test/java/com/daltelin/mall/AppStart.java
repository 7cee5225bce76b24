/*
 * Drives the whole start-up flow in one Robolectric run and prints the visible, non-empty texts of
 * each screen instead of asserting. The launcher's first-run dialog must be agreed to before its
 * buttons are walked. Each click's started intent is rebuilt as a real activity and given time for
 * server replies before printing.
 */
package com.daltelin.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltelin.mall.activity.common.SPStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start here (README): runs the shop server, opens the launcher under Robolectric as
 * a user would, agrees, then opens both screens it leads to, printing what each shows.
 * Not a test of its own: its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Points the app at a freshly started server through the mall.server property before any
        // screen loads data.
        TestShop.start();
        SPStartActivity start = Robolectric.setupActivity(SPStartActivity.class);
        print("launcher", start.getWindow().getDecorView());
        // The first launch shows a dialog, which is read from the latest dialog Robolectric
        // recorded.
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        print("prompt", prompt);
        prompt.findViewById(R.id.agree_tv).performClick();
        // Assumes the content view's first child is a container whose every child starts one
        // activity when clicked.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            buttons.getChildAt(i).performClick();
            Intent next = shadowOf(start).getNextStartedActivity();
            // Robolectric only records the started intent, so the activity it names is built and
            // brought up here with that intent.
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Twenty rounds, each advancing looper time 100 ms and sleeping 50 ms of real time,
            // give about a second for server answers to arrive and be posted.
            for (int wait = 0; wait < 20; wait++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            print(next.getComponent().getShortClassName(), screen.getWindow().getDecorView());
        }
    }

    private static void print(String screen, View root) {
        StringBuilder shown = new StringBuilder();
        collect(root, shown);
        System.out.println("== " + screen + shown);
    }

    /**
     * Depth-first: a view that is not visible drops its whole subtree, and each TextView with text
     * adds one indented line.
     */
    private static void collect(View view, StringBuilder shown) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
