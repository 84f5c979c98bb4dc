/*
 * Stand-in for the Cocos2d-x engine's reflection helper (org.cocos2dx.lib.Cocos2dxReflectionHelper),
 * which can't be had here. It uses real reflection and gives null where the field or the method is
 * missing.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxReflectionHelper {
    private static final String TAG = "Cocos2dxReflectionHelper";

    public static Object getConstantValue(Class aClass, String constantName) {
        try {
            return aClass.getDeclaredField(constantName).get(null);
        } catch (Exception e) {
            Log.e(TAG, "can not find " + constantName + " in " + aClass.getName());
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T invokeInstanceMethod(Object instance, String methodName, Class[] parameterTypes, Object[] parameters) {
        try {
            return (T) instance.getClass().getMethod(methodName, parameterTypes).invoke(instance, parameters);
        } catch (Exception e) {
            Log.e(TAG, "can not invoke " + methodName + " on " + instance.getClass().getName());
            return null;
        }
    }
}
