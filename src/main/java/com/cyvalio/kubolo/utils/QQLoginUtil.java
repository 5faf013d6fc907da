/*
 * Downloads an image over HTTP and decodes it into a Bitmap. Any exception, such as a malformed
 * URL, a timeout or a network error, is printed and turned into a null result.
 */
package com.cyvalio.kubolo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * QQ 登录辅助
 */
public class QQLoginUtil {

    /**
     * 下载图片（在子线程调用），失败返回 null
     */
    public static Bitmap getbitmap(String imageUrl) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
            // Connecting and reading each wait at most 6000 ms.
            conn.setConnectTimeout(6000);
            conn.setReadTimeout(6000);
            InputStream is = conn.getInputStream();
            try {
                // decodeStream returns null for bytes that are not an image, so null can also mean
                // the content could not be decoded. The finally block closes the stream and
                // disconnects even when decoding throws.
                return BitmapFactory.decodeStream(is);
            } finally {
                is.close();
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
