/*
 * Looks up each view the activity needs by resource id, casts it to a required class, and stores
 * it in the activity field of the same name; unbind later clears those fields again. A constructor
 * runs every lookup at once against a root view. That root is either one passed in or the activity
 * window's decor view, so the layout must already be in place when binding runs. The binding keeps
 * the activity in its one field, and unbind uses that field both to reach the activity and to
 * refuse a second call. The constructor and unbind name the same fields in the same order, so
 * adding or removing a view means editing both lists.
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
 * Implementing Unbinder lets a caller hold the binding as that interface and release the views
 * through unbind without knowing this concrete class.
 */
public class MemoryTestActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind; a null value marks the bindings as already
   * cleared, which unbind checks before doing anything else.
   */
  private MemoryTestActivity target;

  /**
   * Convenience form for binding straight to the activity's own window.
   */
  public MemoryTestActivity_ViewBinding(MemoryTestActivity target) {
    // Delegates with the decor view as the search root, so every id is sought in the whole
    // window's view tree. Call it only after the activity has set its content view, or the first
    // required lookup throws. getDecorView creates the decor if the window has none yet, but that
    // alone does not add the layout's ids.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The lookups search only under source: an id that is neither source itself nor one of its
   * descendants fails, even if the activity shows it elsewhere.
   */
  public MemoryTestActivity_ViewBinding(MemoryTestActivity target, View source) {
    // Stored before any lookup. If a lookup throws partway, the fields already assigned stay set
    // on the activity, while this binding object never reaches the caller and so can never unbind
    // them.
    this.target = target;

    // Each call finds the view by id under source and casts it to the given class. ButterKnife
    // throws IllegalStateException, with the quoted description in the message, if the id is
    // missing or the view has another type. Fields are written directly, so each must be
    // accessible (not private) from this class in the activity's package.
    target.ll_rebacka = Utils.findRequiredViewAsType(source, R.id.ll_rebacka, "field 'll_rebacka'", LinearLayout.class);
    // Each lookup is independent of the others, so their order does not change the result on
    // success; it only decides which fields are already set when one of them throws.
    target.ll_reback_two = Utils.findRequiredViewAsType(source, R.id.ll_reback_two, "field 'll_reback_two'", LinearLayout.class);
    target.ll_splash = Utils.findRequiredViewAsType(source, R.id.ll_splash, "field 'll_splash'", LinearLayout.class);
    // MyGraidView is a custom class from com.braberia. The layout element must be that exact class
    // or a subclass for the typed lookup to succeed.
    target.gridview_ninetable = Utils.findRequiredViewAsType(source, R.id.gridview_ninetable, "field 'gridview_ninetable'", MyGraidView.class);
    // The class argument is checked against the actual view, not the id's prefix: ll_nine_table
    // must be a RelativeLayout or a subclass, and a LinearLayout placed there would make this line
    // throw.
    target.ll_nine_table = Utils.findRequiredViewAsType(source, R.id.ll_nine_table, "field 'll_nine_table'", RelativeLayout.class);
    target.ll_subject_content = Utils.findRequiredViewAsType(source, R.id.ll_subject_content, "field 'll_subject_content'", LinearLayout.class);
    target.ll_listener_rember = Utils.findRequiredViewAsType(source, R.id.ll_listener_rember, "field 'll_listener_rember'", RelativeLayout.class);
    // TextView lookups accept subclasses, so a Button or EditText under this id would also pass,
    // since both extend TextView.
    target.tv_splash_tv = Utils.findRequiredViewAsType(source, R.id.tv_splash_tv, "field 'tv_splash_tv'", TextView.class);
    target.tv_listener_rember = Utils.findRequiredViewAsType(source, R.id.tv_listener_rember, "field 'tv_listener_rember'", TextView.class);
    target.tv_listener_remark = Utils.findRequiredViewAsType(source, R.id.tv_listener_remark, "field 'tv_listener_remark'", TextView.class);
    target.img_record = Utils.findRequiredViewAsType(source, R.id.img_record, "field 'img_record'", ImageView.class);
    // Despite the ll_ prefix, this lookup demands an ImageView; the layout element under this id
    // must stay an ImageView or a subclass, or binding fails.
    target.ll_listener_next_subject = Utils.findRequiredViewAsType(source, R.id.ll_listener_next_subject, "field 'll_listener_next_subject'", ImageView.class);
    target.tv_nine_title = Utils.findRequiredViewAsType(source, R.id.tv_nine_title, "field 'tv_nine_title'", TextView.class);
    target.tv_ninetable_desc = Utils.findRequiredViewAsType(source, R.id.tv_ninetable_desc, "field 'tv_ninetable_desc'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.ll_rember_num = Utils.findRequiredViewAsType(source, R.id.ll_rember_num, "field 'll_rember_num'", RelativeLayout.class);
    target.tv_rember_num_content = Utils.findRequiredViewAsType(source, R.id.tv_rember_num_content, "field 'tv_rember_num_content'", TextView.class);
    target.ll_see_img = Utils.findRequiredViewAsType(source, R.id.ll_see_img, "field 'll_see_img'", LinearLayout.class);
    target.img_see_img_content = Utils.findRequiredViewAsType(source, R.id.img_see_img_content, "field 'img_see_img_content'", ImageView.class);
    target.tv_see_img_question_title = Utils.findRequiredViewAsType(source, R.id.tv_see_img_question_title, "field 'tv_see_img_question_title'", TextView.class);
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
    target.ll_end = Utils.findRequiredViewAsType(source, R.id.ll_end, "field 'll_end'", LinearLayout.class);
    target.tv_jyname = Utils.findRequiredViewAsType(source, R.id.tv_jyname, "field 'tv_jyname'", TextView.class);
    target.tv_jycontent = Utils.findRequiredViewAsType(source, R.id.tv_jycontent, "field 'tv_jycontent'", TextView.class);
    target.ll_reback_end = Utils.findRequiredViewAsType(source, R.id.ll_reback_end, "field 'll_reback_end'", LinearLayout.class);
    target.rl_start = Utils.findRequiredViewAsType(source, R.id.rl_start, "field 'rl_start'", RelativeLayout.class);
    target.ll_reback_start = Utils.findRequiredViewAsType(source, R.id.ll_reback_start, "field 'll_reback_start'", LinearLayout.class);
    target.tv_kc_name = Utils.findRequiredViewAsType(source, R.id.tv_kc_name, "field 'tv_kc_name'", TextView.class);
    target.tv_kc_content = Utils.findRequiredViewAsType(source, R.id.tv_kc_content, "field 'tv_kc_content'", TextView.class);
    // ProgressBar is a framework type; any subclass of it in the layout also passes the cast.
    target.pb_main_downloadone = Utils.findRequiredViewAsType(source, R.id.pb_main_downloadone, "field 'pb_main_downloadone'", ProgressBar.class);
    target.ll_more_subject = Utils.findRequiredViewAsType(source, R.id.ll_more_subject, "field 'll_more_subject'", LinearLayout.class);
    target.ll_more_splash = Utils.findRequiredViewAsType(source, R.id.ll_more_splash, "field 'll_more_splash'", LinearLayout.class);
    target.ll_more_sart = Utils.findRequiredViewAsType(source, R.id.ll_more_sart, "field 'll_more_sart'", LinearLayout.class);
    target.ll_more_end = Utils.findRequiredViewAsType(source, R.id.ll_more_end, "field 'll_more_end'", LinearLayout.class);
    target.img_listener_floor = Utils.findRequiredViewAsType(source, R.id.img_listener_floor, "field 'img_listener_floor'", ImageView.class);
    target.ll_start_jump = Utils.findRequiredViewAsType(source, R.id.ll_start_jump, "field 'll_start_jump'", LinearLayout.class);
    target.tv_splash_known = Utils.findRequiredViewAsType(source, R.id.tv_splash_known, "field 'tv_splash_known'", TextView.class);
    target.ll_select_item = Utils.findRequiredViewAsType(source, R.id.ll_select_item, "field 'll_select_item'", LinearLayout.class);
    target.img_listener_bowen = Utils.findRequiredViewAsType(source, R.id.img_listener_bowen, "field 'img_listener_bowen'", ImageView.class);
    target.ll_draw_pic = Utils.findRequiredViewAsType(source, R.id.ll_draw_pic, "field 'll_draw_pic'", LinearLayout.class);
    target.rl_draw_subject = Utils.findRequiredViewAsType(source, R.id.rl_draw_subject, "field 'rl_draw_subject'", RelativeLayout.class);
    target.tv_draw_title = Utils.findRequiredViewAsType(source, R.id.tv_draw_title, "field 'tv_draw_title'", TextView.class);
    target.img_stand_pic = Utils.findRequiredViewAsType(source, R.id.img_stand_pic, "field 'img_stand_pic'", ImageView.class);
    target.rl_draw = Utils.findRequiredViewAsType(source, R.id.rl_draw, "field 'rl_draw'", RelativeLayout.class);
    target.ll_chexiao = Utils.findRequiredViewAsType(source, R.id.ll_chexiao, "field 'll_chexiao'", LinearLayout.class);
    target.ll_retry_draw = Utils.findRequiredViewAsType(source, R.id.ll_retry_draw, "field 'll_retry_draw'", LinearLayout.class);
    // PaletteView is a custom class from com.braberia. The view under img_draw must be of that class
    // even though the img_ prefix is shared with plain ImageViews.
    target.img_draw = Utils.findRequiredViewAsType(source, R.id.img_draw, "field 'img_draw'", PaletteView.class);
    target.tv_seeimg_try = Utils.findRequiredViewAsType(source, R.id.tv_seeimg_try, "field 'tv_seeimg_try'", TextView.class);
    target.tv_redraw = Utils.findRequiredViewAsType(source, R.id.tv_redraw, "field 'tv_redraw'", TextView.class);
    target.tv_draw_ok = Utils.findRequiredViewAsType(source, R.id.tv_draw_ok, "field 'tv_draw_ok'", TextView.class);
    target.tv_draw_now = Utils.findRequiredViewAsType(source, R.id.tv_draw_now, "field 'tv_draw_now'", TextView.class);
    target.ll_draw_btn = Utils.findRequiredViewAsType(source, R.id.ll_draw_btn, "field 'll_draw_btn'", LinearLayout.class);
    target.ll_contrast = Utils.findRequiredViewAsType(source, R.id.ll_contrast, "field 'll_contrast'", LinearLayout.class);
    target.img_show_stand_pic = Utils.findRequiredViewAsType(source, R.id.img_show_stand_pic, "field 'img_show_stand_pic'", ImageView.class);
    target.img_show_draw_pic = Utils.findRequiredViewAsType(source, R.id.img_show_draw_pic, "field 'img_show_draw_pic'", ImageView.class);
    target.rl_shan_num = Utils.findRequiredViewAsType(source, R.id.rl_shan_num, "field 'rl_shan_num'", RelativeLayout.class);
    target.tv_shannum_num = Utils.findRequiredViewAsType(source, R.id.tv_shannum_num, "field 'tv_shannum_num'", TextView.class);
    target.ll_shan_content = Utils.findRequiredViewAsType(source, R.id.ll_shan_content, "field 'll_shan_content'", LinearLayout.class);
    target.tv_shan_question = Utils.findRequiredViewAsType(source, R.id.tv_shan_question, "field 'tv_shan_question'", TextView.class);
    target.tv_shan_answer = Utils.findRequiredViewAsType(source, R.id.tv_shan_answer, "field 'tv_shan_answer'", TextView.class);
    // rl_long_num must be a LinearLayout, not a RelativeLayout. The activity's field must be
    // assignable from LinearLayout at compile time, and the layout element must match at bind
    // time.
    target.rl_long_num = Utils.findRequiredViewAsType(source, R.id.rl_long_num, "field 'rl_long_num'", LinearLayout.class);
    target.tv_longnum_num = Utils.findRequiredViewAsType(source, R.id.tv_longnum_num, "field 'tv_longnum_num'", TextView.class);
    target.ll_longnum_question = Utils.findRequiredViewAsType(source, R.id.ll_longnum_question, "field 'll_longnum_question'", LinearLayout.class);
    target.tv_longnum_question_title = Utils.findRequiredViewAsType(source, R.id.tv_longnum_question_title, "field 'tv_longnum_question_title'", TextView.class);
    // EditText is required here, so a plain TextView in the layout would fail the cast at bind
    // time rather than at compile time.
    target.et_longnum_input = Utils.findRequiredViewAsType(source, R.id.et_longnum_input, "field 'et_longnum_input'", EditText.class);
    target.tv_longnum_sure = Utils.findRequiredViewAsType(source, R.id.tv_longnum_sure, "field 'tv_longnum_sure'", TextView.class);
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
    target.ll_long_num_ques_fu = Utils.findRequiredViewAsType(source, R.id.ll_long_num_ques_fu, "field 'll_long_num_ques_fu'", LinearLayout.class);
    target.tv_long_num_que = Utils.findRequiredViewAsType(source, R.id.tv_long_num_que, "field 'tv_long_num_que'", TextView.class);
    target.tv_start_answer = Utils.findRequiredViewAsType(source, R.id.tv_start_answer, "field 'tv_start_answer'", TextView.class);
    // ll_subject_content2 must be a RelativeLayout while ll_subject_content, bound earlier, must
    // be a LinearLayout; the two ids are separate and each is checked only against its own class.
    target.ll_subject_content2 = Utils.findRequiredViewAsType(source, R.id.ll_subject_content2, "field 'll_subject_content2'", RelativeLayout.class);
    target.ll_ciyu_jiaocheng = Utils.findRequiredViewAsType(source, R.id.ll_ciyu_jiaocheng, "field 'll_ciyu_jiaocheng'", LinearLayout.class);
    target.tv_ciyu_title = Utils.findRequiredViewAsType(source, R.id.tv_ciyu_title, "field 'tv_ciyu_title'", TextView.class);
    target.tv_ciyu_content = Utils.findRequiredViewAsType(source, R.id.tv_ciyu_content, "field 'tv_ciyu_content'", TextView.class);
    target.tv_ciyu_known = Utils.findRequiredViewAsType(source, R.id.tv_ciyu_known, "field 'tv_ciyu_known'", TextView.class);
    target.ll_num_answer = Utils.findRequiredViewAsType(source, R.id.ll_num_answer, "field 'll_num_answer'", LinearLayout.class);
    // et_num_input and et_ci_input below are EditText lookups like et_longnum_input. All three ids
    // must exist under the root, and a view hidden as GONE or INVISIBLE still satisfies a required
    // lookup, because only its presence in the tree is checked.
    target.et_num_input = Utils.findRequiredViewAsType(source, R.id.et_num_input, "field 'et_num_input'", EditText.class);
    target.tv_num_sure = Utils.findRequiredViewAsType(source, R.id.tv_num_sure, "field 'tv_num_sure'", TextView.class);
    target.ll_ci_answer = Utils.findRequiredViewAsType(source, R.id.ll_ci_answer, "field 'll_ci_answer'", LinearLayout.class);
    target.et_ci_input = Utils.findRequiredViewAsType(source, R.id.et_ci_input, "field 'et_ci_input'", EditText.class);
    target.tv_ci_sure = Utils.findRequiredViewAsType(source, R.id.tv_ci_sure, "field 'tv_ci_sure'", TextView.class);
    target.ll_end_memory = Utils.findRequiredViewAsType(source, R.id.ll_end_memory, "field 'll_end_memory'", LinearLayout.class);
    target.ll_end_end = Utils.findRequiredViewAsType(source, R.id.ll_end_end, "field 'll_end_end'", LinearLayout.class);
    target.ll_more_endend = Utils.findRequiredViewAsType(source, R.id.ll_more_endend, "field 'll_more_endend'", LinearLayout.class);
    target.ll_scros = Utils.findRequiredViewAsType(source, R.id.ll_scros, "field 'll_scros'", LinearLayout.class);
    target.tv_check_course = Utils.findRequiredViewAsType(source, R.id.tv_check_course, "field 'tv_check_course'", TextView.class);
    target.tv_score_ciyu = Utils.findRequiredViewAsType(source, R.id.tv_score_ciyu, "field 'tv_score_ciyu'", TextView.class);
    target.tv_score_num = Utils.findRequiredViewAsType(source, R.id.tv_score_num, "field 'tv_score_num'", TextView.class);
    target.tv_score_kanji = Utils.findRequiredViewAsType(source, R.id.tv_score_kanji, "field 'tv_score_kanji'", TextView.class);
    target.tv_score_tingji = Utils.findRequiredViewAsType(source, R.id.tv_score_tingji, "field 'tv_score_tingji'", TextView.class);
    target.tv_score_danci = Utils.findRequiredViewAsType(source, R.id.tv_score_danci, "field 'tv_score_danci'", TextView.class);
    // Last lookup: reaching the end of the constructor means every listed field was found with the
    // right type, so none of them is null afterwards.
    target.tv_score_total = Utils.findRequiredViewAsType(source, R.id.tv_score_total, "field 'tv_score_total'", TextView.class);
  }

  /**
   * After this runs, every field listed below is null on the activity, so any later code that
   * touches one of them gets a NullPointerException.
   */
  @Override
  public void unbind() {
    // Copied to a local because the field is cleared on the next lines while the activity is still
    // needed to null its fields.
    MemoryTestActivity target = this.target;
    // A second call finds the field already null and throws instead of silently doing nothing, so
    // double unbinding shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, which marks the binding as used and stops it holding the activity
    // even before the field list is walked.
    this.target = null;

    // Nulls each field bound in the constructor, in the same order, dropping the activity's
    // references to those views; a field added to the constructor but not here would keep its view
    // referenced after unbind.
    target.ll_rebacka = null;
    target.ll_reback_two = null;
    target.ll_splash = null;
    // Fields of custom classes are cleared just like the framework ones; no method is called on
    // the view itself, so any state held inside MyGraidView or PaletteView is left untouched.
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
    target.ll_rember_num = null;
    target.tv_rember_num_content = null;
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
    target.ll_start_jump = null;
    target.tv_splash_known = null;
    target.ll_select_item = null;
    target.img_listener_bowen = null;
    target.ll_draw_pic = null;
    target.rl_draw_subject = null;
    target.tv_draw_title = null;
    target.img_stand_pic = null;
    target.rl_draw = null;
    target.ll_chexiao = null;
    target.ll_retry_draw = null;
    // unbind reads nothing from img_draw before clearing it, so any content wanted from that view
    // has to be fetched before unbind is called.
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
    target.rl_long_num = null;
    target.tv_longnum_num = null;
    target.ll_longnum_question = null;
    target.tv_longnum_question_title = null;
    target.et_longnum_input = null;
    target.tv_longnum_sure = null;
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
    target.tv_ciyu_known = null;
    target.ll_num_answer = null;
    target.et_num_input = null;
    target.tv_num_sure = null;
    target.ll_ci_answer = null;
    target.et_ci_input = null;
    target.tv_ci_sure = null;
    target.ll_end_memory = null;
    target.ll_end_end = null;
    target.ll_more_endend = null;
    target.ll_scros = null;
    target.tv_check_course = null;
    target.tv_score_ciyu = null;
    target.tv_score_num = null;
    target.tv_score_kanji = null;
    target.tv_score_tingji = null;
    target.tv_score_danci = null;
    // Last of the list, matching the constructor's final lookup; after this line the binding holds
    // no reference to the activity, and the activity holds none of the bound views.
    target.tv_score_total = null;
  }
}
