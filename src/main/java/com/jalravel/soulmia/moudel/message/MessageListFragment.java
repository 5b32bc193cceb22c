/*
 * Builds a row of message category tabs and shows the detail list of the selected one below them.
 * On view creation it checks the network and, if present, starts a quiet login check; otherwise it
 * shows the no-network state. The category list arrives through onMessageEvent on the main thread,
 * which rebuilds bubbles and the tab views together so their indexes line up, then opens the first
 * category. Tapping a tab hides its badge and swaps in a MessageListDetailFragment for that index,
 * while selectedIndex stops the tab already shown from being reopened.
 */
package com.jalravel.soulmia.moudel.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.NetworkUtils;
import app.checkout.adapter.TypedItemA;
import app.model.common.EmptyModel;
import app.model.common.ItemList;
import app.image.glide.ImageLoader;
import app.session.LoginManager2;

import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseFragment;
import com.jalravel.soulmia.bean.message.MessageCenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageListFragment extends AbsBaseFragment {

    public LinearLayout container;

    /**
     * Parallel to the child views of container: bubbles.get(i) backs the i-th tab.
     */
    public List<MessageCenter.Bubble> bubbles;

    public int iconSize;

    /**
     * -1 means nothing is shown yet, so the first showBubbleDetail(0) is not skipped.
     */
    public int selectedIndex = -1;

    @Override
    public int getLayoutId() {
        return R.layout.layout_message_list_fragment;
    }

    @Override
    public void retryLoad() {
        super.retryLoad();
        loadMessages();
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.container = (LinearLayout) findView(R.id.title_container);
        bubbles = new ArrayList<>();

        iconSize = getResources().getDimensionPixelSize(R.dimen.bubble_icon_size);
        // The first load takes the same path as a retry.
        retryLoad();
    }


    public final void showBubbleDetail(final int index) {
        try {
            // An index outside bubbles throws here and is caught below, leaving the current detail
            // as it is.
            MessageCenter.Bubble bubble = bubbles.get(index);
            if(selectedIndex == index || bubble == null) {
                return;
            }
            selectedIndex = index;
            FragmentManager fragmentManager = getChildFragmentManager();
            MessageListDetailFragment detailFragment = new MessageListDetailFragment();
            Bundle data = new Bundle();
            data.putInt("message_type" , bubble.type);
            data.putString("message_title" , bubble.title);
            detailFragment.setArguments(data);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // replace removes the previous category's detail fragment; message_title is carried,
            // but MessageListDetailFragment reads only message_type.
            ft.replace(R.id.message_fragment_content , detailFragment);
            ft.commitAllowingStateLoss();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public final void loadMessages() {

        // Without a connection the no-network state shows at once and no login check is made.
        if(NetworkUtils.checkNetwork(true)) {
            LoginManager2.getInstance().checkLoginQuietly(getContext(), false);
        }
        else {
            statusView.showNoNetwork();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageErrorEvent(EmptyModel errorEvent) {
        // The null check covers events delivered while statusView is not set.
        if(errorEvent != null && statusView != null) {
            statusView.showNoNetwork();
        }
    }

    private  void selectBubbleAt(int position) {
        showBubbleDetail(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ItemList messageCenters) {
        try {
            if(statusView != null) {

                List data = messageCenters.items;
                // Tabs and bubbles are cleared together before rebuilding, so repeated events do
                // not append duplicates.
                bubbles.clear();
                this.container.removeAllViews();
                if (data != null && data.size() > 0) {
                    statusView.showContent();

                    LayoutInflater inflater = LayoutInflater.from(this.statusView.getContext());
                    for (int i = 0; i < data.size(); i++) {
                        // Each item must be a TypedItemA holding a Bubble; any other shape throws
                        // and is caught below, leaving the tabs as far as they were built.
                        MessageCenter.Bubble bubble = (MessageCenter.Bubble) ((TypedItemA) data.get(i)).value;
                        bubbles.add(bubble);

                        View itemView = inflater.inflate(R.layout.layout_message_item, this.container, false);
                        final AppCompatImageView iconView = itemView.findViewById(R.id.message_icon);
                        TextView titleView = itemView.findViewById(R.id.message_title);
                        final AppCompatTextView badge = itemView.findViewById(R.id.warn_tips);
                        // The first tab gets no badge because it is opened automatically; for
                        // counts 3, 0, 5 only the third tab shows one.
                        if (i != 0 && bubble.count > 0) {
                            badge.setVisibility(View.VISIBLE);
                        }

                        titleView.setText(bubble.title);
                        ImageLoader.loadResizedImageSilently(iconView , bubble.img_url ,iconSize , iconSize , null);
                        // A final copy of i lets the click listener select this tab.
                        final int position = i;
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                badge.setVisibility(View.GONE);
                                selectBubbleAt(position);
                            }
                        });
                        this.container.addView(itemView);
                    }

                    // 展示第一个fragment
                    showBubbleDetail(0);
                }
                else {
                    statusView.showEmpty();
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
