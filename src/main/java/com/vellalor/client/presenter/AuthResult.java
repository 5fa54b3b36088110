/*
 * Parses the raw map once in the constructor; any field it can't find stays null, and the getters
 * just return it.
 */
package com.vellalor.client.presenter;

import java.util.Map;

/**
 * Alipay's authorisation result: resultStatus, and result_code and auth_code read from the
 * "key=value&..." text of result. With removeBrackets, quotes around a value are dropped.
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            // Limit 2 splits at the first '=' only, so a value that itself holds '=' stays whole;
            // a pair without '=' is skipped.
            String[] kv = pair.split("=", 2);
            if (kv.length < 2) {
                continue;
            }
            String value = kv[1];
            // Only a value of two or more characters is unquoted, so a lone quote character is
            // kept as it is; a quoted abc becomes abc.
            if (removeBrackets && value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            // If a key appears twice, the later value wins.
            if (kv[0].equals("result_code")) {
                resultCode = value;
            } else if (kv[0].equals("auth_code")) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
