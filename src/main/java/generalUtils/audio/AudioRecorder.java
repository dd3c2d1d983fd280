/*
 * Records the microphone to a WAV file. startRecord opens the recorder and the file, reserves 44
 * bytes for the header, and starts a worker thread that appends each chunk of 16-bit mono PCM it
 * reads. stopRecord clears the shared volatile flag, which ends the worker's loop. It then joins
 * the worker, which has by then written the real header over the reserved bytes, closed the file
 * and released the microphone. The header's lengths are only right after stopRecord has returned.
 */
package generalUtils.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import generalUtils.util.Logger;

/**
 * Records the microphone into a file as 16-bit mono PCM with a WAV header, on a thread of its own.
 */
public class AudioRecorder {
    /**
     * Used both to open the recorder and in the header; at 2 bytes a sample this gives a byte rate
     * of 88200 a second.
     */
    private static final int SAMPLE_RATE = 44100;
    /**
     * Volatile so the worker's loop sees the false that stopRecord writes from another thread.
     */
    private volatile boolean recording;
    private Thread thread;

    public boolean isRecording() {
        return recording;
    }

    /**
     * Returns false when the microphone can't be opened; an older file at path is replaced.
     */
    public boolean startRecord(String path) {
        // Uses the platform's minimum buffer size, but never less than 4096 bytes: a minimum of
        // 3528 gives 4096, and 8192 stays 8192.
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 4096);
        final AudioRecord audioRecord;
        final RandomAccessFile out;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            File file = new File(path);
            file.getParentFile().mkdirs();
            // An older file is removed so that no bytes from it remain after the new, possibly
            // shorter, recording.
            file.delete();
            out = new RandomAccessFile(file, "rw");
            // Holds zeroed room for the header, which needs the data length and so is written only
            // after recording ends.
            out.write(new byte[44]);
            audioRecord.startRecording();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Set before the thread starts, so the loop's first check already sees true.
        recording = true;
        final byte[] buffer = new byte[bufferSize];
        thread = new Thread(() -> {
            int total = 0;
            try {
                while (recording) {
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    // Only positive counts are written; zero or a negative error code from read
                    // adds nothing to the file or to total.
                    if (read > 0) {
                        out.write(buffer, 0, read);
                        // total counts PCM bytes only; one second adds 88200.
                        total += read;
                    }
                }
                // Written after the loop, so the file is total + 44 bytes long.
                writeHeader(out, total);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs even when writing fails, so the microphone is always stopped and released.
                audioRecord.stop();
                audioRecord.release();
            }
            Logger.log("AudioRecorder: wrote " + total + " bytes");
        });
        thread.start();
        return true;
    }

    /**
     * Returns once the file is complete.
     */
    public void stopRecord() {
        // The worker leaves its loop once its current read returns.
        recording = false;
        if (thread != null) {
            try {
                // Waits until the worker has written the header and closed the file.
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Cleared so that a second stopRecord only resets the flag.
            thread = null;
        }
    }

    /**
     * RandomAccessFile writes big-endian, and WAV fields are little-endian, so each number is
     * byte-reversed first. For one second of audio, dataLength 88200 gives a RIFF size of 36 +
     * 88200 = 88236. The fields that follow are a fmt size of 16, format 1 (PCM), 1 channel, the
     * rate, a byte rate of 88200, a block size of 2 and 16 bits.
     */
    private static void writeHeader(RandomAccessFile out, int dataLength) throws IOException {
        out.seek(0);
        out.writeBytes("RIFF");
        out.writeInt(Integer.reverseBytes(36 + dataLength));
        out.writeBytes("WAVEfmt ");
        out.writeInt(Integer.reverseBytes(16));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeInt(Integer.reverseBytes(SAMPLE_RATE));
        out.writeInt(Integer.reverseBytes(SAMPLE_RATE * 2));
        out.writeShort(Short.reverseBytes((short) 2));
        out.writeShort(Short.reverseBytes((short) 16));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes(dataLength));
    }
}
