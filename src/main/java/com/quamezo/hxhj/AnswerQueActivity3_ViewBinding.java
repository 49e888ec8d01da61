/*
 * Looks up the views used by AnswerQueActivity3 by resource id and stores each one in the matching
 * field of that activity, then writes null back into those fields on request, following the
 * ButterKnife Unbinder contract. All lookups run at once in the constructor, in the order written,
 * against one root view. Each lookup must find a view, and that view must be of the stated class.
 * The only state kept here is the activity reference. unbind uses it once, nulls it, and clears
 * the same fields the constructor filled, so the two lists must be kept in step.
 */
package com.quamezo.hxhj;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberia.MyGraidView;
import com.braberia.PaletteView;

/**
 * Holds only the activity reference. Every view reference lives in fields of the activity itself,
 * and those fields must be reachable from this package for the direct assignments below to
 * compile.
 */
public class AnswerQueActivity3_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind call. unbind reads null here as the sign
   * that the bindings were already cleared.
   */
  private AnswerQueActivity3 target;

  /**
   * Binds against the activity's whole window, so it only succeeds once the activity's layout has
   * been set. If it is called earlier, the window holds none of these ids and the first lookup
   * throws.
   */
  public AnswerQueActivity3_ViewBinding(AnswerQueActivity3 target) {
    // getDecorView is the root of the whole window, not just the content area, so ids anywhere in
    // the window's hierarchy are found.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root that contains every id below, such as a separately inflated view. The
   * activity reference is stored before any lookup. If a lookup throws, the constructor never
   * returns, so no Unbinder exists to clear the fields that were already assigned.
   */
  public AnswerQueActivity3_ViewBinding(AnswerQueActivity3 target, View source) {
    this.target = target;

    // Each call finds the view with the given id under source and casts it to the given class.
    // ButterKnife throws IllegalStateException if the id is absent or the view is of another
    // class, and the message includes the quoted field description. For example, a layout lacking
    // ll_rebacka stops binding at this line, before any other field is set.
    target.ll_rebacka = Utils.findRequiredViewAsType(source, R.id.ll_rebacka, "field 'll_rebacka'", LinearLayout.class);
    target.ll_reback_two = Utils.findRequiredViewAsType(source, R.id.ll_reback_two, "field 'll_reback_two'", LinearLayout.class);
    target.ll_splash = Utils.findRequiredViewAsType(source, R.id.ll_splash, "field 'll_splash'", LinearLayout.class);
    // MyGraidView is a project view class. The layout element with id gridview_ninetable must be
    // that class or a subclass of it for the cast to pass.
    target.gridview_ninetable = Utils.findRequiredViewAsType(source, R.id.gridview_ninetable, "field 'gridview_ninetable'", MyGraidView.class);
    target.ll_nine_table = Utils.findRequiredViewAsType(source, R.id.ll_nine_table, "field 'll_nine_table'", RelativeLayout.class);
    target.ll_subject_content = Utils.findRequiredViewAsType(source, R.id.ll_subject_content, "field 'll_subject_content'", LinearLayout.class);
    target.ll_listener_rember = Utils.findRequiredViewAsType(source, R.id.ll_listener_rember, "field 'll_listener_rember'", RelativeLayout.class);
    target.tv_splash_tv = Utils.findRequiredViewAsType(source, R.id.tv_splash_tv, "field 'tv_splash_tv'", TextView.class);
    target.tv_listener_rember = Utils.findRequiredViewAsType(source, R.id.tv_listener_rember, "field 'tv_listener_rember'", TextView.class);
    target.tv_listener_remark = Utils.findRequiredViewAsType(source, R.id.tv_listener_remark, "field 'tv_listener_remark'", TextView.class);
    target.img_record = Utils.findRequiredViewAsType(source, R.id.img_record, "field 'img_record'", ImageView.class);
    // Despite its ll_ prefix, this field is cast to ImageView. Turning that layout element into a
    // container would make this cast throw. The field's declared type in the activity must also
    // accept an ImageView for the assignment to compile.
    target.ll_listener_next_subject = Utils.findRequiredViewAsType(source, R.id.ll_listener_next_subject, "field 'll_listener_next_subject'", ImageView.class);
    target.tv_nine_title = Utils.findRequiredViewAsType(source, R.id.tv_nine_title, "field 'tv_nine_title'", TextView.class);
    target.tv_ninetable_desc = Utils.findRequiredViewAsType(source, R.id.tv_ninetable_desc, "field 'tv_ninetable_desc'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_next_subject = Utils.findRequiredViewAsType(source, R.id.tv_next_subject, "field 'tv_next_subject'", TextView.class);
    // Every lookup searches from the same root, so a view only has to be somewhere in the
    // hierarchy under source. It need not sit next to the views bound before it, and it need not
    // be visible.
    target.ll_rember_num = Utils.findRequiredViewAsType(source, R.id.ll_rember_num, "field 'll_rember_num'", RelativeLayout.class);
    target.tv_rember_num_content = Utils.findRequiredViewAsType(source, R.id.tv_rember_num_content, "field 'tv_rember_num_content'", TextView.class);
    target.tv_rember_num_remark = Utils.findRequiredViewAsType(source, R.id.tv_rember_num_remark, "field 'tv_rember_num_remark'", TextView.class);
    target.img_rember_num_record = Utils.findRequiredViewAsType(source, R.id.img_rember_num_record, "field 'img_rember_num_record'", ImageView.class);
    target.ll_rember_num_next_subject = Utils.findRequiredViewAsType(source, R.id.ll_rember_num_next_subject, "field 'll_rember_num_next_subject'", ImageView.class);
    // Lookups do not depend on each other's results. The order only decides which missing or
    // mistyped id is reported first, because the first failure ends binding.
    target.ll_see_img = Utils.findRequiredViewAsType(source, R.id.ll_see_img, "field 'll_see_img'", LinearLayout.class);
    target.img_see_img_content = Utils.findRequiredViewAsType(source, R.id.img_see_img_content, "field 'img_see_img_content'", ImageView.class);
    target.tv_see_img_question_title = Utils.findRequiredViewAsType(source, R.id.tv_see_img_question_title, "field 'tv_see_img_question_title'", TextView.class);
    // Options A, B and C each bind three views: a container, a text and an image. Their ids differ
    // only by the trailing letter. Any further option row would need its three ids in the layout,
    // three lookups here, and three matching clears in unbind.
    target.ll_selectA = Utils.findRequiredViewAsType(source, R.id.ll_selectA, "field 'll_selectA'", LinearLayout.class);
    target.tv_select_answerA = Utils.findRequiredViewAsType(source, R.id.tv_select_answerA, "field 'tv_select_answerA'", TextView.class);
    target.img_answerA = Utils.findRequiredViewAsType(source, R.id.img_answerA, "field 'img_answerA'", ImageView.class);
    target.ll_selectB = Utils.findRequiredViewAsType(source, R.id.ll_selectB, "field 'll_selectB'", LinearLayout.class);
    target.tv_select_answerB = Utils.findRequiredViewAsType(source, R.id.tv_select_answerB, "field 'tv_select_answerB'", TextView.class);
    target.img_answerB = Utils.findRequiredViewAsType(source, R.id.img_answerB, "field 'img_answerB'", ImageView.class);
    target.ll_selectC = Utils.findRequiredViewAsType(source, R.id.ll_selectC, "field 'll_selectC'", LinearLayout.class);
    target.tv_select_answerC = Utils.findRequiredViewAsType(source, R.id.tv_select_answerC, "field 'tv_select_answerC'", TextView.class);
    target.img_answerC = Utils.findRequiredViewAsType(source, R.id.img_answerC, "field 'img_answerC'", ImageView.class);
    target.ll_see_img_question = Utils.findRequiredViewAsType(source, R.id.ll_see_img_question, "field 'll_see_img_question'", LinearLayout.class);
    target.tv_listener_rember_title = Utils.findRequiredViewAsType(source, R.id.tv_listener_rember_title, "field 'tv_listener_rember_title'", TextView.class);
    // ll_end, ll_end_daka and ll_end_share are separate containers. Each has its own back and more
    // views bound further down, so their controls are distinct view objects.
    target.ll_end = Utils.findRequiredViewAsType(source, R.id.ll_end, "field 'll_end'", LinearLayout.class);
    target.tv_jyname = Utils.findRequiredViewAsType(source, R.id.tv_jyname, "field 'tv_jyname'", TextView.class);
    target.tv_jycontent = Utils.findRequiredViewAsType(source, R.id.tv_jycontent, "field 'tv_jycontent'", TextView.class);
    target.ll_reback_end = Utils.findRequiredViewAsType(source, R.id.ll_reback_end, "field 'll_reback_end'", LinearLayout.class);
    target.rl_start = Utils.findRequiredViewAsType(source, R.id.rl_start, "field 'rl_start'", RelativeLayout.class);
    target.ll_reback_start = Utils.findRequiredViewAsType(source, R.id.ll_reback_start, "field 'll_reback_start'", LinearLayout.class);
    target.tv_kc_name = Utils.findRequiredViewAsType(source, R.id.tv_kc_name, "field 'tv_kc_name'", TextView.class);
    target.tv_kc_content = Utils.findRequiredViewAsType(source, R.id.tv_kc_content, "field 'tv_kc_content'", TextView.class);
    // The only ProgressBar bound. Its id must point to a ProgressBar or a subclass in the layout.
    target.pb_main_downloadone = Utils.findRequiredViewAsType(source, R.id.pb_main_downloadone, "field 'pb_main_downloadone'", ProgressBar.class);
    target.ll_more_subject = Utils.findRequiredViewAsType(source, R.id.ll_more_subject, "field 'll_more_subject'", LinearLayout.class);
    target.ll_more_splash = Utils.findRequiredViewAsType(source, R.id.ll_more_splash, "field 'll_more_splash'", LinearLayout.class);
    target.ll_more_sart = Utils.findRequiredViewAsType(source, R.id.ll_more_sart, "field 'll_more_sart'", LinearLayout.class);
    target.ll_more_end = Utils.findRequiredViewAsType(source, R.id.ll_more_end, "field 'll_more_end'", LinearLayout.class);
    target.img_listener_floor = Utils.findRequiredViewAsType(source, R.id.img_listener_floor, "field 'img_listener_floor'", ImageView.class);
    target.img_num_floor = Utils.findRequiredViewAsType(source, R.id.img_num_floor, "field 'img_num_floor'", ImageView.class);
    target.ll_start_jump = Utils.findRequiredViewAsType(source, R.id.ll_start_jump, "field 'll_start_jump'", LinearLayout.class);
    target.tv_splash_known = Utils.findRequiredViewAsType(source, R.id.tv_splash_known, "field 'tv_splash_known'", TextView.class);
    target.ll_nextquestion = Utils.findRequiredViewAsType(source, R.id.ll_nextquestion, "field 'll_nextquestion'", LinearLayout.class);
    target.ll_lastquestion = Utils.findRequiredViewAsType(source, R.id.ll_lastquestion, "field 'll_lastquestion'", LinearLayout.class);
    target.ll_select_item = Utils.findRequiredViewAsType(source, R.id.ll_select_item, "field 'll_select_item'", LinearLayout.class);
    target.ll_lastquestion_nineimg = Utils.findRequiredViewAsType(source, R.id.ll_lastquestion_nineimg, "field 'll_lastquestion_nineimg'", LinearLayout.class);
    target.ll_nextquestion_nineimg = Utils.findRequiredViewAsType(source, R.id.ll_nextquestion_nineimg, "field 'll_nextquestion_nineimg'", LinearLayout.class);
    // Like ll_listener_next_subject and ll_rember_num_next_subject above, this field and
    // ll_rember_last_subject below are cast to ImageView, not to a layout class.
    target.ll_rember_num_last_subject = Utils.findRequiredViewAsType(source, R.id.ll_rember_num_last_subject, "field 'll_rember_num_last_subject'", ImageView.class);
    target.img_see_num_resee = Utils.findRequiredViewAsType(source, R.id.img_see_num_resee, "field 'img_see_num_resee'", ImageView.class);
    target.img_num_bowen = Utils.findRequiredViewAsType(source, R.id.img_num_bowen, "field 'img_num_bowen'", ImageView.class);
    target.ll_rember_last_subject = Utils.findRequiredViewAsType(source, R.id.ll_rember_last_subject, "field 'll_rember_last_subject'", ImageView.class);
    target.img_listener_relistener = Utils.findRequiredViewAsType(source, R.id.img_listener_relistener, "field 'img_listener_relistener'", ImageView.class);
    target.img_listener_bowen = Utils.findRequiredViewAsType(source, R.id.img_listener_bowen, "field 'img_listener_bowen'", ImageView.class);
    target.ll_draw_pic = Utils.findRequiredViewAsType(source, R.id.ll_draw_pic, "field 'll_draw_pic'", LinearLayout.class);
    target.rl_draw_subject = Utils.findRequiredViewAsType(source, R.id.rl_draw_subject, "field 'rl_draw_subject'", RelativeLayout.class);
    target.tv_draw_title = Utils.findRequiredViewAsType(source, R.id.tv_draw_title, "field 'tv_draw_title'", TextView.class);
    target.img_stand_pic = Utils.findRequiredViewAsType(source, R.id.img_stand_pic, "field 'img_stand_pic'", ImageView.class);
    target.rl_draw = Utils.findRequiredViewAsType(source, R.id.rl_draw, "field 'rl_draw'", RelativeLayout.class);
    target.ll_chexiao = Utils.findRequiredViewAsType(source, R.id.ll_chexiao, "field 'll_chexiao'", LinearLayout.class);
    target.ll_retry_draw = Utils.findRequiredViewAsType(source, R.id.ll_retry_draw, "field 'll_retry_draw'", LinearLayout.class);
    target.img_draw_last_subject = Utils.findRequiredViewAsType(source, R.id.img_draw_last_subject, "field 'img_draw_last_subject'", ImageView.class);
    target.img_draw_next_subject = Utils.findRequiredViewAsType(source, R.id.img_draw_next_subject, "field 'img_draw_next_subject'", ImageView.class);
    // PaletteView is the second project view type bound here. The element with id img_draw must be
    // declared in the layout as that class, even though its name begins with img_.
    target.img_draw = Utils.findRequiredViewAsType(source, R.id.img_draw, "field 'img_draw'", PaletteView.class);
    target.tv_seeimg_try = Utils.findRequiredViewAsType(source, R.id.tv_seeimg_try, "field 'tv_seeimg_try'", TextView.class);
    target.tv_redraw = Utils.findRequiredViewAsType(source, R.id.tv_redraw, "field 'tv_redraw'", TextView.class);
    target.tv_draw_ok = Utils.findRequiredViewAsType(source, R.id.tv_draw_ok, "field 'tv_draw_ok'", TextView.class);
    target.tv_draw_now = Utils.findRequiredViewAsType(source, R.id.tv_draw_now, "field 'tv_draw_now'", TextView.class);
    target.ll_draw_btn = Utils.findRequiredViewAsType(source, R.id.ll_draw_btn, "field 'll_draw_btn'", LinearLayout.class);
    target.ll_contrast = Utils.findRequiredViewAsType(source, R.id.ll_contrast, "field 'll_contrast'", LinearLayout.class);
    target.img_show_stand_pic = Utils.findRequiredViewAsType(source, R.id.img_show_stand_pic, "field 'img_show_stand_pic'", ImageView.class);
    target.img_show_draw_pic = Utils.findRequiredViewAsType(source, R.id.img_show_draw_pic, "field 'img_show_draw_pic'", ImageView.class);
    // If the layout held two views with one id, the lookup would return whichever one the search
    // reaches first, and no error is raised for the duplicate.
    target.rl_shan_num = Utils.findRequiredViewAsType(source, R.id.rl_shan_num, "field 'rl_shan_num'", RelativeLayout.class);
    target.tv_shannum_num = Utils.findRequiredViewAsType(source, R.id.tv_shannum_num, "field 'tv_shannum_num'", TextView.class);
    target.ll_shan_content = Utils.findRequiredViewAsType(source, R.id.ll_shan_content, "field 'll_shan_content'", LinearLayout.class);
    target.tv_shan_question = Utils.findRequiredViewAsType(source, R.id.tv_shan_question, "field 'tv_shan_question'", TextView.class);
    target.tv_shan_answer = Utils.findRequiredViewAsType(source, R.id.tv_shan_answer, "field 'tv_shan_answer'", TextView.class);
    target.img_shannum_floor = Utils.findRequiredViewAsType(source, R.id.img_shannum_floor, "field 'img_shannum_floor'", ImageView.class);
    target.img_shannum_record = Utils.findRequiredViewAsType(source, R.id.img_shannum_record, "field 'img_shannum_record'", ImageView.class);
    target.img_shannum_last_subject = Utils.findRequiredViewAsType(source, R.id.img_shannum_last_subject, "field 'img_shannum_last_subject'", ImageView.class);
    target.img_shannum_next_subject = Utils.findRequiredViewAsType(source, R.id.img_shannum_next_subject, "field 'img_shannum_next_subject'", ImageView.class);
    target.img_shannum_resee = Utils.findRequiredViewAsType(source, R.id.img_shannum_resee, "field 'img_shannum_resee'", ImageView.class);
    target.img_shannum_bowen = Utils.findRequiredViewAsType(source, R.id.img_shannum_bowen, "field 'img_shannum_bowen'", ImageView.class);
    // rl_long_num is cast to LinearLayout, while the other rl_ fields are RelativeLayout, so the
    // prefix does not reliably show the expected class.
    target.rl_long_num = Utils.findRequiredViewAsType(source, R.id.rl_long_num, "field 'rl_long_num'", LinearLayout.class);
    target.tv_longnum_num = Utils.findRequiredViewAsType(source, R.id.tv_longnum_num, "field 'tv_longnum_num'", TextView.class);
    target.ll_longnum_question = Utils.findRequiredViewAsType(source, R.id.ll_longnum_question, "field 'll_longnum_question'", LinearLayout.class);
    target.tv_longnum_question_title = Utils.findRequiredViewAsType(source, R.id.tv_longnum_question_title, "field 'tv_longnum_question_title'", TextView.class);
    // The only EditText among the bindings. Its element in the layout must be an EditText or a
    // subclass of it.
    target.et_longnum_input = Utils.findRequiredViewAsType(source, R.id.et_longnum_input, "field 'et_longnum_input'", EditText.class);
    target.tv_longnum_sure = Utils.findRequiredViewAsType(source, R.id.tv_longnum_sure, "field 'tv_longnum_sure'", TextView.class);
    target.img_longnum_last_subject = Utils.findRequiredViewAsType(source, R.id.img_longnum_last_subject, "field 'img_longnum_last_subject'", ImageView.class);
    target.img_longnum_next_subject = Utils.findRequiredViewAsType(source, R.id.img_longnum_next_subject, "field 'img_longnum_next_subject'", ImageView.class);
    target.ll_end_daka = Utils.findRequiredViewAsType(source, R.id.ll_end_daka, "field 'll_end_daka'", LinearLayout.class);
    target.ll_reback_enddaka = Utils.findRequiredViewAsType(source, R.id.ll_reback_enddaka, "field 'll_reback_enddaka'", LinearLayout.class);
    target.ll_more_enddaka = Utils.findRequiredViewAsType(source, R.id.ll_more_enddaka, "field 'll_more_enddaka'", LinearLayout.class);
    target.tv_study_over = Utils.findRequiredViewAsType(source, R.id.tv_study_over, "field 'tv_study_over'", TextView.class);
    target.ll_end_share = Utils.findRequiredViewAsType(source, R.id.ll_end_share, "field 'll_end_share'", LinearLayout.class);
    target.ll_reback_endshare = Utils.findRequiredViewAsType(source, R.id.ll_reback_endshare, "field 'll_reback_endshare'", LinearLayout.class);
    target.ll_more_endshare = Utils.findRequiredViewAsType(source, R.id.ll_more_endshare, "field 'll_more_endshare'", LinearLayout.class);
    target.img_userlogo = Utils.findRequiredViewAsType(source, R.id.img_userlogo, "field 'img_userlogo'", ImageView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.tv_study_day = Utils.findRequiredViewAsType(source, R.id.tv_study_day, "field 'tv_study_day'", TextView.class);
    target.tv_daka_day = Utils.findRequiredViewAsType(source, R.id.tv_daka_day, "field 'tv_daka_day'", TextView.class);
    target.tv_share_wxp = Utils.findRequiredViewAsType(source, R.id.tv_share_wxp, "field 'tv_share_wxp'", TextView.class);
    // Visibility has no effect on finding a view by id, so views that start out hidden still bind.
    // Only presence in the hierarchy matters.
    target.ll_long_num_ques_fu = Utils.findRequiredViewAsType(source, R.id.ll_long_num_ques_fu, "field 'll_long_num_ques_fu'", LinearLayout.class);
    target.tv_long_num_que = Utils.findRequiredViewAsType(source, R.id.tv_long_num_que, "field 'tv_long_num_que'", TextView.class);
    target.tv_start_answer = Utils.findRequiredViewAsType(source, R.id.tv_start_answer, "field 'tv_start_answer'", TextView.class);
    target.ll_subject_content2 = Utils.findRequiredViewAsType(source, R.id.ll_subject_content2, "field 'll_subject_content2'", LinearLayout.class);
    target.ll_ciyu_jiaocheng = Utils.findRequiredViewAsType(source, R.id.ll_ciyu_jiaocheng, "field 'll_ciyu_jiaocheng'", LinearLayout.class);
    target.tv_ciyu_title = Utils.findRequiredViewAsType(source, R.id.tv_ciyu_title, "field 'tv_ciyu_title'", TextView.class);
    target.tv_ciyu_content = Utils.findRequiredViewAsType(source, R.id.tv_ciyu_content, "field 'tv_ciyu_content'", TextView.class);
    // Last lookup. Once it returns, every field listed in unbind holds a non-null view of the
    // stated class.
    target.tv_ciyu_known = Utils.findRequiredViewAsType(source, R.id.tv_ciyu_known, "field 'tv_ciyu_known'", TextView.class);
  }

  /**
   * Resets the activity's view fields so they no longer refer to views. After this call, any use
   * of those fields by the activity meets null.
   */
  @Override
  public void unbind() {
    // Copied to a local so the instance field can be nulled first while the clearing below still
    // reaches the activity.
    AnswerQueActivity3 target = this.target;
    // A second call finds null and throws, so unbind may be called at most once per binding
    // instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops this object's own reference to the activity, so the binder holds nothing after the
    // call returns.
    this.target = null;

    // Each field set in the constructor is reset here. A field added there but left out here would
    // keep its view after unbind.
    target.ll_rebacka = null;
    target.ll_reback_two = null;
    target.ll_splash = null;
    target.gridview_ninetable = null;
    target.ll_nine_table = null;
    target.ll_subject_content = null;
    target.ll_listener_rember = null;
    target.tv_splash_tv = null;
    target.tv_listener_rember = null;
    target.tv_listener_remark = null;
    target.img_record = null;
    target.ll_listener_next_subject = null;
    target.tv_nine_title = null;
    target.tv_ninetable_desc = null;
    target.tv_remark = null;
    target.tv_next_subject = null;
    target.ll_rember_num = null;
    target.tv_rember_num_content = null;
    target.tv_rember_num_remark = null;
    target.img_rember_num_record = null;
    target.ll_rember_num_next_subject = null;
    target.ll_see_img = null;
    target.img_see_img_content = null;
    target.tv_see_img_question_title = null;
    target.ll_selectA = null;
    target.tv_select_answerA = null;
    target.img_answerA = null;
    target.ll_selectB = null;
    target.tv_select_answerB = null;
    target.img_answerB = null;
    target.ll_selectC = null;
    target.tv_select_answerC = null;
    target.img_answerC = null;
    target.ll_see_img_question = null;
    target.tv_listener_rember_title = null;
    target.ll_end = null;
    target.tv_jyname = null;
    target.tv_jycontent = null;
    target.ll_reback_end = null;
    target.rl_start = null;
    target.ll_reback_start = null;
    target.tv_kc_name = null;
    target.tv_kc_content = null;
    target.pb_main_downloadone = null;
    target.ll_more_subject = null;
    target.ll_more_splash = null;
    target.ll_more_sart = null;
    target.ll_more_end = null;
    target.img_listener_floor = null;
    target.img_num_floor = null;
    target.ll_start_jump = null;
    target.tv_splash_known = null;
    target.ll_nextquestion = null;
    target.ll_lastquestion = null;
    target.ll_select_item = null;
    target.ll_lastquestion_nineimg = null;
    target.ll_nextquestion_nineimg = null;
    target.ll_rember_num_last_subject = null;
    target.img_see_num_resee = null;
    target.img_num_bowen = null;
    target.ll_rember_last_subject = null;
    target.img_listener_relistener = null;
    target.img_listener_bowen = null;
    target.ll_draw_pic = null;
    target.rl_draw_subject = null;
    target.tv_draw_title = null;
    target.img_stand_pic = null;
    target.rl_draw = null;
    target.ll_chexiao = null;
    target.ll_retry_draw = null;
    target.img_draw_last_subject = null;
    target.img_draw_next_subject = null;
    // Custom view fields are cleared the same way as framework ones. Nothing here resets or
    // detaches the views themselves; only the activity's references go away.
    target.img_draw = null;
    target.tv_seeimg_try = null;
    target.tv_redraw = null;
    target.tv_draw_ok = null;
    target.tv_draw_now = null;
    target.ll_draw_btn = null;
    target.ll_contrast = null;
    target.img_show_stand_pic = null;
    target.img_show_draw_pic = null;
    target.rl_shan_num = null;
    target.tv_shannum_num = null;
    target.ll_shan_content = null;
    target.tv_shan_question = null;
    target.tv_shan_answer = null;
    target.img_shannum_floor = null;
    target.img_shannum_record = null;
    target.img_shannum_last_subject = null;
    target.img_shannum_next_subject = null;
    target.img_shannum_resee = null;
    target.img_shannum_bowen = null;
    target.rl_long_num = null;
    target.tv_longnum_num = null;
    target.ll_longnum_question = null;
    target.tv_longnum_question_title = null;
    // Only the reference is removed. Text entered in the EditText is neither read nor saved by
    // this step.
    target.et_longnum_input = null;
    target.tv_longnum_sure = null;
    target.img_longnum_last_subject = null;
    target.img_longnum_next_subject = null;
    target.ll_end_daka = null;
    target.ll_reback_enddaka = null;
    target.ll_more_enddaka = null;
    target.tv_study_over = null;
    target.ll_end_share = null;
    target.ll_reback_endshare = null;
    target.ll_more_endshare = null;
    target.img_userlogo = null;
    target.tv_username = null;
    target.tv_score = null;
    target.tv_study_day = null;
    target.tv_daka_day = null;
    target.tv_share_wxp = null;
    target.ll_long_num_ques_fu = null;
    target.tv_long_num_que = null;
    target.tv_start_answer = null;
    target.ll_subject_content2 = null;
    target.ll_ciyu_jiaocheng = null;
    target.tv_ciyu_title = null;
    target.tv_ciyu_content = null;
    // Ends with the last field bound in the constructor, keeping both lists in the same order,
    // which makes a missing entry easy to spot.
    target.tv_ciyu_known = null;
  }
}
