/*
 * Connects an AccountLayout to the views of its inflated layout. Each required view is looked up
 * in source, cast, and stored on the target's public fields, and the fourteen clickable entries
 * get listeners that forward to AccountLayout.onClick. The clickable views are also kept in this
 * object's own fields so unbind can detach their listeners. unbind clears the target's view fields
 * and those listeners and works once per instance; AccountLayout calls it on detach and binds anew
 * on reattach.
 */
package com.jalravel.soulmia.view.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalravel.soulmia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountLayout_ViewBinding implements Unbinder {
  /**
   * Target whose fields are filled in. unbind sets it to null, and that null is what makes a
   * second unbind throw.
   */
  public AccountLayout target;

  /**
   * Each of these fourteen fields holds one clickable view found in the constructor, so unbind can
   * remove its listener. head, login, name and login_con are also stored on the target; the others
   * are kept only here.
   */
  public View view2131362237;

  public View view2131362517;

  public View view2131362563;

  public View view2131362518;

  public View view2131362838;

  public View view2131362326;

  public View view2131362038;

  public View view2131361900;

  public View view2131363327;

  public View view2131362633;

  public View view2131362842;

  public View view2131362976;

  public View view2131362154;

  public View view2131361887;

  /**
   * Must run on the UI thread. findRequiredView throws, with a message built from the description
   * string, when an id is missing from source, so a layout lacking any of these views fails at
   * binding time.
   */
  @UiThread
  public AccountLayout_ViewBinding(final AccountLayout target, View source) {
    this.target = target;

    View view;
    // head is both a field and a click target, so it is found once, cast to CircleImageView for
    // the field, and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.head, "field 'head' and method 'onClick'");
    target.head = Utils.castView(view, R.id.head, "field 'head'", CircleImageView.class);
    view2131362237 = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, then passes
    // the view to onClick, which dispatches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", AppCompatTextView.class);
    view2131362517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.name, "field 'name' and method 'onClick'");
    target.name = Utils.castView(view, R.id.name, "field 'name'", AppCompatTextView.class);
    view2131362563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The badges get no listeners, so unbind only needs to null them on the target.
    target.couponBadge = Utils.findRequiredViewAsType(source, R.id.coupon_badge, "field 'couponBadge'", TextView.class);
    target.tvUnpaidBadge = Utils.findRequiredViewAsType(source, R.id.tv_unpaid_badge, "field 'tvUnpaidBadge'", TextView.class);
    target.tvProcessingBadge = Utils.findRequiredViewAsType(source, R.id.tv_processing_badge, "field 'tvProcessingBadge'", TextView.class);
    target.tvShippedBadge = Utils.findRequiredViewAsType(source, R.id.tv_shipped_badge, "field 'tvShippedBadge'", TextView.class);
    target.tvReviewedBadge = Utils.findRequiredViewAsType(source, R.id.tv_reviewed_badge, "field 'tvReviewedBadge'", TextView.class);
    // login_con shares the onClick path with login, and handleItemClick sends both of them to
    // LoginActivity through startPage.
    view = Utils.findRequiredView(source, R.id.login_con, "field 'loginCon' and method 'onClick'");
    target.loginCon = Utils.castView(view, R.id.login_con, "field 'loginCon'", ConstraintLayout.class);
    view2131362518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are only click targets: they have no target field, just the stored
    // reference.
    view = Utils.findRequiredView(source, R.id.setting, "method 'onClick'");
    view2131362838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help, "method 'onClick'");
    view2131362326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupons, "method 'onClick'");
    view2131362038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.include_title_tv, "method 'onClick'");
    view2131361900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.include_title_iv, "method 'onClick'");
    view2131363327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.include_title_tv1, "method 'onClick'");
    view2131362633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.include_title_iv1, "method 'onClick'");
    view2131362842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_review, "method 'onClick'");
    view2131362976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "method 'onClick'");
    view2131362154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address, "method 'onClick'");
    view2131361887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A subclass that overrides unbind must call this one so the target and the listeners are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    AccountLayout target = this.target;
    // The first call nulls target, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the target's badge updates skip their views through their null checks.
    target.head = null;
    target.login = null;
    target.name = null;
    target.couponBadge = null;
    target.tvUnpaidBadge = null;
    target.tvProcessingBadge = null;
    target.tvShippedBadge = null;
    target.tvReviewedBadge = null;
    target.loginCon = null;

    // Removing each listener drops that anonymous listener's captured reference to the target.
    view2131362237.setOnClickListener(null);
    view2131362237 = null;
    view2131362517.setOnClickListener(null);
    view2131362517 = null;
    view2131362563.setOnClickListener(null);
    view2131362563 = null;
    view2131362518.setOnClickListener(null);
    view2131362518 = null;
    view2131362838.setOnClickListener(null);
    view2131362838 = null;
    view2131362326.setOnClickListener(null);
    view2131362326 = null;
    view2131362038.setOnClickListener(null);
    view2131362038 = null;
    view2131361900.setOnClickListener(null);
    view2131361900 = null;
    view2131363327.setOnClickListener(null);
    view2131363327 = null;
    view2131362633.setOnClickListener(null);
    view2131362633 = null;
    view2131362842.setOnClickListener(null);
    view2131362842 = null;
    view2131362976.setOnClickListener(null);
    view2131362976 = null;
    view2131362154.setOnClickListener(null);
    view2131362154 = null;
    view2131361887.setOnClickListener(null);
    view2131361887 = null;
  }
}
