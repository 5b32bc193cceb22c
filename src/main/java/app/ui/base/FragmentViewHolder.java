/*
 * Base for objects that inflate a layout for a fragment, bind its views with ButterKnife, and
 * later fill them from data. setData() stores the data but calls bindData() only when it is
 * non-null.
 */
package app.ui.base;

import android.view.View;

import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.base.AbsBaseFragment;

/**
 * Fragment 视图持有者基类
 */
public abstract class FragmentViewHolder<UIInfo> implements View.OnClickListener {
    public AbsBaseFragment fragment;
    public UIInfo data;
    public View view;

    public FragmentViewHolder(AbsBaseFragment fragment) {

        // Without a fragment or context the constructor returns early, leaving fragment and view
        // null and never calling initViews().
        if (fragment == null || fragment.getContext() == null)
            return;
        this.fragment = fragment;
        // getLayoutId() and initViews() are called from this superclass constructor, before
        // subclass field initializers run.
        view = View.inflate(fragment.getContext(), getLayoutId(), null);
        ButterKnife.bind(this, view);
        // 视图增加点击监听
        view.setOnClickListener(this);
        // 增加数据关联
        view.setTag(this);

        initViews();
    }

    public abstract void initViews();

    public abstract int getLayoutId();

    public abstract void bindData();

    public View getView() {
        return view;
    }

    public void hide() {
        getView().setVisibility(View.GONE);
    }

    public void setData(UIInfo data) {
        this.data = data;
        if (null != data) {
            bindData();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
