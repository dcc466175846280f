/*
 * Presents a list of equalizer presets in a dialog and reports the tapped row's position to a
 * callback supplied by the caller. Callers chain setData and setOnItemSelect before showing it,
 * because onCreate builds the adapter from whatever list is held at that moment. A list passed in
 * later is not seen by the existing adapter. Tapping the R.id.layout view closes the dialog.
 */
package com.pelnotra.musiclocal.audiobeat.screen.equalizer;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.models.equalizer.EqualizerModel;
import com.pelnotra.musiclocal.audiobeat.utils.RecyclerItemClickListener;

import java.util.ArrayList;

public class DialogEqualizer extends Dialog {
    @BindView(R.id.rcv_equalizer)
    RecyclerView rcvEqualizer;
    private OnSelectItems onSelectItems;
    /**
     * Starts empty, so a dialog shown without setData lists nothing.
     */
    private ArrayList<EqualizerModel> arrEqualizer = new ArrayList<>();
    private EqualizerAdapter adapter;

    public DialogEqualizer(@NonNull Context context) {
        super(context);
    }

    public DialogEqualizer setData(ArrayList<EqualizerModel> arrEqualizer) {
        this.arrEqualizer = arrEqualizer;
        return this;
    }

    public DialogEqualizer setOnItemSelect(OnSelectItems items) {
        this.onSelectItems = items;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_equalizer);
        // Replaces the default window background with a dark transparent one.
        getWindow().setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent);
        // Binding must follow setContentView, since the views are looked up in the window's decor
        // view.
        ButterKnife.bind(this);
        initViews();
        initControl();
    }

    private void initControl() {
        rcvEqualizer.addOnItemTouchListener(new RecyclerItemClickListener(getContext(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Forwards only the position, without a null check, so setOnItemSelect
                        // must have been called before a row can be tapped. The dialog stays open
                        // after the callback.
                        onSelectItems.onSelectItems(position);
                    }
                }));
    }

    private void initViews() {
        adapter = new EqualizerAdapter(getContext(), arrEqualizer);
        // One span in a vertical grid lays the items out as a single column.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false);
        rcvEqualizer.setLayoutManager(linearLayoutManager);
        rcvEqualizer.setAdapter(adapter);
    }

    @OnClick(R.id.layout)
    void onLayout() {
        dismiss();
    }

    public interface OnSelectItems {
        void onSelectItems(int position);
    }
}
