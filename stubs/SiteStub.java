// Stand-in for the site, which can't be had here: its api/index.php and the files that its items
// point to, served from the data files in stubs/data and stubs/files. Start it from the project's
// folder with: java stubs/SiteStub.java [port]   (port 8089 by default, the app's urlsite)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class SiteStub {
    static final Path DATA = Paths.get("stubs", "data");
    static final int PAGE = 10;
    // The guestbook's entries, from its data file and then as they are added, kept in memory so
    // that the data files stay as they are.
    static final List<String> guests = Collections.synchronizedList(new ArrayList<>());

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("Site stand-in on http://127.0.0.1:" + port + "/");
    }

    public static HttpServer start(int port) throws IOException {
        guests.addAll(lines("guestbook.txt"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/index.php", SiteStub::api);
        server.createContext("/files/", x -> {
            Path file = Paths.get("stubs", x.getRequestURI().getPath());
            if (Files.isRegularFile(file)) {
                send(x, Files.readAllBytes(file));
            } else {
                x.sendResponseHeaders(404, -1);
                x.close();
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    static void api(HttpExchange x) throws IOException {
        Map<String, String> q = form(x.getRequestURI().getRawQuery());
        if ("POST".equals(x.getRequestMethod()))
            q.putAll(form(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String base = "http://" + x.getRequestHeaders().getFirst("Host") + "/";
        String out;
        switch (q.getOrDefault("action", "")) {
            case "showplays": out = showplays(q, base); break;
            case "showplay": out = text("article_" + q.get("idplay") + ".html"); break;
            case "pageother": out = text("page_" + q.get("idplay") + ".html"); break;
            case "guestbook": out = String.join("##", page(newestFirst(), q)); break;
            case "addguestbook": out = addGuest(q); break;
            case "login": out = login(q.get("user_un"), q.get("user_pw")); break;
            default: out = "";
        }
        send(x, out.getBytes(StandardCharsets.UTF_8));
    }

    // Items: category,id,name,image,comm,url,type. An answer's record is id,name,image,comm,url,
    // type,namelog,allp: namelog is the type's heading, allp the count of items in a sub-category
    // (type catsmktba, whose id is a category) and of the list for any other row.
    static String showplays(Map<String, String> q, String base) throws IOException {
        Map<String, String> headings = new HashMap<>();
        for (String l : lines("types.txt")) {
            String[] f = l.split(",");
            headings.put(f[0], f[1]);
        }
        List<String[]> items = new ArrayList<>();
        for (String l : lines("items.txt")) items.add(l.split(",", -1));
        String id = q.getOrDefault("id", ""), search = q.get("search");
        List<String[]> list = new ArrayList<>();
        for (String[] f : items)
            if (search != null ? f[2].contains(search) : id.equals("new") ? !f[6].equals("catsmktba") : f[0].equals(id))
                list.add(f);
        if (search == null && id.equals("new")) {
            list.sort((a, b) -> Integer.parseInt(b[1]) - Integer.parseInt(a[1]));
            list = list.subList(0, Math.min(PAGE, list.size()));
        }
        List<String> records = new ArrayList<>();
        for (String[] f : list) {
            int allp = list.size();
            if (f[6].equals("catsmktba")) {
                allp = 0;
                for (String[] g : items) if (g[0].equals(f[1])) allp++;
            }
            records.add(String.join(",", f[1], f[2], link(f[3], base), f[4], link(f[5], base), f[6], headings.getOrDefault(f[6], ""), "" + allp));
        }
        return String.join("##", page(records, q));
    }

    static String link(String path, String base) {
        return path.startsWith("files/") ? base + path : path;
    }

    // Entries: name,comment,email,date,time,number. Commas, hashes and line breaks would split a
    // record, so they become spaces.
    static String addGuest(Map<String, String> q) throws IOException {
        String comment = q.getOrDefault("comment", "");
        if (comment.isEmpty()) return "0";
        String[] when = new SimpleDateFormat("yyyy-MM-dd,HH:mm").format(new Date()).split(",");
        String line = String.join(",", clean(q.get("name")), clean(comment), clean(q.get("email")), when[0], when[1], "" + (guests.size() + 1));
        guests.add(line);
        return "1";
    }

    // The app URL-encodes each value before its form encodes it again.
    static String clean(String value) {
        return URLDecoder.decode(value == null ? "" : value, StandardCharsets.UTF_8).replaceAll("[,#\\r\\n]", " ");
    }

    // Users: id,name,password. The answer is the user's id, or "0" for a wrong pair.
    static String login(String user, String password) throws IOException {
        for (String l : lines("users.txt")) {
            String[] f = l.split(",");
            if (f[1].equals(user) && f[2].equals(password)) return f[0];
        }
        return "0";
    }

    static <T> List<T> page(List<T> all, Map<String, String> q) {
        int from = (Integer.parseInt(q.getOrDefault("page", "1")) - 1) * PAGE;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(from + PAGE, all.size()));
    }

    static List<String> newestFirst() {
        List<String> list = new ArrayList<>(guests);
        Collections.reverse(list);
        return list;
    }

    static List<String> lines(String name) throws IOException {
        List<String> out = new ArrayList<>();
        for (String l : Files.readAllLines(DATA.resolve(name))) if (!l.isBlank()) out.add(l);
        return out;
    }

    static String text(String name) throws IOException {
        try {
            return Files.readString(DATA.resolve(name));
        } catch (NoSuchFileException e) {
            return "";
        }
    }

    static Map<String, String> form(String s) {
        Map<String, String> out = new HashMap<>();
        if (s != null)
            for (String pair : s.split("&")) {
                String[] kv = pair.split("=", 2);
                out.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        return out;
    }

    static void send(HttpExchange x, byte[] body) throws IOException {
        x.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        OutputStream out = x.getResponseBody();
        out.write(body);
        out.close();
    }
}
