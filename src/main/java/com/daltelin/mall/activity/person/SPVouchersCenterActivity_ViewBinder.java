/*
 * Supplies the binding object for SPVouchersCenterActivity: bind creates an
 * SPVouchersCenterActivity_ViewBinding that looks up the activity's views in source through the
 * finder.
 */
package com.daltelin.mall.activity.person;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPVouchersCenterActivity_ViewBinder implements ViewBinder<SPVouchersCenterActivity> {
  @Override public Unbinder bind(Finder finder, SPVouchersCenterActivity target, Object source) {
    return new SPVouchersCenterActivity_ViewBinding<>(target, finder, source);
  }
}
