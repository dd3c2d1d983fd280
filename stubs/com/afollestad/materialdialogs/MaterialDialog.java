// Stand-in for the Material Dialogs library (not served here): a small working replacement.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

/**
 * A dialog built on android.app.AlertDialog: title, content, a plain or single-choice item list,
 * positive and negative buttons with callbacks.
 */
public class MaterialDialog {

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public interface ListCallbackSingleChoice {
        /** Returning true accepts the choice and dismisses the dialog. */
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    private final Builder builder;
    private final AlertDialog alert;
    private int selectedIndex;

    MaterialDialog(Builder b) {
        builder = b;
        selectedIndex = b.selectedIndex;
        AlertDialog.Builder ab = new AlertDialog.Builder(b.context);
        if (b.title != null) {
            ab.setTitle(b.title);
        }
        // AlertDialog shows either a message or a list, so the content is left out with items.
        if (b.content != null && b.items == null) {
            // Material Dialogs can show the content above an item list; here a dialog with items
            // shows no content at all.
            ab.setMessage(b.content);
        }
        if (b.items != null) {
            if (b.singleChoiceCallback != null) {
                ab.setSingleChoiceItems(b.items, b.selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        selectedIndex = which;
                        if (builder.positiveText == null) {
                            deliverChoice();
                        }
                    }
                });
            } else {
                ab.setItems(b.items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (builder.listCallback != null) {
                            builder.listCallback.onSelection(MaterialDialog.this, itemView(which), which,
                                    builder.items[which]);
                        }
                        dismiss();
                    }
                });
            }
        }
        if (b.positiveText != null) {
            // The real click handling is bound in show(), so the dialog is dismissed only when
            // the choice is accepted.
            ab.setPositiveButton(b.positiveText, null);
        }
        if (b.negativeText != null) {
            ab.setNegativeButton(b.negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (builder.onNegative != null) {
                        builder.onNegative.onClick(MaterialDialog.this, DialogAction.NEGATIVE);
                    }
                }
            });
        }
        ab.setCancelable(b.cancelable);
        alert = ab.create();
    }

    private View itemView(int which) {
        ListView list = alert.getListView();
        if (list == null || which < 0) {
            return null;
        }
        // The row is found among the list's current children, so this gives null when there is no
        // list or the row is off screen, whereas on an item click Material Dialogs passes the
        // clicked row itself.
        return list.getChildAt(which - list.getFirstVisiblePosition());
    }

    private boolean deliverChoice() {
        CharSequence text = selectedIndex >= 0 && selectedIndex < builder.items.length
                ? builder.items[selectedIndex] : null;
        boolean accepted = builder.singleChoiceCallback.onSelection(this, itemView(selectedIndex),
                selectedIndex, text);
        if (accepted) {
            dismiss();
        }
        return accepted;
    }

    private void onPositiveClick() {
        if (builder.onPositive != null) {
            builder.onPositive.onClick(this, DialogAction.POSITIVE);
        }
        if (builder.singleChoiceCallback != null && builder.items != null) {
            deliverChoice();
        } else {
            dismiss();
        }
    }

    public void show() {
        alert.show();
        Button positive = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        if (positive != null && builder.positiveText != null) {
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPositiveClick();
                }
            });
        }
    }

    public void dismiss() {
        alert.dismiss();
    }

    public boolean isShowing() {
        return alert.isShowing();
    }

    public static class Builder {
        final Context context;
        CharSequence title;
        CharSequence content;
        CharSequence[] items;
        ListCallback listCallback;
        ListCallbackSingleChoice singleChoiceCallback;
        int selectedIndex = -1;
        CharSequence positiveText;
        CharSequence negativeText;
        SingleButtonCallback onPositive;
        SingleButtonCallback onNegative;
        boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            this.listCallback = callback;
            this.singleChoiceCallback = null;
            return this;
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            this.singleChoiceCallback = callback;
            this.listCallback = null;
            return this;
        }

        public Builder positiveText(int textRes) {
            return positiveText(context.getText(textRes));
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(int textRes) {
            this.negativeText = context.getText(textRes);
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
