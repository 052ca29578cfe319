package ai.syrezo.duling.eventbus;

/**
 * A day was selected in the week view; cx is the x position of the selected day in pixels.
 */
public class SimpleWeekSelectEvent {
    /**
     * cx is fixed at construction; there is no setter to change it.
     */
    private int cx;

    public SimpleWeekSelectEvent(int cx) {
        this.cx = cx;
    }

    public int getCx() {
        return cx;
    }
}
