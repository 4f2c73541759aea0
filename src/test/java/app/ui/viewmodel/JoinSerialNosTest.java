/*
 * Checks that tool serials are joined with commas, covering a null list and blank entries.
 */
package app.ui.viewmodel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.common.product.RegisteredProduct;

import static org.junit.Assert.assertEquals;

/** ProductViewModel.joinSerialNos: the serials sent to the statistics calls, comma-joined. */
public class JoinSerialNosTest {

    @Test
    public void joinsSerialsWithCommasSkippingBlankOnes() {
        // A null list gives an empty string, not null.
        assertEquals("", ProductViewModel.joinSerialNos(null));
        assertEquals("A1", ProductViewModel.joinSerialNos(tools("A1")));
        assertEquals("A1,B2,C3", ProductViewModel.joinSerialNos(tools("A1", "B2", "C3")));
        // The empty serial is dropped together with its comma, so no ",," appears.
        assertEquals("A1,C3", ProductViewModel.joinSerialNos(tools("A1", "", "C3")));
    }

    /**
     * Builds tools that carry only a serial each, in the given order.
     */
    static List<RegisteredProduct> tools(String... serials) {
        List<RegisteredProduct> list = new ArrayList<>();
        for (String serial : serials) {
            RegisteredProduct product = new RegisteredProduct();
            product.setSerialNo(serial);
            list.add(product);
        }
        return list;
    }
}
