/*
 * Lets the user set or cancel a sleep timer in minutes. OK schedules an alarm that starts
 * ServiceManager with the "action quit" action after the chosen number of minutes, and stores the
 * deadline in PreferenceUtils. Both the deadline and the alarm use the elapsed-realtime clock, so
 * they agree. When the dialog opens with a deadline still ahead, it shows the remaining time and
 * starts TimerUpdater, which counts down on the cancel button. Cancel clears the stored deadline
 * and the alarm. onStop stops the countdown.
 */
package com.pelnotra.musiclocal.audiobeat.dialog;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.service.ServiceManager;
import com.pelnotra.musiclocal.audiobeat.utils.PreferenceUtils;
import com.pelnotra.musiclocal.audiobeat.utils.Toolbox;
import com.pelnotra.musiclocal.audiobeat.widget.CustomTextView;

public class DialogTimeSleep extends Dialog {
	@BindView(R.id.tv_time)
	CustomTextView tvTime;
	@BindView(R.id.seekBar)
	SeekBar mSeekBar;
	@BindView(R.id.btn_cancel)
	Button btnCancel;
	private Context mContext;
	/**
	 * Null when the dialog opened without a pending deadline.
	 */
	private TimerUpdater timerUpdater;

	public static DialogTimeSleep getInstance(Context context) {
		DialogTimeSleep dialog = new DialogTimeSleep(context);
		dialog.mContext = context;
		dialog.initData();
		dialog.initControl();
		return dialog;
	}

	public DialogTimeSleep(Context context) {
		super(context);
		setContentView(R.layout.dialog_time_sleep);
		ButterKnife.bind(this);
	}

	/**
	 * Remaining time is the stored deadline minus the current elapsed time. A value below zero,
	 * including after a cancel stored -1, means no timer is active. For example, 150000 ms left
	 * shows "2" minutes and sets the seek bar to 2.
	 */
	private void initData() {
		long timeSleep = PreferenceUtils.getTimeSleep() - SystemClock.elapsedRealtime();
		if (timeSleep < 0) {
			btnCancel.setVisibility(View.INVISIBLE);
		} else {
			timerUpdater = new TimerUpdater();
			tvTime.setText((int) (timeSleep / 60000) + " " + mContext.getResources().getString(R.string.minute));
			mSeekBar.setProgress((int) (timeSleep / 60000));
			btnCancel.setVisibility(View.VISIBLE);
			btnCancel.setText(mContext.getResources().getString(R.string.cancel_current_timer) + " ("
					+ Toolbox.getReadableDurationString(timeSleep) + ")");
			timerUpdater.start();
		}
	}

	private void initControl() {
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				tvTime.setText(progress + " " + mContext.getResources().getString(R.string.minute));
			}
		});
	}

	@OnClick({R.id.btn_ok, R.id.btn_cancel})
	void click(View v) {
		int id = v.getId();
		if (id == R.id.btn_ok) {
			int timeoutMinutes = mSeekBar.getProgress();
			// For example, 30 minutes gives 30*60*1000 = 1800000 ms, and the current elapsed time
			// is added to that below.
			long timeout = (timeoutMinutes * 60 * 1000);
			// FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for the same intent, so an
			// older alarm cannot fire next to the new one.
			PendingIntent pi = makeTimerPendingIntent(PendingIntent.FLAG_CANCEL_CURRENT);
			timeout += SystemClock.elapsedRealtime();
			PreferenceUtils.setTimeSleep(timeout);

			AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
			// ELAPSED_REALTIME_WAKEUP uses the same clock as the stored deadline and wakes the
			// device to quit.
			am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, timeout, pi);

			String message = mContext.getResources().getString(R.string.sleep_timer_set, timeoutMinutes);
			Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
			DialogTimeSleep.this.dismiss();
		} else if (id == R.id.btn_cancel) {
			PreferenceUtils.setTimeSleep(-1);
			AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
			// The alarm is matched by an equal intent and request code, so this PendingIntent has
			// to be built exactly like the one used to set it.
			am.cancel(makeTimerPendingIntent(PendingIntent.FLAG_UPDATE_CURRENT));
			DialogTimeSleep.this.dismiss();
			timerUpdater.cancel();
			String message = mContext.getResources().getString(R.string.cancel_current_timer);
			Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Request code 0 and the fixed action make set and cancel refer to the same alarm.
	 */
	private PendingIntent makeTimerPendingIntent(int flag) {
		return PendingIntent.getService(mContext, 0, makeTimerIntent(), flag);
	}

	private Intent makeTimerIntent() {
		return new Intent(mContext, ServiceManager.class).setAction("action quit");
	}

	/**
	 * Stops the countdown so it no longer updates the button after the dialog stops.
	 */
	@Override
	protected void onStop() {
		if (timerUpdater != null)
			timerUpdater.cancel();
		super.onStop();
	}

	/**
	 * Counts down from the remaining time read at construction and ticks once per second, showing
	 * the time left on the cancel button.
	 */
	private class TimerUpdater extends CountDownTimer {
		public TimerUpdater() {
			super(PreferenceUtils.getTimeSleep() - SystemClock.elapsedRealtime(), 1000);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			btnCancel.setText(mContext.getResources().getString(R.string.cancel_current_timer) + " ("
					+ Toolbox.getReadableDurationString(millisUntilFinished) + ")");
		}

		@Override
		public void onFinish() {
			// Any exception from dismissing at the end of the countdown is swallowed.
			try {
				DialogTimeSleep.this.dismiss();
			} catch (Exception e) {

			}

		}
	}

}
