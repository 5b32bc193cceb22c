/*
 * Contract through which a list screen obtains its adapter instance.
 */
package lib.common.app.view.contract;

/**
 * 列表 Fragment 需要子类提供的内容
 */
public interface ListCallback<ADAPTER, ENTITY> {
    ADAPTER createAdapter();
}
