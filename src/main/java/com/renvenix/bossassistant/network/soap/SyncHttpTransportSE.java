/*
 * An HTTP SOAP transport whose connections use a configurable timeout in milliseconds, 30000 by
 * default.
 */
package com.renvenix.bossassistant.network.soap;

import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;
import org.ksoap2.transport.ServiceConnectionSE;

import java.io.IOException;

public class SyncHttpTransportSE extends HttpTransportSE {

    /**
     * 响应的超时时间
     */
    public static final int DEFAULTTIMEOUT = 30 * 1000;
    public int mTimeout = DEFAULTTIMEOUT;

    public SyncHttpTransportSE(String url) {
        super(url);
    }

    public SyncHttpTransportSE(String url, int timeout) {
        super(url);
        // This must be set before a call, because getServiceConnection reads it when each call
        // opens its connection.
        mTimeout = timeout;
    }

    @Override
    public ServiceConnection getServiceConnection() throws IOException {
        // Each call gets a new connection that carries mTimeout, so a changed timeout applies from
        // the next call.
        return new ServiceConnectionSE(url, mTimeout);
    }

}
