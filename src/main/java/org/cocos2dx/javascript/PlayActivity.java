/*
 * Runs the NES game screen. onCreate reads the size and controller choices from AppActivity and
 * starts a background thread that loads the ROM from assets and ticks the emulator view. It then
 * wires the touch listeners and shows one of the two controller views. The on-screen buttons, the
 * diagonal buttons, the direction view and the joystick all write flags into the one shared key
 * object, which the tick thread encodes on every tick. The volatile active and pause flags carry
 * lifecycle changes to that thread, and size and controller changes are reported to the script
 * side on the GL thread.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.andretietz.android.controller.DirectionView;
import com.andretietz.android.controller.InputView;
import com.classic.games.retro.nes.R;
import com.suzukiplan.emulator.nes.core.JoyStick;
import com.suzukiplan.emulator.nes.core.NESKey;
import com.suzukiplan.emulator.nes.core.NESView;

import java.io.DataInputStream;
import java.io.InputStream;

import org.cocos2dx.javascript.Ads.IronSourceAds;
import org.cocos2dx.javascript.Ads.MyGameAds;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.cocos2dx.lib.Cocos2dxReflectionHelper;

/**
 * Implements both controller listener interfaces so that the direction view and the joystick
 * report straight into key.
 */
public class PlayActivity extends Activity implements InputView.InputEventListener, JoyStick.JoyStickListener {
    private static final String LOG_TAG = "PlayActivity";

    /**
     * Assigned in openGame. The UI thread uses it for resizing and the tick thread for loading and
     * ticking. It is cleared in onDestroy only after that thread has been joined.
     */
    private NESView nesView = null;
    private Thread tickThread = null;
    /**
     * Clearing active ends the tick loop and lets the thread exit, while pause only skips ticks
     * and keeps the thread looping.
     */
    private volatile boolean active = false;
    private volatile boolean pause = false;
    /**
     * Shared input state: UI-thread listeners set and clear the player1 flags, and the tick thread
     * reads them all through getCode() on each tick.
     */
    private NESKey key = new NESKey();

    /**
     * Holds 0, 1 or 2, advanced cyclically by the size button; it picks the branch used in
     * getNesSize.
     */
    private int nesSizeId = 0;
    /**
     * A value of 0 shows the direction view and 1 shows the joystick; toggling with 1 -
     * controllerId keeps it in that range only when it starts there.
     */
    private int controllerId = 0;
    /**
     * Counts START presses since the last ad was shown; checkShowAd is the only method that reads
     * or changes it.
     */
    private int playedTime = 0;

    /**
     * Set in onCreate. onDestroy clears it only while it still points at this activity, so tearing
     * down an older instance cannot clear a newer one.
     */
    public static PlayActivity instance = null;

    private JoyStick joystick;
    private DirectionView directionView;
    private View dPad;

    /**
     * Kept as fields so that the diagonal buttons can tint the two direction buttons they combine.
     */
    private View btnUp;
    private View btnRight;
    private View btnLeft;
    private View btnDown;

    public static PlayActivity getInstance()
    {
        return instance;
    }

    /**
     * Posts to the UI thread because the tick thread calls it, and a dialog must be built on the
     * UI thread.
     */
    private void error(final String message) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(PlayActivity.this)
                        .setTitle("Error")
                        .setMessage(message)
                        .create()
                        .show();
            }
        });
    }

    /**
     * Must run after setContentView, because every findViewById here needs the inflated layout.
     * reloadController also relies on dPad, directionView and joystick being assigned here.
     */
    private void initWidgets() {

        // Every button listener below follows one pattern: ACTION_DOWN darkens the background with
        // a translucent black filter, ACTION_UP clears it, and returning false leaves the event to
        // the view's own handling.
        findViewById(R.id.exit).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getBackground().setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getBackground().clearColorFilter();
                    v.invalidate();
                    // The exit dialog opens on release, not on press, so a press that never lifts
                    // on this view does not open it.
                    showExitDialog();
                }
                return false;
            }
        });

        findViewById(R.id.nesSize).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getBackground().setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getBackground().clearColorFilter();
                    v.invalidate();
                    // Cycles 0 to 1 to 2 and back to 0, one step per release.
                    nesSizeId = (nesSizeId + 1) % 3;
                    int[] NesSize = getNesSize();
                    // Stores the new size and then rebuilds the canvas. On a display 1080 pixels
                    // high, going from 0 to 1 widens the canvas from 1152 to 1512 pixels.
                    nesView.setNesSize(NesSize);
                    nesView.changeView(NesSize[0], NesSize[1]);    // 改变游戏的画布

                    // The script callback is posted to the GL thread because that is where the
                    // JavaScript bridge is evaluated, not on this UI thread.
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("NativeUtils.onNesSizeChanged()");
                        }
                    });

                }
                return false;
            }
        });

        findViewById(R.id.control).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getBackground().setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getBackground().clearColorFilter();
                    v.invalidate();
                    // Flips between 0 and 1, and then swaps which controller view is visible.
                    controllerId = 1 - controllerId; // 切换控制器
                    // 重新配置控制器
                    reloadController();

                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("NativeUtils.onControllerChanged()");
                        }
                    });
                }
                return false;
            }
        });

        // START
        findViewById(R.id.start).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Every START press counts toward an ad. When an ad is shown, that press is
                    // not passed to the game, although ACTION_UP still clears start.
                    if (checkShowAd()) {
                        MyGameAds.showGameAds();
                    } else {
                        key.player1.start = true;
                    }
                    v.getBackground().setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    key.player1.start = false;
                    v.getBackground().clearColorFilter();
                    v.invalidate();
                }
                return false;
            }
        });
        // SELECT
        findViewById(R.id.select).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    key.player1.select = true;
                    v.getBackground().setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    key.player1.select = false;
                    v.getBackground().clearColorFilter();
                    v.invalidate();
                }
                return false;
            }
        });

        // A
        findViewById(R.id.a).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    key.player1.a = true;
                    v.getBackground().setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    key.player1.a = false;
                    v.getBackground().clearColorFilter();
                    v.invalidate();
                }
                return false;
            }
        });

        // B
        findViewById(R.id.b).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    key.player1.b = true;
                    v.getBackground().setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    key.player1.b = false;
                    v.getBackground().clearColorFilter();
                    v.invalidate();
                }
                return false;
            }
        });

        // LEFT
        btnLeft = findViewById(R.id.left);
        // A direction button sets only its own flag and releases only that flag.
        btnLeft.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    key.player1.left = true;
                    v.getBackground().setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    key.player1.left = false;
                    v.getBackground().clearColorFilter();
                    v.invalidate();
                }
                return false;
            }
        });

        // RIGHT
        btnRight = findViewById(R.id.right);
        btnRight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    key.player1.right = true;
                    v.getBackground().setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                    Log.d(LOG_TAG, "right ACTION_DOWN");
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    key.player1.right = false;
                    v.getBackground().clearColorFilter();
                    v.invalidate();
                    Log.d(LOG_TAG, "right ACTION_UP");
                }
                return false;
            }
        });

        // UP
        btnUp = findViewById(R.id.up);
        btnUp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    key.player1.up = true;
                    v.getBackground().setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                    Log.d(LOG_TAG, "up ACTION_DOWN");
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    key.player1.up = false;
                    v.getBackground().clearColorFilter();
                    v.invalidate();
                    Log.d(LOG_TAG, "up ACTION_UP");
                }
                return false;
            }
        });

        // DOWN
        btnDown = findViewById(R.id.down);
        btnDown.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    key.player1.down = true;
                    v.getBackground().setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    key.player1.down = false;
                    v.getBackground().clearColorFilter();
                    v.invalidate();
                }
                return false;
            }
        });

        // 左上
        findViewById(R.id.leftup).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A diagonal button sets two flags and tints the two matching direction buttons
                // instead of itself, so the pad shows which directions are held. On release it
                // clears both flags and both tints.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    key.player1.left = true;
                    btnLeft.getBackground().setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                    btnLeft.invalidate();

                    key.player1.up = true;
                    btnUp.getBackground().setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                    btnUp.invalidate();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    key.player1.left = false;
                    btnLeft.getBackground().clearColorFilter();
                    btnLeft.invalidate();

                    key.player1.up = false;
                    btnUp.getBackground().clearColorFilter();
                    btnUp.invalidate();
                }
                return false;
            }
        });

        // 左下
        findViewById(R.id.leftdown).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    key.player1.left = true;
                    btnLeft.getBackground().setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                    btnLeft.invalidate();

                    key.player1.down = true;
                    btnDown.getBackground().setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                    btnDown.invalidate();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    key.player1.left = false;
                    btnLeft.getBackground().clearColorFilter();
                    btnLeft.invalidate();

                    key.player1.down = false;
                    btnDown.getBackground().clearColorFilter();
                    btnDown.invalidate();
                }
                return false;
            }
        });

        // 右上
        findViewById(R.id.rightup).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    key.player1.right = true;
                    btnRight.getBackground().setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                    btnRight.invalidate();

                    key.player1.up = true;
                    btnUp.getBackground().setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                    btnUp.invalidate();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    key.player1.right = false;
                    btnRight.getBackground().clearColorFilter();
                    btnRight.invalidate();

                    key.player1.up = false;
                    btnUp.getBackground().clearColorFilter();
                    btnUp.invalidate();
                }
                return false;
            }
        });

        // 右下
        findViewById(R.id.rightdown).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    key.player1.right = true;
                    btnRight.getBackground().setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                    btnRight.invalidate();

                    key.player1.down = true;
                    btnDown.getBackground().setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                    btnDown.invalidate();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    key.player1.right = false;
                    btnRight.getBackground().clearColorFilter();
                    btnRight.invalidate();

                    key.player1.down = false;
                    btnDown.getBackground().clearColorFilter();
                    btnDown.invalidate();
                }
                return false;
            }
        });

        // 摇杆
        joystick = findViewById(R.id.joyStick);
        // Joystick movement arrives in onMove.
        joystick.setListener(this);
        // Both colours are ARGB strings whose leading 55 alpha makes the pad and the button partly
        // see-through.
        joystick.setPadColor(Color.parseColor("#55ffffff"));
        joystick.setButtonColor(Color.parseColor("#55ff0000"));

        // Only looked up here; reloadController hides it for both controller choices.
        dPad = findViewById(R.id.dpad);

        // 方向键
        directionView = findViewById(R.id.viewDirection);
        // Presses on the direction view arrive in onInputEvent.
        directionView.setOnButtonListener(this);
    }

    /**
     * Returns null on any failure. readFully reads until the buffer is full, however many reads
     * that takes.
     */
    private byte[] readAsset(String assetName) {
        try {
            InputStream inputStream = getAssets().open(assetName);
            byte[] buff = new byte[inputStream.available()];
            new DataInputStream(inputStream).readFully(buff);
            inputStream.close();
            return buff;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Called on each START press. The counter is incremented first, so it reaches 5 on the fifth
     * press since the last ad. If an ad is ready then, the counter resets to 0 and the method
     * returns true. If no ad is ready, the count keeps rising, and the first later press that
     * finds an ad ready shows it.
     */
    public boolean checkShowAd() {
        ++ this.playedTime;
        boolean showAd = MyGameAds.isGameAdsReady() && this.playedTime >= 5;
        Log.d(LOG_TAG, "this.playedTime = " + this.playedTime + ", checkShowAd = " + showAd);
        if (showAd) {
            this.playedTime = 0;
        }
        return showAd;
    }

    /**
     * Reads the display size in pixels on every call, so the result follows the current window.
     * Case 0 keeps the 256:240 NES aspect at full height: 1080 high gives 1152 wide. Case 1
     * stretches the width to 1.4 times the height, 1512 for 1080. Case 2 fills the display. Any
     * other nesSizeId leaves both entries 0.
     */
    public int[] getNesSize()
    {
        int[] NesSize = new int[2];
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int displayHeight = dm.heightPixels; //手机窗口高度
        int displayWidth = dm.widthPixels; //手机窗口宽度
        switch(nesSizeId) {
            case 0:
                // (w,h) = 256,240
                // (w,h) = (240 * 256/240, 240)
                NesSize[1] = displayHeight;
                NesSize[0] = Math.round(displayHeight * 256.0f / 240.0f);
                break;
            case 1:
                // (w,h) = (h * 1.4, h)
                NesSize[1] = displayHeight;
                NesSize[0] = Math.round(displayHeight * 1.4f);
                break;
            case 2:
                // (w,h) = displayWidth,displayHeight
                NesSize[0] = displayWidth;
                NesSize[1] = displayHeight;
                break;

        }
        Log.d(LOG_TAG, "NesSize = " + NesSize[0] + ", " + NesSize[1]);
        return NesSize;
    }

    /**
     * Looks each flag constant up by name through reflection, ORs them into one immersive
     * full-screen set, and calls setSystemUiVisibility on the decor view the same way. The KITKAT
     * check matches the API level at which SYSTEM_UI_FLAG_IMMERSIVE_STICKY appeared. Only
     * NullPointerException is caught and logged.
     */
    protected void hideVirtualButton() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                int SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION =
                        (Integer)Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION");
                int SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN =
                        (Integer)Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN");
                int SYSTEM_UI_FLAG_HIDE_NAVIGATION =
                        (Integer)Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_HIDE_NAVIGATION");
                int SYSTEM_UI_FLAG_FULLSCREEN =
                        (Integer)Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_FULLSCREEN");
                int SYSTEM_UI_FLAG_IMMERSIVE_STICKY =
                        (Integer)Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_IMMERSIVE_STICKY");

                int flags = SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_FULLSCREEN
                        | SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

                int SYSTEM_UI_FLAG_LAYOUT_STABLE = (Integer) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_STABLE");
                flags |= SYSTEM_UI_FLAG_LAYOUT_STABLE;

                Cocos2dxReflectionHelper.<Void>invokeInstanceMethod(getWindow().getDecorView(),
                        "setSystemUiVisibility",
                        new Class[]{Integer.TYPE},
                        new Object[]{flags});

            } catch (NullPointerException e) {
                Log.e(LOG_TAG, "hideVirtualButton", e);
            }
        }
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {
    }

    /**
     * Order matters here. setContentView must come before openGame and initWidgets, since both
     * look up views. initWidgets must come before reloadController, which uses the views it
     * assigns. AppActivity.getInstance() must be set, because the size, the controller and the
     * game path all come from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideVirtualButton();
        this.setContentView(R.layout.activity_app);
        PlayActivity.instance = this;
        // 获取nesSize,controlId
        nesSizeId = AppActivity.getInstance().getNesSizeId();
        controllerId = AppActivity.getInstance().getControllerId();
        openGame(AppActivity.getInstance().getCurrentGamePath()); // 打开游戏
        initWidgets();
        reloadController(); // 配置控制器
    }

    @Override
    protected void onDestroy() {
        if (PlayActivity.instance == this) {
            PlayActivity.instance = null;
        }
        try {
            // Clearing active first lets the tick loop end, so that join can return. The view is
            // destroyed only after the thread can no longer tick it.
            active = false;
            tickThread.join();
            tickThread = null;
            nesView.destroy();
            nesView = null;
            super.onDestroy();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onDoubleTap() {

    }

    /**
     * Releases all four directions, then sets the ones for the low byte of the event. Bits above
     * 0xFF are ignored, and a value that matches no case, such as 0, leaves every direction
     * released. For example, 0x120 masks to 0x20, which is up-left.
     */
    @Override
    public void onInputEvent(View v, int event) {
        key.player1.left = false;
        key.player1.right = false;
        key.player1.up = false;
        key.player1.down = false;
        // 方向键的方向位
        switch (event & 0xFF) {
            case 16: // 左
                key.player1.left = true;
                break;
            case 8: // 左下
                key.player1.left = true;
                key.player1.down = true;
                break;
            case 32: // 左上
                key.player1.left = true;
                key.player1.up = true;
                break;
            case 1: // 右
                key.player1.right = true;
                break;
            case 2: // 右下
                key.player1.right = true;
                key.player1.down = true;
                break;
            case 128: // 右上
                key.player1.right = true;
                key.player1.up = true;
                break;
            case 64: // 上
                key.player1.up = true;
                break;
            case 4: // 下
                key.player1.down = true;
                break;
        }
    }

    /**
     * Uses the same release-then-set scheme as onInputEvent, but for the joystick's direction
     * index. Angle and power are unused, and an index with no case releases all directions. Read
     * in order, indices 0 to 7 run left, up-left, up, up-right, right, down-right, down,
     * down-left.
     */
    @Override
    public void onMove(JoyStick joyStick, double angle, double power, int direction) {

        key.player1.left = false;
        key.player1.right = false;
        key.player1.up = false;
        key.player1.down = false;
        // 摇杆方向 0..7
        switch (direction)
        {
            case 0: // 左
                key.player1.left = true;
                break;
            case 7: // 左下
                key.player1.left = true;
                key.player1.down = true;
                break;
            case 1: // 左上
                key.player1.left = true;
                key.player1.up = true;
                break;
            case 4: // 右
                key.player1.right = true;
                break;
            case 5: // 右下
                key.player1.right = true;
                key.player1.down = true;
                break;
            case 3: // 右上
                key.player1.right = true;
                key.player1.up = true;
                break;
            case 2: // 上
                key.player1.up = true;
                break;
            case 6: // 下
                key.player1.down = true;
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only stops ticking. The thread and the loaded ROM stay alive, so clearing pause in
        // onResume picks play up from the same emulator state.
        this.pause = true;

        IronSourceAds.getInstance().onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.pause = false;
        // Full-screen flags are set again on resume and on every focus change, as well as once in
        // onCreate.
        hideVirtualButton();

        IronSourceAds.getInstance().onResume(this);
    }

    @Override
    public void onTap() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.d(LOG_TAG, "onWindowFocusChanged() hasFocus=" + hasFocus);
        super.onWindowFocusChanged(hasFocus);
        hideVirtualButton();
    }

    /**
     * Looks up the view and sets its size on the calling thread, then moves both ROM loading and
     * the tick loop onto a new thread.
     */
    public void openGame(final String gamePath) {
        Log.d(LOG_TAG, "openGame: " + gamePath);
        // 打开游戏

        nesView = findViewById(R.id.nes_view);
        nesView.setNesSize(getNesSize());

        this.active = true;
        this.tickThread = new Thread(new Runnable() {
            public void run() {
                // Loading runs on the new thread, so reading the asset does not hold up onCreate.
                // A failed load posts the error dialog, and the thread then ends without ticking.
                if (!nesView.load(readAsset(gamePath))) {
                    error("Failed loading ROM");
                } else {
                    // A busy loop with no sleep. active and pause are volatile, so it sees the UI
                    // thread's changes to them.
                    while (active) {
                        if (!pause) {
                            // key.getCode() is read fresh each tick, so input changes take effect
                            // on the next tick after a listener writes them.
                            nesView.tick(key.getCode());
                        }
                    }
                }
            }
        });
        this.tickThread.start();
    }

    // 重新配置控制器
    public void reloadController() {
        // Any controllerId other than 0 or 1 leaves every visibility unchanged. dPad is hidden in
        // both handled cases.
        switch (controllerId)
        {
            case 0:
                dPad.setVisibility(View.INVISIBLE);
                directionView.setVisibility(View.VISIBLE);
                joystick.setVisibility(View.INVISIBLE);
                break;
            case 1:
                dPad.setVisibility(View.INVISIBLE);
                directionView.setVisibility(View.INVISIBLE);
                joystick.setVisibility(View.VISIBLE);
                break;
        }
    }

    // 退出对话框
    public void showExitDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to exit game?");
        // OK finishes the activity, which leads to onDestroy stopping the tick thread. Cancel only
        // dismisses the dialog.
        builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                PlayActivity.this.finish();
            }
        });
        builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

        // This runs after show(). An exception here is only logged, and the dialog stays open.
        try{
            dialog.getWindow().getDecorView().setSystemUiVisibility(0x00001307);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }catch (Exception e){
            Log.d(LOG_TAG, "showExitDialog exception!");
        }
    }
}
