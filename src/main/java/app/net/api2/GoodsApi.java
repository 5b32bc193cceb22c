package app.net.api2;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface GoodsApi{
	/**
	 * int arguments such as type go out as decimal text, and a null goodsId drops the "id"
	 * parameter from the query.
	 */
	@GET()
	Flowable<String>getGoodsDetail(@Url String url, @Header("Authorization") String accessToken, @Query("id") String goodsId);

	@GET()
	Flowable<String>getSizeChart(@Url String url, @Header("Authorization") String accessToken, @Query("type") int type, @Query("goods_id") String goodsId);

	@GET()
	Flowable<String>getGoodsAttribute(@Url String url, @Header("Authorization") String accessToken, @Query("id") String goodsId);

	/**
	 * page and size are passed through as given, with no range check here.
	 */
	@GET()
	Flowable<String>getGoodsList(@Url String url, @Header("Authorization") String accessToken,  @Query("page") int page, @Query("size") int size, @Query("goods_id") String goodsId, @Query("order") String order);

	@GET()
	Flowable<String>getGoodsPrice(@Url String url, @Header("Authorization") String accessToken, @Query("type") int type, @Query("id") String goodsId);

}
