package com.telteria.wilddogcore.utils;

public class TelteriaAppUtil {

    public static String getAppId(String syncUrl) {
        return syncUrl.substring(syncUrl.indexOf("//") + 2, syncUrl.indexOf("."));
    }
}
