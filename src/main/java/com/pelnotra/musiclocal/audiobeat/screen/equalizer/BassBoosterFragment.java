/*
 * Shows the bass, 3D and reverb controls of the equalizer screen and turns each change into an
 * effect value. onCreateView binds the views. initViews then fills the reverb spinner and pushes
 * the values stored through PreferenceUtils back into the controls, and only after that does
 * initControl attach listeners. Each listener converts the new control position or spinner choice
 * and hands it to setBassBoot, setVirtualizer or setPresetReverb. It also writes the value back
 * through PreferenceUtils so initViews can restore it next time.
 */
package com.pelnotra.musiclocal.audiobeat.screen.equalizer;

import android.media.audiofx.PresetReverb;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.base.BaseFragment;
import com.pelnotra.musiclocal.audiobeat.common.AnalogController;
import com.pelnotra.musiclocal.audiobeat.utils.PreferenceUtils;

public class BassBoosterFragment extends BaseFragment {
    @BindView(R.id.spinner_reverb)
    Spinner spinnerReverb;
    @BindView(R.id.analog_bass)
    AnalogController bassController;
    @BindView(R.id.analog_3d)
    AnalogController virsualizerController;
    @BindView(R.id.tv_reverb_value)
    TextView tvReverb;

    /**
     * Passes an empty argument bundle; the fragment reads no arguments.
     */
    public static BassBoosterFragment newInstance() {
        Bundle args = new Bundle();
        BassBoosterFragment fragment = new BassBoosterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frm_bass_booster, container, false);
        ButterKnife.bind(this, view);
        // initViews runs before initControl, so the saved values are pushed into the views while
        // no listener is attached yet.
        initViews();
        initControl();
        return view;
    }

    private void initControl() {
        bassController.setOnProgressChangedListener(progress -> {
            Log.e("Bass", "" + progress);
            // Maps positions 0..max-1 onto steps of 1000/max using integer division. With a max of
            // 10 the step is 100, so position 4 gives 500 and the last position gives 1000.
            int v = (progress + 1) * (1000 / bassController.getMaxProgress());
            setBassBoot(v);
            PreferenceUtils.setBassBoots(v);
        });

        virsualizerController.setOnProgressChangedListener(progress -> {
            Log.e("Virsualizer", "" + progress);
            // Same scaling as the bass control, using this controller's own max.
            int v = (progress + 1) * (1000 / virsualizerController.getMaxProgress());
            setVirtualizer(v);
            PreferenceUtils.setVirtualizer(v);
        });

        spinnerReverb.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The label is shown in tvReverb for every selection, even one that no case below
                // matches.
                tvReverb.setText(spinnerReverb.getItemAtPosition(position).toString());
                // Matching is on the exact, case-sensitive item text from R.array.reverb. A label
                // outside these seven applies no preset, but its position is still saved.
                switch (spinnerReverb.getItemAtPosition(position).toString()) {
                    case "Large Hall":
                        setPresetReverb(PresetReverb.PRESET_LARGEHALL);
                        break;
                    case "Large Room":
                        setPresetReverb(PresetReverb.PRESET_LARGEROOM);
                        break;
                    case "Medium Hall":
                        setPresetReverb(PresetReverb.PRESET_MEDIUMHALL);
                        break;
                    case "Medium Room":
                        setPresetReverb(PresetReverb.PRESET_MEDIUMROOM);
                        break;
                    case "Small Room":
                        setPresetReverb(PresetReverb.PRESET_SMALLROOM);
                        break;
                    case "Plate":
                        setPresetReverb(PresetReverb.PRESET_PLATE);
                        break;
                    case "None":
                        setPresetReverb(PresetReverb.PRESET_NONE);
                        break;
                }
                // The position is stored, not the preset constant, so the order of R.array.reverb
                // must stay fixed for the restore in initViews to pick the same entry.
                PreferenceUtils.setPresetReverb(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void initViews() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.items_text_spinner, R.id.tv_text_items,
                getResources().getStringArray(R.array.reverb));
        spinnerReverb.setAdapter(adapter);

        // Restores the saved position, which must be a valid index into the adapter's array.
        spinnerReverb.setSelection(PreferenceUtils.getPresetReverb());

        int bassBoot = PreferenceUtils.getBassBoots();
        // A stored 0 is treated as nothing saved and leaves the controller at its own starting
        // progress. Any value the listener stores is at least one step, so it is nonzero.
        if (bassBoot != 0) {
            // Inverts the listener's scaling: with a step of 100, a stored 500 gives 500/100 - 1 =
            // 4.
            bassController.setProgress((bassBoot / (1000 / bassController.getMaxProgress())) - 1);
        }

        int virtual = PreferenceUtils.getVirtualizer();
        if (virtual != 0) {
            virsualizerController.setProgress((virtual / (1000 / virsualizerController.getMaxProgress())) - 1);
        }
    }


    @OnClick(R.id.ll_reverb)
    void onSelectReverb() {
        // Tapping the reverb row opens the spinner's dropdown as if the spinner itself had been
        // tapped.
        spinnerReverb.performClick();
    }
}
