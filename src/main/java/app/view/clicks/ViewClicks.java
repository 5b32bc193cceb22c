package app.view.clicks;

import android.view.View;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.jakewharton.rxbinding2.internal.Preconditions;

import io.reactivex.Observable;

/**
 * Static factory methods for creating {@linkplain Observable observables} for {@link View}.
 */
public final class ViewClicks {
    /**
     * Create an observable which emits on {@code view} click events. The emitted value is the
     * instance of {@link com.jakewharton.rxbinding2.internal.Notification} which representing
     * the <em>clicked</em> event.
     * <p>
     * <em>Warning:</em> The created observable keeps a strong reference to {@code view}. Unsubscribe
     * to free this reference.
     * <p>
     * <em>Warning:</em> The created observable uses {@link android.view.View.OnClickListener} to observe
     * clicks. Only one observable can be used for a view at a time.
     *
     * @param view view to observe
     * @return an observable of instance of {@link com.jakewharton.rxbinding2.internal.Notification}
     */
    @CheckResult
    @NonNull
    public static Observable<Object> clicks(@NonNull View view) {
        // A null view fails here, when the observable is created. Nothing is attached to the view
        // until someone subscribes.
        Preconditions.checkNotNull(view, "view == null");
        return new ViewClickObservable(view);
    }
}
