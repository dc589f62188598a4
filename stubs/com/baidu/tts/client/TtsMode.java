/* Stand-in for the Baidu TTS engine's mode (the engine is a download-only SDK with a native
 * library; no registry serves it). Only the mode the app uses. */
package com.baidu.tts.client;

public enum TtsMode {
    MIX
}
