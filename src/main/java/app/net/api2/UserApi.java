/*
 * Account, address, order, review, coupon, feedback and message calls, each given its full URL
 * through @Url and answering with the raw response text. The five methods for logging in, logging
 * out, registering, third-party login and refreshing the token take no token parameter, while the
 * rest send it as the Authorization header. Typed request objects (AddressRequest,
 * FeedbackSubmitRequest, ReviewsRequest) are written as JSON by the Gson converter, and
 * RequestBody arguments are sent unchanged.
 */
package app.net.api2;

import com.jalravel.soulmia.model.bean.user.AddressRequest;
import com.jalravel.soulmia.model.bean.user.FeedbackSubmitRequest;
import com.jalravel.soulmia.model.bean.user.ReviewsRequest;

import okhttp3.RequestBody;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface UserApi{
	@POST()
	Flowable<String> login(@Url String url, @Body RequestBody body);

	@POST()
	Flowable<String> logout(@Url String url, @Body RequestBody body);

	@POST()
	Flowable<String> register(@Url String url, @Body RequestBody body);

	@POST()
	Flowable<String> thirdPartyLogin(@Url String url, @Body RequestBody body);

	@POST()
	Flowable<String> refreshToken(@Url String url, @Body RequestBody body);

	/**
	 * getProvinceList and getAddressCountries have identical parameters and both send the country
	 * id as "country_id". Only the URL the caller passes tells the two requests apart.
	 */
	@GET()
	Flowable<String> getProvinceList(@Url String url, @Header("Authorization") String accessToken,
	                                 @Query("country_id") String countryId);

	@GET()
	Flowable<String> getAddressCountries(@Url String url, @Header("Authorization") String accessToken,
	                                 @Query("country_id") String countryId);

	/**
	 * addAddress and updateAddress send the same AddressRequest type, while deleteAddress takes a
	 * RequestBody body instead.
	 */
	@POST()
	Flowable<String>addAddress(@Url String url, @Header("Authorization") String accessToken, @Body AddressRequest request);

	@POST()
	Flowable<String> updateAddress(@Url String url, @Header("Authorization") String accessToken,
	                               @Body AddressRequest request);

	@POST()
	Flowable<String> deleteAddress(@Url String url, @Header("Authorization") String accessToken,
	                               @Body RequestBody body);

	@POST()
	Flowable<String> submitFeedback(@Url String url, @Header("Authorization") String accessToken,
	                               @Body FeedbackSubmitRequest body);

	@POST()
	Flowable<String> findPasswordByEmail(@Url String url, @Header("Authorization") String accessToken,
	                                    @Body RequestBody body);

	@POST()
	Flowable<String> modifyPassword(@Url String url, @Header("Authorization") String accessToken,
	                              @Body RequestBody body);

	/**
	 * submitReview posts a ReviewsRequest as JSON, whereas confirmArrival, cancelOrder and
	 * finishOrder below take a RequestBody the caller has already encoded.
	 */
	@POST()
	Flowable<String> submitReview(@Url String url, @Header("Authorization") String accessToken,
	                              @Body ReviewsRequest body);

	@POST()
	Flowable<String> confirmArrival(@Url String url, @Header("Authorization") String accessToken,
	                                  @Body RequestBody body);

	/**
	 * Same signature as CartApi.cancelOrder, so either interface can issue this request when given
	 * the same URL and body.
	 */
	@POST()
	Flowable<String> cancelOrder(@Url String url, @Header("Authorization") String accessToken,
	                                @Body RequestBody body);

	@POST()
	Flowable<String> finishOrder(@Url String url, @Header("Authorization") String accessToken,
	                             @Body RequestBody body);

	@POST()
	Flowable<String> updateUser(@Url String url, @Header("Authorization") String accessToken,
	                                @Body RequestBody body);

	/**
	 * getAddresses takes no query parameters, so the whole address list request is the URL plus
	 * the token.
	 */
	@GET()
	Flowable<String> getAddresses(@Url String url, @Header("Authorization") String accessToken);

	@GET()
	Flowable<String> getOrderDetail(@Url String url, @Header("Authorization") String accessToken,
	                                @Query("order_no") String orderNo);

	/**
	 * getCouponsList filters by a status string, and a null status sends no "status" parameter.
	 */
	@GET()
	Flowable<String> getCouponsList(@Url String url, @Header("Authorization") String accessToken,
	                                @Query("status") String status);

	@GET()
	Flowable<String> getLaunch(@Url String url, @Header("Authorization") String accessToken);

	/**
	 * fetchWithToken sends nothing but the URL and the token, so it can carry any GET whose query
	 * string is already built into the URL.
	 */
	@GET()
	Flowable<String> fetchWithToken(@Url String url, @Header("Authorization") String accessToken);

	@GET()
	Flowable<String> getOrdersReasons(@Url String url, @Header("Authorization") String accessToken);

	@GET()
	Flowable<String> getFeedbackQuestions(@Url String url, @Header("Authorization") String accessToken);

	/**
	 * page and size are ints sent as decimal text. The string parameters (type here, order in the
	 * two methods below) are left out of the query when null.
	 */
	@GET()
	Flowable<String> getFeedbackList(@Url String url, @Header("Authorization") String accessToken,
	                                 @Query("type") String type, @Query("page") int page, @Query("size") int size);

	@GET()
	Flowable<String> getReviews(@Url String url, @Header("Authorization") String accessToken,
	                            @Query("page") int page, @Query("size") int size, @Query("order") String order);

	@GET()
	Flowable<String> getOrders(@Url String url, @Header("Authorization") String accessToken,
	                           @Query("page") int page, @Query("size") int size, @Query("order") String order);

	/**
	 * The order is identified here by its order number under "order_id", while getOrderDetail
	 * sends it under "order_no".
	 */
	@GET()
	Flowable<String> getDelivers(@Url String url, @Header("Authorization") String accessToken,
	                                 @Query("order_id") String orderId);

	/**
	 * getDeliveryReturn and getFreeDelivery both take the country id, empty when none is chosen.
	 */
	@GET()
	Flowable<String> getDeliveryReturn(@Url String url, @Header("Authorization") String accessToken,
	                                   @Query("country_id") String countryId);

	@GET()
	Flowable<String> getFreeDelivery(@Url String url, @Header("Authorization") String accessToken,
	                                 @Query("country_id") String countryId);

	/**
	 * getMessages passes its type as a string query parameter, dropped when null.
	 */
	@GET()
	Flowable<String> getMessages(@Url String url, @Header("Authorization") String accessToken,
	                             @Query("type") String type);
}
