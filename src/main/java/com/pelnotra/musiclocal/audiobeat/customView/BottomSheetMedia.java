/*
 * Shows the audio chosen by the hosting BaseActivity in a bottom sheet and sends play, seek, skip,
 * favourite and menu actions back to that activity through casts of the context. The constructor
 * inflates and binds the layout, runs initUI and registers with ObserverUtils; notification next,
 * play and previous events then call bindData with the activity's current audio. bindData fills
 * the texts, artwork and blurred background, shows the sheet and restarts lifeCycle on a new
 * Handler. lifeCycle polls the activity's duration pair once a second. holdSeekBar is shared by
 * the circular seek listener and that loop, so a drag in progress is not overwritten. Repeat and
 * shuffle modes live in PreferenceUtils and are only mirrored by the icons here.
 */
package com.pelnotra.musiclocal.audiobeat.customView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.view.ContextThemeWrapper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.kabouzeid.appthemehelper.util.ColorUtil;
import com.kabouzeid.appthemehelper.util.MaterialValueHelper;
import com.kabouzeid.appthemehelper.util.TintHelper;
import com.pelnotra.musiclocal.audiobeat.AudioApplication;
import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.activity.MainActivity;
import com.pelnotra.musiclocal.audiobeat.base.BaseActivity;
import com.pelnotra.musiclocal.audiobeat.models.Audio;
import com.pelnotra.musiclocal.audiobeat.models.event_bus.EvbNotificationAction;
import com.pelnotra.musiclocal.audiobeat.models.event_bus.ObserverAction;
import com.pelnotra.musiclocal.audiobeat.pattern_design.ObserverInterface;
import com.pelnotra.musiclocal.audiobeat.pattern_design.ObserverUtils;
import com.pelnotra.musiclocal.audiobeat.screen.playlistQueue.PlaylistQueueActivity;
import com.pelnotra.musiclocal.audiobeat.utils.PlaylistsUtil;
import com.pelnotra.musiclocal.audiobeat.utils.PreferenceUtils;
import com.pelnotra.musiclocal.audiobeat.utils.Toolbox;
import com.pelnotra.musiclocal.audiobeat.widget.CircularImageSeekBar;
import com.pelnotra.musiclocal.audiobeat.widget.CustomTextView;
import com.pelnotra.musiclocal.audiobeat.widget.CustomTextViewBold;
import com.pelnotra.musiclocal.audiobeat.widget.PlayPauseDrawable;
import com.vansuita.gaussianblur.GaussianBlur;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Player sheet with a collapsed mini bar (loPlayer) and an expanded full player (toolBarMedia).
 * The context must be an Activity that is a BaseActivity; sliding the sheet and the favourite
 * button also tell MainActivity when the sheet lies on it.
 */
public class BottomSheetMedia extends LinearLayout implements PopupMenu.OnMenuItemClickListener, ObserverInterface<ObserverAction> {
    @BindView(R.id.iv_background_v2)
    ImageView ivBackgroundV2;
    /**
     * The self-posting tick; replaced on every pass of lifeCycle.
     */
    private Runnable runnable;
    /**
     * Replaced by each bindData after the old one's pending callbacks are removed, so one loop
     * runs at a time.
     */
    private Handler handler;
    /**
     * True from the start of a circular seek drag until its release; while true, lifeCycle leaves
     * both progress views alone.
     */
    private boolean holdSeekBar;
    /**
     * Mirrors the favourite icon; set from the favourite playlist in setUpFavorite and flipped by
     * the favourite button.
     */
    private boolean isFavorite;
    /**
     * Latest blurred background, read by the delayed task in bindData when that task runs.
     */
    private Bitmap currentBitmap = null;
    /**
     * Drives the expanded player's round button, while playPause drives the mini bar's button;
     * every change sets both the same way.
     */
    private PlayPauseDrawable playPauseDrawable;
    private PlayPauseDrawable playPause;
    /**
     * Last bound audio; when the next audio has the same id, bindData keeps the texts and images
     * already loaded.
     */
    private Audio audioOld;
    private Audio audio;
    private BottomSheetBehavior bottomSheetBehavior;
    private Context context;
    @BindView(R.id.ic_play_circle)
    FloatingActionButton ivPlayCircle;
    @BindView(R.id.tv_progress)
    CustomTextViewBold tvProgress;
    @BindView(R.id.tv_time_max)
    CustomTextViewBold tvTimeMax;
    @BindView(R.id.tv_song_name)
    CustomTextViewBold tvSongName;
    @BindView(R.id.tv_artist_name)
    CustomTextView tvArtistName;
    @BindView(R.id.lo_player)
    LinearLayout loPlayer;
    @BindView(R.id.circle_seekbar)
    CircularImageSeekBar circleSeekbar;
    @BindView(R.id.iv_audio)
    ImageView ivAudio;
    @BindView(R.id.tv_audio_name)
    TextView tvAudioName;
    @BindView(R.id.tv_audio_aritst)
    TextView tvAudioAritst;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_favorite_media)
    ImageView ivFavoriteMedia;
    @BindView(R.id.iv_more_media)
    ImageView ivMoreMedia;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.bottom_sheet)
    RelativeLayout bottomSheet;
    @BindView(R.id.iv_circle)
    CircleImageView ivCircle;
    @BindView(R.id.progress_media)
    ProgressBar progressMedia;
    @BindView(R.id.panel_bottom_sheet)
    LinearLayout panelBottomSheet;
    @BindView(R.id.tool_bar_media)
    ConstraintLayout toolBarMedia;
    @BindView(R.id.iv_shuffle)
    ImageView ivShuffle;
    @BindView(R.id.iv_repeat)
    ImageView ivRepeat;

    /**
     * Binding must come before initUI, which uses the bound views; the registration made here is
     * removed in onDetachedFromWindow.
     */
    public BottomSheetMedia(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.bottom_sheet_player, this));
        initUI();
        ObserverUtils.getInstance().registerObserver(this);

    }

    /**
     * Returns false after collapsing the sheet when the full player is showing and the mini bar is
     * not; otherwise returns true and leaves the sheet as it is.
     */
    public boolean checkBottomVisiable() {
        if (!loPlayer.isShown() && toolBarMedia.isShown()) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            return false;
        }
        return true;
    }

    public void initUI() {
        TintHelper.setTintAuto(ivPlayCircle, Color.WHITE, true);
        TintHelper.setTintAuto(ivPlay, getResources().getColor(R.color.appColor), false);
        playPauseDrawable = new PlayPauseDrawable(getContext());
        playPause = new PlayPauseDrawable(getContext());
        ivPlayCircle.setImageDrawable(playPauseDrawable);
        ivPlay.setImageDrawable(playPause);

        ivPlayCircle.setColorFilter(MaterialValueHelper.getPrimaryTextColor(getContext(), ColorUtil.isColorLight(Color.WHITE)), PorterDuff.Mode.SRC_IN);
        // On Lollipop and later, the panel is pushed below the status bar when that bar has a
        // height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Toolbox.getHeightStatusBar((Activity) context) > 0) {
            panelBottomSheet.setPadding(0, Toolbox.getHeightStatusBar((Activity) context), 0, 0);
        }
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheetBehavior.setHideable(false);
        // The sheet stays hidden until bindData has something to show.
        bottomSheet.setVisibility(GONE);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Both backgrounds fade in with the slide, from 0 when collapsed to 1 when
                // expanded.
                ivBackground.setAlpha(slideOffset);
                ivBackgroundV2.setAlpha(slideOffset);
                // Past the halfway point the full player replaces the mini bar. Below it, the mini
                // bar fades as 1 - 2 × offset until 0.4, then is fully clear, so offset 0.2 gives
                // alpha 0.6 and 0.45 gives 0.
                if (slideOffset > 0.5) {
                    toolBarMedia.setAlpha(slideOffset);
                    toolBarMedia.setVisibility(VISIBLE);
                    loPlayer.setVisibility(GONE);
                } else {
                    loPlayer.setAlpha(slideOffset >= 0.4 ? 0 : (1 - (slideOffset * 2)));
                    toolBarMedia.setVisibility(INVISIBLE);
                    loPlayer.setVisibility(VISIBLE);
                }
                // MainActivity is told whether the mini bar is hidden on every slide step.
                if (context instanceof MainActivity) {
                    ((MainActivity) context).checkFrm(!loPlayer.isShown());
                }
            }
        });
        circleSeekbar.setOnSeekBarChangeListener(new CircularImageSeekBar.OnCircularSeekBarChangeListener() {
            @Override
            public void onProgressChanged(CircularImageSeekBar seekBar, int progress, boolean fromUser) {

            }

            // Seeking happens only on release, and the flag is cleared afterwards, so the next
            // tick resumes normal updates.
            @Override
            public void onStopTrackingTouch(CircularImageSeekBar seekBar) {
                ((BaseActivity) context).seekTo(seekBar.getProgress());
                holdSeekBar = false;
            }

            @Override
            public void onStartTrackingTouch(CircularImageSeekBar seekBar) {
                holdSeekBar = true;
            }
        });

        // False only draws the icons for the stored modes, without changing them.
        setUpViewRepeat(false);
        setUpShuffle(false);
    }

    private void setUpFavorite() {
        if (audio != null) {
            // Membership in the favourite playlist picks the icon and the flag; with no audio
            // bound, both are left unchanged.
            if (PlaylistsUtil.doPlaylistContains(getContext(), PreferenceUtils.getIdFavorite(), audio.getId())) {
                ivFavoriteMedia.setImageResource(R.drawable.ic_favorite_red_24dp);
                isFavorite = true;
            } else {
                ivFavoriteMedia.setImageResource(R.drawable.ic_favorite_border_white_24dp);
                isFavorite = false;
            }
        }
    }

    /**
     * With change set, the icon for the current mode is drawn first, then the mode moves on in the
     * cycle repeat_all → repeat_only_on → repeat_non → repeat_all. The closing call with false
     * redraws the icon for the new mode. A mode outside these three leaves both the icon and the
     * preference unchanged.
     */
    private void setUpViewRepeat(boolean change) {
        String mode = PreferenceUtils.getRepeatMode();
        switch (mode) {
            case "repeat_all":
                ivRepeat.setImageResource(R.drawable.ic_repeat_white_24dp);
                if (change) {
                    PreferenceUtils.setRepeatMode("repeat_only_on");
                }
                break;
            case "repeat_non":
                ivRepeat.setImageResource(R.drawable.ic_non_repeat_white_24dp);
                if (change) {
                    PreferenceUtils.setRepeatMode("repeat_all");
                }
                break;
            case "repeat_only_on":
                ivRepeat.setImageResource(R.drawable.ic_repeat_one_white_24dp);
                if (change) {
                    PreferenceUtils.setRepeatMode("repeat_non");
                }
                break;
        }
        if (change) setUpViewRepeat(false);
    }

    /**
     * Same pattern as repeat: draw the stored state, flip it when change is set, then redraw the
     * icon for the new value.
     */
    private void setUpShuffle(boolean change) {
        boolean shuffle = PreferenceUtils.getShuffleMode();
        if (shuffle) {
            ivShuffle.setImageResource(R.drawable.ic_shuffle_while_24dp);
        } else {
            ivShuffle.setImageResource(R.drawable.ic_non_shuffle_while_24dp);
        }
        if (change) {
            PreferenceUtils.setShuffleMode(!PreferenceUtils.getShuffleMode());
            setUpShuffle(false);
        }
    }

    /**
     * A null audio is ignored. Every other call refreshes the favourite state, the play icons, the
     * visibility and the tick loop, but the views tied to the audio are reloaded only when its id
     * differs from the previous one.
     */
    public void bindData(Audio audio) {
        if (audio == null) {
            return;
        }
        this.audio = audio;
        setUpFavorite();
        if (audioOld == null || audioOld.getId() != audio.getId()) {
            tvAudioName.setText(audio.getTitle());
            tvAudioAritst.setText(audio.getArctis());
            tvSongName.setText(audio.getTitle());
            tvArtistName.setText(audio.getArctis());

            Glide.with(AudioApplication.getInstance())
                    .load(audio.getUriImage())
                    .apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.default_album_art)
                            .error(R.drawable.default_album_art))
                    .into(ivAudio);

            Glide.with(AudioApplication.getInstance())
                    .load(audio.getUriImage())
                    .apply(new RequestOptions()
                            .centerInside()
                            .placeholder(R.drawable.default_album_art)
                            .error(R.drawable.default_album_art))
                    .into(circleSeekbar);
            // Artwork falls back in order: the image at the audio's URI, then the theme resource
            // decoded directly, then Toolbox.getBitmap for the same theme. A failed read is
            // printed and passed to the next step.
            Uri selectedImage = Uri.parse(audio.getUriImage());
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), selectedImage);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(getResources(),
                        PreferenceUtils.getTheme());
            }
            if (bitmap == null) {
                bitmap = Toolbox.getBitmap(context, PreferenceUtils.getTheme());
            }
            // A blank bitmap of the same size, filled with a translucent dark color, is merged
            // over the artwork before blurring, so the background comes out darkened.
            Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            result.eraseColor(getResources().getColor(R.color.colorBlackTrans40));
            Bitmap renderBitmap = GaussianBlur.with(context)
                    .size(800)
                    .radius(25)
                    .render(Toolbox.mergeBitmaps(bitmap, result));
            Glide.with(AudioApplication.getInstance())
                    .load(renderBitmap)
                    .apply(new RequestOptions().centerCrop())
                    .into(ivBackground);

            // The lambda reads currentBitmap when it runs, after the line below has stored the new
            // render, so ivBackgroundV2 gets this same image about 500 ms after ivBackground
            // unless a later bind has replaced it.
            new Handler().postDelayed(() -> {
                if (currentBitmap != null) {
                    Glide.with(AudioApplication.getInstance())
                            .load(currentBitmap)
                            .apply(new RequestOptions().centerCrop())
                            .into(ivBackgroundV2);
                }
            }, 500);
            currentBitmap = renderBitmap;
        }

        // Icons follow the activity's play state on every bind, including rebinding the same
        // audio.
        if (((BaseActivity) context).isPlaying()) {
            playPauseDrawable.setPause(true);
            playPause.setPause(true);
        } else {
            playPauseDrawable.setPlay(true);
            playPause.setPlay(true);
        }
        audioOld = audio;
        if (!bottomSheet.isShown()) {
            bottomSheet.setVisibility(VISIBLE);
        }
        // Stop the previous update loop so only one keeps running
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // The new Handler posts to the looper of the thread calling bindData.
        handler = new Handler();
        lifeCycle();
    }


    /**
     * Only hides the sheet; a later bindData shows it again.
     */
    public void closeMediaPlayer() {
        bottomSheet.setVisibility(GONE);
    }

    /**
     * The screen is gone: the one-second tick stops and notifications no longer reach the sheet.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        ObserverUtils.getInstance().removeObserver(this);
    }

    /**
     * Runs every second and reschedules itself on every pass, even after the sheet has been
     * closed, until the sheet leaves its window. getDuration()[0] is used as the total length and
     * [1] as the current position.
     */
    private void lifeCycle() {
        // With no current audio in the activity, each tick hides the sheet instead of updating it.
        if (((BaseActivity) context).getUseAudio() != null) {
            if (!holdSeekBar) {
                // The ProgressBar needs int values; the circular bar gets the values without this
                // cast.
                progressMedia.setMax((int) ((BaseActivity) context).getDuration()[0]);
                progressMedia.setProgress((int) ((BaseActivity) context).getDuration()[1]);
                circleSeekbar.setMax(((BaseActivity) context).getDuration()[0]);
                circleSeekbar.setProgress(((BaseActivity) context).getDuration()[1]);
            }
            // Only minutes and seconds are shown, so 61:05 is displayed as 01:05. The times are
            // lengths, so they are read in UTC, whatever the device's time zone.
            SimpleDateFormat simpleDateFormatMax = new SimpleDateFormat("mm:ss");
            simpleDateFormatMax.setTimeZone(TimeZone.getTimeZone("UTC"));
            String max = simpleDateFormatMax.format(new Date(((BaseActivity) context).getDuration()[0]));
            String progress = simpleDateFormatMax.format(new Date(((BaseActivity) context).getDuration()[1]));
            tvProgress.setText(progress);
            tvTimeMax.setText(max);
            // Playback is treated as finished only when position equals length exactly, for
            // example 180000 and 180000. Then the icons switch to play, the circle resets to 0 and
            // the activity pauses.
            if (((BaseActivity) context).getDuration()[0] == ((BaseActivity) context).getDuration()[1]) {
                playPauseDrawable.setPlay(true);
                playPause.setPlay(true);
                circleSeekbar.setProgress(0);
                ((BaseActivity) context).pauseAudio();
                Log.e("Media", "PAUSE");
            }
        } else {
            closeMediaPlayer();
        }
        // Rescheduling at the end of every pass keeps the loop going until the handler's callbacks
        // are removed.
        runnable = this::lifeCycle;
        handler.postDelayed(runnable, 1000);
    }

    /**
     * The icons switch before the activity call, based on the play state read just before it.
     * iv_audio does nothing, the close button only collapses the sheet, and tapping the mini bar
     * expands it.
     */
    @OnClick({R.id.iv_close_media, R.id.iv_next_audio, R.id.iv_previous, R.id.iv_play, R.id.iv_shuffle,
            R.id.iv_repeat, R.id.iv_equalizer, R.id.iv_favorite_media, R.id.lo_player, R.id.ic_play_circle, R.id.iv_audio,
            R.id.iv_playlist_media, R.id.iv_playlist, R.id.iv_more_media})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_playlist:
            case R.id.iv_playlist_media:
                Intent intent = new Intent(context, PlaylistQueueActivity.class);
                context.startActivity(intent);
                break;
            case R.id.iv_more_media:
                ContextThemeWrapper themeWrapper = new ContextThemeWrapper(context, R.style.PopupMenuStyle);
                PopupMenu popup = new PopupMenu(themeWrapper, ivMoreMedia);
                popup.setOnMenuItemClickListener(this);
                popup.getMenuInflater().inflate(R.menu.menu_song_in_media, popup.getMenu());
                popup.show();
                break;
            case R.id.iv_audio:
                break;
            case R.id.iv_repeat:
                setUpViewRepeat(true);
                break;
            case R.id.iv_shuffle:
                setUpShuffle(true);
                break;
            case R.id.lo_player:
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            case R.id.iv_previous:
                ((BaseActivity) context).previousAudio();
                break;
            case R.id.iv_play:
            case R.id.ic_play_circle:
                if (((BaseActivity) context).isPlaying()) {
                    playPauseDrawable.setPlay(true);
                    playPause.setPlay(true);
                    ((BaseActivity) context).pauseAudio();
                } else {
                    playPauseDrawable.setPause(true);
                    playPause.setPause(true);
                    ((BaseActivity) context).replayAudio();
                }
                break;
            case R.id.iv_next_audio:
                ((BaseActivity) context).nextAudio();
                break;
            case R.id.iv_equalizer:
                ((BaseActivity) context).goToEqualizer();
                break;
            case R.id.iv_favorite_media:
                // The icon and flag change first, then the audio is added to or removed from the
                // favourite playlist, and MainActivity refreshes its favourite list.
                if (isFavorite) {
                    ivFavoriteMedia.setImageResource(R.drawable.ic_favorite_border_white_24dp);
                    isFavorite = false;
                    PlaylistsUtil.removeFromPlaylist(getContext(), audio, PreferenceUtils.getIdFavorite());
                } else {
                    ivFavoriteMedia.setImageResource(R.drawable.ic_favorite_red_24dp);
                    isFavorite = true;
                    PlaylistsUtil.addToPlaylist(getContext(), audio, PreferenceUtils.getIdFavorite(), false);
                }
                if (context instanceof MainActivity) {
                    ((MainActivity) context).updateListFavorite();
                }
                break;
            case R.id.iv_close_media:
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
        }
    }

    /**
     * Menu actions go to the BaseActivity returned by getContext(); false is returned for every
     * item.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            /*Popup of item song menu*/
            case R.id.menu_equalizer:
                ((BaseActivity) getContext()).goToEqualizer();
                break;
            case R.id.menu_player_theme:
                ((BaseActivity) getContext()).goToThemes();
                break;
            case R.id.menu_sleep_timer:
                ((BaseActivity) getContext()).goToSleepTimer();
                break;
            case R.id.menu_volume:
                ((BaseActivity) getContext()).openVolume();
                break;
            case R.id.menu_lyrics:
                ((BaseActivity) getContext()).goToLyric(audio);
                break;
            case R.id.menu_share:
                ((BaseActivity) getContext()).share(audio);
                break;
        }
        return false;
    }

    /**
     * Only EvbNotificationAction events of the three listed types trigger a rebind with the
     * activity's current audio; all other events are ignored. A play event for the same audio
     * mostly refreshes the icons, because bindData skips reloading the images.
     */
    @Override
    public void notifyAction(ObserverAction event) {
        if (event instanceof EvbNotificationAction) {
            String action = ((EvbNotificationAction) event).getType();
            switch (action) {
                case "com.pelnotra.musiclocal.audiobeat.service.action.next":
                case "com.pelnotra.musiclocal.audiobeat.service.action.play":
                case "com.pelnotra.musiclocal.audiobeat.service.action.previous":
                    bindData(((BaseActivity) context).getUseAudio());
                    break;
            }
        }
    }
}
