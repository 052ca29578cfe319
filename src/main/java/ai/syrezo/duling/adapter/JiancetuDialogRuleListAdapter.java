/*
 * getItemViewType picks one of two row kinds per item, and getView builds it. A summary row
 * inflates the layout id the item carries and fills tv_rule_summy_content. A rule row inflates the
 * constructor's resource and fills iv_rule_image, tv_rule_title and tv_rule_content. Declaring two
 * view types makes ListView pass back a recycled view only for the same kind.
 */
package ai.syrezo.duling.adapter;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.DetectStandardItem;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aries.library.fast.manager.GlideManager;

import java.util.List;

/**
 * Rows of the detection standard dialog: a summary row (the standard's text, in the layout the item
 * names) or a rule row with its picture, title and text in the given row layout.
 */
public class JiancetuDialogRuleListAdapter extends ArrayAdapter<DetectStandardItem> {

    /**
     * View type values must stay between 0 and getViewTypeCount minus one, as ListView requires.
     */
    private static final int TYPE_RULE = 0;
    private static final int TYPE_SUMMARY = 1;

    private final int resource;

    public JiancetuDialogRuleListAdapter(@NonNull Context context, int resource, @NonNull List<DetectStandardItem> items) {
        super(context, resource, items);
        // Kept for inflating rule rows; summary rows use each item's own layout instead.
        this.resource = resource;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        DetectStandardItem item = getItem(position);
        // A null item is treated as a rule row.
        return item != null && item.isDetectSummyContent() ? TYPE_SUMMARY : TYPE_RULE;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        DetectStandardItem item = getItem(position);
        if (getItemViewType(position) == TYPE_SUMMARY) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(item.getDetectSummyontentResId(), parent, false);
            TextView content = view.findViewById(R.id.tv_rule_summy_content);
            content.setText(item.getContent());
            return view;
        }
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        ImageView image = view.findViewById(R.id.iv_rule_image);
        // Visibility is set both ways because a recycled rule view may have had its image hidden
        // or shown.
        if (TextUtils.isEmpty(item.getImageUrl())) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            GlideManager.loadRoundImg(item.getImageUrl(), image, 4f);
        }
        ((TextView) view.findViewById(R.id.tv_rule_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.tv_rule_content)).setText(item.getContent());
        return view;
    }
}
