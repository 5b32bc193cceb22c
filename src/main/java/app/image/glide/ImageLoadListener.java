/*
 * Success and failure callbacks that ImageLoader invokes after each Glide request.
 */
package app.image.glide;

public interface ImageLoadListener {
    void onLoaded(LoadResult result);
    void onError();
}
