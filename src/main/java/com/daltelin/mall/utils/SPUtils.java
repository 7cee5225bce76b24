package com.daltelin.mall.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

public class SPUtils {

    /**
     * The text with its first character (such as the currency sign) drawn smaller.
     */
    public static SpannableString getFirstCharScale(Context context, String text) {
        SpannableString scaled = new SpannableString(text);
        if (text.length() > 0) {
            scaled.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return scaled;
    }
}
