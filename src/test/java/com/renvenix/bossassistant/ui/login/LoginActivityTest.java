package com.renvenix.bossassistant.ui.login;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvenix.bossassistant.GDApplication;
import com.renvenix.bossassistant.MainActivity;
import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.testing.StandInBackEnd;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import app.user.UserRepository;
import app.util.AppPreferences;
import io.reactivex.plugins.RxJavaPlugins;

import static com.renvenix.bossassistant.testing.Screens.rows;
import static com.renvenix.bossassistant.testing.StandInBackEnd.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen: main and sub-account login, remembered accounts, the sub-account help page (jobs 2-5). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public StandInBackEnd backEnd = new StandInBackEnd();

    LoginActivity login;
    AppPreferences prefs;

    @Before
    public void open() {
        // Removing user.data keeps accounts remembered by an earlier test out of the fields and
        // the popup list.
        new File(UserRepository.userDir, "user.data").delete();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        prefs = AppPreferences.getInstance(login);
    }

    @Test
    public void mainAccountLogsInAndSavesTokenAndUser() throws Exception {
        Intent next = logIn("boss01", "boss123");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(server("boss01").get("token").getAsString(), prefs.getString("token"));
        assertEquals("10001", prefs.getString("user_id"));
        assertEquals("1", prefs.getString("login_state"));
        assertTrue(prefs.getString("user").contains("\"nick_name\":\"Boss\""));
    }

    @Test
    public void subAccountSavesMainIdRoleAndManagerSerialsThenLogsIn() throws Exception {
        login.findViewById(R.id.tv_login_sub).performClick();
        assertEquals("Sub account login", text(R.id.tv_title));
        Intent next = logIn("manager01", "manager123");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10003", prefs.getString("user_id"));
        assertEquals("10001", prefs.getString("main_user_id"));
        // Account type and role are read as ints with a default of -1, so a missing key is told
        // apart from a stored 0.
        assertEquals(1, prefs.getInt("account_type", -1));
        assertEquals(1, prefs.getInt("user_role", -1));
        // The manager's serials are stored comma-joined, here two serials in one string.
        assertEquals("986790000001,986790000002", prefs.getString("manager_sns"));
    }

    @Test
    public void rememberedAccountsFillTheFieldsAndThePopupPicksOne() throws Exception {
        login.findViewById(R.id.cb_save_password).performClick(); // checks "save name" too
        logIn("boss01", "boss123");
        // Rebuilding the screen shows what was remembered: the new one starts with the last
        // account's fields filled.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("boss01", text(R.id.et_userName));
        assertEquals("boss123", text(R.id.et_password));
        login.findViewById(R.id.cb_save_password).performClick(); // name only from now on
        logIn("owner02", "owner123");

        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("owner02", text(R.id.et_userName));
        // owner02 was saved by name only, so its password stays empty, while picking boss01 below
        // still brings back its password.
        assertEquals("", text(R.id.et_password));
        login.findViewById(R.id.sp_username).performClick();
        // The account list sits in a popup window, reached through the application shadow; its
        // rows follow the order of the logins, boss01 then owner02.
        RecyclerView list = shadowOf(login.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_users);
        assertEquals("[boss01|, owner02|]", rows(list).toString());
        list.getChildAt(0).performClick();
        // Waits for the name field to change before the password is read.
        await(() -> text(R.id.et_userName).equals("boss01"));
        assertEquals("boss123", text(R.id.et_password));
    }

    @Test
    public void subAccountHelpPageOpensFromTheLoginScreen() {
        login.findViewById(R.id.tv_login_sub).performClick();
        login.findViewById(R.id.tv_sub_more).performClick();
        Intent help = shadowOf(login).getNextStartedActivity();
        SubUserDesActivity page = Robolectric.buildActivity(SubUserDesActivity.class, help).setup().get();
        assertEquals("Sub account help", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(com.renvenix.bossassistant.testing.Screens.texts(page.findViewById(R.id.container))
                .contains("tap \"Log in as a sub account\" on the login screen"));
    }

    @Test
    public void emptyFieldsAndRefusedLoginsShowTheirToastsAndStay() throws Exception {
        // With both fields empty, the missing name is reported; the password is reported only once
        // a name is typed.
        click(R.id.btn_login);
        assertEquals("Please enter the user name", ShadowToast.getTextOfLatestToast());
        type(R.id.et_userName, "boss01");
        click(R.id.btn_login);
        assertEquals("Please enter the password", ShadowToast.getTextOfLatestToast());

        // "wrong" keeps the known name boss01 and gets a refusal with a code, while an unknown
        // name gets the general message.
        type(R.id.et_password, "wrong");
        assertEquals("Login refused (code 100002)", toastAfterClick());
        type(R.id.et_userName, "nobody");
        assertEquals("Wrong user name or password", toastAfterClick());
        // After both refusals no activity was started and the token is still empty, so nothing was
        // stored.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", prefs.getString("token"));
    }

    @Test
    public void subLoginOfAMainAccountIsRefusedAndAWorkerKeepsNoManagerSerials() throws Exception {
        // Storing a serial list first means the empty value after the worker login below shows
        // that login cleared it.
        prefs.putString("manager_sns", "986790000001");
        click(R.id.tv_login_sub);
        type(R.id.et_userName, "boss01");
        type(R.id.et_password, "boss123");
        assertEquals("This account is not a sub account", toastAfterClick());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", prefs.getString("token"));

        // logIn runs in the sub-account mode still selected on this screen.
        logIn("worker01", "worker123");
        assertEquals(0, prefs.getInt("user_role", -1));
        assertEquals("", prefs.getString("manager_sns"));
        // A worker keeps its main account's id 10001 but has role 0.
        assertEquals("10001", prefs.getString("main_user_id"));
    }

    @Test
    public void withoutANetworkOrAServerTheLoginSaysSoAndStays() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) GDApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored for the second half.
        NetworkInfo online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        type(R.id.et_userName, "boss01");
        type(R.id.et_password, "boss123");
        assertEquals("No network connection", toastAfterClick());
        long later = System.currentTimeMillis() + 1000; // time enough for the login's answer, had it been sent
        await(() -> System.currentTimeMillis() > later);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", prefs.getString("token"));

        shadowOf(manager).setActiveNetworkInfo(online);
        // The network is back, but the server setting now names a loopback port where nothing
        // listens.
        StandInBackEnd.unreachable();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get(); // its services take the setting
        click(R.id.tv_login_sub);
        type(R.id.et_userName, "worker01");
        type(R.id.et_password, "worker123");
        assertEquals("Request failed, please try again", toastAfterClick());
        // The dialog opened for the request must be dismissed once the request fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aLoginAnsweredAfterItsScreenIsGoneIsSavedWithoutACrash() throws Exception {
        // The controller is kept so the screen can be paused, stopped and destroyed while the
        // login request is still out.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        login = screen.get();
        type(R.id.et_userName, "boss01");
        type(R.id.et_password, "boss123");
        List<Throwable> crashes = new ArrayList<>(); // what a device would crash on
        // RxJava hands errors it cannot deliver to this handler; without a handler they are
        // thrown, which ends the app on a device.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            click(R.id.btn_login);
            screen.pause().stop().destroy();
            // login_state "1" is written only once the answer arrives, so reaching it shows the
            // destroyed screen did not stop the saving.
            await(() -> "1".equals(prefs.getString("login_state")));
            assertEquals("[]", crashes.toString());
        } finally {
            // Resetting in finally keeps the collecting handler out of later tests, even when an
            // assertion fails.
            RxJavaPlugins.reset();
        }
    }

    /**
     * Returns the intent of the started activity: peek waits without taking it, then get removes
     * it so later checks see an empty queue.
     */
    Intent logIn(String user, String password) throws Exception {
        type(R.id.et_userName, user);
        type(R.id.et_password, password);
        click(R.id.btn_login);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    String toastAfterClick() throws Exception {
        // Reset first, so await waits for the toast this click raises and not for one left from an
        // earlier step.
        ShadowToast.reset();
        click(R.id.btn_login);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    void click(int id) {
        login.findViewById(id).performClick();
    }

    String text(int id) {
        return ((TextView) login.findViewById(id)).getText().toString();
    }

    JsonObject server(String userName) throws Exception {
        try (FileReader in = new FileReader(backEnd.data)) {
            for (JsonElement u : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("users")) {
                if (u.getAsJsonObject().get("user_name").getAsString().equals(userName)) return u.getAsJsonObject();
            }
        }
        return null;
    }
}
