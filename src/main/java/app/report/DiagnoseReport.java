/*
 * Describes one diagnose report record, with Gson keys mapped onto the Java fields and a display
 * name built from make, model and year. Identity rests only on diagnoseReportId: two instances
 * with the same id are equal and hash alike whatever their other fields hold, so sets and map keys
 * treat them as one entry.
 */
package app.report;

import android.text.TextUtils;

import app.common.BaseBean;

import com.google.gson.annotations.SerializedName;

public class DiagnoseReport extends BaseBean {

    /**
     * This is the only field used by equals and hashCode, so changing it while the object sits in
     * a HashSet or serves as a HashMap key leaves it in the wrong bucket.
     */
    @SerializedName("diagnose_record_id")
    public long diagnoseReportId;
    @SerializedName("is_pay")
    public int isPay;
    @SerializedName("softpackageid")
    public String softpackageId;
    /**
     * The vehicle_series key fills make, which getShowName prefers over softpackageId.
     */
    @SerializedName("vehicle_series")
    public String make;
    @SerializedName("models")
    public String model;
    @SerializedName("model_years")
    public String year;
    @SerializedName("plate_number")
    public String plateNumber;
    @SerializedName("mileage")
    public String mileage;
    /**
     * Filled from serial_number, whereas ReportStatistic fills its serialNo from the sn key.
     */
    @SerializedName("serial_number")
    public String serialNo;
    @SerializedName("report_url")
    public String reportUrl;
    @SerializedName("rec_date")
    public long recDate;
    @SerializedName("golo_user_id")
    public String goloUserId;
    /**
     * remarkName, vin and theme carry no annotation, so their JSON keys are the field names
     * themselves.
     */
    public String remarkName;
    public String vin;
    public String theme;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof DiagnoseReport)) {
            return false;
        }
        DiagnoseReport rb = (DiagnoseReport) obj;
        // Only the ids are compared, so two reports left at the default id 0 count as equal.
        return this.diagnoseReportId == rb.diagnoseReportId;
    }

    public long getDiagnoseReportId() {
        return diagnoseReportId;
    }

    public String getGoloUserId() {
        return goloUserId;
    }

    public int getIsPay() {
        return isPay;
    }

    public String getMake() {
        return make;
    }

    public String getMileage() {
        return mileage;
    }

    public String getModel() {
        return model;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public long getRecDate() {
        return recDate;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getShowName() {
        StringBuilder name = new StringBuilder();
        // When make is null or empty, softpackageId is used instead. Two spaces always follow this
        // first part, and a null softpackageId is appended as the text null.
        name.append(TextUtils.isEmpty(make) ? softpackageId : make).append("  ");
        // Example: make X, model Y and year Z give X  Y  Z. With model empty this becomes X  Z,
        // and with both empty it is X followed by two trailing spaces.
        if (!TextUtils.isEmpty(model)) {
            name.append(model).append("  ");
        }
        if (!TextUtils.isEmpty(year)) {
            name.append(year);
        }
        return name.toString();
    }

    public String getSoftpackageId() {
        return softpackageId;
    }

    public String getTheme() {
        return theme;
    }

    public String getVin() {
        return vin;
    }

    public String getYear() {
        return year;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high and low halves. For example, id 1
        // gives 1, and id 2^32 also gives 1, so these two share a bucket while equals still tells
        // them apart.
        return (int) (diagnoseReportId ^ (diagnoseReportId >>> 32));
    }

    public void setDiagnoseReportId(long diagnoseReportId) {
        this.diagnoseReportId = diagnoseReportId;
    }

    public void setGoloUserId(String goloUserId) {
        this.goloUserId = goloUserId;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setRecDate(long recDate) {
        this.recDate = recDate;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setSoftpackageId(String softpackageId) {
        this.softpackageId = softpackageId;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setYear(String year) {
        this.year = year;
    }

    @Override
    public String toString() {
        // Fields appear in a different order from their declarations, and goloUserId is printed
        // under its JSON key name.
        return "ReportBean{" +
            "diagnoseReportId=" + diagnoseReportId +
            ", theme='" + theme + '\'' +
            ", vin='" + vin + '\'' +
            ", isPay=" + isPay +
            ", serialNo='" + serialNo + '\'' +
            ", softpackageId='" + softpackageId + '\'' +
            ", model='" + model + '\'' +
            ", year='" + year + '\'' +
            ", reportUrl='" + reportUrl + '\'' +
            ", recDate=" + recDate +
            ", plateNumber='" + plateNumber + '\'' +
            ", make='" + make + '\'' +
            ", mileage='" + mileage + '\'' +
            ", golo_user_id='" + goloUserId + '\'' +
            ", remarkName='" + remarkName + '\'' +
            '}';
    }
}
