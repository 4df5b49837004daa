/*
 * Calls NetClient directly, without any screen, against a StandInServer started once for the class
 * and stopped after its last test. Recorder keeps what the response handler receives, so each test
 * waits until a code or an error has arrived and then checks it.
 */
package com.jalnenor.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import org.robolectric.RuntimeEnvironment;

import com.jalnenor.Waits;

import org.json.JSONArray;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NetClientTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Records the content and code on success and the throwable on failure; while all fields are
     * null, no reply has arrived yet.
     */
    static class Recorder extends DecryptResponseHandler {
        String content;
        String code;
        Throwable error;

        @Override
        public void success(String content, String code) {
            this.content = content;
            this.code = code;
        }

        @Override
        public void onFailure(Throwable error, String content) {
            this.error = error;
        }
    }

    @Test
    public void encryptedRequestReachesTheStandInAndItsReplyReachesSuccess() throws Exception {
        Map<String, Object> params = new HashMap<>();
        // The banner request sends only cityId, set to "-1".
        params.put("cityId", "-1");
        Recorder handler = new Recorder();
        new NetClient().postJsonEncrypted(RuntimeEnvironment.getApplication(),
                "http://203.0.113.10:8080/mzone_app_new/service.do?key=banner", params, handler);
        Waits.until(() -> handler.code != null || handler.error != null);
        // The test expects code "0" and content that parses as a non-empty JSON array.
        assertEquals("0", handler.code);
        assertTrue(new JSONArray(handler.content).length() > 0);
    }

    @Test
    public void aFailedRequestReachesOnFailure() {
        Recorder handler = new Recorder();
        // An unknown key makes the request fail, and that failure reaches onFailure instead of
        // success.
        new NetClient().postJson(RuntimeEnvironment.getApplication(),
                "http://203.0.113.10:8080/mzone_app_new/service.do?key=noSuchKey", new HashMap<String, Object>(), handler);
        Waits.until(() -> handler.code != null || handler.error != null);
        assertNotNull(handler.error);
    }
}
