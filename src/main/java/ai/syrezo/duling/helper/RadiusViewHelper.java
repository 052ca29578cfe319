package ai.syrezo.duling.helper;

import ai.syrezo.duling.App;
import ai.syrezo.duling.R;

import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import com.aries.ui.view.radius.delegate.RadiusViewDelegate;

/**
 * Gives radius views the app's rounded-card look: a white card with rounded corners and a thin
 * divider-coloured border.
 */
public class RadiusViewHelper {

    /**
     * One shared instance.
     */
    private static final RadiusViewHelper INSTANCE = new RadiusViewHelper();

    public static RadiusViewHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Applies the card look to the view behind the delegate.
     */
    public void setRadiusViewAdapter(RadiusViewDelegate delegate) {
        // Uses the application context, so no activity is needed and the colours come from the
        // app's resources.
        Resources res = App.getContext().getResources();
        // The radius keeps its fraction; the stroke is rounded to whole pixels, at least 1 when
        // non-zero.
        delegate.setBackgroundColor(ContextCompat.getColor(App.getContext(), R.color.white))
                .setRadius(res.getDimension(R.dimen.dp_radius_card))
                .setStroke(res.getDimensionPixelSize(R.dimen.dp_stroke_card),
                        ContextCompat.getColor(App.getContext(), R.color.colorDivider2))
                .init();
    }
}
