/*
 * Holds the server root and the relative endpoint paths, as public static fields that any code can
 * read or reassign. getApiBaseUrl chooses the root: the one SiteManager reports, or the built-in
 * default when that is empty. The paths have no leading slash, so as a relative Retrofit @Url they
 * resolve beneath the base URL's own path. For a base ending in /shop/, "api/launch" resolves to
 * /shop/api/launch, whereas "/api/launch" would resolve to /api/launch.
 */
package app.net.client;

import android.text.TextUtils;

import app.config.AppUrls;
import app.util2.SiteManager;

public class ApiUrls {

	/**
	 * Default root, read from AppUrls.appChannel when the class loads; getApiBaseUrl falls back to
	 * it.
	 */
	public static  String baseUrl = AppUrls.appChannel;           //主地址


	public static String launchPath = "api/launch";//启动值加载
	public static String versionPath = "api/version";//检查版本更新
	public static String recommendPath = "api/goods/recommend";//商品推荐列表
	/**
	 * countriesPath and provincesPath share the "api/addresses" prefix with the address-book paths
	 * further down.
	 */
	public static String countriesPath = "api/addresses/countries";//国家列表
	public static String provincesPath = "api/addresses/provinces";//地址省列表
	public static String uploadImagesPath = "api/upload/images";//上传图片

	//首页接口
	public static String indexDataPath = "api/index/get-data";//首页接口
	public static String indexPopPath = "api/index/get-pop";//首页弹窗
	public static String indexTabGoodsPath = "api/index/get-tab-goods";//首页标签商品列表
	//频道页
	public static String subjectHeaderPath = "api/subject/header";//主题头部数据
	public static String subjectGoodsPath = "api/subject/goods";//主题商品列表
	public static String channelsPath = "api/channels";//频道列表
	//分类页
	public static String categoriesQueryPath = "api/categories/query";//分类查询
	public static String categoriesPath = "api/categories";//分类列表
	public static String searchKeywordsPath = "api/search/keywords";//搜索关键词列表
	//详情页
	public static String goodsDetailPath = "api/goods/detail";//商品信息
	public static String sameGoodsPath = "api/goods/same-goods";//相同商品
	public static String sizeChartPath = "api/goods/size-chart";//尺寸图
	//购物车
	public static String addToCartPath = "api/cart/add-to-cart";//购物车添加商品
	public static String cartListPath = "api/cart/list";//购物车列表
	public static String cartNumberPath = "api/cart/number";//购物车商品数量
	public static String manzengGiftInfoPath = "api/cart/manzeng-gift-info";//赠品商品信息
	public static String addManzengGiftPath = "api/cart/add-to-cart-manzeng-gift";//购物车添加赠品
	public static String deleteManzengGiftPath = "api/cart/delete-to-cart-manzeng-gift";//购物车删除赠品
	public static String editCartPath = "api/cart/edit";//修改购物车商品
	public static String clearCartPath = "api/cart/clear";//清除购物车
	public static String manzengGiftSameInfoPath = "api/cart/manzeng-gift-same-info";//相同赠品商品信息

	//用户
	public static String loginPath = "api/login";//用户登录
	public static String thirdPartyLoginPath = "api/third-party-login";//第三方登录
	public static String registerPath = "api/register";//用户注册
	public static String findPasswordEmailPath = "api/find-password-email";//找回密码
	public static String ordersListPath = "api/orders/list";//订单列表
	/**
	 * cancelOrderPath sits under "api/orders" along with the list, detail, arrived, reason, done
	 * and pay-success paths.
	 */
	public static String cancelOrderPath = "api/orders/cancel";//取消订单
	public static String orderDetailPath = "api/orders/detail";//订单详情
	public static String deliversPath = "api/delivers";//获取物流信息
	public static String ordersArrivedPath = "api/orders/arrived";//确认收获
	public static String ordersReasonPath = "api/orders/reason";//订单理由
	public static String reviewsMinePath = "api/reviews/mine";//查看个人评价
	/**
	 * reviewsPath, reviewsMinePath and reviewsGoodsPath all extend "api/reviews", so changing that
	 * prefix affects all three.
	 */
	public static String reviewsPath = "api/reviews";//用户评论晒单
	public static String reviewsGoodsPath = "api/reviews/goods";//商品评论列表
	public static String couponsListPath = "api/coupons/list";
	public static String userPath = "api/user";//获取用户信息
	public static String userUpdatePath = "api/user/update";//更新用户信息
	public static String addressesPath = "api/addresses";//地址列表
	public static String updateAddressPath = "api/addresses/update";//地址修改
	public static String deleteAddressPath = "api/addresses/delete";//地址删除
	public static String modPasswordPath = "api/mod-password";//修改密码
	public static String feedbackPath = "api/feedback";//获取反馈信息
	public static String feedbackQuestionPath = "api/feedback/question";//用户问反馈数据
	//支付提交
	public static String checkoutPath = "api/cart/checkout";//提交结算
	public static String ordersDonePath = "api/orders/done";//订单完成提交
	public static String ordersPaySuccessPath = "api/orders/pay-success";//订单支付成功
	public static String deliveryReturnPath = "api/delivery-return";//退货物流信息提交
	public static String freeDeliveryPath = "api/free-delivery";//免运费提示


	/**
	 * Returns SiteManager's root when TextUtils.isEmpty finds it neither null nor empty, and
	 * otherwise returns the static default.
	 */
	public static String getApiBaseUrl() {
		String baseUrl = SiteManager.getBaseUrl();
		if (!TextUtils.isEmpty(baseUrl)) {
			return baseUrl;
		} else {
			// Qualified with the class name because the local baseUrl shadows the static field. An
			// unqualified baseUrl here would return the empty local value.
			return ApiUrls.baseUrl;
		}
	}


}
