package app.util;

import android.util.LruCache;

import java.util.List;

import app.common.product.RegisteredProduct;

/**
 * In-memory cache of each user's registered products, keyed by user id. instance and cache are
 * the one holder; productsByUser, entries and memory are its one cache.
 */
public class CacheHolder {
    public static final CacheHolder instance = new CacheHolder();
    public static final CacheHolder cache = instance;

    public final LruCache<String, List<RegisteredProduct>> memory = new LruCache<>(16);
    public final LruCache<String, List<RegisteredProduct>> productsByUser = memory;
    public final LruCache<String, List<RegisteredProduct>> entries = memory;
}
