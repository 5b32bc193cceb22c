/*
 * Runs the cart's local database work and reports results to a callback supplied by the caller.
 * The three operations are a lookup of one cart item for the current user, an existence check for
 * that user, and a wipe of the whole cart table. Each chain passes through RxHelper's
 * ioToMainTransformer and responseTransformer, and most are registered with addDisposable from the
 * base presenter. Weak references to the cart views are kept alongside and cleared in detachView.
 */
package app.presenter;

import app.data.http.EmptyResult;
import app.data.store.DatabaseProxy;
import app.data.store.ResultCallback;
import app.data.store.UserSession;
import app.data.store.UserSessionImpl;
import app.ui.popup.cart.CartListView;
import app.ui.popup.cart.CartView;
import app.util2.RxHelper;

import com.jalravel.soulmia.bean.db.CartGoodsBean;
import com.jalravel.soulmia.bean.db.CartGoodsBeanDao;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import javax.inject.Inject;

/**
 * 购物车功能的Presenter实现
 * 
 * 负责处理与购物车相关的数据库操作和视图引用
 * 包括查询购物车商品和检查购物车商品
 */
public class CartPresenter extends UserPresenterDelegate {

	/** 通用视图的弱引用 */
	public WeakReference<Object> viewRef3;
	/** 购物车视图的弱引用 */
	public WeakReference<CartView> cartViewRef;
	/** 购物车列表视图 */
	public WeakReference<CartListView> cartListViewRef;

	/** 默认构造函数，创建带有默认依赖的Presenter */
	public CartPresenter() {
		// When no injector supplies the dependencies, this constructor uses the process-wide
		// session and database singletons with a new EmptyResult.
		this(UserSessionImpl.getInstance(),
				new EmptyResult(), DatabaseProxy.getInstance());
	}

	/** 注入构造函数，通过构造函数注入依赖 */
	@Inject
	public CartPresenter(UserSession userSession, EmptyResult result,
			DatabaseProxy database) {
		super(userSession, result, database);
	}

	/**
	 * 根据商品ID和User_id查询购物车中的商品
	 * 
	 * @param productId 要查询的商品ID
	 * @param callback 结果回调
	 */
	public void findCartGoods(String productId,
			ResultCallback<CartGoodsBean> callback) {
		// An exception thrown while the chain is being built is printed and passed to
		// callback.onFailure with its message.
		try {
			// 复合查询条件：同时匹配商品ID和用户ID
			addDisposable(database.findUnique2(CartGoodsBean.class,
					CartGoodsBeanDao.Properties.Goods_id.eq(productId),
					CartGoodsBeanDao.Properties.User_id.eq(getUserId()))
					.compose(RxHelper.ioToMainTransformer())
					.compose(RxHelper.responseTransformer())
					.subscribeWith(RxHelper.newSubscriber(callback)));
		} catch (Exception e) {
			e.printStackTrace();
			callback.onFailure(e.getMessage());
		}
	}

	/**
	 * 清空本地购物车商品表
	 *
	 * @param callback 结果回调
	 */
	public void clearCart(ResultCallback<Boolean> callback) {
		// deleteAll removes every CartGoodsBean row with no User_id filter, unlike the two
		// lookups. The callable returns true once the delete finishes.
		addDisposable(RxHelper.deferCall(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				database.deleteAll(CartGoodsBean.class);
				return true;
			}
		})
		.compose(RxHelper.ioToMainTransformer())
		.compose(RxHelper.responseTransformer())
		.subscribeWith(RxHelper.newSubscriber(callback)));
	}

	/**
	 * 设置购物车视图的弱引用
	 * 
	 * @param cartView 购物车视图接口
	 */
	public void setCartView(CartView cartView) {
		// Each call replaces the earlier reference. The view is held weakly, so the presenter does
		// not keep it alive.
		this.cartViewRef = new WeakReference<>(cartView);
	}

	/**
	 * 设置购物车列表视图的弱引用
	 * 
	 * @param cartListView 购物车列表视图接口
	 */
	public void setCartListView(CartListView cartListView) {
		this.cartListViewRef = new WeakReference<>(cartListView);
	}

	@Override
	public void detachView() {
		// The base detach runs first. The null checks let this method run again without error.
		super.detachView();
		// 清除通用视图的弱引用
		if (viewRef3 != null) {
			viewRef3.clear();
			viewRef3 = null;
		}
		// 清除购物车视图的弱引用
		if (cartViewRef != null) {
			cartViewRef.clear();
			cartViewRef = null;
		}
		// 清除购物车列表视图的弱引用
		if (cartListViewRef != null) {
			cartListViewRef.clear();
			cartListViewRef = null;
		}
	}

	/**
	 * 检查当前用户是否有购物车商品
	 * 
	 * @param callback 结果回调
	 */
	public void checkCartExists(ResultCallback<Boolean> callback) {
		// Rows are matched on the current user's id. An exception thrown while building the chain
		// is only printed, and this method then makes no callback.
		try {
			database.exists(CartGoodsBean.class, CartGoodsBeanDao.Properties.User_id.eq(getUserId()))
			.compose(RxHelper.ioToMainTransformer())
			.compose(RxHelper.responseTransformer())
			.subscribe(RxHelper.newSubscriber(callback));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
