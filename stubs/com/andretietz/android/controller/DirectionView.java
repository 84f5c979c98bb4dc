/*
 * Stand-in for the d-pad library's direction view (com.andretietz.android.controller.DirectionView),
 * which can't be had here. A touch reports its direction from the centre as one bit, clockwise from
 * right: right 1, down-right 2, down 4, down-left 8, left 16, up-left 32, up 64, up-right 128.
 * Lifting the finger reports 0. The pad is one solid circle, lighter while it is pressed.
 */
package com.andretietz.android.controller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DirectionView extends InputView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private InputEventListener listener;
    private int direction = 0;

    public DirectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnButtonListener(InputEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            direction = 0;
        } else {
            double angle = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
            direction = 1 << Math.floorMod((int) Math.round(angle / 45), 8);
        }
        invalidate();
        if (listener != null) {
            listener.onInputEvent(this, direction);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(direction == 0 ? Color.rgb(66, 66, 66) : Color.rgb(117, 117, 117));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
