/*
 * Connects MainActivity to its layout. The constructor finds each bound view under the source
 * view, assigns it into the activity's fields, and attaches debouncing click listeners that
 * forward four views to onViewClicked. Those four views are kept so that unbind can detach their
 * listeners and clear every field, after which a second unbind throws.
 */
package com.pelnotra.musiclocal.audiobeat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.customView.BottomSheetMedia;
import com.pelnotra.musiclocal.audiobeat.customView.MenuLeftLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewBtnFloat;

  private View viewIvMenu;

  private View viewIvSearch;

  private View viewIvSort;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the view is missing or has the wrong type, and the
    // description string names the field in that error.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_media, "field 'bottomSheet'", BottomSheetMedia.class);
    target.menuLayout = Utils.findRequiredViewAsType(source, R.id.menu_layout, "field 'menuLayout'", MenuLeftLayout.class);
    // iv_sort and btn_float are both fields and click targets, so each is looked up once, cast
    // into its field, and then given a listener.
    view = Utils.findRequiredView(source, R.id.iv_sort, "field 'imSort' and method 'onViewClicked'");
    target.imSort = Utils.castView(view, R.id.iv_sort, "field 'imSort'", ImageView.class);
    viewIvSort = view;
    // The debouncing listener drops a further click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_float, "field 'btnFloat' and method 'onViewClicked'");
    target.btnFloat = Utils.castView(view, R.id.btn_float, "field 'btnFloat'", FloatingActionButton.class);
    viewBtnFloat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_menu and iv_search are only click targets and have no field in the activity.
    view = Utils.findRequiredView(source, R.id.iv_menu, "method 'onViewClicked'");
    viewIvMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared first, so a repeated unbind throws IllegalStateException instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.viewPager = null;
    target.drawerLayout = null;
    target.bottomSheet = null;
    target.menuLayout = null;
    target.imSort = null;
    target.btnFloat = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // classes that capture target.
    viewIvSort.setOnClickListener(null);
    viewIvSort = null;
    viewBtnFloat.setOnClickListener(null);
    viewBtnFloat = null;
    viewIvMenu.setOnClickListener(null);
    viewIvMenu = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
  }
}
