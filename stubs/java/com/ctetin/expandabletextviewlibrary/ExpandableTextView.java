// Stand-in for ExpandableTextView (com.ctetin, not served by a registry): a TextView that shows its
// content cut to three lines; a tap shows it in full and another cuts it again, each time telling the
// listener the new state. Text that fits in three lines does not expand.
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ctetin.expandabletextviewlibrary.app.StatusType;

public class ExpandableTextView extends TextView {

    public interface OnExpandOrContractClickListener {
        void onClick(StatusType type);
    }

    private static final int CONTRACTED_LINES = 3;

    private StatusType mStatus = StatusType.STATUS_CONTRACT;
    private OnExpandOrContractClickListener mListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        applyStatus();
        // Here a tap anywhere on the text toggles it, unlike the library's view, which adds its
        // own expand and contract label to tap.
        super.setOnClickListener(v -> toggle());
    }

    /** Shows the content, contracted. */
    public void setContent(String content) {
        setText(content);
        mStatus = StatusType.STATUS_CONTRACT;
        applyStatus();
    }

    public void setExpandOrContractClickListener(OnExpandOrContractClickListener listener) {
        mListener = listener;
    }

    private void toggle() {
        if (mStatus == StatusType.STATUS_CONTRACT && !isCut()) {
            return;
        }
        mStatus = mStatus == StatusType.STATUS_CONTRACT ? StatusType.STATUS_EXPAND : StatusType.STATUS_CONTRACT;
        applyStatus();
        if (mListener != null) {
            mListener.onClick(mStatus);
        }
    }

    /** Whether the contracted text hides a part (unknown before layout, taken as true). */
    private boolean isCut() {
        Layout layout = getLayout();
        if (layout == null) {
            return true;
        }
        int lines = layout.getLineCount();
        return lines > CONTRACTED_LINES || (lines > 0 && layout.getEllipsisCount(lines - 1) > 0);
    }

    private void applyStatus() {
        setMaxLines(mStatus == StatusType.STATUS_EXPAND ? Integer.MAX_VALUE : CONTRACTED_LINES);
    }
}
