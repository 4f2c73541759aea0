package app.common;

/**
 * An error code from the server (or -101 for no network) carried as a Throwable.
 */
public class ApiError extends RuntimeException {
    public final int faultCode;

    public ApiError(int faultCode) {
        super("fault code " + faultCode);
        this.faultCode = faultCode;
    }

    public int getFaultCode() {
        return faultCode;
    }
}
