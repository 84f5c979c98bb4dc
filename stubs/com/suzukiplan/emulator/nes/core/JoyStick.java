/*
 * Stand-in for the NES emulator library's joystick (com.suzukiplan.emulator.nes.core.JoyStick),
 * which can't be had here. A touch reports its direction from the centre as 0..7 (0 left, then
 * clockwise: up-left, up, up-right, right, down-right, down, down-left); lifting the finger reports
 * -1 with power 0. The pad and the knob are drawn in their colours.
 */
package com.suzukiplan.emulator.nes.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class JoyStick extends View {

    public interface JoyStickListener {
        void onMove(JoyStick joyStick, double angle, double power, int direction);

        void onTap();

        void onDoubleTap();
    }

    private final Paint padPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private JoyStickListener listener;
    private float knobX;
    private float knobY;

    public JoyStick(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(JoyStickListener listener) {
        this.listener = listener;
    }

    public void setPadColor(int color) {
        padPaint.setColor(color);
        invalidate();
    }

    public void setButtonColor(int color) {
        buttonPaint.setColor(color);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        double angle = 0;
        double power = 0;
        int direction = -1;
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dx = 0;
            dy = 0;
        } else {
            angle = Math.toDegrees(Math.atan2(-dy, dx));
            power = Math.min(100, 100 * Math.hypot(dx, dy) / radius);
            direction = Math.floorMod((int) Math.round((180 - angle) / 45), 8);
        }
        knobX = dx;
        knobY = dy;
        invalidate();
        if (listener != null) {
            listener.onMove(this, angle, power, direction);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, padPaint);
        canvas.drawCircle(cx + knobX, cy + knobY, radius / 3, buttonPaint);
    }
}
