/*
 * Category and search-keyword calls. queryCategories posts a CategoriesRequest, which the Gson
 * converter writes as JSON; the three GETs send only the URL and the Authorization header, and
 * every call returns the raw response text.
 */
package app.net.api2;

import com.jalravel.soulmia.model.bean.category.CategoriesRequest;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface CategoryApi{
	@POST()
	Flowable<String> queryCategories(@Url String url, @Header("Authorization") String accessToken,
	                                @Body CategoriesRequest body);

	@GET()
	Flowable<String> getCategories(@Url String url, @Header("Authorization") String accessToken);

	@GET()
	Flowable<String> getCategoryTree(@Url String url, @Header("Authorization") String accessToken);

	@GET()
	Flowable<String> getSearchKeywords(@Url String url, @Header("Authorization") String accessToken);
}
