package com.belbenia.belbenia;

import org.junit.After;
import org.junit.Before;

import app.api.ApiClient;
import stub.server.StubServer;

/** Each test starts as a new process, with the app pointed at a fresh backend stand-in. */
public abstract class BackendTest {
    protected StubServer server;
    protected final Host host = new Host();

    @Before
    public void startBackend() throws Exception {
        Host.freshProcess();
        server = StubServer.start();
        ApiClient.getInstance().setBaseUrl(server.baseUrl());
        app.util2.KvStore.putString("payGatewayUrl", server.baseUrl()); // the aggregate pay gateway's stand-in (WalletRoutes)
    }

    @After
    public void stopBackend() {
        server.stop();
    }
}
