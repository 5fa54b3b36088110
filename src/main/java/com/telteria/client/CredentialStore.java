package com.telteria.client;

/**
 * Keeps a platform's credentials. The client signs in with none, so no member is called yet.
 */
public interface CredentialStore {
}
