/*
 * Tests the first-run consent dialog of the start screen. It shows once, and agreeing is
 * remembered for the next launch. Its two links open the agreement web page and the privacy policy
 * screen, and disagreeing finishes the start screen.
 */
package com.daltelin.mall;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.daltelin.mall.activity.common.SPCommonWebActivity;
import com.daltelin.mall.activity.common.SPPrivacyPolicyActivity;
import com.daltelin.mall.activity.common.SPStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartAsksOnceAndAgreeIsRemembered() {
        Robolectric.setupActivity(SPStartActivity.class);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.agree_tv).performClick();
        // Agreeing dismisses the dialog.
        assertFalse(prompt.isShowing());

        // Clears the recorded dialogs, so the null below proves the second launch showed none
        // rather than only that the old one is gone.
        ShadowDialog.reset();
        Robolectric.setupActivity(SPStartActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void linksOpenAgreementAndPolicyAndDisagreeCloses() {
        SPStartActivity activity = Robolectric.setupActivity(SPStartActivity.class);
        Dialog prompt = ShadowDialog.getLatestDialog();
        TextView content = (TextView) prompt.findViewById(R.id.content_tv);
        Spanned text = (Spanned) content.getText();
        // The test depends on the spans coming back with the agreement link first and the policy
        // link second.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("达林商城用户协议", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("达林商城隐私政策", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());

        // Calling onClick directly acts as a tap on the linked words.
        links[0].onClick(content);
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(SPCommonWebActivity.class.getName(), agreement.getComponent().getClassName());
        // Started intents are only recorded, so the web screen is built from the captured intent
        // to check what it loads.
        SPCommonWebActivity web = Robolectric.buildActivity(SPCommonWebActivity.class, agreement).setup().get();
        assertEquals("用户协议", web.getActionBar().getTitle());
        // The WebView is expected as the first child of the content view, and it must load the
        // web_url extra that the link put in.
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(agreement.getStringExtra("web_url"), shadowOf(page).getLastLoadedUrl());

        links[1].onClick(content);
        assertEquals(SPPrivacyPolicyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Disagreeing finishes the start screen.
        prompt.findViewById(R.id.un_agree_tv).performClick();
        assertTrue(activity.isFinishing());
    }
}
