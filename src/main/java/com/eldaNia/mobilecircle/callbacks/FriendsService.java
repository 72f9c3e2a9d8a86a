package com.eldaNia.mobilecircle.callbacks;

/**
 * 朋友圈服务: the requests of the mobile circle, each handing its reply to a callback.
 */
public final class FriendsService {

    private FriendsService() {
    }

    public interface Listener {
        void onSuccess(Object object);

        void onFailure(String message);

        default void onStart(String message) {
        }

        default void onCancel(String message) {
        }

        default void onError(String message) {
        }

        default void onMessage(String message) {
        }

        default void onFinish(String message) {
        }
    }
}
