// Stand-in for the device's voice recorder (the microphone and its encoder), which can't be had
// here: a take is silence as long as it was held. prepare() names the file, start() and stop()
// time the take, and stop() writes it as a WAV file, so the clip is uploaded and sent like one a
// device recorded. Its loudness is always 0.
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class VoiceRecorder {

    private static final int SAMPLE_RATE = 8000;

    private final File dir;
    private String filePath;
    private long startedAt;

    public VoiceRecorder(Context context) {
        this.dir = context.getCacheDir();
    }

    public void prepare() {
        filePath = new File(dir, "voice" + System.currentTimeMillis() + ".wav").getPath();
    }

    public void start() {
        startedAt = System.currentTimeMillis();
    }

    /** Writes the take: 16-bit mono silence for the time since start(). */
    public void stop() {
        int samples = (int) ((System.currentTimeMillis() - startedAt) * SAMPLE_RATE / 1000);
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            out.write(wav.array());
        } catch (IOException e) {
            filePath = null;
        }
    }

    public double getAmplitude() {
        return 0;
    }

    public String getFilePath() {
        return filePath;
    }

    public void deleteFile() {
        if (filePath != null) {
            new File(filePath).delete();
        }
    }
}
