/*
 * Binds views from MainActivity's layout to the activity's fields and later releases them. A
 * constructor looks up each id under a root view and assigns the result to the matching field, and
 * unbind() nulls those same fields. The stored target doubles as the marker that bindings are
 * live, so unbind works exactly once.
 */
package com.quamezo.hxhj;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind() and null afterwards, which marks the bindings as cleared.
   */
  private MainActivity target;

  /**
   * Searches the window's decor view, so the activity's content view must already be set when this
   * runs.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view has another class, so a
    // layout missing any id fails here.
    target.main_container_content = Utils.findRequiredViewAsType(source, R.id.main_container_content, "field 'main_container_content'", FrameLayout.class);
    target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", LinearLayout.class);
    target.ll_home = Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'll_home'", LinearLayout.class);
    target.img_home = Utils.findRequiredViewAsType(source, R.id.img_home, "field 'img_home'", ImageView.class);
    target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
    target.ll_review = Utils.findRequiredViewAsType(source, R.id.ll_review, "field 'll_review'", LinearLayout.class);
    target.img_review = Utils.findRequiredViewAsType(source, R.id.img_review, "field 'img_review'", ImageView.class);
    target.tv_review = Utils.findRequiredViewAsType(source, R.id.tv_review, "field 'tv_review'", TextView.class);
    target.ll_mine = Utils.findRequiredViewAsType(source, R.id.ll_mine, "field 'll_mine'", LinearLayout.class);
    target.img_mine = Utils.findRequiredViewAsType(source, R.id.img_mine, "field 'img_mine'", ImageView.class);
    target.tv_mine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tv_mine'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind() call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected while the activity object lives on.
    target.main_container_content = null;
    target.layout_title = null;
    target.ll_home = null;
    target.img_home = null;
    target.tv_home = null;
    target.ll_review = null;
    target.img_review = null;
    target.tv_review = null;
    target.ll_mine = null;
    target.img_mine = null;
    target.tv_mine = null;
  }
}
