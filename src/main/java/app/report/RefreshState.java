/*
 * Plain mutable holder for the outcome of a refresh: a state code, a data count, a success flag
 * and a noMoreData flag.
 */
package app.report;

public class RefreshState {
    public int state;
    public int dataCount;
    public boolean success;
    public boolean noMoreData;

    public RefreshState() {}

    /**
     * Leaves noMoreData false; use the four-argument constructor to set it.
     */
    public RefreshState(int state, int dataCount, boolean success) {
        this.state = state;
        this.dataCount = dataCount;
        this.success = success;
    }

    public RefreshState(int state, int dataCount, boolean success, boolean noMoreData) {
        this.state = state;
        this.dataCount = dataCount;
        this.success = success;
        this.noMoreData = noMoreData;
    }

    @Override
    public String toString() {
        // success is printed under the label result.
        return "RefushStateBean{" +
            "state=" + state +
            ", dataCount=" + dataCount +
            ", result=" + success +
            ", noMoreData=" + noMoreData +
            '}';
    }
}
