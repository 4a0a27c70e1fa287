/*
 * Connects MenuActivity to its layout. The notification text view and the checkbox are stored in
 * the activity's fields, and six views get debouncing click listeners that call the matching menu
 * methods. The notification view is both a field and a click target, so tapping the count badge
 * opens multiplayer just as the multiplayer button does. unbind clears the two fields and all six
 * listeners, and throws if called a second time.
 */
package com.zentara.takeme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentara.takeme.R;

public class MenuActivity_ViewBinding implements Unbinder {
  private MenuActivity target;

  /**
   * Views holding listeners, kept so unbind can detach them; only the notification view is also
   * exposed to the activity.
   */
  private View notificationView;
  private View btnPlayView;
  private View btnClassificaView;
  private View btnStoreView;
  private View btnSettingsView;
  private View btnMultiplayerView;

  @UiThread
  public MenuActivity_ViewBinding(MenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MenuActivity_ViewBinding(final MenuActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method bound to this id and appears in the
    // exception if the view is missing.
    view = Utils.findRequiredView(source, R.id.notification, "field 'tvNotification' and method 'multi'");
    target.tvNotification = Utils.castView(view, R.id.notification, "field 'tvNotification'", TextView.class);
    notificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.multi();
      }
    });
    // The checkbox is only assigned as a field; MenuActivity sets its change listener itself.
    target.mNotifiche = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'mNotifiche'", CheckBox.class);
    // Views bound only to a method are not cast, because setOnClickListener is all that is needed.
    view = Utils.findRequiredView(source, R.id.btnPlay, "method 'play'");
    btnPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClassifica, "method 'ranking'");
    btnClassificaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ranking();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnStore, "method 'store'");
    btnStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.store();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSettings, "method 'settings'");
    btnSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settings();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMultiplayer, "method 'multiplayer'");
    btnMultiplayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.multiplayer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw before it touches released views.
    this.target = null;

    target.tvNotification = null;
    target.mNotifiche = null;

    // Removing the listeners drops the reference to the activity captured by each anonymous
    // listener.
    notificationView.setOnClickListener(null);
    notificationView = null;
    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
    btnClassificaView.setOnClickListener(null);
    btnClassificaView = null;
    btnStoreView.setOnClickListener(null);
    btnStoreView = null;
    btnSettingsView.setOnClickListener(null);
    btnSettingsView = null;
    btnMultiplayerView.setOnClickListener(null);
    btnMultiplayerView = null;
  }
}
