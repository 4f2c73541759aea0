package app.common;

/**
 * Mutable static storage settings shared across the whole process.
 */
public class StorageConfig {
    public static String rootDir = "";
    public static String cacheDir = "";
    public static boolean enabled;
    public static String version = "141";
}
