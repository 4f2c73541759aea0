/*
 * LiveData that emits a single lazily created Resource, mutated in place and emitted again on each
 * state change; set methods follow LiveData's main-thread rule, while post methods may be called
 * from any thread.
 */
package app.common;

import androidx.lifecycle.MutableLiveData;

public class ResourceLiveData<T> extends MutableLiveData<Resource<T>> {
    public Resource<T> resource;

    public final Resource<T> getResource() {
        if (resource == null) {
            resource = new Resource<>();
        }
        return resource;
    }

    public void postLoading() {
        postValue(getResource().loading());
    }

    public void setComplete() {
        setValue(getResource().complete());
    }

    public void setLoading() {
        setValue(getResource().loading());
    }

    public void setSuccess(T data) {
        setValue(getResource().success(data));
    }

    public void postResource(Resource<T> resource) {
        postValue(resource);
    }
}
