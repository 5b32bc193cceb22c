/*
 * Shows the product detail screen: it makes the window draw under a transparent status bar with
 * dark icons, then puts a ProductDetailsFragment into fl_container. The intent's product extras
 * are passed on as fragment arguments under the same keys.
 */
package com.jalravel.soulmia.moudel.product;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseActivity;

public class ProductDetailActivity extends AbsBaseActivity {

    public String productId, productImg, keyWord = "", goodsUrlDetail = "", goodsUrlAction = "";
    public boolean fromDeeplink;


    public ProductDetailsFragment detailsFragment;

    /**
     * On API 23 and up, it asks for layout behind the status bar with dark icons, clears the
     * translucent flag that onCreate added and sets a transparent bar colour; below 23 it does
     * nothing.
     */
    public final void setupStatusBar() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.color_F7F9FF));
        // On API 22 only the translucent flag takes effect, because setupStatusBar does nothing
        // there; from 23 on, setupStatusBar removes it again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //透明状态栏
            setupStatusBar();
        }

        setContentView(R.layout.layout_product_detail);

        Fragment fragment = createContentFragment();
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
        }
    }

    @Override
    public Fragment createContentFragment() {
        // getStringExtra returns null for a missing extra, so the "" defaults of keyWord and the
        // URL fields become null in that case.
        productId = getIntent().getStringExtra("productId");
        productImg = getIntent().getStringExtra("productImg");
        keyWord = getIntent().getStringExtra("key_word");

        goodsUrlDetail = getIntent().getStringExtra("goods_url_detail");
        goodsUrlAction = getIntent().getStringExtra("goods_url_action");

        fromDeeplink = getIntent().getBooleanExtra("is_from_deeplink", false);


        detailsFragment = new ProductDetailsFragment();

        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        bundle.putString("productImg", productImg);
        bundle.putString("key_word", keyWord);

        bundle.putString("goods_url_detail", goodsUrlDetail);
        bundle.putString("goods_url_action", goodsUrlAction);
        bundle.putBoolean("is_from_deeplink", fromDeeplink);

        detailsFragment.setArguments(bundle);
        return detailsFragment;
    }

    /**
     * Activity 中重写此方法
     *
     * @return boolean
     */
    @Override
    public boolean shouldInflateLayout() {
        // Returns false; onCreate calls setContentView itself before adding the fragment.
        return false;
    }

}
