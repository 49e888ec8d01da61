/*
 * Binds MyCourseActivity's five Butter Knife fields: the constructor finds each view by id in
 * source, which is the window's decor view when no source is given, and assigns it to the matching
 * field. findRequiredViewAsType fails if a view is missing or has the wrong type. unbind sets the
 * fields back to null.
 */
package com.quamezo.hxhj;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberia.PullLoadMoreRecyclerView;

public class MyCourseActivity_ViewBinding implements Unbinder {
  private MyCourseActivity target;

  public MyCourseActivity_ViewBinding(MyCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCourseActivity_ViewBinding(MyCourseActivity target, View source) {
    this.target = target;

    target.ll_rebacka = Utils.findRequiredViewAsType(source, R.id.ll_rebacka, "field 'll_rebacka'", LinearLayout.class);
    target.course_data = Utils.findRequiredViewAsType(source, R.id.course_data, "field 'course_data'", PullLoadMoreRecyclerView.class);
    target.tv_titleone = Utils.findRequiredViewAsType(source, R.id.tv_titleone, "field 'tv_titleone'", TextView.class);
    target.tv_mounting = Utils.findRequiredViewAsType(source, R.id.tv_mounting, "field 'tv_mounting'", TextView.class);
    target.img_study_date = Utils.findRequiredViewAsType(source, R.id.img_study_date, "field 'img_study_date'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyCourseActivity target = this.target;
    // Clearing target means a second unbind call gets an IllegalStateException rather than
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_rebacka = null;
    target.course_data = null;
    target.tv_titleone = null;
    target.tv_mounting = null;
    target.img_study_date = null;
  }
}
