/*
 * Shows one product's detail page. onViewCreated finds views and puts the section holders into
 * their containers. It then starts a zipped detail-and-attribute request and a reviews request.
 * The results are stored in the response fields, and the bind methods push them to the holders.
 * Size or color choices reload the detail through loadProduct, while holder finish events and
 * retryLoad rerun the zipped request. An app-bar offset listener fades in the toolbar and swaps
 * the inline tab strip for a sticky copy. Each successful detail bind records recent-view history,
 * and the buy button either adds one unit to the cart or first asks for a size.
 */
package com.jalravel.soulmia.moudel.product;

import android.app.SharedElementCallback;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.util.DensityUtils;
import app.util.NetworkUtils;
import app.util.ParseUtils;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.util.SpUtils;
import app.util.StringUtils2;
import app.util.ToastUtils;
import app.logger.KLog;
import app.event.ResultEvent;
import app.util2.StringUtils;
import app.util2.TabStyleListener;
import app.util2.BuyFlyAnimation;
import app.util2.CommonUtils;
import app.util2.SiteManager;
import app.util2.EventTracker;
import app.config.AppUrls;
import app.image.glide.ImageLoader;
import app.adapter.TabFragmentAdapter;
import app.presenter.CartPresenter;
import app.presenter.HistoryPresenter;
import app.ui.popup.SortPopupWindow;
import app.events.ImgChangedEvent;
import app.events.Counter;
import app.model.detail.DetailMarker;
import app.model.detail.KeyValue;
import app.net.api.CartApi;
import app.net.api.GoodsApi;
import app.net.client.ApiUrls;
import app.net.client.ApiFactory;
import app.http.callback.ApiSubscriber;
import app.http.callback.BaseSubscriber;
import app.session.UserManager;
import app.data.store.ResultCallback;
import app.analytics.AppsFlyerHelper;
import app.analytics.BranchEventTracker;
import app.analytics.BusinessApiClient;
import lib.gson.GsonBuilderFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseActivity;
import com.jalravel.soulmia.base.AbsBaseFragment;
import com.jalravel.soulmia.bean.db.CartGoodsBean;
import com.jalravel.soulmia.bean.db.LookedProductBean;
import com.jalravel.soulmia.bean.db.RecentViewsBean;
import com.jalravel.soulmia.event.CartCountChangeEvent;
import com.jalravel.soulmia.model.bean.cart.AddCartResponse;
import com.jalravel.soulmia.model.bean.product.GoodsDetailsAll;
import com.jalravel.soulmia.model.bean.product.GoodsDetailsAllResponse;
import com.jalravel.soulmia.model.bean.product.GoodsDetailsAttributeAllResponse;
import com.jalravel.soulmia.model.bean.product.GoodsDetailsAttributeResponse;
import com.jalravel.soulmia.model.bean.product.GoodsDetailsResponse;
import com.jalravel.soulmia.model.bean.product.GoodsReviewsResponse;
import com.jalravel.soulmia.moudel.order.activity.GoodsAllReviewsActivity;
import com.jalravel.soulmia.moudel.product.adapter.ProductPictureNewAdapter;
import com.jalravel.soulmia.remote.config.base.NetResult;
import com.jalravel.soulmia.view.activity.MainActivity;
import com.jalravel.soulmia.view.activity.base.BrowserActivity;
import com.jalravel.soulmia.view.dialog.AppShareDialog;
import com.jalravel.soulmia.view.widget.BuyLayout;
import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * View references, section holders and the latest responses are public fields because the
 * recent-view callbacks read recentViewsStore and detailsResponse directly from the fragment
 * instance.
 */
public class ProductDetailsFragment extends AbsBaseFragment implements View.OnClickListener {

    /**
     * Starts from the productId argument and is then replaced by each loaded detail's goods_id or
     * by a size or color pick. Every request and the cart add use the current value.
     */
    public String productId;
    /**
     * Assigned only from the zipped detail response and handed to both recommendation pages;
     * loadProduct leaves it unchanged.
     */
    public String goodsSn = "";
    /**
     * Preview image url from the arguments, shown in coverImage until the gallery's first image
     * finishes; it is cleared at that point.
     */
    public String productImg;
    public String keyWord = "";
    public String goodsUrlDetail = "";
    public String goodsUrlAction = "";

    public List<Fragment> fragments;
    public List<String> tabTitles;

    public View statusBarView;
    public View cartView;
    public View titleView;
    public View loadingView;
    public View emptyView;

    public FrameLayout imageContainer;
    public FrameLayout atmosphereContainer;
    public FrameLayout baseContainer;
    public FrameLayout scoreContainer;
    public FrameLayout attributeContainer;
    public FrameLayout serviceContainer;
    public FrameLayout marqueeContainer;
    public FrameLayout reviewsContainer;
    public FrameLayout bannerContainer;
    public FrameLayout returnContainer;

    public LinearLayout headerLayout;
    public Button addToCartButton;
    public AppBarLayout appBar;
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public TabLayout stickyTabLayout;
    public TabFragmentAdapter pagerAdapter;
    public AppBarLayout.OnOffsetChangedListener offsetListener;

    public ImageView topImage;
    public ImageView backButton;
    public ImageView menuButton;
    public ImageView shareButton;
    public ConstraintLayout toolbarLayout;
    public CircleImageView circleImage;
    public BuyLayout buyLayout;
    public BuyFlyAnimation buyAnimator;
    public ProductDetailsDiscoverFragment discoverFragmentOne;
    public ProductDetailsDiscoverFragment discoverFragmentTwo;
    public TabStyleListener tabListener;
    public HistoryPresenter recentViewsStore;
    public CartPresenter cartGoodsQuery;
    /**
     * When true, bindDetails logs an extra goods-click event each time it binds a non-null detail.
     */
    public boolean fromDeeplink;
    /**
     * Set in onCreate and cleared by the first recordRecentView that sees it, so the cart lookup
     * there runs once per fragment instance.
     */
    public boolean needsCartCheck;
    public ImageView coverImage;

    public DetailsImagesHolder imagesHolder;
    public DetailsBaseHolder baseHolder;
    public DetailsShoesAttributeHolder shoesAttributeHolder;
    public DetailsMarqueeHolder marqueeHolder;
    public DetailsScoreHolder scoreHolder;

    public DetailsAtmosphereHolder atmosphereHolder;
    public DetailsAttributeHolder attributeHolder;
    public DetailsServiceHolder serviceHolder;
    public DetailsReviewsHolder reviewsHolder;
    public DetailsReturnAndShippingHolder returnAndShippingHolder;
    public DetailsBannerHolder bannerHolder;

    public SortPopupWindow sharePopup;
    public GoodsDetailsResponse detailsResponse;
    /**
     * Pairs the detail and attribute responses for attributeHolder. It is rebuilt only by
     * loadDetailsAndAttributes, so a size reload through loadProduct replaces detailsResponse but
     * leaves the earlier detail inside this object.
     */
    public GoodsDetailsAll detailsAll;
    public GoodsDetailsAttributeResponse attributeResponse;
    public GoodsReviewsResponse reviewsResponse;

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_product_details;
    }

    /**
     * Starts the header fully see-through. The spacer view gets the status bar height on API 22
     * and up, and zero below that. The spacer and the toolbar get transparent backgrounds that the
     * offset listener later fills in, and circleImage starts at alpha 0 for the same fade.
     */
    public final void setupStatusBar() {
        toolbarLayout.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            int statusBarHeight = ScreenUtils.getStatusBarHeightOrDefault(getContext());
            params.height = statusBarHeight;
        } else {
            params.height = 0;
        }
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(Color.TRANSPARENT);
        circleImage.setAlpha(0f);
    }

    /**
     * Creates every section holder and attaches the views of the sections that are always present;
     * scoreHolder and reviewsHolder are attached later by bindReviews once reviews exist. Must run
     * after onViewCreated has looked up the containers, since it adds views to them.
     */
    public final void initHolders() {

        imagesHolder = new DetailsImagesHolder(this, new ProductPictureNewAdapter.ImageLoadListener() {
            @Override
            public void onFirstImageFinished() {
                // The slide-out runs only while the preview is still visible, so later first-image
                // callbacks leave it alone.
                if (coverImage.getVisibility() == View.VISIBLE) {
                    //100毫秒后开始移动动画
                    coverImage.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Moves the cover one full width of itself to the right (X from 0 to 1
                            // relative to self, Y unchanged) over 500 ms.
                            TranslateAnimation translateAnimation = new TranslateAnimation(
                                    Animation.RELATIVE_TO_SELF, 0,
                                    Animation.RELATIVE_TO_SELF, 1,
                                    Animation.RELATIVE_TO_SELF, 0,
                                    Animation.RELATIVE_TO_SELF, 0);
                            translateAnimation.setDuration(500);
                            coverImage.startAnimation(translateAnimation);
                            coverImage.setVisibility(View.GONE);
                        }
                    }, 100);
                }

                // Clearing the preview url makes any later loadCoverImage call skip loading it
                // again.
                productImg = null;
            }
        });
        // Paging the gallery keeps the small round toolbar image and the header image used by the
        // cart fly animation on the current picture.
        imagesHolder.setPageChangeListener(new DetailsImagesHolder.OnPageChangeListener2() {
            @Override
            public void onPageChanged(int position, String image) {
                ImageLoader.loadDefaultImage(circleImage, image, null);
                ImageLoader.loadAvatar(topImage, image);
            }
        });
        imageContainer.addView(imagesHolder.getView());
        loadCoverImage();
        baseHolder = new DetailsBaseHolder(this);
        // When the base holder reports it has finished, the whole detail and attribute request is
        // run again.
        baseHolder.setFinishListener(new DetailsBaseHolder.OnFinishListener() {
            @Override
            public void onFinish3() {
                loadDetailsAndAttributes();
            }
        });

        baseContainer.addView(baseHolder.getView());

        atmosphereHolder = new DetailsAtmosphereHolder(this);
        // The atmosphere variant of the base section triggers the same full reload when it
        // finishes.
        atmosphereHolder.setOnFinishListener(new DetailsAtmosphereHolder.OnFinishListener() {
            @Override
            public void onFinish2() {
                loadDetailsAndAttributes();
            }
        });
        atmosphereContainer.addView(atmosphereHolder.getView());

        scoreHolder = new DetailsScoreHolder(this);

        attributeHolder = new DetailsAttributeHolder(this);
        // Size picks go through selectProduct, which also updates the service and image holders
        // before reloading.
        attributeHolder.setListener(productId -> selectProduct(productId));
        attributeContainer.addView(attributeHolder.getView());

        shoesAttributeHolder = new DetailsShoesAttributeHolder(this);
        // Color picks replace productId and reload the detail directly, without the holder updates
        // that selectProduct performs.
        shoesAttributeHolder.setColorListener(new DetailsShoesAttributeHolder.ColorSelectListener() {
            @Override
            public void onColorSelected(String colorAttrId) {
                productId = colorAttrId;
                loadProduct(productId);
            }
        });

        serviceHolder = new DetailsServiceHolder(this);
        serviceContainer.addView(serviceHolder.getView());

        marqueeHolder = new DetailsMarqueeHolder(this);
        marqueeContainer.addView(marqueeHolder.getView());

        reviewsHolder = new DetailsReviewsHolder(this);

        bannerHolder = new DetailsBannerHolder(this);
        bannerContainer.addView(bannerHolder.getView());

        returnAndShippingHolder = new DetailsReturnAndShippingHolder(this);
        returnContainer.addView(returnAndShippingHolder.getView());
    }

    /**
     * 选择了新的 size 重新加载商品详情
     */
    private void selectProduct(String productId) {
        // sizeSelected is pushed before the reload, so the service section and the gallery's stock
        // indicator reflect the new pick while the request is still in flight.
        if (serviceHolder != null) {
            serviceHolder.setShowAttrRefer(attributeHolder.sizeSelected);
        }
        if (imagesHolder != null) {
            imagesHolder.setStockVisible(attributeHolder.sizeSelected);
        }
        this.productId = productId;
        loadProduct(productId);
    }

    /**
     * Shows the in-page privacy notice only while the stored is_show_privacy_dialog flag is still
     * true (it defaults to true) and is_eu equals 1. Agreeing or closing writes false, so the
     * notice does not appear again on later pages.
     */
    public void setupPrivacyDialog() {
        RelativeLayout layout = (RelativeLayout) findView(R.id.pop_privacy);
        // Giving the overlay its own click listener makes it clickable, so taps on its background
        // are consumed instead of reaching the page below.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView privacyTv = (TextView) findView(R.id.tv_privacy);
        TextView agreeTv = (TextView) findView(R.id.tv_agree);
        ImageView mWindow_close = (AppCompatImageView) findView(R.id.dialog_login_close);
        if (SpUtils.getBoolean("is_show_privacy_dialog", true) &&
                SpUtils.getInt("is_eu") == 1) {
            String mCHintOne = ResourceUtils.getString2(R.string.str_privacy_content_1);
            String mCHintTwo = ResourceUtils.getString2(R.string.str_privacy_content_2);
            String mCHintThree = ResourceUtils.getString2(R.string.str_privacy_content_3);
            // The three strings are joined and only the middle part becomes the link. For parts of
            // length 10, 14 and 5, all three spans cover characters 10 to 24.
            String mCHintSum = mCHintOne + mCHintTwo + mCHintThree;
            SpannableString spanForgetPassword = new SpannableString(mCHintSum);
            spanForgetPassword.setSpan(new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(getActivity(), BrowserActivity.class);
                    intent.putExtra("WEB_VIEW_TITLE", ResourceUtils.getString2(R.string.str_privacy_policy));
                    intent.putExtra("WEB_VIEW_URL", AppUrls.WebUrls.getArticle98Url());
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                // Left empty so ClickableSpan does not apply its default link color and underline;
                // the UnderlineSpan and the black ForegroundColorSpan set on the same range give
                // the look instead.
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                }
            }, mCHintOne.length(), (mCHintOne + mCHintTwo).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanForgetPassword.setSpan(new UnderlineSpan(), mCHintOne.length(), (mCHintOne + mCHintTwo).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanForgetPassword.setSpan(new ForegroundColorSpan(Color.BLACK), mCHintOne.length(), (mCHintOne + mCHintTwo).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            privacyTv.setText(spanForgetPassword);
            // LinkMovementMethod routes taps on the TextView to the ClickableSpan; without it the
            // link would not respond.
            privacyTv.setMovementMethod(LinkMovementMethod.getInstance());
            layout.setVisibility(View.VISIBLE);

            agreeTv.setOnClickListener(v -> {
                SpUtils.putBoolean("is_show_privacy_dialog", false);
                layout.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            mWindow_close.setOnClickListener(v -> {
                SpUtils.putBoolean("is_show_privacy_dialog", false);
                layout.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Wires the collapsing header: the offset listener, two TabLayouts mediated onto one
     * ViewPager2, and the two recommendation fragments. tabTitles and fragments are filled last,
     * so tab callbacks that run before that find tabTitles null or short and leave the tab
     * unchanged.
     */
    public final void setupTabs() {

        //动态控制TabLayout的显示和隐藏
        appBar = (AppBarLayout) findView(R.id.app_bar);
        offsetListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float totalScrollRange = imageContainer.getHeight();
                float scrollUpheadRange = totalScrollRange - verticalOffset;
                // verticalOffset is 0 when the app bar is expanded and negative when scrolled.
                // With a gallery height of 1000 and an offset of -250, the ratio is (1000 + 250) /
                // 1000 = 1.25 and 1 - 1.25 = -0.25. Math.abs below then passes 0.25 to the blend,
                // so the header's opacity grows with the scrolled share of the gallery.
                float progress = (scrollUpheadRange) / totalScrollRange;
                progress = 1 - Math.max(progress, 0);
                // Besides returning the color, this call updates the button backgrounds, the icons
                // and the title visibility.
                int color = blendColorWithAlpha(getResources().getColor(R.color.white), Math.abs(progress));
                int statusBarHeight = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    statusBarHeight = ScreenUtils.getStatusBarHeightOrDefault(getContext());
                }
                // True once the inline tab strip has scrolled up to the bottom of the toolbar,
                // that is, when the app bar height minus the status bar, toolbar and tab heights,
                // plus the negative offset, reaches zero. The sticky copy then takes over, and the
                // inline strip goes INVISIBLE so it keeps its space in the layout.
                if (appBarLayout.getHeight() - statusBarHeight - toolbarLayout.getHeight() - tabLayout.getHeight() + verticalOffset <= 0) {
                    // Visibility changes only when the state actually flips, so repeated offset
                    // callbacks do no extra work.
                    if (stickyTabLayout.getVisibility() != View.VISIBLE) {
                        stickyTabLayout.setVisibility(View.VISIBLE);
                        tabLayout.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (tabLayout.getVisibility() != View.VISIBLE) {
                        stickyTabLayout.setVisibility(View.GONE);
                        tabLayout.setVisibility(View.VISIBLE);
                    }
                }
                toolbarLayout.setBackgroundColor(color);
                statusBarView.setBackgroundColor(color);

            }
        };
        appBar.addOnOffsetChangedListener(offsetListener);

        tabLayout = (TabLayout) findView(R.id.tab_layout);
        stickyTabLayout = (TabLayout) findView(R.id.sticky_tab_layout);
        viewPager = (ViewPager2) findView(R.id.view_pager);

        pagerAdapter = new TabFragmentAdapter(this);

        // With only two pages, a limit of one keeps both recommendation fragments created.
        viewPager.setOffscreenPageLimit(1);

        viewPager.setAdapter(pagerAdapter);
        tabListener = new TabStyleListener(getContext());
        // One TabStyleListener serves both strips; onDestroy removes it from each.
        tabLayout.addOnTabSelectedListener(tabListener);

        // Both mediators attach to the same ViewPager2. Selecting a tab in either strip moves the
        // pager, and the pager's position shows in both strips.
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                if (tabTitles == null || position >= tabTitles.size()) {
                    return;
                }
                tab.setText(tabTitles.get(position));
                tabListener.updateTabStyle(tab, false);
            }
        });
        mediator.attach();

        stickyTabLayout.addOnTabSelectedListener(tabListener);
        TabLayoutMediator mediator2 = new TabLayoutMediator(stickyTabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                if (tabTitles == null || position >= tabTitles.size()) {
                    return;
                }
                tab.setText(tabTitles.get(position));
                tabListener.updateTabStyle(tab, false);
            }
        });
        mediator2.attach();

        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();
        // Title order matches fragment order: index 0 is recommend type 1 and index 1 is type 2.
        tabTitles.add(getResources().getString(R.string.pdp_frequently_bought_together));
        tabTitles.add(getResources().getString(R.string.pdp_frequently_shoppers_also_looked));
        discoverFragmentOne = createDiscoverFragment(1);
        discoverFragmentTwo = createDiscoverFragment(2);
        fragments.add(discoverFragmentOne);
        fragments.add(discoverFragmentTwo);
        pagerAdapter.setFragments(fragments);
    }

    /**
     * The type travels as the goods_recommend_type argument, so it is still there if the system
     * recreates the fragment.
     */
    public final ProductDetailsDiscoverFragment createDiscoverFragment(int type) {
        ProductDetailsDiscoverFragment fragment = new ProductDetailsDiscoverFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("goods_recommend_type", type);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Order matters: bindBuyButton and initHolders use views looked up in onViewCreated, and the
     * holders must exist before any load result is bound.
     */
    public final void initViews() {
        setupStatusBar();
        bindBuyButton();
        initHolders();
        setupPrivacyDialog();
    }

    /**
     * Reruns only the zipped detail and attribute request when the network check passes; reviews
     * are not reloaded.
     */
    @Override
    public void retryLoad() {
        if (NetworkUtils.checkNetwork(true)) {
            loadDetailsAndAttributes();
        }
    }

    /**
     * Handles the three toolbar buttons; for every id the click is reported to the analytics
     * helper after the action.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_menu:
                showMenuPopup();
                break;
            case R.id.btn_back:
                getActivity().finish();
                break;
            case R.id.btn_share:
                shareProduct();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Stores a looked-product record (id, price, first image and title) and posts ResultEvent code
     * 4. Does nothing before a detail has loaded. It is called from the cart check in
     * recordRecentView when the product is not in the cart.
     */
    public final void saveLookedProduct() {
        if (detailsResponse == null) {
            return;
        }
        LookedProductBean lookedProductBean = new LookedProductBean();
        lookedProductBean.setGoods_id(detailsResponse.goods_id);
        lookedProductBean.setGoods_price(String.valueOf(detailsResponse.shop_price));
        if (!StringUtils.isListEmpty(detailsResponse.goods_imgs)) {
            lookedProductBean.setGoods_thumb(detailsResponse.goods_imgs.get(0).img_url);
        }
        lookedProductBean.setGoods_title(detailsResponse.goods_title);
        recentViewsStore.saveLookedProduct(lookedProductBean);

        postEvent(new ResultEvent(4));
    }

    /**
     * Opens the share sheet with the product title, a fixed content string and the detail's
     * share_url; taps before the detail loads are ignored.
     */
    public void shareProduct() {
        KLog.debug("分享点击");
        if (detailsResponse == null) {
            return;
        }
        AppShareDialog.ShareDialogBuilder builder = AppShareDialog.newBuilder(getContext(), getFragmentManager());
        builder.setTitle(detailsResponse.goods_title);
        builder.setContent(getString(R.string.pdp_share_content));
        builder.setUrl(detailsResponse.share_url);
        builder.show();
    }

    /**
     * Passes the current productId, so after a size or color change the reviews screen receives
     * the new id.
     */
    public void openReviews() {
        Intent intent = new Intent(getActivity(), GoodsAllReviewsActivity.class);
        intent.putExtra("goods_id", productId);
        startActivity(intent);
    }

    /**
     * Shows the attribute picker only when both halves of detailsAll are present. If either is
     * missing, the general attribute holder and the shoe attribute holder are both hidden.
     */
    public void bindAttributes() {
        if (detailsAll != null && detailsAll.detailsResponse != null && detailsAll.detailsAttributeResponse != null) {
            attributeHolder.setData(detailsAll);
        } else {
            attributeHolder.hide();
            shoesAttributeHolder.hide();
        }
    }

    /**
     * Pushes detailsResponse to every detail section, and hides those sections when it is null.
     * Both loadDetailsAndAttributes and loadProduct call it, so each size or color reload also
     * refreshes the gallery, the banner, the notices and the history.
     */
    public void bindDetails() {
        if (detailsResponse == null) {
            baseHolder.hide();
            serviceHolder.hide();
            marqueeHolder.hide();
            bannerHolder.hide();
            returnAndShippingHolder.hide();
        } else {
            if (fromDeeplink) {
                String priceType = "normal";
                // price_type 4 is reported as flash; any other value, or a missing price_info, is
                // reported as normal.
                if (detailsResponse.price_info != null && detailsResponse.price_info.price_type == 4) {
                    priceType = "flash";
                }
                EventTracker.getInstance().trackGoodsClick(
                        "",
                        null,
                        null,
                        null,
                        "starlink",
                        detailsResponse.goods_sn,
                        detailsResponse.goods_title,
                        detailsResponse.cat_id,
                        null,
                        detailsResponse.market_price,
                        detailsResponse.shop_price,
                        priceType
                );
            }

            GoodsDetailsResponse.AtmospheresIfon atmos = detailsResponse.atmospheres_info;
            // The atmosphere header is used only when atmospheres_info exists and
            // CommonUtils.isInTimeRange accepts its start and end times.
            boolean isAtmos = atmos != null && CommonUtils.isInTimeRange(atmos.start_time, atmos.end_time);
            if (isAtmos) {
                // The atmosphere image is preloaded first, and the swap from the base section to
                // the atmosphere section happens only once the image is ready; a failed load falls
                // back to the base section. Until Glide answers, both containers keep their
                // previous visibility. Returning true marks each outcome as handled by this
                // listener.
                Glide.with(ProductDetailsFragment.this).asDrawable().load(detailsResponse.atmospheres_info.img_app)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .listener(new RequestListener<Drawable>() {

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    atmosphereHolder.setData(detailsResponse);
                                    baseContainer.setVisibility(View.GONE);
                                    atmosphereContainer.setVisibility(View.VISIBLE);
                                    return true;
                                }

                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    atmosphereContainer.setVisibility(View.GONE);
                                    baseContainer.setVisibility(View.VISIBLE);
                                    return true;
                                }
                            }
                        ).preload();
            }else {
                atmosphereContainer.setVisibility(View.GONE);
                baseContainer.setVisibility(View.VISIBLE);
            }

            imagesHolder.setData(detailsResponse);
            baseHolder.setData(detailsResponse);
            serviceHolder.setData(detailsResponse);

            // The optional sections all follow one rule: when the field is null (or, for tip_msg,
            // an empty list), the holder and its container are hidden; otherwise the holder is
            // bound and the container shown.
            if (detailsResponse.delivery_return == null) {
                returnAndShippingHolder.hide();
                returnContainer.setVisibility(View.GONE);
            } else {
                returnAndShippingHolder.setData(detailsResponse);
                returnContainer.setVisibility(View.VISIBLE);
            }

            if (detailsResponse.goods_banner == null) {
                bannerHolder.hide();
                bannerContainer.setVisibility(View.GONE);
            } else {
                bannerHolder.setData(detailsResponse);
                bannerContainer.setVisibility(View.VISIBLE);
            }

            if (StringUtils.isListEmpty(detailsResponse.tip_msg)) {
                marqueeHolder.hide();
                marqueeContainer.setVisibility(View.GONE);
            } else {
                marqueeHolder.setData(detailsResponse);
                marqueeContainer.setVisibility(View.VISIBLE);
            }

            // Buying needs is_on_sale equal to 1 and goods_number above zero.
            if (detailsResponse.is_on_sale == 1 && detailsResponse.goods_number > 0) {
                addToCartButton.setEnabled(true);
            } else {
                addToCartButton.setEnabled(false);
            }

            // When no size is chosen, the button is enabled regardless, so a tap can reach the
            // size prompt in bindBuyButton instead of being blocked.
            if (!attributeHolder.sizeSelected) {
                addToCartButton.setEnabled(true);
            }

            // The first gallery image, when present and not blank, sets both the toolbar avatar
            // and the image used by the fly animation.
            if (detailsResponse.goods_imgs != null &&
                    detailsResponse.goods_imgs.size() > 0 &&
                    !StringUtils2.isBlank(detailsResponse.goods_imgs.get(0).img_url)) {
                ImageLoader.loadDefaultImage(circleImage, detailsResponse.goods_imgs.get(0).img_url, null);
                ImageLoader.loadAvatar(topImage, detailsResponse.goods_imgs.get(0).img_url);
            }

            // History is recorded on every successful bind, including reloads after size or color
            // changes.
            recordRecentView();
        }
    }

    /**
     * Tells the recommendation pages which product to use: the first page gets goods_id as its
     * keyword, and both pages get goodsSn, which only loadDetailsAndAttributes sets. Each call has
     * its own try block, so an exception in one page does not stop the others.
     */
    public void refreshDiscoverFragments() {
        if (detailsResponse != null && !StringUtils2.isBlank(detailsResponse.goods_id) && discoverFragmentOne != null) {
            try {
                discoverFragmentOne.updateKeyword(detailsResponse.goods_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (discoverFragmentOne != null) {
            try {
                discoverFragmentOne.setGoodsSn(goodsSn);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (discoverFragmentTwo != null) {
            try {
                discoverFragmentTwo.setGoodsSn(goodsSn);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Attaches and fills the score and review sections only when at least one review came back.
     * The views are added here rather than in initHolders, so this must run at most once per
     * holder: adding a view that already has a parent throws.
     */
    public void bindReviews() {
        if (reviewsResponse == null || reviewsResponse.review_list == null || reviewsResponse.review_list.size() == 0) {
            scoreHolder.hide();
            reviewsHolder.hide();
        } else {
            scoreContainer.addView(scoreHolder.getView());
            reviewsContainer.addView(reviewsHolder.getView());
            scoreHolder.setData(reviewsResponse);
            // reviewsHolder takes a ReviewsData wrapper rather than the raw response.
            DetailsReviewsHolder.ReviewsData reviewsData = new DetailsReviewsHolder.ReviewsData();
            reviewsData.response = reviewsResponse;
            reviewsHolder.setData(reviewsData);
        }
    }

    /**
     * 保存浏览历史
     */
    public final void recordRecentView() {
        // Skipped when there is no detail or goods_id is empty. The record stores product_sn as
        // its group id and the current time in milliseconds as its view time. The check callback
        // then replaces any existing entry for that product_sn or saves a new one, and the final
        // save posts DetailMarker.
        if (detailsResponse != null && !StringUtils2.isEmpty(detailsResponse.goods_id)) {
            RecentViewsBean recentViewsBean = new RecentViewsBean();
            recentViewsBean.setGoods_id(detailsResponse.goods_id);
            recentViewsBean.setGoods_sn(detailsResponse.goods_sn);
            recentViewsBean.setGroup_goods_id(detailsResponse.product_sn);
            recentViewsBean.setGoods_name(detailsResponse.goods_title);
            if (!StringUtils.isListEmpty(detailsResponse.goods_imgs)) {
                recentViewsBean.setGoods_thumb(detailsResponse.goods_imgs.get(0).img_url);
            }
            recentViewsBean.setGoods_price(String.valueOf(detailsResponse.shop_price));
            recentViewsBean.setMarket_price(String.valueOf(detailsResponse.market_price));
            recentViewsBean.setViewTimes(String.valueOf(System.currentTimeMillis()));

            ResultCallback<RecentViewsBean> callback = new ResultCallback<RecentViewsBean>() {
                @Override
                public void onSuccess(RecentViewsBean data) {
                    postEvent(new DetailMarker());
                }

                @Override
                public void onFailure(String message) {
                }
            };

            // The lookup is by product_sn rather than goods_id, so details that share a product_sn
            // share one history entry.
            recentViewsStore.loadRecentViewsByGoodsId(detailsResponse.product_sn,
                    new RecentViewsCheckCallback(this,recentViewsBean,callback));
        }

        //判断购物车有没有当前的数据 如果没有则存入浏览的数据
        if (needsCartCheck) {
            // Cleared before the asynchronous query, so later binds in this fragment do not repeat
            // it.
            needsCartCheck = false;
            cartGoodsQuery = new CartPresenter();
            cartGoodsQuery.findCartGoods(detailsResponse.goods_id, new ResultCallback<CartGoodsBean>() {
                @Override
                public void onSuccess(CartGoodsBean data) {
                    // A missing cart row counts as 0; otherwise the stored goods_number string is
                    // parsed.
                    int number = 0;
                    if (data == null) {
                        number = 0;
                    } else {
                        number = ParseUtils.parseInt(data.getGoods_number());
                    }

                    // Products whose detail reports zero stock are neither saved nor removed.
                    if (detailsResponse != null && detailsResponse.goods_number == 0) {
                        return;
                    }

                    // If the product is not in the cart, it is remembered as looked at; if it is
                    // already in the cart, any looked-product record for it is removed.
                    if (number == 0) {
                        ProductDetailsFragment.this.saveLookedProduct();
                    } else {
                        recentViewsStore.deleteLookedProduct(detailsResponse.goods_id);
                    }
                }

                @Override
                public void onFailure(String message) {
                    // A failure message of "null" is treated like a missing row and still saves
                    // the record; other failures are ignored.
                    if ("null".equalsIgnoreCase(message)) {
                        ProductDetailsFragment.this.saveLookedProduct();
                    }
                }
            });
        }
    }

    /**
     * Any selected option opens MainActivity and posts a Counter carrying the chosen index. The
     * popup is kept in sharePopup so that onPause can dismiss it.
     */
    public final void showMenuPopup() {
        sharePopup = new SortPopupWindow(getActivity(), new SortPopupWindow.OptionSelectListener() {
            @Override
            public void onSelect(int index) {
                Intent intent = new Intent(getContext(), MainActivity.class);
                startActivity(intent);
                postEvent(new Counter(index));
            }
        });
        sharePopup.toggle(menuButton);
    }

    /**
     * Loads only when a preview url was passed in; otherwise coverImage keeps what the layout
     * gives it.
     */
    public final void loadCoverImage() {
        if (!TextUtils.isEmpty(productImg)) {
            ImageLoader.loadImageWithListener(coverImage, productImg, null);
        }
    }

    /**
     * Requires an arguments bundle. Bundle.getString returns null for absent keys, so keyWord and
     * goodsUrlDetail lose their empty-string defaults when the keys are not passed, while
     * goodsUrlAction falls back to "" explicitly.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        productId = arguments.getString("productId");
        productImg = arguments.getString("productImg");
        keyWord = arguments.getString("key_word");
        goodsUrlDetail = arguments.getString("goods_url_detail");
        goodsUrlAction = arguments.getString("goods_url_action", "");
        fromDeeplink = arguments.getBoolean("is_from_deeplink");
        // Arms the one-time cart check in recordRecentView.
        needsCartCheck = true;
    }

    /**
     * Detaches the presenter and removes the shared tab listener from both strips. tabListener is
     * set to null only after the second removal, so both removals have it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recentViewsStore != null) {
            recentViewsStore.detachView();
        }
        if (cartGoodsQuery != null) {
            recentViewsStore.detachView();
        }

        if (tabLayout != null && tabListener != null) {
            tabLayout.removeOnTabSelectedListener(tabListener);
        }
        if (stickyTabLayout != null && tabListener != null) {
            stickyTabLayout.removeOnTabSelectedListener(tabListener);
            tabListener = null;
        }
    }

    /**
     * Stops the countdowns in the base and atmosphere holders when the view is torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (baseHolder != null) {
            baseHolder.cancelTimer();
        }

        if (atmosphereHolder != null) {
            atmosphereHolder.cancelCountDown();
        }
    }

    /**
     * Unregisters the app bar offset listener added in setupTabs.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (offsetListener != null) {
            appBar.removeOnOffsetChangedListener(offsetListener);
        }
    }

    /**
     * Closes the menu popup, blocks new buy animations and cancels a running one; onResume allows
     * animations again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
        if (buyLayout != null) {
            buyLayout.setCanPlayAnimation(false);
        }
        if (buyAnimator != null) {
            buyAnimator.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveImgChangedEvent(ImgChangedEvent event) {
        imagesHolder.scrollToPosition(event.getPosition());
    }

    /**
     * Handles only code 22 with a KeyValue payload, passing its key and value to the
     * return-and-shipping section.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveShippingCountryChangeEvent(ResultEvent event) {
        if (event == null) {
            return;
        }

        switch (event.code) {
            case 22:
                if (returnAndShippingHolder != null && event.data != null && event.data instanceof KeyValue) {
                    KeyValue keyValue = (KeyValue) event.data;
                    returnAndShippingHolder.updateShipping(keyValue.getKey(), keyValue.getValue());
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (buyLayout != null) {
            buyLayout.setCanPlayAnimation(true);
        }
    }

    /**
     * Startup order: views are found first, then initViews builds the holders into the found
     * containers, then both loads start, and the tabs are set up only while the fragment is still
     * added.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbarLayout = (ConstraintLayout) findView(R.id.toolbar_layout);
        backButton = (ImageView) findView(R.id.btn_back);
        menuButton = (ImageView) findView(R.id.btn_menu);
        shareButton = (ImageView) findView(R.id.btn_share);

        menuButton.setOnClickListener(this);
        shareButton.setOnClickListener(this::onClick);
        backButton.setOnClickListener(this);
        statusBarView = findView(R.id.status_view);
        circleImage = (CircleImageView) findView(R.id.image);
        titleView = findView(R.id.tv_titleview);
        addToCartButton = (Button) findView(R.id.btn_buy_now);
        buyLayout = (BuyLayout) findView(R.id.buy_layout);
        topImage = (ImageView) findView(R.id.image_header);
        cartView = findView(R.id.view_cart);

        headerLayout = (LinearLayout) findView(R.id.layout_goods_title);
        headerLayout.setOnClickListener(null);

        imageContainer = (FrameLayout) findView(R.id.layout_images);
        atmosphereContainer = (FrameLayout) findView(R.id.layout_atmosphere);
        baseContainer = (FrameLayout) findView(R.id.layout_base);

        scoreContainer = (FrameLayout) findView(R.id.layout_score);
        attributeContainer = (FrameLayout) findView(R.id.layout_attribute);
        serviceContainer = (FrameLayout) findView(R.id.layout_service);
        marqueeContainer = (FrameLayout) findView(R.id.layout_marquee);
        reviewsContainer = (FrameLayout) findView(R.id.layout_reviews);
        bannerContainer = (FrameLayout) findView(R.id.layout_banner);
        returnContainer = (FrameLayout) findView(R.id.layout_return);
        LinearLayout toolbarDivider = (LinearLayout) findView(R.id.layout_divider);

        loadingView = findView(R.id.layout_loading);
        coverImage = (ImageView) findView(R.id.image_cover);
        emptyView = findView(R.id.layout_empty);

        recentViewsStore = new HistoryPresenter();

        // 设置图片的高度
        ViewGroup.LayoutParams layoutParams = coverImage.getLayoutParams();
        // The cover height is 324 dp in pixels scaled by 4/3 with integer math; at density 3 that
        // is 972 * 4 / 3 = 1296 px.
        layoutParams.height = DensityUtils.dp2pxInt(324) * 4 / 3; // 4:3
        statusView.showContent();
        // circleImage stays hidden until a detail load succeeds and shows it.
        circleImage.setVisibility(View.GONE);

        initViews();
        loadDetailsAndAttributes();
        loadReviews();
        if (isAdded())
            setupTabs();

        // Hiding is deferred with post, so it happens after the view has been attached rather than
        // during setup.
        topImage.post(new Runnable() {
            @Override
            public void run() {
                topImage.setVisibility(View.GONE);
            }
        });
        // When returning from another activity, reenterExtras decides which section maps the
        // shared elements, with reviews taking priority over the banner gallery. The extras are
        // cleared afterwards so the mapping applies only once.
        getActivity().setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                super.onMapSharedElements(names, sharedElements);
                Bundle bundle = ((AbsBaseActivity) getActivity()).reenterExtras;
                if (bundle != null) {
                    boolean isShowPreviews = bundle.getBoolean("IS_DETAILS_PRIVIEWS", false);
                    boolean isShowBanner = bundle.getBoolean("IS_DETAILS_BANNER", false);
                    if (isShowPreviews) {
                        reviewsHolder.captureSharedElement(names, sharedElements);
                    } else if (isShowBanner) {
                        imagesHolder.setSharedElements(names, sharedElements);
                    }
                    ((AbsBaseActivity) getActivity()).reenterExtras = null;
                }
            }
        });

        // Reports a page view to the business API each time the view is created.
        BusinessApiClient.getInstance().sendEvent("ProductDetailPage");
    }

    /**
     * Adds one unit of the current productId. On success it collapses the app bar, removes the
     * looked-product record and plays the fly animation, creating the animation on first use. It
     * then logs the add to the analytics helpers. A non-success result shows its own error.
     */
    public final void addToCart() {
        CartApi.getInstance().addToCart(getActivity(), productId, 1, new ApiSubscriber<NetResult<AddCartResponse>>(getContext(), true) {
            @Override
            public void onSuccess(NetResult<AddCartResponse> result) {
                if (result.isSuccess()) {
                    appBar.setExpanded(false);
                    recentViewsStore.deleteLookedProduct(productId);
                    if (buyAnimator == null) {
                        buyAnimator = new BuyFlyAnimation(getActivity(), cartView, buyLayout, topImage);
                    }
                    buyAnimator.playFlyAnimation(new BuyFlyAnimation.StartCallback() {
                        @Override
                        public void onStart() {
                            // The cart badge update is posted from the animation's start callback,
                            // using total_number from the response.
                            EventBus.getDefault().post(new CartCountChangeEvent(result.result.total_number, true));
                        }
                    });

                    // AppsFlyer and Branch events are sent only when a detail has loaded, with
                    // currency fixed to USD and quantity to 1; the site id comes from the current
                    // site code.
                    if (detailsResponse != null) {
                        Map<String, Object> map = new HashMap();
                        map.put("af_content_id", detailsResponse.goods_sn);
                        map.put("af_quantity", "1");
                        map.put("af_currency", "USD");
                        map.put("af_price", detailsResponse.shop_price);
                        map.put("af_site_id", SiteManager.toDomainPrefix(SiteManager.getCurrentSiteCode()));
                        AppsFlyerHelper.getInstance().trackEvent2(getContext(), "af_add_to_cart", map);
                        // branch 加购事件追踪
                        Map<String, String> branchMap = new HashMap<String, String>();
                        branchMap.put("branch_content_id", detailsResponse.goods_sn);
                        branchMap.put("branch_quantity", "1");
                        branchMap.put("branch_currency", "USD");
                        branchMap.put("branch_price", detailsResponse.shop_price + "");
                        branchMap.put("branch_site_id", SiteManager.toDomainPrefix(SiteManager.getCurrentSiteCode()));

                        BranchEventTracker.getInstance().logStandardEvent(getContext(), BranchEventTracker.addToCartEvent, "加购"
                                , null, null, -1.0, -1.0, -1.0, null, null, branchMap);
                    }

                    if (detailsResponse != null) {
                        EventTracker eventTracker = EventTracker.getInstance();
                        eventTracker.trackAddToCart(true
                                , keyWord
                                , null
                                , "starlink"
                                , detailsResponse.goods_sn
                                , detailsResponse.goods_title
                                , detailsResponse.cat_id
                                , detailsResponse.cat_id
                                , detailsResponse.market_price
                                , detailsResponse.shop_price
                                , detailsResponse.size != null ? detailsResponse.size.attr_value : null
                                , detailsResponse.color != null ? detailsResponse.color.attr_value : null
                                , 1
                                , "normal"
                                , "addcart_goods");
                    }

                    BusinessApiClient.getInstance().sendEvent("AddToCart");
                } else {
                    result.showError(getContext());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or parse errors show a toast and log a failed add with the same fields.
                // The tracking call is wrapped so it cannot throw out of onError.
                super.onError(e);
                ToastUtils.showRes(R.string.buy_layout_error);
                if (detailsResponse != null) {
                    try {
                        EventTracker eventTracker = EventTracker.getInstance();
                        eventTracker.trackAddToCart(false
                                , keyWord
                                , null
                                , "starlink"
                                , detailsResponse.goods_sn
                                , detailsResponse.goods_title
                                , detailsResponse.cat_id
                                , detailsResponse.cat_id
                                , detailsResponse.market_price
                                , detailsResponse.shop_price
                                , detailsResponse.size != null ? detailsResponse.size.attr_value : null
                                , detailsResponse.color != null ? detailsResponse.color.attr_value : null
                                , 1
                                , "normal"
                                , "addcart_goods");
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Returns color1 with its alpha scaled by alpha (capped at 1) and updates the header to match.
     * The back button background alpha is 126 minus the smaller of the scaled alpha and 126: for
     * white with alpha 0.25 the scaled alpha is 63, so the background also gets 63, and from about
     * 0.5 upward it gets 0. The icons turn black and the title shows only when the scaled alpha
     * reaches 255, which needs alpha 1 and an opaque color.
     */
    public int blendColorWithAlpha(int color1, float alpha) {
        if (alpha > 1) {
            alpha = 1;
        }
        int byte3 = Color.red(color1);
        int byte2 = Color.green(color1);
        int byte1 = Color.blue(color1);
        int byte0 = (int) (Color.alpha(color1) * alpha);
        int clamped = byte0 >= 0x7e ? 0x7e : byte0;
        backButton.getBackground().setAlpha(Math.abs(clamped - 0x7e));
        circleImage.setAlpha(alpha);
        if (byte0 >= 255) {
            backButton.setImageResource(R.drawable.ic_back_black);
            shareButton.setImageResource(R.drawable.ic_share_black);
            menuButton.setImageResource(R.drawable.ic_menu_black);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
            backButton.setImageResource(R.drawable.ic_back_white);
            shareButton.setImageResource(R.drawable.ic_share_white);
            menuButton.setImageResource(R.drawable.ic_menu_white);
        }

        return Color.argb(byte0, byte3, byte2, byte1);
    }

    /**
     * Reloads only the detail for a chosen size or color. A blank id is ignored while no size is
     * chosen. With a size chosen, a blank id instead disables the buy button and shows the
     * gallery's out-of-stock state.
     */
    public final void loadProduct(String productId) {
        boolean tip = !attributeHolder.sizeSelected && StringUtils2.isBlank(productId);
        if (tip) {
            return;
        }
        if (StringUtils2.isBlank(productId)) {
            addToCartButton.setEnabled(false);
            if (imagesHolder != null) {
                imagesHolder.showOutOfStock();
            }
            return;
        }
        GoodsApi.getInstance().getGoodsDetail(getActivity(), productId, new ApiSubscriber<NetResult<GoodsDetailsResponse>>(getContext(), true) {
            @Override
            public void onSuccess(NetResult<GoodsDetailsResponse> result) {
                if (result.isSuccess()) {
                    detailsResponse = result.result;
                    if (detailsResponse != null) {
                        // Keeps productId in step with the id the server returned.
                        ProductDetailsFragment.this.productId = detailsResponse.goods_id;
                    }
                    // Attributes are not rebound here, so the picker keeps its current options.
                    bindDetails();
                    refreshDiscoverFragments();
                    circleImage.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    statusView.showContent();
                    try {
                        // The source is "search" when a keyword was passed in, otherwise
                        // goodsUrlAction. The tracking is wrapped so an exception there does not
                        // affect the bound page.
                        EventTracker.getInstance().trackGoodsImpression(
                                StringUtils2.isEmpty(keyWord) ? goodsUrlAction : "search",
                                goodsUrlDetail,
                                detailsResponse.goods_sn, "normal",
                                keyWord, null,
                                detailsResponse.cat_id);
                        EventTracker.getInstance().trackGoodsClick(
                                StringUtils2.isEmpty(keyWord) ? goodsUrlAction : "search",
                                goodsUrlDetail,
                                keyWord, null, "starlink",
                                detailsResponse.goods_sn,
                                detailsResponse.goods_title,
                                detailsResponse.cat_id, null,
                                detailsResponse.market_price,
                                detailsResponse.shop_price, "normal");
                        EventTracker.getInstance().trackGoodsDetail(detailsResponse.goods_sn,
                                detailsResponse.goods_title,
                                detailsResponse.cat_id, null,
                                detailsResponse.market_price,
                                detailsResponse.shop_price, "normal",
                                detailsResponse.product_sn);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    statusView.showError();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                statusView.showError();
            }
        });
    }

    /**
     * Fetches the detail and attribute JSON in parallel with the same bearer token and productId,
     * then parses both by hand on the main thread. zip waits for both, so a failure in either
     * request goes to onError and shows the error state.
     */
    public final void loadDetailsAndAttributes() {
        UserManager userManager = UserManager.getInstance();
        String userToken = "Bearer " + userManager.getUserToken();
        Flowable<String> detailFlowable = ApiFactory.getGoodsApi().getGoodsDetail(ApiUrls.getApiBaseUrl()+ApiUrls.goodsDetailPath, userToken, productId);
        Flowable<String> attributeFlowable = ApiFactory.getGoodsApi().getGoodsAttribute(ApiUrls.getApiBaseUrl()+ApiUrls.sameGoodsPath, userToken, productId);
        // 同时请求详情和属性，合并为一个结果
        Flowable.zip(detailFlowable, attributeFlowable, (d,a)->{
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("GoodsDetail", d);
            hashMap.put("GoodsAttribute", a);
            return hashMap;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseSubscriber<HashMap<String,String>>(getContext(),false) {
                    @Override
                    public void onNext(HashMap<String, String> hashMap) {
                        String details = hashMap.get("GoodsDetail");
                        String attributes = hashMap.get("GoodsAttribute");
                        GoodsDetailsResponse detailsResponseData = null;
                        GoodsDetailsAttributeResponse detailsAttributeResponse = null;
                        if (!StringUtils2.isBlank(details)) {
                            Gson gson = GsonBuilderFactory.newGsonBuilder().create();
                            GoodsDetailsAllResponse detailsResponse = null;
                            try {
                                detailsResponse = gson.fromJson(details,GoodsDetailsAllResponse.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            // Unparseable detail JSON stops here without touching the fields or
                            // the loading view.
                            if (detailsResponse==null){
                                return;
                            }
                            // A non-200 detail status shows the server message and the empty
                            // state, and keeps the previous data.
                            if (detailsResponse.statusCode != 200) {
                                ToastUtils.showText(detailsResponse.message);
                                statusView.showEmpty();
                                return;
                            }else {
                                detailsResponseData = detailsResponse.result;
                            }
                        }

                        // Attribute problems are handled more softly: a non-200 status leaves the
                        // attribute response null and the page still binds with the attribute
                        // sections hidden. Only unparseable attribute JSON aborts.
                        if (!StringUtils2.isBlank(attributes)){
                            Gson gson = GsonBuilderFactory.newGsonBuilder().create();
                            GoodsDetailsAttributeAllResponse attributesResponse = null;
                            try {
                                attributesResponse = gson.fromJson(attributes, GoodsDetailsAttributeAllResponse.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            if (attributesResponse==null){
                                return;
                            }
                            if (attributesResponse.statusCode == 200) {
                                detailsAttributeResponse = attributesResponse.result;
                            }
                        }
                        // A blank detail body leaves detailsResponseData null here, so bindDetails
                        // hides the detail sections.
                        detailsResponse = detailsResponseData;
                        attributeResponse = detailsAttributeResponse;
                        detailsAll = new GoodsDetailsAll();
                        detailsAll.detailsResponse = detailsResponse;
                        detailsAll.detailsAttributeResponse = attributeResponse;

                        if (detailsResponse != null) {
                            productId = detailsResponse.goods_id;
                            goodsSn = detailsResponse.goods_sn;
                        }

                        bindDetails();
                        bindAttributes();
                        refreshDiscoverFragments();

                        circleImage.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                        statusView.showContent();
                        try {
                            EventTracker.getInstance()
                                    .trackGoodsDetail(detailsResponse.goods_sn,
                                            detailsResponse.goods_title,
                                            detailsResponse.cat_id, null, detailsResponse.market_price,
                                            detailsResponse.shop_price, "normal", detailsResponse.product_sn);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        super.onError(e);
                        statusView.showError();
                    }
                });
    }

    /**
     * Requests reviews with the arguments 1 and 4 for this productId, ordered by add_time DESC.
     * Only a successful result is bound, and a network error hides both review sections. A
     * non-success result leaves them unchanged.
     */
    public final void loadReviews() {
        GoodsApi.getInstance().searchGoods(getActivity(), 1, 4, productId, "add_time DESC", new ApiSubscriber<NetResult<GoodsReviewsResponse>>(getContext(), false) {
            @Override
            public void onSuccess(NetResult<GoodsReviewsResponse> result) {
                if (result.isSuccess()) {
                    reviewsResponse = result.result;
                    bindReviews();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                scoreHolder.hide();
                reviewsHolder.hide();
            }
        });
    }

    /**
     * Adds to the cart directly when there are no attributes, no sizes or a size is already
     * chosen. Otherwise it scrolls the header up toward the return section and shows the size
     * hint.
     */
    public final void bindBuyButton() {
        addToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (attributeResponse == null ||
                        StringUtils.isListEmpty(attributeResponse.size_list) ||
                        attributeHolder.sizeSelected) {
                    ProductDetailsFragment.this.addToCart();
                } else {
                    int returnTop = returnContainer.getTop();
                    int screenHeight = ScreenUtils.getScreenHeight();
                    CoordinatorLayout.LayoutParams params =
                            (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
                    CoordinatorLayout.Behavior behavior = params.getBehavior();
                    if (behavior!=null&&behavior instanceof AppBarLayout.Behavior){
                        ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset(-((returnTop - screenHeight)+ DensityUtils.dp2pxInt(28)));
                        stickyTabLayout.setVisibility(View.GONE);
                        // The header colors are set here directly with a fixed alpha of about 0.2
                        // rather than taken from the offset listener; white gives 255 * 0.199,
                        // truncated to 50.
                        int color = blendColorWithAlpha(getResources().getColor(R.color.white), Math.abs(-0.19907403f));
                        toolbarLayout.setBackgroundColor(color);
                        statusBarView.setBackgroundColor(color);
                        attributeHolder.showSizeHint();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
