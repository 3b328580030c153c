/*
 * Plays looping background music through one MediaPlayer per raw resource id, and short effects
 * through one shared SoundPool. All state is static: resId2Player holds the players, resId2SoundId
 * holds the pool's load ids, and resId2StreamId holds the last stream started for each effect.
 * Effects are loaded by preloadEffect or on the first playEffect, then played. pauseEffect and
 * stopEffect act only on the stream that playEffect recorded. release() frees every player and the
 * pool, then builds a fresh pool so the class can be used again.
 */
package org.normelor.lib.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.SystemClock;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UponAudio {
    /* package */ static ConcurrentHashMap<Integer, MediaPlayer> resId2Player;
    private static ConcurrentHashMap<Integer, Integer> resId2SoundId;
    /**
     * Holds only the most recent stream per resource, so older overlapping streams of the same
     * effect cannot be paused or stopped.
     */
    private static ConcurrentHashMap<Integer, Integer> resId2StreamId;
    private static final String TAG = "UponAudio";
    /**
     * Milliseconds that playEffect sleeps between play attempts.
     */
    private static final int THROTTLE = 10;
    /**
     * Maximum number of sleeps in playEffect: 100 × 10 ms, so a caller waits about 1 s at most.
     */
    private static final int WAIT_LIMIT = 100;
    /**
     * At most 5 simultaneous streams on the music stream; release() replaces this instance.
     */
    private static SoundPool soundPool;

    public static void pauseBkgMusic(int resId) {
        // Unknown ids and players that are not playing are left alone.
        if (resId2Player.containsKey(Integer.valueOf(resId))) {
            MediaPlayer player = resId2Player.get(Integer.valueOf(resId));
            if (player.isPlaying()) {
                player.pause();
            }
        }
    }

    public static void pauseEffect(int resId) {
        // If the effect has never started a stream, there is nothing to pause.
        if (resId2StreamId.containsKey(Integer.valueOf(resId))) {
            soundPool.pause(resId2StreamId.get(Integer.valueOf(resId)));
        }
    }

    public static void playBkgMusicAsync(final Context c, final int resId) {
        // An existing player is resumed if it is paused; if it is already playing, nothing
        // happens.
        if (resId2Player.containsKey(Integer.valueOf(resId))) {
            MediaPlayer player = resId2Player.get(Integer.valueOf(resId));
            if (!player.isPlaying()) {
                player.start();
                return;
            }
            return;
        }
        MediaPlayer player = new MediaPlayer();
        AssetFileDescriptor fd = null;
        try {
            fd = c.getResources().openRawResourceFd(resId);
            if (fd == null) {
                Log.d("UponAudio", "can not open raw resource " + resId);
                player.release();
                return;
            }
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setLooping(true);
            AudioManager am = (AudioManager) c.getSystemService("audio");
            int currVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            player.setVolume((float) currVolume, (float) currVolume);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    Log.d("UponAudio", "background music " + resId + " prepared");
                    // Two async calls for the same id can both reach this point; putIfAbsent keeps
                    // the first prepared player and releases the later one, so only one plays.
                    if (UponAudio.resId2Player.putIfAbsent(Integer.valueOf(resId), mp) != null) {
                        mp.release();
                        return;
                    }
                    mp.start();
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                // Releasing the player and dropping it from the map lets the next play call build
                // a new one instead of reusing a dead player.
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mp.release();
                    UponAudio.resId2Player.remove(Integer.valueOf(resId));
                    return true;
                }
            });
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            // Cleared so the catch block does not close the descriptor a second time.
            fd = null;
            player.prepareAsync();
        } catch (Exception e) {
            Log.d("UponAudio", "create failed:", e);
            // Any setup failure releases the unused player and any still-open descriptor.
            player.release();
            if (fd != null) {
                try {
                    fd.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static void playBkgMusicSync(Context c, final int resId) {
        // Same resume-or-ignore rule as the async path.
        if (resId2Player.containsKey(Integer.valueOf(resId))) {
            MediaPlayer player = resId2Player.get(Integer.valueOf(resId));
            if (!player.isPlaying()) {
                player.start();
                return;
            }
            return;
        }
        // create prepares the player synchronously on the calling thread and returns null on
        // failure, in which case nothing is stored.
        MediaPlayer player = MediaPlayer.create(c, resId);
        if (player != null) {
            // Stored before start, so a second call sees this player and does not create a
            // duplicate.
            resId2Player.put(Integer.valueOf(resId), player);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setLooping(true);
            AudioManager am = (AudioManager) c.getSystemService("audio");
            int currVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            player.setVolume((float) currVolume, (float) currVolume);
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mp.release();
                    UponAudio.resId2Player.remove(Integer.valueOf(resId));
                    return true;
                }
            });
            player.start();
        }
    }

    public static void playEffect(Context c, int resId) {
        int waitCount;
        int streamId;
        // The first call for a resource loads it here; a non-positive id is not cached, so the
        // next call tries the load again.
        if (!resId2SoundId.containsKey(Integer.valueOf(resId))) {
            int soundId = soundPool.load(c, resId, 0);
            if (soundId > 0) {
                resId2SoundId.put(Integer.valueOf(resId), Integer.valueOf(soundId));
            } else {
                Log.d("UponAudio", "load effect " + resId + " failed");
                return;
            }
        }
        waitCount = 0;
        // retry while the sound may still be loading
        do {
            // Priority 1, no looping, and normal rate, at full left and right volume.
            streamId = soundPool.play(resId2SoundId.get(Integer.valueOf(resId)), 1.0f, 1.0f, 1, 0, 1.0f);
            if (streamId != 0 || waitCount >= WAIT_LIMIT) {
                break;
            }
            SystemClock.sleep(THROTTLE);
            waitCount++;
        } while (true);
        // Only a successful stream replaces the recorded one; a failure leaves the previous stream
        // id in place.
        if (streamId > 0) {
            resId2StreamId.put(Integer.valueOf(resId), Integer.valueOf(streamId));
        } else {
            Log.d("UponAudio", "play effect " + resId + " failed");
        }
    }

    public static void preloadEffect(Context c, int resId) {
        // Uses the same load as playEffect, so a later playEffect skips loading and, once loading
        // is done, succeeds on its first attempt.
        if (!resId2SoundId.containsKey(Integer.valueOf(resId))) {
            int soundId = soundPool.load(c, resId, 0);
            if (soundId > 0) {
                resId2SoundId.put(Integer.valueOf(resId), Integer.valueOf(soundId));
            } else {
                Log.d("UponAudio", "preload effect " + resId + " failed");
            }
        }
    }

    public static void release() {
        soundPool.release();
        // The new pool uses the same settings. The cleared ids belong to the old pool and would be
        // meaningless in the new one.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        resId2SoundId.clear();
        resId2StreamId.clear();
        if (resId2Player.size() > 0) {
            for (Map.Entry<Integer, MediaPlayer> pair : resId2Player.entrySet()) {
                if (pair.getValue() != null) {
                    pair.getValue().release();
                }
            }
        }
        resId2Player.clear();
    }

    public static void releaseBkgMusic(int resId) {
        // Releases without calling stop and removes the entry, so the next play call creates a new
        // player.
        if (resId2Player.containsKey(Integer.valueOf(resId))) {
            MediaPlayer player = resId2Player.get(Integer.valueOf(resId));
            if (player != null) {
                player.release();
                resId2Player.remove(Integer.valueOf(resId));
            }
        }
    }

    public static void stopBkgMusic(int resId) {
        if (resId2Player.containsKey(Integer.valueOf(resId))) {
            // Removed before being stopped, so a concurrent play call cannot pick up a player that
            // is about to be released.
            MediaPlayer player = resId2Player.remove(Integer.valueOf(resId));
            player.stop();
            player.release();
        }
    }

    public static void stopEffect(int resId) {
        if (resId2StreamId.containsKey(Integer.valueOf(resId))) {
            soundPool.stop(resId2StreamId.get(Integer.valueOf(resId)));
        }
    }

    public static void unloadEffect(int resId) {
        if (resId2SoundId.containsKey(Integer.valueOf(resId))) {
            // The stream id is dropped as well, so pauseEffect and stopEffect cannot target a
            // stream of the unloaded sound.
            soundPool.unload(resId2SoundId.get(Integer.valueOf(resId)));
            resId2SoundId.remove(Integer.valueOf(resId));
            resId2StreamId.remove(Integer.valueOf(resId));
        }
    }

    static {
        // Created when the class loads, so every method can be called without an init step.
        resId2SoundId = new ConcurrentHashMap<Integer, Integer>();
        resId2StreamId = new ConcurrentHashMap<Integer, Integer>();
        resId2Player = new ConcurrentHashMap<Integer, MediaPlayer>();
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
    }
}
