package app.common;

import b.n.o;

public class ResourceLiveData<T> extends o<Resource<T>> {
    public Resource<T> resource;

    /**
     * Creates the Resource lazily and reuses that single instance, so every update mutates the
     * same object.
     */
    public final Resource<T> getResource() {
        if (resource == null) {
            resource = new Resource<>();
        }
        return resource;
    }

    public void setLoading() {
        j(getResource().loading());
    }

    public void setComplete() {
        i(getResource().complete());
    }

    public void postLoading() {
        i(getResource().loading());
    }

    public void postSuccess(T data) {
        i(getResource().success(data));
    }
}
