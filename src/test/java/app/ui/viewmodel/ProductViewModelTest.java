package app.ui.viewmodel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.common.product.RegisteredProduct;

import static org.junit.Assert.assertEquals;

/** joinSerialNos: the serials that the charts and the latest records ask for. */
@RunWith(RobolectricTestRunner.class)
public class ProductViewModelTest {

    static List<RegisteredProduct> products(String... serials) {
        List<RegisteredProduct> list = new ArrayList<>();
        for (String serial : serials) {
            RegisteredProduct product = new RegisteredProduct();
            product.setSerialNo(serial);
            list.add(product);
        }
        return list;
    }

    @Test
    public void joinSerialNosJoinsWithCommasAndSkipsBlanks() {
        assertEquals("", ProductViewModel.joinSerialNos(null));
        assertEquals("", ProductViewModel.joinSerialNos(products()));
        assertEquals("A", ProductViewModel.joinSerialNos(products("A")));
        assertEquals("A,B,C", ProductViewModel.joinSerialNos(products("A", "B", "C")));
        assertEquals("A,B", ProductViewModel.joinSerialNos(products("A", "", null, "B")));
    }
}
