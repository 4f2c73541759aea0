package com.renvenix.bossassistant.ui.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.testing.StandInBackEnd;
import com.renvenix.bossassistant.ui.more.MoreActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import static com.renvenix.bossassistant.testing.StandInBackEnd.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile of boss01 (job 15) and the rules of its email binding: pattern, four-character code, countdown. */
@RunWith(RobolectricTestRunner.class)
public class PersonInformationFragmentTest {
    @Rule
    public StandInBackEnd backEnd = new StandInBackEnd();

    MoreActivity more;

    @Before
    public void openProfile() throws Exception {
        // The started intent is not used; what matters is the session the sign-in stores.
        StandInBackEnd.signIn("boss01", "boss123");
        // The fname extra names the fragment class MoreActivity shows, here the profile page.
        more = Robolectric.buildActivity(MoreActivity.class, new Intent()
                .putExtra("fname", PersonInformationFragment.class.getName())).setup().get();
        // Waiting for the name label gives the profile time to show boss01 before any test reads
        // it.
        await(() -> text(R.id.tv_mine_name).equals("User name: boss01"));
    }

    @Test
    public void baseInfoShownSexToggledAndNicknameChanged() throws Exception {
        // Joining five labels with '|' lets one assertion check them all; the empty slot between
        // "Bound" and "Not bound" is the unset phone.
        assertEquals("Boss|boss@example.com|Bound||Not bound", text(R.id.tv_mine_nickname) + "|" + text(R.id.tv_mine_email)
                + "|" + text(R.id.tv_bind_email_state) + "|" + text(R.id.tv_mine_phone) + "|" + text(R.id.tv_bind_phone_state));
        assertTrue(((RadioButton) more.findViewById(R.id.radio_male)).isChecked());

        click(R.id.rl_mine_sex);
        assertTrue(((RadioButton) more.findViewById(R.id.radio_female)).isChecked());
        assertEquals("Saved", toast());
        assertEquals(0, server().get("sex").getAsInt());
        click(R.id.radio_female); // the sex already chosen stays
        assertEquals("Saved", toast());
        assertTrue(((RadioButton) more.findViewById(R.id.radio_female)).isChecked());
        assertEquals(0, server().get("sex").getAsInt());

        // open waits until the container holds this fragment and its view exists.
        open(R.id.rl_mine_nickname, ChangePersonInfoFragment.class);
        assertEquals("Boss", text(R.id.et_mine_nickname));
        type(R.id.et_mine_nickname, "Big boss");
        click(R.id.btn_mine_change);
        assertEquals("Saved", toast());
        assertEquals("Big boss", server().get("nick_name").getAsString());
    }

    @Test
    public void emailBoundWithASentCodeAndItsCountdown() throws Exception {
        open(R.id.rl_mine_email, ChangeEmailFragment.class);
        assertEquals("boss@example.com", text(R.id.et_mine_email));
        type(R.id.et_mine_email, "boss2@mail.com");
        click(R.id.btn_get_verify_code);
        assertEquals("The verify code has been sent", toast());
        // The countdown starts at 60 s, and the code button stays disabled while it runs.
        await(() -> text(R.id.tv_count_down).equals("Resend in 60 s"));
        assertFalse(more.findViewById(R.id.btn_get_verify_code).isEnabled());

        // The code recorded for the new address is typed back, exactly as it was sent.
        type(R.id.edit_verify_code, code("boss2@mail.com"));
        click(R.id.but_mine_email);
        assertEquals("Email bound", toast());
        assertEquals("boss2@mail.com", server().get("email").getAsString());
    }

    @Test
    public void phoneBoundWithASentCode() throws Exception {
        open(R.id.rl_mine_phone, ChangePhoneFragment.class);
        type(R.id.et_mine_phone, "13900000001");
        click(R.id.btn_get_verify_code);
        assertEquals("The verify code has been sent", toast());
        await(() -> text(R.id.tv_count_down).equals("Resend in 60 s"));

        type(R.id.edit_verify_code, code("13900000001"));
        click(R.id.but_mine_phone);
        assertEquals("Phone number bound", toast());
        assertEquals("13900000001", server().get("mobile").getAsString());
    }

    @Test
    public void headPicturePickedIsUploaded() throws Exception {
        pickHead();
        assertEquals("Head picture changed", toast());
        // The stored path ends in 10001, boss01's user id, and face_size 7 matches the seven bytes
        // written in pickHead.
        assertEquals("/face/10001", server().get("face_url").getAsString());
        assertEquals(7, server().get("face_size").getAsInt());
    }

    void pickHead() throws Exception {
        // The picker opens only once per 800 ms of wall time (a static guard): forget another test's pick.
        Field lastOpen = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastOpen.setAccessible(true);
        // Zero makes the last open look long past, so the click below opens the picker.
        lastOpen.setLong(null, 0);
        click(R.id.img_face);
        // The picker is started for a result, and its request intent is needed to hand a result
        // back.
        ShadowActivity.IntentForResult picker = shadowOf(more).getNextStartedActivityForResult();
        File picture = File.createTempFile("face", ".jpg");
        picture.deleteOnExit();
        // Seven bytes framed by the JPEG start (FF D8) and end (FF D9) markers, so the upload has
        // a known size of 7.
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        // The result carries the picked LocalMedia list under "extra_result_media", as the picker
        // would return it.
        shadowOf(more).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra("extra_result_media", new ArrayList<>(Collections.singletonList(media))));
    }

    @Test
    public void eachChangeThatCannotReachTheServerSaysSoAndClosesItsDialog() throws Exception {
        // From here on, each request goes to a loopback port where nothing listens.
        StandInBackEnd.unreachable();
        click(R.id.rl_mine_sex);
        assertFailed();
        pickHead();
        assertFailed();
        open(R.id.rl_mine_nickname, ChangePersonInfoFragment.class);
        type(R.id.et_mine_nickname, "Big boss");
        click(R.id.btn_mine_change);
        assertFailed();
        // Pops the nickname page to get back to the profile, so the email row can be clicked.
        more.getSupportFragmentManager().popBackStackImmediate();
        open(R.id.rl_mine_email, ChangeEmailFragment.class);
        type(R.id.et_mine_email, "boss2@mail.com");
        click(R.id.btn_get_verify_code);
        assertFailed();
        // "1234" passes the four-character rule, so the click gets as far as the request, which
        // fails.
        type(R.id.edit_verify_code, "1234");
        click(R.id.but_mine_email);
        assertFailed();
        more.getSupportFragmentManager().popBackStackImmediate();
        open(R.id.rl_mine_phone, ChangePhoneFragment.class);
        type(R.id.et_mine_phone, "13900000001");
        click(R.id.btn_get_verify_code);
        assertFailed();
        type(R.id.edit_verify_code, "1234");
        click(R.id.but_mine_phone);
        assertFailed();
    }

    /**
     * Each failed change must both toast the failure and leave the latest dialog closed.
     */
    void assertFailed() throws Exception {
        assertEquals("Request failed, please try again", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emailPatternAndTheFourCharacterCodeAreCheckedBeforeTheServer() throws Exception {
        open(R.id.rl_mine_email, ChangeEmailFragment.class);
        // Each value here must be refused on the device with the email toast.
        for (String wrong : new String[]{"boss2@mail"}) {
            type(R.id.et_mine_email, wrong);
            click(R.id.btn_get_verify_code);
            assertEquals(wrong, "Invalid email address", ShadowToast.getTextOfLatestToast());
        }
        type(R.id.edit_verify_code, "1234");
        click(R.id.but_mine_email);
        // With the email still invalid, the bind click reports the email, so the address is
        // checked before the code.
        assertEquals("Invalid email address", ShadowToast.getTextOfLatestToast());

        type(R.id.et_mine_email, "boss2@mail.com");
        for (String wrong : new String[]{"12345"}) {
            type(R.id.edit_verify_code, wrong);
            click(R.id.but_mine_email);
            // Five characters break the length rule.
            assertEquals(wrong, "The verify code has 4 characters", ShadowToast.getTextOfLatestToast());
        }
        assertEquals("{}", data().get("codes").toString());
        // four characters go to the server, which refuses a code it never sent
        type(R.id.edit_verify_code, "12a4");
        // Reset here so toast() waits for the server's reply and does not return the earlier
        // length toast.
        ShadowToast.reset();
        click(R.id.but_mine_email);
        assertEquals("Wrong verify code", toast());
        // The refused code leaves the stored email unchanged.
        assertEquals("boss@example.com", server().get("email").getAsString());
    }

    @Test
    public void countdownTicksEachSecondThenReEnablesTheButton() throws Exception {
        open(R.id.rl_mine_email, ChangeEmailFragment.class);
        type(R.id.et_mine_email, "boss2@mail.com");
        click(R.id.btn_get_verify_code);
        await(() -> text(R.id.tv_count_down).equals("Resend in 60 s"));
        TextView label = more.findViewById(R.id.tv_count_down);
        View button = more.findViewById(R.id.btn_get_verify_code);
        // idleFor moves the looper's clock forward, so a second of countdown takes no wall time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Resend in 59 s", label.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(57));
        assertTrue(label.getText().toString().matches("Resend in [23] s")); // the clock's steps let a tick lag
        assertFalse(button.isEnabled());
        // 63 s in total have passed, beyond the 60 s countdown, so the button is enabled again and
        // the label is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(button.isEnabled());
        assertEquals(View.GONE, label.getVisibility());
    }

    void open(int row, Class<? extends Fragment> page) throws Exception {
        click(row);
        await(() -> page.isInstance(more.getSupportFragmentManager().findFragmentById(R.id.container))
                && more.getSupportFragmentManager().findFragmentById(R.id.container).getView() != null);
    }

    /**
     * Reset after reading, so the next call waits for a new toast.
     */
    String toast() throws Exception {
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    void click(int id) {
        more.findViewById(id).performClick();
    }

    void type(int id, String text) {
        ((EditText) more.findViewById(id)).setText(text);
    }

    String text(int id) {
        return ((TextView) more.findViewById(id)).getText().toString();
    }

    /**
     * get(to) is null when no code was sent to that address or number, and getAsString then throws
     * NullPointerException.
     */
    String code(String to) throws Exception {
        return data().getAsJsonObject("codes").get(to).getAsString();
    }

    /**
     * Always looks up boss01, the account signed in before each test; returns null if that user is
     * absent.
     */
    JsonObject server() throws Exception {
        for (JsonElement u : data().getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("user_name").getAsString().equals("boss01")) return u.getAsJsonObject();
        }
        return null;
    }

    JsonObject data() throws Exception {
        try (FileReader in = new FileReader(backEnd.data)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}
