/*
 * Pairs a serial number with an int count, as a bean with getters, setters and two constructors.
 */
package app.report;

import app.common.BaseBean;

import com.google.gson.annotations.SerializedName;

public class ReportStatistic extends BaseBean {
    /**
     * The JSON key sn fills serialNo, whereas DiagnoseReport reads its serial from serial_number.
     */
    @SerializedName("sn")
    public String serialNo;
    public int num;

    /**
     * Leaves serialNo null and num 0 until they are set.
     */
    public ReportStatistic() {}

    public ReportStatistic(String serialNo, int num) {
        this.serialNo = serialNo;
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    @Override
    public String toString() {
        return "ReportStatisBean{" +
            "serialNo='" + serialNo + '\'' +
            ", num=" + num +
            '}';
    }
}
