// Stand-in for the iFlytek speech SDK: the speech device; it reports each utterance finished, with no sound.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
