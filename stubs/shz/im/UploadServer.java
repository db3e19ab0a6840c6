// Stand-in for the upload server behind the long connection (no real one can be had): it answers
// the uploader's /up/pre, /up/frag, /up/ci and /up/abt in process, joins the fragments, checks the
// file's CRC32, keeps the file and answers its url (and a media id when asked); a small HTTP server
// on 127.0.0.1 serves the kept files at /media/<id>.
package shz.im;

import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.core.Response;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

public final class UploadServer {

    private static final int FRAGMENT = 100000;
    private static UploadServer instance;

    private static final class Task {
        final int mediaType;
        final TreeMap<Integer, byte[]> fragments = new TreeMap<>();

        Task(int mediaType) {
            this.mediaType = mediaType;
        }
    }

    private final Map<String, Task> tasks = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Integer> types = new ConcurrentHashMap<>();
    private final HttpServer http;
    private int nextId = 1;

    private UploadServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/media/", exchange -> {
            String id = exchange.getRequestURI().getPath().substring("/media/".length());
            byte[] file = files.get(id);
            if (file == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                int type = types.get(id);
                exchange.getResponseHeaders().set("Content-Type", type == 1 ? "image/jpeg" : type == 2 ? "audio/amr" : "video/mp4");
                exchange.sendResponseHeaders(200, file.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(file);
                }
            }
            exchange.close();
        });
        http.start();
    }

    public static synchronized UploadServer get() {
        if (instance == null) {
            try {
                instance = new UploadServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /** The url a kept file is served at. */
    public String urlOf(String id) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/media/" + id;
    }

    /** Test-only: the bytes kept under the url, or null. */
    public byte[] fileAt(String url) {
        int at = url.lastIndexOf('/');
        return at < 0 ? null : files.get(url.substring(at + 1));
    }

    /**
     * Answers one uploader request. Its up-req header is "upId;upIdx;mediaType[;flag=..][;crc32=..][;fext=..]".
     */
    public synchronized Response handle(Request request) {
        String[] fields = String.valueOf(request.header("up-req")).split(";");
        if (fields.length < 3) {
            return new Response(Constants.Status.BAD_REQUEST);
        }
        String upId = fields[0];
        int upIdx = Integer.parseInt(fields[1]);
        Task task = tasks.get(upId);
        switch (request.startLine()) {
            case "/up/pre":
                if (task == null) {
                    upId = "t" + nextId++;
                    tasks.put(upId, new Task(Integer.parseInt(fields[2])));
                    upIdx = 0;
                }
                return answer(upId, Math.max(0, upIdx), null);
            case "/up/frag":
                if (task == null) {
                    return new Response(Constants.Status.NOT_FOUND);
                }
                task.fragments.put(upIdx, request.payload());
                return answer(upId, upIdx + 1, null);
            case "/up/ci":
                if (task == null) {
                    return new Response(Constants.Status.NOT_FOUND);
                }
                if (request.payload() != null) {
                    task.fragments.put(upIdx, request.payload());
                }
                return commit(upId, task, fields);
            case "/up/abt":
                tasks.remove(upId);
                return answer(upId, upIdx, null);
            default:
                return new Response(Constants.Status.NOT_FOUND);
        }
    }

    private Response commit(String upId, Task task, String[] fields) {
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        for (byte[] fragment : task.fragments.values()) {
            file.write(fragment, 0, fragment.length);
        }
        byte[] bytes = file.toByteArray();
        CRC32 crc = new CRC32();
        crc.update(bytes);
        String flags = "";
        for (String field : fields) {
            if (field.startsWith("crc32=") && Long.parseLong(field.substring(6)) != crc.getValue()) {
                return new Response(Constants.Status.BAD_REQUEST);
            }
            if (field.startsWith("flag=")) {
                flags = "&" + field.substring(5) + "&";
            }
        }
        tasks.remove(upId);
        String id = "m" + nextId++;
        files.put(id, bytes);
        types.put(id, task.mediaType);
        StringBuilder body = new StringBuilder("uri=" + urlOf(id) + "\n");
        if (flags.contains("&hd&")) {
            body.append("hd=").append(urlOf(id)).append('\n');
        }
        if (flags.contains("&mi&")) {
            body.append("media=@").append(id).append('\n');
        }
        return answer(upId, task.fragments.size(), body.toString());
    }

    private static Response answer(String upId, int upIdx, String body) {
        Response response = new Response(Constants.Status.OK);
        response.header("up-resp", upId + ";" + upIdx + ";" + FRAGMENT);
        if (body != null) {
            response.payload(body.getBytes(StandardCharsets.UTF_8));
        }
        return response;
    }
}
