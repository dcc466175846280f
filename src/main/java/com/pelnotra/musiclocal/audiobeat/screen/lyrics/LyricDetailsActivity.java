/*
 * Shows the title, artist and lyrics of the Audio passed in the "open lyric" extra over a blurred,
 * darkened copy of that audio's image. onCreate binds the views, reads the extra and passes the
 * audio to showMediaPlayer. It then fills the text and builds the background. When the image
 * cannot be loaded, the theme drawable from PreferenceUtils is used instead. Glide draws the
 * result center-cropped into imBg.
 */
package com.pelnotra.musiclocal.audiobeat.screen.lyrics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.base.BaseActivity;
import com.pelnotra.musiclocal.audiobeat.models.Audio;
import com.pelnotra.musiclocal.audiobeat.utils.MusicUtils;
import com.pelnotra.musiclocal.audiobeat.utils.PreferenceUtils;
import com.pelnotra.musiclocal.audiobeat.utils.Toolbox;
import com.pelnotra.musiclocal.audiobeat.widget.CustomTextView;
import com.vansuita.gaussianblur.GaussianBlur;

import java.io.IOException;

public class LyricDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_audio_name)
    CustomTextView tvAudioName;
    @BindView(R.id.tv_artist_name)
    CustomTextView tvArtistName;
    @BindView(R.id.tv_lyric)
    CustomTextView tvLyric;
    @BindView(R.id.im_background)
    ImageView imBg;
    private Audio audio;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lyric);
        ButterKnife.bind(this);
        audio = (Audio) getIntent().getSerializableExtra("open lyric");
        initUi();
        initData();
    }

    private void initUi() {
        showMediaPlayer(audio);
    }

    private void initData() {
        if (audio != null) {
            tvAudioName.setText(audio.getTitle());
            tvArtistName.setText(audio.getArctis());
            String lyric = MusicUtils.getLyrics(audio);
            // A null or empty lyric string shows the lyrics_not_found text instead.
            if (lyric != null && !"".equals(lyric)) {
                tvLyric.setText(lyric);
            } else {
                tvLyric.setText(getResources().getString(R.string.lyrics_not_found));
            }
        }
        Uri uri = Uri.parse(audio.getUriImage());
        Bitmap bitmap = null;
        try {
            // An unreadable URI throws IOException, which is printed and leaves bitmap null, so
            // the fallback below applies.
            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), PreferenceUtils.getTheme());
        }

        // An overlay of the same size and config is filled with colorBlackTrans40 and merged over
        // the image, so the blur below works on the darkened picture.
        Bitmap bitmapTrans = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                bitmap.getConfig());
        bitmapTrans.eraseColor(getResources().getColor(R.color.colorBlackTrans40));
        bitmap = GaussianBlur.with(this)
                .size(800)
                .radius(25)
                .render(Toolbox.mergeBitmaps(bitmap, bitmapTrans));

        Glide.with(this).load(bitmap).apply(new RequestOptions().centerCrop())
                .into(imBg);

    }

    @Override
    public void showMediaPlayer(Audio audio) {
        super.showMediaPlayer(audio);
    }

    /**
     * The back icon just finishes this activity.
     */
    @OnClick(R.id.iv_back)
    void click() {
        finish();
    }
}
