/*
 * Binds the activity's annotated view fields by looking up each ID in a root view, checking its
 * type and assigning it. ButterKnife.bind(activity) builds it with the activity's decor view as
 * root. unbind nulls the same fields and can run only once.
 */
package com.quamezo.hxhj;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberia.MyVideoView;

public class VideoPlayDetailActivity_ViewBinding implements Unbinder {
  private VideoPlayDetailActivity target;

  public VideoPlayDetailActivity_ViewBinding(VideoPlayDetailActivity target) {
    // With no root view given, the window's decor view is searched, which holds the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayDetailActivity_ViewBinding(VideoPlayDetailActivity target, View source) {
    this.target = target;

    // A missing ID or a view of the wrong class throws rather than leaving the field null, and the
    // message names the field.
    target.videoview = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoview'", MyVideoView.class);
    target.seek_progress = Utils.findRequiredViewAsType(source, R.id.seek_progress, "field 'seek_progress'", SeekBar.class);
    target.tv_time_progress = Utils.findRequiredViewAsType(source, R.id.tv_time_progress, "field 'tv_time_progress'", TextView.class);
    target.tv_time_all = Utils.findRequiredViewAsType(source, R.id.tv_time_all, "field 'tv_time_all'", TextView.class);
    target.img_stop = Utils.findRequiredViewAsType(source, R.id.img_stop, "field 'img_stop'", ImageView.class);
    target.img_screen = Utils.findRequiredViewAsType(source, R.id.img_screen, "field 'img_screen'", ImageView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.ll_seekbar = Utils.findRequiredViewAsType(source, R.id.ll_seekbar, "field 'll_seekbar'", LinearLayout.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VideoPlayDetailActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoview = null;
    target.seek_progress = null;
    target.tv_time_progress = null;
    target.tv_time_all = null;
    target.img_stop = null;
    target.img_screen = null;
    target.ll_back = null;
    target.ll_seekbar = null;
    target.ll_title = null;
  }
}
