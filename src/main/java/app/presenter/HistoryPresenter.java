/*
 * Keeps three local histories in the database: searched keywords, looked-at products and recent
 * views. Every database call passes through RxHelper's two transformers and is registered with
 * addDisposable. Operations called without a caller callback only log success or failure through
 * KLog. Search and looked-product saves remove the smallest-Id row before inserting, which keeps
 * both tables bounded. Recent views are tagged with the current site code so the site-filtered
 * loader can find them.
 */
package app.presenter;

import androidx.annotation.NonNull;

import app.data.http.EmptyResult;
import app.data.store.DatabaseProxy;
import app.data.store.ResultCallback;
import app.data.store.UserSession;
import app.data.store.UserSessionImpl;
import app.logger.KLog;
import app.ui.popup.history.LookedProductView;
import app.ui.popup.history.SearchHistoryView;
import app.util.StringUtils2;
import app.util2.RxHelper;
import app.util2.SiteManager;

import com.jalravel.soulmia.bean.db.LookedProductBean;
import com.jalravel.soulmia.bean.db.LookedProductBeanDao;
import com.jalravel.soulmia.bean.db.RecentViewsBean;
import com.jalravel.soulmia.bean.db.RecentViewsBeanDao;
import com.jalravel.soulmia.bean.db.SearchHistoryBean;
import com.jalravel.soulmia.bean.db.SearchHistoryBeanDao;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

/**
 * 历史记录功能的Presenter实现
 * 
 * 负责管理用户的浏览历史、搜索历史和查看商品历史
 * 提供历史记录的保存、加载和删除等功能
 */
public final class HistoryPresenter extends UserPresenterDelegate {

	/** 搜索历史视图的弱引用 */
	public WeakReference<SearchHistoryView> searchHistoryViewRef;
	/** 查看商品历史的视图弱引用 */
	public WeakReference<LookedProductView> lookedProductViewRef;

	/** 默认构造函数，创建带有默认依赖的Presenter */
	public HistoryPresenter() {
		// When no injector supplies the dependencies, this constructor uses the session and
		// database singletons with a new EmptyResult.
		this(UserSessionImpl.getInstance(),
				new EmptyResult(), DatabaseProxy.getInstance());
	}

	/** 注入构造函数，通过构造函数注入必要的依赖 */
	@Inject
	public HistoryPresenter(UserSession userSession, EmptyResult result,
			DatabaseProxy database) {
		super(userSession, result, database);
	}

	/**
	 * 删除指定ID的查看商品记录
	 * 
	 * @param lookedProductId 要删除的商品ID
	 */
	public void deleteLookedProduct(final String lookedProductId) {
		// An empty id returns at once, with no query and no log line.
		if (StringUtils2.isEmpty(lookedProductId)) {
			return;
		}
		// 在后台线程中执行删除操作
		addDisposable(RxHelper.deferCall(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// Looks up a single row by Goods_id. When none exists the callable still returns
				// true, so deleting an absent record logs onSuccess.
				LookedProductBean lookedProduct =
						database.findUnique(LookedProductBean.class,
								LookedProductBeanDao.Properties.Goods_id.eq(lookedProductId));
				if (lookedProduct != null) {
					database.delete(lookedProduct);
				}
				return true;
			}
		})
		.compose(RxHelper.ioToMainTransformer())
		.compose(RxHelper.responseTransformer())
		.subscribeWith(RxHelper.newSubscriber(new ResultCallback<Boolean>() {
			@Override
			public void onSuccess(Boolean state) {
				KLog.debug("onSuccess");
			}

			@Override
			public void onFailure(String errorMessage) {
				KLog.debug("onFailure>>>message:" + errorMessage);
			}
		})));
	}

	/** 清空所有最近浏览记录 */
	public void clearRecentViews() {
		// deleteAll4 empties the whole RecentViewsBean table across all site codes, unlike the
		// site-filtered loader. Only a log line reports the outcome.
		try {
			// 从数据库删除所有最近浏览记录
			addDisposable(database.deleteAll4(RecentViewsBean.class)
					.compose(RxHelper.ioToMainTransformer())
					.compose(RxHelper.responseTransformer())
					.subscribeWith(RxHelper.newSubscriber(new ResultCallback<Void>() {
						@Override
						public void onSuccess(Void aVoid) {
							KLog.debug("onSuccess");
						}

						@Override
						public void onFailure(String errorMessage) {
							KLog.debug("onFailure>>>message:" + errorMessage);
						}
					})));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除与指定商品ID相关的最近浏览记录
	 * 
	 * @param goodsId 商品ID
	 * @param callback 结果回调
	 */
	public void deleteRecentViewsByGoodsId(final String goodsId,
			ResultCallback<Boolean> callback) {
		// An empty goodsId returns before any work, so the callback is not invoked for it.
		if (StringUtils2.isEmpty(goodsId)) {
			return;
		}
		addDisposable(RxHelper.deferCall(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// Matching uses Group_goods_id, not Goods_id, so every view recorded under that
				// group is removed in one deleteEntities call. An empty match skips the delete and
				// still reports true.
				List<RecentViewsBean> matched =
						database.findList(RecentViewsBean.class,
								RecentViewsBeanDao.Properties.Group_goods_id.eq(goodsId));
				if (matched != null && matched.size() > 0) {
					database.deleteEntities(matched);
				}
				return true;
			}
		})
		.compose(RxHelper.ioToMainTransformer())
		.compose(RxHelper.responseTransformer())
		.subscribeWith(RxHelper.newSubscriber(callback)));
	}

	/**
	 * 根据商品ID查询最近浏览记录
	 * 
	 * @param goodsId 商品ID
	 * @param callback 结果回调
	 */
	public void loadRecentViewsByGoodsId(String goodsId,
			ResultCallback<List<RecentViewsBean>> callback) {
		try {
			// This lookup filters on Group_goods_id and has no empty check on goodsId, unlike the
			// delete above. A build-time exception reaches callback.onFailure with its message.
			addDisposable(
				database.findListWhere(RecentViewsBean.class,
								RecentViewsBeanDao.Properties.Group_goods_id.eq(goodsId))
						.compose(RxHelper.ioToMainTransformer())
						.compose(RxHelper.responseTransformer())
						.subscribeWith(RxHelper.newSubscriber(callback)));
		} catch (Exception e) {
			e.printStackTrace();
			callback.onFailure(e.getMessage());
		}
	}

	/**
	 * 加载所有搜索历史记录
	 * 
	 * @param callback 结果回调
	 */
	public void loadSearchHistory(ResultCallback<List<SearchHistoryBean>> callback) {
		try {
			// Returns every stored keyword, with no user or site filter.
			addDisposable(database.findAll(SearchHistoryBean.class)
					.compose(RxHelper.ioToMainTransformer())
					.compose(RxHelper.responseTransformer())
					.subscribeWith(RxHelper.newSubscriber(callback)));
		} catch (Exception e) {
			e.printStackTrace();
			callback.onFailure(e.getMessage());
		}
	}

	/**
	 * 根据当前站点加载最近浏览记录
	 * 
	 * @param callback 结果回调
	 */
	public void loadRecentViewsByStation(ResultCallback<List<RecentViewsBean>> callback) {
		// The site code is read once, when the call is made. A site switched afterwards does not
		// affect this query.
		try {
			// 获取当前站点
			String currentSiteCode = SiteManager.getCurrentSiteCode();
			// 按浏览次数排序，按站点过滤
			addDisposable(
				database.findFiltered(RecentViewsBean.class,
					       RecentViewsBeanDao.Properties.ViewTimes,
							   RecentViewsBeanDao.Properties.CountryStationName.eq(currentSiteCode))
						.compose(RxHelper.ioToMainTransformer())
						.compose(RxHelper.responseTransformer())
						.subscribeWith(RxHelper.newSubscriber(callback)));
		} catch (Exception e) {
			e.printStackTrace();
			callback.onFailure(e.getMessage());
		}
	}

	/**
	 * 保存搜索记录
	 * 
	 * @param searchHistory 要保存的搜索历史记录
	 */
	public void saveSearchHistory(final SearchHistoryBean searchHistory) {
		// Trimming, duplicate removal and insert run in that order inside one callable. Example:
		// with 15 rows and a new keyword, count 15 is not above 15, so the save makes 16. The next
		// new keyword sees 16, drops the smallest-Id row to reach 15, and saves back to 16.
		// Resaving an existing keyword at 16 rows drops both the oldest row and the duplicate,
		// leaving 15 after the save.
		addDisposable(RxHelper.deferCall(new Callable<SearchHistoryBean>() {
			@Override
			public SearchHistoryBean call() throws Exception {
				// 如果历史记录超过最大数量，删除最早的一条
				long count = database.count(SearchHistoryBean.class);
				if (count > 15) {
					SearchHistoryBean oldHistoryBean =
						database.findMin(SearchHistoryBean.class,
										 SearchHistoryBeanDao.Properties.Id);
					if (oldHistoryBean != null) {
						// 删除最早的一条记录
						database.delete(oldHistoryBean);
					}
				}
				// 同一个keyword先删除后再插入
				database.deleteWhere(
					   SearchHistoryBean.class,
					   SearchHistoryBeanDao.Properties.Keyword.eq(
						searchHistory.getKeyword()));
				// Saving after deleteWhere keeps one row per keyword, with the latest bean
				// replacing any earlier one. The bean itself is the callable's result.
				database.save(searchHistory);
				return searchHistory;
			}
		})
		.compose(RxHelper.ioToMainTransformer())
		.compose(RxHelper.responseTransformer())
		.subscribeWith(RxHelper.newSubscriber(new ResultCallback<SearchHistoryBean>() {
			@Override
			public void onSuccess(SearchHistoryBean s) {
				KLog.debug("onSuccess");
			}

			@Override
			public void onFailure(String errorMessage) {
				KLog.debug("onFailure>>>message:" + errorMessage);
			}
		})));
	}

	/**
	 * 保存查看记录
	 * 
	 * @param recentViewsBean 要保存的查看记录
	 * @param callback 结果回调
	 */
	public void saveRecentView(@NonNull RecentViewsBean recentViewsBean,
			ResultCallback<RecentViewsBean> callback) {
		// An empty goods id returns without a callback. Otherwise the passed bean is changed in
		// place: its CountryStationName is set to the current site code, which
		// loadRecentViewsByStation later matches on.
		try {
			if (StringUtils2.isEmpty(recentViewsBean.getGoods_id())) {
				return;
			}
			// 设置当前站点
			recentViewsBean.setCountryStationName(
				SiteManager.getCurrentSiteCode());

			// save3 returns an observable, unlike the save used inside the Callables. A build-time
			// exception is printed and is not passed to the callback.
			addDisposable(
				database.save3(recentViewsBean)
						.compose(RxHelper.ioToMainTransformer())
						.compose(RxHelper.responseTransformer())
						.subscribeWith(RxHelper.newSubscriber(callback)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 设置查看商品视图的弱引用
	 * 
	 * @param lookedProductView 查看商品视图接口
	 */
	public void setLookedProductViewRef(LookedProductView lookedProductView) {
		// Replaces any earlier reference. The view is held weakly and cleared in detachView.
		this.lookedProductViewRef = new WeakReference<>(lookedProductView);
	}

	/**
	 * 设置搜索历史视图的弱引用
	 * 
	 * @param searchHistoryView 搜索历史视图接口
	 */
	public void setSearchHistoryViewRef(SearchHistoryView searchHistoryView) {
		this.searchHistoryViewRef = new WeakReference<>(searchHistoryView);
	}

	/**
	 * 保存商品查看记录
	 * 
	 * @param lookedProductBean 要保存的商品查看记录
	 */
	public void saveLookedProduct(final @NonNull LookedProductBean lookedProductBean) {
		// An empty goods id makes the callable return null, and nothing is written.
		addDisposable(RxHelper.deferCall(new Callable<LookedProductBean>() {
			@Override
			public LookedProductBean call() throws Exception {
				// 商品ID为空时不保存
				if (StringUtils2.isEmpty(lookedProductBean.getGoods_id())) {
					return null;
				}

				// 尝试查找已存在的商品查看记录
				LookedProductBean found =
						database.findUnique(LookedProductBean.class,
								LookedProductBeanDao.Properties.Goods_id.eq(
										lookedProductBean.getGoods_id()));
				// An existing row with the same Goods_id is returned as stored and is not updated
				// from the new bean. For a new product the cap check runs first. At 10 rows
				// nothing is trimmed and the save makes 11. At 11 rows the smallest-Id row is
				// deleted, and the save brings the count back to 11.
				if (found == null) {
					// 记录不存在，添加新的记录
					long recordCount = database.count(LookedProductBean.class);
					if (recordCount > 10) {
						// 如果记录超过10条，先删除最早的一条
						LookedProductBean oldBean =
								database.findMin(LookedProductBean.class,
										LookedProductBeanDao.Properties.Id);
						if (oldBean != null) {
							database.delete(oldBean);
						}
					}
					// 保存新记录
					database.save(lookedProductBean);
					return lookedProductBean;
				} else {
					// 记录已存在，返回现有记录
					return found;
				}
			}
		})
		.compose(RxHelper.ioToMainTransformer())
		.compose(RxHelper.responseTransformer())
		.subscribeWith(RxHelper.newSubscriber(new ResultCallback<LookedProductBean>() {
			@Override
			public void onSuccess(LookedProductBean s) {
				KLog.debug("onSuccess");
			}

			@Override
			public void onFailure(String errorMessage) {
				KLog.debug("onFailure>>>message:" + errorMessage);
			}
		})));
	}

	@Override
	public void detachView() {
		// The base detach runs first, then both weak references are cleared and nulled, so neither
		// history view stays reachable through this presenter.
		super.detachView();
		// 清除搜索历史视图的弱引用
		if (searchHistoryViewRef != null) {
			searchHistoryViewRef.clear();
			searchHistoryViewRef = null;
		}
		// 清除查看商品视图的弱引用
		if (lookedProductViewRef != null) {
			lookedProductViewRef.clear();
			lookedProductViewRef = null;
		}
	}

	/** 清空所有搜索历史记录 */
	public void clearSearchHistory() {
		// Empties the whole search table, so the trimming in saveSearchHistory starts again from
		// zero rows. The outcome is only logged.
		try {
			// 从数据库删除所有搜索历史记录
			addDisposable(database.deleteAll4(SearchHistoryBean.class)
					.compose(RxHelper.ioToMainTransformer())
					.compose(RxHelper.responseTransformer())
					.subscribeWith(RxHelper.newSubscriber(new ResultCallback<Void>() {
						@Override
						public void onSuccess(Void aVoid) {
							KLog.debug("onSuccess");
						}

						@Override
						public void onFailure(String errorMessage) {
							KLog.debug("onFailure>>>message:" + errorMessage);
						}
					})));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
