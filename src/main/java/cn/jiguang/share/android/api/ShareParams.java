/*
 * Holds what one share carries; JShareInterface.share reads the title, text, url and image path
 * fields directly.
 */
package cn.jiguang.share.android.api;

import android.graphics.Bitmap;

/**
 * What is shared: type 3 is a web page with title, text, url and image.
 */
public class ShareParams {
    int shareType;
    String title;
    String text;
    String url;
    /**
     * A file path; when set, share sends the file as an image stream, and null shares text only,
     * as the edit screen does when its image is hidden.
     */
    String imagePath;
    Bitmap imageData;

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public Bitmap getImageData() {
        return imageData;
    }
}
