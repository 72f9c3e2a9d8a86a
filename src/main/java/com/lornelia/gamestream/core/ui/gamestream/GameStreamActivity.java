/*
 * Lays out a keyboard container, a chooser panel and a status line. KeyboardSwitcher draws layouts
 * into the container and sends key, mouse, scroll, move and direction callbacks here, and record
 * formats each one into the events list and the status text. The chooser holds
 * VirtualKeyboardMainFragment; the configs button opens it and exit closes it. Its create and
 * click callbacks add to or act on mineConfigs, using switcher.index to look up the built-in
 * layout name in layoutNames.
 */
package com.lornelia.gamestream.core.ui.gamestream;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.VirtualKeyboardCallback;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.VirtualKeyboardMainFragment;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.KeyboardConfig;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyboardlayout.KeyboardSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 串流界面：虚拟键盘和键盘配置选择。没有串流主机，收到的输入事件记录下来并显示在状态栏
 */
public class GameStreamActivity extends FragmentActivity implements VirtualKeyboardCallback, VirtualKeyboardMainFragment.KeyboardActionListener {

    /**
     * Grows by one entry per input event for the activity's lifetime; nothing here removes
     * entries.
     */
    public final List<String> events = new ArrayList<>();
    /** 我的配置，ConfigMineFragment 显示它 */
    public ArrayAdapter<KeyboardConfig> mineConfigs;
    public KeyboardSwitcher switcher;
    private TextView status;
    private View chooser;
    private String[] layoutNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_activity_game_stream);
        status = findViewById(R.id.dl_game_stream_status);
        chooser = findViewById(R.id.dl_game_stream_chooser);
        layoutNames = getResources().getStringArray(R.array.dl_keyboard_layouts);
        mineConfigs = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice);

        switcher = new KeyboardSwitcher(this, findViewById(R.id.dl_game_stream_keyboard), this);
        // switcher.index is used to index layoutNames, so the switcher's layouts must match
        // dl_keyboard_layouts in order and count.
        switcher.show(0);

        VirtualKeyboardMainFragment main = new VirtualKeyboardMainFragment();
        main.setOnPositionClickedListener(this);
        // The fragment lives inside the chooser view, so whether it shows depends on the configs
        // button and exit.
        getSupportFragmentManager().beginTransaction().add(R.id.dl_game_stream_chooser, main).commit();
        findViewById(R.id.dl_game_stream_configs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooser.setVisibility(View.VISIBLE);
            }
        });
    }

    private void record(String event) {
        events.add(event);
        status.setText(event);
    }

    @Override
    public void onKey(boolean down, int keyCode, boolean checked) {
        // Example: keyCode 30 pressed with checked set records "key 30 down checked".
        record("key " + keyCode + (down ? " down" : " up") + (checked ? " checked" : ""));
    }

    @Override
    public void onMouse(boolean down, byte button, boolean checked) {
        record("mouse " + button + (down ? " down" : " up") + (checked ? " checked" : ""));
    }

    @Override
    public void onMouseScroll(byte move) {
        record("scroll " + move);
    }

    @Override
    public void onMouseMove(boolean active, float x, float y) {
        // String.format uses the default locale, so the decimal separator can be a comma; a move
        // to (12.34, 5) records "move 12.3,5.0".
        record(active ? String.format("move %.1f,%.1f", x, y) : "move end");
    }

    @Override
    public void onDiection(boolean down, int keyCode) {
        record("direction " + keyCode + (down ? " down" : " up"));
    }

    /**
     * 键盘背景上的触摸，作为触摸鼠标
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no view consumed reach the activity; returning true consumes the whole
        // gesture. The masked action is 0 for down, 1 for up and 2 for move.
        record(String.format("touch %d %.0f,%.0f", event.getActionMasked(), event.getX(), event.getY()));
        return true;
    }

    /**
     * 创建：以当前显示的内置布局为基础，加入我的配置
     */
    @Override
    public void onCreateCustom() {
        // Names are numbered from the current count: with two configs, the new one gets 3.
        String name = getString(R.string.dl_gkeyboard_mine_name, mineConfigs.getCount() + 1);
        mineConfigs.add(new KeyboardConfig(name, switcher.index, layoutNames[switcher.index]));
    }

    /**
     * from 2 编辑：所选配置改以当前显示的布局为基础；3 使用：切换到所选配置的布局
     */
    @Override
    public void onClicked(Object obj, int selectedPosition, int type, int from) {
        KeyboardConfig config = (KeyboardConfig) obj;
        // Editing changes the config in place, so notifyDataSetChanged is needed for the list to
        // redraw; every from value other than 2 switches layout.
        if (from == 2) {
            config.layout = switcher.index;
            config.base = layoutNames[switcher.index];
            mineConfigs.notifyDataSetChanged();
        } else {
            switcher.show(config.layout);
        }
    }

    @Override
    public void exit() {
        chooser.setVisibility(View.GONE);
    }
}
