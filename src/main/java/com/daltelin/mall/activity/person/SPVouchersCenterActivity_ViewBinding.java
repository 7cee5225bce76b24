/*
 * Connects SPVouchersCenterActivity's bound fields to views looked up in a source object and sends
 * clicks on default_tv, small_ll and large_ll to the activity's onViewClicked. The constructor
 * fills all eight fields at once, and findRequiredView and findRequiredViewAsType fail if a view
 * is missing. The three clickable views are kept in fields so that unbind can detach their
 * listeners. unbind nulls every bound field and the target, so it can run only once.
 */
package com.daltelin.mall.activity.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.daltelin.mall.R;
import com.daltelin.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SPVouchersCenterActivity_ViewBinding<T extends SPVouchersCenterActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these three fields keeps one clickable view so that unbind can remove its click
   * listener.
   */
  private View view2131296693;

  private View view2131297835;

  private View view2131297123;

  public SPVouchersCenterActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Looked up as a plain View first so the same reference can be cast into the field and also
    // given a click listener.
    view = finder.findRequiredView(source, R.id.default_tv, "field 'defaultTv' and method 'onViewClicked'");
    target.defaultTv = finder.castView(view, R.id.default_tv, "field 'defaultTv'", TextView.class);
    view2131296693 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, so one quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.smallTv = finder.findRequiredViewAsType(source, R.id.small_tv, "field 'smallTv'", TextView.class);
    target.smallIv = finder.findRequiredViewAsType(source, R.id.small_iv, "field 'smallIv'", ImageView.class);
    view = finder.findRequiredView(source, R.id.small_ll, "field 'smallLl' and method 'onViewClicked'");
    target.smallLl = finder.castView(view, R.id.small_ll, "field 'smallLl'", LinearLayout.class);
    view2131297835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.largeTv = finder.findRequiredViewAsType(source, R.id.large_tv, "field 'largeTv'", TextView.class);
    target.largeIv = finder.findRequiredViewAsType(source, R.id.large_iv, "field 'largeIv'", ImageView.class);
    view = finder.findRequiredView(source, R.id.large_ll, "field 'largeLl' and method 'onViewClicked'");
    target.largeLl = finder.castView(view, R.id.large_ll, "field 'largeLl'", LinearLayout.class);
    view2131297123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.superRecyclerview = finder.findRequiredViewAsType(source, R.id.super_recyclerview, "field 'superRecyclerview'", SuperRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.defaultTv = null;
    target.smallTv = null;
    target.smallIv = null;
    target.smallLl = null;
    target.largeTv = null;
    target.largeIv = null;
    target.largeLl = null;
    target.superRecyclerview = null;

    // Listeners are removed from the kept views so they no longer refer to the activity.
    view2131296693.setOnClickListener(null);
    view2131296693 = null;
    view2131297835.setOnClickListener(null);
    view2131297835 = null;
    view2131297123.setOnClickListener(null);
    view2131297123 = null;

    // Clearing target marks this binding as used up for the check at the start of unbind.
    this.target = null;
  }
}
