package com.quamezo.hxhj;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.bean.AnswerQuesBean;
import com.util.MyLog;
import java.util.ArrayList;
import java.util.List;

/**
 * The player is static, so all instances share one playback and stopPlay() can reach it without an
 * instance.
 */
public class AnswerQueActivity2 extends BaseActivity implements View.OnClickListener {

    private static MediaPlayer mediaPlayer;

    @BindView(R.id.ll_splash)
    LinearLayout ll_splash;
    @BindView(R.id.rl_start)
    RelativeLayout rl_start;

    @BindView(R.id.ll_subject_content)
    LinearLayout ll_subject_content;
    @BindView(R.id.ll_end_daka)
    LinearLayout ll_end_daka;




    /**
     * Question data; the "a01" completion handler starts the questions only when this list is
     * non-empty.
     */
    private List<AnswerQuesBean.DataBean> answerqueList = new ArrayList<>();
    public int subjectitem = 0;
    /**
     * Set once on the first "a01" completion so later "a01" plays do not restart the questions
     * from item 0.
     */
    public boolean isintosplash = false;//是否进去过splash
    /**
     * Only the "a27" and "a28" completions set this to true.
     */
    private boolean iscanvoice = false;//是否可以录音
    /**
     * Plays one clip; "music" names the clip and also decides what happens when it finishes. A
     * non-empty "path" is played instead of the built-in clip, but "music" still drives the
     * completion step.
     */
    public  void initMusicplay(final String music, final String type, String path) {
        // Releases any clip still playing before the shared field is overwritten, so only one
        // player exists at a time.
        stopPlay();
        try {
            Uri uri = null;
            // A null "music" throws here; the catch below swallows it after the old player has
            // already been stopped.
            if (music.equals("a01")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558400");
            } else if (music.equals("a02")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558401");
            } else if (music.equals("a03")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558402");
            } else if (music.equals("a04")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558403");
            } else if (music.equals("a05")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558404");
            } else if (music.equals("a06")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558405");
            } else if (music.equals("a07")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558406");
            } else if (music.equals("a08")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558407");
            } else if (music.equals("a09")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558408");
            } else if (music.equals("a10")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558409");
            } else if (music.equals("a11")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558420");
            } else if (music.equals("a12")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558421");
            } else if (music.equals("a13")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558422");
            } else if (music.equals("a14")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558423");
            } else if (music.equals("a15")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558424");
            } else if (music.equals("a16")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558425");
            } else if (music.equals("a17")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558426");
            } else if (music.equals("a18")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558427");
            } else if (music.equals("a19")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558428");
            } else if (music.equals("a20")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558429");
            } else if (music.equals("a21")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558430");
            } else if (music.equals("a22")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558431");
            } else if (music.equals("a23")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558432");
            } else if (music.equals("a24")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558433");
            } else if (music.equals("a25")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558434");
            } else if (music.equals("a26")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558435");
            } else if (music.equals("a27")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558436");
            }else if (music.equals("a28")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558437");
            }else if (music.equals("a29")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558438");
            }else if (music.equals("a30")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558439");
            }else if (music.equals("a31")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558440");
            }
            else if (music.equals("a32")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558441");
            }
            else if (music.equals("a33")) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131558442");
            }
            // If "music" matched no key, uri stays null and is only used when "path" is empty.
            mediaPlayer = new MediaPlayer();
            // Only the exact empty string selects the built-in clip; any other value is treated as
            // a file path or URL.
            if ("".equals(path)) {
                mediaPlayer.setDataSource(context, uri);
            } else {
                mediaPlayer.setDataSource(path);
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Playback starts only once async preparation finishes; calling start() before that
            // would fail.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            mediaPlayer.prepareAsync();
            // Set after prepareAsync(); it is in place before playback can begin, because start()
            // is only called from onPrepared.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    // Uses the static field rather than "player". If a newer clip has already
                    // replaced the field, this releases that newer player.
                    AnswerQueActivity2.mediaPlayer.release();
                    // Cleared so stopPlay() and closeMediaplayer() skip an already released
                    // player.
                    AnswerQueActivity2.mediaPlayer = null;
                    MyLog.e("音频播放完毕", "音频播放完毕");
                    // The intro clip finishing switches from the start screen to the splash and
                    // loads the first question.
                    if ("a01".equals(music)) {
                        rl_start.setVisibility(View.GONE);
                        ll_splash.setVisibility(View.VISIBLE);
                        if (!isintosplash){
                            if (answerqueList.size() > 0) {
                                isintosplash = true;
                                subjectitem = 0;
                                setQuestion(subjectitem);
                            }
                        }
                    } else {
                        // These clips move on to the next view state once they finish. Clips with
                        // no branch here change nothing after they end.
                        if ("a08".equals(music)) {
                            setViewData(music, type);
                        }
                        else  if ("a26".equals(music)) {
                            setViewData(music, type);
                        }
                        else  if ("a06".equals(music)) {
                            setViewData(music, type);
                        }
                        else  if ("a10".equals(music)) {
                            setViewData(music, type);
                        }
                        else  if ("a27".equals(music)) {
                            // Recording is allowed only after the "a27" or "a28" prompt has played
                            // in full.
                            iscanvoice = true;
                            MyLog.e("是否可以录音", iscanvoice+"   1374行");
                            MyLog.e("音频播放完毕", "可以录音27"+iscanvoice);
                        }
                        else  if ("a28".equals(music)) {
                            iscanvoice = true;
                            MyLog.e("是否可以录音", iscanvoice+"   1378行");
                            MyLog.e("音频播放完毕", "可以录音28"+iscanvoice);
                        }
                        else  if ("a29".equals(music)) {
                            setViewData(music, type);
                        }
                        else  if ("a15".equals(music)) {
                            setViewData(music, type);
                        }
                        else  if ("a32".equals(music)) {
                            setViewData(music, type);
                        }
                        else  if ("a33".equals(music)) {
                            setViewData(music, type);
                        }
                        else  if ("a21".equals(music)) {
                            // The "a21" clip ends the session: the end panel replaces the question
                            // content.
                            ll_end_daka.setVisibility(View.VISIBLE);
                            ll_subject_content.setVisibility(View.GONE);
                        }

                    }
                }
            });
        } catch (Exception e) {
            // Errors are only logged. A player that was created but failed setup stays in the
            // field until the next stopPlay() or closeMediaplayer().
            e.getMessage();
            e.printStackTrace();
        }
    }


    // 关闭播放的音乐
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

    // 停止音乐播放
    public static void stopPlay() {
        try {
            if (mediaPlayer != null) {
                // Each step is inside the same try; if pause() throws, the player is neither
                // released nor cleared.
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
