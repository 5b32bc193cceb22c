/*
 * Account page panel that shows either a login prompt or the logged-in user's avatar, first name,
 * coupon badge and order-count badges, and sends taps on its entries to other activities. Its
 * first state comes from UserManager in onFinishInflate. Later changes arrive as EventBus events
 * for login, logout, profile edits, coupon counts and order counts, and each one feeds into
 * setAvatarAndInfo, setCouponCount or setOrderNumBadge. Taps reach onClick through ButterKnife
 * listeners, go to handleItemClick, and then to startPage or openOrderList, which send a
 * logged-out user to LoginActivity when the target needs a login. Bindings and the EventBus
 * subscription are dropped on detach and restored on attach.
 */
package com.jalravel.soulmia.view.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.util.NumberUtils;
import app.image.glide.ImageLoader;
import app.config2.AppConstants;
import app.model.user.UserEmpty;
import app.model.user.UserEvent;
import app.model.user.IndexHolder;
import app.model.user.UserHolder;
import app.model.user.UserRequest;
import app.session.UserManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.user.UserResponse;
import com.jalravel.soulmia.moudel.order.activity.MyGoodsReviewActivity;
import com.jalravel.soulmia.moudel.order.activity.OrderListActivity;
import com.jalravel.soulmia.view.activity.system.FeedbackActivity;
import com.jalravel.soulmia.view.activity.system.HelpActivity;
import com.jalravel.soulmia.view.activity.user.AddressActivity;
import com.jalravel.soulmia.view.activity.user.EditProfileActivity;
import com.jalravel.soulmia.view.activity.user.LoginActivity;
import com.jalravel.soulmia.view.activity.user.MyCouponsActivity;
import com.jalravel.soulmia.view.activity.user.SettingActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountLayout extends RelativeLayout {


    /**
     * Views injected by ButterKnife.bind in initView. The binding's unbind sets each of these back
     * to null, which is why the badge code checks them for null.
     */
    @BindView(R.id.head)
    public CircleImageView head;
    @BindView(R.id.login)
    public AppCompatTextView login;
    @BindView(R.id.name)
    public AppCompatTextView name;
    @BindView(R.id.login_con)
    public ConstraintLayout loginCon;
    @BindView(R.id.tv_unpaid_badge)
    public TextView tvUnpaidBadge;
    @BindView(R.id.tv_processing_badge)
    public TextView tvProcessingBadge;
    @BindView(R.id.tv_shipped_badge)
    public TextView tvShippedBadge;
    @BindView(R.id.tv_reviewed_badge)
    public TextView tvReviewedBadge;

    @BindView(R.id.coupon_badge)
    public TextView couponBadge;

    /**
     * Handle returned by ButterKnife.bind. It is null between onDetachedFromWindow and the next
     * onAttachedToWindow, which uses that null to decide whether to bind again.
     */
    public Unbinder unbinder;
    /**
     * Applies one user snapshot to the whole panel. A null user means logged out, so the login
     * prompt shows, name and avatar hide, and every count badge is cleared. A logged-in user
     * without a number block gets a coupon count of 0.
     */
    private void setAvatarAndInfo(UserResponse user) {

        boolean hasLogin = user != null;

        loginCon.setVisibility(hasLogin ? GONE : VISIBLE);
        name.setVisibility(hasLogin ? VISIBLE : GONE);
        head.setVisibility(hasLogin ? VISIBLE : GONE);

        if (hasLogin) {
            name.setText(user.firstname);
            setCouponCount(user.number != null ? user.number.coupon_number : 0);
            setOrderNumBadge(user);
        } else {
            setCouponCount(0);
            setOrderNumBadge(null);
        }

        // The ternary keeps user.avatar from being read when user is null.
        ImageLoader.loadPlaceholderImage(head, hasLogin ? user.avatar : "");
    }


    /**
     * Only the unpaid and shipped badges can show; processing and reviewed are always hidden with
     * text 0. The shipped badge takes its count from ongoing_order_number. A null user or a null
     * number block hides all four badges.
     */
    private void setOrderNumBadge(UserResponse user) {
        if (user != null && user.number != null) {
            int unpaidNum = user.number.unpaid_order_number;
            int confirmNum = user.number.ongoing_order_number;
            // 待付款 badge
            if (tvUnpaidBadge != null) {
                // Counts above 99 read 99+, so 150 gives 99+ and 7 gives the NumberUtils text for
                // 7. A count of 0 or less hides the badge.
                tvUnpaidBadge.setVisibility(unpaidNum > 0 ? VISIBLE : GONE);
                tvUnpaidBadge.setText(unpaidNum > 99 ? "99+" : NumberUtils.valueOf(unpaidNum));
            }
            // 处理中 badge：恒为 0，隐藏
            if (tvProcessingBadge != null) {
                tvProcessingBadge.setVisibility(GONE);
                tvProcessingBadge.setText(NumberUtils.valueOf(0));
            }
            // 已出货 badge
            if (tvShippedBadge != null) {
                tvShippedBadge.setVisibility(confirmNum > 0 ? VISIBLE : GONE);
                tvShippedBadge.setText(confirmNum > 99 ? "99+" : NumberUtils.valueOf(confirmNum));
            }
            // 已完成(待评论) badge：恒为 0，隐藏
            if (tvReviewedBadge != null) {
                tvReviewedBadge.setVisibility(GONE);
                tvReviewedBadge.setText(NumberUtils.valueOf(0));
            }
        } else {
            if (tvUnpaidBadge != null) {
                tvUnpaidBadge.setVisibility(GONE);
            }
            if (tvProcessingBadge != null) {
                tvProcessingBadge.setVisibility(GONE);
            }
            if (tvShippedBadge != null) {
                tvShippedBadge.setVisibility(GONE);
            }
            if (tvReviewedBadge != null) {
                tvReviewedBadge.setVisibility(GONE);
            }
        }
    }

    public AccountLayout(Context context) {
        this(context, null);
    }

    public AccountLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so inflation, binding and EventBus registration happen
     * once per instance whichever constructor is used.
     */
    public AccountLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // Inflates with this layout as the attached root, so the bound views become children of
        // this RelativeLayout and ButterKnife.bind(this) can find them.
        LayoutInflater.from(context).inflate(R.layout.view_account, this, true);
        unbinder = ButterKnife.bind(this);

        // Registration happens at construction and again on each reattach; onDetachedFromWindow
        // is the only place that undoes it.
        EventBus.getDefault().register(this);

        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));

    }

    /**
     * The inflater calls this when the view comes from XML, and it seeds the panel from the saved
     * session. A view built directly in code does not get this call.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (UserManager.getInstance()
            .isLoggedIn()) {
            setAvatarAndInfo(UserManager.getInstance()
                .getSavedUser
                    ());
        } else {
            setAvatarAndInfo(null);
        }
    }

    @OnClick(value = { R.id.setting, R.id.help, R.id.head, R.id.login, R.id.name, R.id.coupons, R.id.include_title_tv,
            R.id.include_title_iv, R.id.include_title_tv1, R.id.include_title_iv1, R.id.goods_review, R.id.feedback,
            R.id.address, R.id.login_con })
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Navigation runs before the analytics helper records the click.
        handleItemClick(v.getId());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Setting and help open without a login check, and every other entry needs a login. The four
     * order shortcuts include_title_tv, include_title_iv, include_title_tv1 and include_title_iv1
     * open OrderListActivity at tabs 0, 1, 2 and 3. Unknown ids do nothing.
     */
    public final void handleItemClick(@IdRes int resId) {
        switch (resId) {
            case R.id.setting:
                /*进入设置界面*/
                startPage(SettingActivity.class, false);
                break;
            case R.id.help:
                /*进入帮助界面*/
                startPage(HelpActivity.class, false);
                break;
            case R.id.head:
            case R.id.name: {
                /*进入编辑资料界面*/
                startPage(EditProfileActivity.class, true);
                break;
            }
            case R.id.login:
            case R.id.login_con: {
                /*进入登录界面*/
                startPage(LoginActivity.class, true);
                break;
            }
            case R.id.coupons: {
                /*进入优惠券界面*/
                startPage(MyCouponsActivity.class, true);
                break;
            }
            case R.id.include_title_tv: {
                /*进入订单列表*/
                openOrderList(0);
                break;
            }
            case R.id.include_title_iv: {
                /*进入订单列表*/
                openOrderList(1);
                break;
            }
            case R.id.include_title_tv1: {
                /*进入订单列表*/
                openOrderList(2);
                break;
            }
            case R.id.include_title_iv1: {
                /*进入订单列表*/
                openOrderList(3);
                break;
            }
            case R.id.goods_review:
                /*进入商品评论界面*/
                startPage(MyGoodsReviewActivity.class, true);
                break;
            case R.id.feedback:
                /*进入意见反馈界面*/
                startPage(FeedbackActivity.class, true);
                break;
            case R.id.address:
                /*进入收货地址界面*/
                startPage(AddressActivity.class, true);
                break;
            default:
                break;
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing unbinder tells onAttachedToWindow to bind again if the view returns to a
        // window.
        unbinder.unbind();
        unbinder = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
        // The isRegistered check prevents a second registration when the first attach follows the
        // registration already made in initView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Follows the same rule as the order badges: 0 or less hides the badge, and above 99 shows
     * 99+. Nothing happens once unbind has cleared couponBadge.
     */
    public final void setCouponCount(int commentCount) {
        if (couponBadge != null) {
            couponBadge.setVisibility(commentCount > 0 ? VISIBLE : GONE);
            couponBadge.setText(commentCount > 99 ? "99+" : NumberUtils.valueOf(commentCount));
        }
    }

    /**
     * Every subscriber runs on the main thread because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCouponUnreadNumChangeEvent(IndexHolder indexHolder) {
        setCouponCount(indexHolder.index);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(UserEmpty holder) {
        setAvatarAndInfo(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(UserEvent post) {
        setAvatarAndInfo(post.user);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditProfileEvent(UserHolder post) {
        setAvatarAndInfo(post.getUser());
    }

    /**
     * Updates only the order badges; name, avatar and coupon badge stay as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderNumChange(UserRequest post) {
        setOrderNumBadge(post.user);
    }

    // 需要登录而未登录时改为进入登录界面
    public final void startPage(Class<?> target, boolean needLogin) {
        // Nothing starts if getContext returns null. AppConstants.DEFAULT_VALUE is set to 1 only
        // on the login redirect, and it is left untouched when the target opens directly.
        Context context = getContext();
        if (context != null) {
            Intent intent;
            if (needLogin && !UserManager.getInstance()
                .isLoggedIn()) {
                AppConstants.DEFAULT_VALUE = 1;
                intent = new Intent(context, LoginActivity.class);
            } else {
                intent = new Intent(context, target);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Only a logged-in user reaches OrderListActivity.startAtTab with the given tab; anyone else
     * gets LoginActivity, and this path does not change AppConstants.DEFAULT_VALUE.
     */
    public final void openOrderList(int tab) {
        Context context = getContext();
        if (context != null) {
            if (UserManager.getInstance()
                .isLoggedIn()) {
                OrderListActivity.startAtTab(context, tab);
            } else {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }
        }
    }

}
