/*
 * Shows one message category on its own screen: the type and title come from the launching intent,
 * the type goes to a MessageListDetailFragment as its content, and the title goes to the toolbar.
 */
package com.jalravel.soulmia.moudel.message;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.util2.StringUtils;

import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseActivity;

/**
 * Description: 消息
 */


public class MessageListDetailActivity extends AbsBaseActivity {

    public String title;

    public int messageType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Within this class title is set only in createContentFragment; when it is still empty
        // here the title_order string is shown instead.
        toolbar.setTitle(StringUtils.isValidText(title)?title:getString(R.string.title_order));

    }

    @Override
    public Fragment createContentFragment() {
        // A missing extra yields type 0; only the type is forwarded to the fragment.
        messageType = getIntent().getIntExtra("message_type" , 0);
        title = getIntent().getStringExtra("message_title");
        MessageListDetailFragment detailFragment = new MessageListDetailFragment();
        Bundle data = new Bundle();
        data.putInt("message_type" , messageType);
        detailFragment.setArguments(data);
        return detailFragment;
    }
}
