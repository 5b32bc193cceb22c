/*
 * Fetches hot category channels, draws one radio button tab per channel, and shows a cached
 * CategoryContentFragment for the checked tab. onResume calls loadChannels while nothing has
 * loaded yet. A non-empty result goes to renderTabs, whose check() fires onCheckedChanged, which
 * bolds the chosen button and calls showChannelContent. Button ids equal list indexes, so the
 * checked id is also the channel position. selectedPosition and checkedId keep the last choice
 * across reloads, and loaded stays false until a non-empty list arrives.
 */
package com.jalravel.soulmia.moudel.categroy.fragment;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.NetworkUtils;
import app.util.ResourceUtils;
import app.net.api.CategoryApi;
import app.http.callback.ApiSubscriber;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseFragment;
import com.jalravel.soulmia.model.bean.category.ChannelsResponse;
import com.jalravel.soulmia.remote.config.base.NetResult;

import io.reactivex.annotations.NonNull;

import java.util.List;

/**
 * 分类
 */
public class CategoryTabFragment extends AbsBaseFragment implements RadioGroup.OnCheckedChangeListener {

    public RadioGroup radioGroup;
    public ChannelsResponse channelsResponse;
    /**
     * Index of the channel whose content is shown; -1 means none, so the first showChannelContent
     * call always goes ahead.
     */
    public int selectedPosition = -1;
    /**
     * Id of the button currently drawn bold, kept so its typeface can be reset when another tab is
     * checked; -1 means none yet.
     */
    public int checkedId = -1;
    /**
     * Set only after a non-empty channel list arrives; onResume keeps reloading while it is false.
     */
    public boolean loaded = false;

    @Override
    public void retryLoad() {
        super.retryLoad();
        loadChannels();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_category_content_tab;
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        radioGroup = findView(R.id.rgCategoryTabs);
        radioGroup.setOnCheckedChangeListener(this);
    }

    public final void renderTabs() {
        if (radioGroup != null) {
            // clearCheck fires onCheckedChanged with -1, which the listener ignores, so dropping
            // the old tabs does not switch content.
            radioGroup.removeAllViews();
            radioGroup.clearCheck();
        }
        // channelsResponse must be set before this runs; loadChannels assigns it just before
        // calling.
        int size = channelsResponse.list.size();
        if (size <= 0) {
            return;
        }
        for (int i = 0; i < size; i++) {
            AppCompatRadioButton rbChannel = (AppCompatRadioButton) LayoutInflater.from(getContext())
                    .inflate(R.layout.widget_category_tab_radio_button, radioGroup, false);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.getDimenPixelSize(R.dimen.category_tabs_height));
            rbChannel.setLayoutParams(params);
            // Ids run from 0 to size-1 and match list indexes, so a checked id maps straight to a
            // channel position.
            rbChannel.setId(i);
            rbChannel.setText(channelsResponse.list.get(i).title);
            radioGroup.addView(rbChannel);
        }
        // Restores the previous selection when it is still in range, else the first tab; e.g. with
        // 3 channels and selectedPosition 5, tab 0 is checked. Checking fires onCheckedChanged,
        // which shows that channel's content.
        radioGroup.check(selectedPosition > -1 && selectedPosition < size ? selectedPosition : 0);
    }

    public final void showChannelContent(int position) {
        try {
            // Picking the position already shown returns early, so no transaction is repeated.
            if (selectedPosition == position) {
                return;
            }
            selectedPosition = position;
            String tag = "POSITION_" + position;
            FragmentManager childFragmentManager = getChildFragmentManager();
            ChannelsResponse.ListBean channel = channelsResponse.list.get(position);
            // Child fragments are cached under the tag "POSITION_n"; an existing one gets the
            // current channel written into its arguments bundle instead of being recreated.
            Fragment fragment = childFragmentManager.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = new CategoryContentFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("CATEGORY_DATA", channel);
                fragment.setArguments(bundle);
            } else {
                Bundle bundle = fragment.getArguments();
                if (bundle != null) {
                    bundle.putSerializable("CATEGORY_DATA", channel);
                }
            }

            List<Fragment> fragments = childFragmentManager.getFragments();
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            if (fragments != null) {
                // Every other child is hidden rather than removed, so its view and state remain
                // for when its tab is picked again.
                for (Fragment childFragment : fragments) {
                    String fragmentTag = childFragment.getTag();
                    if (!tag.equals(fragmentTag)) {
                        transaction.hide(childFragment);
                    }
                }
            }
            if (!fragment.isAdded()) {
                transaction.add(R.id.flCategoryContentContainer, fragment, tag);
            }
            transaction.show(fragment);
            // Allowing state loss lets the switch commit even after the fragment's state is saved,
            // as can happen when a network callback arrives in the background; the catch only logs
            // failures.
            transaction.commitAllowingStateLoss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void loadChannels() {
        if (!NetworkUtils.checkNetwork(true)) {
            statusView.showError();
            return;
        }
        CategoryApi.getInstance().getHotCategories(getActivity(), new ApiSubscriber<NetResult<ChannelsResponse>>(getContext(), false) {
            @Override
            public void onSuccess(NetResult<ChannelsResponse> response) {
                // Reset to an empty response first, so a failed or empty reply replaces the
                // previous list.
                channelsResponse = new ChannelsResponse();
                boolean isEmpty = true;
                if (response.isSuccess()) {
                    ChannelsResponse data = response.result;
                    if (data != null && data.list.size() > 0) {
                        isEmpty = false;
                        loaded = true;
                        channelsResponse = data;
                        renderTabs();
                        showChannelContent(0);
                        statusView.showContent();
                    }
                } else {
                    response.showError(CategoryTabFragment.this.getContext());
                }
                // An error reply shows its message and then also falls through to the empty state,
                // since isEmpty stays true.
                if (isEmpty) {
                    statusView.showEmpty();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                statusView.showError();
            }
        });
    }

    @SuppressLint("ResourceType")
    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Skips the -1 callback from clearCheck and any change that arrives before channels exist.
        if (channelsResponse != null && channelsResponse.list.size() > 0 && checkedId > -1) {
            int id = group.getCheckedRadioButtonId();
            if (this.checkedId != id) {
                AppCompatRadioButton radioButton = findView(id);
                radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // -1 means no button was bold yet, so there is nothing to reset.
                if (this.checkedId != -1) {
                    radioButton = findView(this.checkedId);
                    radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                this.checkedId = id;
            }
            showChannelContent(checkedId);
        }
        // Analytics tracking runs on every change, including the ignored ones.
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Empty or failed loads leave loaded false, so they are retried on each resume.
        if (!loaded) {
            statusView.showLoading();
            loadChannels();
        }
    }
}
