/*
 * Tests the Room database. The User table is filled when the sub-account manager page loads, and
 * the home rows take names from that table. Every User and UrlConfig column must survive a write
 * and a read, and a row with an existing key replaces the old one. A User table that lacks a
 * column is rejected. The static database instance is closed and cleared around each test, so
 * every test opens the file afresh.
 */
package com.renvenix.bossassistant.db;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import androidx.recyclerview.widget.RecyclerView;

import com.example.assistant.database.UrlConfigDaoImpl;
import com.example.assistant.database.UserDaoImpl;
import com.google.gson.Gson;
import com.renvenix.bossassistant.MainActivity;
import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.testing.StandInBackEnd;
import com.renvenix.bossassistant.ui.more.MoreActivity;
import com.renvenix.bossassistant.ui.more.fragment.UserTypeManagerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.config.UrlConfig;
import app.login.SubUser;

import static com.renvenix.bossassistant.testing.Screens.row;
import static com.renvenix.bossassistant.testing.Screens.rows;
import static com.renvenix.bossassistant.testing.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The local database (Room AppDataBase): the User table filled from the sub-account list, its round trip and schema check. */
@RunWith(RobolectricTestRunner.class)
public class AppDataBaseTest {
    @Rule
    public StandInBackEnd backEnd = new StandInBackEnd();

    Application app = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void forgetDatabase() {
        // Closing before clearing releases the open file. Without this, the schema test would
        // reuse a database that is already validated.
        if (AppDataBase.instance != null) AppDataBase.instance.close();
        AppDataBase.instance = null;
    }

    /**
     * Each call goes through getDatabase, so the first call of a test opens the database.
     */
    UserDaoImpl users() {
        return (UserDaoImpl) AppDataBase.getDatabase(app).getUserDao();
    }

    @Test
    public void subAccountsListedByTheMainAccountNameTheHomeRows() throws Exception {
        Intent home = StandInBackEnd.signIn("boss01", "boss123");
        // The fragment class name is passed as the "fname" extra, so MoreActivity shows the
        // sub-account manager, whose load fills the User table.
        Robolectric.buildActivity(MoreActivity.class, new Intent(app, MoreActivity.class)
                .putExtra("fname", UserTypeManagerFragment.class.getName())).setup();
        // This settle form takes no activity, so it only advances the clock while waiting.
        settle(() -> users().getUserById("10002") != null);
        assertEquals("Tom (front desk)", users().getUserById("10002").getRemarkName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        RecyclerView tools = main.findViewById(R.id.recycler_view);
        // Rows may appear before the remark names, so the test also waits for the "Diagnosed by"
        // text.
        settle(() -> rows(tools).size() == 4 && row(tools, "986790000003").contains("Diagnosed by"));
        assertTrue(row(tools, "986790000001").contains("|Diagnosed by: manager01|"));
        // A sub-account shows its remark name followed by its sub name in parentheses. The main
        // account row shows only its name.
        assertTrue(row(tools, "986790000003").contains("|Diagnosed by: Tom (front desk) (worker01)|"));
    }

    @Test
    public void rowsRoundTripEveryColumnAndAreReplacedByTheirKey() {
        // Gson parses this loose JSON, with unquoted keys and single quotes, into a User that sets
        // every column.
        SubUser full = new Gson().fromJson("{user_id:'20001',user_name:'u',nick_name:'n',mobile:'m',email:'e',"
                + "signature:'s',set_face_time:'t',face_url:'f',token:'k',country:'c',subCc:'20001',endTime:4102358400000,"
                + "valid:true,id:'7',mainUserId:'10001',type:1,password:'p',subName:'sn',role:1,serialNos:'a,b',remarkName:'r'}",
                SubUser.class);
        // This user sets only the key, so the other columns go through the table as null or
        // default values.
        SubUser bare = new SubUser();
        bare.setUser_id("20002");
        users().insertionAdapterOfUser.insert(Arrays.asList(full, bare));

        // Comparing Gson output checks every field at once. Null fields are left out on both
        // sides.
        assertEquals(new Gson().toJson(full), new Gson().toJson(users().getUserById("20001")));
        assertEquals(new Gson().toJson(bare), new Gson().toJson(users().getUserById("20002")));
        // An unknown key reads back as null.
        assertNull(users().getUserById("20003"));

        full.setRemarkName("changed");
        full.setValid(false);
        // Inserting the same key again replaces the row, so the changed remark name and validity
        // read back.
        users().insertionAdapterOfUser.insert(full);
        assertEquals(new Gson().toJson(full), new Gson().toJson(users().getUserById("20001")));

        UrlConfigDaoImpl urls = (UrlConfigDaoImpl) AppDataBase.getDatabase(app).getUrlConfigDao();
        UrlConfig privacy = new Gson().fromJson("{key:'privacy_policy_all',value:'/page/privacy'}", UrlConfig.class);
        urls.insertionAdapterOfUrlConfig.insert(privacy);
        privacy.value = "/page/privacy2";
        // The config table likewise keeps one row per key, with the latest value.
        urls.insertionAdapterOfUrlConfig.insert(privacy);
        assertEquals("/page/privacy2", urls.getValueByKey("privacy_policy_all"));
        assertNull(urls.getValueByKey("other"));
    }

    @Test
    public void aUserTableMissingAColumnIsRefused() {
        // The databases folder may not exist yet, and openOrCreateDatabase needs it.
        app.getDatabasePath("android_room_dev.db").getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("android_room_dev.db"), null);
        // The table has every User column except remarkName.
        old.execSQL("CREATE TABLE `User` (`user_id` TEXT NOT NULL, `user_name` TEXT, `nick_name` TEXT, `mobile` TEXT, `email` TEXT, `signature` TEXT, `set_face_time` TEXT, `face_url` TEXT, `token` TEXT, `country` TEXT, `subCc` TEXT, `endTime` INTEGER NOT NULL, `valid` INTEGER NOT NULL, `id` TEXT, `mainUserId` TEXT, `type` INTEGER NOT NULL, `password` TEXT, `subName` TEXT, `role` INTEGER NOT NULL, `serialNos` TEXT, PRIMARY KEY(`user_id`))");
        old.close();
        try {
            // This first DAO call opens the database, and it must fail with a message that names
            // the User table and the missing column.
            users().getUserById("10002");
            fail("opened a User table without remarkName");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("User(") && e.getMessage().contains("remarkName"));
        }
    }
}
