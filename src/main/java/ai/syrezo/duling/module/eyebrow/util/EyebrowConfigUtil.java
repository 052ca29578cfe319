/*
 * Builds the eyebrow style lists shown in the selection bar and marks one item as recommended from
 * the detected face type. configFemaleEyebrow returns six items (styles 01 to 06) and
 * configMaleEyebrow returns five (styles 07 to 11). Each item pairs a title, normal and selected
 * icons, and an EyebrowPanelEntity with a description and a style. The recommend methods index
 * into the list that the matching config method built, so they must be given that list; the index
 * they return tells the caller which item was flagged.
 */
package ai.syrezo.duling.module.eyebrow.util;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.FeaturesEntity;
import ai.syrezo.duling.module.eyebrow.entity.EyebrowPanelEntity;
import ai.syrezo.duling.module.eyebrow.view.ScrollerBarLayout;
import ai.syrezo.plastic.eyebrow.EyebrowStyle;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class EyebrowConfigUtil {

    /**
     * Each call builds new items and loads the drawables from resources again; nothing is cached
     * between calls.
     */
    public static List<ScrollerBarLayout.ItemEntity<EyebrowPanelEntity>> configFemaleEyebrow(Context context) {
        List<ScrollerBarLayout.ItemEntity<EyebrowPanelEntity>> data = new ArrayList<>();
        // Position in this list is the index configRecommendFemale returns, so item k carries
        // style k+1; reordering these calls changes which style gets recommended.
        data.add(ScrollerBarLayout.createItemEntity(context.getResources().getString(R.string.eyebrow_type_1),
                context.getResources().getDrawable(R.drawable.ic_eyebrow_type_1_normal),
                context.getResources().getDrawable(R.drawable.ic_eyebrow_type_1_selected),
                new EyebrowPanelEntity(context.getString(R.string.eyebrow_desc_1), EyebrowStyle.EYEBROW_STYLE_01)));
        data.add(ScrollerBarLayout.createItemEntity(context.getResources().getString(R.string.eyebrow_type_2),
                context.getResources().getDrawable(R.drawable.ic_eyebrow_type_2_normal),
                context.getResources().getDrawable(R.drawable.ic_eyebrow_type_2_selected),
                new EyebrowPanelEntity(context.getString(R.string.eyebrow_desc_2), EyebrowStyle.EYEBROW_STYLE_02)));
        data.add(ScrollerBarLayout.createItemEntity(context.getResources().getString(R.string.eyebrow_type_3),
                context.getResources().getDrawable(R.drawable.ic_eyebrow_type_3_normal),
                context.getResources().getDrawable(R.drawable.ic_eyebrow_type_3_selected),
                new EyebrowPanelEntity(context.getString(R.string.eyebrow_desc_3), EyebrowStyle.EYEBROW_STYLE_03)));
        data.add(ScrollerBarLayout.createItemEntity(context.getResources().getString(R.string.eyebrow_type_4),
                context.getResources().getDrawable(R.drawable.ic_eyebrow_type_4_normal),
                context.getResources().getDrawable(R.drawable.ic_eyebrow_type_4_selected),
                new EyebrowPanelEntity(context.getString(R.string.eyebrow_desc_4), EyebrowStyle.EYEBROW_STYLE_04)));

        // Items 5 and 6 reuse the type-4 normal and selected icons; only the title, description
        // and style differ.
        data.add(ScrollerBarLayout.createItemEntity(context.getResources().getString(R.string.eyebrow_type_5),
                context.getResources().getDrawable(R.drawable.ic_eyebrow_type_4_normal),
                context.getResources().getDrawable(R.drawable.ic_eyebrow_type_4_selected),
                new EyebrowPanelEntity(context.getString(R.string.eyebrow_desc_5), EyebrowStyle.EYEBROW_STYLE_05)));
        data.add(ScrollerBarLayout.createItemEntity(context.getResources().getString(R.string.eyebrow_type_6),
                context.getResources().getDrawable(R.drawable.ic_eyebrow_type_4_normal),
                context.getResources().getDrawable(R.drawable.ic_eyebrow_type_4_selected),
                new EyebrowPanelEntity(context.getString(R.string.eyebrow_desc_6), EyebrowStyle.EYEBROW_STYLE_06)));
        return data;
    }

    public static List<ScrollerBarLayout.ItemEntity<EyebrowPanelEntity>> configMaleEyebrow(Context context) {
        List<ScrollerBarLayout.ItemEntity<EyebrowPanelEntity>> data = new ArrayList<>();
        // All five male items use the type-4 icons; positions 0 to 4 are the indices
        // configRecommendMale can return.
        data.add(ScrollerBarLayout.createItemEntity(context.getResources().getString(R.string.eyebrow_type_7),
                context.getResources().getDrawable(R.drawable.ic_eyebrow_type_4_normal),
                context.getResources().getDrawable(R.drawable.ic_eyebrow_type_4_selected),
                new EyebrowPanelEntity(context.getString(R.string.eyebrow_desc_7), EyebrowStyle.EYEBROW_STYLE_07)));
        data.add(ScrollerBarLayout.createItemEntity(context.getResources().getString(R.string.eyebrow_type_8),
                context.getResources().getDrawable(R.drawable.ic_eyebrow_type_4_normal),
                context.getResources().getDrawable(R.drawable.ic_eyebrow_type_4_selected),
                new EyebrowPanelEntity(context.getString(R.string.eyebrow_desc_8), EyebrowStyle.EYEBROW_STYLE_08)));
        data.add(ScrollerBarLayout.createItemEntity(context.getResources().getString(R.string.eyebrow_type_9),
                context.getResources().getDrawable(R.drawable.ic_eyebrow_type_4_normal),
                context.getResources().getDrawable(R.drawable.ic_eyebrow_type_4_selected),
                new EyebrowPanelEntity(context.getString(R.string.eyebrow_desc_9), EyebrowStyle.EYEBROW_STYLE_09)));
        data.add(ScrollerBarLayout.createItemEntity(context.getResources().getString(R.string.eyebrow_type_10),
                context.getResources().getDrawable(R.drawable.ic_eyebrow_type_4_normal),
                context.getResources().getDrawable(R.drawable.ic_eyebrow_type_4_selected),
                new EyebrowPanelEntity(context.getString(R.string.eyebrow_desc_10), EyebrowStyle.EYEBROW_STYLE_10)));
        data.add(ScrollerBarLayout.createItemEntity(context.getResources().getString(R.string.eyebrow_type_11),
                context.getResources().getDrawable(R.drawable.ic_eyebrow_type_4_normal),
                context.getResources().getDrawable(R.drawable.ic_eyebrow_type_4_selected),
                new EyebrowPanelEntity(context.getString(R.string.eyebrow_desc_11), EyebrowStyle.EYEBROW_STYLE_11)));
        return data;
    }

    public static int configRecommendFemale(Context context, List<ScrollerBarLayout.ItemEntity<EyebrowPanelEntity>> data, FeaturesEntity featuresEntity) {
        // 0 is the fallback for any face type not listed below, including null, because
        // equalsIgnoreCase returns false for a null argument; featuresEntity itself must not be
        // null.
        int recommendType = 0;
        // Oval and normal faces share item 0; the result ranges from 0 to 5, so data needs at
        // least six items, as configFemaleEyebrow provides.
        if ("oval_face".equalsIgnoreCase(featuresEntity.getFaceType())) {
            recommendType = 0;
        } else if ("normal_face".equalsIgnoreCase(featuresEntity.getFaceType())) {
            recommendType = 0;
        } else if ("pointed_face".equalsIgnoreCase(featuresEntity.getFaceType())) {
            recommendType = 1;
        } else if ("diamond_face".equalsIgnoreCase(featuresEntity.getFaceType())) {
            recommendType = 2;
        } else if ("round_face".equalsIgnoreCase(featuresEntity.getFaceType())) {
            recommendType = 3;
        } else if ("long_face".equalsIgnoreCase(featuresEntity.getFaceType())) {
            recommendType = 4;
        } else if ("square_face".equalsIgnoreCase(featuresEntity.getFaceType())) {
            recommendType = 5;
        }

        // Only the chosen item gets the flag and none is cleared, so a flag set on another item by
        // an earlier call stays.
        data.get(recommendType).setFlagDrawable(context.getDrawable(R.drawable.ic_recommend));
        return recommendType;
    }

    public static int configRecommendMale(Context context, List<ScrollerBarLayout.ItemEntity<EyebrowPanelEntity>> data, FeaturesEntity featuresEntity) {
        // Same fallback to 0 as the female version, but the range is 0 to 4, matching the five
        // items from configMaleEyebrow.
        int recommendType = 0;
        if ("oval_face".equalsIgnoreCase(featuresEntity.getFaceType())) {
            recommendType = 0;
        } else if ("normal_face".equalsIgnoreCase(featuresEntity.getFaceType())) {
            recommendType = 0;
        } else if ("pointed_face".equalsIgnoreCase(featuresEntity.getFaceType())) {
            recommendType = 1;
        } else if ("diamond_face".equalsIgnoreCase(featuresEntity.getFaceType())) {
            recommendType = 2;
        } else if ("round_face".equalsIgnoreCase(featuresEntity.getFaceType())) {
            recommendType = 3;
        } else if ("long_face".equalsIgnoreCase(featuresEntity.getFaceType())) {
            // Long faces get item 2, the same as diamond faces, whereas the female mapping gives
            // long faces their own item 4.
            recommendType = 2;
        } else if ("square_face".equalsIgnoreCase(featuresEntity.getFaceType())) {
            recommendType = 4;
        }

        // Example: square_face selects index 4, the last male item, which carries style 11.
        data.get(recommendType).setFlagDrawable(context.getDrawable(R.drawable.ic_recommend));
        return recommendType;
    }
}
