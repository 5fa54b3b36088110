// Stand-in for the iFlytek speech SDK: the speech device; it reports each utterance finished, with no sound.
package com.iflytek.cloud;

import android.content.Context;

/** The SDK's sign-in with the app id; there is no service to sign in to. */
public class SpeechUtility {
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
