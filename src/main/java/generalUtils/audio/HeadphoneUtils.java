package generalUtils.audio;

import android.content.Context;
import android.media.AudioManager;

import generalUtils.ui.MyApplication;

public class HeadphoneUtils {
    /**
     * True with wired or Bluetooth headphones, so the speaker's sound doesn't reach the microphone.
     */
    public static boolean isHeadphoneOn() {
        AudioManager audioManager = (AudioManager) MyApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        return audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn();
    }
}
