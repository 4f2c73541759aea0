/*
 * Checks logout from the More page. boss01's sign-in intent starts MainActivity and the More tab
 * is opened; the test waits until the page has a view and the product cache is filled. It then
 * taps logout and checks three things: LoginActivity is started and MainActivity finishes, the
 * login preferences are emptied, and the cache is cleared.
 */
package com.renvenix.bossassistant.ui.more.fragment;

import android.content.Intent;

import com.renvenix.bossassistant.MainActivity;
import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.testing.StandInBackEnd;
import com.renvenix.bossassistant.ui.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.AppPreferences;
import app.util.CacheHolder;

import static com.renvenix.bossassistant.testing.Screens.fragment;
import static com.renvenix.bossassistant.testing.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logout from the More page (job 17). */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    @Rule
    public StandInBackEnd backEnd = new StandInBackEnd();

    @Test
    public void logoutClearsTheLoginStateAndGoesBackToLogin() throws Exception {
        // The sign-in intent comes straight from StandInBackEnd.signIn, without going through the
        // login screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StandInBackEnd.signIn("boss01", "boss123")).setup().get();
        main.findViewById(R.id.tab_more).performClick();
        // Waiting for a non-empty productsByUser makes the final size of 0 prove that logout
        // cleared the cache, not that it was never filled.
        settle(main, () -> fragment(main.getSupportFragmentManager(), MoreFragment.class).getView() != null
                && CacheHolder.instance.productsByUser.size() > 0);
        AppPreferences prefs = AppPreferences.getInstance(main);
        // A state of "1" before the tap makes the later "0" show a real change.
        assertEquals("1", prefs.getString("login_state"));

        fragment(main.getSupportFragmentManager(), MoreFragment.class).requireView().findViewById(R.id.tv_logout).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The four values are joined with "|" to compare them in one assert; "0|||" means
        // login_state is "0" and token, user_id and user are empty strings (a null would print as
        // "null").
        assertEquals("0|||", prefs.getString("login_state") + "|" + prefs.getString("token") + "|"
                + prefs.getString("user_id") + "|" + prefs.getString("user"));
        assertEquals(0, CacheHolder.instance.productsByUser.size());
    }
}
