/*
 * A LinearLayout panel, not a window dialog, that shows a detection-standard title above a list of
 * rules, plus a close icon reported to a listener. setDetectStandard builds the list with a
 * summary item holding the entity's content first, followed by the entity's own items in order. It
 * then hands the list to a new JiancetuDialogRuleListAdapter, so calling it again replaces the
 * previous list.
 */
package ai.syrezo.duling.module.skin.view;

import ai.syrezo.duling.R;
import ai.syrezo.duling.adapter.JiancetuDialogRuleListAdapter;
import ai.syrezo.duling.entity.DetectStandardEntity;
import ai.syrezo.duling.entity.DetectStandardItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 检测图对话框
 */
public class JiancetuDialog extends LinearLayout {
  TextView titleView;
  ListView ruleList;
  ImageView closeView;

  JiancetuDialogListener listener;
  List<DetectStandardItem> items;

  public JiancetuDialog(Context context) {
    super(context);
    initView();
  }

  void initView() {
    // Passing this view as the parent attaches the inflated children to it, so the lookups below
    // search this panel's own views.
    View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_skin_jiancetu, this);
    titleView = root.findViewById(R.id.tv_dialog_title);
    closeView = root.findViewById(R.id.ic_dailog_close);
    ruleList = root.findViewById(R.id.lv_rule_list);

    // Clicking close does nothing until setListener has supplied a listener.
    closeView.setOnClickListener(v -> {
      if (listener != null) {
        listener.onJctDialogClose();
      }
    });
  }

  public void setDetectStandard(DetectStandardEntity entity) {
    // A null entity leaves the previous title and list unchanged.
    if (entity == null) return;

    titleView.setText(entity.getTitle());
    items = new ArrayList<>();
    // Row 0 is a summary row flagged as such, carrying the entity's content and a layout resource
    // of its own.
    DetectStandardItem item = new DetectStandardItem();
    item.setDetectSummyContent(true);
    item.setDetectSummyontentResId(R.layout.item_jiancetu_rule_summy);
    item.setContent(entity.getContent());
    items.add(item);
    // Entity items are appended after the summary in their original order. For example, an entity
    // with 3 items produces 4 rows, summary first. A null item list leaves only the summary row.
    List entityItems = entity.getItems();
    if (entityItems != null) {
      for (int i = 0; i < entityItems.size(); i++) {
        ((List) items).add(entityItems.get(i));
      }
    }

    JiancetuDialogRuleListAdapter adapter =
      new JiancetuDialogRuleListAdapter(getContext(), R.layout.dialog_rule_list_item, items);
    ruleList.setAdapter(adapter);
  }

  public void setListener(JiancetuDialogListener listener) {
    this.listener = listener;
  }

  public interface JiancetuDialogListener {
    void onJctDialogClose();
  }
}
