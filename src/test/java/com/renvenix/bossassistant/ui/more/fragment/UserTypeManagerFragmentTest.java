/*
 * Tests boss01's account management: the listed sub-accounts and their local copies, adding,
 * changing and deleting one, and a sub-account leaving its main account. openAccounts signs in,
 * opens the account page and stores the activity and the list in the more and list fields, which
 * rowView searches. Each test acts through the screens and then checks backEnd's data file through
 * stored(), and in one case the local database. The leaving test signs in as worker01 through the
 * sub-account login and sets only more, so rowView cannot be used there.
 */
package com.renvenix.bossassistant.ui.more.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.assistant.database.UserDao;
import com.google.gson.JsonObject;
import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.db.AppDataBase;
import com.renvenix.bossassistant.testing.StandInBackEnd;
import com.renvenix.bossassistant.ui.base.SelectMessageDialog;
import com.renvenix.bossassistant.ui.login.LoginActivity;
import com.renvenix.bossassistant.ui.more.MoreActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.util.AppPreferences;

import static com.renvenix.bossassistant.testing.Screens.row;
import static com.renvenix.bossassistant.testing.Screens.rows;
import static com.renvenix.bossassistant.testing.Screens.settle;
import static com.renvenix.bossassistant.testing.Screens.texts;
import static com.renvenix.bossassistant.ui.more.fragment.MoreFragmentTest.open;
import static com.renvenix.bossassistant.ui.more.fragment.MoreFragmentTest.signIn;
import static com.renvenix.bossassistant.ui.more.fragment.MoreFragmentTest.stored;
import static com.renvenix.bossassistant.ui.more.fragment.MoreFragmentTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account management (job 12): boss01 has worker01 (worker), manager01 (manager of 2 tools) and oldhand01 (expired). */
@RunWith(RobolectricTestRunner.class)
public class UserTypeManagerFragmentTest {
    @Rule
    public StandInBackEnd backEnd = new StandInBackEnd();

    /**
     * Set by openAccounts, or directly in the leaving test, which leaves list null.
     */
    MoreActivity more;
    RecyclerView list;

    /** boss01's account management page, its add row and three sub-accounts shown. */
    void openAccounts() throws Exception {
        more = open(signIn("boss01", "boss123", false), R.id.layout_account_manager);
        list = ((UserTypeManagerFragment) top(more)).recyclerView;
        // Four rows are the add row and three sub-accounts; later taps on list children need them
        // laid out.
        settle(more, () -> rows(list).size() == 4);
    }

    @Test
    public void mainAccountListsItsSubAccountsAndSavesThemLocally() throws Exception {
        openAccounts();
        assertEquals("Main account", ((TextView) more.findViewById(R.id.tv_user_type)).getText().toString());
        assertEquals("+ Add sub account|", rows(list).get(0));
        // A row with a remark name shows that name followed by the user name in parentheses;
        // manager01 has no remark, so its row starts with the bare name, and the search leaves out
        // the parentheses.
        assertTrue(row(list, "(worker01)").startsWith("Tom (front desk) (worker01)|Worker|"));
        assertTrue(row(list, "manager01").startsWith("manager01|Manager|"));
        assertTrue(row(list, "(oldhand01)").startsWith("Joe (left) (oldhand01)|Worker|"));
        int gray = more.getResources().getColor(R.color.text_gray);
        assertEquals(gray, ((TextView) rowView("(oldhand01)").findViewById(R.id.tv_end_time)).getCurrentTextColor());
        // The expired account's end time is drawn in text_gray, and a valid account's is not,
        // which tells the two cases apart.
        assertFalse(gray == ((TextView) rowView("(worker01)").findViewById(R.id.tv_end_time)).getCurrentTextColor());

        UserDao local = AppDataBase.getDatabase(more).getUserDao();
        // The local copy keeps a sub-account's tools as one comma-joined string of serial numbers.
        assertEquals("986790000001,986790000002", local.getUserById("10003").getSerialNos());
        assertEquals("Tom (front desk)", local.getUserById("10002").getRemarkName());
        assertTrue(local.getUserById("10002").isValid());
        // isValid tells a current account from an expired one in the local table.
        assertFalse(local.getUserById("10004").isValid());
    }

    @Test
    public void addingANewSubAccountShowsItInTheList() throws Exception {
        openAccounts();
        list.getChildAt(0).performClick();
        // Clicking the add row opens the form; its save button marks it as ready.
        settle(more, () -> more.findViewById(R.id.btn_save) != null);
        more.findViewById(R.id.rb_user_sub).performClick();
        more.findViewById(R.id.rb_role_manager).performClick();
        ((EditText) more.findViewById(R.id.et_username)).setText("newuser01");
        ((EditText) more.findViewById(R.id.et_password)).setText("secret1");
        ((EditText) more.findViewById(R.id.et_confirm_password)).setText("secret1");
        ((EditText) more.findViewById(R.id.et_remark_name)).setText("Night shift");
        more.findViewById(R.id.btn_save).performClick();

        // Returning to the list gives a new fragment, so the condition reads top(more) again
        // rather than the stale list field; five rows are the four from before plus the new
        // account.
        settle(more, () -> top(more) instanceof UserTypeManagerFragment
                && ((UserTypeManagerFragment) top(more)).recyclerView != null
                && rows(((UserTypeManagerFragment) top(more)).recyclerView).size() == 5);
        assertEquals("Sub account added", ShadowToast.getTextOfLatestToast());
        assertTrue(row(((UserTypeManagerFragment) top(more)).recyclerView, "newuser01")
                .startsWith("Night shift (newuser01)|Manager|"));
        JsonObject account = stored(backEnd.data, "users", "user_name", "newuser01");
        assertEquals("secret1", account.get("password").getAsString());
        // The relation is found by subCc equal to the new account's user_id, which links the two
        // tables.
        JsonObject relation = stored(backEnd.data, "subs", "subCc", account.get("user_id").getAsString());
        assertEquals("10001", relation.get("mainUserId").getAsString());
        // The manager role chosen on the form is stored as 1.
        assertEquals(1, relation.get("role").getAsInt());
    }

    @Test
    public void changingASubAccountSavesRemarkRoleEndDateAndTools() throws Exception {
        openAccounts();
        rowView("(worker01)").findViewById(R.id.tv_update).performClick();
        // The form fills its fields from subUser, so the test waits for that field as well as for
        // the fragment.
        settle(more, () -> top(more) instanceof ModifySubUserFragment && ((ModifySubUserFragment) top(more)).subUser != null);
        assertEquals("worker01", ((TextView) more.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("Tom (front desk)", ((EditText) more.findViewById(R.id.et_remark_name)).getText().toString());
        assertTrue(((RadioButton) more.findViewById(R.id.rb_role_worker)).isChecked());

        // a worker may not be given tools; as a manager the tool list opens
        more.findViewById(R.id.tv_set_authority).performClick();
        // Tool assignment is refused while the role is worker, so the role is switched to manager
        // before the tool list is opened.
        assertEquals("This account has no right to use this", ShadowToast.getTextOfLatestToast());
        more.findViewById(R.id.rb_role_manager).performClick();

        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 1);
        more.findViewById(R.id.tv_end_time).performClick();
        ((ModifySubUserFragment) top(more)).timePicker.setDate(end);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String endDay = new SimpleDateFormat("yyyy-MM-dd").format(end.getTime());
        // The end time is shown as yyyy-MM-dd, so it is compared by day only.
        settle(more, () -> endDay.equals(((TextView) more.findViewById(R.id.tv_end_time)).getText().toString()));

        more.findViewById(R.id.tv_set_authority).performClick();
        // The tool list is ready only once serialList is loaded; until then there are no rows to
        // click.
        settle(more, () -> top(more) instanceof SetAuthorityFragment && ((SetAuthorityFragment) top(more)).serialList != null);
        RecyclerView tools = ((SetAuthorityFragment) top(more)).recyclerView;
        assertEquals(4, rows(tools).size());
        tools.getChildAt(2).performClick(); // 986790000003
        more.findViewById(R.id.tv_confirm).performClick();
        settle(more, () -> top(more) instanceof ModifySubUserFragment && more.findViewById(R.id.tv_save) != null);
        // The manager role chosen before opening the tool list is still set after coming back.
        assertTrue(((RadioButton) more.findViewById(R.id.rb_role_manager)).isChecked());

        ((EditText) more.findViewById(R.id.et_remark_name)).setText("Tom");
        more.findViewById(R.id.tv_save).performClick();
        settle(more, () -> "Sub account updated".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject relation = stored(backEnd.data, "subs", "subCc", "10002");
        assertEquals("Tom", relation.get("remarkName").getAsString());
        assertEquals(1, relation.get("role").getAsInt());
        // serialNos holds only the one tool chosen in the list.
        assertEquals("986790000003", relation.get("serialNos").getAsString());
        // endTime is stored in milliseconds and formatted back to a day, because only the day was
        // chosen.
        assertEquals(endDay, new SimpleDateFormat("yyyy-MM-dd").format(new Date(relation.get("endTime").getAsLong())));

        StandInBackEnd.unreachable();
        more.findViewById(R.id.tv_save).performClick();
        // The wait ends on this exact text, which differs from the earlier "Sub account updated",
        // so an old toast cannot end it.
        settle(more, () -> "Request failed, please try again".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deletingASubAccountAsksFirst() throws Exception {
        openAccounts();
        rowView("(worker01)").findViewById(R.id.tv_delete).performClick();
        settle(() -> ShadowDialog.getLatestDialog() instanceof SelectMessageDialog);
        SelectMessageDialog confirm = (SelectMessageDialog) ShadowDialog.getLatestDialog();
        // The dialog's message is read through its messageView before it is confirmed.
        assertEquals("Are you sure you want to delete this relation?", confirm.messageView.getText().toString());
        confirm.negativeButton.performClick(); // OK

        // The same list view drops to three rows once the relation is gone.
        settle(more, () -> rows(list).size() == 3);
        assertNull(row(list, "worker01"));
        assertNull(stored(backEnd.data, "subs", "subCc", "10002"));
        // The other relations remain, so only the chosen one was deleted.
        assertTrue(stored(backEnd.data, "subs", "subCc", "10003") != null);
    }

    @Test
    public void subAccountLeavesItsMainAccount() throws Exception {
        // A sub-account signs in through the login screen, not with the ready-made intent.
        more = open(signIn("worker01", "worker123", true), R.id.layout_account_manager);
        assertEquals("Sub account", ((TextView) more.findViewById(R.id.tv_user_type)).getText().toString());
        // A sub-account sees no main-account section, only the leave option.
        assertEquals(View.GONE, more.findViewById(R.id.layout_main_user).getVisibility());
        more.findViewById(R.id.tv_remove_main_user).performClick();
        ((SelectMessageDialog) ShadowDialog.getLatestDialog()).negativeButton.performClick(); // OK

        // Both the removed relation and a started activity are needed before the intent can be
        // read below.
        settle(more, () -> stored(backEnd.data, "subs", "subCc", "10002") == null
                && shadowOf(more).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        // After leaving, the token is an empty string, so the app goes back to the login screen
        // signed out.
        assertEquals("", AppPreferences.getInstance(more).getString("token"));
    }

    /** The shown row that contains the text. */
    View rowView(String text) {
        rows(list);
        // Only laid-out children are searched, so a row that is not shown is not found; the first
        // matching row is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        // A missing row fails the test with the text that was searched for.
        throw new AssertionError("no row " + text);
    }
}
