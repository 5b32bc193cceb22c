/*
 * Contract with one call: set the toolbar title to non-null text.
 */
package lib.common.app.view.contract;

import androidx.annotation.NonNull;

/**
 * 由宿主 Activity 实现，Fragment 依附时取得
 */
public interface FragmentCallback {
    void setToolbarTitle(@NonNull CharSequence title);
}
