/*
 * Maps skin report part-type strings to SkinType values, and finds the entry for a given type in a
 * report's part-result and problem lists. Matching ignores case in both directions. The find
 * methods compare the SkinType name with equalsIgnoreCase. The reverse lookups lower-case the
 * entity's part type before reading a map whose keys were lower-cased when the class loaded.
 */
package ai.syrezo.duling.module.skin.util;

import ai.syrezo.duling.constant.SkinType;
import ai.syrezo.duling.entity.PartResultsEntity;
import ai.syrezo.duling.entity.ProblemsEntity;
import ai.syrezo.duling.entity.SkinReportEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportSettingUtil {
  /**
   * Each key is a SkinType name in lower case, so a part type that differs from a name only in
   * letter case resolves to the same constant.
   */
  public static Map<String, SkinType> mapSkinType = new HashMap<String, SkinType>()
  {{
    this.put(SkinType.TYPE_SUMMARY.getName().toLowerCase(), SkinType.TYPE_SUMMARY);
    this.put(SkinType.TYPE_DRY_OILY.getName().toLowerCase(), SkinType.TYPE_DRY_OILY);
    this.put(SkinType.TYPE_SMOOTHNESS.getName().toLowerCase(), SkinType.TYPE_SMOOTHNESS);
    this.put(SkinType.TYPE_DARK_CIRCLE.getName().toLowerCase(), SkinType.TYPE_DARK_CIRCLE);
    this.put(SkinType.TYPE_POCKMARK.getName().toLowerCase(), SkinType.TYPE_POCKMARK);
    this.put(SkinType.TYPE_BLACK_HEAD.getName().toLowerCase(), SkinType.TYPE_BLACK_HEAD);
    this.put(SkinType.TYPE_PORE.getName().toLowerCase(), SkinType.TYPE_PORE);
    this.put(SkinType.TYPE_SKIN_COLOR.getName().toLowerCase(), SkinType.TYPE_SKIN_COLOR);
    this.put(SkinType.TYPE_SKIN_SPOT.getName().toLowerCase(), SkinType.TYPE_SKIN_SPOT);
    this.put(SkinType.TYPE_SENSITIVE.getName().toLowerCase(), SkinType.TYPE_SENSITIVE);
    this.put(SkinType.TYPE_TEXTURE.getName().toLowerCase(), SkinType.TYPE_TEXTURE);
    this.put(SkinType.TYPE_WRINKLE.getName().toLowerCase(), SkinType.TYPE_WRINKLE);
  }};

  /**
   * Returns the first part result whose part type equals the type's name, ignoring case. Returns
   * null when the list is null, empty or has no match; later duplicates are never reached.
   */
  public static PartResultsEntity findPartResultEntity(SkinReportEntity reportEntity, SkinType skinType) {
    List<PartResultsEntity> list = reportEntity.getPartResults();
    if (list == null || list.size() == 0) {
      return null;
    }
    for (int i = 0; i < list.size(); i++) {
      PartResultsEntity entity = list.get(i);
      if (skinType.getName().equalsIgnoreCase(entity.getPartType())) {
        return entity;
      }
    }
    return null;
  }

  /**
   * Applies the same first-match and null rules as findPartResultEntity to the report's problems
   * list.
   */
  public static ProblemsEntity findProblemEntity(SkinReportEntity reportEntity, SkinType skinType) {
    List<ProblemsEntity> list = reportEntity.getProblems();
    if (list == null || list.size() == 0) {
      return null;
    }
    for (int i = 0; i < list.size(); i++) {
      ProblemsEntity entity = list.get(i);
      if (skinType.getName().equalsIgnoreCase(entity.getPartType())) {
        return entity;
      }
    }
    return null;
  }

  /**
   * Returns null when the lower-cased part type is not one of the names put into mapSkinType.
   */
  public static SkinType getSkinTypeByEntity(ProblemsEntity entity) {
    return mapSkinType.get(entity.getPartType().toLowerCase());
  }

  public static SkinType getSkinTypeByEntity(PartResultsEntity entity) {
    return mapSkinType.get(entity.getPartType().toLowerCase());
  }

}
