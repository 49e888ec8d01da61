/*
 * Connects a MineFragment instance to the views of its inflated layout. The constructor looks up
 * each layout id inside the given root view and stores the cast result in the matching field of
 * the fragment. unbind later sets every one of those fields back to null. The binding object keeps
 * the fragment in target between the two calls, so unbind works exactly once; a second call finds
 * target null and throws. Construction has to come after the layout is inflated, since every
 * lookup searches source.
 */
package com.quarevex;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quamezo.hxhj.R;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind runs, and is null afterwards; that null is how a
     * repeated unbind is detected.
     */
    private MineFragment target;

    /**
     * Every field here uses a required lookup, so a missing id or a view of another class makes
     * Butter Knife throw instead of leaving the field null. source must be the root that contains
     * all these ids. The quoted text names the field in that error.
     */
    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        target.ll_info = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'll_info'", LinearLayout.class);
        target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
        target.img_userlogo = Utils.findRequiredViewAsType(source, R.id.img_userlogo, "field 'img_userlogo'", ImageView.class);
        target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
        target.tv_student_num = Utils.findRequiredViewAsType(source, R.id.tv_student_num, "field 'tv_student_num'", TextView.class);
        target.ll_set = Utils.findRequiredViewAsType(source, R.id.ll_set, "field 'll_set'", LinearLayout.class);
        target.ll_message = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'll_message'", LinearLayout.class);
        target.img_share = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'img_share'", ImageView.class);
        target.tv_course_remind = Utils.findRequiredViewAsType(source, R.id.tv_course_remind, "field 'tv_course_remind'", TextView.class);
        target.tv_course_notes = Utils.findRequiredViewAsType(source, R.id.tv_course_notes, "field 'tv_course_notes'", TextView.class);
        target.ll_teacher = Utils.findRequiredViewAsType(source, R.id.ll_teacher, "field 'll_teacher'", LinearLayout.class);
        target.ll_jifen = Utils.findRequiredViewAsType(source, R.id.ll_jifen, "field 'll_jifen'", LinearLayout.class);
        target.ll_addr = Utils.findRequiredViewAsType(source, R.id.ll_addr, "field 'll_addr'", LinearLayout.class);
        target.ll_msg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'll_msg'", LinearLayout.class);
        target.ll_myinfo = Utils.findRequiredViewAsType(source, R.id.ll_myinfo, "field 'll_myinfo'", LinearLayout.class);
        target.ll_video_collect = Utils.findRequiredViewAsType(source, R.id.ll_video_collect, "field 'll_video_collect'", LinearLayout.class);
        target.tv_vip_content_one = Utils.findRequiredViewAsType(source, R.id.tv_vip_content_one, "field 'tv_vip_content_one'", TextView.class);
        target.ll_gobuy_vip = Utils.findRequiredViewAsType(source, R.id.ll_gobuy_vip, "field 'll_gobuy_vip'", LinearLayout.class);
        target.tv_vip_content_two = Utils.findRequiredViewAsType(source, R.id.tv_vip_content_two, "field 'tv_vip_content_two'", TextView.class);
        target.tv_vip_content_three = Utils.findRequiredViewAsType(source, R.id.tv_vip_content_three, "field 'tv_vip_content_three'", TextView.class);
        target.ll_jxs = Utils.findRequiredViewAsType(source, R.id.ll_jxs, "field 'll_jxs'", LinearLayout.class);
        // The only field bound as a plain View, so no cast to a subclass is checked for this id.
        target.view_jxs_line = Utils.findRequiredView(source, R.id.view_jxs_line, "field 'view_jxs_line'");
        target.rl_vip = Utils.findRequiredViewAsType(source, R.id.rl_vip, "field 'rl_vip'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Copied into a local first so the field can be cleared before the fragment's fields are
        // nulled.
        MineFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that any later unbind call hits the check above.
        this.target = null;

        // Nulling each reference lets the old view tree be released while the fragment object
        // lives on. The fragment must not touch these fields after this point.
        target.ll_info = null;
        target.tv_login = null;
        target.img_userlogo = null;
        target.tv_username = null;
        target.tv_student_num = null;
        target.ll_set = null;
        target.ll_message = null;
        target.img_share = null;
        target.tv_course_remind = null;
        target.tv_course_notes = null;
        target.ll_teacher = null;
        target.ll_jifen = null;
        target.ll_addr = null;
        target.ll_msg = null;
        target.ll_myinfo = null;
        target.ll_video_collect = null;
        target.tv_vip_content_one = null;
        target.ll_gobuy_vip = null;
        target.tv_vip_content_two = null;
        target.tv_vip_content_three = null;
        target.ll_jxs = null;
        target.view_jxs_line = null;
        target.rl_vip = null;
    }
}
