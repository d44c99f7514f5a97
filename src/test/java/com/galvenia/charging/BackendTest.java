/*
 * Base for tests that need the backend server. One server runs per test class. serve swaps in
 * other data for a single test, and the @After hook restores the usual data afterwards. Before
 * each test, preferences and the in-memory session are cleared.
 */
package com.galvenia.charging;

import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import java.nio.file.Path;

import backend.BackendServer;

/** A test class against the backend stand-in on the pom's port; each test starts logged out, with nothing stored. */
public abstract class BackendTest {
    protected static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = AppTestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    private static boolean otherData;

    /** Restarts the stand-in with the data folder given, for the rest of this test. */
    protected static void serve(Path data) throws Exception {
        // Stopped first so the new server can take the same port.
        server.stop();
        server = AppTestSupport.startBackend(data);
        otherData = true;
    }

    @After
    public void usualData() throws Exception {
        if (otherData) {
            otherData = false;
            server.stop();
            server = AppTestSupport.startBackend();
        }
    }

    @Before
    public void loggedOut() {
        // Clears every stored key, not only the session ones.
        SPUtils.getInstance().clear();
        MVPApp.mvpApp.isLogin = false;
        MVPApp.mvpApp.accountInfo.clear();
    }
}
