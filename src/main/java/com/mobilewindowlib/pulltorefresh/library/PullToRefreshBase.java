/*
 * Wraps one child view and turns a vertical drag at its top or bottom edge into a refresh request.
 * onInterceptTouchEvent watches the gesture and takes over the events once the drag passes the
 * touch slop in a direction the subclass reports as ready. onTouchEvent then calls the listener on
 * release, and refreshing blocks new pulls until onRefreshComplete.
 */
package com.mobilewindowlib.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/** 下拉刷新: pulling down at the top of the view, or up at its end, asks the listener to load. */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    protected final T refreshableView;
    private OnRefreshListener2<T> listener;
    private final int touchSlop;
    private float downY;
    /** 1 while pulling down, -1 while pulling up. */
    private int pulling;
    private boolean refreshing;

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // createRefreshableView runs from this constructor, before the subclass's own field
        // initializers.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /** Shows or hides the loading state. */
    protected abstract void showRefreshing(boolean refreshing);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void onRefreshComplete() {
        refreshing = false;
        showRefreshing(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            // Each new touch clears the direction of the previous gesture.
            pulling = 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && pulling == 0) {
            float dy = event.getY() - downY;
            // The direction is decided once per gesture. With a slop of 8 and a press at y 100, a
            // move to 110 gives dy 10, a pull down if the start is ready, and a move to 90 gives a
            // pull up if the end is ready; smaller moves wait.
            pulling = dy > touchSlop && isReadyForPullStart() ? 1 : dy < -touchSlop && isReadyForPullEnd() ? -1 : 0;
        }
        // Returning true takes the rest of the gesture away from the child, which then gets a
        // cancel.
        return pulling != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP && pulling != 0 && listener != null) {
            // refreshing is set before the listener runs, so a listener that calls
            // onRefreshComplete at once leaves the view idle.
            refreshing = true;
            showRefreshing(true);
            if (pulling > 0) {
                listener.onPullDownToRefresh(this);
            } else {
                listener.onPullUpToRefresh(this);
            }
        }
        // handled is taken before the reset, so the release itself is still consumed.
        boolean handled = pulling != 0;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pulling = 0;
        }
        return handled;
    }
}
