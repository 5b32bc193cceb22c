/*
 * Holds the attached view through a weak reference and collects Rx subscriptions, so detachView
 * can drop the view and dispose every subscription in one step; viewRef is null before attachView
 * and after detachView.
 */
package app.mvp;

import androidx.annotation.CallSuper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

import app.logger.KLog;

public class BasePresenter<T> implements Presenter<T> {

    public WeakReference<T> viewRef;

    public CompositeDisposable disposables;

    @CallSuper
    @Override
    public void attachView(T view) {
        viewRef = new WeakReference<>(view);
    }

    @CallSuper
    @Override
    public void detachView() {
        KLog.debug("detachView");
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }

        // clear, not dispose, is used so the same container keeps accepting disposables after a
        // later attachView.
        clearDisposables();
    }

    public final void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public final void clearDisposables() {
        if (disposables != null) disposables.clear();
    }
}
