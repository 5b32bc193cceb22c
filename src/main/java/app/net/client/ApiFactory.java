/*
 * Builds one shared Retrofit client lazily and hands out proxies for the seven api2 interfaces.
 * getInstance creates the ApiFactory on first use and runs init with FeedbackConstants.baseUrl
 * before returning it, so the static getters work on a configured client.
 */
package app.net.client;

import app.feedback.FeedbackConstants;
import app.http.OkHttpModel;
import app.http2.HeaderInterceptor;
import app.net.api2.CartApi;
import app.net.api2.CategoryApi;
import app.net.api2.ChannelApi;
import app.net.api2.CountryApi;
import app.net.api2.GoodsApi;
import app.net.api2.HomeApi;
import app.net.api2.UserApi;
import app.retrofit.client.BaseRetrofitClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiFactory extends BaseRetrofitClient {

	public static ApiFactory instance;

	/**
	 * synchronized so that two threads making the first call cannot each build a client. Later
	 * calls simply return the stored instance.
	 */
	public static synchronized ApiFactory getInstance() {
		if (instance == null) {
			instance = new ApiFactory();
			instance.init(FeedbackConstants.baseUrl);
		}
		return instance;
	}

	public static CartApi getCartApi() {
		return getInstance().create(CartApi.class);
	}
	public static CategoryApi getCategoryApi() {
		return getInstance().create(CategoryApi.class);
	}
	public static CountryApi getCountryApi() {
		return getInstance().create(CountryApi.class);
	}
	public static GoodsApi getGoodsApi() {
		return getInstance().create(GoodsApi.class);
	}
	public static HomeApi getHomeApi() {
		return getInstance().create(HomeApi.class);
	}
	public static ChannelApi getChannelApi() {
		return getInstance().create(ChannelApi.class);
	}
	public static UserApi getUserApi() {
		return getInstance().create(UserApi.class);
	}


	public void init(String baseUrl) {
		Retrofit.Builder builder = new Retrofit.Builder();
		builder.client(new OkHttpModel.Builder().addInterceptors(new HeaderInterceptor()).build());
		// Retrofit rejects a base URL whose path does not end in "/".
		builder.baseUrl(baseUrl);
		// Converters are tried in the order added. The scalars converter turns response bodies
		// into String and handles String or primitive bodies; anything else, such as the typed
		// request objects, falls through to Gson.
		builder.addConverterFactory(ScalarsConverterFactory.create());
		builder.addConverterFactory(GsonConverterFactory.create());
		builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
		retrofit = builder.build();
	}
}
