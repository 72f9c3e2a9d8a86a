/*
 * Holds the one OkHttp client and the one live queue socket; every socket it opens reports to the
 * same WebSocketHandleStub, so observers registered there survive reconnects.
 */
package com.lornelia.base.communication.websocket;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

/**
 * 排队 socket 客户端（单例），在主线程使用。
 */
public class WebSocketClientWrapper {
    private static final WebSocketClientWrapper instance = new WebSocketClientWrapper();
    private final OkHttpClient client = new OkHttpClient();
    private final WebSocketHandleStub handleStub = new WebSocketHandleStub();
    private WebSocket socket;

    public static WebSocketClientWrapper getInstance() {
        return instance;
    }

    public WebSocketHandleStub getWebSocketHandleStub() {
        return handleStub;
    }

    /** 连接 url，先关掉旧连接，返回新连接 */
    public WebSocket connect(String url) {
        if (socket != null) {
            // Code 1000 is the normal-closure status; closing first keeps at most one socket open
            // through this wrapper.
            socket.close(1000, null);
        }
        // newWebSocket returns at once and connects in the background; open, message and failure
        // events arrive on handleStub.
        return socket = client.newWebSocket(new Request.Builder().url(url).build(), handleStub);
    }
}
