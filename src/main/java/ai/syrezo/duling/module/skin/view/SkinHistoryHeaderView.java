/*
 * Builds the header of a skin history list from a tip entity. initViewByData inflates one of two
 * layouts into this view and binds it. Without a seven-day analysis it shows the tip message and a
 * link that reports taps to the Listener. Otherwise it shows the tip, a summary row whose flag is
 * picked by the sign of the total score, and a vertical list of up to five body-part items in a
 * fixed order. The listener is read at tap time, so it may be set after binding.
 */
package ai.syrezo.duling.module.skin.view;

import ai.syrezo.duling.R;
import ai.syrezo.duling.adapter.SkinHisPartListAdapter;
import ai.syrezo.duling.entity.SkinHisPartInfoEntity;
import ai.syrezo.duling.entity.SkinHisPartItemEntity;
import ai.syrezo.duling.entity.SkinTipEntity;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录 header view
 */
public class SkinHistoryHeaderView extends LinearLayout {

    /**
     * Data from the latest initViewByData call; both bind methods read it.
     */
    SkinTipEntity tipEntity;

    /**
     * A new adapter is made on each bind of the history layout.
     */
    SkinHisPartListAdapter adapter;
    RecyclerView recyclerView;

    private SkinHisPartItemEntity genOneHisPartItem(int score, String name, int partType, String partName) {
        SkinHisPartItemEntity itemEntity = new SkinHisPartItemEntity();
        itemEntity.setScore(score);
        itemEntity.setName(name);
        itemEntity.setHisPartType(partType);
        itemEntity.setHisPartName(partName);
        return itemEntity;
    }

    /**
     * Writes the part type, name, icon and divider flag into the caller's entity itself and
     * appends it; a null part is skipped, so the list may hold fewer than five items.
     */
    private void appendItemToList(List<SkinHisPartItemEntity> dest, SkinHisPartItemEntity src,
                                  int partType, String partName, int partIconResId, boolean showFenge) {
        if (src == null) {
            return;
        }
        src.setHisPartType(partType);
        src.setHisPartName(partName);
        src.setHisPartIconResId(partIconResId);
        src.setShowButtomFengexian(showFenge);
        dest.add(src);
    }

    void bindHistoryView(View historyView) {
        if (tipEntity == null || historyView == null) {
            return;
        }

        TextView tv2 = historyView.findViewById(R.id.tv_skin_his_tip_2);
        if (tv2 != null) {
            tv2.setText(tipEntity.getTipMsg());
        }

        // Without the list view nothing past the tip text is bound.
        recyclerView = (RecyclerView) historyView.findViewById(R.id.rv_skin_his_part_list);
        if (recyclerView == null) {
            return;
        }

        // create adapter
        adapter = new SkinHisPartListAdapter();

        // layout mangger
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Attached before the data is known; if the analysis is missing below, the list stays
        // empty.
        recyclerView.setAdapter(adapter);

        List<SkinHisPartItemEntity> itemEntityList = new ArrayList<>();
        SkinHisPartItemEntity s;

        SkinHisPartInfoEntity hisInfo = tipEntity.getLast7DayAnalyze();
        if (hisInfo == null) {
            return;
        }

        TextView tvName = historyView.findViewById(R.id.tv_his_part_name);
        TextView tvFlagName = historyView.findViewById(R.id.tv_his_part_flag_name);
        ImageView ivFlagIcon = historyView.findViewById(R.id.iv_his_part_flag_icon);

        // 总览
        SkinHisPartItemEntity summaryEntity = hisInfo.getTotal();
        // Without a total the summary title row is hidden, while the part list is still filled.
        if (summaryEntity == null) {
            // hide fl_his_part_list_title
            View v = historyView.findViewById(R.id.fl_his_part_list_title);
            if (v != null) {
                v.setVisibility(GONE);
            }
        } else {
            // An empty part name keeps the layout's default text.
            if (!TextUtils.isEmpty(summaryEntity.getHisPartName())) {
                tvName.setText(summaryEntity.getHisPartName());
            }

            // set flag icon
            if (summaryEntity.getScore() > 0) {
                // A positive score picks ic_flag_tigao, a negative one ic_flag_tuibu and zero
                // ic_flag_chiping.
                ivFlagIcon.setImageResource(R.drawable.ic_flag_tigao);
            } else if (summaryEntity.getScore() < 0) {
                ivFlagIcon.setImageResource(R.drawable.ic_flag_tuibu);
            } else {
                ivFlagIcon.setImageResource(R.drawable.ic_flag_chiping);
            }

            tvFlagName.setText(summaryEntity.getName());
        }

        // 皱纹
        s = hisInfo.getZhouWen();
        // Part types 1 to 5 follow display order; every part but the last gets a bottom divider,
        // so if the last part is null the final shown item still has one.
        appendItemToList(itemEntityList, s, 1, getString(R.string.skin_his_part_zhouwen),
                R.drawable.ic_skin_his_zhouwen, true);
        // 光滑度 -- 孔隙
        s = hisInfo.getGuangHuaDu();
        appendItemToList(itemEntityList, s, 2, getString(R.string.skin_his_part_guanghuadu),
                R.drawable.ic_skin_his_guanghuadu, true);
        // 黑眼圈
        s = hisInfo.getHeiYanQuan();
        appendItemToList(itemEntityList, s, 3, getString(R.string.skin_his_part_heiyanquan),
                R.drawable.ic_skin_his_heiyanquan, true);
        // 色斑
        s = hisInfo.getSeBan();
        appendItemToList(itemEntityList, s, 4, getString(R.string.skin_his_part_seban),
                R.drawable.ic_skin_his_seban, true);
        // 毛孔红肿
        s = hisInfo.getMaoKong();
        appendItemToList(itemEntityList, s, 5, getString(R.string.skin_his_part_maokong),
                R.drawable.ic_skin_his_maokong, false);
        // 添加item
        adapter.setNewData(itemEntityList);
    }


    void bindNoHistoryView(View historyView) {
        if (historyView == null) {
            return;
        }

        TextView tv3 = historyView.findViewById(R.id.tv_goto_cefu);
        if (tv3 != null) {
            // The listener field is read when the link is tapped, not when it is bound.
            tv3.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClickedCefu();
                }
            });
        }

        TextView tv2 = historyView.findViewById(R.id.tv_skin_his_tip_2);
        if (tv2 != null) {
            if (tipEntity != null) {
                tv2.setText(tipEntity.getTipMsg());
            }
        }
    }

    public interface Listener {
        void onClickedCefu();
    }

    Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public SkinHistoryHeaderView(Context context) {
        this(context, null);
    }

    public SkinHistoryHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinHistoryHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Resolves against this view's resources.
     */
    public String getString(@StringRes int resId) {
        return this.getResources().getString(resId);
    }

    /**
     * Inflation attaches to this view without removing earlier children, so each call adds another
     * header. Both bind calls pass this view, so their lookups search the whole header.
     */
    public void initViewByData(SkinTipEntity data) {
        this.tipEntity = data;

        if (null == data || null == data.getLast7DayAnalyze()) {
            LayoutInflater.from(getContext()).inflate(R.layout.item_skin_history_header_no,
                    this);
            bindNoHistoryView(this);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.item_skin_history_header_has,
                    this);
            bindHistoryView(this);
        }
    }
}
