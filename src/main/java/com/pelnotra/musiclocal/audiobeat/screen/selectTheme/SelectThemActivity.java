/*
 * Lets the user preview and pick a background theme from the fixed array in Config. initData marks
 * the theme saved in preferences as selected and scrolls the list to it. Tapping a row loads that
 * theme into both background images, moves the selection mark to it and holds the choice in
 * themeTmp. Save writes themeTmp to preferences, close discards it, and both end the screen.
 */
package com.pelnotra.musiclocal.audiobeat.screen.selectTheme;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.adapter.ThemeAdapter;
import com.pelnotra.musiclocal.audiobeat.base.BaseActivity;
import com.pelnotra.musiclocal.audiobeat.models.Theme;
import com.pelnotra.musiclocal.audiobeat.utils.Config;
import com.pelnotra.musiclocal.audiobeat.utils.PreferenceUtils;
import com.pelnotra.musiclocal.audiobeat.utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SelectThemActivity extends BaseActivity {
    @BindView(R.id.im_bg)
    ImageView imBg;
    @BindView(R.id.rcv_theme)
    RecyclerView rcvTheme;
    @BindView(R.id.im_bg_view)
    ImageView imBgView;
    @BindView(R.id.im_tranfer)
    ImageView imTransfer;

    /**
     * Theme value chosen on this screen; it starts as the saved one and is persisted only by the
     * save button.
     */
    private int themeTmp;
    private List<Theme> lstTheme = new ArrayList<>();
    private ThemeAdapter themeAdapter;
    /**
     * Index of the saved theme in Config.ARR_THEME, used for scrolling; it stays 0 if the saved
     * value is not in the array.
     */
    private int positon = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_theme);
        ButterKnife.bind(this);
        initData();
        initControl();
    }

    private void initData() {
        themeTmp = PreferenceUtils.getTheme();
        lstTheme.clear();
        // Example: with three themes and the saved one at index 2, the list becomes [unselected,
        // unselected, selected] and positon becomes 2.
        for (int i = 0 ; i < Config.ARR_THEME.length ; i++) {
            if (themeTmp == Config.ARR_THEME[i]) {
                lstTheme.add(new Theme(Config.ARR_THEME[i], true));
                positon = i;
            } else
                lstTheme.add(new Theme(Config.ARR_THEME[i]));
        }

        themeAdapter = new ThemeAdapter(this, lstTheme);
        rcvTheme.setAdapter(themeAdapter);

        rcvTheme.scrollToPosition(positon);
    }

    private void initControl() {
        rcvTheme.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Theme theme = lstTheme.get(position);
                // The theme's source serves both as the image to load and as the placeholder shown
                // while it loads.
                themeTmp = theme.getSoure();
                if (theme != null) {
                    Glide.with(SelectThemActivity.this).load(theme.getSoure())
                            .apply(new RequestOptions().placeholder(themeTmp))
                            .into(imBg);
                    Glide.with(SelectThemActivity.this).load(theme.getSoure())
                            .apply(new RequestOptions().placeholder(themeTmp))
                            .into(imBgView);
                }


                // Afterwards only the tapped row is marked selected.
                for (int i = 0; i < lstTheme.size(); i++) {
                    if (i == position) {
                        lstTheme.get(i).setSelect(true);
                    } else {
                        lstTheme.get(i).setSelect(false);
                    }
                }

                // Every row is redrawn, since both the old and the new selected row may have
                // changed.
                themeAdapter.notifyDataSetChanged();
            }
        }));
    }


    @OnClick({R.id.im_close, R.id.tv_save})
    void click(View view) {
        // Close leaves the saved theme untouched; either way the screen ends after the switch.
        switch (view.getId()) {
            case R.id.im_close:
                break;
            case R.id.tv_save:
                PreferenceUtils.saveTheme(themeTmp);
                break;
        }
        finish();
    }
}
