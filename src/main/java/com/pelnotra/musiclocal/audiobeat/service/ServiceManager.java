/*
 * Runs audio playback as a media browser service. playAudio hands an Audio to MediaManager,
 * rebuilds the MediaSessionCompat and its audio-focus listener, publishes lock-screen metadata,
 * then posts or foregrounds a notification whose buttons broadcast actions back to
 * broadcastReceiver. Session transport callbacks, media buttons passed through onStartCommand,
 * focus changes and notification broadcasts all lead into replayAudio, pauseAudio, nextAudio and
 * previousAudio, which walk the queue read through RealmController. onCreate sets the static
 * instance and creates MediaManager; mediaSession only exists after initMediaCompat runs from
 * playAudio or replayAudio, and mNotificationManager only after a playAudio with a non-null audio.
 * The equalizer and effect setters forward to MediaManager when it exists.
 */
package com.pelnotra.musiclocal.audiobeat.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.ResultReceiver;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.graphics.Palette;
import android.text.TextUtils;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.activity.MainActivity;
import com.pelnotra.musiclocal.audiobeat.base.IActionMedia;
import com.pelnotra.musiclocal.audiobeat.mediaManager.MediaManager;
import com.pelnotra.musiclocal.audiobeat.models.Audio;
import com.pelnotra.musiclocal.audiobeat.models.equalizer.EqualizerBandLevel;
import com.pelnotra.musiclocal.audiobeat.models.event_bus.EvbCreateServiceSuccess;
import com.pelnotra.musiclocal.audiobeat.models.event_bus.EvbNotificationAction;
import com.pelnotra.musiclocal.audiobeat.pattern_design.ObserverUtils;
import com.pelnotra.musiclocal.audiobeat.realm.RealmController;
import com.pelnotra.musiclocal.audiobeat.utils.PreferenceUtils;
import com.pelnotra.musiclocal.audiobeat.utils.Toolbox;

import java.io.IOException;
import java.util.List;
import java.util.Random;

/**
 * Media playback service.
 */
public class ServiceManager extends MediaBrowserServiceCompat implements IActionMedia {
    /**
     * Service manager.
     */
    public static ServiceManager instance;
    /**
     * Foreground mode is chosen while playing and background mode while paused; updateNotifi
     * compares the new mode with notifyMode to know when to leave the foreground.
     */
    private final static int NOTIFY_MODE_BACKGROUND = 0;
    private final static int NOTIFY_MODE_FOREGROUND = 1;
    /**
     * One id is shared by startForeground, notify and cancel, so each update replaces the same
     * notification and quit removes it.
     */
    private final static int ID_NOTIFI = 10_000;
    private MediaManager mediaManager;
    /**
     * Starts as background, so the first update made while playing goes straight to
     * startForeground without calling stopForeground.
     */
    private int notifyMode = NOTIFY_MODE_BACKGROUND;
    /**
     * Last audio passed to playAudio; pauseAudio refreshes the notification from it, while
     * replayAudio and the queue methods read the audio held by mediaManager.
     */
    private Audio audio;
    /**
     * Null until the first playAudio with a non-null audio, which is why the quit action checks it
     * before cancelling.
     */
    private NotificationManagerCompat mNotificationManager;
    /**
     * The Audio manager.
     */
    private AudioManager audioManager;
    /**
     * Reset to false on every AUDIOFOCUS_GAIN, whether or not that gain resumed playback.
     */
    private boolean statusMedia = false;
    /**
     * onBind returns this one binder, so every bound client reaches this service through
     * getService.
     */
    private final IBinder musicBind = new MusicBinder();
    private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener;

    /**
     * Sets the shared instance.
     *
     * @param mManager instance of ServiceManager class
     */
    public static void setInstance(ServiceManager mManager) {
        // Overwrites any earlier value; onCreate calls this, so the field holds the most recently
        // created service.
        instance = mManager;
    }

    /**
     * Returns null until a service instance has run onCreate.
     */
    public static ServiceManager getInstance() {
        return instance;
    }

    /**
     * This Function used for control notification.
     *
     * @param intent  intent action.
     * @param flags   flag action.
     * @param startId start id.
     * @return START_NOT_STICKY.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // There is nothing to dispatch without an intent; START_NOT_STICKY asks the system not to
        // recreate the service after it is killed.
        if (intent == null) {
            return START_NOT_STICKY;
        }

        // Quit resets the sleep time to -1, pauses, drops the foreground notification, gives up
        // focus and stops the service; the intent still continues to the media-button handler
        // below.
        if ("action quit".equals(intent.getAction())) {
            PreferenceUtils.setTimeSleep(-1);
            pauseAudio();
            stopForeground(true);
            if (mNotificationManager != null) {
                mNotificationManager.cancel(ID_NOTIFI);
            }
            getAudioManager().abandonAudioFocus(onAudioFocusChangeListener);
            stopSelf();
        }

        // handleIntent acts only on ACTION_MEDIA_BUTTON intents that carry a key event, turning
        // them into calls on mMediaSessionCallBack; other intents, including quit, pass through
        // with no effect.
        MediaButtonReceiver.handleIntent(mediaSession, intent);
        return START_NOT_STICKY;
    }

    /**
     * This Function used for create notification channel.
     */
    private void createNotificationChannel() {
        // Notification channels exist only from Android O; on older versions the channel id given
        // to the builder in showNotifi is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            // Low importance lets the playback notification appear without a sound.
            int importance = NotificationManager.IMPORTANCE_LOW;
            // The id string must match the channel id passed to NotificationCompat.Builder in
            // showNotifi, or the notification has no channel on Android O and later.
            NotificationChannel channel = new NotificationChannel("10000", name, importance);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Replaced on every initMediaCompat call, so a session token taken earlier belongs to a
     * released session.
     */
    private MediaSessionCompat mediaSession;

    /**
     * This Function used for control buttons of MediaSession.
     */
    public void initMediaCompat() {
        //============================= CREATE MEDIA ===============================================//
        if (mediaSession != null) {
            // Releasing the previous session and abandoning focus first keeps only one live
            // session and one registered focus listener.
            mediaSession.release();
            this.getAudioManager().abandonAudioFocus(onAudioFocusChangeListener);
        }

        // The receiver component lets the system route hardware media-button presses for this
        // session to RemoteReceiver.
        ComponentName mediaButtonReceiver = new ComponentName(getPackageName(), RemoteReceiver.class.getName());
        mediaSession = new MediaSessionCompat(this, "PlayerService", mediaButtonReceiver, null);

        // These flags let the session accept media buttons and transport controls, which then
        // arrive in mMediaSessionCallBack.
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        // mMediaSessionCallBack handles callbacks from a media controller
        mediaSession.setCallback(mMediaSessionCallBack);

        // The state was just set to PAUSED, so the check below reads PAUSED and the else branch
        // reports PLAYING at position 0 with speed 1 for the new session.
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_PAUSED, 0, 0)
                .setActions(
                        PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                                | PlaybackStateCompat.ACTION_SKIP_TO_NEXT).build());
        if (mediaSession.getController().getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING) {
            mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                    .setState(PlaybackStateCompat.STATE_PAUSED, 0, 0)
                    .setActions(
                            PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                                    | PlaybackStateCompat.ACTION_SKIP_TO_NEXT).build());
        } else {
            mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                    .setState(PlaybackStateCompat.STATE_PLAYING, 0, 1)
                    .setActions(
                            PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                                    | PlaybackStateCompat.ACTION_SKIP_TO_NEXT).build());
        }
        // Any loss of focus pauses playback, but only if audio was playing. statusMedia records
        // that the pause came from focus loss, so only then does the next gain resume playback.
        onAudioFocusChangeListener = audioFocus -> {
            // Focus codes not listed, such as AUDIOFOCUS_GAIN_TRANSIENT, change nothing.
            switch (audioFocus) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS:
                    if (isPlaying()) {
                        pauseAudio();
                        statusMedia = true;
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    if (mediaManager != null) {
                        // Ducking lowers both channels to 30% and does not pause. AUDIOFOCUS_GAIN
                        // restores 1.0.
                        mediaManager.setVolume(0.3f, 0.3f);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    if (mediaManager != null) {
                        if (statusMedia) {
                            replayAudio();
                        }
                        mediaManager.setVolume(1.0f, 1.0f);
                    }
                    statusMedia = false;
                    break;
            }
        };

        // Focus is requested right away for the music stream with full gain; this call does not
        // look at the result, while onPlay checks it through successfullyRetrievedAudioFocus.
        this.getAudioManager().requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * Publishes the audio's artist, album, title, duration and art read from getUriImage as
     * session metadata, then activates the session so the lock screen and controllers show it;
     * mediaSession must already exist.
     */
    public void setLockScreen(Audio audio) {
        try {
            Uri uri = Uri.parse(audio.getUriImage());
            Bitmap bitmap = null;
            // If the image cannot be read here, bitmap stays null and the metadata goes out
            // without art. Other exceptions, such as Uri.parse on a null string, fall to the outer
            // catch, which publishes text-only metadata.
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, audio.getArctis())
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, audio.getAlbum())
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, audio.getTitle())
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, audio.getDuration())
                    .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap)
                    .build());
        } catch (Exception ex) {
            mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, audio.getArctis())
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, audio.getAlbum())
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, audio.getTitle())
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, audio.getDuration())
                    .build());
        }
        // The session is activated on both paths, so text-only metadata is shown as well.
        mediaSession.setActive(true);
    }

    /**
     * Advertises PAUSE while playing and PLAY otherwise, next to play/pause and the skips, so
     * controllers show the matching button. Position -1 equals PLAYBACK_POSITION_UNKNOWN, and
     * speed 0 is reported for every state.
     */
    private void setMediaPlaybackState(int state) {
        PlaybackStateCompat.Builder playbackStateBuilder = new PlaybackStateCompat.Builder();
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            playbackStateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_PAUSE);
        } else {
            playbackStateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_PLAY);
        }
        playbackStateBuilder.setState(state, -1, 0);
        mediaSession.setPlaybackState(playbackStateBuilder.build());
    }

    /**
     * True only when the request returns AUDIOFOCUS_REQUEST_GRANTED; any other result makes onPlay
     * return without starting playback.
     */
    private boolean successfullyRetrievedAudioFocus() {
        return this.getAudioManager().requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Handles commands from controllers such as Bluetooth devices and the lock screen; each one
     * updates the reported state and then calls the same playback methods the notification
     * receiver uses.
     */
    private final MediaSessionCompat.Callback mMediaSessionCallBack = new MediaSessionCompat.Callback() {
        @Override
        public void onPlay() {
            super.onPlay();
            // Without focus the session state is left as it was and nothing plays.
            if (!successfullyRetrievedAudioFocus()) {
                return;
            }
            mediaSession.setActive(true);
            setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
            replayAudio();
        }

        @Override
        public void onPause() {
            super.onPause();
            // Reports PAUSED first; pauseAudio then sets the same state again and refreshes the
            // notification.
            setMediaPlaybackState(PlaybackStateCompat.STATE_PAUSED);
            pauseAudio();
        }

        @Override
        public void onSkipToNext() {
            super.onSkipToNext();
            // Skips report PLAYING before the track changes; nextAudio then reaches playAudio,
            // which replaces this session through initMediaCompat.
            mediaSession.setActive(true);
            setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
            nextAudio();
        }

        @Override
        public void onSkipToPrevious() {
            super.onSkipToPrevious();
            mediaSession.setActive(true);
            setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
            previousAudio();
        }

        // Play-from-id, custom commands and seeking call only the empty default handlers, so these
        // requests from controllers change nothing here.
        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            super.onPlayFromMediaId(mediaId, extras);
        }

        @Override
        public void onCommand(String command, Bundle extras, ResultReceiver cb) {
            super.onCommand(command, extras, cb);
        }

        @Override
        public void onSeekTo(long pos) {
            super.onSeekTo(pos);
        }

    };

    /**
     * Only this app's own package gets a browse root; returning null for any other caller refuses
     * the browser connection.
     */
    @Override
    @Nullable
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid,
                                 @Nullable Bundle rootHints) {
        if (TextUtils.equals(clientPackageName, getPackageName())) {
            return new BrowserRoot(getString(R.string.app_name), null);
        }
        return null;
    }

    @Override
    public void onLoadChildren(@NonNull final String parentId, @NonNull final Result<List<MediaBrowserCompat.MediaItem>> result) {
        // Sends a null result, so browsing clients get no child items.
        result.sendResult(null);
    }

    /**
     * Binder that gives bound clients access to the service.
     */
    public class MusicBinder extends Binder {
        /**
         * Gets service.
         *
         * @return the service
         */

        @NonNull
        public ServiceManager getService() {
            // Returns the enclosing service, so a client bound in the same process calls its
            // public methods directly.
            return ServiceManager.this;
        }
    }

    /**
     * This Function used for return instance of musicBind.
     *
     * @param arg0 It's Intent
     */

    @Nullable
    @Override
    public IBinder onBind(Intent arg0) {
        return musicBind;
    }

    /**
     * This Function bin destroy method
     */
    @Override
    public void onDestroy() {
        // unregisterReceiver throws if showNotifi never registered the receiver, so that exception
        // is caught and ignored.
        try {
            this.unregisterReceiver(broadcastReceiver);
        } catch (Exception ex) {

        }
        this.getAudioManager().abandonAudioFocus(onAudioFocusChangeListener);
        // mediaSession is still null when nothing has played, hence the check before release.
        if (mediaSession != null) {
            mediaSession.release();
        }
        super.onDestroy();
    }

    /**
     * Fetches the system audio service on first use and caches it; the assignment inside the
     * return both stores and returns it.
     */
    private AudioManager getAudioManager() {
        if (audioManager == null) {
            return audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        }
        return audioManager;
    }

    /**
     * This Function bind Create method
     */
    @Override
    public void onCreate() {
        // The shared instance and MediaManager are set up before observers are notified, so an
        // observer handling EvbCreateServiceSuccess can already call getInstance and use its
        // playback methods.
        super.onCreate();
        setInstance(this);
        mediaManager = new MediaManager(this);

        // Gởi ký đã khởo tạo notifyObservers
        ObserverUtils.getInstance().notifyObservers(new EvbCreateServiceSuccess());
    }

    /**
     * This Function sets what happens when an audio finishes, by repeat mode.
     *
     * @param mediaManager the media manager to listen to
     */
    public void setAudioCompletionListener(MediaManager mediaManager) {
        // The repeat mode is read each time a track ends, so a mode change applies at the next
        // completion. For example, repeat_only_on plays the finished audio again, repeat_all
        // advances through nextAudio, and repeat_non or any other value stops after the track;
        // playAudio installs this listener again on every call.
        mediaManager.setCompletionListener(mediaPlayer -> {
            String repeatType = PreferenceUtils.getRepeatMode();
            switch (repeatType) {
                case "repeat_non":
                    break;
                case "repeat_only_on":
                    // getUseAudio returns mediaManager's current audio, which is the one that just
                    // finished.
                    playAudio(ServiceManager.this.getUseAudio());
                    break;
                case "repeat_all":
                    nextAudio();
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Description: receiver notification
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Each branch matches one of the four actions added to the filter in showNotifi;
            // whatever branch runs, observers are then told which action arrived.
            if (action.equals("com.pelnotra.musiclocal.audiobeat.service.action.next")) {
                nextAudio();
            } else if (action.equals("com.pelnotra.musiclocal.audiobeat.service.action.play")) {
                // The single play button toggles: it resumes when nothing is playing and pauses
                // otherwise.
                if (!isPlaying()) {
                    replayAudio();
                } else {
                    pauseAudio();
                }
            } else if (action.equals("com.pelnotra.musiclocal.audiobeat.service.action.previous")) {
                previousAudio();
            } else if (action.equals("com.pelnotra.musiclocal.audiobeat.servicen.click.notification")) {

                // The application context is passed so the launch and the shade-closing broadcast
                // do not depend on the receiver's context.
                clickNotifi(getApplicationContext());

            }
            //eventbus
            ObserverUtils.getInstance().notifyObservers(new EvbNotificationAction(action));
        }
    };

    /**
     * Build the notification for an audio and register the receiver for its actions
     *
     * @param audio : object of class Audio
     * @return {@link Notification}.
     */
    @SuppressLint("NewApi")
    public Notification showNotifi(Audio audio, boolean isInLockScreenPage) {

        // Each button broadcasts its own action; the four PendingIntents share one request code
        // and no flags, yet stay separate because intent matching includes the action.
        Intent next = new Intent("com.pelnotra.musiclocal.audiobeat.service.action.next");
        PendingIntent pendingNext = PendingIntent.getBroadcast(getApplicationContext(), 157, next, 0);

        Intent previous = new Intent("com.pelnotra.musiclocal.audiobeat.service.action.previous");
        PendingIntent pendingPrevious = PendingIntent.getBroadcast(getApplicationContext(), 157, previous, 0);

        Intent play = new Intent("com.pelnotra.musiclocal.audiobeat.service.action.play");
        PendingIntent pendingPlay = PendingIntent.getBroadcast(getApplicationContext(), 157, play, 0);

        Intent clickNotification = new Intent("com.pelnotra.musiclocal.audiobeat.servicen.click.notification");
        PendingIntent pendingIntent = PendingIntent
                .getBroadcast(getApplicationContext(), 157, clickNotification, 0);

        // add all actions to a filter
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.pelnotra.musiclocal.audiobeat.service.action.next");
        intentFilter.addAction("com.pelnotra.musiclocal.audiobeat.service.action.previous");
        intentFilter.addAction("com.pelnotra.musiclocal.audiobeat.service.action.play");
        intentFilter.addAction("com.pelnotra.musiclocal.audiobeat.servicen.click.notification");

        // Art is read from the audio's image URI; an unreadable image leaves bitmap null, and the
        // bundled default album art is used instead.
        Uri uri = Uri.parse(audio.getUriImage());
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_album_art);
        }
        // The middle action shows a pause icon while playing and a play icon otherwise, so the
        // notification has to be rebuilt after every play or pause for the icon to change.
        int play_pauseDrawable = R.drawable.ic_play_arrow_white_24dp;
        if (!isPlaying()) {
            play_pauseDrawable = R.drawable.ic_play_arrow_white_24dp;
        } else {
            play_pauseDrawable = R.drawable.ic_pause_white_24dp;
        }

        // The channel id matches createNotificationChannel. Actions are added as previous,
        // play/pause, next, which gives them indexes 0, 1 and 2 for the compact view.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "10000").
                setSmallIcon(R.drawable.default_album_art).setLargeIcon(bitmap)
                .setContentIntent(pendingIntent)
                .setContentTitle(audio.getTitle())
                .setContentText(audio.getArctis())
                .addAction(R.drawable.ic_skip_previous_white_24dp, "", pendingPrevious)
                .addAction(play_pauseDrawable, "", pendingPlay)
                .addAction(R.drawable.ic_skip_next_white_24dp, "", pendingNext);
        if (Toolbox.isJellyBeanMR1()) {
            builder.setShowWhen(false);
        }
        // From Lollipop the notification is public on the lock screen and uses MediaStyle tied to
        // the current session token, so system media controls act on this session.
        if (Toolbox.isLollipop()) {
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            android.support.v4.media.app.NotificationCompat.MediaStyle mediaStyle = new android.support.v4.media.app.NotificationCompat.MediaStyle();
            mediaStyle.setMediaSession(mediaSession.getSessionToken()).setShowActionsInCompactView(0, 1, 2, 3);
            builder.setStyle(mediaStyle);
        }
        // Palette takes the vibrant color of the art, or the given fallback color when the art has
        // no vibrant swatch, and uses it as the notification accent.
        if (bitmap != null && Toolbox.isLollipop()) {
            Palette p = Palette.from(bitmap).generate();
            int swatchesColor = p.getVibrantColor(Color.parseColor("#403f4d"));
            builder.setColor(swatchesColor);
        }
        // setColorized fills the notification background with that accent on Oreo and later, which
        // the system applies to media-style notifications of foreground services.
        if (Toolbox.isOreo()) {
            builder.setColorized(true);
        }
        // Unregistering first, ignoring the error when nothing is registered yet, keeps a single
        // registration even though showNotifi runs on every notification update.
        try {
            this.unregisterReceiver(broadcastReceiver);
        } catch (Exception ex) {

        }
        this.registerReceiver(broadcastReceiver, intentFilter);
        return builder.build();
    }

    /**
     * A service has no task of its own, so FLAG_ACTIVITY_NEW_TASK is needed to start MainActivity;
     * the CLOSE_SYSTEM_DIALOGS broadcast then collapses the notification shade.
     */
    private void clickNotifi(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * Update notification
     *
     * @param audio : object of class Audio
     */
    public void updateNotifi(Audio audio, boolean isInLockScreenPage) {
        setLockScreen(audio);
        // Trace: resuming gives mode 1 and startForeground with a fresh notification; pausing
        // while notifyMode is 1 gives mode 0, so stopForeground(false) leaves the notification
        // visible but dismissible, and notify then replaces it under the same id. The background
        // path needs mNotificationManager set by playAudio.
        final int mode = (isPlaying() ? NOTIFY_MODE_FOREGROUND : NOTIFY_MODE_BACKGROUND);
        if (notifyMode != mode) {
            if (mode == NOTIFY_MODE_BACKGROUND) {
                stopForeground(false);
            }
        }
        if (mode == NOTIFY_MODE_FOREGROUND) {
            startForeground(ID_NOTIFI, showNotifi(audio, isInLockScreenPage));
        } else if (mode == NOTIFY_MODE_BACKGROUND) {
            mNotificationManager.notify(ID_NOTIFI, showNotifi(audio, isInLockScreenPage));
        }
        // Stores the mode just applied for the next comparison.
        notifyMode = mode;
    }

    /**
     * This Function used for play an audio file.
     *
     * @param audio : object of class Audio
     */

    @Override
    public void playAudio(Audio audio) {
        // mediaManager.playAudio runs even for a null audio; only a non-null audio rebuilds the
        // session, focus and notification below.
        this.audio = audio;
        mediaManager.playAudio(audio);
        setAudioCompletionListener(mediaManager);

        if (audio != null) {
            // Rebuilding the session here also creates a new focus listener and requests focus
            // again.
            initMediaCompat();
            PowerManager mPowerManager = (PowerManager) getSystemService(POWER_SERVICE);
            PowerManager.WakeLock wakeLock = mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            wakeLock.setReferenceCounted(false);
            // The notification manager and channel are prepared before updateNotifi, whose
            // background path posts through mNotificationManager.
            mNotificationManager = NotificationManagerCompat.from(this);
            createNotificationChannel();
            updateNotifi(audio, true);
        }
    }

    @Override
    public boolean isPlaying() {
        // Reports not playing while mediaManager has not been created.
        if (mediaManager != null) {
            return mediaManager.isPlaying();
        } else {
            return false;
        }
    }

    /**
     * This function used for replay audio
     */
    @Override
    public void replayAudio() {
        if (mediaManager == null) {
            return;
        }
        // Resumes the current audio, then rebuilds the session and requests focus again through
        // initMediaCompat before refreshing the notification; with no audio loaded only the resume
        // call runs.
        mediaManager.replayAudio();
        if (mediaManager.getAudio() != null) {
            initMediaCompat();
            updateNotifi(mediaManager.getAudio(), true);
        }
    }

    /**
     * This Function used for pause audio.
     */
    @Override
    public void pauseAudio() {
        if (mediaManager == null) {
            return;
        }
        mediaManager.pauseAudio();
        // The session does not exist if nothing has played yet, so the state is reported only when
        // it does.
        if (mediaSession != null) {
            setMediaPlaybackState(PlaybackStateCompat.STATE_PAUSED);
        }
        // Refreshes from the audio field set by playAudio; isPlaying is passed after the pause, so
        // the notification is rebuilt with the play icon in background mode.
        if (audio != null) {
            updateNotifi(audio, isPlaying());
        }
    }

    /**
     * This Function used for stop audio.
     */
    @Override
    public void stopAudio() {
        // nextAudio and previousAudio call this when the queue is empty.
        mediaManager.stopSoundFromMedia();
    }

    /**
     * This Function used for run next audio by type
     */
    @Override
    public void nextAudio() {
        // Finds the current track in the queue by id and plays the one after it, wrapping to the
        // first. Example: with queue ids [4, 7, 9], current id 9 gives position 2 = size-1, so id
        // 4 plays; current id 7 makes id 9 play. An id not in the queue leaves position 0, so the
        // second item plays.
        int songPosition = 0;
        // With no current audio the id used is 0.
        int idCurrent = getUseAudio() == null ? 0 : getUseAudio().getId();
        List<Audio> audios = Toolbox.getListAudioNonQuery(RealmController.getListQueueRealm());

        if (audios.size() == 0) {
            stopAudio();
            return;
        }
        // Shuffle picks any index from 0 to size-1 at random, so it can choose the current track
        // again.
        if (PreferenceUtils.getShuffleMode()) {
            Random rand = new Random();
            int size = audios.size();
            int randomIndex = rand.nextInt(size);
            playAudio(audios.get(randomIndex));
        } else {
            // The loop keeps the last match, so a duplicated id resolves to its last position.
            for (int i = 0; i < audios.size(); i++) {
                if (audios.get(i).getId() == idCurrent) {
                    songPosition = i;
                }
            }
            if (songPosition == audios.size() - 1) {
                if (audios.get(0) != null) {
                    playAudio(audios.get(0));
                }
            } else {
                if (audios.get(songPosition + 1) != null) {
                    playAudio(audios.get(songPosition + 1));
                }
            }
        }

        // Observers hear about a next action after every skip on a non-empty queue, shuffled or
        // not.
        ObserverUtils.getInstance()
                .notifyObservers(new EvbNotificationAction("com.pelnotra.musiclocal.audiobeat.service.action.next"));
    }

    /**
     * This Function used for run previous audio by type.
     */

    @Override
    public void previousAudio() {
        // Steps back one place, wrapping to the end. Example: with queue ids [4, 7, 9], current id
        // 4 gives position 0, so id 9 plays; current id 9 gives position 2, so id 7 plays. An id
        // not in the queue also leaves position 0 and plays the last item.
        int songPosition = 0;
        int idCurrent = getUseAudio() == null ? 0 : getUseAudio().getId();
        // Positions come from the same stored order that nextAudio walks.
        List<Audio> audios = Toolbox.getListAudioNonQuery(RealmController.getListQueueRealm());
        if (audios.size() == 0) {
            stopAudio();
            return;
        }
        for (int i = 0; i < audios.size(); i++) {
            if (audios.get(i).getId() == idCurrent) {
                songPosition = i;
            }
        }
        // Shuffle mode is not read here, so previous always walks the stored order.
        if (songPosition == 0) {
            playAudio(audios.get(audios.size() - 1));
        } else {
            playAudio(audios.get(songPosition - 1));
        }

        ObserverUtils.getInstance().notifyObservers(new EvbNotificationAction("com.pelnotra.musiclocal.audiobeat.service.action.previous"));
    }

    /**
     * Returns the audio currently loaded in the media manager.
     *
     * @return audio
     */

    @Override
    public Audio getUseAudio() {
        // Requires onCreate to have created mediaManager.
        return mediaManager.getAudio();
    }

    /**
     * This function
     * return duration touchSeek and remain
     *
     * @return duration
     */
    @Override
    public int[] getDuration() {
        // Passes on MediaManager's two values; without a manager both values are 0.
        if (mediaManager != null) {
            return mediaManager.getDuration();
        } else {
            return new int[]{0, 0};
        }
    }

    /**
     * This function used for run current time audio
     *
     * @param touchSeek use time to seek audio with position
     */

    @Override
    public void seekTo(int touchSeek) {
        // Seeks are dropped while no manager exists.
        if (mediaManager != null) {
            mediaManager.seekTo(touchSeek);
        }
    }

    /**
     * Like the setters below, forwards to MediaManager only when it exists, so calls made before
     * onCreate are ignored.
     */
    @Override
    public void setUpEqualizer(EqualizerBandLevel equalizerBandLevel) {
        if (mediaManager != null) {
            mediaManager.setUpEqualizer(equalizerBandLevel);
        }
    }

    @Override
    public void setPresetReverb(short value) {
        if (mediaManager != null) {
            mediaManager.setPresetReverb(value);
        }
    }

    @Override
    public void setBassBoot(int value) {
        // setBassBoot forwards the value to MediaManager.setBassBoost.
        if (mediaManager != null) {
            mediaManager.setBassBoost(value);
        }
    }

    @Override
    public void setVirtualizer(int value) {
        if (mediaManager != null) {
            mediaManager.setVirtualizer(value);
        }
    }

    @Override
    public void enableEqualizer(boolean enable) {
        if (mediaManager != null) {
            mediaManager.enableEqualizer(enable);
        }
    }

}
