package lib.common.app.ui.view;

import lib.common.app.view.contract.FragmentCallback;

/**
 * 带 Toolbar 的视图
 */
public interface ToolbarView extends FragmentCallback {
}
