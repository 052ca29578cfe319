/*
 * Inflates a fixed button layout into this LinearLayout and keeps references to its go-to-track
 * and close children, so the owner can attach click handlers through the getters. All three
 * constructors run the same inflate-then-lookup steps, so the fields are set whether the view is
 * built in code or from XML.
 */
package ai.syrezo.duling.module.skin.view;

import ai.syrezo.duling.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SkinReportRightButtonView extends LinearLayout
{
    private View gotoTrackButton;
    private View closeButton;
    public SkinReportRightButtonView(@NonNull Context context)
    {
        super(context);
        // Inflating with this as the root attaches the layout's views as children, which has to
        // happen before findViewById can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_skin_report_right_button, this);
        gotoTrackButton = findViewById(R.id.ll_goto_track);
        closeButton = findViewById(R.id.tv_report_close);
    }



    public View getCloseButton() {
        return closeButton;
    }

    public View getGotoTrackButton() {
        return gotoTrackButton;
    }

    /**
     * Replaces only the stored reference: the inflated child stays in the hierarchy, and the
     * getter afterwards returns the new view instead.
     */
    public void setCloseButton(View closeButton) {
        this.closeButton = closeButton;
    }

    public void setGotoTrackButton(View gotoTrackButton) {
        this.gotoTrackButton = gotoTrackButton;
    }

    public SkinReportRightButtonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_skin_report_right_button, this);
        gotoTrackButton = findViewById(R.id.ll_goto_track);
        closeButton = findViewById(R.id.tv_report_close);
    }

    public SkinReportRightButtonView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_skin_report_right_button, this);
        gotoTrackButton = findViewById(R.id.ll_goto_track);
        closeButton = findViewById(R.id.tv_report_close);
    }
}
