package app.pool;

import android.util.Log;

public final class FactoryPools {
    public static final Resetter<Object> noOpResetter = new Resetter<Object>() {
        @Override
        public void reset(Object input) {
        }
    };

    /**
     * Builds a pool of the given size whose instances are not reset on release, because the shared
     * no-op resetter is cast to the element type.
     */
    public static <T extends Poolable> b.g.k.c_2<T> createPool(int size,
                                                              Factory<T> factory) {
        @SuppressWarnings({"unchecked", "rawtypes"})
        Resetter<T> noopResetter = (Resetter) noOpResetter;
        return new FactoryPool<>(
                new b.g.k.e_2<T>(size),
                factory,
                noopResetter);
    }

    public static final class FactoryPool<T> implements b.g.k.c_2<T> {
        public final Factory<T> factory;
        public final Resetter<T> resetter;
        public final b.g.k.c_2<T> pool;

        /**
         * Release order matters: the instance is flagged as released before the resetter runs and
         * before it goes back to the backing pool. The backing pool's result is returned
         * unchanged.
         */
        @Override
        public boolean a(T instance) {
            if (instance instanceof Poolable) {
                // mark the instance as released while it sits in the pool
                ((c.c.a.p.k.d_2.b_2) ((Poolable) instance).getStateVerifier()).a = true;
            }
            resetter.reset(instance);
            return pool.a(instance);
        }

        @Override
        public T b() {
            T result = pool.b();
            // An empty backing pool never yields null to callers; the factory makes a new instance
            // instead. That is logged only when verbose logging is on for the tag.
            if (result == null) {
                result = factory.create();

                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // The released flag is cleared on every Poolable handed out, whether it was reused or
            // newly created.
            if (result instanceof Poolable) {
                ((c.c.a.p.k.d_2.b_2) ((Poolable) result).getStateVerifier()).a = false;
            }
            return result;
        }

        public FactoryPool(b.g.k.c_2<T> pool, Factory<T> factory,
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

        c.c.a.p.k.d_2 getStateVerifier();
    }
}
