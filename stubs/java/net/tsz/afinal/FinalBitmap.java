// Stand-in for afinal's FinalBitmap (net.tsz.afinal, a library that no registry serves):
// shows a picture from a URL in an ImageView, or as the background of another view, through
// universal-image-loader, with optional loading and failure bitmaps and rounded corners.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;

public class FinalBitmap {
    private final Context context;

    public FinalBitmap(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * A new FinalBitmap comes back on every call here, unlike afinal, whose create keeps one
     * shared instance and hands that same one out each time.
     */
    public static FinalBitmap create(Context context) {
        return new FinalBitmap(context);
    }

    public void display(View view, String uri) {
        display(view, uri, null, null, false, 0);
    }

    public void display(View view, String uri, Bitmap loadingBitmap, Bitmap failBitmap) {
        display(view, uri, loadingBitmap, failBitmap, false, 0);
    }

    /** ROUNDED: the picture gets corners of RADIUS pixels. */
    public void display(View view, String uri, Bitmap loadingBitmap, Bitmap failBitmap, boolean rounded,
            int radius) {
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true);
        if (loadingBitmap != null) {
            options.showImageOnLoading(new BitmapDrawable(view.getResources(), loadingBitmap));
        }
        if (failBitmap != null) {
            Drawable fail = new BitmapDrawable(view.getResources(), failBitmap);
            options.showImageOnFail(fail).showImageForEmptyUri(fail);
        }
        if (rounded) options.displayer(new RoundedBitmapDisplayer(radius));
        ImageAware target = view instanceof ImageView ? new ImageViewAware((ImageView) view) : new ViewAware(view) {
            @Override
            protected void setImageDrawableInto(Drawable drawable, View view) {
                view.setBackgroundDrawable(drawable);
            }

            @Override
            protected void setImageBitmapInto(Bitmap bitmap, View view) {
                view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
            }
        };
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) loader.init(ImageLoaderConfiguration.createDefault(context));
        loader.displayImage(uri, target, options.build());
    }
}
