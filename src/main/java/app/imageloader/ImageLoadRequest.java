/*
 * Carries one load from display() to the tasks: the source path, the target view and, in position,
 * the display type, where 1 selects a video thumbnail.
 */
package app.imageloader;

import android.widget.ImageView;

class ImageLoadRequest {
    final LocalImageLoader outer;
    public String url;
    public ImageView view;
    public int position;

    public ImageLoadRequest(LocalImageLoader outer,String url, ImageView view, int position) {
        this.outer=outer;
        this.url = url;
        this.view = view;
        this.position = position;
    }
}
