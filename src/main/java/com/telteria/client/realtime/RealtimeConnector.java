/*
 * Drives connection attempts to one host. After an initial delay it opens a RealtimeConnection on
 * the socket library's event thread. Disconnects while still connecting trigger retries with
 * randomized backoff until the retry budget runs out. An inner listener forwards ready, data and
 * interruption events to the caller's listener only while the connection reports the connected
 * state. ConnectorCallback gets this connector's index and host on success or failure, and stop
 * cancels both timers, drops the listener and closes the connection.
 */
package com.telteria.client.realtime;

import com.telteria.client.core.CoreContext;
import com.telteria.client.core.ConnectionConfig;
import com.telteria.client.realtime.RealtimeConnection.ConnectionListener;
import com.telteria.client.realtime.RealtimeConnection.ConnectionState;
import com.telteria.client.utilities.Logger2;

import io.socket.thread.EventThread;

import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class RealtimeConnector {
    private static final String TAG = "connector";
    private CoreContext context;
    /**
     * A private copy of the caller's appId, options and path, with host replaced by the host
     * passed to start.
     */
    private ConnectionConfig config = new ConnectionConfig();

    /**
     * Set to null by stop; each call to the listener is guarded by a null check, so events
     * arriving after stop reach no listener.
     */
    private volatile ConnectionListener listener;
    private RealtimeConnection connection;
    private long retryDelay = 1000;
    private int index = 0;
    /**
     * Retry budget, reset to 5 on each ready event, when it runs out, and on stop.
     */
    private int retriesLeft = 5;

    final Timer retryTimer = new Timer();
    final Timer startTimer = new Timer();
    private volatile boolean stopped = false;
    private long initialDelay;
    private String host;
    private ConnectorCallback callback;
    private long lastConnectTime;
    private long lastReadyTime;
    private Random random;
    private Logger2 logger;

    public RealtimeConnector(long initialDelay, int index,ConnectorCallback callback){
        this.initialDelay = initialDelay;
        this.index  = index;
        this.callback = callback;
        random = new Random();
    }

    /**
     * The timer thread only hands off to EventThread, so connect itself runs on the socket
     * library's event thread.
     */
    public void start(String host,CoreContext context,ConnectionConfig config,ConnectionListener listener){
        logger = context.getLogger(TAG);
        this.context = context;
        this.listener = listener;
        this.host = host;
        lastReadyTime = 0;
        this.config.appId = config.appId;
        this.config.options = config.options;
        this.config.path = config.path;
        this.config.host = host;
        startTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                EventThread.exec(new Runnable() {
                    @Override
                    public void run() {
                        connect();
                    }
                });
            }
        },initialDelay);
    }

    private void connect(){
        // Recorded so nextDelay can subtract the time this attempt has already taken.
        lastConnectTime = System.currentTimeMillis();
        connection = new RealtimeConnection(context, config, new ConnectionListener() {
            @Override
            public void onReady(long timestamp) {
                if (logger.isDebugEnabled()){
                    logger.debug("onReady"+String.valueOf(timestamp));
                }
                lastReadyTime = System.currentTimeMillis();
                callback.onConnected(index,host,connection);
                // A successful ready restores the full retry budget.
                retriesLeft = 5;
                if (listener != null && connection.getState() == ConnectionState.REALTIME_CONNECTED){
                    listener.onReady(timestamp);
                }
            }

            @Override
            public void onDataMessage(Map<String,Object> message) {
                if (logger.isDebugEnabled()){
                    logger.debug("onDataMessage"+message.toString());
                }
                if (listener != null && connection.getState() == ConnectionState.REALTIME_CONNECTED){
                    listener.onDataMessage(message);
                }
            }

            @Override
            public void onDisconnect() {
                // A drop while still connecting counts as a failed attempt and goes through retry;
                // a drop after being connected is reported to the callback as a failure; the
                // disconnected state is passed to the listener.
                if (connection.getState() == ConnectionState.REALTIME_CONNECTING){
                    retry();
                    if (listener != null){
                        if (retriesLeft == 0){
                            callback.onFailed(index,host);
                        }
                    }
                }else if (connection.getState() == ConnectionState.REALTIME_CONNECTED){
                    if (listener != null){
                        callback.onFailed(index,host);
                    }
                }else if (connection.getState() == ConnectionState.REALTIME_DISCONNECTED){
                    if (listener != null){
                        listener.onDisconnect();
                    }
                }
            }

            @Override
            public void onInterrupted(String reason) {
                if (listener != null && connection.getState() == ConnectionState.REALTIME_CONNECTED){
                    listener.onInterrupted(reason);
                }
            }
        });
        connection.open();
    }

    private void retry(){
        // Decrement first: starting from 5, four retries are scheduled and the fifth failure
        // reports onFailed and stops the connector.
        retriesLeft -- ;
        if (retriesLeft > 0){
            long delay = nextDelay();
            if (logger.isDebugEnabled()){
                logger.debug("Connector "+index+" relay="+delay);
            }
            // Once stop has run, both timers are cancelled, so no retry is scheduled.
            if (!stopped){
                retryTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        EventThread.exec(new Runnable() {
                            @Override
                            public void run() {
                                connect();
                            }
                        });
                    }
                },delay);
            }
        }else {
            retriesLeft = 5;
            callback.onFailed(index,host);
            stop();
        }
    }

    // Randomized exponential backoff, capped at 30 seconds.
    public long nextDelay(){
        // If more than 30 s have passed since the last ready, backoff restarts at 1 s; clearing
        // lastReadyTime applies this check once per ready.
        if (lastReadyTime > 0){
            if (System.currentTimeMillis() - lastReadyTime > 30 * 1000){
                retryDelay = 1000;
            }
            lastReadyTime = 0;
        }
        long sinceLastConnect = System.currentTimeMillis() - lastConnectTime;
        // Example: retryDelay 4000 and the attempt began 1500 ms ago gives a bound of 2500, a
        // delay drawn from 0 to 2499, and retryDelay 8000; the bound is at least 1 so nextInt gets
        // a positive argument.
        long relay = Math.max(1,retryDelay - sinceLastConnect);
        relay = random.nextInt((int) relay);
        // The doubling goes 1000, 2000, 4000, 8000, 16000, then stays at the 30000 cap.
        retryDelay = Math.min(30 * 1000,(long)(retryDelay * 2.0));
        return relay;
    }

    /**
     * Restores the retry budget and sets stopped, so retry schedules nothing more.
     */
    public void stop(){
        retriesLeft = 5;
        listener = null;
        startTimer.cancel();
        retryTimer.cancel();
        stopped = true;
        if (connection != null){
            connection.close();
        }
    }

    /**
     * Outcomes are tagged with the index given to the constructor and the host given to start.
     */
    public interface ConnectorCallback{
        void onConnected(int index,String host,RealtimeConnection connection);
        void onFailed(int index,String host);
    }
}
