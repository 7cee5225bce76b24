package com.daltelin.mall.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltelin.mall.R;

/**
 * One tab per page title of a ViewPager; a tap selects the page and the selected tab is red.
 */
public class PagerSlidingTabStripNew extends LinearLayout {

    public PagerSlidingTabStripNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(final ViewPager pager) {
        removeAllViews();
        // The adapter must be set before this call, and its count at that moment fixes the number
        // of tabs.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Copied into a final local so that each click listener keeps its own page index.
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
            // Width 0 with weight 1 splits the strip evenly; four tabs take a quarter of the width
            // each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the colors in step when the page changes by a tap or by code, and the select call
        // below colors the current page at once.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        // Relies on every child being a TextView, which holds because setViewPager first removes
        // all views and then adds only tabs. With three tabs and position 1, tab 1 turns red_50
        // and tabs 0 and 2 turn light_gray.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(i == position ? R.color.red_50 : R.color.light_gray));
        }
    }
}
