package com.telteria.client.utilities.encoding;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The mapper that turns callers' values into plain Maps, Lists, numbers and text.
 */
public class a {

    public static ObjectMapper a() {
        return JsonHelper.getObjectMapper();
    }
}
