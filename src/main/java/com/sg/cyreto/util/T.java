/*
 * Static helpers for short and long messages, both funnelled through one lazily created Toast held
 * in a static field until cancelToast clears it.
 */
package com.sg.cyreto.util;

import android.widget.Toast;

import com.sg.cyreto.base.BaseApplication;

/**
 * 保持对同一个Toast实例的引用，再次显示时只替换文字和时长，避免重复弹出多个Toast。
 */
public class T {
    private static Toast mToast;

    private T() {
    }

    public static void s(String text) {
        if (mToast == null) {
            createToast(text);
        } else {
            mToast.setText(text);
            // Reset to short because an earlier sl call may have left the shared toast long.
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public static void sl(String text) {
        if (mToast == null) {
            createToast(text);
        } else {
            mToast.setText(text);
        }
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.show();
    }

    /**
     * A freshly made Toast always starts short; sl makes it long itself.
     */
    private static void createToast(String text) {
        mToast = Toast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_SHORT);
        //将Toast显示文字替换
        mToast.setText(text);
    }

    public static void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
            // Dropping the reference makes the next s or sl build a fresh toast.
            mToast = null;
        }
    }

}
