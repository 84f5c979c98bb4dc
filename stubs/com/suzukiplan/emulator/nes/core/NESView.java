/*
 * Stand-in for the NES emulator library's view (com.suzukiplan.emulator.nes.core.NESView), which
 * can't be had here; no emulator core is rebuilt. It checks the iNES header of a ROM, paces its
 * frames to about 60 a second, writes each new key code that it is ticked with to the log, and
 * draws one plain colour.
 */
package com.suzukiplan.emulator.nes.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class NESView extends View {
    private static final String TAG = "NESView";
    private static final long FRAME_NANOS = 1000000000L / 60;

    private byte[] rom;
    private long nextFrame;
    private int lastKeyCode = -1;

    public NESView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Accepts data that starts with the iNES header "NES" 0x1A.
     */
    public boolean load(byte[] data) {
        if (data == null || data.length < 16 || data[0] != 'N' || data[1] != 'E' || data[2] != 'S' || data[3] != 0x1A) {
            return false;
        }
        rom = data;
        nextFrame = System.nanoTime();
        return true;
    }

    public void tick(int keyCode) {
        if (keyCode != lastKeyCode) {
            Log.d(TAG, "tick: keyCode=" + keyCode);
            lastKeyCode = keyCode;
        }
        nextFrame += FRAME_NANOS;
        long wait = nextFrame - System.nanoTime();
        if (wait > 0) {
            try {
                Thread.sleep(wait / 1000000L, (int) (wait % 1000000L));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } else {
            nextFrame = System.nanoTime();
        }
    }

    public void setNesSize(int[] size) {
        changeView(size[0], size[1]);
    }

    public void changeView(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        params.height = height;
        setLayoutParams(params);
    }

    public void destroy() {
        rom = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(32, 32, 64));
    }
}
