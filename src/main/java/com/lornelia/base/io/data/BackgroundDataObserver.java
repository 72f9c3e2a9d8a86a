/*
 * Observer contract; WebSocketHandleStub calls refresh with id 2 and a key-to-DataBean map.
 */
package com.lornelia.base.io.data;

import java.util.HashMap;

public interface BackgroundDataObserver {
    void refresh(int messId, HashMap<String, Object> paramsMap);

    void preRefresh(int messId);
}
