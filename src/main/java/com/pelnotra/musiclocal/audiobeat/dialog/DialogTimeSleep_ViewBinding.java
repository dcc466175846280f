/*
 * Links DialogTimeSleep's fields and its click handler to views in the dialog window. The text
 * view, seek bar and cancel button are looked up by id and cast. Both the OK and cancel buttons
 * send clicks to the same DialogTimeSleep.click, which tells them apart by id. unbind clears the
 * fields and both listeners, and it may run only once.
 */
package com.pelnotra.musiclocal.audiobeat.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.widget.CustomTextView;

public class DialogTimeSleep_ViewBinding implements Unbinder {
  private DialogTimeSleep target;

  private View viewBtnCancel;

  private View viewBtnOk;

  @UiThread
  public DialogTimeSleep_ViewBinding(DialogTimeSleep target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogTimeSleep_ViewBinding(final DialogTimeSleep target, View source) {
    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", CustomTextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
    // The cancel button serves as both a bound field and a click source, so it is looked up once
    // and then cast to Button.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'click'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    viewBtnCancel = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not set or cancel the
    // timer twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'click'");
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogTimeSleep target = this.target;
    // Calling unbind a second time throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.mSeekBar = null;
    target.btnCancel = null;

    // Removing the listeners stops later clicks from reaching a dialog whose fields are now null.
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
