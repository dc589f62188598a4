/* Stand-in for the Baidu TTS engine's licence check result (download-only SDK, not served). */
package com.baidu.tts.client;

public class AuthInfo {
    private final SpeechError error;

    AuthInfo(SpeechError error) {
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }
}
