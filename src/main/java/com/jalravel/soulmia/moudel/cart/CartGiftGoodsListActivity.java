/*
 * Hosts CartGiftGoodsListFragment under the gift goods list toolbar title, passing it the market
 * id and level taken from the launching intent.
 */
package com.jalravel.soulmia.moudel.cart;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseActivity;

public class CartGiftGoodsListActivity extends AbsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar.setTitle(R.string.titile_cart_gift_goods_list);
    }

    @Override
    public Fragment createContentFragment() {
        // Both extras are copied into the fragment's arguments under the same keys the fragment
        // reads; a missing level becomes -1 and a missing market id stays null.
        marketId = getIntent().getStringExtra(KEY_CART_MARKET_ID);
        level = getIntent().getIntExtra(KEY_CART_LEVEL, -1);

        Fragment fragment = new CartGiftGoodsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CART_MARKET_ID, marketId);
        bundle.putInt(KEY_CART_LEVEL, level);
        fragment.setArguments(bundle);
        return fragment;
    }
    public String marketId;
    public int level;

    /**
     * These keys must match the ones CartGiftGoodsListFragment reads from its arguments.
     */
    private static final String KEY_CART_MARKET_ID = "cart_market_id";
    private static final String KEY_CART_LEVEL = "cart_level";
}
