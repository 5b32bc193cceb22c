/*
 * Declares the cart, gift and checkout calls as a Retrofit interface, which ApiFactory.getCartApi
 * passes to create. Each method takes its full request URL through @Url, so the @POST() and @GET()
 * annotations stay empty. Each method also sends the access token as the Authorization header.
 * Each returns a Flowable of the raw response text, and the request runs only once that Flowable
 * is subscribed to.
 */
package app.net.api2;

import com.jalravel.soulmia.model.bean.cart.EditGoodsRequest;

import okhttp3.RequestBody;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface CartApi{
	@POST()
	Flowable<String> addToCart(@Url String url, @Header("Authorization") String accessToken, @Body RequestBody body);

	@POST()
	Flowable<String> clearCart(@Url String url, @Header("Authorization") String accessToken, @Body RequestBody body);

	/**
	 * getShippingFee is the only GET here, so its inputs travel as query parameters rather than a
	 * body. The cart text passed as cartJson is URL-encoded into "pcode", and a null argument
	 * leaves its parameter out.
	 */
	@GET()
	Flowable<String> getShippingFee(@Url String url, @Header("Authorization") String accessToken,
	                                @Query("pcode") String cartJson, @Query("address_id") String addressId,
	                                @Query("shipping_id") String shippingId, @Query("is_insure_fee") String isInsureFee);

	@POST()
	Flowable<String> checkoutCart(@Url String url, @Header("Authorization") String accessToken, @Body RequestBody body);
	@POST()
	Flowable<String> deleteManzengGift(@Url String url, @Header("Authorization") String accessToken, @Body RequestBody body);
	@POST()
	Flowable<String> addManzengGift(@Url String url, @Header("Authorization") String accessToken, @Body RequestBody body);

	@POST()
	Flowable<String> getCartList(@Url String url, @Header("Authorization") String accessToken, @Body RequestBody body);

	@POST()
	Flowable<String> getCartNumber(@Url String url, @Header("Authorization") String accessToken, @Body RequestBody body);

	@POST()
	Flowable<String> getManzengGiftInfo(@Url String url, @Header("Authorization") String accessToken, @Body RequestBody body);

	@POST()
	Flowable<String> getManzengGiftSameInfo(@Url String url, @Header("Authorization") String accessToken, @Body RequestBody body);

	/**
	 * Unlike the other POSTs, editCart passes a typed request object. The scalars converter does
	 * not handle it, so the Gson converter serialises it to JSON.
	 */
	@POST()
	Flowable<String> editCart(@Url String url, @Header("Authorization") String accessToken, @Body EditGoodsRequest request);

	@POST()
	Flowable<String> deleteCart(@Url String url, @Header("Authorization") String accessToken, @Body RequestBody body);

	@POST()
	Flowable<String> submitOrder(@Url String url, @Header("Authorization") String accessToken, @Body RequestBody body);

	@POST()
	Flowable<String> cancelOrder(@Url String url, @Header("Authorization") String accessToken, @Body RequestBody body);
}
