/*
 * Stand-in for the image loader, under the names that the code calls: loads an http(s) or file
 * URL (or a plain path) into a Bitmap or into an ImageView, off the main thread.
 */
package l;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class c_2 {
    private static final ExecutorService LOADER = Executors.newCachedThreadPool();

    /** For a context: then f() to load a Bitmap. */
    public static c_2 t(Context context) {
        return new c_2();
    }

    /** For an activity: then o(url) to load into a view. */
    public static c_2 s(Context context) {
        return new c_2();
    }

    /** As a Bitmap. */
    public Request f() {
        return new Request(null);
    }

    public Request o(String url) {
        return new Request(url);
    }

    public static class Request {
        private String url;

        Request(String url) {
            this.url = url;
        }

        public Request n(String url) {
            this.url = url;
            return this;
        }

        /** Loads it scaled to exactly width x height; get() waits for it. */
        public Future<Bitmap> q(final int width, final int height) {
            return LOADER.submit(new Callable<Bitmap>() {
                @Override
                public Bitmap call() throws IOException {
                    Bitmap bitmap = load(url);
                    return Bitmap.createScaledBitmap(bitmap, width, height, true);
                }
            });
        }

        /** Loads into the view, which is set on the main thread. */
        public void k(final ImageView view) {
            LOADER.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        final Bitmap bitmap = load(url);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                view.setImageBitmap(bitmap);
                            }
                        });
                    } catch (IOException e) {
                        Log.w("ImageLoader", "load failed: " + url, e);
                    }
                }
            });
        }
    }

    static Bitmap load(String url) throws IOException {
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        Bitmap bitmap;
        if ("http".equals(scheme) || "https".equals(scheme)) {
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } else {
            bitmap = url == null ? null : BitmapFactory.decodeFile("file".equals(scheme) ? Uri.parse(url).getPath() : url);
        }
        if (bitmap == null) {
            throw new IOException("no image at " + url);
        }
        return bitmap;
    }
}
