/*
 * Fills EqualizerActivity's pager and two label fields from the window's views. It wires the
 * equalizer row, the bass booster row and the back icon to one handler, onEqualizer. Each of the
 * three clicked views is kept in its own field so unbind can detach every listener and clear every
 * field it set.
 */
package com.pelnotra.musiclocal.audiobeat.screen.equalizer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.widget.CustomTextViewBold;

public class EqualizerActivity_ViewBinding implements Unbinder {
  private EqualizerActivity target;

  private View viewLlEqualizer;

  private View viewLlBassBooster;

  private View viewIvBack;

  @UiThread
  public EqualizerActivity_ViewBinding(EqualizerActivity target) {
    // Searches from the decor view, so the activity must have called setContentView first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EqualizerActivity_ViewBinding(final EqualizerActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvBassBooster = Utils.findRequiredViewAsType(source, R.id.tv_bass_booster, "field 'tvBassBooster'", CustomTextViewBold.class);
    target.tvEqualizer = Utils.findRequiredViewAsType(source, R.id.tv_equalizer, "field 'tvEqualizer'", CustomTextViewBold.class);
    view = Utils.findRequiredView(source, R.id.ll_equalizer, "method 'onEqualizer'");
    viewLlEqualizer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onEqualizer can switch on its id.
        target.onEqualizer(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bass_booster, "method 'onEqualizer'");
    viewLlBassBooster = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEqualizer(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onEqualizer'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEqualizer(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EqualizerActivity target = this.target;
    // A second unbind call fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tvBassBooster = null;
    target.tvEqualizer = null;

    viewLlEqualizer.setOnClickListener(null);
    viewLlEqualizer = null;
    viewLlBassBooster.setOnClickListener(null);
    viewLlBassBooster = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
