/*
 * Fetches a subject's header and its paged goods list, both by GET, returning raw text.
 */
package app.net.api2;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ChannelApi{
	@GET()
	Flowable<String>getSubjectHeader(@Url String url, @Header("Authorization") String accessToken, @Query("id") String channel_id);

	/**
	 * page and size go out as decimal query text, and a null channel_id is left out of the query.
	 */
	@GET()
	Flowable<String>getSubjectGoods(@Url String url, @Header("Authorization") String accessToken, @Query("id") String subject_id, @Query("channel_id") String channel_id, @Query("page") int page, @Query("size") int size);

}
