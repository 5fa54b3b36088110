// Stand-in for the iFlytek speech SDK: the speech device; it reports each utterance finished, with no sound.
package com.iflytek.cloud;

/** What went wrong in a synthesis; never raised here. */
public class SpeechError extends Exception {
}
