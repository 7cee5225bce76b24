/*
 * Checks that the privacy policy screen shows its title and renders the policy markup as styled
 * text rather than raw tags.
 */
package com.daltelin.mall;

import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.daltelin.mall.activity.common.SPPrivacyPolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

    @Test
    public void showsTitleAndRenderedPolicy() {
        SPPrivacyPolicyActivity activity = Robolectric.setupActivity(SPPrivacyPolicyActivity.class);
        assertEquals("隐私协议", activity.getActionBar().getTitle());

        TextView text = (TextView) activity.findViewById(R.id.text_tv);
        Spanned shown = (Spanned) text.getText();
        String plain = shown.toString();
        // No literal tag may survive, so the text must have gone through conversion into spans.
        assertFalse(plain.contains("<b>") || plain.contains("<br>"));
        int heading = plain.indexOf("1. 适用范围");
        assertTrue(heading > 0);
        // The first character of the heading "1. 适用范围" must carry a bold StyleSpan, the trace of a
        // bold tag around it.
        StyleSpan[] bold = shown.getSpans(heading, heading + 1, StyleSpan.class);
        assertEquals(android.graphics.Typeface.BOLD, bold[0].getStyle());
    }
}
