/*
 * Carries one flag, atTop, which stays false until setAtTop is called.
 */
package unnamed;

/**
 * Posted on the event bus by the service detail's pages as they scroll: whether the page is at its
 * top.
 */
public class PlaybackEvent {
    private boolean atTop;

    public boolean isAtTop() {
        return atTop;
    }

    public void setAtTop(boolean atTop) {
        this.atTop = atTop;
    }
}
