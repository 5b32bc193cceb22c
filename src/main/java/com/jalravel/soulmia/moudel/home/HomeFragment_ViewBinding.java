/*
 * Connects HomeFragment's annotated fields to views in its layout and later releases them. The
 * constructor looks up each id in the given root view and assigns the cast view to the matching
 * field. unbind sets the same fields back to null and drops the target, so a second unbind throws.
 */
package com.jalravel.soulmia.moudel.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravel.soulmia.R;
import com.jalravel.soulmia.view.widget.CaptionLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view is not of the
    // given class; the quoted field name appears in that error.
    target.fl_search = Utils.findRequiredViewAsType(source, R.id.fl_search, "field 'fl_search'", FrameLayout.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", AppCompatImageView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", AppCompatTextView.class);
    target.img_logo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'img_logo'", AppCompatImageView.class);
    target.rlPrivacy = Utils.findRequiredViewAsType(source, R.id.rl_privacy, "field 'rlPrivacy'", RelativeLayout.class);
    target.tvPrivacyTips = Utils.findRequiredViewAsType(source, R.id.tv_privacy_tips, "field 'tvPrivacyTips'", TextView.class);
    target.tvPrivacyClose = Utils.findRequiredViewAsType(source, R.id.tv_privacy_close, "field 'tvPrivacyClose'", TextView.class);
    target.ivPrivacyClose = Utils.findRequiredViewAsType(source, R.id.iv_privacy_close, "field 'ivPrivacyClose'", AppCompatImageView.class);
    target.conChangeLanguage = Utils.findRequiredViewAsType(source, R.id.con_change_language, "field 'conChangeLanguage'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CaptionLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // The target is cleared before the fields, so a repeated call fails here rather than nulling
    // fields of a fragment already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its view hierarchy without holding on to these
    // views.
    target.fl_search = null;
    target.iv_search = null;
    target.tv_search = null;
    target.img_logo = null;
    target.rlPrivacy = null;
    target.tvPrivacyTips = null;
    target.tvPrivacyClose = null;
    target.ivPrivacyClose = null;
    target.conChangeLanguage = null;
    target.titleBar = null;
  }
}
