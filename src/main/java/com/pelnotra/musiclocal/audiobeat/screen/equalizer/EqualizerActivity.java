/*
 * Hosts two swipeable pages, the equalizer at index 0 and the bass booster at index 1, and keeps
 * the two header labels in step with the page shown. initViews builds the pager and colors the
 * equalizer label for the first page. initControl then listens for page changes and recolors both
 * labels. Header taps switch pages or close the screen through onEqualizer.
 */
package com.pelnotra.musiclocal.audiobeat.screen.equalizer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.adapter.CustomFragmentPagerAdapter;
import com.pelnotra.musiclocal.audiobeat.base.BaseActivity;
import com.pelnotra.musiclocal.audiobeat.widget.CustomTextViewBold;

public class EqualizerActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_bass_booster)
    CustomTextViewBold tvBassBooster;
    @BindView(R.id.tv_equalizer)
    CustomTextViewBold tvEqualizer;
    private CustomFragmentPagerAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equalizer);
        ButterKnife.bind(this);
        initViews();
        initControl();
    }

    private void initViews() {
        adapter = new CustomFragmentPagerAdapter(getSupportFragmentManager());
        // If the equalizer page reports an error through erro, the whole activity is closed.
        adapter.addFragment(EqualizerFragment.newInstance(new EqualizerFragment.OnResult() {
            @Override
            public void erro() {
                finish();
            }
        }), "");
        adapter.addFragment(BassBoosterFragment.newInstance(), "");
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // The page listener is only added later in initControl, so the first label is colored here
        // directly. The bass label keeps its layout color until the first page change.
        tvEqualizer.setTextColor(getResources().getColor(R.color.appColor));
    }

    private void initControl() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // The selected page's label gets the app color and the other label turns white;
                // only the two page indices are handled.
                switch (position) {
                    case 0:
                        tvEqualizer.setTextColor(getResources().getColor(R.color.appColor));
                        tvBassBooster.setTextColor(getResources().getColor(R.color.colorWhite));
                        break;
                    case 1:
                        tvBassBooster.setTextColor(getResources().getColor(R.color.appColor));
                        tvEqualizer.setTextColor(getResources().getColor(R.color.colorWhite));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @OnClick({R.id.ll_equalizer, R.id.ll_bass_booster, R.id.iv_back})
    void onEqualizer(View view) {
        // All three header views share this handler and are told apart by their id.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_bass_booster:
                viewPager.setCurrentItem(1);
                break;
            case R.id.ll_equalizer:
                viewPager.setCurrentItem(0);
        }
    }
}
