/*
 * Receives socket event payloads, turns the first argument's JSON object text into a string-keyed
 * map with the shared Jackson mapper, and passes it to the owning connection.
 */
package com.telteria.client.realtime;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telteria.client.utilities.encoding.JsonHelper;

import io.socket.emitter.Emitter;

import java.util.Map;

import org.json.JSONObject;

public class MessageListener implements Emitter.Listener {

    private RealtimeConnection connection;

    public MessageListener(RealtimeConnection connection){
        this.connection = connection;
    }
    @Override
    public void call(Object... args) {
        if (args[0] == null){
            return;
        }
        String msg = ((JSONObject)args[0]).toString();
        if (msg == null || msg.length() == 0){
            return;
        }
        Map<String,Object> _msg = null;
        try {
            // The anonymous TypeReference keeps the generic Map type, so Jackson builds maps and
            // lists for nested values.
            _msg= JsonHelper.getObjectMapper().readValue(msg,new TypeReference<Map<String,Object>>(){});
        }catch (Exception e){}
        connection.handleMessage(_msg);
    }
}
