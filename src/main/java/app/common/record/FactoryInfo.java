/*
 * Gson-mapped contact and location details for one factory, a plain holder with accessors and no
 * logic. Most fields are bound to snake_case JSON keys through SerializedName, while city,
 * province, district and factoryPhoto carry no annotation and so are matched by their field names,
 * or by whatever naming policy the Gson instance applies.
 */
package app.common.record;

import app.common.BaseBean;

import com.google.gson.annotations.SerializedName;

public class FactoryInfo extends BaseBean {
    /**
     * Parsed from company_fullname; the annotation, not the field name, decides the JSON key, so
     * the field can be renamed without changing the wire format.
     */
    @SerializedName("company_fullname")
    public String factoryName;
    /**
     * Holds the single-string address from company_address, next to the split addressLine1 and
     * addressLine2 below; nothing here keeps them in step.
     */
    @SerializedName("company_address")
    public String address;
    @SerializedName("zip_code")
    public String zipCode;
    @SerializedName("telephone")
    public String telephone;
    @SerializedName("email")
    public String email;
    @SerializedName("fax")
    public String fax;
    /**
     * The keys addressline1 and addressline2 are all lowercase, unlike the camelCase field names,
     * so the case-sensitive match depends on these exact annotations.
     */
    @SerializedName("addressline1")
    public String addressLine1;
    @SerializedName("addressline2")
    public String addressLine2;
    /**
     * These four unannotated fields are read from JSON keys equal to their names, so renaming one
     * leaves it null after parsing without any error.
     */
    public String city;
    public String province;
    public String district;
    public String factoryPhoto;

    public String getAddress() {
        return address;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getEmail() {
        return email;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public String getFactoryPhoto() {
        return factoryPhoto;
    }

    public String getFax() {
        return fax;
    }

    public String getProvince() {
        return province;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public void setFactoryPhoto(String factoryPhoto) {
        this.factoryPhoto = factoryPhoto;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    @Override
    public String toString() {
        // Every field is printed, with null ones shown as the text null, under the FactoryInfoBean
        // label.
        return "FactoryInfoBean{" +
                "factoryName='" + factoryName + '\'' +
                ", address='" + address + '\'' +
                ", zipCode='" + zipCode + '\'' +
                ", telephone='" + telephone + '\'' +
                ", email='" + email + '\'' +
                ", fax='" + fax + '\'' +
                ", addressLine1='" + addressLine1 + '\'' +
                ", addressLine2='" + addressLine2 + '\'' +
                ", city='" + city + '\'' +
                ", province='" + province + '\'' +
                ", district='" + district + '\'' +
                ", factoryPhoto='" + factoryPhoto + '\'' +
                '}';
    }
}
