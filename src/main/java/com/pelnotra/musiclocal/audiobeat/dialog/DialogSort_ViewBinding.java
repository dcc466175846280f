/*
 * Links DialogSort's annotated fields and its click handler to views in the dialog window. The
 * constructor looks up each view id under the source view, casts it, and stores it in the dialog's
 * fields. It also sends clicks on the container to DialogSort.click. unbind reverses this, and it
 * may run only once.
 */
package com.pelnotra.musiclocal.audiobeat.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.musiclocal.audiobeat.R;

public class DialogSort_ViewBinding implements Unbinder {
  private DialogSort target;

  private View viewLayoutContainer;

  @UiThread
  public DialogSort_ViewBinding(DialogSort target) {
    // Uses the window's decor view as the search root, so the views must already have been set
    // through setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogSort_ViewBinding(final DialogSort target, View source) {
    this.target = target;

    View view;
    // Each lookup fails, naming the field in its message, if the id is missing or the view has the
    // wrong type.
    target.rdTitle = Utils.findRequiredViewAsType(source, R.id.rd_title, "field 'rdTitle'", RadioButton.class);
    target.rdAlbum = Utils.findRequiredViewAsType(source, R.id.rd_album, "field 'rdAlbum'", RadioButton.class);
    target.rdArtist = Utils.findRequiredViewAsType(source, R.id.rd_artist, "field 'rdArtist'", RadioButton.class);
    target.rdDuration = Utils.findRequiredViewAsType(source, R.id.rd_duration, "field 'rdDuration'", RadioButton.class);
    target.cbASC = Utils.findRequiredViewAsType(source, R.id.cb_asc, "field 'cbASC'", CheckBox.class);
    target.rdCountAlbum = Utils.findRequiredViewAsType(source, R.id.rd_count_album, "field 'rdCountAlbum'", RadioButton.class);
    target.rdCountAudio = Utils.findRequiredViewAsType(source, R.id.rd_count_audio, "field 'rdCountAudio'", RadioButton.class);
    target.rdDateAdd = Utils.findRequiredViewAsType(source, R.id.rd_date_creat, "field 'rdDateAdd'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.layout_container, "method 'click'");
    viewLayoutContainer = view;
    // The debouncing listener drops a second click that arrives right after the first, so click is
    // not run twice for one rapid double tap.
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
    DialogSort target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the dialog from holding on to its views after unbinding.
    target.rdTitle = null;
    target.rdAlbum = null;
    target.rdArtist = null;
    target.rdDuration = null;
    target.cbASC = null;
    target.rdCountAlbum = null;
    target.rdCountAudio = null;
    target.rdDateAdd = null;

    viewLayoutContainer.setOnClickListener(null);
    viewLayoutContainer = null;
  }
}
