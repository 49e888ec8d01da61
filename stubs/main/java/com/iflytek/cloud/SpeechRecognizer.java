// Stand-in for com.iflytek.cloud.SpeechRecognizer of the iFlytek MSC SDK (not on any registry).
// This is not a recogniser: there is no microphone or cloud service. What the user "said" is
// read from the Java system property hxhj.speech.words (words separated by whitespace).
//
// A session runs like the SDK's press-to-talk dictation:
// startListening reports onBeginOfSpeech; stopListening then reports onEndOfSpeech and one final
// result, onResult(result, true), in the SDK's dictation JSON form
// {"sn":1,"ls":true,"ws":[{"cw":[{"w":"..."}]}, ...]} with one ws entry per word.
// When the property is absent or empty, stopListening reports onError instead.
// The result comes at stopListening, not inside startListening, because the callers' touch
// handlers clear their recording views on release only while no answer has been accepted yet.
// cancel and destroy end a session without any callback. Callbacks run on the calling thread.
package com.iflytek.cloud;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    public static final String WORDS_PROPERTY = "hxhj.speech.words";

    private Map<String, String> params = new HashMap<String, String>();
    private RecognizerListener listener;
    private boolean listening;

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            initListener.onInit(ErrorCode.SUCCESS);
        }
        return recognizer;
    }

    /** Setting PARAMS to null clears every parameter, as the callers expect ("清空参数"). */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        listening = true;
        // Neither onVolumeChanged nor onEvent is ever called, unlike the SDK, which reports the
        // volume while it records.
        listener.onBeginOfSpeech();
        return ErrorCode.SUCCESS;
    }

    public void stopListening() {
        if (!listening) {
            return;
        }
        listening = false;
        RecognizerListener l = listener;
        listener = null;
        String words = System.getProperty(WORDS_PROPERTY, "").trim();
        if (words.length() == 0) {
            l.onError(new SpeechError("no speech: system property " + WORDS_PROPERTY + " is not set"));
            return;
        }
        l.onEndOfSpeech();
        l.onResult(new RecognizerResult(buildResultJson(words)), true);
    }

    public void cancel() {
        listening = false;
        listener = null;
    }

    public boolean isListening() {
        return listening;
    }

    public boolean destroy() {
        cancel();
        params.clear();
        return true;
    }

    private static String buildResultJson(String words) {
        try {
            JSONArray ws = new JSONArray();
            for (String word : words.split("\\s+")) {
                JSONObject w = new JSONObject();
                w.put("w", word);
                JSONArray cw = new JSONArray();
                cw.put(w);
                JSONObject entry = new JSONObject();
                entry.put("cw", cw);
                ws.put(entry);
            }
            JSONObject result = new JSONObject();
            result.put("sn", 1);
            result.put("ls", true);
            result.put("ws", ws);
            return result.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
