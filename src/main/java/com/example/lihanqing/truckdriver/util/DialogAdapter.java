/*
 * Template for dialogs in which a subclass supplies the content view, theme, gravity, size and
 * animation. showDialog calls these in the order theme, content, gravity, size, animations, builds
 * a new Dialog from them, shows it and returns it.
 */
package com.example.lihanqing.truckdriver.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * 由子类提供内容与窗口属性的对话框
 */
public abstract class DialogAdapter {

    private final Context context;

    public DialogAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract View getContentView();

    public abstract int getDialogTheme();

    public abstract int getGravity();

    public abstract int getHeight();

    public abstract int getWidth();

    public abstract int getWindowAnimations();

    /**
     * 显示对话框，返回它以便调用者关闭
     */
    public Dialog showDialog() {
        Dialog dialog = new Dialog(context, getDialogTheme());
        dialog.setContentView(getContentView());
        Window window = dialog.getWindow();
        window.setGravity(getGravity());
        // Width and height go straight to Window.setLayout, so a subclass may return pixels or
        // MATCH_PARENT/WRAP_CONTENT.
        window.setLayout(getWidth(), getHeight());
        window.setWindowAnimations(getWindowAnimations());
        dialog.show();
        return dialog;
    }
}
