/*
 * Gives EventBus a prebuilt lookup from each subscriber class to its handler methods, so
 * registration need not scan those classes by reflection. The static block fills SUBSCRIBER_INDEX
 * once, when the class loads, through putIndex. getSubscriberInfo then answers EventBus's
 * per-class queries from that map. Each entry gives a handler's method name, its single event
 * parameter type, the thread it runs on and, for some, a priority and sticky flag. The index takes
 * effect only on an EventBus built with it added, and the names here must match the real handler
 * methods.
 */
package app.events;

import com.jalravel.soulmia.event.AfEvent;
import com.jalravel.soulmia.event.AfInstallEvent;
import com.jalravel.soulmia.event.CartCountChangeEvent;
import com.jalravel.soulmia.event.SearchAssociatedClickEvent;
import com.jalravel.soulmia.event.SearchAssociatedEvent;

import app.event.ResultEvent;
import app.model.common.CountHolder;
import app.model.common.EmptyModel;
import app.model.common.ItemList;
import app.model.detail.DetailMarker;
import app.model.user.BlankModel;
import app.model.user.EmptyEvent;
import app.model.user.IndexHolder;
import app.model.user.UserEmpty;
import app.model.user.UserEvent;
import app.model.user.UserHolder;
import app.model.user.UserRequest;
import app.network.ConnectionState;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/** Maps each subscriber class to the event handler methods it declares. */
public class EventSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Lookups match the exact Class object, so an unlisted subclass gets null here even when its
     * parent is listed. Later putIndex calls change what getSubscriberInfo returns.
     */
    public static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each SimpleSubscriberInfo takes the subscriber class, a superclass-check flag (true in
        // every entry here) and its handler list. EventBus finds each handler by name and event
        // type, so a renamed method or a changed parameter type fails when the class registers.
        putIndex(new SimpleSubscriberInfo(com.jalravel.soulmia.moudel.account.AccountFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveCouponEvent", BlankModel.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshUserInfo", RefreshUserInfoEvent.class, ThreadMode.MAIN),
        }));

        // UserEvent and UserEmpty are also listed for MainActivity and several fragments, so a
        // single post of either reaches every one of those subscribers that is registered.
        putIndex(new SimpleSubscriberInfo(com.jalravel.soulmia.view.widget.AccountLayout.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEditProfileEvent", UserHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLoginSuccessEvent", UserEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLogoutEvent", UserEmpty.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCouponUnreadNumChangeEvent", IndexHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onOrderNumChange", UserRequest.class, ThreadMode.MAIN),
        }));

        // ResultEvent, delivered here on the main thread, is also handled by many of the screens
        // below, each under its own method name.
        putIndex(new SimpleSubscriberInfo(com.jalravel.soulmia.base.AbsBaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvents", ResultEvent.class, ThreadMode.MAIN),
        }));

        // Same two handlers as GoodReviewsFragment further down, so one RefreshReviewedEvent
        // reaches both fragments when both are registered.
        putIndex(new SimpleSubscriberInfo(com.jalravel.soulmia.moudel.order.fragment.GoodReviewedFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNetworkConnectionEvent", ConnectionState.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRefreshReviewedEvent", RefreshReviewedEvent.class, ThreadMode.MAIN),
        }));

        // CartCountChangeEvent also goes to MainActivity and, as a sticky handler, to BuyLayout.
        putIndex(new SimpleSubscriberInfo(com.jalravel.soulmia.moudel.cart.activity.CartAddItemActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", CartCountChangeEvent.class, ThreadMode.MAIN),
        }));

        // The only subscriber listed for CurrentAddressEvent, which carries the address string.
        putIndex(new SimpleSubscriberInfo(com.jalravel.soulmia.moudel.order.fragment.CheckOutOrderFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onModifyCurrentAddressEvent", CurrentAddressEvent.class, ThreadMode.MAIN),
        }));

        // RefreshDiscoverEvent also reaches ProductDetailsDiscoverFragment; it carries no data, so
        // only its arrival matters.
        putIndex(new SimpleSubscriberInfo(com.jalravel.soulmia.moudel.account.DiscoverFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshDiscoverEvent", RefreshDiscoverEvent.class, ThreadMode.MAIN),
        }));

        // The five-argument form sets priority 0 and sticky true. When MainActivity registers,
        // EventBus hands it the last AfInstallEvent or Label sent with postSticky, even one posted
        // before registration. Its other handlers get only events posted while it is registered.
        putIndex(new SimpleSubscriberInfo(com.jalravel.soulmia.view.activity.MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAfInstallEvent", AfInstallEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onBranchDeeplinkEvent", Label.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onLoginSuccessEvent", UserEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLogoutEvent", UserEmpty.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageTotalCountChangeEvent", CountHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", CartCountChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAccountNumChangeEvent", UserRequest.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNetworkConnectionEvent", ConnectionState.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventBackToHome", Counter.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveRegistEvent", EmptyEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.jalravel.soulmia.view.widget.CaptionLayout.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCategorySwitchEvent", TitledItem.class, ThreadMode.MAIN),
        }));

        // ResultEvent goes to onMessageEvent here, while SearchAssociatedEvent, a different type,
        // goes to SearchAssociatedFragment.
        putIndex(new SimpleSubscriberInfo(com.jalravel.soulmia.moudel.product.ProductSearchActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", ResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSearchAssociatedClickEvent", SearchAssociatedClickEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.jalravel.soulmia.moudel.order.fragment.AllReviewsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNetworkConnectionEvent", ConnectionState.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.jalravel.soulmia.view.fragment.user.MyCouponsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginSuccessEvent", UserEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMyMessageEvent", ResultEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.jalravel.soulmia.moudel.account.ViewedFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRecentViewsEventEvent", DetailMarker.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.jalravel.soulmia.moudel.message.MessageListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", ItemList.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageErrorEvent", EmptyModel.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.jalravel.soulmia.moudel.order.fragment.OrderDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", ResultEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.jalravel.soulmia.moudel.product.SearchAssociatedFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSearchAssociatedEvent", SearchAssociatedEvent.class, ThreadMode.MAIN),
        }));

        // Same three handlers, types and thread as SubjectFragment's entry below.
        putIndex(new SimpleSubscriberInfo(com.jalravel.soulmia.moudel.home.NewDiscoverFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNetworkConnectionEvent", ConnectionState.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLoginSuccessEvent", UserEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLogoutEvent", UserEmpty.class, ThreadMode.MAIN),
        }));

        // The two-argument form leaves the thread mode at EventBus's default, POSTING, so
        // onLoginSuccessEvent runs on whatever thread posted the UserEvent, unlike the MAIN
        // handlers elsewhere.
        putIndex(new SimpleSubscriberInfo(com.jalravel.soulmia.view.activity.user.LoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginSuccessEvent", UserEvent.class),
            new SubscriberMethodInfo("onFastLoginEvent", FastLoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onClipboardEvent", Setting.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.jalravel.soulmia.moudel.order.fragment.OrderListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", ResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLoginSuccessEvent", UserEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNetworkConnectionEvent", ConnectionState.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.jalravel.soulmia.moudel.message.MessageListDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNetworkConnectionEvent", ConnectionState.class, ThreadMode.MAIN),
        }));

        // Sticky, like MainActivity's first two entries: an AfEvent sent with postSticky before
        // this activity registers is still delivered when it registers.
        putIndex(new SimpleSubscriberInfo(com.jalravel.soulmia.view.activity.system.DummyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAfEvent", AfEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // onLoginSuccessEvent and onShareEvent use the POSTING default and so run on the poster's
        // thread; onWebMessageEvent is moved to the main thread.
        putIndex(new SimpleSubscriberInfo(com.jalravel.soulmia.webview.BrowserFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWebMessageEvent", ResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLoginSuccessEvent", UserEvent.class),
            new SubscriberMethodInfo("onShareEvent", ShareEvent.class),
        }));

        // EmptyEvent is also handled by MainActivity under the same method name.
        putIndex(new SimpleSubscriberInfo(com.jalravel.soulmia.view.activity.user.CartActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveRegistEvent", EmptyEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.jalravel.soulmia.moudel.product.ProductDetailsDiscoverFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshDiscoverEvent", RefreshDiscoverEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.jalravel.soulmia.view.activity.subject.SubjectFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNetworkConnectionEvent", ConnectionState.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLoginSuccessEvent", UserEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLogoutEvent", UserEmpty.class, ThreadMode.MAIN),
        }));

        // UserHolder is also listed for AccountLayout, so both receive the same posted object.
        putIndex(new SimpleSubscriberInfo(com.jalravel.soulmia.view.activity.user.EditProfileActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEditProfileEvent", UserHolder.class, ThreadMode.MAIN),
        }));

        // ImgChangedEvent carries an int position; ResultEvent here is the shared type also listed
        // for many other screens.
        putIndex(new SimpleSubscriberInfo(com.jalravel.soulmia.moudel.product.ProductDetailsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveImgChangedEvent", ImgChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveShippingCountryChangeEvent", ResultEvent.class, ThreadMode.MAIN),
        }));

        // Sticky: a BuyLayout that registers at once gets the last CartCountChangeEvent sent with
        // postSticky, while CartAddItemActivity and MainActivity get only later posts.
        putIndex(new SimpleSubscriberInfo(com.jalravel.soulmia.view.widget.BuyLayout.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", CartCountChangeEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.jalravel.soulmia.moudel.order.fragment.GoodReviewsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNetworkConnectionEvent", ConnectionState.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRefreshReviewedEvent", RefreshReviewedEvent.class, ThreadMode.MAIN),
        }));

        // OldBaseActivity and AbsBaseActivity both receive ResultEvent, under different method
        // names.
        putIndex(new SimpleSubscriberInfo(com.jalravel.soulmia.view.activity.base.OldBaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", ResultEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.jalravel.soulmia.view.fragment.system.SettingsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLogoutEvent", UserEmpty.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", ResultEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.jalravel.soulmia.view.activity.user.SelectCouponsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", ResultEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Stores the entry under its own subscriber class, so a second entry for the same class
     * replaces the first rather than merging the handler lists.
     */
    public static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * EventBus calls this for each class it registers. A null result, for any class not put here,
     * makes EventBus find that class's handlers by reflection instead.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
