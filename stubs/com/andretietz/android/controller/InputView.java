/*
 * Stand-in for the d-pad library's input view (com.andretietz.android.controller.InputView), which
 * can't be had here: a View whose controls report their state to an InputEventListener.
 */
package com.andretietz.android.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class InputView extends View {

    public interface InputEventListener {
        void onInputEvent(View v, int event);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
