/*
 * Shows a rotating strip of sale tips for a product and routes taps to the tip currently on
 * screen. bindData turns the bound response's tip list into display strings through toTipTexts,
 * hands them to the LooperTextView, and installs a click listener that picks the tip matching the
 * view's current index. An empty tip list hides the strip instead.
 */
package com.jalravel.soulmia.moudel.product;

import android.view.View;
import android.widget.LinearLayout;

import app.ui.base.FragmentViewHolder;
import app.util2.DeepLinkRouter;
import app.util2.StringUtils;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseFragment;
import com.jalravel.soulmia.model.bean.product.GoodsDetailsResponse;
import com.jalravel.soulmia.view.widget.LooperTextView;

import java.util.ArrayList;
import java.util.List;

public class DetailsMarqueeHolder extends FragmentViewHolder<GoodsDetailsResponse> {

    @BindView(R.id.tvSale)
    public LooperTextView tvSale;
    @BindView(R.id.productMarquee)
    public LinearLayout productMarquee;

    public DetailsMarqueeHolder(AbsBaseFragment fragment) {
        super(fragment);
    }

    @Override
    public int getLayoutId() {
        return R.layout.details_marquee_item;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void bindData() {
        if (StringUtils.isListEmpty(data.tip_msg)) {
            productMarquee.setVisibility(View.GONE);
        } else {
            // Any running rotation is stopped before the new tip texts replace the old ones.
            tvSale.clearAnimations();
            tvSale.setTipList(toTipTexts(data.tip_msg));
            productMarquee.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    try {
                        // The current index is reduced modulo the list size, e.g. index 7 with 3
                        // tips gives 1, the second tip; exceptions from the lookup or the routing
                        // are caught and dropped, so the click is still tracked.
                        DeepLinkRouter.handleDeepLink(fragment.getContext(), data.tip_msg.get(tvSale.getCurrentIndex() % data.tip_msg.size()).deeplink);
                    } catch (Exception e) {
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            productMarquee.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Builds one display string per tip, in list order, by passing each tip's text through
     * formatMoneyTags.
     */
    public final List<String> toTipTexts(List<GoodsDetailsResponse.TipMsgBean> tip_msg) {
        List<String> list = new ArrayList<>();
        for (GoodsDetailsResponse.TipMsgBean msgBean : tip_msg) {
            list.add(StringUtils.formatMoneyTags(msgBean.text));
        }
        return list;
    }
}
