/*
 * Wires AudioAddPlayListActivity's views to its fields and routes taps on the select-all checkbox,
 * close and done views to its click method. It keeps each clickable view so that unbind can detach
 * the listeners as well as clear the fields.
 */
package com.pelnotra.musiclocal.audiobeat.screen.audioAddPlayList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.widget.CustomTextView;

public class AudioAddPlayListActivity_ViewBinding implements Unbinder {
  private AudioAddPlayListActivity target;

  private View viewCbSelectAll;

  private View viewImClose;

  private View viewTvDone;

  @UiThread
  public AudioAddPlayListActivity_ViewBinding(AudioAddPlayListActivity target) {
    // Used when binding an activity: views are looked up from the window's decor view, which holds
    // the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioAddPlayListActivity_ViewBinding(final AudioAddPlayListActivity target,
      View source) {
    this.target = target;

    View view;
    target.rcvLstAudio = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rcvLstAudio'", RecyclerView.class);
    // The checkbox is both a field and a click source, so it is looked up once as a View and then
    // cast to CheckBox.
    view = Utils.findRequiredView(source, R.id.cb_select_all, "field 'cbSelectAll' and method 'click'");
    target.cbSelectAll = Utils.castView(view, R.id.cb_select_all, "field 'cbSelectAll'", CheckBox.class);
    viewCbSelectAll = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled on the main thread, so a quick double tap runs click() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.loSelectAll = Utils.findRequiredView(source, R.id.lo_select_all, "field 'loSelectAll'");
    target.loInfoSelect = Utils.findRequiredView(source, R.id.lo_infor_select, "field 'loInfoSelect'");
    target.tvNumberSelect = Utils.findRequiredViewAsType(source, R.id.tv_number_select, "field 'tvNumberSelect'", CustomTextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", CustomTextView.class);
    // These two views are used only for clicks, so no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.im_close, "method 'click'");
    viewImClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_done, "method 'click'");
    viewTvDone = view;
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
    AudioAddPlayListActivity target = this.target;
    // Like the target, the listener views are cleared, so this guard is what stops a second unbind
    // from dereferencing null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvLstAudio = null;
    target.cbSelectAll = null;
    target.loSelectAll = null;
    target.loInfoSelect = null;
    target.tvNumberSelect = null;
    target.tvEmpty = null;

    // The listeners are removed so the views no longer route clicks to the activity after unbind.
    viewCbSelectAll.setOnClickListener(null);
    viewCbSelectAll = null;
    viewImClose.setOnClickListener(null);
    viewImClose = null;
    viewTvDone.setOnClickListener(null);
    viewTvDone = null;
  }
}
