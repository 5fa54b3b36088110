// Stand-in for the iFlytek speech SDK: the speech device; it reports each utterance finished, with no sound.
package com.iflytek.cloud;

import android.os.Bundle;

public interface SynthesizerListener {
    void onSpeakBegin();

    void onSpeakPaused();

    void onSpeakResumed();

    void onSpeakProgress(int percent, int beginPos, int endPos);

    void onCompleted(SpeechError error);

    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
