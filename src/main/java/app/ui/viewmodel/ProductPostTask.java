/*
 * Delivers a product list to the view model's productsResult as a success when run from a delayed
 * Handler post; productsResult must be non-null by then.
 */
package app.ui.viewmodel;

import app.common.product.RegisteredProduct;

import java.util.List;

/**
 * 将序列号列表作为成功结果发送给观察者。
 */
public class ProductPostTask implements Runnable {
    public final ProductViewModel owner;
    public final List<RegisteredProduct> products;

    public ProductPostTask(ProductViewModel owner, List<RegisteredProduct> products) {
        this.owner = owner;
        this.products = products;
    }

    @Override
    public void run() {
        owner.productsResult.setSuccess(products);
    }
}
