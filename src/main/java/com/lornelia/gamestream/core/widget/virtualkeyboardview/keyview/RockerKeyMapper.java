/*
 * Turns a joystick view's direction and coordinate events into key and mouse calls on a
 * VirtualKeyboardCallback. A direction maps to one or two integer key codes read from resources:
 * arrow keys in arrow mode, W/A/S/D keys in key mode, and two codes for a diagonal. direction()
 * sends false for the keys of its second direction and then true for those of its first, and
 * onShakerFinish() sends false for its direction's keys. Coordinate events go straight to
 * onMouseMove. Every listener method does nothing until setVirtualKeyboardCall supplies a
 * callback.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview;

import android.content.Context;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.VirtualKeyboardCallback;

import java.util.ArrayList;

public class RockerKeyMapper implements CustomRockerView.DirectionListener, CustomRockerView.CoordinateListener {

    /**
     * Public and can be replaced at any time; while it is null, every listener method returns
     * without sending anything.
     */
    public VirtualKeyboardCallback callback;
    /**
     * Scratch list reused by keyCodesFor. Its contents hold only until the next mapping call, so a
     * caller must finish iterating before it maps another direction.
     */
    private ArrayList<Integer> keyCodes = new ArrayList<>();
    /**
     * Used only to read key code integers from resources.
     */
    private Context context;

    public RockerKeyMapper(Context context) {
        this.context = context;
    }

    public void setVirtualKeyboardCall(VirtualKeyboardCallback callback) {
        this.callback = callback;
    }

    @Override
    public void direction(CustomRockerView.Direction fromDir, CustomRockerView.Direction currentDir, CustomRockerView.ShakerDirectionMode mode) {
        if (callback == null)
            return;

        // If the two directions are equal or currentDir is centred, this step is skipped and only
        // the fromDir keys go out. Example in key mode: fromDir UP and currentDir LEFT sends false
        // for the A code, then true for the W code.
        if(currentDir != fromDir && currentDir !=  CustomRockerView.Direction.DIRECTION_CENTER) {
            for (Integer keyCode : keyCodesFor(currentDir, mode)) {
                callback.onDiection(false, keyCode);
            }
        }

        // Runs on every call, even when both directions are equal, so the same true flags can be
        // sent again. CENTER, or a mode other than the two handled, maps to no codes.
        for (Integer keyCode : keyCodesFor(fromDir, mode)) {
            callback.onDiection(true, keyCode);
        }
    }

    @Override
    public void onShakerFinish(CustomRockerView.Direction fromDir, CustomRockerView.ShakerDirectionMode mode) {
        if (callback == null)
            return;

        // A CENTER direction maps to no codes, so nothing is sent for it.
        for (Integer keyCode : keyCodesFor(fromDir, mode)) {
            callback.onDiection(false, keyCode);;
        }
    }

    @Override
    public void coordinate(float x, float y) {
        if (callback == null)
            return;

        // Coordinates are passed on unchanged with a true flag.
        callback.onMouseMove(true, x, y);
    }

    @Override
    public void onCoordinateFinish() {
        if (callback == null)
            return;

        // The false flag ends coordinate input, and -1, -1 are passed in place of a position.
        callback.onMouseMove(false, -1, -1);
    }


    /**
     * Clears and refills the shared list with no codes for CENTER or an unhandled mode, one code
     * for a straight direction, and two for a diagonal. It returns the field itself, so a later
     * call overwrites a list that an earlier caller still holds.
     */
    private ArrayList<Integer> keyCodesFor(CustomRockerView.Direction direction, CustomRockerView.ShakerDirectionMode mode) {
        keyCodes.clear();

        if (mode == CustomRockerView.ShakerDirectionMode.SHAKER_DIRECTION_ARROW_MODE) {
            switch (direction) {
                case DIRECTION_UP:
                    keyCodes.add(resolveInteger(R.integer.dl_keycode_arrow_up));
                    break;
                case DIRECTION_DOWN:
                    keyCodes.add(resolveInteger(R.integer.dl_keycode_arrow_down));
                    break;
                case DIRECTION_LEFT:
                    keyCodes.add(resolveInteger(R.integer.dl_keycode_arrow_left));
                    break;
                case DIRECTION_RIGHT:
                    keyCodes.add(resolveInteger(R.integer.dl_keycode_arrow_right));
                    break;
                // Diagonals combine the two straight codes, and list order sets the order callers
                // send them in. For example, DOWN_LEFT yields left, then down.
                case DIRECTION_UP_LEFT:
                    keyCodes.add(resolveInteger(R.integer.dl_keycode_arrow_up));
                    keyCodes.add(resolveInteger(R.integer.dl_keycode_arrow_left));
                    break;
                case DIRECTION_UP_RIGHT:
                    keyCodes.add(resolveInteger(R.integer.dl_keycode_arrow_up));
                    keyCodes.add(resolveInteger(R.integer.dl_keycode_arrow_right));
                    break;
                case DIRECTION_DOWN_LEFT:
                    keyCodes.add(resolveInteger(R.integer.dl_keycode_arrow_left));
                    keyCodes.add(resolveInteger(R.integer.dl_keycode_arrow_down));
                    break;
                case DIRECTION_DOWN_RIGHT:
                    keyCodes.add(resolveInteger(R.integer.dl_keycode_arrow_down));
                    keyCodes.add(resolveInteger(R.integer.dl_keycode_arrow_right));
                    break;
             }
        } else if (mode == CustomRockerView.ShakerDirectionMode.SHAKER_DIRECTION_KEY_MODE) {
            // Same layout as arrow mode, with W, S, A and D for up, down, left and right.
            switch (direction) {
                case DIRECTION_UP:
                    keyCodes.add(resolveInteger(R.integer.dl_keycode_w));
                    break;
                case DIRECTION_DOWN:
                    keyCodes.add(resolveInteger(R.integer.dl_keycode_s));
                    break;
                case DIRECTION_LEFT:
                    keyCodes.add(resolveInteger(R.integer.dl_keycode_a));
                    break;
                case DIRECTION_RIGHT:
                    keyCodes.add(resolveInteger(R.integer.dl_keycode_d));
                    break;
                case DIRECTION_UP_LEFT:
                    keyCodes.add(resolveInteger(R.integer.dl_keycode_w));
                    keyCodes.add(resolveInteger(R.integer.dl_keycode_a));
                    break;
                case DIRECTION_UP_RIGHT:
                    keyCodes.add(resolveInteger(R.integer.dl_keycode_w));
                    keyCodes.add(resolveInteger(R.integer.dl_keycode_d));
                    break;
                case DIRECTION_DOWN_LEFT:
                    keyCodes.add(resolveInteger(R.integer.dl_keycode_a));
                    keyCodes.add(resolveInteger(R.integer.dl_keycode_s));
                    break;
                case DIRECTION_DOWN_RIGHT:
                    keyCodes.add(resolveInteger(R.integer.dl_keycode_s));
                    keyCodes.add(resolveInteger(R.integer.dl_keycode_d));
                    break;
            }
        }

        return keyCodes;
    }

    /**
     * Resources.getInteger throws NotFoundException when the id has no integer value, and that
     * exception would leave the listener call.
     */
    private int resolveInteger(int resId) {
        return context.getResources().getInteger(resId);
    }

}
