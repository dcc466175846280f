/*
 * Shows a sort-options dialog for one list type ("audio", "album" or "artist") and reports the
 * user's choice through OnResult. getInstance builds the dialog, stores the type and callback,
 * then calls initData before initControl. initData shows the radio buttons that fit the type and
 * restores the saved choice from PreferenceUtils. initControl then adds listeners that save the
 * new choice, report it and close the dialog. The saved value is the sort key plus an ascending
 * flag of 1 or 0, taken from the checkbox.
 */
package com.pelnotra.musiclocal.audiobeat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.utils.PreferenceUtils;

/**
 * Views are bound in the constructor right after the content view is set, so every field below can
 * be used once construction returns.
 */
public class DialogSort extends Dialog {
	@BindView(R.id.rd_title)
	RadioButton rdTitle;
	@BindView(R.id.rd_album)
	RadioButton rdAlbum;
	@BindView(R.id.rd_artist)
	RadioButton rdArtist;
	@BindView(R.id.rd_duration)
	RadioButton rdDuration;

	@BindView(R.id.cb_asc)
	CheckBox cbASC;
	private OnResult onResult;

	@BindView(R.id.rd_count_album)
	RadioButton rdCountAlbum;
	@BindView(R.id.rd_count_audio)
	RadioButton rdCountAudio;
	@BindView(R.id.rd_date_creat)
	RadioButton rdDateAdd;
	/**
	 * List kind passed to getInstance; it picks the visible options and is the preference key for
	 * saving and loading.
	 */
	private String type;
	/**
	 * Sort key restored from preferences; it stays null when nothing has been saved, and then no
	 * radio button starts checked.
	 */
	private String select;
	private boolean asc;
	private Context mContext;

	public DialogSort(Context context, int themeResId) {
		super(context, themeResId);
		setContentView(R.layout.dialog_sort);
		ButterKnife.bind(this);
		
	}

	/**
	 * Listeners are added only after initData has restored the checked state, so restoring a saved
	 * choice does not save it again, call onResult or dismiss the dialog.
	 */
	public static DialogSort getInstance(Context context, String type, OnResult onResult) {
		DialogSort dialog = new DialogSort(context, R.style.myStyleDialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.mContext = context;
		dialog.onResult = onResult;
		dialog.type = type;
		dialog.initData();
		dialog.initControl();
		return dialog;
	}

	/**
	 * Only buttons are made visible here, so which options appear for a type other than the three
	 * listed depends on the layout's defaults.
	 */
	private void initData() {
		if ("audio".equals(type)) {
			rdTitle.setVisibility(View.VISIBLE);
			rdDuration.setVisibility(View.VISIBLE);
			rdArtist.setVisibility(View.VISIBLE);
			rdAlbum.setVisibility(View.VISIBLE);
			rdDateAdd.setVisibility(View.VISIBLE);
		} else if ("album".equals(type)) {
			rdTitle.setVisibility(View.VISIBLE);
			rdArtist.setVisibility(View.VISIBLE);
			rdCountAudio.setVisibility(View.VISIBLE);
			rdDateAdd.setVisibility(View.VISIBLE);
		} else if ("artist".equals(type)) {
			rdTitle.setVisibility(View.VISIBLE);
			rdCountAudio.setVisibility(View.VISIBLE);
			rdCountAlbum.setVisibility(View.VISIBLE);
		}
		// The stored value has the form "key;flag". For example, "sort album;1" gives select "sort
		// album" and asc true. Any flag other than "0" counts as ascending.
		String sortKey = PreferenceUtils.getSort(type);
		if (sortKey != null && !"".equals(sortKey)) {
			select = sortKey.split(";")[0];
			asc = sortKey.split(";")[1].equals("0") ? false : true;
			cbASC.setChecked(asc);
		}

		if ("sort name".equals(select))
			rdTitle.setChecked(true);
		else if ("sort album".equals(select))
			rdAlbum.setChecked(true);
		else if ("sort artist".equals(select))
			rdArtist.setChecked(true);
		else if ("sort duration".equals(select))
			rdDuration.setChecked(true);
		else if ("sort count album".equals(select))
			rdCountAlbum.setChecked(true);
		else if ("sort count audio".equals(select))
			rdCountAudio.setChecked(true);
		else if ("sort date add".equals(select))
			rdDateAdd.setChecked(true);

	}

	/**
	 * Converts the checkbox into the 1/0 form that saveSort stores and initData reads back.
	 */
	public int getASC() {
		return cbASC.isChecked() ? 1 : 0;
	}

	/**
	 * The first checked button in this order gives the key. If none is checked the result is an
	 * empty string.
	 */
	public String getSelect() {
		if (rdTitle.isChecked())
			return "sort name";
		else if (rdAlbum.isChecked())
			return "sort album";
		else if (rdArtist.isChecked())
			return "sort artist";
		else if (rdDuration.isChecked())
			return "sort duration";
		else if (rdCountAudio.isChecked())
			return "sort count audio";
		else if (rdCountAlbum.isChecked())
			return "sort count album";
		else if (rdDateAdd.isChecked())
			return "sort date add";
		return "";

	}

	private void initControl() {
		// Each radio listener reacts only when its button becomes checked and ignores the
		// unchecked event. It saves the key with the current direction, reports it and dismisses
		// the dialog.
		rdTitle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!isChecked)
					return;
				PreferenceUtils.saveSort(type, "sort name", getASC());
				onResult.sort("sort name", cbASC.isChecked());
				DialogSort.this.dismiss();
			}
		});
		rdAlbum.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!isChecked)
					return;
				PreferenceUtils.saveSort(type, "sort album", getASC());
				onResult.sort("sort album", cbASC.isChecked());
				DialogSort.this.dismiss();
			}
		});
		rdArtist.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!isChecked)
					return;
				PreferenceUtils.saveSort(type, "sort artist", getASC());
				onResult.sort("sort artist", cbASC.isChecked());
				DialogSort.this.dismiss();
			}
		});
		rdDuration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!isChecked)
					return;
				PreferenceUtils.saveSort(type, "sort duration", getASC());
				onResult.sort("sort duration", cbASC.isChecked());
				DialogSort.this.dismiss();
			}
		});
		rdCountAlbum.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!isChecked)
					return;
				PreferenceUtils.saveSort(type, "sort count album", getASC());
				onResult.sort("sort count album", cbASC.isChecked());
				DialogSort.this.dismiss();
			}
		});
		rdCountAudio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!isChecked)
					return;
				PreferenceUtils.saveSort(type, "sort count audio", getASC());
				onResult.sort("sort count audio", cbASC.isChecked());
				DialogSort.this.dismiss();
			}
		});
		rdDateAdd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!isChecked)
					return;
				PreferenceUtils.saveSort(type, "sort date add", getASC());
				onResult.sort("sort date add", cbASC.isChecked());
				DialogSort.this.dismiss();
			}
		});
		// Changing the direction saves it with the current key and reports the tag "sort asc"
		// instead of a field key. The dialog stays open so a field can still be chosen.
		cbASC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				PreferenceUtils.saveSort(type, getSelect(), getASC());
				onResult.sort("sort asc", isChecked);
			}
		});
	}

	/**
	 * Callback that receives the chosen sort key, or "sort asc" after a direction change, along
	 * with whether the order is ascending.
	 */
	public interface OnResult {
		public void sort(String sortBy, boolean isAsc);
	}

	/**
	 * A tap on the outer container closes the dialog without saving anything.
	 */
	@OnClick(R.id.layout_container)
	void click(View v) {
		int id = v.getId();
		if (id == R.id.layout_container) {
			dismiss();
		}
	}
}
