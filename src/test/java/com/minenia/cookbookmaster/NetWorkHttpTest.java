/*
 * Tests NetWorkHttp and HttpProtocol request handling. Result records the outcome of a callback
 * and sets done last, and waitUntil polls that flag. The recipe detail call is checked against the
 * test server for a parsed bean, a 404 error and a refused signature. The answering helper points
 * NetWorkHttp.BASE_URL at a local HttpServer that returns a chosen body. That server is used to
 * check how malformed or error bodies map to codes and messages, and which HTTP method a request
 * uses with the GET flag set, cleared or null.
 */
package com.minenia.cookbookmaster;

import static org.junit.Assert.assertEquals;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;

import com.lzy.okgo.model.HttpParams;
import com.minenia.cookbookmaster.customview.Utils;
import com.minenia.cookbookmaster.customview.utils.AESUtil;
import com.minenia.cookbookmaster.network.NetWorkHttp;
import com.minenia.cookbookmaster.network.bean.CaipuDetailBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class NetWorkHttpTest {

    /**
     * Each field keeps its default until a callback fires. done is volatile so a poll from another
     * thread sees it, and it is written after the other fields, so they are already in place once
     * done reads true.
     */
    static class Result implements HttpProtocol.Callback<CaipuDetailBean> {
        volatile boolean done;
        CaipuDetailBean bean;
        int code;
        String message;

        @Override
        public void onFailed(int code, ErrorMsgException throwable) {
            this.code = code;
            message = throwable.getMessage();
            done = true;
        }

        @Override
        public void onSuccess(CaipuDetailBean bean) {
            this.bean = bean;
            done = true;
        }
    }

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Signs only signedValue, so passing a value other than the id, as wrongSignatureIsRefused
     * does, yields a signature the server refuses.
     */
    private Result detail(int id, String signedValue) throws Exception {
        final Result r = new Result();
        NetWorkHttp.get().getCaipuDetail(r, id, Utils.signCustom(Collections.singletonList(signedValue)));
        TestServer.waitUntil(() -> r.done);
        return r;
    }

    /**
     * A failure must leave bean null and carry exactly the given code and message.
     */
    private void assertFailed(Result r, int code, String message) {
        assertEquals(null, r.bean);
        assertEquals(code, r.code);
        assertEquals(message, r.message);
    }

    @Test
    public void successFillsBean() throws Exception {
        String base = NetWorkHttp.BASE_URL;
        CaipuDetailBean.DataBean data = detail(1, "1").bean.getData();
        assertEquals("番茄炒蛋", data.getDetail().getName());
        assertEquals(4, data.getStuff().size());
        assertEquals("西红柿", data.getStuff().get(0).getName());
        assertEquals(3, data.getStep().size());
        assertEquals(1, data.getStep().get(0).getStep());
        // The image URL arrives encrypted; after AESUtil decrypts it, it must start with the
        // current BASE_URL.
        assertEquals(base + "img/placeholder.png?id=1", AESUtil.decryptData(data.getDetail().getImage()));
    }

    @Test
    public void errorStatusReachesOnFailed() throws Exception {
        assertFailed(detail(9999, "9999"), 404, "菜谱不存在");
    }

    @Test
    public void wrongSignatureIsRefused() throws Exception {
        assertFailed(detail(1, "2"), 403, "签名错误");
    }

    /** Answers every /api request with answer[0] and notes its method; points NetWorkHttp at it. */
    private static HttpServer answering(String[] answer, List<String> methods) throws IOException {
        // Port 0 lets the system pick a free port, which is read back below into BASE_URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler reads answer[0] on every request, so a test can change the reply between
        // calls.
        server.createContext("/api", ex -> {
            methods.add(ex.getRequestMethod());
            byte[] body = answer[0].getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        // BASE_URL is a static field, so this redirection stays in force for later requests in the
        // same JVM.
        NetWorkHttp.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return server;
    }

    @Test
    public void answersAreReadByProtocolRules() throws Exception {
        final String[] answer = new String[1];
        HttpServer server = answering(answer, new ArrayList<>());
        try {
            // Each case holds a body, an expected code and an expected message. A non-JSON body
            // maps to -234 with a generic network message. A body with code 500 reports that code
            // and its msg even though status is 200. An empty msg is replaced by text naming the
            // api and the status code.
            String[][] cases = {
                    {"<html>oops</html>", "-234", "网络异常请稍后再试"},
                    {"{\"code\":500,\"status\":200,\"msg\":\"坏了\"}", "500", "坏了"},
                    {"{\"status\":502,\"msg\":\"\"}", "502", "api=caipu_detail,code=502"},
            };
            for (String[] c : cases) {
                answer[0] = c[0];
                assertFailed(detail(1, "1"), Integer.parseInt(c[1]), c[2]);
            }
        } finally {
            server.stop(0);
        }
    }

    /** Sends through HttpProtocol's post with the GET flag, or its usual POST. */
    static class Protocol extends HttpProtocol {
        /**
         * Passes isGet as the flag, so true must send GET and false must send POST.
         */
        Result send(boolean isGet) {
            Result r = new Result();
            post(NetWorkHttp.BASE_URL + "api", new HttpParams(), CaipuDetailBean.class, r, isGet);
            return r;
        }

        /**
         * Passes null for the flag, and the server must then see a POST.
         */
        Result send() {
            Result r = new Result();
            post(NetWorkHttp.BASE_URL + "api", new HttpParams(), CaipuDetailBean.class, r, null);
            return r;
        }
    }

    @Test
    public void getFlagHoldsForItsOwnRequestOnly() throws Exception {
        List<String> methods = Collections.synchronizedList(new ArrayList<>());
        HttpServer server = answering(new String[]{"{\"status\":200,\"msg\":\"ok\"}"}, methods);
        try {
            Protocol protocol = new Protocol();
            Result get = protocol.send(true);
            TestServer.waitUntil(() -> get.done);
            Result post = protocol.send();
            TestServer.waitUntil(() -> post.done);
            assertEquals(Arrays.asList("GET", "POST"), methods);
            // A GET and a POST in flight together each keep their own method.
            methods.clear();
            // Both requests are started before either is awaited, so the server may record them in
            // either order; the methods are sorted before comparing.
            Result first = protocol.send(true);
            Result second = protocol.send(false);
            TestServer.waitUntil(() -> first.done && second.done);
            assertEquals(Arrays.asList("GET", "POST"), methods.stream().sorted().collect(Collectors.toList()));
        } finally {
            server.stop(0);
        }
    }
}
