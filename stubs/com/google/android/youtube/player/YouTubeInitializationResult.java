// Stand-in for the YouTube Android Player API (not served here): a plain player that keeps the video id, position and state and calls the listeners.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SUCCESS, INTERNAL_ERROR, UNKNOWN_ERROR, SERVICE_MISSING, SERVICE_VERSION_UPDATE_REQUIRED,
    SERVICE_DISABLED, SERVICE_INVALID, ERROR_CONNECTING_TO_SERVICE, CLIENT_LIBRARY_UPDATE_REQUIRED,
    NETWORK_ERROR, DEVELOPER_KEY_INVALID, INVALID_APPLICATION;

    public boolean isUserRecoverableError() {
        return this == SERVICE_MISSING || this == SERVICE_VERSION_UPDATE_REQUIRED
                || this == SERVICE_DISABLED || this == SERVICE_INVALID;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("The video player service is missing.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
