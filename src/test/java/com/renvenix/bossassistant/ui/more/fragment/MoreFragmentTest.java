/*
 * Tests the privacy row of the More page and holds the helpers the other More tests import. signIn
 * builds MainActivity for a user and waits for its More rows; open taps a row and starts the
 * MoreActivity it asks for; top returns the fragment that screen shows; stored looks an entry up
 * in backEnd's data file. Other tests call them in that order: signIn, then open, then top, and
 * stored to check what the server kept. The privacy test first builds a MainActivity whose config
 * fetch fails, then a second one whose fetched address is used.
 */
package com.renvenix.bossassistant.ui.more.fragment;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.example.assistant.database.UrlConfigDao;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvenix.bossassistant.GDApplication;
import com.renvenix.bossassistant.MainActivity;
import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.db.AppDataBase;
import com.renvenix.bossassistant.testing.StandInBackEnd;
import com.renvenix.bossassistant.ui.base.NormalWebActivity;
import com.renvenix.bossassistant.ui.login.LoginActivity;
import com.renvenix.bossassistant.ui.more.MoreActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static com.renvenix.bossassistant.testing.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The More page (job 16, the privacy page) and the helpers the other More tests open their screens with. */
@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {
    @Rule
    public StandInBackEnd backEnd = new StandInBackEnd();

    @Test
    public void privacyRowOpensTheConfiguredPageOrTheDefault() throws Exception {
        // The first main screen's config fetch fails (nothing listens there): the default page stays.
        Intent signedIn = StandInBackEnd.signIn("boss01", "boss123");
        // The server property is saved before unreachable() and set back once the first
        // MainActivity is built, so the second sign-in and the web page reach backEnd again.
        String server = System.getProperty("bossassistant.server");
        StandInBackEnd.unreachable();
        MainActivity offline = Robolectric.buildActivity(MainActivity.class, signedIn).setup().get();
        System.setProperty("bossassistant.server", server);
        settle(offline, () -> offline.findViewById(R.id.layout_privacy) != null);
        offline.findViewById(R.id.layout_privacy).performClick();
        Intent page = shadowOf(offline).getNextStartedActivity();
        assertEquals(NormalWebActivity.class.getName(), page.getComponent().getClassName());
        // With no stored config the row opens the default address; the same ?lanId=1001 suffix is
        // appended to the configured address below.
        assertEquals("https://portal.example/static/agree/privacy_policy.html?lanId=1001", page.getStringExtra("url"));
        assertEquals("Privacy policy", page.getStringExtra("title"));

        // The next one stores the stand-in's configured address, and the row opens it.
        MainActivity main = signIn("boss01", "boss123", false);
        UrlConfigDao urls = AppDataBase.getDatabase(GDApplication.appContext).getUrlConfigDao();
        // This waits on the database alone; until privacy_policy_all is stored, the row would
        // still open the default page.
        settle(() -> urls.getValueByKey("privacy_policy_all") != null);
        // Built from the restored property, so it matches whatever address backEnd is running on.
        String configured = server + "/page/privacy";
        main.findViewById(R.id.layout_privacy).performClick();
        page = shadowOf(main).getNextStartedActivity();
        assertEquals(configured + "?lanId=1001", page.getStringExtra("url"));

        // The activity is built from the exact intent the row started, so this checks that the
        // WebView loads the url it was handed.
        NormalWebActivity web = Robolectric.buildActivity(NormalWebActivity.class, page).setup().get();
        assertEquals(configured + "?lanId=1001", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** Logs in through the login screen (as a sub-account when sub) and lays out MainActivity until its More page exists. */
    static MainActivity signIn(String user, String password, boolean sub) throws Exception {
        Intent next;
        // A sub-account signs in through the login screen's sub-account tab; a main account uses
        // StandInBackEnd.signIn's intent directly.
        if (sub) {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login.findViewById(R.id.tv_login_sub).performClick();
            ((EditText) login.findViewById(R.id.et_userName)).setText(user);
            ((EditText) login.findViewById(R.id.et_password)).setText(password);
            login.findViewById(R.id.btn_login).performClick();
            // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
            // after it still returns and consumes it.
            StandInBackEnd.await(() -> shadowOf(login).peekNextStartedActivity() != null);
            next = shadowOf(login).getNextStartedActivity();
        } else {
            next = StandInBackEnd.signIn(user, password);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Callers click More rows right away, and open() needs those rows to exist.
        settle(main, () -> main.findViewById(R.id.layout_privacy) != null);
        return main;
    }

    /** Taps a row of the More page and starts the MoreActivity it asks for. */
    static MoreActivity open(MainActivity main, int row) {
        main.findViewById(row).performClick();
        // getNextStartedActivity consumes the intent the tap started, so each tap must be followed
        // by exactly one such read.
        return Robolectric.buildActivity(MoreActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static Fragment top(MoreActivity more) {
        // The fragment now in the container is what the More screen shows; callers cast it to the
        // screen they expect.
        return more.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** An entry of the stand-in server's data file, e.g. ("subs", "subCc", "10002"), or null. */
    static JsonObject stored(File data, String table, String key, String value) throws Exception {
        // The file is read again on each call, so it shows whatever the server has written since
        // the last read.
        JsonObject db = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), "UTF-8")).getAsJsonObject();
        for (JsonElement e : db.getAsJsonArray(table)) {
            // Values are compared as strings, so numeric fields such as user_id match their text;
            // each entry of the table must have the key, and the first match is returned.
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) return e.getAsJsonObject();
        }
        // Null when nothing matches; tests use this to show that something was never stored or was
        // deleted.
        return null;
    }
}
