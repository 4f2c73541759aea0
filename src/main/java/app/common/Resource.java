/*
 * Mutable holder pairing a load status with its payload or failure; each transition method changes
 * this same instance and returns it, so calls can be chained or passed straight to a setter.
 */
package app.common;

public class Resource<T> extends BaseBean {
    public Status status = Status.CREATED;
    public T data = null;
    public Throwable error = null;

    /**
     * Changes only the status; data and error from the previous state are kept.
     */
    public Resource<T> complete() {
        this.status = Status.COMPLETE;
        return this;
    }

    public Resource<T> error(Throwable error) {
        this.status = Status.ERROR;
        data = null;
        this.error = error;
        return this;
    }

    public T getData() {
        return data;
    }

    public Throwable getError() {
        return error;
    }

    public Status getStatus() {
        return status;
    }

    public Resource<T> loading() {
        this.status = Status.LOADING;
        data = null;
        error = null;
        return this;
    }

    public Resource<T> success(T data) {
        this.status = Status.SUCCESS;
        this.data = data;
        this.error = null;
        return this;
    }

    public enum Status {
        CREATED,
        SUCCESS,
        ERROR,
        LOADING,
        COMPLETE
    }
}
