/*
 * Checks that each of the three list adapters resets every view it binds. The test creates one
 * holder, binds it first to an item that fills a field and then to one that leaves the field
 * empty, and reads the field back. Binding one holder twice is what RecyclerView does with a
 * recycled row, so a leftover remark, tick or end time would show on the wrong item.
 */
package app.serial.adapter;

import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;

import com.renvenix.bossassistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.common.product.RegisteredProduct;
import app.login.SubUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A scrolled list binds a row's holder to another item: the row then shows that item alone (tools, remarks, accounts). */
@RunWith(RobolectricTestRunner.class)
public class RecycledRowsTest {
    /**
     * The rows are inflated into this parent, and the theme wrapper gives the inflated layouts the
     * app theme's attributes.
     */
    FrameLayout parent = new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void aReusedRowShowsOnlyItsNewItem() {
        RegisteredProduct remarked = tool("986790000001", "Front bay", true);
        RegisteredProduct plain = tool("986790000002", null, false);

        SerialSelectAdapter select = new SerialSelectAdapter(Arrays.asList(remarked, plain));
        SerialSelectAdapter.SerialSelectViewHolder selectRow =
                (SerialSelectAdapter.SerialSelectViewHolder) select.onCreateViewHolder(parent, 0);
        // Position 0 carries a remark and a tick. Position 1 has a null remark and is unselected,
        // so after both binds only position 1's values may remain.
        select.onBindViewHolder(selectRow, 0);
        select.onBindViewHolder(selectRow, 1);
        assertEquals("", selectRow.remarkView.getText().toString());
        assertFalse(selectRow.checkBox.isChecked());
        // Rebinding the holder must not write back into the item it showed before, so the remarked
        // tool stays selected.
        assertTrue(remarked.isSelected());

        SerialRemarkAdapter remarks = new SerialRemarkAdapter(Arrays.asList(remarked, plain));
        SerialRemarkAdapter.SerialRemarkViewHolder remarkRow =
                (SerialRemarkAdapter.SerialRemarkViewHolder) remarks.onCreateViewHolder(parent, 0);
        remarks.onBindViewHolder(remarkRow, 0);
        remarks.onBindViewHolder(remarkRow, 1);
        assertEquals("", remarkRow.remarkEdit.getText().toString());

        SubUser ending = new SubUser();
        ending.setSubName("worker01");
        // Only the first account gets an end time; the second leaves the field unset.
        ending.setEndTime(System.currentTimeMillis());
        SubUser open = new SubUser();
        open.setSubName("worker02");
        SubUserAdapter accounts = new SubUserAdapter(Arrays.asList(ending, open));
        SubUserAdapter.SubUserViewHolder accountRow = (SubUserAdapter.SubUserViewHolder) accounts.onCreateViewHolder(parent, 0);
        // This adapter is bound at positions 1 and 2, not 0 and 1. After the second bind, the
        // end-time view must be empty.
        accounts.onBindViewHolder(accountRow, 1);
        accounts.onBindViewHolder(accountRow, 2);
        assertEquals("", accountRow.endTimeView.getText().toString());
    }

    /**
     * Builds a tool with just the three fields these adapters read.
     */
    static RegisteredProduct tool(String serial, String remark, boolean selected) {
        RegisteredProduct product = new RegisteredProduct();
        product.setSerialNo(serial);
        product.setRemark(remark);
        product.setSelected(selected);
        return product;
    }
}
