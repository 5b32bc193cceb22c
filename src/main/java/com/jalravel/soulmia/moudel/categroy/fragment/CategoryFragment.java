/*
 * Hosts the category section. onCreateView shows a skeleton as status 3, then onViewCreated reads
 * the caption flag from the arguments and setupContent switches to real content. setupContent also
 * shows or hides the caption and adds a CategoryTabFragment once. updatePrivacyDialog runs on
 * every onResume and whenever the fragment is unhidden. It shows the privacy notice only while the
 * stored "is_show_privacy_dialog" flag is true and "is_eu" equals 1. Either dismiss control stores
 * false, so later checks hide it.
 */
package com.jalravel.soulmia.moudel.categroy.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.util.ResourceUtils;
import app.util.SpUtils;
import app.config.AppUrls.WebUrls;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseFragment;
import com.jalravel.soulmia.view.activity.base.BrowserActivity;
import com.jalravel.soulmia.view.widget.CaptionLayout;

public class CategoryFragment extends AbsBaseFragment {

    /**
     * Assigned in setupContent, and null before it runs.
     */
    public CaptionLayout captionLayout;

    /**
     * Comes from the "is_caption_null" argument in onViewCreated and defaults to false when no
     * arguments exist.
     */
    public boolean captionHidden = false;

    /**
     * Putting the flag in the arguments lets it come back when the system recreates the fragment.
     */
    public static CategoryFragment newInstance(boolean isCaptionNull) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_caption_null", isCaptionNull);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Registers the skeleton layout as status 3 and shows it. statusView is returned as the
        // root, and setupContent later calls showContent on it.
        statusView.inflateStatusView(3, R.layout.layout_skeleton_category);
        statusView.showStatus(3);
        return statusView;
    }

    /**
     * Both onResume and onHiddenChanged(false) call this, so it re-checks the stored flags each
     * time the section becomes visible and rebinds the listeners.
     */
    public void updatePrivacyDialog() {

        RelativeLayout rl_eu_dialog = statusView.findViewById(R.id.dialog_ep);
        //拦截外层点击
        rl_eu_dialog.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));

        TextView tvEUTips = statusView.findViewById(R.id.tv);
        TextView btnEUClick = statusView.findViewById(R.id.btn_ok);
        ImageView ivEUClose = (AppCompatImageView) findView(R.id.iv_close);

        //是否是欧盟地区 && 是否显示过弹窗
        if (SpUtils.getBoolean("is_show_privacy_dialog",true) &&
                SpUtils.getInt("is_eu") == 1){
            //获取第一段字符串
            String str01 = ResourceUtils.getString2(R.string.privacy_dialog_content_01);
            //获取第二段字符串
            String str02 = ResourceUtils.getString2(R.string.privacy_dialog_content_02);
            //获取第三段字符串
            String str03 = ResourceUtils.getString2(R.string.privacy_dialog_content_03);

            // The text joins three strings, and only the middle one becomes a link. With str01 of
            // 10 chars and str02 of 6, the click, underline and colour spans cover [10, 16).
            SpannableString spannableString = new SpannableString(str01 + str02 + str03);
            spannableString.setSpan(new ClickableSpan() {
                /**
                 * onClick()方法表示回调,即点击时触发的事件
                 */
                @Override
                @SensorsDataInstrumented
                public void onClick(@NonNull View view) {
                    // Opens the in-app browser with the privacy title and the article URL as
                    // extras.
                    Intent intent = new Intent(getActivity(), BrowserActivity.class);
                    intent.putExtra("WEB_VIEW_TITLE", ResourceUtils.getString2(R.string.privacy_dialog_title));
                    intent.putExtra("WEB_VIEW_URL", WebUrls.getArticle98Url());
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
                /**
                 * updateDrawState()方法表示设置样式
                 * 在这里可以为可点击文本设置字体颜色、背景颜色、是否有下划线等
                 */
                @Override
                public void updateDrawState(TextPaint ds) {

                }

            }, str01.length(), (str01 +str02).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//SPAN_EXCLUSIVE_EXCLUSIVE：前后都不包括
            //下划线
            spannableString.setSpan(new UnderlineSpan(),str01.length(),(str01 +str02).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //颜色
            spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), str01.length(),(str01 +str02).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            /**
             * 将TextView的MovementMethod设置为LinkMovementMethod,只有这样点击事件才能起效
             */
            tvEUTips.setText(spannableString);
            tvEUTips.setMovementMethod(LinkMovementMethod.getInstance());

            //弹窗
            rl_eu_dialog.setVisibility(View.VISIBLE);

            // Storing false here means the next updatePrivacyDialog call takes the else branch and
            // keeps the notice hidden.
            btnEUClick.setOnClickListener(v -> {
                SpUtils.putBoolean("is_show_privacy_dialog",false);
                rl_eu_dialog.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // Dismisses the notice the same way as the confirm button.
            ivEUClose.setOnClickListener(v -> {
                SpUtils.putBoolean("is_show_privacy_dialog",false);
                rl_eu_dialog.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }else {
            // Covers users outside the EU and users who already dismissed the notice.
            rl_eu_dialog.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a change to visible re-checks the notice; hiding the fragment does nothing extra.
        if (!hidden){
            updatePrivacyDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updatePrivacyDialog();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read before setupContent so the caption visibility uses the argument.
            captionHidden = bundle.getBoolean("is_caption_null", false);
        }
        setupContent();
    }

    /**
     * Switches from the skeleton to content, then adds a CategoryTabFragment unless one already exists.
     * commitAllowingStateLoss does not throw after the state has been saved.
     */
    public final void setupContent() {
        statusView.showContent();

        captionLayout = (CaptionLayout) statusView.findViewById(R.id.caption_layout);
        // Hidden with GONE, so the caption also gives up its space.
        captionLayout.setVisibility(captionHidden ? View.GONE : View.VISIBLE);

        if (getChildFragmentManager().findFragmentById(R.id.category_content) == null) {
            CategoryTabFragment fragment = new CategoryTabFragment();
            getChildFragmentManager().beginTransaction().add(R.id.category_content, fragment).commitAllowingStateLoss();
        }
    }
}
