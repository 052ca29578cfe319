/*
 * Wraps either a running track task or a track template as one list row, and isStartStatus chooses
 * which of the two the display getters read. getTrackItemIconId, getTrackItemName and
 * getTrackItemTime each branch on that flag. They fall back to 0 or an empty string when the
 * chosen object, or its trace type, is null. Icons come from a shared static map keyed by trace
 * type.
 */
package ai.syrezo.duling.entity;

import ai.syrezo.duling.R;

import java.util.HashMap;
import java.util.Map;

public class SkinTrackItemEntity {

    /**
     * Shared, mutable map built as an anonymous HashMap subclass; a trace type that is not one of
     * its six keys yields no icon, which callers see as 0.
     */
    public static final Map<String, Integer> mpTraceTypeToIcon = new HashMap<String, Integer>(){{
        put("pockmark", R.drawable.ic_track_doudou);
        put("blackhead", R.drawable.ic_track_heitou);
        put("pore", R.drawable.ic_track_maokong);
        put("spot", R.drawable.ic_track_seban);
        put("wrinkle_yan", R.drawable.ic_track_yanzhouxiwen);
        put("wrinkle_faling", R.drawable.ic_track_falingwen);
    }};

    private String id;
    /**
     * Starts at 0 and changes only through the setter; the constructor does not take it.
     */
    private int selectDayIconResId = 0;
    private TrackTaskItemEntity taskItem;
    private TrackTemplateEntity trackTemplate;
    private boolean isStartStatus;

    public SkinTrackItemEntity(String id,
                               TrackTaskItemEntity taskItem,
                               TrackTemplateEntity trackTemplate,
                               boolean isStartStatus) {
        this.id = id;
        this.taskItem = taskItem;
        this.trackTemplate = trackTemplate;
        this.isStartStatus = isStartStatus;
    }

    public static Map<String, Integer> getMpTraceTypeToIcon() {
        return mpTraceTypeToIcon;
    }

    public String getId() {
        return id;
    }

    public int getSelectDayIconResId() {
        return selectDayIconResId;
    }

    public TrackTaskItemEntity getTaskItem() {
        return taskItem;
    }

    /**
     * Example: with isStartStatus true and a task whose trace type is "pore", the task's type is
     * looked up and its drawable id returned, and the template is ignored even if set; an unknown
     * type or a null object gives 0.
     */
    public int getTrackItemIconId() {
        if (isStartStatus) {
            if (taskItem != null && taskItem.getTraceType() != null) {
                Integer icon = mpTraceTypeToIcon.get(taskItem.getTraceType());
                return icon != null ? icon : 0;
            }
        } else {
            if (trackTemplate != null && trackTemplate.getTraceType() != null) {
                Integer icon = mpTraceTypeToIcon.get(trackTemplate.getTraceType());
                return icon != null ? icon : 0;
            }
        }
        return 0;
    }


    /**
     * Returns the chosen object's title, which may itself be null; only a missing object yields an
     * empty string.
     */
    public String getTrackItemName() {
        if (isStartStatus) {
            if (taskItem != null) {
                return taskItem.getTitle();
            }
        } else {
            if (trackTemplate != null) {
                return trackTemplate.getTitle();
            }
        }
        return "";
    }

    /**
     * A running task shows fixed text with its traced day count in the %d slot, so 12 days prints
     * 12 there; a template joins period and tip with " | ", printing "null" for either one if it
     * is unset.
     */
    public String getTrackItemTime() {
        if (isStartStatus) {
            if (taskItem != null) {
                return String.format("正在追踪 | 已坚持%d天", taskItem.getTracedDays());
            }
        } else {
            if (trackTemplate != null) {
                return String.format("%s | %s", trackTemplate.getTracePeriod(), trackTemplate.getTip());
            }
        }
        return "";
    }

    public TrackTemplateEntity getTrackTemplate() {
        return trackTemplate;
    }

    public boolean isStartStatus() {
        return isStartStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSelectDayIconResId(int selectDayIconResId) {
        this.selectDayIconResId = selectDayIconResId;
    }

    /**
     * Changing this flag switches every display getter to the other object without clearing the
     * one no longer read.
     */
    public void setStartStatus(boolean startStatus) {
        isStartStatus = startStatus;
    }

    public void setTaskItem(TrackTaskItemEntity taskItem) {
        this.taskItem = taskItem;
    }

    public void setTrackTemplate(TrackTemplateEntity trackTemplate) {
        this.trackTemplate = trackTemplate;
    }
}
