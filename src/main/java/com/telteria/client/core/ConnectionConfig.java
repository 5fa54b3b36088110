package com.telteria.client.core;

/**
 * Where a repo connects: the host looked up for appId; options and path, when set, are the
 * socket.io query and resource path.
 */
public class ConnectionConfig {
    /**
     * SyncReference sets this from the url's host part and sets namespace to appId.
     */
    public String host;
    public String namespace;
    public String appId;
    public String options;
    public String path;
}
