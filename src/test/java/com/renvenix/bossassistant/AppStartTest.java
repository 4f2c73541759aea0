package com.renvenix.bossassistant;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.renvenix.bossassistant.testing.StandInBackEnd;
import com.renvenix.bossassistant.ui.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's start under Robolectric (the README's start command): starts the manifest's launcher
 * activity against the back-end stand-in and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public StandInBackEnd backEnd = new StandInBackEnd();

    @Test
    public void showsLauncherScreen() throws Exception {
        // Limiting the intent to the app's own package leaves only the app's launcher entries, and
        // the first match is the one started.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup() runs the activity through create, start and resume, so its layout is inflated
        // before the tree is read.
        Activity activity = Robolectric.buildActivity(type).setup().get();
        StringBuilder screen = new StringBuilder("== " + type.getSimpleName() + " ==\n");
        describe(activity.getWindow().getDecorView(), screen);
        System.out.println(screen);
        assertEquals(LoginActivity.class, type);
        // The three lines must appear together and in this order: the title, then the user name
        // field and the password field, shown by their hints.
        assertTrue(screen.toString(), screen.toString().contains("TextView: Main account login\nAppCompatEditText: (User name)\n"
                + "AppCompatEditText: (Password)\n"));
    }

    /**
     * Walks the tree depth first and skips any view that is not visible together with its whole
     * subtree. A text view prints its text or, when empty, its hint in parentheses. Empty plain
     * text views are left out, but empty edit fields still print with a blank value so the form
     * keeps every field.
     */
    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "(" + text.getHint() + ")" : "";
            if (!shown.isEmpty() || view instanceof EditText) {
                out.append(view.getClass().getSimpleName()).append(": ").append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) describe(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
