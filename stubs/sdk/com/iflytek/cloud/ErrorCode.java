// Stand-in for the iFlytek speech SDK: the speech device; it reports each utterance finished, with no sound.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
}
