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

public class AnswerQueActivity extends BaseActivity implements View.OnClickListener {
    private List<AnswerQuesBean.DataBean> answerqueList = new ArrayList<>();

    @BindView(R.id.ll_splash)
    LinearLayout ll_splash;
    @BindView(R.id.rl_start)
    RelativeLayout rl_start;
    @BindView(R.id.tv_listener_rember_title)
    TextView tv_listener_rember_title;
    @BindView(R.id.ll_subject_content)
    LinearLayout ll_subject_content;
    @BindView(R.id.ll_subject_content2)
    LinearLayout ll_subject_content2;
    @BindView(R.id.ll_ciyu_jiaocheng)
    LinearLayout ll_ciyu_jiaocheng;
    @BindView(R.id.ll_listener_rember)
    RelativeLayout ll_listener_rember;
    @BindView(R.id.ll_end_daka)
    LinearLayout ll_end_daka;
    @BindView(R.id.tv_nine_title)
    TextView tv_nine_title;
    private NineTableAdapter nineTableAdapter;

    public int subjectitem = 0;//小题号下标
    private static MediaPlayer mediaPlayer;
    public boolean isintosplash = false;
    private int subjectType =-1;
    private boolean iscanvoice = false;//是否可以录音
    private List<String> medialists = new ArrayList<>();

    /**
     * 播放各种提示音
     */
    public void initMusicplay(final String audiopath, final String type, String videopath, final String musicid, String localpath) {

        // Stop any earlier tone first: the player field is static, so it is shared by every
        // instance and only one player is kept at a time.
        stopPlay();
        try {
            mediaPlayer = new MediaPlayer();
            //获取sd卡下面的音频
            String musicPto;
            // An empty videopath means a prompt tone named by audiopath. A cached copy is
            // preferred, for example audiopath "x" maps to /storage/emulated/0/test_music/x.mp3.
            // If that file is missing or zero-length, localpath is used instead.
            if ("".equals(videopath)) {
                File files = new File("/storage/emulated/0/test_music/", audiopath + ".mp3");
                if (files.exists()) {
                    if (files.length() == 0) {
                        MyLog.e("打印路径333", localpath + "   打印路径1");
                        mediaPlayer.setDataSource(localpath);
                    } else {
                        MyLog.e("打印路径333", files.getPath() + "   打印路径2");
                        mediaPlayer.setDataSource(files.getPath());
                    }
                } else {
                    MyLog.e("打印路径333", localpath + "   打印路径21");
                    mediaPlayer.setDataSource(localpath);
                }

            } else {
                // getUserInfo maps videopath to a cached file name. A null or empty result means
                // the video path is played directly.
                musicPto = getUserInfo(videopath);
                if (musicPto == null || "".equals(musicPto)) {
                    MyLog.e("打印路径333", videopath + "   文件不存在41");
                    mediaPlayer.setDataSource(videopath);
                } else {
                    // A zero-length cached file is treated as absent, so a file left empty by an
                    // interrupted download never gets played.
                    File files = new File("/storage/emulated/0/test_music/", musicPto + ".mp3");
                    if (files.exists()) {
                        if (files.length() == 0) {
                            MyLog.e("打印路径333", videopath + "   打印路径3");
                            mediaPlayer.setDataSource(videopath);
                        } else {
                            MyLog.e("打印路径333", files.getPath() + "   打印路径4");
                            mediaPlayer.setDataSource(files.getPath());
                        }
                    } else {
                        MyLog.e("打印路径333", videopath + "   文件不存在");
                        mediaPlayer.setDataSource(videopath);
                    }
                }
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The prepared listener is attached before prepareAsync, so playback starts as soon as
            // preparation finishes.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            // Preparation is asynchronous, so this method returns before any sound plays.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // This releases the shared static player, not just the callback argument, and
                    // clears the field so later stopPlay or closeMediaplayer calls skip it.
                    mediaPlayer.release();
                    mediaPlayer=null;
                    //按提示音编号切换播放结束后的界面
                    if ("1".equals(musicid)) {
                        rl_start.setVisibility(View.GONE);
                        ll_splash.setVisibility(View.VISIBLE);
                        // The first question is loaded only the first time prompt "1" finishes,
                        // and only if questions have been loaded. Without the flag, replaying
                        // prompt "1" would reset progress to question 0.
                        if (!isintosplash&&answerqueList.size()>0)
                        {
                            isintosplash=true;
                            subjectitem=0;
                            setQuestion(subjectitem);
                        }
                    } else if ("32".equals(musicid)) {
                        setViewData(musicid,type);
                    } else if ("4".equals(musicid)) {
                        setViewData(musicid,type);
                    } else if ("5".equals(musicid)) {
                        setViewData(musicid,type);
                    } else if ("6".equals(musicid)) {
                        setViewData(musicid,type);
                    } else if ("15".equals(musicid)) {
                        // Recording is allowed only after prompt 15 or 16 has finished playing.
                        iscanvoice=true;
                        MyLog.e("是否可以录音",iscanvoice+"   1374行");
                    } else if ("16".equals(musicid)) {
                        iscanvoice=true;
                        MyLog.e("是否可以录音",iscanvoice+"   1378行");
                    } else if ("8".equals(musicid)) {
                        setViewData(musicid,type);
                    } else if ("a15".equals(musicid) || "9".equals(musicid) || "11".equals(musicid)||"10".equals(musicid)||"12".equals(musicid)) {
                        setViewData(musicid,type);
                    } else if ("7".equals(musicid)) {
                        setViewData(musicid,type);
                    } else if ("2".equals(musicid)) {
                        setViewData(musicid,type);
                    } else if ("27".equals(musicid))
                    {
                        // Prompt 27 ends the session: only the check-in view stays visible.
                        ll_end_daka.setVisibility(View.VISIBLE);
                        ll_subject_content.setVisibility(View.GONE);
                        ll_subject_content2.setVisibility(View.GONE);
                        ll_ciyu_jiaocheng.setVisibility(View.GONE);
                    } else if ("3".equals(musicid)) {
                        setViewData(musicid,type);
                    }
                    // This part runs after the id-specific branch above, for every musicid, but
                    // only when a video path was played.
                    if (!"".equals(videopath)) {
                        // subjectType is compared as text. Its initial value of -1 never matches,
                        // so nothing here runs until a type of 8 or 9 is set.
                        if ("8".equals(subjectType + "")||"9".equals(subjectType + "")) {
                            ll_subject_content.setVisibility(View.VISIBLE);
                            ll_subject_content2.setVisibility(View.VISIBLE);
                            ll_ciyu_jiaocheng.setVisibility(View.GONE);
                            ll_listener_rember.setVisibility(View.VISIBLE);
                            if (nineTableAdapter != null) {
                                nineTableAdapter.setGone();
                            }
                            // subjectitem must be a valid index into answerqueList at this point.
                            String title = answerqueList.get(subjectitem).getCourse_list_name();
                            String uniname = answerqueList.get(subjectitem).getTitle();
                            tv_listener_rember_title.setText(uniname);
                            medialists.clear();
                            List<String> videourl_list = answerqueList.get(subjectitem).getVideo_url();
                            // Empty URLs are dropped, so medialists holds only playable entries.
                            // Playback then starts from index 0.
                            for (int i = 0; i < videourl_list.size(); i++) {
                                String url = videourl_list.get(i);
                                MyLog.e("词语跟读", url + "   词语跟读");
                                if (!"".equals(url)) {
                                    medialists.add(url);
                                }
                            }
                            MyLog.e("changeplay", "1864行");
                            changePlay(0, "1");
                            // Type 8 and type 9 differ only in the title string shown.
                            if ("8".equals(subjectType + "") )
                            {
                                tv_nine_title.setText(getResources().getString(R.string.keneiciyu));
                            }
                            else if("9".equals(subjectType + ""))
                            {
                                tv_nine_title.setText(getResources().getString(R.string.kewaiciyu));
                            }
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
     * 关闭正在播放的音乐
     */
    public void closeMediaplayer() {
        // Stopping is done before releasing, and the field is cleared so repeated calls do
        // nothing.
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
     * This is static so it can be called without an instance. The player is paused and reset
     * before it is released.
     */
    public static void stopPlay() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer=null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
