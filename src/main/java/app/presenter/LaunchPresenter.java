/*
 * Loads startup data and hands it on to views. Country and province lists come from the network,
 * exchange rates from the local database, and a launch configuration whose fields are spread into
 * preferences, feature flags, the site manager and an EventBus cart-count event. Country, province
 * and rate results go to the BaseView held in the inherited viewRef. Launch results go to a
 * LaunchCallback kept in launchViewRef, which loadLaunchConfig sets from its context when it can.
 * Network calls use ImageApi with ApiSubscriber callbacks, and the rate read goes through RxHelper
 * and addDisposable.
 */
package app.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.base.view.BaseView;
import app.data.http.EmptyResult;
import app.data.store.DatabaseProxy;
import app.data.store.ResultCallback;
import app.data.store.UserSession;
import app.data.store.UserSessionImpl;
import app.flags.FeatureFlags;
import app.http.callback.ApiSubscriber;
import app.logger.KLog;
import app.net.api.ImageApi;
import app.ui.popup.launch.CountriesView;
import app.ui.popup.launch.LaunchCallback;
import app.util.ResourceUtils;
import app.util.SpUtils;
import app.util.StringUtils2;
import app.util2.JsonUtil;
import app.util2.RxHelper;
import app.util2.SiteManager;
import app.util2.StringUtils;

import com.google.gson.Gson;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.db.ExchangeBean;
import com.jalravel.soulmia.bean.db.ProvinceBean;
import com.jalravel.soulmia.bean.db.ProvinceBeanDao;
import com.jalravel.soulmia.event.CartCountChangeEvent;
import com.jalravel.soulmia.model.bean.GetJsonDataUtils;
import com.jalravel.soulmia.model.bean.common.CountriesConvertUtils;
import com.jalravel.soulmia.model.bean.common.CountriesResponse;
import com.jalravel.soulmia.model.bean.common.LaunchResponse;
import com.jalravel.soulmia.model.bean.common.ProvincesConvertUtils;
import com.jalravel.soulmia.model.bean.common.ProvincesResponse;
import com.jalravel.soulmia.remote.config.base.NetResult;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * 启动页和初始化相关功能的Presenter实现
 * 
 * 负责处理应用启动时的各种数据加载操作，包括：
 * - 加载国家/地区和省份数据
 * - 获取汇率信息
 * - 加载应用启动配置
 * 
 * 该类继承自UserPresenterDelegate，复用其用户会话和数据库访问能力
 */
public final class LaunchPresenter extends UserPresenterDelegate {

	/** 国家/地区视图的弱引用 */
	public WeakReference<CountriesView> countriesViewRef;
	/** 通用视图的弱引用 */
	public WeakReference<Object> viewRef3;
	/** 启动回调接口的弱引用 */
	public WeakReference<LaunchCallback> launchViewRef;

	/** 无参构造函数，创建带有默认依赖的Presenter */
	public LaunchPresenter() {
		// When no injector supplies the dependencies, this constructor uses the session and
		// database singletons with a new EmptyResult.
		this(UserSessionImpl.getInstance(),
				new EmptyResult(), DatabaseProxy.getInstance());
	}

	/** 有参构造函数，通过依赖注入创建Presenter */
	@Inject
	public LaunchPresenter(UserSession userSession, EmptyResult result,
	                       DatabaseProxy database) {
		super(userSession, result, database);
	}

	/**
	 * 加载国家/地区数据，结果交给当前视图
	 * 
	 * @param activity 当前活动上下文
	 * @param countryId 请求参数
	 * @param isSubmit 传给请求回调的标志
	 */
	public void loadCountries(FragmentActivity activity, int countryId, boolean isSubmit) {
		// 请求国家/地区列表
		ImageApi.getInstance().getImageById(activity, countryId
				, new ApiSubscriber<NetResult<CountriesResponse>>(activity, isSubmit) {
					// A failed result, a null result or an empty list shows the empty-data string
					// with code -1. Otherwise the beans converted by CountriesConvertUtils go to
					// view.onSuccess. The view comes from the inherited viewRef and is cast to
					// BaseView.
					@Override
					public void onSuccess(NetResult<CountriesResponse> countries) {
						// 检查响应是否成功且有数据
						if (!countries.isSuccess() || countries.result == null
								|| StringUtils.isListEmpty(countries.result.list)) {
							BaseView view = (BaseView) LaunchPresenter.this.viewRef.get();
							if (view != null) {
								view.showError(-1, ResourceUtils.getString2(R.string.base_empty_data));
							}
							return;
						}
						// 确认视图引用有效
						if (LaunchPresenter.this.viewRef != null) {
							BaseView view = (BaseView) LaunchPresenter.this.viewRef.get();
							if (view != null) {
								// 返回国家/地区数据
								view.onSuccess(CountriesConvertUtils.convertToCountryBeans(countries.result));
							}
						}
					}

					// After the base handler runs, the view gets the same -1 code and empty-data
					// text as for an empty result.
					@Override
					public void onError(Throwable e) {
						super.onError(e);
						// 错误处理
						if (LaunchPresenter.this.viewRef != null) {
							BaseView view = (BaseView) LaunchPresenter.this.viewRef.get();
							if (view != null) {
								view.showError(-1, ResourceUtils.getString2(R.string.base_empty_data));
							}
						}
					}
				});
	}

	/**
	 * 加载省份数据，结果交给当前视图
	 * 
	 * @param activity 当前上下文
	 * @param path 请求参数
	 */
	public void loadProvinces(Context activity, @NonNull String path) {
		// 请求省份列表
		ImageApi.getInstance().getImageByUrl(path, new ApiSubscriber<NetResult<ProvincesResponse>>(activity, true) {
			// Applies the same checks and conversion as the country handler, using
			// ProvincesConvertUtils. Its subscriber is always built with true, whereas
			// loadCountries passes isSubmit through.
			@Override
			public void onSuccess(NetResult<ProvincesResponse> provinces) {
				// 检查响应是否成功且有数据
				if (!provinces.isSuccess() || provinces.result == null
						|| provinces.result.list.isEmpty()) {
					BaseView view = (BaseView) LaunchPresenter.this.viewRef.get();
					if (view != null) {
						view.showError(-1, ResourceUtils.getString2(R.string.base_empty_data));
					}
					return;
				}
				// 确认视图引用有效
				if (LaunchPresenter.this.viewRef != null) {
					BaseView view = (BaseView) LaunchPresenter.this.viewRef.get();
					if (view != null) {
						// 返回转换后的省份数据
						view.onSuccess(ProvincesConvertUtils.convertToProvinceBeans(provinces.result));
					}
				}
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				if (LaunchPresenter.this.viewRef != null) {
					BaseView view = (BaseView) LaunchPresenter.this.viewRef.get();
					if (view != null) {
						view.showError(-1, ResourceUtils.getString2(R.string.base_empty_data));
					}
				}
			}
		});
	}

	/** 加载汇率信息 */
	public void loadExchangeRates() {
		// Rates come only from the local ExchangeBean table, via queryExchangeRates. A failure
		// shows the database_exception string with code -1, not the message received.
		KLog.debug("开始从数据库获取汇率");
		// 从数据库查询汇率信息
		queryExchangeRates(new ResultCallback<List<ExchangeBean>>() {
			@Override
			public void onSuccess(List<ExchangeBean> exchangeBeans) {
				// 返回查询到的汇率列表
				if (LaunchPresenter.this.viewRef != null) {
					BaseView view = (BaseView) LaunchPresenter.this.viewRef.get();
					if (view != null) {
						view.onSuccess(exchangeBeans);
					}
				}
			}

			@Override
			public void onFailure(String errorMessage) {
				if (LaunchPresenter.this.viewRef != null) {
					BaseView view = (BaseView) LaunchPresenter.this.viewRef.get();
					if (view != null) {
						view.showError(-1, ResourceUtils.getString2(R.string.database_exception));
					}
				}
			}
		});
	}

	/**
	 * 从数据库查询汇率信息
	 * 
	 * @param callback 查询结果回调
	 */
	public void queryExchangeRates(ResultCallback<List<ExchangeBean>> callback) {
		KLog.debug("开始从数据库获取汇率");
		// A build-time exception calls back with the database_exception string rather than the
		// exception message, and does so only when a callback was supplied.
		try {
			// 异步查询所有汇率记录
			addDisposable(database.findAll(ExchangeBean.class)
					.compose(RxHelper.ioToMainTransformer())
					.compose(RxHelper.responseTransformer())
					.subscribeWith(RxHelper.newSubscriber(callback)));
		} catch (Exception e) {
			// 异常处理
			e.printStackTrace();
			if (callback != null)
				callback.onFailure(ResourceUtils.getString2(R.string.database_exception));
		}
	}

	/**
	 * 根据省份名称获取省份ID
	 * 
	 * @param name 省份名称
	 * @return 省份ID，查询失败返回0
	 */
	public long getProvinceId(String name) {
		// Runs synchronously on the calling thread, unlike the other loaders here. A missing name
		// and a thrown exception both fall through to the final return.
		try {
			// 查询指定名称的省份
			ProvinceBean bean =
					database.findUnique(ProvinceBean.class,
							ProvinceBeanDao.Properties.ProvinceName.eq(name));
			if (bean != null) {
				return bean.getProvinceId();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 加载应用启动配置
	 *
	 * 负责获取应用启动时所需的配置和数据
	 * 包括支付URL、第三方登录配置、皮肤标志等
	 * 
	 * @param context 上下文
	 * @param isSubmit 传给请求回调的标志
	 */
	public void loadLaunchConfig(Context context, boolean isSubmit) {
		// The context becomes the launch callback only when it implements LaunchCallback.
		// Otherwise whatever launchViewRef already held is used.
		if (context instanceof LaunchCallback) setLaunchViewRef((LaunchCallback) context);
		// 调用API获取启动配置
		ImageApi.getInstance().getUploadConfig(new ApiSubscriber<NetResult<LaunchResponse>>(context, isSubmit) {

			@Override
			public void onSuccess(NetResult<LaunchResponse> data) {
				// For a non-null result the steps run in this order: store the pay URL, skin flag,
				// login flags, is_eu and pay icon; apply the site; post the cart count; and only
				// then call onLaunchSuccess. The callback therefore sees the stored values.
				LaunchResponse bannerResponse = data.result;
				if (bannerResponse != null) {
					// 保存支付URL信息
					LaunchPresenter.this.savePayUrl(bannerResponse.return_pay_url);
					// 保存皮肤标志位
					LaunchPresenter.this.saveSkinFlag(bannerResponse.is_use_skin);
					// 处理第三方登录配置
					List<LaunchResponse.ThirdLoginDTO> third_login = bannerResponse.third_login;
					if (third_login != null) {
						// Each entry sets a flag keyed by login_code to its use_status, so a
						// status of 1 makes FeatureFlags.isEnabled return true. A repeated code
						// keeps the last entry's status.
						for (LaunchResponse.ThirdLoginDTO thirdLoginDTO : third_login) {
							// 配置特性开关
							FeatureFlags.getInstance().setFlag(thirdLoginDTO.login_code, thirdLoginDTO.use_status);
						}
					}

					// 保存是否为欧盟地区标志
					SpUtils.put("is_eu", bannerResponse.is_eu);
					// 记录支付图标URL
					KLog.debug("PayIcon" + bannerResponse.pay_icon);
					// A blank pay_icon leaves any icon already stored in place.
					if (!StringUtils2.isNullOrBlank(bannerResponse.pay_icon)) {
						SpUtils.put("pay_icon", bannerResponse.pay_icon);
					}
					
					// 应用响应数据
					if (bannerResponse.location != null && !StringUtils2.isBlank(bannerResponse.site_code)) {
						SiteManager.applyLaunchResponse(bannerResponse);
					}

					// 发送购物车数量更新事件
					EventBus.getDefault().post(new CartCountChangeEvent(bannerResponse.cart_num));

					// 通知UI层启动成功
					if (LaunchPresenter.this.launchViewRef != null) {
						LaunchCallback launchCallback = LaunchPresenter.this.launchViewRef.get();
						if (launchCallback != null) {
							launchCallback.onLaunchSuccess(data.result);
						}
					}
				}
				else {
					// 处理响应为空的情况
					if (LaunchPresenter.this.launchViewRef != null) {
						// A null result stores nothing and reports the fixed message banner ==
						// null.
						LaunchCallback launchCallback = LaunchPresenter.this.launchViewRef.get();
						if (launchCallback != null) {
							launchCallback.onLaunchFailed("banner == null");
						}
					}
				}
			}

			@Override
			public void onError(@io.reactivex.annotations.NonNull Throwable t) {
				// The bundled default configuration is applied only when no country name has been
				// saved, so a saved country name is never replaced here. In both cases the
				// callback still receives onLaunchFailed with the error message.
				super.onError(t);
				// 处理错误：没有已保存的站点信息时使用本地默认配置
				if (TextUtils.isEmpty(SiteManager.getSavedCountryFullName())) {
					String def = GetJsonDataUtils.getJsonData("national_default_config.json");
					if (!TextUtils.isEmpty(def)) {
						SiteManager.applyLaunchResponse(JsonUtil.fromJson(def, LaunchResponse.class));
					}
				}
				if (LaunchPresenter.this.launchViewRef != null) {
					LaunchCallback launchCallback = LaunchPresenter.this.launchViewRef.get();
					if (launchCallback != null) {
						launchCallback.onLaunchFailed(t.getMessage());
					}
				}
			}
		});
	}

	/**
	 * 保存支付URL信息到本地存储
	 * 
	 * @param bean 支付URL信息
	 */
	public final void savePayUrl(LaunchResponse.PayUrl bean) {
		// 如果Bean为null，直接返回不处理
		if (bean == null) {
			// Returning here leaves any JSON already stored under KEY_PAY_URL in place. Otherwise
			// the bean is serialized with a new Gson and overwrites that value.
			return;
		}
		// 记录支付URL到日志
		KLog.debugWithTag("jdoe", "savePayUrl" + "= " + bean);
		// 将URL对象转换为JSON字符串并保存
		SpUtils.put("KEY_PAY_URL", new Gson().toJson(bean));
	}

	/**
	 * 保存皮肤标志位
	 * 
	 * @param isSkin 服务器返回的皮肤标志位
	 */
	public final void saveSkinFlag(int isSkin) {
		// The raw integer from the server is stored under is_use_skin without conversion.
		SpUtils.put("is_use_skin", isSkin);
	}

	/**
	 * 设置国家/地区视图的弱引用
	 * 
	 * @param countriesView 国家/地区视图接口
	 */
	public void setCountriesViewRef(@NonNull CountriesView countriesView) {
		// The view is held weakly and cleared in detachView.
		this.countriesViewRef = new WeakReference<>(countriesView);
	}

	/**
	 * 设置启动回调的弱引用
	 * 
	 * 用于通知UI层启动配置加载结果
	 * 
	 * @param launchCallback 启动回调接口
	 */
	public void setLaunchViewRef(LaunchCallback launchCallback) {
		// loadLaunchConfig also calls this when its context implements LaunchCallback, replacing
		// any earlier callback.
		this.launchViewRef = new WeakReference<>(launchCallback);
	}

	/**
	 * 视图分离时的清理工作
	 * 
	 * 清除所有弱引用
	 */
	@Override
	public void detachView() {
		// The base detach runs first. The null checks allow repeated calls.
		super.detachView();
		// 清除国家/地区视图引用
		if (countriesViewRef != null) {
			countriesViewRef.clear();
			countriesViewRef = null;
		}
		// 清除通用视图引用
		if (viewRef3 != null) {
			viewRef3.clear();
			viewRef3 = null;
		}
		// 清除启动回调引用
		if (launchViewRef != null) {
			launchViewRef.clear();
			launchViewRef = null;
		}
	}

	/** 保存汇率信息 - 委托给userSession实现 */
	@Override
	public void saveExchange(ExchangeBean exchangeBean) {
		// Forwards the record to the session delegate, as the base class does for the other
		// session methods.
		delegate.saveExchange(exchangeBean);
	}
}
