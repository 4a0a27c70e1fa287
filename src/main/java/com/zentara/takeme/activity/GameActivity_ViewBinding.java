/*
 * Connects a GameActivity to its layout. The constructor looks up each required view by id, stores
 * it in the activity's fields, and attaches click listeners that forward to the activity's
 * handlers; unbind later undoes both. The activity-only constructor binds against the window's
 * decor view, so it must run after the content view has been set. Six views get listeners and are
 * also kept here so unbind can detach them, while tvResult, title and progressBar are only
 * assigned. unbind works once per binding.
 */
package com.zentara.takeme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentara.takeme.R;

public class GameActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private GameActivity target;

  /**
   * Views that received a click listener, kept so unbind can remove the listeners even after the
   * activity's own fields are cleared.
   */
  private View btnCircleView;
  private View btnPlayAgainView;
  private View btnMultiBackView;
  private View btnRewardView;
  private View btnShareView;
  private View rlGameView;

  @UiThread
  public GameActivity_ViewBinding(GameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameActivity_ViewBinding(final GameActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.btnCircle, "field 'btnCircle' and method 'moveButton'");
    // castView checks that the found view is a Button and fails with the field name otherwise.
    target.btnCircle = Utils.castView(view, R.id.btnCircle, "field 'btnCircle'", Button.class);
    btnCircleView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a burst of taps calls moveButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPlayAgain, "field 'btnPlayAgain' and method 'playAgain'");
    target.btnPlayAgain = Utils.castView(view, R.id.btnPlayAgain, "field 'btnPlayAgain'", Button.class);
    btnPlayAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playAgain();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMultiBack, "field 'btnMultiBack' and method 'backMulti'");
    target.btnMultiBack = Utils.castView(view, R.id.btnMultiBack, "field 'btnMultiBack'", Button.class);
    btnMultiBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backMulti();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReward, "field 'btnReward' and method 'show'");
    target.btnReward = Utils.castView(view, R.id.btnReward, "field 'btnReward'", Button.class);
    btnRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShare, "field 'btnShare' and method 'share'");
    target.btnShare = Utils.castView(view, R.id.btnShare, "field 'btnShare'", Button.class);
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tvResult, "field 'tvResult'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The game area itself is clickable: a tap on it that no clickable child such as btnCircle
    // consumes calls youLose.
    view = Utils.findRequiredView(source, R.id.rlGame, "field 'rlGame' and method 'youLose'");
    target.rlGame = Utils.castView(view, R.id.rlGame, "field 'rlGame'", RelativeLayout.class);
    rlGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.youLose();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first so the field can be nulled right away while the old activity is
    // still reachable for clearing its fields.
    GameActivity target = this.target;
    // A second call finds target already null and throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to views of the old layout.
    target.btnCircle = null;
    target.btnPlayAgain = null;
    target.btnMultiBack = null;
    target.btnReward = null;
    target.btnShare = null;
    target.tvResult = null;
    target.title = null;
    target.rlGame = null;
    target.progressBar = null;

    // Each anonymous listener captured target, so removing the listeners keeps the views from
    // holding the activity.
    btnCircleView.setOnClickListener(null);
    btnCircleView = null;
    btnPlayAgainView.setOnClickListener(null);
    btnPlayAgainView = null;
    btnMultiBackView.setOnClickListener(null);
    btnMultiBackView = null;
    btnRewardView.setOnClickListener(null);
    btnRewardView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    rlGameView.setOnClickListener(null);
    rlGameView = null;
  }
}
