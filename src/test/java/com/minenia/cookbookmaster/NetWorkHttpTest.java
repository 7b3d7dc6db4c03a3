package com.minenia.cookbookmaster;

import static org.junit.Assert.assertEquals;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;

import com.minenia.cookbookmaster.customview.Utils;
import com.minenia.cookbookmaster.customview.utils.AESUtil;
import com.minenia.cookbookmaster.network.NetWorkHttp;
import com.minenia.cookbookmaster.network.bean.CaipuDetailBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NetWorkHttpTest {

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

    private Result detail(int id, String signedValue) throws Exception {
        final Result r = new Result();
        NetWorkHttp.get().getCaipuDetail(r, id, Utils.signCustom(Collections.singletonList(signedValue)));
        TestServer.waitUntil(() -> r.done);
        return r;
    }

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

    @Test
    public void answersAreReadByProtocolRules() throws Exception {
        final String[] answer = new String[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api", ex -> {
            byte[] body = answer[0].getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        NetWorkHttp.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            String[][] cases = {
                    {"{\"status\":200}", "-234", "网络异常请稍后再试"},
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
}
