/*
 * Turns clicks on one view into an Observable. Each subscription creates a ViewClickDisposable,
 * hands it to the observer, then installs it as the view's click listener, and it emits
 * Notification.INSTANCE on each click until disposed. Disposing clears the view's click listener,
 * and because a view holds only one click listener, a newer subscription replaces an older one's.
 */
package app.view.clicks;

import android.view.View;

import com.jakewharton.rxbinding2.internal.Preconditions;

import com.jakewharton.rxbinding2.internal.Notification;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class ViewClickObservable extends Observable<Object> {
    public final View view;

    public ViewClickObservable(View view) {
        this.view = view;
    }

    @Override
    public void subscribeActual(Observer<? super Object> observer) {
        // When checkMainThread fails off the main thread, no listener is installed.
        if (!Preconditions.checkMainThread(observer)) {
            return;
        }
        ViewClickDisposable disposable = new ViewClickDisposable(view, observer);
        observer.onSubscribe(disposable);
        // onSubscribe runs first so the observer holds the disposable before any click can arrive.
        view.setOnClickListener(disposable);
    }

    public static final class ViewClickDisposable extends MainThreadDisposable implements View.OnClickListener {
        public final View view;
        public final Observer<? super Object> observer;

        public ViewClickDisposable(View view, Observer<? super Object> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (!isDisposed()) {
                observer.onNext(Notification.INSTANCE);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @Override
        public void onDispose() {
            view.setOnClickListener(null);
        }
    }
}
