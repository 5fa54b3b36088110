package com.telteria.client.utilities.encoding;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * One shared mapper; ObjectMapper is thread-safe once configured.
 */
public class JsonHelper {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Every caller shares this mapper, so a change to its configuration affects all of them.
     */
    public static ObjectMapper getObjectMapper() {
        return MAPPER;
    }
}
