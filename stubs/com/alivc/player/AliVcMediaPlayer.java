/*
 * Stand-in for the native player of the player SDK (com.alivc.player.AliVcMediaPlayer). It does
 * not decode: prepare checks that the source (a path, file:// or http(s):// URL) can be read,
 * then reports a 640x360 video of 10 s; playback is a clock (SystemClock.uptimeMillis times the
 * speed) that ends in completion or loops. Every callback comes on the main looper. With the
 * native log on, settings are written to android.util.Log (tag AliVcMediaPlayer).
 */
package com.alivc.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import com.alivc.player.logreport.PublicPraram;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AliVcMediaPlayer {
    static final int DURATION_MS = 10000;
    static final int WIDTH = 640;
    static final int HEIGHT = 360;
    /** The error reported for a source that cannot be read. */
    static final int ERROR_READ_FAILED = 4400;

    private final Handler main = new Handler(Looper.getMainLooper());
    private MediaPlayer.MediaPlayerVideoSizeChangeListener videoSizeListener;
    private MediaPlayer.MediaPlayerBufferingUpdateListener bufferingListener;
    private MediaPlayer.MediaPlayerSeekCompleteListener seekCompleteListener;
    private MediaPlayer.MediaPlayerCompletedListener completedListener;
    private MediaPlayer.MediaPlayerPreparedListener preparedListener;
    private MediaPlayer.MediaPlayerErrorListener errorListener;
    private MediaPlayer.MediaPlayerInfoListener infoListener;
    private MediaPlayer.MediaPlayerStoppedListener stoppedListener;

    private boolean nativeLog;
    private boolean circlePlay;
    private int volume = 100;
    private float speed = 1f;

    /** Bumped by prepare, stop and destroy, so a check still running for an old prepare is dropped. */
    private int generation;
    private boolean prepared;
    private boolean playing;
    private boolean firstFrameSent;
    private long prepareTimeMs;
    private long basePosition;
    private long baseClock;
    private final Runnable endOfStream = new Runnable() {
        @Override
        public void run() {
            if (circlePlay) {
                restartClock(0);
                scheduleEnd();
            } else {
                basePosition = DURATION_MS;
                playing = false;
                if (completedListener != null) {
                    completedListener.onCompleted();
                }
            }
        }
    };

    public static void init(Context context, String businessId) {
    }

    /**
     * The context and surface are ignored in this stub, which draws nothing; the SDK's player
     * renders the decoded video onto the surface it is given.
     */
    public AliVcMediaPlayer(Context context, Surface surface) {
    }

    public void prepare(final String url, final int startMs, int formatType, String key, int circleCount) {
        final int gen = ++generation;
        prepared = false;
        playing = false;
        firstFrameSent = false;
        main.removeCallbacks(endOfStream);
        final long started = SystemClock.uptimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean readable = canRead(url);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (gen != generation) {
                            return;
                        }
                        if (!readable) {
                            if (errorListener != null) {
                                errorListener.onError(ERROR_READ_FAILED, "cannot open " + url);
                            }
                            return;
                        }
                        prepared = true;
                        prepareTimeMs = SystemClock.uptimeMillis() - started;
                        basePosition = Math.max(0, Math.min(startMs, DURATION_MS));
                        if (videoSizeListener != null) {
                            videoSizeListener.onVideoSizeChange(WIDTH, HEIGHT);
                        }
                        if (preparedListener != null) {
                            preparedListener.onPrepared();
                        }
                        if (bufferingListener != null) {
                            bufferingListener.onBufferingUpdateListener(100);
                        }
                    }
                });
            }
        }, "native-prepare").start();
    }

    private static boolean canRead(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                boolean ok = conn.getResponseCode() < 400;
                if (ok) {
                    try (InputStream in = conn.getInputStream()) {
                        in.read();
                    }
                }
                conn.disconnect();
                return ok;
            }
            File file = new File(url.startsWith("file://") ? url.substring(7) : url);
            return file.isFile() && file.canRead();
        } catch (Exception e) {
            return false;
        }
    }

    public void play() {
        if (!prepared) {
            return;
        }
        startClock();
        if (!firstFrameSent) {
            firstFrameSent = true;
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (infoListener != null) {
                        infoListener.onInfo(3, 0);
                    }
                }
            });
        }
    }

    public void resume() {
        if (prepared) {
            startClock();
        }
    }

    private void startClock() {
        if (!playing) {
            playing = true;
            restartClock(basePosition);
        }
        scheduleEnd();
    }

    public void pause() {
        if (playing) {
            basePosition = getCurrentPosition();
            playing = false;
            main.removeCallbacks(endOfStream);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stop() {
        generation++;
        prepared = false;
        playing = false;
        basePosition = 0;
        main.removeCallbacks(endOfStream);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (stoppedListener != null) {
                    stoppedListener.onStopped();
                }
            }
        });
    }

    public void destroy() {
        generation++;
        prepared = false;
        playing = false;
        main.removeCallbacks(endOfStream);
    }

    public void seekTo(int ms) {
        if (!prepared) {
            return;
        }
        restartClock(Math.max(0, Math.min(ms, DURATION_MS)));
        if (playing) {
            scheduleEnd();
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekCompleted();
                }
            }
        });
    }

    private void restartClock(long position) {
        basePosition = position;
        baseClock = SystemClock.uptimeMillis();
    }

    private void scheduleEnd() {
        main.removeCallbacks(endOfStream);
        long left = (long) ((DURATION_MS - getCurrentPosition()) / speed);
        main.postDelayed(endOfStream, Math.max(0, left));
    }

    public int getCurrentPosition() {
        if (!prepared) {
            return 0;
        }
        long pos = basePosition;
        if (playing) {
            pos += (long) ((SystemClock.uptimeMillis() - baseClock) * speed);
        }
        return (int) Math.min(pos, DURATION_MS);
    }

    public int getDuration() {
        return prepared ? DURATION_MS : 0;
    }

    public int getBufferPosition() {
        return prepared ? DURATION_MS : 0;
    }

    public int getVideoWidth() {
        return prepared ? WIDTH : 0;
    }

    public int getVideoHeight() {
        return prepared ? HEIGHT : 0;
    }

    public void setPlaySpeed(float speed) {
        if (playing) {
            restartClock(getCurrentPosition());
        }
        this.speed = speed;
        if (playing) {
            scheduleEnd();
        }
    }

    /** Frame rates and timings (10001..10003, 18000..18003); other keys give the default. */
    public double getPropertyDouble(int key, double defaultValue) {
        if (!prepared) {
            return defaultValue;
        }
        if (key == 10001 || key == 10002) {
            return playing ? 25.0 : 0.0;
        } else if (key == 10003) {
            return speed;
        } else if (key >= 18000 && key <= 18003) {
            return prepareTimeMs / 4.0;
        }
        return defaultValue;
    }

    /** Streams, decoders and caches (20001..20010); other keys give the default. */
    public long getPropertyLong(int key, long defaultValue) {
        if (!prepared) {
            return defaultValue;
        }
        switch (key) {
            case 20001:
                return 0;
            case 20002:
                return 1;
            case 20003:
            case 20004:
                return 1;
            case 20005:
            case 20006:
                return getBufferPosition() - getCurrentPosition();
            default:
                return defaultValue;
        }
    }

    /**
     * This stub returns a blank 640x360 bitmap; the SDK's snapshot captures the video frame
     * currently shown.
     */
    public Bitmap snapShot() {
        return prepared ? Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888) : null;
    }

    /**
     * No sound is played in this stub, so the clamped volume is only kept for getVolume; in the
     * SDK it sets the playback volume.
     */
    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
    }

    public int getVolume() {
        return volume;
    }

    public void setCirclePlay(boolean circlePlay) {
        this.circlePlay = circlePlay;
        log("loop " + circlePlay);
    }

    public void setPlayingCache(boolean enabled, String dir, int maxDuration, long maxSize) {
        log("cache " + enabled + " " + dir);
    }

    private void log(String msg) {
        if (nativeLog) {
            Log.d("AliVcMediaPlayer", msg);
        }
    }

    public void setMaxBufferDuration(int ms) {
    }

    public void setVideoScalingMode(MediaPlayer.VideoScalingMode mode) {
        log("scaling " + mode);
    }

    public void setTimeout(int timeout) {
        log("timeout " + timeout);
    }

    /**
     * Ignored in this stub, so a new surface shows nothing; the SDK's player draws onward to the
     * surface set here.
     */
    public void setVideoSurface(Surface surface) {
    }

    public void setSurfaceChanged() {
    }

    public void setPublicParameter(PublicPraram publicParameter) {
    }

    public void enableNativeLog() {
        nativeLog = true;
    }

    public void disableNativeLog() {
        nativeLog = false;
    }

    public void setVideoSizeChangeListener(MediaPlayer.MediaPlayerVideoSizeChangeListener l) {
        videoSizeListener = l;
    }

    public void setBufferingUpdateListener(MediaPlayer.MediaPlayerBufferingUpdateListener l) {
        bufferingListener = l;
    }

    public void setSeekCompleteListener(MediaPlayer.MediaPlayerSeekCompleteListener l) {
        seekCompleteListener = l;
    }

    public void setCompletedListener(MediaPlayer.MediaPlayerCompletedListener l) {
        completedListener = l;
    }

    public void setPreparedListener(MediaPlayer.MediaPlayerPreparedListener l) {
        preparedListener = l;
    }

    public void setErrorListener(MediaPlayer.MediaPlayerErrorListener l) {
        errorListener = l;
    }

    public void setInfoListener(MediaPlayer.MediaPlayerInfoListener l) {
        infoListener = l;
    }

    public void setStoppedListener(MediaPlayer.MediaPlayerStoppedListener l) {
        stoppedListener = l;
    }

    public void setPcmDataListener(MediaPlayer.MediaPlayerPcmDataListener l) {
    }
}
