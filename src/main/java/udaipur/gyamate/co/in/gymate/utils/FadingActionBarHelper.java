package udaipur.gyamate.co.in.gymate.utils;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;

/**
 * Fades the toolbar that stands as the action bar, by the alpha of its background.
 */
public class FadingActionBarHelper {

    private Drawable background;

    public FadingActionBarHelper(Toolbar toolbar) {
        // mutate() keeps the alpha change on this toolbar's drawable instead of on others sharing
        // its state. The toolbar needs a background, or this throws.
        background = toolbar.getBackground().mutate();
    }

    /**
     * 0 is transparent, 255 opaque.
     */
    public void setActionBarAlpha(int alpha) {
        background.setAlpha(alpha);
    }
}
