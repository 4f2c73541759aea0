/*
 * Response wrapper holding a list of SolriDex records under data, adding only accessors and a
 * toString that prints each element's own toString.
 */
package app.common.record;

import app.common.BaseResponse;

import java.util.List;

public class SolriDexResponse extends BaseResponse {
    public List<SolriDex> data;


    public List<SolriDex> getData() {
        return data;
    }

    public void setData(List<SolriDex> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SolriDexResponse{" +
                "data=" + data +
                '}';
    }
}
