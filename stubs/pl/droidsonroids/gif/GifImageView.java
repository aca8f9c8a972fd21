/*
 * Stand-in for pl.droidsonroids.gif.GifImageView: the served AAR decodes with a native library
 * built only for Android devices, which throws here as soon as it is given a resource. This one is
 * an ImageView that shows the drawable it is given, unanimated.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
