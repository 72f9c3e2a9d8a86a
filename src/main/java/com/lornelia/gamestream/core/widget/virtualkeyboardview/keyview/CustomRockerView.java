/*
 * A joystick view that turns touches into a normalized knob position and an eight-way direction,
 * reports both to optional listeners and redraws the knob. Each touch point is scaled by half the
 * shorter side and clamped to the unit circle. Moves send coordinates and a direction, while
 * release or cancel sends the finish callbacks and recentres the knob. lastDir carries the
 * previous direction from one event to the next.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 摇杆：坐标回调为以中心为原点、半径为 1 的 x、y；方向回调按 8 个方向，传 (新方向, 上一个方向)
 */
public class CustomRockerView extends View {

    public enum Direction {
        DIRECTION_CENTER, DIRECTION_UP, DIRECTION_DOWN, DIRECTION_LEFT, DIRECTION_RIGHT,
        DIRECTION_UP_LEFT, DIRECTION_UP_RIGHT, DIRECTION_DOWN_LEFT, DIRECTION_DOWN_RIGHT
    }

    /** 只有移动时回调一种 */
    public enum CallBackMode { CALL_BACK_MODE_MOVE }

    /** 只有 8 方向一种 */
    public enum DirectionMode { DIRECTION_8 }

    public enum ShakerDirectionMode { SHAKER_DIRECTION_ARROW_MODE, SHAKER_DIRECTION_KEY_MODE }

    public interface DirectionListener {
        void direction(Direction fromDir, Direction currentDir, ShakerDirectionMode mode);

        void onShakerFinish(Direction fromDir, ShakerDirectionMode mode);
    }

    public interface CoordinateListener {
        void coordinate(float x, float y);

        void onCoordinateFinish();
    }

    /** 从右方起逆时针，每 45 度一个方向 */
    private static final Direction[] SECTORS = {Direction.DIRECTION_RIGHT, Direction.DIRECTION_UP_RIGHT,
            Direction.DIRECTION_UP, Direction.DIRECTION_UP_LEFT, Direction.DIRECTION_LEFT,
            Direction.DIRECTION_DOWN_LEFT, Direction.DIRECTION_DOWN, Direction.DIRECTION_DOWN_RIGHT};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DirectionListener directionListener;
    private ShakerDirectionMode shakerMode;
    private CoordinateListener coordinateListener;
    /**
     * The direction sent on the last move; it goes to onShakerFinish on release and is then reset
     * to centre.
     */
    private Direction lastDir = Direction.DIRECTION_CENTER;
    /**
     * The knob offset in unit-circle terms, read by onDraw.
     */
    private float knobX, knobY;

    public CustomRockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRockerView setCallBackMode(CallBackMode mode) {
        return this;
    }

    public void setOnShakeListener(DirectionMode directionMode, ShakerDirectionMode mode, DirectionListener l) {
        shakerMode = mode;
        directionListener = l;
    }

    public void setOnCoordinateListener(CoordinateListener l) {
        coordinateListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, a 200 x 100 view gives r = 50, and a touch at (150, 50) maps to x = 1, y =
        // 0.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        float x = (event.getX() - getWidth() / 2f) / r;
        float y = (event.getY() - getHeight() / 2f) / r;
        float len = (float) Math.hypot(x, y);
        // Clamping keeps the knob inside the ring: x = 2, y = 0 becomes x = 1, while len stays 2
        // for the dead-zone test.
        if (len > 1) {
            x /= len;
            y /= len;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            knobX = knobY = 0;
            if (coordinateListener != null) {
                coordinateListener.onCoordinateFinish();
            }
            if (directionListener != null) {
                directionListener.onShakerFinish(lastDir, shakerMode);
            }
            lastDir = Direction.DIRECTION_CENTER;
        } else {
            knobX = x;
            knobY = y;
            if (coordinateListener != null) {
                coordinateListener.coordinate(x, y);
            }
            if (directionListener != null) {
                Direction dir = Direction.DIRECTION_CENTER;
                // Touches within 0.2 of the centre count as centre.
                if (len > 0.2f) {
                    // y is negated because screen y grows downward, so up gives +90 degrees and
                    // the SECTORS index is 2. Another example: x = 0.5, y = 0.5 (down-right) gives
                    // -45, sector -1, and (-1 + 8) % 8 = 7, DOWN_RIGHT. A full left gives 180 or
                    // -180, both landing on 4, LEFT.
                    int sector = Math.round((float) Math.toDegrees(Math.atan2(-y, x)) / 45f);
                    dir = SECTORS[(sector + 8) % 8];
                }
                // Fires on every move even when the direction has not changed; the new direction
                // goes first, then the previous one.
                directionListener.direction(dir, lastDir, shakerMode);
                lastDir = dir;
            }
        }
        invalidate();
        // Consumes every touch, so MOVE and UP keep arriving after DOWN.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setColor(0x66FFFFFF);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(0xFFFFC107);
        // The knob centre moves at most 0.6 r and its radius is 0.4 r, so its edge reaches the
        // ring's edge but never passes it.
        canvas.drawCircle(cx + knobX * r * 0.6f, cy + knobY * r * 0.6f, r * 0.4f, paint);
    }
}
