/*
 * Gson-mapped record of a registered product whose identity is its serial number alone: equals and
 * hashCode compare only serialNo, so two records with the same serial but a different state,
 * remark or selection count as equal in sets and maps. The serial can arrive under either the
 * serialNo or the sn JSON key.
 */
package app.common.product;

import app.common.BaseBean;

import com.google.gson.annotations.SerializedName;

public class RegisteredProduct extends BaseBean {
    public Integer pdtState;
    public String productConfigName;
    /**
     * Gson reads this from serialNo or sn; when both keys appear, the last one in the JSON wins.
     */
    @SerializedName(value = "serialNo", alternate = "sn")
    public String serialNo;
    public String venderName;
    public String pdtCategory;
    public int supportQrcode;
    public String regTime;
    public String remark;
    public boolean selected;

    public String getPdtCategory() {
        return pdtCategory;
    }

    public Integer getPdtState() {
        return pdtState;
    }

    public String getProductConfigName() {
        return productConfigName;
    }

    public String getRegTime() {
        return regTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public int getSupportQrcode() {
        return supportQrcode;
    }

    public String getVenderName() {
        return venderName;
    }

    /**
     * Kept consistent with equals: a null serial hashes to 0, which matches equals treating two
     * null serials as equal.
     */
    @Override
    public int hashCode() {
        return serialNo != null ? serialNo.hashCode() : 0;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setPdtCategory(String pdtCategory) {
        this.pdtCategory = pdtCategory;
    }

    public void setPdtState(Integer pdtState) {
        this.pdtState = pdtState;
    }

    public void setProductConfigName(String productConfigName) {
        this.productConfigName = productConfigName;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setSupportQrcode(int supportQrcode) {
        this.supportQrcode = supportQrcode;
    }

    public void setVenderName(String venderName) {
        this.venderName = venderName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RegisteredProduct)) {
            return false;
        }

        RegisteredProduct other = (RegisteredProduct) obj;
        // Two products with null serials compare equal, and a null serial never equals a non-null
        // one.
        return serialNo != null ? serialNo.equals(other.serialNo) : other.serialNo == null;
    }

    @Override
    public String toString() {
        // Logs show these records under the ConnectorBean prefix rather than the class name.
        return "ConnectorBean{" +
                "pdtState=" + pdtState +
                ", productConfigName='" + productConfigName + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", venderName='" + venderName + '\'' +
                ", pdtCategory='" + pdtCategory + '\'' +
                ", supportQrcode=" + supportQrcode +
                ", regTime='" + regTime + '\'' +
                ", remark='" + remark + '\'' +
                ", selected=" + selected +
                '}';
    }
}
