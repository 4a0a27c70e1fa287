/*
 * Binds MainActivity's Google sign-in button: the constructor finds it in the layout and forwards
 * its clicks through a debouncing listener to signGoogle, and unbind removes that listener. No
 * activity field is assigned, because the activity only needs the click.
 */
package com.zentara.takeme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentara.takeme.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View btnSignGoogleView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnSignGoogle, "method 'signGoogle'");
    btnSignGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signGoogle();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnSignGoogleView.setOnClickListener(null);
    btnSignGoogleView = null;
  }
}
