// Stand-in for the iFlytek speech SDK: the speech device; it reports each utterance finished, with no sound.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Text to speech without a voice: each text is logged (tag "SpeechSynthesizer") and reported
 * begun and finished on the main thread.
 */
public class SpeechSynthesizer {
    private static final String TAG = "SpeechSynthesizer";
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Never null; the listener hears SUCCESS on the main thread. */
    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        synthesizer.handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInit(ErrorCode.SUCCESS);
            }
        });
        return synthesizer;
    }

    /** Voice settings: there is no voice to set. */
    public void setParameter(String key, String value) {
    }

    public void startSpeaking(final String text, final SynthesizerListener listener) {
        Log.i(TAG, text);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSpeakBegin();
                listener.onSpeakProgress(100, 0, text.length());
                listener.onCompleted(null);
            }
        });
    }

    /** Drops the reports of utterances not yet finished. */
    public void stopSpeaking() {
        handler.removeCallbacksAndMessages(null);
    }

    public void destroy() {
        stopSpeaking();
    }
}
