/*
 * Exercises the remembered-accounts file. A missing file reads back as null, and adding a known
 * name replaces its password in place. Re-saving an unchanged account leaves the file untouched,
 * and the stored bytes show neither names nor passwords as plain text.
 */
package app.user;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.login.SubUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The remembered accounts' user.data file: saved encoded, read back, one entry a user name. */
@RunWith(RobolectricTestRunner.class)
public class UserRepositoryTest {
    /**
     * Each test starts with this file deleted.
     */
    File file = new File(UserRepository.userDir, "user.data");

    @Before
    public void noFile() {
        file.delete();
    }

    @Test
    public void accountsAreSavedEncodedAndReadBackOneAName() throws Exception {
        assertNull(UserRepository.loadUsers());
        UserRepository.addUser("boss01", "boss123");
        UserRepository.addUser("worker01", "worker123");
        // Same name, new password: the entry is replaced rather than duplicated, and it keeps its
        // first place.
        UserRepository.addUser("boss01", "new-pass");
        long written = file.lastModified();
        // Backdating the file by a minute makes any rewrite visible, even when two writes fall
        // within one clock tick.
        file.setLastModified(written - 60000);
        UserRepository.addUser("worker01", "worker123");
        // an account saved again unchanged leaves the file alone
        assertEquals(written - 60000, file.lastModified());

        String stored = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertFalse(stored, stored.contains("boss01") || stored.contains("worker123"));
        List<String> accounts = new ArrayList<>();
        for (SubUser user : UserRepository.loadUsers()) accounts.add(user.getUser_name() + "/" + user.getPassword());
        assertEquals("[boss01/new-pass, worker01/worker123]", accounts.toString());
    }
}
