/*
 * Response whose data field holds a list of ReportStatistic entries, or null when none is set.
 */
package app.report;

import java.util.List;

import app.common.BaseResponse;

public class ReportStatisticResponse extends BaseResponse {
    public List<ReportStatistic> data;

    public List<ReportStatistic> getData() {
        return data;
    }

    public void setData(List<ReportStatistic> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints only data, with each ReportStatistic rendered through its own toString.
        return "ReportStatisReponse{" +
            "data=" + data +
            '}';
    }
}
