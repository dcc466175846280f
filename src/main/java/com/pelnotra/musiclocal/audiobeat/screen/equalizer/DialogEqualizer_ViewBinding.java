/*
 * Fills DialogEqualizer's RecyclerView field and sends clicks on R.id.layout to onLayout, finding
 * both views in the dialog's window. unbind clears the field and removes that click listener.
 */
package com.pelnotra.musiclocal.audiobeat.screen.equalizer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.musiclocal.audiobeat.R;

public class DialogEqualizer_ViewBinding implements Unbinder {
  private DialogEqualizer target;

  private View viewLayout;

  @UiThread
  public DialogEqualizer_ViewBinding(DialogEqualizer target) {
    // Uses the window's decor view as the search root, so it only finds the views once the content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogEqualizer_ViewBinding(final DialogEqualizer target, View source) {
    this.target = target;

    View view;
    target.rcvEqualizer = Utils.findRequiredViewAsType(source, R.id.rcv_equalizer, "field 'rcvEqualizer'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout, "method 'onLayout'");
    // Kept so unbind can detach the click listener.
    viewLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogEqualizer target = this.target;
    // Fails on a second call rather than clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvEqualizer = null;

    viewLayout.setOnClickListener(null);
    viewLayout = null;
  }
}
