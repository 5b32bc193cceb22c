/*
 * Setup and region calls: upload settings, the version check, the country and province lists,
 * country submission and image upload, each returning the raw response text.
 */
package app.net.api2;

import okhttp3.RequestBody;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface CountryApi{
	@GET()
	Flowable<String> getUploadConfig(@Url String url,
	                                 @Header("Authorization") String accessToken);

	@GET()
	Flowable<String> getVersion(@Url String url,
	                            @Header("Authorization") String accessToken);

	/**
	 * getCountries and getProvinces have no token parameter, so they are the only calls here that
	 * set no Authorization header themselves. showAll goes out as a decimal number.
	 */
	@GET()
	Flowable<String> getCountries(@Url String url,
	                              @Query("show_all") int showAll);

	@POST()
	Flowable<String> submitCountry(@Url String url,
	                                 @Header("Authorization") String accessToken,
	                                 @Body RequestBody body);

	@POST()
	Flowable<String> uploadImage(@Url String url,
	                             @Header("Authorization") String accessToken,
	                             @Body RequestBody body);

	/**
	 * 获取省列表
	 */
	@GET()
	Flowable<String> getProvinces(@Url String url,
	                              @Query("country_id") String countryId);
}
