// Stand-in for the Material Dialogs library (not served here): a small working replacement.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
