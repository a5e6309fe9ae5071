package com.alrebex;

import com.alrebex.standin.RXAdServerStandIn;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The RX SDK as its hosts (the Unity bridge, the TopOn adapter) meet it: the stand-in ad server
 * up and the SDK pointed at it, but not initialised, so that the host's init is the first. Stop
 * with {@link RXFormatsTestSupport#stop}.
 */
public final class RXHostsTestSupport {

    private RXHostsTestSupport() {
    }

    public static RXAdServerStandIn start() throws Exception {
        Robolectric.setupContentProvider(RSDKInitializer.class);
        RXAdServerStandIn server = RXAdServerStandIn.start(0);
        System.setProperty(Const.Config.SERVER_PROPERTY, server.baseUrl());
        // RXSDK is a process singleton: each test starts from a process that has not initialised it
        Field state = RXSDK.class.getDeclaredField("initState");
        state.setAccessible(true);
        state.setInt(RXSDK.INSTANCE, 0);
        Field started = RXSDK.class.getDeclaredField("initStarted");
        started.setAccessible(true);
        ((AtomicBoolean) started.get(RXSDK.INSTANCE)).set(false);
        return server;
    }
}
