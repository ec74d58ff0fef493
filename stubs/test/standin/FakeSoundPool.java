// Stand-in for the device's sound output (a Robolectric shadow of SoundPool, compiled with the
// tests). Robolectric loads every asset sound as id 0; this one gives each asset file its own id
// and records every play (with its volumes) and stop, so a run can see which drum sounded.
package standin;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Implements(SoundPool.class)
public class FakeSoundPool extends ShadowSoundPool {
    /** One play: the sound file's key, the stream it got, and its volumes. */
    public static final class Play {
        public final String key;
        public final int streamId;
        public final float left, right;

        Play(String key, int streamId, float left, float right) {
            this.key = key;
            this.streamId = streamId;
            this.left = left;
            this.right = right;
        }
    }

    private static final List<Play> plays = new ArrayList<>();
    private static final List<Integer> stops = new ArrayList<>();
    private static int streams;

    private final Map<Integer, String> keys = new HashMap<>();

    @Implementation
    protected int _load(FileDescriptor fd, long offset, long length, int priority) {
        synchronized (plays) {
            keys.put(keys.size() + 1, offset + ":" + length);
            return keys.size();
        }
    }

    @Implementation
    protected int _play(int soundId, float left, float right, int priority, int loop, float rate, int playerIId) {
        synchronized (plays) {
            plays.add(new Play(keys.get(soundId), ++streams, left, right));
            return streams;
        }
    }

    @Implementation
    protected void stop(int streamId) {
        synchronized (plays) {
            stops.add(streamId);
        }
    }

    /** The key of an asset sound file, as its plays carry it. */
    public static String keyOf(Context context, String assetPath) {
        try (AssetFileDescriptor afd = context.getAssets().openFd(assetPath)) {
            return afd.getStartOffset() + ":" + afd.getLength();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Every play of that asset sound file so far, oldest first. */
    public static List<Play> playsOf(Context context, String assetPath) {
        String key = keyOf(context, assetPath);
        List<Play> result = new ArrayList<>();
        synchronized (plays) {
            for (Play p : plays)
                if (key.equals(p.key))
                    result.add(p);
        }
        return result;
    }

    /** Every play so far, oldest first. */
    public static List<Play> plays() {
        synchronized (plays) {
            return new ArrayList<>(plays);
        }
    }

    public static boolean wasStopped(int streamId) {
        synchronized (plays) {
            return stops.contains(streamId);
        }
    }

    static void reset() {
        synchronized (plays) {
            plays.clear();
            stops.clear();
            streams = 0;
        }
    }
}
