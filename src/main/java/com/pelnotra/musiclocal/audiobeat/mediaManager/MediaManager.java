package com.pelnotra.musiclocal.audiobeat.mediaManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.pelnotra.musiclocal.audiobeat.models.Audio;
import com.pelnotra.musiclocal.audiobeat.models.equalizer.EqualizerBandLevel;
import com.pelnotra.musiclocal.audiobeat.models.event_bus.EventBusAudioHistory;
import com.pelnotra.musiclocal.audiobeat.pattern_design.ObserverUtils;
import com.pelnotra.musiclocal.audiobeat.realm.RealmController;
import com.pelnotra.musiclocal.audiobeat.utils.PreferenceUtils;
import com.pelnotra.musiclocal.audiobeat.utils.Toolbox;

import io.realm.Realm;

/**
 * Wraps one MediaPlayer plus the equalizer, reverb, virtualizer and bass boost attached to its
 * audio session. A new player is built for every track, so the effects are rebuilt too.
 */
public class MediaManager {
    private Context context;
    private Realm realm;
    private Gson gson;
    private Handler handler;
    // media player
    private MediaPlayer mediaPlayer;
    private Audio audio;
    private MediaPlayer.OnCompletionListener completionListener;
    // audio effect
    private Equalizer equalizer;
    private PresetReverb reverb;
    private Virtualizer virtualizer;
    private BassBoost bassBoost;

    public MediaManager(Context context) {
        this.context = context;
        realm = RealmController.getSoundsRealm();
        gson = new Gson();
        handler = new Handler();
    }

    /**
     * This method support to play a selected song
     *
     * @param audio
     */
    @SuppressLint("NewApi")
    public void playAudio(Audio audio) {

        // Stops the previous player before the field is replaced, so two tracks do not play at
        // once.
        stopSoundFromMedia();

        this.audio = audio;

        // Each track gets a fresh player with its own audio session id, so effects bound to the
        // old session no longer apply.
        mediaPlayer = MediaPlayer.create(context, Uri.parse(audio.getData()));
        // A file that is missing or cannot be decoded gives no player, and nothing plays.
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.start();

        // The listener is read when playback completes, not when the player is created, so
        // setCompletionListener may be called before or after playAudio.
        mediaPlayer.setOnCompletionListener(mp -> {
            if (completionListener != null) {
                completionListener.onCompletion(mp);
            }
        });

        // Effects are attached 300 ms after start and use the session of whichever player is
        // current when this runs.
        handler.postDelayed(this::setUpAudioEffect, 300);

        //save this audio in the more-recent list
        Toolbox.insertAndUpdateAudio(realm, audio);
        //notify event bus to update the list
        ObserverUtils.getInstance().notifyObservers(new EventBusAudioHistory());
        Log.e("Media", isPlaying() + "");
    }

    /**
     * Releases each existing effect before creating its replacement on the current session, all at
     * priority 0. Reverb, virtualizer and bass boost are always enabled; only the equalizer
     * follows the saved on/off setting.
     */
    public void setUpAudioEffect() {
        // equalizer
        if (equalizer != null) {
            equalizer.release();
        }
        equalizer = new Equalizer(0, mediaPlayer.getAudioSessionId());
        equalizer.setEnabled(PreferenceUtils.getEqualizerTurn());
        // Custom band levels are saved as JSON. If parsing yields null, setUpEqualizer leaves the
        // bands as they are.
        setUpEqualizer(gson.fromJson(PreferenceUtils.getEqualizerCustom(), EqualizerBandLevel.class));

        //reverb
        if (reverb != null) {
            reverb.release();
        }
        reverb = new PresetReverb(0, mediaPlayer.getAudioSessionId());
        reverb.setEnabled(true);
        setPresetReverb((short) PreferenceUtils.getPresetReverb());

        //virtualizer
        if (virtualizer != null) {
            virtualizer.release();
        }
        virtualizer = new Virtualizer(0, mediaPlayer.getAudioSessionId());
        virtualizer.setEnabled(true);
        setVirtualizer(PreferenceUtils.getVirtualizer());

        //bass boots
        if (bassBoost != null) {
            bassBoost.release();
        }
        bassBoost = new BassBoost(0, mediaPlayer.getAudioSessionId());
        bassBoost.setEnabled(true);
        setBassBoost(PreferenceUtils.getBassBoots());
    }

    /**
     * This method support to stop the current sound
     */
    public void stopSoundFromMedia() {
        // Errors from stop or release are ignored. A paused or finished player is released too,
        // and audio is cleared with it.
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
                audio = null;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * This method suport to replay a paused audio
     */
    public void replayAudio() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    /**
     * This method support to pause current sound
     */
    public void pauseAudio() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }


    /**
     * This method return status of the current audio
     *
     * @return
     */
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * This method return current audio object
     *
     * @return
     */
    public Audio getAudio() {
        return audio;
    }


    /**
     * Returns {duration, position} in milliseconds. Both stay 0 when there is no player.
     */
    public int[] getDuration() {
        int[] audioStatus = new int[2];
        if (mediaPlayer != null) {
            audioStatus[0] = mediaPlayer.getDuration();
            audioStatus[1] = mediaPlayer.getCurrentPosition();
        }
        return audioStatus;
    }

    /**
     * Targets past the track duration are ignored; negative values are not checked here.
     */
    public void seekTo(int mills) {
        if (mediaPlayer != null && mediaPlayer.getDuration() >= mills) {
            mediaPlayer.seekTo(mills);
        }
    }

    public void setVolume(float volumeLeft, float volumeRight) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volumeLeft, volumeRight);
        }
    }


    /**
     * This method support to set a listener for the media player
     *
     * @param completionListener
     */
    public void setCompletionListener(MediaPlayer.OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    /**
     * This method support to set a list of equalizer
     *
     * @param data
     */
    public void setUpEqualizer(EqualizerBandLevel data) {
        // Does nothing until setUpAudioEffect has created the equalizer.
        if (equalizer == null) {
            return;
        }

        if (data == null) {
            return;
        }

        // Exactly five bands, indices 0 to 4, are written, with the levels passed on as stored.
        equalizer.setBandLevel((short) 0, data.getBand1());
        equalizer.setBandLevel((short) 1, data.getBand2());
        equalizer.setBandLevel((short) 2, data.getBand3());
        equalizer.setBandLevel((short) 3, data.getBand4());
        equalizer.setBandLevel((short) 4, data.getBand5());
    }

    /**
     * This method set preset reverb
     *
     * @param presetReverb
     */
    public void setPresetReverb(short presetReverb) {
        // Calls made before the effects exist are dropped. setUpAudioEffect reads the saved value
        // again when it builds them.
        if (reverb != null) {
            reverb.setPreset(presetReverb);
        }
    }

    /**
     * This method set virtualizer
     *
     * @param virtualizer
     */
    public void setVirtualizer(int virtualizer) {
        if (this.virtualizer != null) {
            // Narrowed to short, so values outside the short range wrap.
            this.virtualizer.setStrength((short) virtualizer);
            Log.e("VIRTUALIZER", virtualizer + "");
        }
    }

    /**
     * This method set bass boost
     *
     * @param bassBoost
     */
    public void setBassBoost(int bassBoost) {
        if (this.bassBoost != null) {
            // Narrowed to short, so values outside the short range wrap.
            this.bassBoost.setStrength((short) bassBoost);
            Log.e("BASSBOOST", bassBoost + "");
        }
    }

    /**
     * This method enable or disable equalizer
     *
     * @param enable
     */
    public void enableEqualizer(boolean enable) {
        if (equalizer != null) {
            equalizer.setEnabled(enable);
        }
    }
}
