/*
 * Binds the six annotated views of DetailsAtmosphereHolder by id, casting each to its field type.
 * unbind nulls those fields and the holder reference.
 */
package com.jalravel.soulmia.moudel.product;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravel.soulmia.R;
import com.jalravel.soulmia.view.widget.CountDownTimeView;
import com.jalravel.soulmia.view.widget.CurrencyTextView;

public class DetailsAtmosphereHolder_ViewBinding implements Unbinder {

    public DetailsAtmosphereHolder holder;

    @UiThread
    public DetailsAtmosphereHolder_ViewBinding(DetailsAtmosphereHolder viewHolder, View view) {
        this.holder = viewHolder;
        // findRequiredViewAsType throws if a view is missing or has the wrong type. The string
        // names the field in that error.
        viewHolder.tvProductDetailPrice = Utils.findRequiredViewAsType(view, R.id.tv_product_detail_price, "field 'tvProductDetailPrice'", CurrencyTextView.class);
        viewHolder.tvProductDetailMarketPrice = Utils.findRequiredViewAsType(view, R.id.tv_product_detail_market_price, "field 'tvProductDetailMarketPrice'", CurrencyTextView.class);
        viewHolder.tvProductDetailCutoff = Utils.findRequiredViewAsType(view, R.id.tv_product_detail_cutoff, "field 'tvProductDetailCutoff'", TextView.class);
        viewHolder.tvProductDetailTitle = Utils.findRequiredViewAsType(view, R.id.tv_product_detail_title, "field 'tvProductDetailTitle'", TextView.class);
        viewHolder.mLinearLayout = Utils.findRequiredViewAsType(view, R.id.ll, "field 'mLinearLayout'", LinearLayout.class);
        viewHolder.countDownTimer = Utils.findRequiredViewAsType(view, R.id.count_down_timer, "field 'countDownTimer'", CountDownTimeView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DetailsAtmosphereHolder holder = this.holder;
        // Because the holder is cleared just below, a second unbind throws instead of running
        // again.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.tvProductDetailPrice = null;
        holder.tvProductDetailMarketPrice = null;
        holder.tvProductDetailCutoff = null;
        holder.tvProductDetailTitle = null;
        holder.mLinearLayout = null;
        holder.countDownTimer = null;
    }
}
