package com.quamezo.hxhj;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.adapter.NineTableAdapter;
import com.bean.AnswerQuesBean;
import com.util.MyLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上课点答题
 */

public class AnswerQueActivity5 extends BaseActivity implements View.OnClickListener {
    //view等
    @BindView(R.id.rl_start)
    RelativeLayout rl_start;
    @BindView(R.id.ll_splash)
    LinearLayout ll_splash;
    @BindView(R.id.ll_subject_content)
    LinearLayout ll_subject_content;
    @BindView(R.id.ll_subject_content2)
    LinearLayout ll_subject_content2;
    @BindView(R.id.ll_end_daka)
    LinearLayout ll_end_daka;
    private List<AnswerQuesBean.DataBean> answerqueList = new ArrayList<>();
    //音频
    private static MediaPlayer mediaPlayer;
    //控件
    @BindView(R.id.ll_ciyu_jiaocheng)
    LinearLayout ll_ciyu_jiaocheng;
    @BindView(R.id.ll_listener_rember)
    RelativeLayout ll_listener_rember;
    //控件
    @BindView(R.id.tv_nine_title)
    TextView tv_nine_title;
    @BindView(R.id.tv_listener_rember_title)
    TextView tv_listener_rember_title;
    public int subjectitem = 0;
    private NineTableAdapter nineTableAdapter;
    public boolean isintosplash = false;//是否进入过闪卡
    private int subjectType = -1;
    private boolean iscanvoice = false;
    private List<String> medialists = new ArrayList<>();
    /**
     * Stops any earlier clip, picks a local file or the url as source, and prepares it
     * asynchronously. When playback finishes, musicId decides which view or question step comes
     * next.
     */
    public void initMusicplay(String musicname, final String imgname, String url,final String musicId) {
        // mediaPlayer is static and shared, so the old player must be released before a new one is
        // created or two clips could play at once.
        stopPlay();
        try {
            mediaPlayer = new MediaPlayer();

            // An empty url means the clip must come from the local test_music folder. If that file
            // is missing, no data source is set, and the prepareAsync call below throws into the
            // catch block.
            if ("".equals(url)) {
                File objfile = new File( "/storage/emulated/0/test_music/", musicname + ".mp3");
                if (objfile.exists()) {
                    MyLog.e("打印路径", objfile.getPath() + "   打印路径");
                    mediaPlayer.setDataSource(objfile.getPath());
                }
            }else{

                // The value from getUserInfo(url) is used as a cached file name. When that file is
                // absent, the remote url is streamed instead.
                String ossurl = getUserInfo(url);
                if (ossurl != null || !"".equals(ossurl)) {

                    File objfile = new File( "/storage/emulated/0/test_music/", ossurl + ".mp3");
                    if (objfile.exists()) {
                        MyLog.e("打印路径",objfile.getPath() + "   打印路径");
                        mediaPlayer.setDataSource(objfile.getPath());
                    }else{
                        MyLog.e("打印路径","   文件不存在");
                        mediaPlayer.setDataSource(url);
                    }
                } else {
                    mediaPlayer.setDataSource(url);
                }


            }

            // The stream type must be set before preparing to take effect.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // start is called only here, after preparation completes, because starting an
                    // unprepared player fails.
                    mediaPlayer.start();
                }
            });
            mediaPlayer.prepareAsync();
            // This listener is registered after prepareAsync but before playback can end, so it
            // still fires.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The player is released and the field cleared so later stopPlay or
                    // closeMediaplayer calls skip it.
                    mediaPlayer.release();
                    mediaPlayer = null;
                    if ("1".equals(musicId)) {
                        rl_start.setVisibility(View.GONE);
                        ll_splash.setVisibility(View.VISIBLE);
                        // The flag makes entry into the first question happen only once. It also
                        // needs at least one item in the list.
                        if (!isintosplash && answerqueList.size()>0)
                        {
                            isintosplash = true;
                            subjectitem = 0;
                            setQuestion(subjectitem);
                        }

                    }else if ("32".equals(musicId))
                    {
                        setViewData(musicId,imgname);
                    }else if ("4".equals(musicId))
                    {
                        setViewData(musicId,imgname);
                    }else if ("5".equals(musicId))
                    {
                        setViewData(musicId,imgname);
                    }else if ("6".equals(musicId))
                    {
                        setViewData(musicId,imgname);
                    }
                    else if ("15".equals(musicId)) {
                        // Voice input becomes allowed only after these prompts finish playing.
                        iscanvoice = true;
                        MyLog.e("是否可以录音",iscanvoice+"   1374行");
                    }else if ("16".equals(musicId)){
                        iscanvoice = true;
                        MyLog.e("是否可以录音",iscanvoice+"   1378行");
                    }else if ("8".equals(musicId)){
                        setViewData(musicId,imgname);
                    }else if ("a15".equals(musicId)||"9".equals(musicId)||"11".equals(musicId)||"10".equals(musicId)||"12".equals(musicId)) {
                        setViewData(musicId, imgname);
                    }else if ("7".equals(musicId)){
                        setViewData(musicId, imgname);
                    }else if ("2".equals(musicId)){
                        setViewData(musicId, imgname);
                    }else if ("27".equals(musicId)){
                        ll_end_daka.setVisibility(View.VISIBLE);
                        ll_subject_content.setVisibility(View.GONE);
                        ll_subject_content2.setVisibility(View.GONE);
                        ll_ciyu_jiaocheng.setVisibility(View.GONE);
                    }else if ("3".equals(musicId)){
                        setViewData(musicId, imgname);
                    }
                    // This runs only for clips played from a url, and only when subjectType is 8
                    // or 9. subjectType is compared as text, so -1 never matches.
                    if(!"".equals(url) && ("8".equals(""+subjectType) || "9".equals(""+subjectType)))
                    {

                        ll_subject_content.setVisibility(View.VISIBLE);
                        ll_subject_content2.setVisibility(View.VISIBLE);
                        ll_ciyu_jiaocheng.setVisibility(View.GONE);
                        ll_listener_rember.setVisibility(View.VISIBLE);
                        if(nineTableAdapter!=null)
                        {
                            nineTableAdapter.setGone();
                        }
                        // subjectitem must be a valid index into answerqueList here.
                        answerqueList.get(subjectitem).getCourse_list_name();
                        String tagname = answerqueList.get(subjectitem).getTitle();
                        tv_listener_rember_title.setText(tagname);
                        // The list is cleared so entries from the previous item do not remain.
                        // changePlay(0, ...) then starts from the first of the new entries.
                        medialists.clear();
                       List<String> videourls = answerqueList.get(subjectitem).getVideo_url();
                        for (int i = 0; i < videourls.size(); i++) {
                            String musicname = videourls.get(i);
                            MyLog.e("词语跟读",musicname+"   词语跟读");
                            medialists.add(musicname);
                        }
                        MyLog.e("changeplay","1864行");
                        changePlay(0,"1");


                        // Type 8 and type 9 only change the title string. The rest of the layout
                        // setup above is shared.
                        if(("8"+"").equals(""+subjectType))
                        {
                            tv_nine_title.setText(getResources().getString(R.string.keneiciyu));
                        }else if (("9"+"").equals(""+subjectType))
                        {
                            tv_nine_title.setText(getResources().getString(R.string.kewaiciyu));
                        }

                    }

                }
            });
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();

        }

    }
    /**
     * Stops and releases the shared player. It is safe to call when nothing is playing, since the
     * field is null then.
     */
    public void closeMediaplayer() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * This is static because it works only on the static player. It resets the player before
     * release so a paused or mid-prepare player is also torn down.
     */
    public static void stopPlay() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
