/*
 * Hosts the message screen by inflating its own layout and placing one MessageListFragment into
 * its container as a child fragment, which then drives the rest of the message views.
 */
package com.jalravel.soulmia.moudel.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseFragment;

public class MessageFragment extends AbsBaseFragment {

    @Override
    public int getLayoutId() {
        // The onCreateView override below inflates the layout itself instead of using this id.
        return 0;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_message_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Skips the add when a child fragment is already in the container, such as one restored
        // after recreation, so this method does not stack a second list.
        if (getChildFragmentManager().findFragmentById(R.id.message_fragment_container) == null) {
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.message_fragment_container, new MessageListFragment())
                    .commitAllowingStateLoss();
        }
    }
}
