package com.daltelin.mall.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding that wires the store page's views and click handlers.
 */
public final class SPStoreDetailActivity_ViewBinder implements ViewBinder<SPStoreDetailActivity> {
  @Override public Unbinder bind(Finder finder, SPStoreDetailActivity target, Object source) {
    return new SPStoreDetailActivity_ViewBinding<>(target, finder, source);
  }
}
