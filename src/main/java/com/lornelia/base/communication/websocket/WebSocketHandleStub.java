/*
 * Receives queue pushes on OkHttp's reader thread, picks the data class from the type key and
 * parses there, then posts one delivery to the main thread that calls refresh on every observer in
 * the name-keyed map.
 */
package com.lornelia.base.communication.websocket;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lornelia.base.io.data.BackgroundDataObserver;
import com.lornelia.cloudpcsdk.cloudpc.websocket.DataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 收到推送 {"type": 键, "data": {..}} 后解析成 DataBean，在主线程以 refresh(2, {键: DataBean}) 交给各观察者（观察者也只在主线程增删）。
 */
public class WebSocketHandleStub extends WebSocketListener {
    /**
     * LinkedHashMap keeps registration order for delivery; adding under an existing name replaces
     * that observer but keeps its old position.
     */
    private final Map<String, BackgroundDataObserver> observers = new LinkedHashMap<>();

    public void addObserver(String name, BackgroundDataObserver observer, int messId) {
        observers.put(name, observer);
    }

    public void removeObserver(String name) {
        observers.remove(name);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        JsonObject msg = JsonParser.parseString(text).getAsJsonObject();
        String key = msg.get("type").getAsString();
        // Only these two types are parsed, and any other key returns without a delivery; e.g.
        // {"type":"queueing_order","data":{"order":3}} becomes {queueing_order: DataBean holding a
        // UserNum with order 3}.
        Class<?> type = "queueing_order".equals(key) ? DataBean.UserNum.class
                : "push_single_queueing".equals(key) ? DataBean.WaitSucc.class : null;
        if (type == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, new DataBean(new Gson().fromJson(msg.get("data"), type)));
        new Handler(Looper.getMainLooper()).post(() -> {
            // Iterating a copy lets an observer add or remove observers from inside refresh
            // without a ConcurrentModificationException.
            for (BackgroundDataObserver observer : new ArrayList<>(observers.values())) {
                observer.refresh(2, map);
            }
        });
    }
}
