/*
 * Sends NetworkUtils.request calls to the server at Setting.serverUrl, arranging and checking its
 * accounts through DesktopStandIn, and covers each callback path: an XML login answer, a JSON
 * exchange parsed into Common, and error and failure results. Every request waits until onCancel
 * has stored its URL, so this test expects that call at the end of failed requests too.
 */
package com.mobilewindowlib.mobiletool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.androidquery.util.XmlDom;
import com.eldaNia.LauncherTestBase;
import com.mobilewindowcenter.CenterApi;
import com.mobilewindowlib.data.UserInfo;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import standin.DesktopStandIn;

public class NetworkUtilsTest extends LauncherTestBase {

    /** Records what a request answered; ended is set by the end-of-request call. */
    static class Answer<T> implements NetworkUtils.RequestCallback<T> {
        T result;
        String started, failure, error, ended;
        NetworkUtils.NetworkFialEnum type;

        @Override public void onStart(String url) { started = url; }
        @Override public void onSuccess(T result, String url) { this.result = result; }
        @Override public void onFailure(NetworkUtils.NetworkFialEnum type, String message, String url) {
            this.type = type;
            failure = url;
        }
        @Override public void onError(String message) { error = message; }
        @Override public void onCancel(String url) { ended = url; }
    }

    public static class Common {
        int success;
        String message;
    }

    private <T> Answer<T> request(String url, Map<String, String> params, Class<T> cls, boolean post) {
        Answer<T> answer = new Answer<>();
        NetworkUtils.request(launcher, url, params, cls, post, answer);
        // Checked right after the call returns, so onStart must run synchronously.
        assertEquals(url, answer.started);
        waitFor(() -> answer.ended != null);
        return answer;
    }

    @Test
    public void answersXmlJsonAndFailures() throws Exception {
        Map<String, String> login = new HashMap<>();
        login.put("platform", "QQ");
        login.put("ID", "42");
        // The ampersand checks that values are encoded on the way out and come back intact in the
        // XML.
        login.put("NickName", "Bo & Co");
        Answer<XmlDom> user = request(CenterApi.thirdLoginUrl, login, XmlDom.class, true);
        assertEquals("QQ_42", user.result.text("UserName"));
        assertEquals("Bo & Co", user.result.text("NickName"));

        DesktopStandIn.issueGiftCode("GIFT1", 50);
        Map<String, String> exchange = new HashMap<>();
        exchange.put("UserName", "QQ_42");
        exchange.put("Code", "GIFT1");
        // The fingerprint input is the user name followed by the code, the same values sent as
        // parameters.
        exchange.put("fingerPrint", UserInfo.getFingerPrint("QQ_42GIFT1"));
        String url = com.eldaNia.Setting.serverUrl + "api/ExchangeCode.aspx";
        Answer<Common> done = request(url, exchange, Common.class, false);
        assertEquals(1, done.result.success);
        assertEquals(50, DesktopStandIn.accounts.get("QQ_42").coins);
        // Sending the same code again answers success 0.
        assertEquals(0, request(url, exchange, Common.class, false).result.success);

        // Text that is no XML reaches onError; a refused connection and a missing page onFailure.
        Answer<XmlDom> notXml = request(url, exchange, XmlDom.class, false);
        assertNull(notXml.result);
        assertNotNull(notXml.error);
        int port;
        // Port 0 asks for any free port; the socket closes when the try block ends, so a
        // connection there is expected to be refused.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        String refusedUrl = "http://127.0.0.1:" + port + "/api/ExchangeCode.aspx";
        // Both failure requests pass null params.
        Answer<String> refused = request(refusedUrl, null, String.class, false);
        assertEquals(NetworkUtils.NetworkFialEnum.CONNECT_ERROR, refused.type);
        assertEquals(refusedUrl, refused.failure);
        Answer<String> missing = request(com.eldaNia.Setting.serverUrl + "nothing", null, String.class, false);
        // A missing page gives HTTP_ERROR, not CONNECT_ERROR, since the server was reached.
        assertEquals(NetworkUtils.NetworkFialEnum.HTTP_ERROR, missing.type);
    }
}
