/*
 * Adapts the activity to ButterKnife's ViewBinder interface by delegating to a binding object made
 * for this activity.
 */
package com.daltelin.mall.activity.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPPrivacyPolicyActivity_ViewBinder implements ViewBinder<SPPrivacyPolicyActivity> {
  @Override
  public Unbinder bind(Finder finder, SPPrivacyPolicyActivity target, Object source) {
    // A new binding is built from the target, finder and source and returned as the Unbinder.
    return new SPPrivacyPolicyActivity_ViewBinding<>(target, finder, source);
  }
}
