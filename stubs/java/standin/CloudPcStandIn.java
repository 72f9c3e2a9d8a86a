package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lornelia.cloudpcsdk.cloudpc.utils.ParamsUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.SignUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the cloud-PC servers: the queue socket (okhttp mockwebserver, WebSocket), the
 * cloud-PC API (ensureUse, cancelServer) and the partner billing API (consume confirmation),
 * on 127.0.0.1. It queues users per product, pushes their order and then the ready message when a
 * cloud PC frees up, checks signatures and balances (none unless a test credits one).
 */
public final class CloudPcStandIn {

    private static final class Product {
        int price;
        String push;
        final List<Waiter> queue = new ArrayList<>();
        final ArrayDeque<String> free = new ArrayDeque<>();
    }

    /** A waiting user; ws is null for one waiting elsewhere. */
    private static final class Waiter extends WebSocketListener {
        final String uname;
        final String product;
        WebSocket ws;

        Waiter(String uname, String product) {
            this.uname = uname;
            this.product = product;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            ws = webSocket;
            join(this);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            leave(this);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            leave(this);
        }
    }

    private static final Gson GSON = new Gson();
    private static final Map<String, Product> products = new HashMap<>();
    private static final Map<String, String[]> holders = new HashMap<>(); // resourceid -> {product, uname}
    private static final Map<String, String> users = new HashMap<>(); // resourceid -> uname, once in use
    private static final Map<String, Integer> balances = new HashMap<>();
    private static final Set<String> partnerData = new HashSet<>();
    private static MockWebServer socket;
    private static int ids;

    private CloudPcStandIn() {
    }

    /** Starts the queue socket and installs the HTTP routes; returns the HTTP base URL. */
    public static synchronized String start() throws IOException {
        if (socket == null) {
            socket = new MockWebServer();
            socket.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    HttpUrl url = request.getRequestUrl();
                    return new MockResponse().withWebSocketUpgrade(new Waiter(url.queryParameter("uname"), url.queryParameter("productcode")));
                }
            });
            socket.start(InetAddress.getByName("127.0.0.1"), 0);
            StandInServer.route("/partner/consumeConfirm", CloudPcStandIn::consumeConfirm);
            StandInServer.route("/cloudpc/ensureUse", CloudPcStandIn::ensureUse);
            StandInServer.route("/cloudpc/cancelServer", CloudPcStandIn::cancelServer);
        }
        return StandInServer.url();
    }

    public static String socketUrl() {
        return socket.url("/queue").toString();
    }

    /** A product: its price per use and the ready message's fields (a JSON object). */
    public static synchronized void product(String code, int price, String push) {
        Product p = products.computeIfAbsent(code, c -> new Product());
        p.price = price;
        p.push = push;
    }

    /** A user waiting from elsewhere joins the product's queue. */
    public static void queue(String code, String uname) {
        join(new Waiter(uname, code));
    }

    /** A cloud PC of the product frees up; returns its resource id. */
    public static synchronized String addResource(String code) {
        String id = "R" + (++ids);
        products.get(code).free.add(id);
        serve(code);
        return id;
    }

    /** The server takes back a cloud PC that was handed out and not yet used, as when its hold expires. */
    public static synchronized void release(String resourceId) {
        String[] holder = holders.remove(resourceId);
        if (holder != null) {
            products.get(holder[0]).free.add(resourceId);
            serve(holder[0]);
        }
    }

    public static synchronized void credit(String account, int amount) {
        balances.merge(account, amount, Integer::sum);
    }

    public static synchronized int balance(String account) {
        return balances.getOrDefault(account, 0);
    }

    /** How many wait for the product. */
    public static synchronized int waiting(String code) {
        return products.get(code).queue.size();
    }

    /** Who uses the cloud PC, or null. */
    public static synchronized String user(String resourceId) {
        return users.get(resourceId);
    }

    private static synchronized void join(Waiter w) {
        products.get(w.product).queue.add(w);
        serve(w.product);
    }

    private static synchronized void leave(Waiter w) {
        if (products.get(w.product).queue.remove(w)) {
            serve(w.product);
        }
    }

    /** Hands free cloud PCs to the head of the queue, then pushes everyone's order. */
    private static void serve(String code) {
        Product p = products.get(code);
        while (!p.free.isEmpty() && !p.queue.isEmpty()) {
            Waiter w = p.queue.remove(0);
            String id = p.free.poll();
            holders.put(id, new String[]{code, w.uname});
            JsonObject data = JsonParser.parseString(p.push).getAsJsonObject();
            data.addProperty("productcode", code);
            data.addProperty("resourceid", id);
            data.addProperty("login_name", "pc-" + id);
            send(w, "push_single_queueing", data);
        }
        for (int i = 0; i < p.queue.size(); i++) {
            JsonObject data = new JsonObject();
            data.addProperty("order", i + 1);
            send(p.queue.get(i), "queueing_order", data);
        }
    }

    private static void send(Waiter w, String type, JsonObject data) {
        if (w.ws != null) {
            JsonObject msg = new JsonObject();
            msg.addProperty("type", type);
            msg.add("data", data);
            w.ws.send(msg.toString());
        }
    }

    private static synchronized String consumeConfirm(StandInServer.Call call) {
        if (!signed(call)) {
            return answer(2, "Bad signature", null);
        }
        Product p = products.get(call.param("product_code"));
        String account = call.param("account");
        if (p == null) {
            return answer(1, "Unknown product", null);
        }
        if (balance(account) < p.price) {
            return answer(1, "Insufficient balance", null);
        }
        balances.put(account, balance(account) - p.price);
        String data = UUID.randomUUID().toString();
        partnerData.add(data);
        return answer(0, "", Map.of("partner_data", data));
    }

    private static synchronized String ensureUse(StandInServer.Call call) {
        String id = call.param("resourceid");
        String[] holder = holders.get(id);
        if (!signed(call) || holder == null || !holder[1].equals(call.param("uname")) || !partnerData.remove(call.param("partner_data"))) {
            return answer(1, "Resource not assigned to you", null);
        }
        holders.remove(id);
        users.put(id, holder[1]);
        return answer(0, "", "");
    }

    private static synchronized String cancelServer(StandInServer.Call call) {
        if (!signed(call)) {
            return answer(2, "Bad signature", null);
        }
        release(call.param("resourceid"));
        return answer(0, "", "");
    }

    private static boolean signed(StandInServer.Call call) {
        Map<String, String> params = new HashMap<>(call.params);
        String auth = params.remove("auth");
        return SignUtils.sign(ParamsUtils.toSignString(params)).equals(auth);
    }

    private static String answer(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", GSON.toJsonTree(data));
        return o.toString();
    }
}
