/*
 * Builds a fixed-height top bar by inflating a child layout into this FrameLayout, then uses the
 * styled `layoutType` value (0 to 3) to choose which icons, search views, title and divider are
 * shown and which click handlers are wired. Clicks open help, exchange-rate or product-search
 * screens, or a language popup anchored under the bar. The view registers itself with the default
 * EventBus during construction and unregisters when detached from its window. While registered,
 * each `TitledItem` event overwrites `categoryId`, which the type-1 search tip passes to the
 * search screen.
 */
package com.jalravel.soulmia.view.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.PopupWindowCompat;

import app.events.TitledItem;
import app.home.popup.LanguagePopup;
import app.util.DensityUtils;
import app.util2.SiteManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.moudel.product.ProductSearchActivity;
import com.jalravel.soulmia.view.activity.system.HelpActivity;
import com.jalravel.soulmia.view.activity.system.SelectExchangesActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 顶部标题栏
 */
public class CaptionLayout extends FrameLayout {

    /**
     * Read once in the constructor, from index 0 of the styleable with default 0, so an absent
     * attribute gives type 0; changing it later does not re-run `initView`.
     */
    public int layoutType;
    /**
     * Fixed bar height in pixels, loaded from a dimension resource in `initView`; `onMeasure`
     * forces it as the measured height.
     */
    public int height;
    /**
     * Starts as "0" until the first `TitledItem` event arrives; only the type-1 search tip reads
     * it.
     */
    public String categoryId = "0";
    /**
     * Created lazily by `showPopup` on first use and reused afterwards, so its dismiss listener is
     * bound to the anchor passed on that first call.
     */
    public LanguagePopup popupWindow;

    public CaptionLayout(Context context) {
        this(context, null);
    }

    public CaptionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaptionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // `recycle()` sits in `finally` so the TypedArray is returned even if reading the value
        // throws.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CaptionLayout);
        try {
            layoutType = ta.getInt(0, 0);
        } finally {
            ta.recycle();
        }
        // Must run after `layoutType` is assigned, because the switch in `initView` branches on
        // it.
        initView(context);
    }

    public final void initView(Context context) {
        // Paired with the unregister in `onDetachedFromWindow`; category events only reach this
        // view between these two calls.
        EventBus.getDefault().register(this);
        height = context.getResources().getDimensionPixelSize(2131165976);
        // With attachToRoot true the inflated children are added to this FrameLayout and `root` is
        // this view, so the lookups below search its own subtree.
        View root = LayoutInflater.from(context).inflate(2131558729, this, true);
        ImageView ivLeft1 = root.findViewById(R.id.left1);
        ImageView ivLeft2 = root.findViewById(R.id.left2);
        ImageView ivRight1 = root.findViewById(R.id.right1);
        ImageView ivRight2 = root.findViewById(R.id.right2);
        ivRight2.setVisibility(VISIBLE);
        // The language icon wins over the exchange-rate icon when both apply; with neither the
        // icon is hidden, and types 1 to 3 hide it again anyway.
        if (SiteManager.hasMultipleLanguages()) {
            ivRight2.setImageResource(2131230958);
        } else if (SiteManager.hasExchangeRates()) {
            ivRight2.setImageResource(2131230957);
        } else {
            ivRight2.setVisibility(GONE);
        }
        BuyLayout layoutRight3 = root.findViewById(R.id.right3);
        FrameLayout layoutBuy = root.findViewById(R.id.layout_buy);
        AppCompatImageView ivSearchIcon = root.findViewById(R.id.iv_search_icon);
        AppCompatTextView tvSearchTip = root.findViewById(R.id.tv_search_tip);
        AppCompatTextView tvCaptionTitle = root.findViewById(R.id.tv_caption_title);
        View divider = root.findViewById(R.id.divider);

        // A value other than 0 to 3 matches no case, leaving every view as inflated except for the
        // right2 choice made above.
        switch (layoutType) {

            case 0:
                ivLeft1.setVisibility(GONE);
                ivRight1.setVisibility(VISIBLE);

                ivRight1.setOnClickListener(v -> {
                    context.startActivity(new Intent(context, HelpActivity.class));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                ivRight2.setVisibility(VISIBLE);
                // The language check is repeated at click time, so the popup or the exchange
                // screen is chosen from the site state when tapped, not when built.
                ivRight2.setOnClickListener(v -> {
                    if (SiteManager.hasMultipleLanguages()) {
                        // Anchors the popup to the whole bar (`root`), not to the tapped icon, so
                        // it drops below the bar.
                        openPopup(this, context, root);
                    } else {
                        context.startActivity(new Intent(context, SelectExchangesActivity.class));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                ivLeft2.setVisibility(VISIBLE);
                layoutRight3.setVisibility(VISIBLE);

                ivSearchIcon.setVisibility(VISIBLE);
                // Opens search without a category, unlike the type-1 tip, which passes
                // `categoryId`.
                ivSearchIcon.setOnClickListener(v -> {
                    ProductSearchActivity.launch(context);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                tvSearchTip.setVisibility(INVISIBLE);
                tvSearchTip.setOnClickListener(v -> {
                    ProductSearchActivity.launch(context);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                tvCaptionTitle.setVisibility(GONE);
                divider.setVisibility(GONE);
                break;

            case 1:
                ivLeft1.setVisibility(GONE);
                ivRight1.setVisibility(GONE);
                ivRight2.setVisibility(GONE);
                ivLeft2.setVisibility(GONE);
                layoutRight3.setVisibility(VISIBLE);
                layoutBuy.setVisibility(VISIBLE);

                ivSearchIcon.setVisibility(INVISIBLE);
                tvSearchTip.setVisibility(VISIBLE);
                // Delegates to `openSearch`, which reads `categoryId` at click time, so a category
                // event received after construction still takes effect.
                tvSearchTip.setOnClickListener(v -> openSearch(context, v));

                tvCaptionTitle.setVisibility(GONE);
                divider.setVisibility(GONE);
                break;

            case 2:
                ivLeft1.setVisibility(GONE);
                ivRight1.setVisibility(GONE);
                ivRight2.setVisibility(GONE);
                ivLeft2.setVisibility(GONE);
                layoutRight3.setVisibility(GONE);
                layoutBuy.setVisibility(GONE);

                tvCaptionTitle.setVisibility(VISIBLE);
                divider.setVisibility(GONE);
                ViewGroup.LayoutParams params1 = tvCaptionTitle.getLayoutParams();
                // The cast requires the title's parent in the inflated layout to be a
                // ConstraintLayout, otherwise it throws ClassCastException.
                ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) params1;
                layoutParams1.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams1.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                // Top and bottom both bound to the parent, which centres the title vertically
                // while it stays aligned to the start edge with a margin.
                layoutParams1.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams1.setMarginStart(getResources().getDimensionPixelSize(2131165511));
                // The dimension is already in pixels, so the unit is PX to avoid scaling it again.
                tvCaptionTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(2131166487));
                tvCaptionTitle.setText(2131821027);
                break;

            case 3:
                ivLeft1.setVisibility(GONE);
                ivRight1.setVisibility(GONE);
                ivRight2.setVisibility(GONE);
                ivLeft2.setVisibility(GONE);
                layoutRight3.setVisibility(GONE);
                layoutBuy.setVisibility(GONE);

                tvCaptionTitle.setVisibility(VISIBLE);
                divider.setVisibility(VISIBLE);
                ViewGroup.LayoutParams params = tvCaptionTitle.getLayoutParams();
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) params;
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                // Start and end both bound to the parent centres the title horizontally, and the
                // margin is reset to 0 so the centring stays even.
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.setMarginStart(0);
                tvCaptionTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(2131166399));
                // Applied after `setTextSize`, so a text size defined in this style replaces the
                // one set on the previous line.
                tvCaptionTitle.setTextAppearance(context, 2131886427);
                tvCaptionTitle.setText(2131821016);
                break;
        }
    }

    @SensorsDataInstrumented
    private void openSearch(Context context, View view) {
        // Passes whatever `categoryId` the last event stored, or "0" if none has arrived.
        ProductSearchActivity.launchWithCategory(context, categoryId);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public static void openPopup(final CaptionLayout captionLayout, final Context context, final View view) {
        // Static entry point that forwards to the instance method with the given anchor.
        captionLayout.showPopup(context, view);
    }

    public final void showPopup(final Context context, final View view) {
        // The anchor is marked selected on every call; only the dismiss listener clears it.
        view.setSelected(true);
        // The popup is built once, so later calls only re-show the same instance.
        if (popupWindow == null) {
            popupWindow = new LanguagePopup(context);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Clears the selected state of the anchor captured when the popup was first
                    // created.
                    view.setSelected(false);
                }
            });
        }
        // Guard against showing an already open popup; it drops 5 dp right of the anchor's start
        // edge, with no vertical offset.
        if (!popupWindow.isShowing()) {
            PopupWindowCompat.showAsDropDown(popupWindow, view, DensityUtils.dp2pxInt(5), 0, Gravity.START);
        }
    }

    /**
     * Delivered on the main thread, so `categoryId` is written on the same thread that reads it in
     * click handlers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategorySwitchEvent(TitledItem item) {
        categoryId = item.title;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this, the default EventBus would keep referencing the view after it leaves the
        // window.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured by the superclass first; the bar height is then forced to the
        // fixed `height`, whatever height spec the parent passed.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, height);
    }
}
