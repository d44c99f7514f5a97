package com.galvenia.charging;

import com.blankj.utilcode.util.SPUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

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

    @Before
    public void loggedOut() {
        SPUtils.getInstance().clear();
        MVPApp.mvpApp.isLogin = false;
        MVPApp.mvpApp.accountInfo.clear();
    }
}
