/* Stand-in for the Baidu TTS engine (a download-only SDK with a native synthesizer and a licence
 * server; no registry serves it). The licence check stays in force: auth always refuses, since no
 * licence can be verified here, so the engine never starts. speak writes the text it was handed to
 * the log and reports through the listener that nothing was spoken; release is logged too. */
package com.baidu.tts.client;

import android.content.Context;
import android.util.Log;

public class SpeechSynthesizer {
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String PARAM_TTS_LICENCE_FILE = "tts_licence_file";
    static final String TAG = "SpeechSynthesizer";
    /** The engine was not authorized, so it cannot synthesize. */
    static final int ERROR_NOT_AUTHORIZED = -100;

    private static SpeechSynthesizer instance;
    private SpeechSynthesizerListener listener;
    private String appId;
    private int utterances;

    private SpeechSynthesizer() {
    }

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    public int setAppId(String appId) {
        this.appId = appId;
        return 0;
    }

    public int setParam(String key, String value) {
        return 0;
    }

    /** The licence server can't be reached from here, so every key is refused. */
    public AuthInfo auth(TtsMode mode) {
        Log.w(TAG, "auth " + mode + " refused for app id " + appId);
        return new AuthInfo(new SpeechError(ERROR_NOT_AUTHORIZED, "licence refused"));
    }

    public int initTts(TtsMode mode) {
        return auth(mode).isSuccess() ? 0 : ERROR_NOT_AUTHORIZED;
    }

    public int speak(String text) {
        String utteranceId = String.valueOf(utterances++);
        Log.i(TAG, "speak " + utteranceId + ": " + text);
        if (listener != null) {
            listener.onError(utteranceId, new SpeechError(ERROR_NOT_AUTHORIZED, "not spoken: engine not authorized"));
        }
        return ERROR_NOT_AUTHORIZED;
    }

    public int stop() {
        return 0;
    }

    public int release() {
        Log.i(TAG, "release");
        return 0;
    }
}
