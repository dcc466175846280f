/*
 * Connects BassBoosterFragment's annotated fields to views found by id in the inflated layout, and
 * routes clicks on the reverb row to onSelectReverb. ButterKnife.bind in the fragment creates it,
 * and unbind reverses each step.
 */
package com.pelnotra.musiclocal.audiobeat.screen.equalizer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.common.AnalogController;

public class BassBoosterFragment_ViewBinding implements Unbinder {
  private BassBoosterFragment target;

  private View viewLlReverb;

  @UiThread
  public BassBoosterFragment_ViewBinding(final BassBoosterFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: ButterKnife's Utils throws if the id is absent or the view has
    // another type, naming the field in the message.
    target.bassController = Utils.findRequiredViewAsType(source, R.id.analog_bass, "field 'bassController'", AnalogController.class);
    target.virsualizerController = Utils.findRequiredViewAsType(source, R.id.analog_3d, "field 'virsualizerController'", AnalogController.class);
    target.tvReverb = Utils.findRequiredViewAsType(source, R.id.tv_reverb_value, "field 'tvReverb'", TextView.class);
    target.spinnerReverb = Utils.findRequiredViewAsType(source, R.id.spinner_reverb, "field 'spinnerReverb'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.ll_reverb, "method 'onSelectReverb'");
    // Kept so unbind can detach the click listener later.
    viewLlReverb = view;
    // The debouncing listener drops a click that follows too quickly after one that was just
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectReverb();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BassBoosterFragment target = this.target;
    // A second unbind call fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bassController = null;
    target.virsualizerController = null;
    target.tvReverb = null;
    target.spinnerReverb = null;

    viewLlReverb.setOnClickListener(null);
    viewLlReverb = null;
  }
}
