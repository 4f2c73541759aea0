/*
 * Response carrying a list of DiagnoseReport records in data, together with an int count read from
 * the total_number key.
 */
package app.report;

import java.util.List;

import app.common.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class DiagnoseReportList extends BaseResponse {
    public List<DiagnoseReport> data;
    /**
     * Filled separately from data, so it need not equal data.size(); it stays 0 when the key is
     * absent.
     */
    @SerializedName("total_number")
    public int totalNumber;

    public List<DiagnoseReport> getData() {
        return data;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setData(List<DiagnoseReport> data) {
        this.data = data;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    @Override
    public String toString() {
        return "ReportListResponse{" +
            "data=" + data +
            ", totalNumber=" + totalNumber +
            '}';
    }
}
