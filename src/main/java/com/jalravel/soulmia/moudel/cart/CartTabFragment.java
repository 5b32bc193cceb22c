/*
 * Wraps CartFragment in a tab page with its own layout and a background colour held in a static
 * field shared by all instances. onViewCreated looks up the root layout, resets that colour from
 * the theme resource and adds CartFragment to cart_container only when the child manager has none
 * there, so recreating the view does not add a second one.
 */
package com.jalravel.soulmia.moudel.cart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseFragment;

public class CartTabFragment extends AbsBaseFragment {

    public RelativeLayout contentLayout;

    /**
     * Stores the colour for every instance and applies it right away only if the view already
     * exists.
     */
    public void setBackgroundColor(int backgroundColor) {
        CartTabFragment.backgroundColor = backgroundColor;
        if (contentLayout != null) {
            contentLayout.setBackgroundColor(backgroundColor);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated here directly, which is why getLayoutId returns 0.
        return inflater.inflate(R.layout.fragment_home_cart_tab_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentLayout = view.findViewById(R.id.root_layout);

        backgroundColor = getResources().getColor(R.color.bg_color_theme_app_shen);

        if (getChildFragmentManager().findFragmentById(R.id.cart_container) == null) {
            CartFragment fragment = new CartFragment();
            getChildFragmentManager().beginTransaction().add(R.id.cart_container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    public static int backgroundColor;
}
