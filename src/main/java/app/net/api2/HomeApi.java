/*
 * Home-screen calls: index data and pop-up content come from plain GETs. Tab goods come from
 * posting a GoodsIndexTabRequest, which the Gson converter turns into JSON.
 */
package app.net.api2;

import com.jalravel.soulmia.model.bean.home.GoodsIndexTabRequest;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface HomeApi {
	@GET()
	Flowable<String>getIndexData(@Url String url, @Header("Authorization") String accessToken);

	@POST()
	Flowable<String>getIndexTabGoods(@Url String url, @Header("Authorization") String accessToken, @Body GoodsIndexTabRequest request);

	@GET()
	Flowable<String>getIndexPop(@Url String url, @Header("Authorization") String accessToken);
}
