/*
 * Loads a subject page for one channel and shows it as a two-column staggered grid of header
 * modules followed by a single channel-tab card. onCreate reads the channel id, and onViewCreated
 * builds the views and adapter, then starts the first loadData. loadData runs again on retry,
 * pull-to-refresh, login, logout and network reconnect. Each successful response is flattened by
 * populateData into the shared entities list. onResume also shows a privacy notice for EU users
 * until they dismiss it.
 */
package com.jalravel.soulmia.view.activity.subject;

import android.content.Intent;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.network.ConnectionState;
import app.util.NetworkUtils;
import app.util.ResourceUtils;
import app.util.SpUtils;
import app.util.StringUtils2;
import app.net.api.ListRepository;
import app.config.AppUrls;
import app.http.callback.ApiSubscriber;
import app.model.user.UserEmpty;
import app.model.user.UserEvent;
import app.adapter.TabInfo;
import app.home.decor.GridOffsetDecoration;
import app.util2.DeepLinkRouter;
import app.util2.StringUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseFragment;
import com.jalravel.soulmia.model.bean.subject.SubjectDataResponse;
import com.jalravel.soulmia.moudel.home.adapter.DiscoverAdapterEntity;
import com.jalravel.soulmia.remote.config.base.NetResult;
import com.jalravel.soulmia.view.activity.base.BrowserActivity;
import com.jalravel.soulmia.view.widget.home.CustomSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubjectFragment extends AbsBaseFragment {

    public RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter in onViewCreated; it is cleared and refilled in place,
     * never replaced, so the adapter keeps the same reference.
     */
    public List<DiscoverAdapterEntity> entities = new LinkedList<>();
    public SubjectDiscoverAdapter adapter;
    public View loadingView;
    public CustomSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Read from the "id" argument in onCreate and copied into every tab's bundle, so all tabs
     * request data for this channel.
     */
    public String channelId;

    /**
     * Static accessor that the anonymous subscriber in loadData uses to reach loadingView.
     */
    public static View getLoadingView(SubjectFragment subjectFragment) {
        return subjectFragment.loadingView;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_subject;
    }

    @Override
    public void retryLoad() {
        super.retryLoad();
        loadData();
    }

    public static void applyTitle(SubjectFragment subjectFragment, SubjectDataResponse subjectDataResponse) {
        subjectFragment.setActivityTitle(subjectDataResponse);
    }

    /**
     * Leaves the toolbar as it is when the response is null, the title is blank, or the host
     * activity is not a SubjectActivity.
     */
    public final void setActivityTitle(SubjectDataResponse response) {
        if(response != null && !StringUtils2.isBlank(response.title)) {
            FragmentActivity activity = getActivity();
            if (activity instanceof SubjectActivity) {
                ((SubjectActivity) activity).setToolbarTitle(response.title);
            }
        }
    }

    /**
     * Pull-to-refresh differs from the other reload paths only in setting the adapter's tab-init
     * flag before loadData.
     */
    private void refreshData() {
        if (adapter != null) {
            adapter.setNeedsTabInit(true);
        }
        loadData();
    }

    /**
     * Any exception from clear() is printed and swallowed, so teardown and repopulation never fail
     * here.
     */
    public void clearEntities() {
        try {
            entities.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Header modules come first, in response order, and each item type is taken from module_type;
     * the tab card goes last. For example, 3 headers and 4 channels give 4 entities, and the last
     * holds 4 TabInfo objects.
     */
    public void populateData(SubjectDataResponse response) {
        clearEntities();
        if (StringUtils.isNotEmptyList(response.header)) {
            for (SubjectDataResponse.HeaderBean headerBean : response.header) {
                DiscoverAdapterEntity cardItem = new DiscoverAdapterEntity();
                cardItem.itemType = headerBean.module_type;
                cardItem.data = headerBean;
                entities.add(cardItem);
            }
        }
        // A non-null channel_list whose inner list is empty adds no tab card.
        if (response.channel_list != null && StringUtils.isNotEmptyList(response.channel_list.channel_list)) {
            final List<SubjectDataResponse.ChannelListBeanX.ChannelListBean> list =  response.channel_list.channel_list;
            final List<TabInfo> tabInfos = new ArrayList<>();

            for (int i = 0; i < list.size(); i++) {
                SubjectDataResponse.ChannelListBeanX.ChannelListBean tab = list.get(i);

                Bundle bundle = new Bundle();
                // These bundle keys are the ones SubjectTabListView.setParams reads back.
                bundle.putString("key_home_chanel_id", channelId);
                bundle.putString("key_chanel_tab_id", tab.channel_id);
                tabInfos.add(new TabInfo(tab.channel_name, bundle, SubjectTabListView.class));
            }
            // Item type 8 holds the channel tabs
            final DiscoverAdapterEntity tabCardItem = new DiscoverAdapterEntity();
            tabCardItem.itemType = 8;
            tabCardItem.data = tabInfos;
            entities.add(tabCardItem);
        }
        // Setting the adapter again makes the list rebind from scratch, because entities was
        // changed without any notify call.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefreshLayout = findView(R.id.swipeRefreshLayout);
        recyclerView = findView(R.id.listView);
        loadingView = findView(R.id.loading_view_layout);
        // Stays visible until the first response, success or error, hides it in loadData.
        loadingView.setVisibility(View.VISIBLE);
        statusView.showContent();
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(10);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        final StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE turns off the manager's automatic gap correction between the two
        // columns.
        mLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        final GridOffsetDecoration gridOffsetDecoration = new GridOffsetDecoration(getResources().getDimensionPixelOffset(R.dimen.home_item_spacing));
        recyclerView.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.colors_homePage));
        recyclerView.setLayoutManager(mLayoutManager);

        adapter = new SubjectDiscoverAdapter(entities, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(gridOffsetDecoration);
        // swipeRefreshLayout must already be found at this point, because the no-network branch of
        // loadData calls setRefreshing on it.
        loadData();
        setupRefreshListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearEntities();
    }

    /**
     * Called on every onResume, so the notice reappears until the stored flag is set to false. The
     * flag defaults to true, and the notice also needs the stored is_eu value to equal 1.
     */
    public void setupPrivacyNotice() {
        RelativeLayout rlPrivacyNotice = findView(R.id.rl_privacy_notice);
        // The container's click listener only reports the click to analytics.
        rlPrivacyNotice.setOnClickListener(SensorsDataAutoTrackHelper::trackViewOnClick);
        TextView tvPrivacyCentent = findView(R.id.tv_privacy_centent);
        TextView tvIUnderstand = findView(R.id.tv_i_understand);
        AppCompatImageView ivClose = findView(R.id.img_close);
        // Shown to EU users until dismissed
        if (SpUtils.getBoolean("is_show_privacy_dialog", true) && SpUtils.getInt("is_eu") == 1) {
            String before = ResourceUtils.getString2(R.string.concent1);
            String theClickString = ResourceUtils.getString2(R.string.concent2);
            String after = ResourceUtils.getString2(R.string.concent3);
            // Only the middle string becomes a link. For example, with before of length 10 and
            // theClickString of length 5, all three spans cover characters 10 to 15.
            String totalStr = before + theClickString + after;
            SpannableString spStr = new SpannableString(totalStr);
            spStr.setSpan(new ClickableSpan() {
                @SensorsDataInstrumented
                @Override
                public void onClick(@NonNull View view) {
                    Intent i = new Intent(getActivity(), BrowserActivity.class);
                    i.putExtra("WEB_VIEW_TITLE", ResourceUtils.getString2(R.string.privacy_policy));
                    i.putExtra("WEB_VIEW_URL", AppUrls.WebUrls.getArticle98Url());
                    startActivity(i);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }

                // The empty body drops ClickableSpan's default link colour and underline; the two
                // spans below apply an underline and black text instead.
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                }
            }, before.length(), before.length() + theClickString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spStr.setSpan(new UnderlineSpan(), before.length(), theClickString.length() + before.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spStr.setSpan(new ForegroundColorSpan(Color.BLACK), before.length(), theClickString.length() + before.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrivacyCentent.setText(spStr);
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
            tvPrivacyCentent.setMovementMethod(LinkMovementMethod.getInstance());
            rlPrivacyNotice.setVisibility(View.VISIBLE);
            // Both this button and the close icon store the dismissal, so the notice stays hidden
            // on later resumes.
            tvIUnderstand.setOnClickListener(v -> {
                SpUtils.putBoolean("is_show_privacy_dialog", false);
                rlPrivacyNotice.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            ivClose.setOnClickListener(v -> {
                SpUtils.putBoolean("is_show_privacy_dialog", false);
                rlPrivacyNotice.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            rlPrivacyNotice.setVisibility(View.GONE);
        }
    }

    public final void setupRefreshListener() {
        swipeRefreshLayout.setOnRefreshListener(() -> refreshData());
    }

    public void openDeepLink(String link) {
        DeepLinkRouter.handleDeepLink(getContext(), link);
    }

    /**
     * Delivered on the main thread, and simply reloads the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(UserEvent o) {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(UserEmpty userEmpty) {
        loadData();
    }

    /**
     * The failure paths never clear entities. When there is no network, only the refresh spinner
     * stops, and the error view appears only if nothing has been loaded yet.
     */
    public void loadData() {
        if (NetworkUtils.checkNetwork(true)) {
            ListRepository.getInstance().fetchList(getActivity(), channelId, new ApiSubscriber<NetResult<SubjectDataResponse>>(getContext(), false) {
                @Override
                public void onSuccess(NetResult<SubjectDataResponse> models) {
                    getLoadingView(SubjectFragment.this).setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    if (models.isSuccess()) {
                        // The empty view is shown only when this header check passes and
                        // channel_list is also null.
                        if (StringUtils.isListEmptyAny(models.result.header) && models.result.channel_list == null) {
                            statusView.showEmpty();
                        } else {
                            statusView.showContent();
                            applyTitle(SubjectFragment.this, models.result);
                            populateData(models.result);
                        }

                    } else if (models.isResultNull()) {
                        statusView.showError();
                    }
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    // Runs after success and after error, so the pull-to-refresh spinner always
                    // stops once a request ends.
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    statusView.showError();
                    getLoadingView(SubjectFragment.this).setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                }
            });
        } else {
            swipeRefreshLayout.setRefreshing(false);
            if (entities.size() == 0) {
                statusView.showError();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkConnectionEvent(ConnectionState event) {
        if (event != null && event.connected) {
            // Reloads on reconnect only while statusView's currentStatus is 0.
            if (statusView.currentStatus == 0) {
                loadData();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        setupPrivacyNotice();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null) {
            channelId = args.getString("id", "");
        }
        // With no channel id, from missing arguments or an empty "id", the host activity is
        // finished.
        if(TextUtils.isEmpty(channelId)) {
            getActivity().finish();
        }
    }
}
