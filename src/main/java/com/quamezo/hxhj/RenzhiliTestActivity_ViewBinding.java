/*
 * Binds the six view fields of RenzhiliTestActivity by id through Butterknife, whose
 * findRequiredViewAsType throws if a view is missing or has the wrong type. unbind releases them.
 */
package com.quamezo.hxhj;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RenzhiliTestActivity_ViewBinding implements Unbinder {
  private RenzhiliTestActivity target;

  public RenzhiliTestActivity_ViewBinding(RenzhiliTestActivity target) {
    // With no source view given, the window's decor view is searched, so the activity's layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RenzhiliTestActivity_ViewBinding(RenzhiliTestActivity target, View source) {
    this.target = target;

    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tn_title = Utils.findRequiredViewAsType(source, R.id.tn_title, "field 'tn_title'", TextView.class);
    target.tv_question_item = Utils.findRequiredViewAsType(source, R.id.tv_question_item, "field 'tv_question_item'", TextView.class);
    target.ll_rebacka = Utils.findRequiredViewAsType(source, R.id.ll_rebacka, "field 'll_rebacka'", LinearLayout.class);
    target.tv_last_question = Utils.findRequiredViewAsType(source, R.id.tv_last_question, "field 'tv_last_question'", TextView.class);
    target.tv_commit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", TextView.class);
  }

  @Override
  public void unbind() {
    RenzhiliTestActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_content = null;
    target.tn_title = null;
    target.tv_question_item = null;
    target.ll_rebacka = null;
    target.tv_last_question = null;
    target.tv_commit = null;
  }
}
