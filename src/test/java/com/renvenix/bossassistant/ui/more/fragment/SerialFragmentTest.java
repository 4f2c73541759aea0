/*
 * Tests the tool list that the device-manager row opens. boss01 sees four tools with their
 * remarks. A remark field stays disabled until its edit icon is tapped, and an empty remark is
 * refused with a toast. An edited remark, once saved, disables the field again and is written to
 * the tools table of backEnd's data file.
 */
package com.renvenix.bossassistant.ui.more.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.testing.StandInBackEnd;
import com.renvenix.bossassistant.ui.more.MoreActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.renvenix.bossassistant.testing.Screens.rows;
import static com.renvenix.bossassistant.testing.Screens.settle;
import static com.renvenix.bossassistant.ui.more.fragment.MoreFragmentTest.open;
import static com.renvenix.bossassistant.ui.more.fragment.MoreFragmentTest.signIn;
import static com.renvenix.bossassistant.ui.more.fragment.MoreFragmentTest.stored;
import static com.renvenix.bossassistant.ui.more.fragment.MoreFragmentTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The tool manager (job 13): boss01's four tools with their remarks; a remark edited and saved. */
@RunWith(RobolectricTestRunner.class)
public class SerialFragmentTest {
    @Rule
    public StandInBackEnd backEnd = new StandInBackEnd();

    @Test
    public void toolsShowTheirRemarksAndAnEditedRemarkIsSaved() throws Exception {
        MoreActivity more = open(signIn("boss01", "boss123", false), R.id.layout_device_manager);
        RecyclerView tools = ((SerialFragment) top(more)).recyclerView;
        // The rows must be laid out before getChildAt below can return them.
        settle(more, () -> rows(tools).size() == 4);
        // In each row string the texts are separated by "|", so "Remark||" is a tool whose remark
        // is empty.
        assertEquals(Arrays.asList("986790000001|Remark|Bay 1|", "986790000002|Remark||",
                "986790000003|Remark|Road van|", "986790000004|Remark||"), rows(tools));

        // The second row is tool 986790000002, which starts with an empty remark.
        View second = tools.getChildAt(1);
        EditText remark = second.findViewById(R.id.et_reamrk);
        assertFalse(remark.isEnabled());
        second.findViewById(R.id.iv_edit).performClick();
        assertTrue(remark.isEnabled());
        second.findViewById(R.id.iv_save).performClick();
        // An empty remark is refused on the phone, so the toast is there right after the click.
        assertEquals("Please enter a remark", ShadowToast.getTextOfLatestToast());

        remark.setText("Bay 2");
        second.findViewById(R.id.iv_save).performClick();
        // The field turning disabled again marks the end of the save, after which the edit icon is
        // shown again.
        settle(more, () -> !remark.isEnabled());
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_edit).getVisibility());
        // The remark is read back from the server's file by serial number, not from the screen.
        assertEquals("Bay 2", stored(backEnd.data, "tools", "serialNo", "986790000002").get("remark").getAsString());
    }
}
