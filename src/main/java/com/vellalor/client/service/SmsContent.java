package com.vellalor.client.service;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS store. When a message arrives, the first run of exactly codeLength digits in
 * the newest inbox message is sent to the handler as a Message with what 1 and obj the code.
 */
public class SmsContent extends ContentObserver {
    private final Activity activity;
    private final Handler handler;
    private final Pattern code;

    public SmsContent(Activity activity, Handler handler, int codeLength) {
        // The handler is passed to ContentObserver, so onChange runs on its thread.
        super(handler);
        this.activity = activity;
        this.handler = handler;
        // The lookarounds stop a longer number from yielding a piece: with length 6, "12345678"
        // gives nothing and "code 123456." gives 123456.
        code = Pattern.compile("(?<!\\d)\\d{" + codeLength + "}(?!\\d)");
    }

    @Override
    public void onChange(boolean selfChange) {
        // Without the permission (the user may refuse it) the inbox can't be read.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Only the body column, newest first, so moveToFirst reaches the latest message.
        Cursor cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"),
                new String[]{"body"}, null, null, "date desc");
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                Matcher matcher = code.matcher(cursor.getString(0));
                if (matcher.find()) {
                    handler.obtainMessage(1, matcher.group()).sendToTarget();
                }
            }
        } finally {
            // Closed in finally, even when reading the body throws.
            cursor.close();
        }
    }
}
