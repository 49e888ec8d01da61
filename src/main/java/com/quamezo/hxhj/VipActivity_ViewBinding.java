/*
 * Connects VipActivity's eight annotated view fields to views found by id under a root view, and
 * clears them again on unbind.
 */
package com.quamezo.hxhj;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VipActivity_ViewBinding implements Unbinder {
  private VipActivity target;

  public VipActivity_ViewBinding(VipActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public VipActivity_ViewBinding(VipActivity target, View source) {
    this.target = target;

    // ButterKnife throws if a view is missing or of another type; the quoted field name is used in
    // that error message.
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_content_one = Utils.findRequiredViewAsType(source, R.id.tv_content_one, "field 'tv_content_one'", TextView.class);
    target.tv_content_two = Utils.findRequiredViewAsType(source, R.id.tv_content_two, "field 'tv_content_two'", TextView.class);
    target.tv_viptime = Utils.findRequiredViewAsType(source, R.id.tv_viptime, "field 'tv_viptime'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.tv_buy_vip = Utils.findRequiredViewAsType(source, R.id.tv_buy_vip, "field 'tv_buy_vip'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.ll_rebackq = Utils.findRequiredViewAsType(source, R.id.ll_rebackq, "field 'll_rebackq'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VipActivity target = this.target;
    // Nulling target before clearing the fields makes a second unbind call throw instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the views lets them be collected while the activity object may still be
    // referenced.
    target.tv_username = null;
    target.tv_content_one = null;
    target.tv_content_two = null;
    target.tv_viptime = null;
    target.webview = null;
    target.tv_buy_vip = null;
    target.tv_price = null;
    target.ll_rebackq = null;
  }
}
