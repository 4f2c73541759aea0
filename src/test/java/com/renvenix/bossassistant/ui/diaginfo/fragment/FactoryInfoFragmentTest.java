package com.renvenix.bossassistant.ui.diaginfo.fragment;

import android.content.Context;
import android.net.ConnectivityManager;

import com.renvenix.bossassistant.MainActivity;
import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.testing.StandInBackEnd;
import com.renvenix.bossassistant.ui.more.MoreActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.renvenix.bossassistant.testing.Screens.settle;
import static com.renvenix.bossassistant.testing.Screens.texts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: More -> workshop info shows the main account's workshop (queryRepairShopNew). */
@RunWith(RobolectricTestRunner.class)
public class FactoryInfoFragmentTest {
    @Rule
    public StandInBackEnd backEnd = new StandInBackEnd();

    @Test
    public void morePageOpensTheWorkshopInfo() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StandInBackEnd.signIn("boss01", "boss123")).setup().get();
        main.findViewById(R.id.tab_more).performClick();
        // The wait makes sure the workshop row is in the view tree before it is clicked.
        settle(main, () -> main.findViewById(R.id.layout_factory_info) != null);
        main.findViewById(R.id.layout_factory_info).performClick();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Waits for the shop name, then reads the window text once; each assertion passes that
        // text as its message, so a failure shows what the screen held.
        settle(more, () -> texts(more.getWindow().getDecorView()).contains("Example Auto Repair Ltd."));
        String screen = texts(more.getWindow().getDecorView());
        assertTrue(screen, screen.contains("|12 Garage Road|"));
        assertTrue(screen, screen.contains("|100000|"));
        assertTrue(screen, screen.contains("|+86 10 0000 0001|"));
        assertTrue(screen, screen.contains("|shop@example.com|"));
        assertTrue(screen, screen.contains("|+86 10 0000 0002|"));

        ConnectivityManager network = (ConnectivityManager) more.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active NetworkInfo is how ConnectivityManager reports no network; a fresh
        // activity with the same intent makes the page load again in that state.
        shadowOf(network).setActiveNetworkInfo(null);
        MoreActivity offline = Robolectric.buildActivity(MoreActivity.class, more.getIntent()).setup().get();
        settle(offline, () -> "No network connection".equals(ShadowToast.getTextOfLatestToast()));
    }
}
