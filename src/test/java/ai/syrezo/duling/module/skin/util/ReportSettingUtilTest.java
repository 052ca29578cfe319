/*
 * Checks the lookups that match a report's part results and problems to SkinType constants, on a
 * report parsed with Gson from inline JSON. The fixture holds an upper-case and a mixed-case entry
 * of the same type, to show that the first match wins and that case is ignored. Between them is an
 * entry with a null partType, which a lookup for a missing type must scan past without failing.
 */
package ai.syrezo.duling.module.skin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import ai.syrezo.duling.constant.SkinType;
import ai.syrezo.duling.entity.PartResultsEntity;
import ai.syrezo.duling.entity.SkinReportEntity;

import com.google.gson.Gson;

import org.junit.Test;

/** How a report's sections are matched to skin types. */
public class ReportSettingUtilTest {

    /**
     * The scores 61 and 99 tell the two dry-oily entries apart.
     */
    private final SkinReportEntity report = new Gson().fromJson("{"
            + "\"partResults\":[{\"partType\":\"DRYOILY\",\"score\":61},{\"partType\":null},{\"partType\":\"dryOily\",\"score\":99}],"
            + "\"problems\":[{\"partType\":\"Blackhead\",\"score\":40}]}", SkinReportEntity.class);

    @Test
    public void firstPartOfTheTypeIsFoundIgnoringCase() {
        // Pins the fixture: index 0 is the 61 entry that the assertSame below expects.
        assertEquals(61, report.getPartResults().get(0).getScore());
        assertSame(report.getPartResults().get(0), ReportSettingUtil.findPartResultEntity(report, SkinType.TYPE_DRY_OILY));
        assertSame(report.getProblems().get(0), ReportSettingUtil.findProblemEntity(report, SkinType.TYPE_BLACK_HEAD));
    }

    @Test
    public void missingTypeOrListGivesNull() {
        assertNull(ReportSettingUtil.findPartResultEntity(report, SkinType.TYPE_WRINKLE));
        // A report built empty, whose problems list JSON never filled, must also give null.
        assertNull(ReportSettingUtil.findProblemEntity(new SkinReportEntity(), SkinType.TYPE_BLACK_HEAD));
    }

    @Test
    public void partTypeMapsBackToItsSkinType() {
        PartResultsEntity part = report.getPartResults().get(0);
        // The mapping runs back from an entity's partType string to the SkinType constant, for a
        // part result and a problem alike.
        assertEquals(SkinType.TYPE_DRY_OILY, ReportSettingUtil.getSkinTypeByEntity(part));
        assertEquals(SkinType.TYPE_BLACK_HEAD, ReportSettingUtil.getSkinTypeByEntity(report.getProblems().get(0)));
    }
}
