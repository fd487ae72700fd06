/*
 * A text view that sets its typeface to the app font resource myfont, whether it is built from
 * code or from a layout.
 */
package custom_font;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ellaren.v3.R;

/**
 * A TextView drawn in the app's font (res/font/myfont.ttf).
 */
public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
        init();
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Skipped in the layout editor's preview, where the font is not loaded.
        if (!isInEditMode()) {
            setTypeface(ResourcesCompat.getFont(getContext(), R.font.myfont));
        }
    }
}
