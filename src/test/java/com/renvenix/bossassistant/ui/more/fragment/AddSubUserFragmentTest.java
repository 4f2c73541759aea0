/*
 * Tests the add-sub-account form and the toast shown for each refused entry. openForm signs boss01
 * in, opens the account manager, clicks the list's first row and waits until AddSubUserFragment
 * and its save button exist. save() fills the three fields, taps save and returns the newest
 * toast. The phone's own checks answer at once, so save() is enough for them; server refusals
 * arrive later, so saveAndWait() waits for a toast newer than any shown before. Both tests end by
 * checking that the form is still open and that nothing was written to backEnd's data file.
 */
package com.renvenix.bossassistant.ui.more.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.testing.StandInBackEnd;
import com.renvenix.bossassistant.ui.more.MoreActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.renvenix.bossassistant.testing.Screens.rows;
import static com.renvenix.bossassistant.testing.Screens.settle;
import static com.renvenix.bossassistant.ui.more.fragment.MoreFragmentTest.open;
import static com.renvenix.bossassistant.ui.more.fragment.MoreFragmentTest.signIn;
import static com.renvenix.bossassistant.ui.more.fragment.MoreFragmentTest.stored;
import static com.renvenix.bossassistant.ui.more.fragment.MoreFragmentTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The add-sub-account form's checks: each refusal with its toast, on the phone and from the server. */
@RunWith(RobolectricTestRunner.class)
public class AddSubUserFragmentTest {
    /**
     * JUnit builds a new test instance for each method, so each test gets its own StandInBackEnd;
     * stored() reads its data file.
     */
    @Rule
    public StandInBackEnd backEnd = new StandInBackEnd();

    /**
     * Set by openForm, which runs before each test; save() finds every field and the save button
     * through this activity.
     */
    MoreActivity more;

    @Before
    public void openForm() throws Exception {
        more = open(signIn("boss01", "boss123", false), R.id.layout_account_manager);
        RecyclerView list = ((UserTypeManagerFragment) top(more)).recyclerView;
        // Four rows are the add row and three sub-accounts; getChildAt(0) below would be null
        // before the rows are laid out.
        settle(more, () -> rows(list).size() == 4);
        list.getChildAt(0).performClick();
        // Both conditions are needed because save() looks up btn_save through the activity, and
        // the fragment can be on top before its view exists.
        settle(more, () -> top(more) instanceof AddSubUserFragment && more.findViewById(R.id.btn_save) != null);
    }

    @Test
    public void badFieldsAreRefusedBeforeAnyRequest() throws Exception {
        // an existing account: user name and password only
        assertEquals(View.GONE, more.findViewById(R.id.et_confirm_password).getVisibility());
        // Each check here answers synchronously, so the toast read straight after the click
        // already belongs to this attempt.
        assertEquals("Please enter the user name", save("", "", ""));
        String badName = "The user name must be 6 to 20 letters, digits or _, starting with a letter";
        // "1worker" has 7 characters, inside 6 to 20, so only the rule that it must start with a
        // letter refuses it.
        assertEquals(badName, save("1worker", "", ""));
        assertEquals("Please enter the password", save("worker01", "", ""));
        // "abc12" has 5 characters, one below the minimum of 6.
        assertEquals("The password must be 6 to 20 letters, digits, _ or @", save("worker01", "abc12", ""));

        // a new sub-account: its password is confirmed
        more.findViewById(R.id.rb_user_sub).performClick();
        // Switching to a new sub-account shows the confirm field, which is why the confirm checks
        // follow only after this switch.
        assertEquals(View.VISIBLE, more.findViewById(R.id.et_confirm_password).getVisibility());
        assertEquals("Please confirm the password", save("newuser01", "secret1", ""));
        assertEquals("The confirmed password must be 6 to 20 letters, digits, _ or @", save("newuser01", "secret1", "sec"));
        // "Secret1" differs from "secret1" only in case, so the comparison is case-sensitive.
        assertEquals("The two passwords do not match", save("newuser01", "secret1", "Secret1"));
        assertEquals("The two passwords do not match", save("newuser01", "secret1", "secret2"));
        assertTrue(top(more) instanceof AddSubUserFragment);
        // No users entry named newuser01 shows that none of the refusals reached the server as a
        // new account.
        assertNull(stored(backEnd.data, "users", "user_name", "newuser01"));
    }

    @Test
    public void refusalsOfTheServerShowTheirToasts() throws Exception {
        // The wrong-password and taken-name refusals come back with the same code but with
        // different texts, depending on the form's mode.
        String checkAccount = "Could not add the account: check its user name and password";
        assertEquals(checkAccount, saveAndWait("worker01", "wrongpw", ""));     // 602 wrong password
        assertEquals("This account cannot be added as a sub account", saveAndWait("worker01", "worker123", "")); // 606 bound
        more.findViewById(R.id.rb_user_sub).performClick();
        assertEquals("Registration failed: this user name is already taken", saveAndWait("owner02", "secret1", "secret1")); // 602 taken
        assertTrue(top(more) instanceof AddSubUserFragment);
        // No subs entry with subCc 10005 was written, so the refused registration left no relation
        // behind.
        assertNull(stored(backEnd.data, "subs", "subCc", "10005"));
    }

    /**
     * All three fields are set on every call, even while the confirm field is hidden, so values
     * from an earlier call never carry over.
     */
    String save(String name, String password, String confirm) {
        ((EditText) more.findViewById(R.id.et_username)).setText(name);
        ((EditText) more.findViewById(R.id.et_password)).setText(password);
        ((EditText) more.findViewById(R.id.et_confirm_password)).setText(confirm);
        more.findViewById(R.id.btn_save).performClick();
        // If the click shows no toast, this returns the previous toast, which is why the server
        // cases go through saveAndWait.
        return ShadowToast.getTextOfLatestToast();
    }

    String saveAndWait(String name, String password, String confirm) throws Exception {
        // The count is taken before the click so that the wait ends only on a toast shown after
        // it, not on one left from an earlier save.
        int shown = ShadowToast.shownToastCount();
        save(name, password, confirm);
        settle(more, () -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }
}
