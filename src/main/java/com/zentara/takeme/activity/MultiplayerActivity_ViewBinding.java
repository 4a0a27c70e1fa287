/*
 * Binds MultiplayerActivity to its layout. The RecyclerView and the challenge-count text are
 * stored in the activity's fields, and the new-challenge button gets a debouncing listener that
 * calls newChallenge. Binding has to happen before onCreate configures the RecyclerView. unbind
 * clears both fields and the listener, and throws on a second call.
 */
package com.zentara.takeme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentara.takeme.R;

public class MultiplayerActivity_ViewBinding implements Unbinder {
  private MultiplayerActivity target;

  private View btnNewView;

  @UiThread
  public MultiplayerActivity_ViewBinding(MultiplayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultiplayerActivity_ViewBinding(final MultiplayerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step, failing with the field name if the id is
    // missing or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.tvChallenge = Utils.findRequiredViewAsType(source, R.id.challenge, "field 'tvChallenge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnNew, "method 'newChallenge'");
    btnNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newChallenge();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiplayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvChallenge = null;

    btnNewView.setOnClickListener(null);
    btnNewView = null;
  }
}
