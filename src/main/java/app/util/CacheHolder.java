package app.util;

import android.util.LruCache;

import java.util.List;

import app.common.product.RegisteredProduct;

/**
 * In-memory cache of each user's registered products, keyed by user id.
 */
public class CacheHolder {
    public static final CacheHolder instance = new CacheHolder();

    public final LruCache<String, List<RegisteredProduct>> productsByUser = new LruCache<>(16);
}
