package ai.syrezo.duling.entity;

import java.util.List;

/**
 * Holds the list of track task items; the list is stored and returned as given, and stays null
 * until set.
 */
public class TrackTaskListEntity {
    private List<TrackTaskItemEntity> traceTasks;

    /**
     * Get traceTasks.
     *
     * @return List {@link #traceTasks}
     */
    public List<TrackTaskItemEntity> getTraceTasks() {
        return traceTasks;
    }

    /**
    * @param traceTasks the traceTasks to set
     */
    public void setTraceTasks(List<TrackTaskItemEntity> traceTasks) {
        this.traceTasks = traceTasks;
    }
}
