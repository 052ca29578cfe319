/*
 * Fills the placeholder shown when a problem group has nothing in it. Instead of reading the
 * report, it builds a ProblemsEntity locally and gives it the title, icon and title background for
 * the group chosen at construction. It then sets the matching message and passes the entity to the
 * shared group-title helper.
 */
package ai.syrezo.duling.module.skin.setting;

import ai.syrezo.duling.R;
import ai.syrezo.duling.constant.SkinType;
import ai.syrezo.duling.entity.ProblemsEntity;
import ai.syrezo.duling.entity.SkinReportEntity;
import ai.syrezo.duling.util.PubFuncUtil;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;

public class ReportNoWentiSetting implements IReportItemSetting {

    /**
     * Fixed per instance; decides which of the three no-problem groups this item stands for.
     */
    SkinType skinType;

    public ReportNoWentiSetting(SkinType skinType) {
        this.skinType = skinType;
    }

    @Override
    public void settingContent(@NonNull BaseViewHolder holder, SkinReportEntity entity) {
        ProblemsEntity problem = new ProblemsEntity();
        problem.setShowGroupTitle(true);
        // The group fields come from tv_no_wenti_text's context; without that view, only
        // showGroupTitle is set before the helper runs.
        TextView tvLabel = holder.getView(R.id.tv_no_wenti_text);
        if(tvLabel != null) {
            // Types are compared by index; a type matching none of the three leaves the entity
            // with no title or icons.
            if(skinType.getIndex() == SkinType.TYPE_SKIN_NO_JIXUJIEJUE.getIndex()) {
                problem.setGroupTitle(tvLabel.getContext().getString(R.string.label_wenti_jixujiejue));
                problem.setGroupLocalResId(R.drawable.ic_wenti_jixujiejue);
                problem.setGroupBgLocalResId(R.drawable.bg_wenti_group_title_jxjj);
                holder.setText(R.id.tv_no_wenti_text, R.string.label_nowenti_jixujiejue);
            } else if(skinType.getIndex() == SkinType.TYPE_SKIN_NO_YOUDAITIGAO.getIndex()) {
                problem.setGroupTitle(tvLabel.getContext().getString(R.string.label_wenti_youdaitigao));
                problem.setGroupLocalResId(R.drawable.ic_wenti_youdaitigao);
                problem.setGroupBgLocalResId(R.drawable.bg_wenti_group_title_ydtg);
                holder.setText(R.id.tv_no_wenti_text, R.string.label_nowenti_youdaitigao);
            } else if(skinType.getIndex() == SkinType.TYPE_SKIN_NO_ZHUYIBAOYANG.getIndex()) {
                problem.setGroupTitle(tvLabel.getContext().getString(R.string.label_wenti_zhuyibaoyang));
                problem.setGroupLocalResId(R.drawable.ic_wenti_zhuyibaoyang);
                problem.setGroupBgLocalResId(R.drawable.bg_wenti_group_title_zyby);
                holder.setText(R.id.tv_no_wenti_text, R.string.label_nowenti_zhuyibaoyang);
            }
        }
        PubFuncUtil.settingShowGroupTitleIfNeed(holder, problem);
    }
}
