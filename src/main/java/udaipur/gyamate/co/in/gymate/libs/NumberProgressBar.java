package udaipur.gyamate.co.in.gymate.libs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar, as the dashboard menu rows hold it.
 */
public class NumberProgressBar extends ProgressBar {

    public NumberProgressBar(Context context) {
        // No attributes, so the horizontal style applies in full.
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        // The horizontal style is the default, so the bar shows as a bar, not a spinner, unless a
        // layout sets another style.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
