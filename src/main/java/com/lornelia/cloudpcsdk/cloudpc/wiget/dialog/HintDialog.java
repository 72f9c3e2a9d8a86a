/*
 * Builds the dialog from dl_dialog_hint and answers through one listener with 1, 2 or 3; the
 * countdown is a one-second Handler tick that reschedules itself. Every answer goes through
 * report, which dismisses first, and dismiss cancels the pending tick, so no tick fires after an
 * answer.
 */
package com.lornelia.cloudpcsdk.cloudpc.wiget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.R;

/**
 * 提示框：内容、左(1)右(2)两个按钮，可选倒计时，到时报告 3。先关闭再报告。不可取消，只由按钮回答。
 */
public class HintDialog extends Dialog implements View.OnClickListener {
    private final TextView mContentTv;
    private final TextView mCountdownTv;
    private final Button mLeftBtn;
    private final Button mRightBtn;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the dialog must
     * be built on a thread with a looper, normally the main thread.
     */
    private final Handler mHandler = new Handler();
    private OnHintBtnClickListener mListener;
    private Object mData;
    private boolean mCountdownEnabled;
    private int mCountdown;//剩余秒数

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // The decrement comes before the check: setCountdown(3) shows 3, then 2 after one
            // second, 1 after two, and reports 3 after three; a start of 0 or less reports after
            // the first second.
            if (--mCountdown <= 0) {
                report(3);
            } else {
                showCountdown();
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public HintDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setContentView(R.layout.dl_dialog_hint);
        mContentTv = findViewById(R.id.dl_hint_content);
        mCountdownTv = findViewById(R.id.dl_hint_countdown);
        mLeftBtn = findViewById(R.id.dl_hint_left);
        mRightBtn = findViewById(R.id.dl_hint_right);
        mLeftBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
    }

    public void setContent(String content) {
        mContentTv.setText(content);
    }

    public void setBtnText(String left, String right) {
        mLeftBtn.setText(left);
        mRightBtn.setText(right);
    }

    public void setData(Object data) {
        mData = data;
    }

    public Object getData() {
        return mData;
    }

    public void setOnHintBtnClickListener(OnHintBtnClickListener listener) {
        mListener = listener;
    }

    public void setCountdownEnabled(boolean enabled) {
        mCountdownEnabled = enabled;
    }

    public void setCountdown(int sec) {
        mCountdown = sec;
    }

    public int getCountdown() {
        return mCountdown;
    }

    @Override
    public void show() {
        super.show();
        if (mCountdownEnabled) {
            showCountdown();
            mCountdownTv.setVisibility(View.VISIBLE);
            // Removing any queued tick first keeps a repeated show from running two ticks and
            // counting twice as fast.
            mHandler.removeCallbacks(mTick);
            mHandler.postDelayed(mTick, 1000);
        }
    }

    @Override
    public void dismiss() {
        mHandler.removeCallbacks(mTick);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Any view other than the left button counts as the right one.
        report(v == mLeftBtn ? 1 : 2);
    }

    private void report(int index) {
        // Dismissing before the callback lets the listener show this dialog or another again
        // without it being closed afterwards.
        dismiss();
        if (mListener != null) {
            mListener.onHintBtnClicked(index);
        }
    }

    private void showCountdown() {
        mCountdownTv.setText(getContext().getString(R.string.dl_countdown, mCountdown));
    }

    public interface OnHintBtnClickListener {
        void onHintBtnClicked(int index);
    }
}
