/*
 * Hands an image URI to a Fresco view, which then fetches and shows it.
 */
package com.jalnerel.forum.util;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

public class ImageLoadUtils {

    public static void loadImage(SimpleDraweeView view, Uri uri) {
        view.setImageURI(uri);
    }
}
