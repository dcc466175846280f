/*
 * Connects EqualizerFragment's annotated fields to views in the inflated layout and routes two
 * clicks to its methods. The constructor looks up each view by id, requiring it to exist with the
 * expected type, stores it in the fragment, and attaches debouncing click listeners that call
 * onClickCoasting for ll_coasting and onOptions for btn_options. unbind reverses this exactly
 * once: it nulls every field, detaches both listeners, and throws if bindings were already
 * cleared.
 */
package com.pelnotra.musiclocal.audiobeat.screen.equalizer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.db.chart.view.ChartView;
import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.common.SwitchView;
import com.pelnotra.musiclocal.audiobeat.common.VerticalSeekBar;

public class EqualizerFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private EqualizerFragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View viewLlCoasting;

  private View viewBtnOptions;

  @UiThread
  public EqualizerFragment_ViewBinding(final EqualizerFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the named field if the id is absent or of another type, so layout
    // ids and field types must stay in step.
    target.tvBand1 = Utils.findRequiredViewAsType(source, R.id.tv_50hz, "field 'tvBand1'", TextView.class);
    target.tvBand2 = Utils.findRequiredViewAsType(source, R.id.tv_130hz, "field 'tvBand2'", TextView.class);
    target.tvBand3 = Utils.findRequiredViewAsType(source, R.id.tv_320hz, "field 'tvBand3'", TextView.class);
    target.tvBand4 = Utils.findRequiredViewAsType(source, R.id.tv_800hz, "field 'tvBand4'", TextView.class);
    target.tvBand5 = Utils.findRequiredViewAsType(source, R.id.tv_2khz, "field 'tvBand5'", TextView.class);
    target.tvFrequency1 = Utils.findRequiredViewAsType(source, R.id.tv_fre_band_1, "field 'tvFrequency1'", TextView.class);
    target.tvFrequency2 = Utils.findRequiredViewAsType(source, R.id.tv_fre_band_2, "field 'tvFrequency2'", TextView.class);
    target.tvFrequency3 = Utils.findRequiredViewAsType(source, R.id.tv_fre_band_3, "field 'tvFrequency3'", TextView.class);
    target.tvFrequency4 = Utils.findRequiredViewAsType(source, R.id.tv_fre_band_4, "field 'tvFrequency4'", TextView.class);
    target.tvFrequency5 = Utils.findRequiredViewAsType(source, R.id.tv_fre_band_5, "field 'tvFrequency5'", TextView.class);
    target.tvOptions = Utils.findRequiredViewAsType(source, R.id.tv_options, "field 'tvOptions'", TextView.class);
    target.seekBarBand1 = Utils.findRequiredViewAsType(source, R.id.seekbar_50hz, "field 'seekBarBand1'", VerticalSeekBar.class);
    target.seekBarBand2 = Utils.findRequiredViewAsType(source, R.id.seekbar_130hz, "field 'seekBarBand2'", VerticalSeekBar.class);
    target.seekBarBand3 = Utils.findRequiredViewAsType(source, R.id.seekbar_320hz, "field 'seekBarBand3'", VerticalSeekBar.class);
    target.seekBarBand4 = Utils.findRequiredViewAsType(source, R.id.seekbar_800hz, "field 'seekBarBand4'", VerticalSeekBar.class);
    target.seekBarBand5 = Utils.findRequiredViewAsType(source, R.id.seekbar_2khz, "field 'seekBarBand5'", VerticalSeekBar.class);
    target.swEqualizer = Utils.findRequiredViewAsType(source, R.id.SwitchView, "field 'swEqualizer'", SwitchView.class);
    // One lookup serves both the llCoasting field and the onClickCoasting handler; the description
    // names both for the error message.
    view = Utils.findRequiredView(source, R.id.ll_coasting, "field 'llCoasting' and method 'onClickCoasting'");
    target.llCoasting = Utils.castView(view, R.id.ll_coasting, "field 'llCoasting'", LinearLayout.class);
    viewLlCoasting = view;
    // The debouncing listener ignores clicks that follow an earlier one too closely, so a quick
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCoasting();
      }
    });
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.chartView = Utils.findRequiredViewAsType(source, R.id.chart_view, "field 'chartView'", ChartView.class);
    // btn_options is bound only for its click; no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.btn_options, "method 'onOptions'");
    viewBtnOptions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptions();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EqualizerFragment target = this.target;
    // Clearing target before anything else makes every later unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBand1 = null;
    target.tvBand2 = null;
    target.tvBand3 = null;
    target.tvBand4 = null;
    target.tvBand5 = null;
    target.tvFrequency1 = null;
    target.tvFrequency2 = null;
    target.tvFrequency3 = null;
    target.tvFrequency4 = null;
    target.tvFrequency5 = null;
    target.tvOptions = null;
    target.seekBarBand1 = null;
    target.seekBarBand2 = null;
    target.seekBarBand3 = null;
    target.seekBarBand4 = null;
    target.seekBarBand5 = null;
    target.swEqualizer = null;
    target.llCoasting = null;
    target.spinner = null;
    target.chartView = null;

    // Removing the listeners stops these views from keeping the fragment reachable through the
    // click callbacks.
    viewLlCoasting.setOnClickListener(null);
    viewLlCoasting = null;
    viewBtnOptions.setOnClickListener(null);
    viewBtnOptions = null;
  }
}
