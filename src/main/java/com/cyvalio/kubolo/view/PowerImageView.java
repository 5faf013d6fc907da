/*
 * Plays a GIF given in android:src and otherwise behaves as a plain ImageView. The constructor
 * reads the resource id from the raw attributes. decodeGif builds a Movie only when the bytes
 * start with the GIF8 signature, and every other case falls back to ImageView. With a Movie,
 * onMeasure takes the frame size plus padding, and onDraw picks the frame from elapsed uptime,
 * fits and centers it, then invalidates to draw the next frame.
 */
package com.cyvalio.kubolo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 能播放 GIF 动画的 ImageView(用作加载中的背景)。
 * android:src 是 GIF 时逐帧播放，否则按普通图片显示。
 * 播放 GIF 需要软件绘制层(调用方设置 LAYER_TYPE_SOFTWARE)。
 */
public class PowerImageView extends ImageView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private Movie mMovie;
    private long mMovieStart;

    public PowerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            // The lookup returns 0 when src is missing or is not a resource reference, which
            // leaves mMovie null.
            int resId = attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
            if (resId != 0) {
                mMovie = decodeGif(resId);
            }
        }
    }

    public PowerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PowerImageView(Context context) {
        this(context, null);
    }

    private Movie decodeGif(int resId) {
        InputStream is = null;
        try {
            is = getResources().openRawResource(resId);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The whole resource is read into memory, because Movie.decodeByteArray needs the
            // complete bytes.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            byte[] data = out.toByteArray();
            // 只有 GIF 文件("GIF8"开头)才按动画解码
            if (data.length < 4 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F' || data[3] != '8') {
                return null;
            }
            // decodeByteArray can still return null for data it cannot decode, and that keeps the
            // plain ImageView path.
            return Movie.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            // Any read or decode error also falls back to normal ImageView behaviour.
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMovie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // resolveSize respects the parent: under EXACTLY the spec size wins, under AT_MOST the
        // smaller of the two, and otherwise the movie size plus padding.
        int width = resolveSize(mMovie.width() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(mMovie.height() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null) {
            super.onDraw(canvas);
            return;
        }
        long now = SystemClock.uptimeMillis();
        // The first drawn frame fixes the start time; 0 stands for not started yet.
        if (mMovieStart == 0) {
            mMovieStart = now;
        }
        int duration = mMovie.duration();
        // A GIF that reports no duration loops as if it were 1000 ms long, which also keeps the
        // modulo from dividing by zero.
        if (duration <= 0) {
            duration = 1000;
        }
        // Example: started at 5000 ms, now 7300 ms, duration 1000: setTime(300) shows the frame
        // 300 ms into the loop.
        mMovie.setTime((int) ((now - mMovieStart) % duration));

        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float scale = 1f;
        if (mMovie.width() > 0 && mMovie.height() > 0) {
            // Scales to fit inside the content area. Example: a 200x100 GIF in a 300x300 area
            // gives min(1.5, 3.0) = 1.5, so it is drawn at 300x150 with (300-150)/2 = 75 px above
            // it.
            scale = Math.min((float) contentWidth / mMovie.width(), (float) contentHeight / mMovie.height());
        }
        // save and restore keep the translate and scale from affecting later drawing on the same
        // canvas.
        canvas.save();
        canvas.translate(getPaddingLeft() + (contentWidth - mMovie.width() * scale) / 2,
                getPaddingTop() + (contentHeight - mMovie.height() * scale) / 2);
        canvas.scale(scale, scale);
        mMovie.draw(canvas, 0, 0);
        canvas.restore();
        // 继续播放下一帧
        invalidate();
    }
}
