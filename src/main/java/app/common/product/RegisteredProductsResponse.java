/*
 * Response wrapper holding the product list, which Gson fills from either the productDTOs key or
 * the data key; the other response fields are inherited.
 */
package app.common.product;

import app.common.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RegisteredProductsResponse extends BaseResponse {
    /**
     * The list stays null when neither key is present.
     */
    @SerializedName(value = "productDTOs", alternate = "data")
    public List<RegisteredProduct> productDTOs;

    public List<RegisteredProduct> getProductDTOs() {
        return productDTOs;
    }

    public void setProductDTOs(List<RegisteredProduct> productDTOs) {
        this.productDTOs = productDTOs;
    }

    @Override
    public String toString() {
        return "RegisteredProductsResponse{" +
                "productDTOs=" + productDTOs +
                '}';
    }
}
