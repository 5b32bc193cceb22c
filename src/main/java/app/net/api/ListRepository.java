/*
 * Sends channel-API requests for a subject header and for a subject's goods, each to the current
 * base URL plus a fixed path, with a Bearer header built from the session token read at call time.
 * The request runs on the RxJava IO scheduler and the ApiSubscriber is called on the Android main
 * thread. AutoDispose disposes the subscription at the activity's matching lifecycle end event.
 */
package app.net.api;

import androidx.fragment.app.FragmentActivity;

import app.http.callback.ApiSubscriber;
import app.net.client.ApiFactory;
import app.net.client.ApiUrls;
import app.session.UserManager;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ListRepository {
    public void fetchList(FragmentActivity fragmentActivity, String str, ApiSubscriber apiSubscriber) {
        ApiFactory.getChannelApi().getSubjectHeader(ApiUrls.getApiBaseUrl() + ApiUrls.subjectHeaderPath, "Bearer " + UserManager.getInstance().getUserToken(), str).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragmentActivity))).subscribe(apiSubscriber);
    }

    /**
     * The two strings and two ints are handed to getSubjectGoods in the order received, after the
     * URL and auth header.
     */
    public void fetchPagedList(FragmentActivity fragmentActivity, String str, String str2, int i, int i2, ApiSubscriber apiSubscriber) {
        ApiFactory.getChannelApi().getSubjectGoods(ApiUrls.getApiBaseUrl() + ApiUrls.subjectGoodsPath, "Bearer " + UserManager.getInstance().getUserToken(), str, str2, i, i2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragmentActivity))).subscribe(apiSubscriber);
    }

    /**
     * The instance is built when this holder class is first initialized, which happens once per
     * JVM class initialization.
     */
    public static class SingletonHolder {
        public static volatile ListRepository instance = new ListRepository();

        public static ListRepository getInstance() {
            return instance;
        }
    }

    public static ListRepository getInstance() {
        return ListRepository.SingletonHolder.getInstance();
    }
}
