/*
 * Response wrapper whose data field carries a single FactoryInfo alongside the inherited response
 * fields.
 */
package app.common.record;

import app.common.BaseResponse;

public class FactoryInfoResponse extends BaseResponse {
    public FactoryInfo data;

    public FactoryInfo getData() {
        return data;
    }

    public void setData(FactoryInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "FactoryInfoResponse{" + "data=" + data +
                '}';
    }
}
