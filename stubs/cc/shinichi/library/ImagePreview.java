// Stand-in for BigImageViewPro's ImagePreview (cc.shinichi.library, not served): opens
// ImagePreviewActivity on one picture path.
package cc.shinichi.library;

import android.content.Context;
import android.content.Intent;

import cc.shinichi.library.view.ImagePreviewActivity;

public class ImagePreview {

    private static final ImagePreview INSTANCE = new ImagePreview();
    private Context context;
    private String image;
    private boolean showCloseButton;
    private boolean showDownButton = true;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setImage(String image) {
        this.image = image;
        return this;
    }

    public ImagePreview setShowCloseButton(boolean show) {
        showCloseButton = show;
        return this;
    }

    public ImagePreview setShowDownButton(boolean show) {
        showDownButton = show;
        return this;
    }

    /**
     * With no context set this throws NullPointerException, while the library's start() throws
     * IllegalArgumentException asking for setContext first.
     */
    public void start() {
        context.startActivity(new Intent(context, ImagePreviewActivity.class)
                .putExtra(ImagePreviewActivity.IMAGE, image)
                .putExtra(ImagePreviewActivity.CLOSE, showCloseButton)
                .putExtra(ImagePreviewActivity.DOWN, showDownButton));
        context = null;
    }
}
