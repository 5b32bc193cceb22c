/*
 * Bottom navigation bar that, once inflated, gives each menu item's view a long-click listener.
 */
package com.jalravel.soulmia.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigation extends BottomNavigationView {
  public BottomNavigation(@NonNull Context context) {
    super(context);
  }

  public BottomNavigation(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public BottomNavigation(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * If still null when inflation finishes, a listener that always returns true is used.
   */
  public OnLongClickListener longClickListener;

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    Menu menu = getMenu();
    int count = menu.size();
    ViewGroup bottomNavigationMenuView = (ViewGroup) getChildAt(0);
    // Returns early when the menu has no items or there is no menu view.
    if (count < 1 || bottomNavigationMenuView == null) {
      return;
    }
    // 消费菜单项的长按事件
    if (longClickListener == null) {
      longClickListener = v -> true;
    }
    // Pairs the i-th menu item with the i-th child of the menu view and sets the listener on the
    // view inside it that carries the item's id.
    for (int i = 0; i < count; i++) {
      MenuItem item = menu.getItem(i);
      View view = bottomNavigationMenuView.getChildAt(i);
      if (view != null) {
        view.findViewById(item.getItemId())
            .setOnLongClickListener(longClickListener);
      }
    }
  }
}
