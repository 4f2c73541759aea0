/*
 * Runs a pool of capacity one, filled by Item::new, through acquire, release and reacquire. Each
 * item's Glide StateVerifier shows whether the pool has marked it as released.
 */
package app.pool;

import androidx.core.util.Pools;

import com.bumptech.glide.util.pool.StateVerifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The object pool: made on demand, handed back out after release, marked released while pooled. */
@RunWith(RobolectricTestRunner.class)
public class FactoryPoolsTest {
    /**
     * A minimal Poolable that only exposes its own StateVerifier for the pool to mark.
     */
    static class Item implements FactoryPools.Poolable {
        final StateVerifier verifier = StateVerifier.newInstance();

        @Override
        public StateVerifier getStateVerifier() {
            return verifier;
        }
    }

    @Test
    public void releasedItemsAreReusedAndMarkedReleasedWhilePooled() {
        Pools.Pool<Item> pool = FactoryPools.createPool(1, Item::new);
        Item first = pool.acquire();
        // An empty pool builds a new item on each acquire, so the two are distinct.
        Item second = pool.acquire();
        assertNotSame(first, second);

        assertTrue(pool.release(first));
        // first already fills the only slot, so second is refused and stays outside the pool.
        assertFalse(pool.release(second)); // the pool holds one
        try {
            // While the item is pooled, throwIfRecycled throws IllegalStateException; the catch
            // below expects that.
            first.verifier.throwIfRecycled();
            fail("a pooled item is not marked released");
        } catch (IllegalStateException expected) {
        }
        assertSame(first, pool.acquire());
        // Acquiring clears the mark, so this call returns normally.
        first.verifier.throwIfRecycled();
    }
}
