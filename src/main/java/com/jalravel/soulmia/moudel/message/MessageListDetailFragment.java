/*
 * Shows the paged message list for one message type, reading the type from the fragment arguments
 * and feeding a MessageListDetailAdapter built on the messages list. First display, retry,
 * swipe-to-refresh, reconnection and load-more each set pageNumber and then call requestMessages,
 * which updates the status view depending on network availability. Swipe-to-refresh first goes
 * through the login check, whose callback continues with requestMessages on success and on error
 * alike. Taps on message rows come back from the adapter through handleJumpUrl, which routes the
 * link.
 */
package com.jalravel.soulmia.moudel.message;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.network.ConnectionState;
import app.util.NetworkUtils;
import app.checkout.adapter.TypedItemB;
import app.session.LoginManager2;
import app.http.callback.ApiSubscriber;
import app.util2.DeepLinkRouter;
import app.util2.StringUtils;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseListFragment;
import com.jalravel.soulmia.bean.message.MessageCenter;
import com.jalravel.soulmia.moudel.message.adapter.MessageListDetailAdapter;
import com.jalravel.soulmia.model.bean.RequestParam;
import com.jalravel.soulmia.remote.config.base.NetResult;
import com.melronor.params.VpRequestParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageListDetailFragment extends AbsBaseListFragment implements OnLoadMoreListener {

    public BaseLoadMoreModule loadMoreModule;

    public MessageListDetailAdapter adapter;

    /**
     * The list passed to the adapter in onViewCreated; emptied in onDestroy.
     */
    public List<TypedItemB> messages = new ArrayList<>();

    /**
     * Read from the message_type argument and put into the type parameter of each request.
     */
    public int messageType;


    @Override
    public void retryLoad() {
        super.retryLoad();
        // A retry always restarts from the first page.
        refresh();
    }

    public void clearMessages() {
        if(messages != null) {
            messages.clear();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        clearMessages();
    }

    /**
     * 刷新处理
     */
    private void refresh() {
        pageNumber = 1;
        requestMessages();
    }

    /**
     * Both outcomes of the login check lead to requestMessages, so a refresh continues even when
     * the check fails.
     */
    public ApiSubscriber<NetResult<MessageCenter>> loadCallback = new ApiSubscriber<NetResult<MessageCenter>>(getContext(), false) {
        @Override
        public void onSuccess(NetResult<MessageCenter> data) {
            requestMessages();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            requestMessages();
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Requires arguments carrying message_type; both MessageListFragment and
        // MessageListDetailActivity supply them.
        messageType = getArguments().getInt("message_type");

        adapter = new MessageListDetailAdapter(messages, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Init load-more-module
        loadMoreModule = adapter.getLoadMoreModule();
        // Scrolling to the end calls onLoadMore, which advances the page.
        loadMoreModule.setOnLoadMoreListener(this);

        pageNumber = 1;
        statusView.showError();
        requestMessages();

        setupRefreshListener();
    }

    public final void setupRefreshListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                // Refreshing resets to page 1 and waits for the login check; loadCallback then
                // calls requestMessages.
                LoginManager2.getInstance().checkLogin(getContext(), loadCallback);
            }
        });
    }

    /**
     * 解析跳转链接, actiontype=13 时重新拼装为
     * soulmia://action?actiontype=13&name=分类名字&url=链接,消息id,msg&source=来源
     * @param jumpUrl  原始的跳转链接
     * @param message_id  消息id
     */
    public void handleJumpUrl(String jumpUrl , String message_id){
        try {
            if (StringUtils.isValidText(jumpUrl)) {
                StringBuffer jumb_buffer = new StringBuffer();
                Uri parse = Uri.parse(jumpUrl);
                String actiontype = parse.getQueryParameter("actiontype");
                if(!TextUtils.isEmpty(actiontype) &&String.valueOf(13).equalsIgnoreCase(actiontype)) {
                    jumb_buffer.append("soulmia://action?actiontype=13");

                    String category_name = parse.getQueryParameter("name");
                    if(!TextUtils.isEmpty(category_name)) {
                        jumb_buffer.append("&name=").append(category_name);
                    }

                    String category_url = parse.getQueryParameter("url");
                    if(!TextUtils.isEmpty(category_url)) {
                        // The message id and the msg marker ride inside the url value, separated
                        // by commas; with no url parameter no id is added either.
                        jumb_buffer.append("&url=").append(category_url).append(",").append(message_id).append(",msg");
                    }

                    String source = parse.getQueryParameter("source");
                    if(!TextUtils.isEmpty(source)) {
                        jumb_buffer.append("&source=").append(source);
                    }

                    jumpUrl = jumb_buffer.toString();
                }
                DeepLinkRouter.handleDeepLink(getContext(), jumpUrl);
            }
        }
        catch (Exception ex){
            // Parse or routing errors are printed and not rethrown to the click handler.
            ex.printStackTrace();
        }
    }



    public final void requestMessages() {
        VpRequestParams params = new RequestParam();
        params.put("type" , messageType);
        params.put("page_size", pageSize);
        params.put("page", pageNumber);

        // With a network, removeStatusView(6) is called; without one, existing rows stay under an
        // overlay, an empty list shows the no-network state, and the refresh spinner is stopped.
        if(NetworkUtils.checkNetwork(true)) {
            statusView.removeStatusView(6);
        }
        else  {
            if(messages.size() > 0) {
                statusView.showOverlay();
            }
            else {
                statusView.showNoNetwork();
            }
            swipeRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.list_fragment_list;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkConnectionEvent(ConnectionState event) {
        // A reconnection reloads from page 1; a null event or a disconnect is ignored.
        if (event != null && event.connected) {
            pageNumber = 1;
            statusView.showError();
            requestMessages();
        }
    }

    @Override
    public void onLoadMore() {
        // Advances to the next page; the refresh paths reset pageNumber to 1.
        pageNumber++;
        requestMessages();
    }
}
