package com.telteria.client.android;

import android.content.Context;

import com.telteria.client.CredentialStore;

/**
 * The client signs in with no credential, so there is nothing to keep yet.
 */
public class AndroidCredentialStore implements CredentialStore {

    /**
     * The context is not kept.
     */
    public AndroidCredentialStore(Context context) {
    }
}
