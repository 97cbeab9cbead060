/** Part of the property-server stand-in (test scope), not of the app. */
package propertyserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in's server: plain HTTP/1.1 on 127.0.0.1 (a socket, since the
 * signed URLs carry raw JSON that stricter servers refuse), one "method"
 * per path (the last path segment), params from a JSON body, a form/multipart "data" field or the
 * query's "data"; replies {statusCode, message, data}, statusCode 0 being success; a path under download/
 * answers with the bytes of a file the store holds. State lives in a
 * {@link Store} seeded from seed/*.json.
 */
public class PropertyServer {

    /** A server method: returns the reply's data, or throws {@link Fail}. */
    public interface Method {
        Object call(Call call) throws Fail;
    }

    /** A refused call: a nonzero statusCode with its message. */
    public static class Fail extends Exception {
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One uploaded file. */
    public static class FilePart {
        public final String name;
        public final String filename;
        public final byte[] content;

        FilePart(String name, String filename, byte[] content) {
            this.name = name;
            this.filename = filename;
            this.content = content;
        }
    }

    /** One call: its params, its files and the server's state. */
    public static class Call {
        public final String method;
        public final JSONObject params;
        public final List<FilePart> files;
        public final Store store;

        Call(String method, JSONObject params, List<FilePart> files, Store store) {
            this.method = method;
            this.params = params;
            this.files = files;
            this.store = store;
        }

        public String str(String key) {
            return params.getString(key);
        }

        public int num(String key) {
            return params.getIntValue(key);
        }

        /** A required param: an empty one is refused. */
        public String need(String key) throws Fail {
            String value = params.getString(key);
            if (value == null || value.trim().isEmpty()) {
                throw new Fail(1, key + " 不能为空");
            }
            return value;
        }

        /** The staff member whose pmuid the call sends. */
        public JSONObject staff() throws Fail {
            JSONObject staff = store.find("staff", "pmuid", need("pmuid"));
            if (staff == null) {
                throw new Fail(2, "账号不存在");
            }
            return staff;
        }

        /** The unit of the call (punitId), which the calling staff member must work in. */
        public String unitOfStaff() throws Fail {
            JSONObject staff = staff();
            String punitId = need("punitId");
            if (!staff.getJSONArray("punitIds").contains(punitId)) {
                throw new Fail(3, "无权访问该项目");
            }
            return punitId;
        }
    }

    private final Map<String, Method> methods = new HashMap<>();
    private final List<String> calls = new ArrayList<>();
    public final Store store;
    private ServerSocket socket;
    private final ExecutorService workers = Executors.newCachedThreadPool();

    public PropertyServer(Store store) {
        this.store = store;
        AccountMethods.register(this);
        MainMethods.register(this);
        WorkOrderMethods.register(this);
        FeeMethods.register(this);
        PatrolMethods.register(this);
        PatrolManageMethods.register(this);
        DeviceMethods.register(this);
        DoorMethods.register(this);
        PeopleMethods.register(this);
        MiscMethods.register(this);
    }

    public void register(String name, Method method) {
        methods.put(name, method);
    }

    /** Starts on 127.0.0.1 at a free port. */
    public PropertyServer start() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        workers.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket connection = socket.accept();
                    workers.execute(() -> serve(connection));
                } catch (IOException e) {
                    return;
                }
            }
        });
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        workers.shutdownNow();
    }

    /** The methods called so far, in order. */
    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    private void serve(Socket connection) {
        try (Socket c = connection; InputStream in = c.getInputStream(); OutputStream os = c.getOutputStream()) {
            String[] request = line(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String h = line(in); !h.isEmpty(); h = line(in)) {
                int colon = h.indexOf(':');
                headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
            }
            byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
            for (int read = 0; read < body.length; ) {
                int n = in.read(body, read, body.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            byte[] out = reply(request[1], headers.get("content-type"), body);
            os.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                    + out.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            os.write(out);
        } catch (IOException | RuntimeException ignored) {
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b >= 0 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    private byte[] reply(String target, String type, byte[] body) {
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        String query = q < 0 ? "" : target.substring(q + 1);
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/download/")) {
            // a file the store holds (e.g. an app version's package), answered with its bytes
            JSONObject file = store.find("download", "name", name);
            if (file != null) {
                return file.getString("content").getBytes(StandardCharsets.UTF_8);
            }
        }
        JSONObject reply = new JSONObject(true);
        try {
            List<FilePart> files = new ArrayList<>();
            JSONObject params = params(String.valueOf(type), query, body, files);
            synchronized (this) {
                calls.add(name);
            }
            Method method = methods.get(name);
            if (method == null) {
                throw new Fail(404, "unknown method " + name);
            }
            Object data;
            synchronized (store) {
                data = method.call(new Call(name, params, files, store));
            }
            reply.put("statusCode", 0);
            reply.put("message", "success");
            reply.put("data", data);
        } catch (Fail e) {
            reply.put("statusCode", e.code);
            reply.put("message", e.getMessage());
        } catch (RuntimeException e) {
            reply.put("statusCode", 500);
            reply.put("message", String.valueOf(e));
        }
        return JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
    }

    private static JSONObject params(String type, String query, byte[] body, List<FilePart> files) throws Fail {
        String data = null;
        if (type.startsWith("multipart/")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (FilePart part : multipart(body, boundary)) {
                if (part.filename == null && "data".equals(part.name)) {
                    data = new String(part.content, StandardCharsets.UTF_8);
                } else if (part.filename != null) {
                    files.add(part);
                }
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            data = form(new String(body, StandardCharsets.UTF_8)).get("data");
        } else if (body.length > 0) {
            data = new String(body, StandardCharsets.UTF_8);
        }
        if (data == null) {
            data = form(query).get("data");
        }
        try {
            JSONObject params = data == null || data.isEmpty() ? null : JSON.parseObject(data);
            return params == null ? new JSONObject() : params;
        } catch (RuntimeException e) {
            throw new Fail(400, "bad data");
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        return map;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static List<FilePart> multipart(byte[] body, String boundary) {
        List<FilePart> parts = new ArrayList<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = text.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (text.startsWith("--", start)) {
                break;
            }
            int headerEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + delimiter, headerEnd);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = text.substring(start, headerEnd);
            byte[] content = text.substring(headerEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            parts.add(new FilePart(header(headers, "name"), header(headers, "filename"), content));
            pos = next + 2;
        }
        return parts;
    }

    private static String header(String headers, String key) {
        String marker = key + "=\"";
        int i = headers.indexOf("; " + marker);
        if (i < 0) {
            return null;
        }
        i += marker.length() + 2;
        String value = headers.substring(i, headers.indexOf('"', i));
        return new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

}
