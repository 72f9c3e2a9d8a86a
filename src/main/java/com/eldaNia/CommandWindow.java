/*
 * Builds a black, resizable window with a one-line input above a monospace output log. Each editor
 * action takes the typed line, empties the box and fires the line to a CommandEventHandler built
 * on this window. handleCommand then echoes the line and asks the launcher to open the icon of
 * that name.
 */
package com.eldaNia;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldaNia.control.BaseControl;
import com.eldaNia.launcher.Launcher;
import com.mobilewindowlib.control.EventPool;

/** 命令行: a typed window name opens that window; anything else gets an error line. */
@SuppressWarnings("deprecation")
public class CommandWindow extends BaseControl implements CommandHost {
    final TextView output;
    final EditText input;

    public CommandWindow(Context context, AbsoluteLayout.LayoutParams params) {
        super(context);
        setResizable(true);
        setBackEnabled(true);
        updateLayout(params);
        setBackgroundColor(Color.BLACK);
        output = new TextView(context);
        output.setTextColor(Color.rgb(0xc0, 0xe0, 0xc0));
        output.setTypeface(Typeface.MONOSPACE);
        input = new EditText(context);
        input.setSingleLine();
        input.setTextColor(Color.WHITE);
        input.setHintTextColor(Color.GRAY);
        input.setHint(R.string.command_hint);
        input.setImeOptions(EditorInfo.IME_ACTION_GO);
        final EventPool.OperateHandler handler = new CommandEventHandler(this, new EventPool());
        // Returning true for every action id consumes the action, so a plain Enter also runs the
        // line.
        input.setOnEditorActionListener((v, actionId, event) -> {
            String command = input.getText().toString();
            input.setText("");
            handler.onOperate(new EventPool.OperateEvent(command));
            return true;
        });
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.addView(input);
        body.addView(output);
        addView(body, Setting.createLayoutParams(0, 0, -1, -1));
    }

    @Override
    public void handleCommand(String command) {
        output.append("> " + command + "\n");
        // Whitespace-only lines are only echoed. Any other line is trimmed and used as the icon
        // name, so "  Notepad " opens "Notepad"; when openIcon returns false, the error line also
        // shows the trimmed name.
        if (!command.trim().isEmpty() && !Launcher.getInstance(windowContext).openIcon(command.trim())) {
            output.append(windowContext.getString(R.string.command_unknown, command.trim()) + "\n");
        }
    }
}
