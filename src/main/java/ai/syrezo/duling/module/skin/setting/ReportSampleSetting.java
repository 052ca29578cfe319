/*
 * Wires the login button of the sample report's header or footer, chosen by the SkinType given to
 * the constructor. A click asks AliComAuthHelper for a login token, passing the activity that
 * FastStackUtil reports as current.
 */
package ai.syrezo.duling.module.skin.setting;

import ai.syrezo.duling.R;
import ai.syrezo.duling.constant.SkinType;
import ai.syrezo.duling.entity.SkinReportEntity;
import ai.syrezo.duling.helper.AliComAuthHelper;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.aries.library.fast.util.FastStackUtil;
import com.chad.library.adapter.base.BaseViewHolder;

public class ReportSampleSetting implements IReportItemSetting {

    /**
     * Set once in the constructor and compared by index in settingContent.
     */
    SkinType skinType;


    public ReportSampleSetting(SkinType skinType) {
        this.skinType = skinType;
    }


    private void gotoLoin(@NonNull BaseViewHolder helper, Integer resourceId, String srcId) {
        TextView nextTextView = helper.getView(resourceId);
        if (nextTextView == null) {
            return;
        }
        nextTextView.setOnClickListener(v -> {
            AliComAuthHelper.getInstance().getLoginToken(FastStackUtil.getInstance().getCurrent(), 0);
        });
    }


    @Override
    public void settingContent(@NonNull BaseViewHolder helper, SkinReportEntity item) {
        String srcId = item.getId();
        // Types other than sample header or footer get no click listener.
        if (skinType.getIndex() == SkinType.TYPE_SKIN_SAMPLE_HEADER.getIndex()) {
            gotoLoin(helper, R.id.tv_header_login_button, srcId);
        } else if (skinType.getIndex() == SkinType.TYPE_SKIN_SAMPLE_FOOTER.getIndex()) {
            gotoLoin(helper, R.id.tv_footer_login_button, srcId);
        }
    }

}
