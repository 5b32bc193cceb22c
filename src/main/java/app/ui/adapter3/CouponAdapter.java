/*
 * Binds coupon entries into rows showing code, value, title, first detail line, validity dates and
 * scope. The status set through setStatus greys out expired or used lists, and selectedPosition
 * and selectedCode decide which row shows the chosen mark. When the value text is capped at one
 * line but wraps, a layout listener adds a down arrow, and tapping the text expands it and rebinds
 * the row. Any failure during binding is printed, and the rest of that row is left unbound.
 */
package app.ui.adapter3;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import app.logger.KLog;
import app.recycler.BaseRecyclerAdapter;
import app.util.ResourceUtils;
import app.util.StringUtils2;
import app.util2.StringUtils;
import app.util2.TimeFormatter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.user.MyCouponsResponse;

public final class CouponAdapter extends BaseRecyclerAdapter<MyCouponsResponse.CouponBean> {

    public Context context2;
    /**
     * -1 matches no row, so until it is set only selectedCode can mark a row as chosen.
     */
    public int selectedPosition = -1;
    /**
     * Must be non-null before rows bind, because the selection check calls equals on it.
     */
    public String selectedCode;
    public String status;

    public CouponAdapter(Context context) {
        super(context);
        this.context2 = context;
    }

    @Override
    public void onBindItem(BaseViewHolder2 holder, int viewCached, final int position) {
        try {
            View coupon_intro_edge = holder.getViewCached(viewCached, R.id.coupon_intro_edge);
            // Only the last row makes coupon_intro_edge visible.
            if (position == getData().size() - 1) {
                coupon_intro_edge.setVisibility(View.VISIBLE);
            }
            final MyCouponsResponse.CouponBean coupon = getItem(position);
            KLog.debug("coupon = " + coupon);
            holder.setText2(viewCached, R.id.coupon_code, coupon.code);
            // Server text goes through formatMoneyTags and is rendered as HTML; a missing
            // coupon_info or an empty coupon_detail throws into the catch below.
            holder.setSpanned(viewCached, R.id.coupon_money, Html.fromHtml(StringUtils.formatMoneyTags(coupon.coupon_info.trim())));
            holder.setSpanned(viewCached, R.id.coupon_intro_title, Html.fromHtml(StringUtils.formatMoneyTags(coupon.coupon_title)));
            holder.setSpanned(viewCached, R.id.coupon_intro_content, Html.fromHtml(StringUtils.formatMoneyTags(coupon.coupon_detail.get(0))));
            // Start and expiry are formatted with the MMMM d,yyyy pattern and joined by a spaced
            // dash into one range line.
            String dataDate = TimeFormatter.formatTimestamp("MMMM d,yyyy", coupon.start_time) + " - " + TimeFormatter.formatTimestamp("MMMM d,yyyy", coupon.exp_time);
            holder.setText2(viewCached, R.id.coupon_time, dataDate);
            holder.setText2(viewCached, R.id.coupon_money_tips, context2.getResources().getString(R.string.value));
            holder.setText2(viewCached, R.id.coupon_title_tips, context2.getResources().getString(R.string.coupon_coupon_pic));
            holder.setText2(viewCached, R.id.coupon_valid_time_tips, context2.getResources().getString(R.string.coupon_valid_time));
            if (!StringUtils2.isBlank(coupon.use_type)) {
                holder.setText2(viewCached, R.id.coupon_scope, coupon.use_type);
                holder.setVisibility2(viewCached, R.id.coupon_scope, View.VISIBLE);
            } else {
                holder.setVisibility2(viewCached, R.id.coupon_scope, View.GONE);
            }

            // Status applies to the whole adapter, so every row of an expired or used list gets
            // the grey background and grey text; other statuses only recolor the validity dates.
            if ("expired".equals(status) || "used".equals(status)) {
                holder.setBackgroundRes(viewCached, R.id.coupon_main, R.drawable.shape_coupon_grey);
                holder.setTextColorRes(viewCached, R.id.coupon_money, ResourceUtils.getColor2(R.color.textcolor_black_ff4d));
                holder.setTextColorRes(viewCached, R.id.coupon_intro_title, ResourceUtils.getColor2(R.color.textcolor_black_ff4d));
                holder.setTextColorRes(viewCached, R.id.coupon_money_tips, ResourceUtils.getColor2(R.color.textcolor_black_ff4d));
                holder.setTextColorRes(viewCached, R.id.coupon_code, ResourceUtils.getColor2(R.color.textcolor_black_ff4d));
                holder.setTextColorRes(viewCached, R.id.coupon_intro_content, ResourceUtils.getColor2(R.color.textcolor_black_ff4d));
                holder.setTextColorRes(viewCached, R.id.coupon_title_tips, ResourceUtils.getColor2(R.color.textcolor_black_ff4d));
                holder.setTextColorRes(viewCached, R.id.coupon_time, ResourceUtils.getColor2(R.color.textcolor_black_ff4d));
                holder.setTextColorRes(viewCached, R.id.coupon_valid_time_tips, ResourceUtils.getColor2(R.color.textcolor_black_ff4d));
                holder.setTextColorRes(viewCached, R.id.coupon_money, ResourceUtils.getColor2(R.color.textcolor_black_ff4d));
            } else {
                holder.setTextColorRes(viewCached, R.id.coupon_time, R.color.coupon_redbrown);
            }
            final TextView textView = (TextView) holder.getViewCached(viewCached, R.id.coupon_money);
            // Show an expand arrow once the laid-out text needs more than one line
            textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int lineCount = textView.getLineCount();
                    // A zero width means layout is not done yet; returning keeps the listener
                    // attached so the next layout pass checks again.
                    if (textView.getWidth() == 0) {
                        return;
                    }
                    textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The arrow is added only when the text is capped at one line yet needs more,
                    // meaning it is truncated.
                    if (lineCount > 1 && textView.getMaxLines() == 1) {
                        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, context2.getResources().getDrawable(R.drawable.arrow_down), null);
                    }
                }
            });

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Expanding raises the cap to 10 lines and shows the raw coupon_info; a second
                    // tap does nothing here because the cap is no longer 1.
                    if (textView.getMaxLines() == 1) {
                        textView.setMaxLines(10);
                        textView.setText(coupon.coupon_info);
                        textView.setCompoundDrawables(null, null, null, null);
                    }

                    // Rebinding sets the formatted text again but never resets maxLines, so the
                    // row stays expanded.
                    notifyItemChanged(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The mark is hidden only when both position and code differ from the selection; for
            // example, selectedPosition -1 with a selectedCode equal to this coupon's code still
            // shows it.
            if (selectedPosition != position && !selectedCode.equals(coupon.code)) {

                holder.setVisibility2(viewCached, R.id.coupon_choose, View.INVISIBLE);
            } else {
                holder.setVisibility2(viewCached, R.id.coupon_choose, View.VISIBLE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_coupon_pager_user_layout;
    }

    public String getSelectedCode() {
        return selectedCode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSelectedCode(String selectedCode) {
        this.selectedCode = selectedCode;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
