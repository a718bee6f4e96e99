/*
 * Dialog with no title bar, built through Builder. create inflates dialog_custom and fills in the
 * title, message, optional content view and two buttons. Each button calls its listener first and
 * then dismisses the dialog.
 */
package com.example.lihanqing.truckdriver.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.lihanqing.truckdriver.R;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
        // The no-title feature has to be requested before content is set, and create calls
        // setContentView only after the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {

        private final Context context;
        private String title;
        private String message;
        private View contentView;
        private String positiveText, negativeText;
        private DialogInterface.OnClickListener positiveListener, negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            // The title comes from a string resource id, while the message and button texts are
            // plain strings.
            this.title = context.getString(title);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context);
            // Inflated with no parent, so the root's layout params from XML are not applied until
            // setContentView.
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
            // A null text leaves that view as the layout defines it; a non-null one is set and
            // made VISIBLE.
            setText(layout, R.id.dialog_title, title);
            setText(layout, R.id.dialog_message, message);
            if (contentView != null) {
                ((FrameLayout) layout.findViewById(R.id.dialog_content)).addView(contentView,
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Click handlers are attached whether or not a button text was set.
            setButton(dialog, layout, R.id.dialog_positive, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            setButton(dialog, layout, R.id.dialog_negative, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(layout);
            return dialog;
        }

        private static void setText(View layout, int id, String text) {
            if (text != null) {
                TextView view = (TextView) layout.findViewById(id);
                view.setText(text);
                view.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 点击后先回调（若有），再关闭对话框
         */
        private static void setButton(final CustomDialog dialog, View layout, int id, String text,
                                      final DialogInterface.OnClickListener listener, final int which) {
            setText(layout, id, text);
            // The dialog always closes after the listener returns, so a listener cannot keep it
            // open.
            layout.findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // which is DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE, so one
                        // listener can serve both buttons.
                        listener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                }
            });
        }
    }
}
