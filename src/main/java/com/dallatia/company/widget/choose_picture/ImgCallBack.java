/*
 * Callback that is handed an ImageView together with the Bitmap meant for it.
 */
package com.dallatia.company.widget.choose_picture;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImgCallBack {
    void resultImgCall(ImageView imageView, Bitmap bitmap);
}
