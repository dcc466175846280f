/*
 * Shows a five-band graphic equalizer whose band range, presets, levels and center frequencies
 * come from an android.media.audiofx.Equalizer, mirrored onto vertical seek bars, dB labels and a
 * line chart. onCreateView binds the views, builds the widgets in initViews and only then attaches
 * listeners in initControl. Choosing a spinner entry, or a row in the options dialog (which
 * selects spinner position + 1), applies that preset and reloads the bars through setUpEqualizer.
 * Every bar change runs onChangeEqualizer, which converts progress back to millibels, saves the
 * levels as JSON through PreferenceUtils and redraws the chart.
 */
package com.pelnotra.musiclocal.audiobeat.screen.equalizer;

import android.graphics.Color;
import android.graphics.Paint;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.db.chart.model.LineSet;
import com.db.chart.renderer.AxisRenderer;
import com.db.chart.view.ChartView;
import com.google.gson.Gson;
import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.base.BaseFragment;
import com.pelnotra.musiclocal.audiobeat.common.SwitchView;
import com.pelnotra.musiclocal.audiobeat.common.VerticalSeekBar;
import com.pelnotra.musiclocal.audiobeat.models.equalizer.EqualizerBandLevel;
import com.pelnotra.musiclocal.audiobeat.models.equalizer.EqualizerModel;
import com.pelnotra.musiclocal.audiobeat.utils.PreferenceUtils;

import java.util.ArrayList;

public class EqualizerFragment extends BaseFragment {
  /**
   * Value labels showing each bar's level in dB, as produced by getIntensity.
   */
  @BindView(R.id.tv_50hz) TextView tvBand1;
  @BindView(R.id.tv_130hz) TextView tvBand2;
  @BindView(R.id.tv_320hz) TextView tvBand3;
  @BindView(R.id.tv_800hz) TextView tvBand4;
  @BindView(R.id.tv_2khz) TextView tvBand5;
  /**
   * Center-frequency labels, filled only while a preset rather than Custom is selected.
   */
  @BindView(R.id.tv_fre_band_1) TextView tvFrequency1;
  @BindView(R.id.tv_fre_band_2) TextView tvFrequency2;
  @BindView(R.id.tv_fre_band_3) TextView tvFrequency3;
  @BindView(R.id.tv_fre_band_4) TextView tvFrequency4;
  @BindView(R.id.tv_fre_band_5) TextView tvFrequency5;
  @BindView(R.id.tv_options) TextView tvOptions;
  @BindView(R.id.seekbar_50hz) VerticalSeekBar seekBarBand1;
  @BindView(R.id.seekbar_130hz) VerticalSeekBar seekBarBand2;
  @BindView(R.id.seekbar_320hz) VerticalSeekBar seekBarBand3;
  @BindView(R.id.seekbar_800hz) VerticalSeekBar seekBarBand4;
  @BindView(R.id.seekbar_2khz) VerticalSeekBar seekBarBand5;
  /**
   * Master on/off switch; its state is saved and also decides whether the llCoasting overlay is
   * shown.
   */
  @BindView(R.id.SwitchView) SwitchView swEqualizer;
  /**
   * Overlay shown while the switch is off; tapping it offers to turn the equalizer on.
   */
  @BindView(R.id.ll_coasting) LinearLayout llCoasting;
  @BindView(R.id.spinner) Spinner spinner;
  @BindView(R.id.chart_view) ChartView chartView;
  private DialogEqualizer dialogEqualizer;
  private LineSet lineSet;
  /**
   * Band level bounds in millibels from getBandLevelRange; each bar spans (max - min) / 100 steps
   * of 1 dB.
   */
  private short minEQLevel;
  private short maxEQLevel;
  private Paint paint;
  /**
   * One chart value per band, in millibels, copied from equalizerBand.
   */
  private float[] points;
  private Equalizer equalizer;
  /**
   * Working band levels in millibels, restored from saved JSON in initViews and rewritten on every
   * bar change.
   */
  private EqualizerBandLevel equalizerBand;
  private Gson gson;
  private SeekBar.OnSeekBarChangeListener onSeekBarChange;
  /**
   * One dialog row per device preset, in the same order as spinner positions 1 onward.
   */
  private ArrayList<EqualizerModel> arrEqualizer = new ArrayList<>();

  public static EqualizerFragment newInstance(OnResult onResult) {
    Bundle bundle = new Bundle();
    EqualizerFragment instance = new EqualizerFragment();
    instance.setArguments(bundle);
    return instance;
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.frm_equalizer, container, false);
    // Gson must exist before initViews, which parses the saved custom levels with it, and binding
    // must precede it because initViews uses the bound views.
    gson = new Gson();
    ButterKnife.bind(this, view);
    initViews();
    // The switch's setChecked in initViews runs before its listener exists here, which is why
    // initViews also calls enableEqualizer itself.
    initControl();
    return view;
  }

  private void initControl() {
    swEqualizer.setOnCheckedChangeListener((toggleableView, isChecked) -> {
      if (isChecked) {
        llCoasting.setVisibility(View.GONE);
        PreferenceUtils.setEqualizerTurn(true);
      } else {
        llCoasting.setVisibility(View.VISIBLE);
        PreferenceUtils.setEqualizerTurn(false);
      }
      enableEqualizer(isChecked);
    });
    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Clearing every bar's focus first means progress callbacks caused by setUpEqualizer find
        // no focused bar and do not push the spinner back to Custom.
        seekBarBand1.setFocus(false);
        seekBarBand2.setFocus(false);
        seekBarBand3.setFocus(false);
        seekBarBand4.setFocus(false);
        seekBarBand5.setFocus(false);
        tvOptions.setText(parent.getSelectedItem().toString());
        // Position 0 is the Custom entry; position p of 1 or more applies device preset p - 1,
        // e.g. position 3 uses preset 2.
        if (position != 0) {
          equalizer.usePreset((short) (position - 1));
        }
        // Reloads the bars from the applied preset, or from equalizerBand when Custom is selected.
        setUpEqualizer();
        PreferenceUtils.setPresetSelect(position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    onSeekBarChange = new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar instanceof VerticalSeekBar) {
          Log.e("OnTouchSeekbar",
              seekBarBand1.isFocus()
                  + "//"
                  + seekBarBand2.isFocus()
                  + "//"
                  + seekBarBand3.isFocus()
                  + "//"
                  + seekBarBand4.isFocus()
                  + "//"
                  + seekBarBand5.isFocus());
          // If any bar reports focus, the change is treated as a manual edit and the spinner falls
          // back to Custom at position 0.
          if (seekBarBand1.isFocus()
              || seekBarBand2.isFocus()
              || seekBarBand3.isFocus()
              || seekBarBand4.isFocus()
              || seekBarBand5.isFocus()) {
            spinner.setSelection(0);
          }
        }
        // Runs for every progress change, including those made programmatically by setUpEqualizer.
        onChangeEqualizer();
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    };
    seekBarBand1.setOnSeekBarChangeListener(onSeekBarChange);
    seekBarBand2.setOnSeekBarChangeListener(onSeekBarChange);
    seekBarBand3.setOnSeekBarChangeListener(onSeekBarChange);
    seekBarBand4.setOnSeekBarChangeListener(onSeekBarChange);
    seekBarBand5.setOnSeekBarChangeListener(onSeekBarChange);
  }

  /**
   * Order matters: the level range is read before bar maxima are set, presets fill the spinner
   * list, then saved levels, switch state and chart are restored.
   */
  private void initViews() {
    lineSet = new LineSet();
    paint = new Paint();
    paint.setColor(Color.parseColor("#555555"));
    paint.setStrokeWidth(1.1f);
    // Used to query bands, range, presets and levels and to apply presets; released in
    // onDestroyView.
    equalizer = new Equalizer(0, 4);
    points = new float[equalizer.getNumberOfBands()];
    equalizerBand = new EqualizerBandLevel();
    minEQLevel = equalizer.getBandLevelRange()[0];
    maxEQLevel = equalizer.getBandLevelRange()[1];
    // For a range of -1500 to 1500 mB the max is 30, one step per 1 dB.
    seekBarBand1.setMax((maxEQLevel - minEQLevel) / 100);
    seekBarBand2.setMax((maxEQLevel - minEQLevel) / 100);
    seekBarBand3.setMax((maxEQLevel - minEQLevel) / 100);
    seekBarBand4.setMax((maxEQLevel - minEQLevel) / 100);
    seekBarBand5.setMax((maxEQLevel - minEQLevel) / 100);
    equalizer.getPresetName(equalizer.getNumberOfPresets());
    ArrayList<String> list = new ArrayList<>();
    // Index 0 is Custom, so preset i sits at spinner position i + 1.
    list.add("Custom");
    for (int i = 0; i < equalizer.getNumberOfPresets(); i++) {
      list.add(equalizer.getPresetName((short) i));
      arrEqualizer.add(
          new EqualizerModel(R.drawable.ic_volume, equalizer.getPresetName((short) i)));
    }
    ArrayAdapter arrayAdapter =
        new ArrayAdapter(getActivity(), R.layout.items_text_spinner, R.id.tv_text_items, list);
    spinner.setAdapter(arrayAdapter);
    // Restores the saved spinner position, where 0 means Custom.
    spinner.setSelection(PreferenceUtils.getPresetSelect());
    // The saved JSON replaces the default EqualizerBandLevel only when a non-empty string was
    // stored.
    if (!PreferenceUtils.getEqualizerCustom().isEmpty()) {
      String jsonEcualizer = PreferenceUtils.getEqualizerCustom();
      equalizerBand = gson.fromJson(jsonEcualizer, EqualizerBandLevel.class);
    }
    swEqualizer.setChecked(PreferenceUtils.getEqualizerTurn());
    enableEqualizer(PreferenceUtils.getEqualizerTurn());
    // Overlay visibility follows the saved switch state, the same rule the switch listener
    // applies.
    llCoasting.setVisibility(PreferenceUtils.getEqualizerTurn() ? View.GONE : View.VISIBLE);
    setUpEqualizer();
    onChangeEqualizer();
    for (int i = 0; i < points.length; i++) {
      lineSet.addPoint("Points", points[i]);
    }
    lineSet.setColor(getResources().getColor(R.color.appColor));
    lineSet.setSmooth(true);
    lineSet.setThickness(5.0f);
    chartView.setBackgroundResource(R.drawable.background_graph);
    chartView.setPadding(10, 0, 10, 0);
    chartView.setXAxis(false);
    chartView.setYAxis(false);
    chartView.setXLabels(AxisRenderer.LabelPosition.NONE);
    chartView.setYLabels(AxisRenderer.LabelPosition.NONE);
    // Fixes the vertical scale in millibels so the curve keeps its scale as levels change.
    chartView.setAxisBorderValues(-3000.0f, 3000.0f);
    chartView.addData(lineSet);
    chartView.show();
    // Dialog row i maps to preset i, hence the spinner is set to position i + 1.
    dialogEqualizer = new DialogEqualizer(getContext())
        .setData(arrEqualizer)
        .setOnItemSelect(position -> {
          spinner.setSelection(position + 1);
          dialogEqualizer.dismiss();
        });
  }

  /**
   * Moves each bar to its level, using the saved custom levels on Custom and the device's current
   * preset levels otherwise. Progress = (level - min) / 100, e.g. 500 mB gives 20 when min is
   * -1500.
   */
  private void setUpEqualizer() {
    // Bars exist for bands 0 to 4; each case keeps one bar, its frequency label and its chart
    // point together.
    short numberOfFrequencyBands = equalizer.getNumberOfBands();
    for (short i = 0; i < numberOfFrequencyBands; i++) {
      switch (i) {
        case 0:
          points[0] = equalizerBand.getBand1();
          // On Custom the stored levels drive the bar and the frequency label is left as it is.
          if (spinner.getSelectedItemPosition() == 0) {
            seekBarBand1.setProgressAndThumb(equalizerBand.getBand1() / 100 - minEQLevel / 100);
          } else {
            seekBarBand1.setProgressAndThumb(equalizer.getBandLevel(i) / 100 - minEQLevel / 100);
            // getCenterFreq is in milliHertz: 60000 shows "60Hz", while 3600000 is 3600 Hz, above
            // 1000, and shows "3kHz" because integer division drops the fraction.
            tvFrequency1.setText(equalizer.getCenterFreq(i) / 1000 > 1000
                ? equalizer.getCenterFreq(i) / 1000000 + "kHz"
                : equalizer.getCenterFreq(i) / 1000 + "Hz");
          }
          break;
        case 1:
          points[1] = equalizerBand.getBand2();
          if (spinner.getSelectedItemPosition() == 0) {
            seekBarBand2.setProgressAndThumb(equalizerBand.getBand2() / 100 - minEQLevel / 100);
          } else {
            seekBarBand2.setProgressAndThumb(equalizer.getBandLevel(i) / 100 - minEQLevel / 100);
            tvFrequency2.setText(equalizer.getCenterFreq(i) / 1000 > 1000
                ? equalizer.getCenterFreq(i) / 1000000 + "kHz"
                : equalizer.getCenterFreq(i) / 1000 + "Hz");
          }
          break;
        case 2:
          points[2] = equalizerBand.getBand3();
          if (spinner.getSelectedItemPosition() == 0) {
            seekBarBand3.setProgressAndThumb(equalizerBand.getBand3() / 100 - minEQLevel / 100);
          } else {
            seekBarBand3.setProgressAndThumb(equalizer.getBandLevel(i) / 100 - minEQLevel / 100);
            tvFrequency3.setText(equalizer.getCenterFreq(i) / 1000 > 1000
                ? equalizer.getCenterFreq(i) / 1000000 + "kHz"
                : equalizer.getCenterFreq(i) / 1000 + "Hz");
          }
          break;
        case 3:
          points[3] = equalizerBand.getBand4();
          if (spinner.getSelectedItemPosition() == 0) {
            seekBarBand4.setProgressAndThumb(equalizerBand.getBand4() / 100 - minEQLevel / 100);
          } else {
            seekBarBand4.setProgressAndThumb(equalizer.getBandLevel(i) / 100 - minEQLevel / 100);
            tvFrequency4.setText(equalizer.getCenterFreq(i) / 1000 > 1000
                ? equalizer.getCenterFreq(i) / 1000000 + "kHz"
                : equalizer.getCenterFreq(i) / 1000 + "Hz");
          }
          break;
        case 4:
          points[4] = equalizerBand.getBand5();
          if (spinner.getSelectedItemPosition() == 0) {
            seekBarBand5.setProgressAndThumb(equalizerBand.getBand5() / 100 - minEQLevel / 100);
          } else {
            seekBarBand5.setProgressAndThumb(equalizer.getBandLevel(i) / 100 - minEQLevel / 100);
            tvFrequency5.setText(equalizer.getCenterFreq(i) / 1000 > 1000
                ? equalizer.getCenterFreq(i) / 1000000 + "kHz"
                : equalizer.getCenterFreq(i) / 1000 + "Hz");
          }
          break;
      }
    }
  }

  /**
   * Inverse of setUpEqualizer: level = (progress + min / 100) * 100, so progress 20 with min -1500
   * gives (20 - 15) * 100 = 500 mB.
   */
  private void onChangeEqualizer() {
    tvBand1.setText(getIntensity(seekBarBand1.getProgress()));
    tvBand2.setText(getIntensity(seekBarBand2.getProgress()));
    tvBand3.setText(getIntensity(seekBarBand3.getProgress()));
    tvBand4.setText(getIntensity(seekBarBand4.getProgress()));
    tvBand5.setText(getIntensity(seekBarBand5.getProgress()));
    equalizerBand.setBand1((short) ((seekBarBand1.getProgress() + minEQLevel / 100) * 100));
    equalizerBand.setBand2((short) ((seekBarBand2.getProgress() + minEQLevel / 100) * 100));
    equalizerBand.setBand3((short) ((seekBarBand3.getProgress() + minEQLevel / 100) * 100));
    equalizerBand.setBand4((short) ((seekBarBand4.getProgress() + minEQLevel / 100) * 100));
    equalizerBand.setBand5((short) ((seekBarBand5.getProgress() + minEQLevel / 100) * 100));
    // The bar levels are saved as the custom JSON on every call, whichever spinner entry is
    // selected.
    PreferenceUtils.setEqualizerCustom(gson.toJson(equalizerBand));
    setUpEqualizer(equalizerBand);
    try {
      points[0] = equalizerBand.getBand1();
      points[1] = equalizerBand.getBand2();
      points[2] = equalizerBand.getBand3();
      points[3] = equalizerBand.getBand4();
      points[4] = equalizerBand.getBand5();
      lineSet.updateValues(points);
      chartView.notifyDataUpdate();
    } catch (Exception e) {
    }
  }

  /**
   * -min / 100 is taken as 0 dB. For example, with min -1500, 20 gives "+5dB" and 12 gives "-3dB".
   */
  private String getIntensity(int value) {
    int zero = -minEQLevel / 100;
    // Each step is 100 mB, or 1 dB, and the difference is kept positive with the sign written
    // explicitly.
    return value == zero ? "0dB" : value > zero ? "+" + (value - zero) + "dB" : "-" + (zero - value) + "dB";
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // The screen's own equalizer, read for its range and presets, is let go with the view.
    equalizer.release();
  }

  /**
   * Opens the preset list dialog built at the end of initViews.
   */
  @OnClick(R.id.btn_options) void onOptions() {
    dialogEqualizer.show();
  }

  /**
   * The positive button turns the switch on and hides the overlay, the negative one only closes;
   * tapping outside does not dismiss it.
   */
  public MaterialDialog showDialogEnableEqualizer(String des) {
    return new MaterialDialog.Builder(getActivity()).title(
        getResources().getString(R.string.boost_volume_noti))
        .content(des)
        .contentColor(getResources().getColor(R.color.colorWhite))
        .positiveText(getResources().getString(R.string.rs_enable_recommend).toUpperCase())
        .positiveColor(getResources().getColor(R.color.appColor))
        .titleColor(getResources().getColor(R.color.appColor))
        .canceledOnTouchOutside(false)
        .backgroundColorRes(R.color.colorBlueground)
        .onPositive((d, a) -> {
          swEqualizer.setChecked(true);
          llCoasting.setVisibility(View.GONE);
        })
        .negativeText(getResources().getString(R.string.close).toUpperCase())
        .negativeColor(getResources().getColor(R.color.appColor))
        .show();
  }

  @OnClick(R.id.ll_coasting) void onClickCoasting() {
    showDialogEnableEqualizer(getResources().getString(R.string.notify_content));
  }
  interface OnResult {
    void erro();
  }
}
