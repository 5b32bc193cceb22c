/*
 * Shows a product's size reference chips and a description entry on a details screen, using a
 * bound GoodsDetailsResponse. initViews builds a wrapping flex list for the size info and a
 * throttled click stream on the description text, and bindData then sets both views' visibility
 * from the data and the flags showAttrRefer and showDesc. Tapping the description opens a bottom
 * dialog that loads goods_desc as its web view address. The flags are read only inside bindData,
 * so a change to them shows after the next bind.
 */
package com.jalravel.soulmia.moudel.product;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ResourceUtils;
import app.view.clicks.ViewClicks;
import app.ui.base.FragmentViewHolder;
import app.util2.StringUtils;

import butterknife.BindView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseFragment;
import com.jalravel.soulmia.model.bean.product.GoodsDetailsResponse;
import com.jalravel.soulmia.moudel.product.adapter.AttrReferAdapter;
import com.jalravel.soulmia.moudel.product.dialog.WebViewContentBottomDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class DetailsServiceHolder extends FragmentViewHolder<GoodsDetailsResponse> {

    @BindView(R.id.attr_refer_rv)
    public RecyclerView attr_refer_rv;

    public AttrReferAdapter attrReferAdapter;

    /**
     * showAttrRefer starts false, so the size list stays hidden until setShowAttrRefer(true) is
     * called before a bind; showDesc starts true.
     */
    public boolean showAttrRefer;
    public boolean showDesc = true;

    @BindView(R.id.tv_des)
    public TextView tvDes;

    public DetailsServiceHolder(AbsBaseFragment fragment) {
        super(fragment);
    }

    @Override
    public void initViews() {

        // A row that wraps lets the size chips flow left to right onto as many lines as needed.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(fragment.getContext());
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        attr_refer_rv.setLayoutManager(manager);

        attrReferAdapter = new AttrReferAdapter();
        attr_refer_rv.setAdapter(attrReferAdapter);

        // Ignore repeated clicks within 400 ms
        ViewClicks.clicks(tvDes)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {

                            // The dialog reads data at click time, so it shows whatever response
                            // was bound last.
                            showDescDialog(o);

                        }, throwable -> {

                        });


    }

    private void showDescDialog(Object o) throws Exception {

        // A blank description opens nothing; otherwise the dialog gets the localized title under
        // dialog_title and the description under WEB_VIEW_URL.
        if (!StringUtils.isBlank(data.goods_desc)) {
            WebViewContentBottomDialog dialog = new WebViewContentBottomDialog();
            Bundle bundle = new Bundle();
            bundle.putString("dialog_title", ResourceUtils.getString2(R.string.Details_desc));
            bundle.putString("WEB_VIEW_URL", data.goods_desc);
            dialog.setArguments(bundle);
            dialog.show(fragment.getChildFragmentManager(), "details_desc_dialog");
        }

    }

    @Override
    public void bindData() {
        // Hidden first so a rebind with no size info, or with the flag off, does not leave an
        // earlier list showing.
        attr_refer_rv.setVisibility(View.GONE);
        if (showAttrRefer &&
                data.size != null && data.size.size_info != null && !data.size.size_info.isEmpty()) {
            attr_refer_rv.setVisibility(View.VISIBLE);
            attrReferAdapter.setList(data.size.size_info);
        }

        // Both conditions must hold: with showDesc false the entry stays hidden even when
        // goods_desc has text.
        if (!StringUtils.isBlank(data.goods_desc) && showDesc) {
            tvDes.setVisibility(View.VISIBLE);
        } else {
            tvDes.setVisibility(View.GONE);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_details_product_services;
    }

    public void setShowAttrRefer(boolean showAttrRefer) {
        this.showAttrRefer = showAttrRefer;
    }

    public void setShowDesc(boolean showDesc) {
        this.showDesc = showDesc;
    }
}
