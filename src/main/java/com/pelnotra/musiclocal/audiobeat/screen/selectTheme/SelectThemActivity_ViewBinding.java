/*
 * Finds the theme screen's two background images, theme list and transfer image in a given root
 * view, stores them in the activity's fields and sends clicks on the close and save buttons to the
 * activity's click method. The one-argument constructor takes the window's decor view as root.
 * unbind nulls the fields and removes both listeners, and throws IllegalStateException if the
 * bindings are already cleared.
 */
package com.pelnotra.musiclocal.audiobeat.screen.selectTheme;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.musiclocal.audiobeat.R;

public class SelectThemActivity_ViewBinding implements Unbinder {
  private SelectThemActivity target;

  /**
   * Held only so unbind can detach its listener.
   */
  private View viewClose;

  private View viewSave;

  @UiThread
  public SelectThemActivity_ViewBinding(SelectThemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectThemActivity_ViewBinding(final SelectThemActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with a message naming the field when the id is missing or the
    // view has another type.
    target.imBg = Utils.findRequiredViewAsType(source, R.id.im_bg, "field 'imBg'", ImageView.class);
    target.rcvTheme = Utils.findRequiredViewAsType(source, R.id.rcv_theme, "field 'rcvTheme'", RecyclerView.class);
    target.imBgView = Utils.findRequiredViewAsType(source, R.id.im_bg_view, "field 'imBgView'", ImageView.class);
    target.imTransfer = Utils.findRequiredViewAsType(source, R.id.im_tranfer, "field 'imTransfer'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.im_close, "method 'click'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'click'");
    viewSave = view;
    // Both buttons share one handler in the activity, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectThemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind fail at the check above.
    this.target = null;

    target.imBg = null;
    target.rcvTheme = null;
    target.imBgView = null;
    target.imTransfer = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
