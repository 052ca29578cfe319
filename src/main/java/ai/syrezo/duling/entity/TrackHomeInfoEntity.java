/*
 * Gathers the data a tracking home view reads: whether any trace task exists, a count of new trace
 * reports, the available templates and the current tasks.
 */
package ai.syrezo.duling.entity;

import java.util.List;

public class TrackHomeInfoEntity {
    /**
     * Stored as its own flag rather than computed from traceTasks, so it can disagree with an
     * empty or null task list.
     */
    private boolean hadTraceTask;
    private int newTraceReportNums;
    /**
     * Both lists are null until set and are returned by reference, not copied.
     */
    private List<TrackTemplateEntity> templates;
    private List<TrackTaskItemEntity> traceTasks;

    public int getNewTraceReportNums() {
        return newTraceReportNums;
    }

    public List<TrackTemplateEntity> getTemplates() {
        return templates;
    }

    public List<TrackTaskItemEntity> getTraceTasks() {
        return traceTasks;
    }

    public boolean isHadTraceTask() {
        return hadTraceTask;
    }

    public void setHadTraceTask(boolean hadTraceTask) {
        this.hadTraceTask = hadTraceTask;
    }

    public void setNewTraceReportNums(int newTraceReportNums) {
        this.newTraceReportNums = newTraceReportNums;
    }

    public void setTemplates(List<TrackTemplateEntity> templates) {
        this.templates = templates;
    }

    public void setTraceTasks(List<TrackTaskItemEntity> traceTasks) {
        this.traceTasks = traceTasks;
    }
}
