package com.assistant.core.util;

/**
 * Base URL per service: the server (system property bossassistant.server, default this
 * machine's loopback) followed by the service's simple name.
 */
public class UrlUtils {

    public static String getBaseUrl(Class<?> service) {
        return System.getProperty("bossassistant.server", "http://127.0.0.1:8090") + "/" + service.getSimpleName() + "/";
    }
}
