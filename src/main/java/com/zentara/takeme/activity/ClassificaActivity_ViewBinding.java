/*
 * Connects ClassificaActivity to its layout. It looks up the subtitle and subtitle2 views, stores
 * them in the activity's tvMultiplayer and tvRanking fields, and makes clicks on them call
 * loadMulty and loadRank. unbind reverses each of these steps and may be called only once.
 */
package com.zentara.takeme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentara.takeme.R;

public class ClassificaActivity_ViewBinding implements Unbinder {
  private ClassificaActivity target;

  private View subtitleView;

  private View subtitle2View;

  @UiThread
  public ClassificaActivity_ViewBinding(ClassificaActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassificaActivity_ViewBinding(final ClassificaActivity target, View source) {
    this.target = target;

    View view;
    // The description string only labels the error raised when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.subtitle, "field 'tvMultiplayer' and method 'loadMulty'");
    target.tvMultiplayer = Utils.castView(view, R.id.subtitle, "field 'tvMultiplayer'", TextView.class);
    subtitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadMulty();
      }
    });
    view = Utils.findRequiredView(source, R.id.subtitle2, "field 'tvRanking' and method 'loadRank'");
    target.tvRanking = Utils.castView(view, R.id.subtitle2, "field 'tvRanking'", TextView.class);
    subtitle2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadRank();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassificaActivity target = this.target;
    // Clearing target first makes a second unbind fail here, before it reaches views that were
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMultiplayer = null;
    target.tvRanking = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    subtitleView.setOnClickListener(null);
    subtitleView = null;
    subtitle2View.setOnClickListener(null);
    subtitle2View = null;
  }
}
