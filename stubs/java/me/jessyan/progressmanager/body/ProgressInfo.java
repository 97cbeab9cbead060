/** Stand-in for ProgressManager ProgressInfo (not served): one transfer's progress, updated to each report's figures as the listeners hear it. */
package me.jessyan.progressmanager.body;

public class ProgressInfo {

    private final long id;
    private final long contentLength;
    private long currentBytes;
    private boolean finish;

    ProgressInfo(long id, long contentLength) {
        this.id = id;
        this.contentLength = contentLength;
    }

    void update(long currentBytes, boolean finish) {
        this.currentBytes = currentBytes;
        this.finish = finish;
    }

    /** Tells transfers of the same URL apart: a later transfer has a larger id. */
    public long getId() {
        return id;
    }

    public int getPercent() {
        if (currentBytes <= 0 || contentLength <= 0) {
            return 0;
        }
        return (int) ((100 * currentBytes) / contentLength);
    }

    public boolean isFinish() {
        return finish;
    }
}
