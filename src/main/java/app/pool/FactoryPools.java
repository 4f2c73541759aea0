/*
 * Fixed-capacity object pools that create instances on demand: acquire takes a pooled instance or
 * asks the Factory for a new one, and release resets the instance and hands it back. For Poolable
 * instances the pool also changes the recycled flag on their StateVerifier through reflection,
 * clearing it on acquire and setting it on release.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

import com.bumptech.glide.util.pool.StateVerifier;

import java.lang.reflect.Method;

public final class FactoryPools {
    public static final Resetter<Object> noOpResetter = new Resetter<Object>() {
        @Override
        public void reset(Object input) {
        }
    };

    /**
     * SynchronizedPool lets acquire and release be called from several threads; size caps how many
     * released instances are kept, not how many can be created.
     */
    public static <T extends Poolable> Pools.Pool<T> createPool(int size,
                                                              Factory<T> factory) {
        @SuppressWarnings({"unchecked", "rawtypes"})
        Resetter<T> noopResetter = (Resetter) noOpResetter;
        return new FactoryPool<>(
                new Pools.SynchronizedPool<T>(size),
                factory,
                noopResetter);
    }

    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Factory<T> factory;
        public final Resetter<T> resetter;
        public final Pools.Pool<T> pool;

        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                // mark the instance as released while it sits in the pool
                setRecycled(((Poolable) instance).getStateVerifier(), true);
            }
            resetter.reset(instance);
            // When the pool is full, the instance is still marked recycled and reset, then dropped
            // and left to the garbage collector.
            return pool.release(instance);
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();

                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            if (result instanceof Poolable) {
                setRecycled(((Poolable) result).getStateVerifier(), false);
            }
            return result;
        }

        public FactoryPool(Pools.Pool<T> pool, Factory<T> factory,
                           Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }
    }

    public interface Resetter<T> {
        void reset(T object);
    }

    @SuppressWarnings("SameReturnValue")
    public interface Factory<T> {

        T create();
    }

    public interface Poolable {

        StateVerifier getStateVerifier();
    }

    /** StateVerifier's recycled flag is set only through its package-private setter. */
    static void setRecycled(StateVerifier verifier, boolean recycled) {
        try {
            // The method is looked up on each call; any reflection failure, such as a missing
            // method or denied access, surfaces as IllegalStateException.
            Method method = StateVerifier.class.getDeclaredMethod("setRecycled", boolean.class);
            method.setAccessible(true);
            method.invoke(verifier, recycled);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
