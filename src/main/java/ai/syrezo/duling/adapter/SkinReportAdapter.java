/*
 * Renders a skin report as a list of rows, one per report section, where each row's item type is a
 * SkinType index. The constructor maps each index to a layout, and the static mapRptSettings maps
 * the same indexes to an IReportItemSetting that fills that layout. convert only looks up the
 * setting for the row's type and passes it the holder and the row's entity. Adding a section
 * therefore needs both a layout registration and a map entry under the same index. The setting
 * objects sit in a static map, so every adapter instance shares the same ones.
 */
package ai.syrezo.duling.adapter;

import ai.syrezo.duling.R;
import ai.syrezo.duling.constant.SkinType;
import ai.syrezo.duling.entity.SkinReportRecyclerItemEntity;
import ai.syrezo.duling.module.skin.setting.IReportItemSetting;
import ai.syrezo.duling.module.skin.setting.ReportBlackHeadSetting;
import ai.syrezo.duling.module.skin.setting.ReportDarkCircleSetting;
import ai.syrezo.duling.module.skin.setting.ReportDryOilySetting;
import ai.syrezo.duling.module.skin.setting.ReportFullfaceSetting;
import ai.syrezo.duling.module.skin.setting.ReportNoWentiSetting;
import ai.syrezo.duling.module.skin.setting.ReportPockmarkSetting;
import ai.syrezo.duling.module.skin.setting.ReportPoreSetting;
import ai.syrezo.duling.module.skin.setting.ReportSampleSetting;
import ai.syrezo.duling.module.skin.setting.ReportSensitiveSetting;
import ai.syrezo.duling.module.skin.setting.ReportSkinColorSetting;
import ai.syrezo.duling.module.skin.setting.ReportSmoothnessSetting;
import ai.syrezo.duling.module.skin.setting.ReportSpotSetting;
import ai.syrezo.duling.module.skin.setting.ReportSummarySetting;
import ai.syrezo.duling.module.skin.setting.ReportTextureSetting;
import ai.syrezo.duling.module.skin.setting.ReportWrinkleSetting;

import android.util.Log;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkinReportAdapter extends BaseMultiItemQuickAdapter<SkinReportRecyclerItemEntity,BaseViewHolder> {

    /**
     * Filled once, when the class loads, through the initializer block of an anonymous HashMap
     * subclass. Keys must match the indexes given to addItemType; a type registered there but
     * absent here gets its layout inflated and never filled. If two SkinType values shared an
     * index, the later put would replace the earlier entry.
     */
    private static Map<Integer,IReportItemSetting> mapRptSettings =
            new HashMap<Integer, IReportItemSetting>(){{
                put(SkinType.TYPE_SUMMARY.getIndex(),new ReportSummarySetting());
                put(SkinType.TYPE_DRY_OILY.getIndex(),new ReportDryOilySetting());
                put(SkinType.TYPE_SMOOTHNESS.getIndex(),new ReportSmoothnessSetting());           //滑腻
                put(SkinType.TYPE_DARK_CIRCLE.getIndex(),new ReportDarkCircleSetting());            //黑眼圈
                put(SkinType.TYPE_POCKMARK.getIndex(),new ReportPockmarkSetting());           //痘痘
                put(SkinType.TYPE_BLACK_HEAD.getIndex(),new ReportBlackHeadSetting());        //黑头
                put(SkinType.TYPE_PORE.getIndex(),new ReportPoreSetting());           //毛孔
                put(SkinType.TYPE_SKIN_COLOR.getIndex(),new ReportSkinColorSetting());           //肤色分布
                put(SkinType.TYPE_SKIN_SPOT.getIndex(),new ReportSpotSetting());          //色斑
                put(SkinType.TYPE_SENSITIVE.getIndex(),new ReportSensitiveSetting());     //耐受度
                put(SkinType.TYPE_TEXTURE.getIndex(),new ReportTextureSetting());         //细腻度

                put(SkinType.TYPE_WRINKLE.getIndex(),new ReportWrinkleSetting());             //皱纹

                put(SkinType.TYPE_FULLFACE.getIndex(),new ReportFullfaceSetting());             //完美原貌

                // These three types share one layout, so each gets its own instance built with its
                // own SkinType, which lets one setting class serve all three rows.
                put(SkinType.TYPE_SKIN_NO_JIXUJIEJUE.getIndex(),new ReportNoWentiSetting(SkinType.TYPE_SKIN_NO_JIXUJIEJUE));
                put(SkinType.TYPE_SKIN_NO_YOUDAITIGAO.getIndex(),new ReportNoWentiSetting(SkinType.TYPE_SKIN_NO_YOUDAITIGAO));
                put(SkinType.TYPE_SKIN_NO_ZHUYIBAOYANG.getIndex(),new ReportNoWentiSetting(SkinType.TYPE_SKIN_NO_ZHUYIBAOYANG));

                // The sample header and footer are handled the same way: one setting class, two
                // instances each given its own type.
                put(SkinType.TYPE_SKIN_SAMPLE_HEADER.getIndex(),new ReportSampleSetting(SkinType.TYPE_SKIN_SAMPLE_HEADER));         //示例报告标志
                put(SkinType.TYPE_SKIN_SAMPLE_FOOTER.getIndex(),new ReportSampleSetting(SkinType.TYPE_SKIN_SAMPLE_FOOTER));          //示例报告标志
            }};

    public SkinReportAdapter(List<SkinReportRecyclerItemEntity> values){
        super(values);
        // Each item type must be registered before rows of that type are shown, because the
        // library picks the layout by the row's type.
        addItemType(SkinType.TYPE_SUMMARY.getIndex(), R.layout.item_skin_report_summary); //综合得分：
        addItemType(SkinType.TYPE_DRY_OILY.getIndex(), R.layout.item_skin_report_dry_oily);     //干油：
        addItemType(SkinType.TYPE_SMOOTHNESS.getIndex(), R.layout.item_skin_report_smoothness); //滑腻：
        addItemType(SkinType.TYPE_DARK_CIRCLE.getIndex(), R.layout.item_skin_report_dark_circle); //黑眼圈：
        addItemType(SkinType.TYPE_POCKMARK.getIndex(), R.layout.item_skin_report_pockmark);     //痘痘：
        addItemType(SkinType.TYPE_BLACK_HEAD.getIndex(), R.layout.item_skin_report_black_head); //黑头：
        addItemType(SkinType.TYPE_PORE.getIndex(), R.layout.item_skin_report_pore);            //毛孔：
        addItemType(SkinType.TYPE_SKIN_COLOR.getIndex(), R.layout.item_skin_report_skin_color); //肤色分布：
        addItemType(SkinType.TYPE_SKIN_SPOT.getIndex(), R.layout.item_skin_report_spot);       //色斑
        addItemType(SkinType.TYPE_SENSITIVE.getIndex(), R.layout.item_skin_report_tolerance);  //耐受度：

        addItemType(SkinType.TYPE_TEXTURE.getIndex(), R.layout.item_skin_report_compactness);  //致密度：

        addItemType(SkinType.TYPE_WRINKLE.getIndex(), R.layout.item_skin_report_wrinkle);     //皱纹：

        // The footer has a layout but no entry in mapRptSettings, so convert logs an error for it
        // and shows the layout exactly as inflated.
        addItemType(SkinType.TYPE_SKIN_FOOTER.getIndex(), R.layout.item_skin_report_footer);


        addItemType(SkinType.TYPE_FULLFACE.getIndex(), R.layout.item_skin_report_fullface);     //完美原貌：

        // Three item types reuse one layout; they remain separate view types, so holders are
        // recycled only within the same type.
        addItemType(SkinType.TYPE_SKIN_NO_JIXUJIEJUE.getIndex(), R.layout.item_skin_report_no_wenti);
        addItemType(SkinType.TYPE_SKIN_NO_YOUDAITIGAO.getIndex(), R.layout.item_skin_report_no_wenti);
        addItemType(SkinType.TYPE_SKIN_NO_ZHUYIBAOYANG.getIndex(), R.layout.item_skin_report_no_wenti);

        addItemType(SkinType.TYPE_SKIN_SAMPLE_HEADER.getIndex(), R.layout.item_skin_report_sample_header);       //示例报告标志
        addItemType(SkinType.TYPE_SKIN_SAMPLE_FOOTER.getIndex(), R.layout.item_skin_report_sample_footer);       //示例报告标志
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SkinReportRecyclerItemEntity item) {

        // The row's item type is the lookup key; for example, a row typed with TYPE_PORE's index
        // gets the shared ReportPoreSetting. A missing entry only logs the type and leaves the
        // row's views untouched.
        IReportItemSetting ris = mapRptSettings.get(item.getItemType());
        if(ris != null)
            ris.settingContent(helper,item.getEntity());
        else
            Log.e(TAG, "convert. but not found IReportItemSetting for type = " + item.getItemType());

    }

}
