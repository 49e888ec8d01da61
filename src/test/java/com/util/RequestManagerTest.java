/*
 * Runs RequestManager's requestAsyn against a MockWebServer that is started fresh before each test
 * and shut down after. It checks how GET and form POST carry the same two params, and how the
 * callback reports a body, an HTTP 401 and a refused connection. The request helper stores the
 * callback's outcome in the success or failure field. It then idles the main looper, where the
 * callbacks arrive, every 10 ms until one field is set or 10 s pass.
 */
package com.util;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {
    private MockWebServer server;
    private String success;
    private String failure;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void request(String path, int type) throws Exception {
        Map<String, String> params = new HashMap<>();
        // The space in t 1 shows the encoding: the GET query decodes back to t 1, and the form
        // body carries t%201.
        params.put("token", "t 1");
        params.put("page", "2");
        RequestManager.getInstance(RuntimeEnvironment.getApplication()).requestAsyn(server.url(path).toString(), type, params,
                new RequestManager.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        success = result.toString();
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        failure = errorMsg;
                    }
                });
        // After the deadline both fields may still be null; the asserts that follow then fail
        // instead of the test hanging.
        long deadline = System.currentTimeMillis() + 10_000;
        while (success == null && failure == null && System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void aGetSendsTheParamsAsAQueryAndHandsOnTheBody() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"1\"}"));
        request("/api/x", RequestManager.TYPE_GET);
        // takeRequest waits up to 5 s and returns null on timeout, so the next line would then
        // throw NullPointerException.
        RecordedRequest recorded = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("GET", recorded.getMethod());
        assertEquals("t 1", recorded.getRequestUrl().queryParameter("token"));
        assertEquals("2", recorded.getRequestUrl().queryParameter("page"));
        assertEquals("{\"code\":\"1\"}", success);
    }

    @Test
    public void aFormPostSendsTheParamsInTheBody() throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));
        request("/api/y", RequestManager.TYPE_POST_FORM);
        RecordedRequest recorded = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", recorded.getMethod());
        String body = recorded.getBody().readUtf8();
        assertTrue(body.contains("token=t%201") && body.contains("page=2"));
        assertEquals("ok", success);
    }

    @Test
    public void http401ReachesTheCallerAsNotLoggedIn() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(401).setBody("{}"));
        request("/api/z", RequestManager.TYPE_POST_FORM);
        // The 401 status alone decides the outcome: the body {} is not handed on, and the caller
        // gets 未登录 as its failure message.
        assertEquals("未登录", failure);
    }

    @Test
    public void aNetworkErrorReachesTheCallerWithItsMessage() throws Exception {
        // With the server shut down before the call, the connection fails; only failure is set and
        // success stays null.
        server.shutdown();
        request("/api/z", RequestManager.TYPE_POST_FORM);
        assertNotNull(failure);
        assertEquals(null, success);
    }
}
