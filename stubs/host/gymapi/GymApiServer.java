// Stand-in for the gym's web API, which cannot be had: a small server on this machine that answers
// the app's requests from gym-data.tsv beside it, keeping what the app sends in memory.
package gymapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves every host name of the API on http port 80 and https port 443, by path. The names
 * reach it through the JVM's hosts file (-Djdk.net.hosts.file=stubs/hosts) and its certificate,
 * made by the build in -Dstub.keystore, is trusted through -Djavax.net.ssl.trustStore.
 */
public class GymApiServer {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final List<Map<String, String>> records = new ArrayList<>();
    private static final Map<String, String> registrations = new HashMap<>();
    private static boolean started;

    /** Starts the server once; a port already taken is this server started by another class loader. */
    public static synchronized void start() throws Exception {
        if (started)
            return;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("stub.data", "stubs/host/gymapi/gym-data.tsv")))) {
            if (line.isEmpty() || line.startsWith("#"))
                continue;
            String[] fields = line.split("\t");
            Map<String, String> record = new LinkedHashMap<>();
            record.put("table", fields[0]);
            for (int i = 1; i < fields.length; i++)
                record.put(fields[i].substring(0, fields[i].indexOf('=')), fields[i].substring(fields[i].indexOf('=') + 1));
            records.add(record);
        }
        try {
            InetAddress loopback = InetAddress.getLoopbackAddress();
            HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            for (HttpServer server : new HttpServer[]{HttpServer.create(new InetSocketAddress(loopback, 80), 0), https}) {
                server.createContext("/", GymApiServer::handle);
                server.setExecutor(Executors.newCachedThreadPool());
                server.start();
            }
        } catch (BindException e) {
            System.out.println("stub server: ports taken, taken to be this server already running");
        }
        started = true;
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (FileInputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
            keyStore.load(in, password);
        }
        // the JDK's own TLS: Robolectric puts Conscrypt first among the providers, for the app
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "text/html; charset=utf-8";
        int status = 200;
        if (path.startsWith("/images/") && path.endsWith(".png")) {
            body = image(path);
            // the JDK turns image/* bodies into AWT images in URLConnection.getContent(), where
            // Android hands out the stream that the app reads
            type = "application/octet-stream";
        } else {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String answer;
            synchronized (GymApiServer.class) {
                answer = answer(path, form, (exchange instanceof HttpsExchange ? "https://" : "http://") + exchange.getRequestHeaders().getFirst("Host") + "/images/");
            }
            if (answer == null) {
                status = 404;
                answer = "Not found";
            }
            body = answer.getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String answer(String path, Map<String, String> form, String images) {
        switch (path) {
            case "/applogin.php": {
                for (Map<String, String> user : table("user"))
                    if (user.get("login_username").equals(form.get("login_username")) && user.get("login_password").equals(form.get("login_password")))
                        return json(map("customer", List.of(pick(user, "user_id", "uid", "department"))));
                return "0";
            }
            case "/gcm_registration.php":
                registrations.put(form.get("username"), form.get("regId"));
                return registrations.get(form.get("username"));
            case "/user.php": {
                List<Object> plans = new ArrayList<>();
                LocalDate today = LocalDate.now();
                for (Map<String, String> plan : currentPlans(form.get("user_id"))) {
                    int start = Integer.parseInt(plan.get("start")), end = Integer.parseInt(plan.get("end"));
                    Map<String, Object> row = pick(plan, "mstatus", "plancode", "plancategory", "plantype", "description");
                    row.put("startdate", DAY.format(today.plusDays(start)));
                    row.put("enddate", DAY.format(today.plusDays(end)));
                    row.put("valid_days", end - start);
                    row.put("remain_days", end);
                    plans.add(row);
                }
                return plans.isEmpty() ? json(map("plan_available", 0)) : json(map("plan_available", 1, "customer", plans));
            }
            case "/previous-plan.php": {
                List<Object> invoices = new ArrayList<>();
                for (Map<String, String> invoice : table("invoice")) {
                    Map<String, Object> row = pick(invoice, "Sale Inv No", "Total Amount", "Paid Amount");
                    row.put("Due Amount", String.valueOf(Integer.parseInt(invoice.get("Total Amount")) - Integer.parseInt(invoice.get("Paid Amount"))));
                    row.put("Receipt Date", DAY.format(LocalDate.now().plusDays(Integer.parseInt(invoice.get("Receipt Date")))));
                    invoices.add(row);
                }
                return invoices.isEmpty() ? json(map("plan_available", 0)) : json(map("plan_available", 1, "plan", invoices));
            }
            case "/user-profile.php": {
                List<Object> profiles = new ArrayList<>();
                Map<String, String> user = user(form.get("user_id"));
                if (user != null) {
                    Map<String, Object> profile = pick(user, "name", "emailid", "address", "address2", "area locality", "gender", "mobileno", "dob");
                    profile.put("image", images + user.get("image"));
                    profiles.add(profile);
                }
                return json(map("userprofile", profiles));
            }
            case "/profile-edit.php": {
                Map<String, String> user = user(form.get("user_id"));
                if (user == null)
                    return "No such user";
                user.put("title", form.get("title"));
                user.put("name", form.get("fname") + " " + form.get("lname"));
                user.put("emailid", form.get("email"));
                user.put("mobileno", form.get("phone"));
                user.put("gender", form.get("customer_gender"));
                user.put("dob", form.get("dob"));
                user.put("address", form.get("address"));
                user.put("area locality", form.get("area_locality"));
                user.put("address2", form.get("address2"));
                return "Profile updated";
            }
            case "/enquiry-fields.php": {
                List<String> staff = new ArrayList<>();
                for (Map<String, String> member : table("staff"))
                    staff.add(member.get("name") + "/" + member.get("id"));
                Map<String, Object> fields = pick(table("enquiry-options").get(0), "source", "interested");
                fields.put("handledby", String.join(",", staff));
                return json(List.of(fields));
            }
            case "/enquiry-submit.php": {
                if (isEmpty(form.get("f_name")) || isEmpty(form.get("l_name")) || isEmpty(form.get("phone")))
                    return json(map("error", "1", "message", "Name and phone are required"));
                Map<String, String> enquiry = new LinkedHashMap<>(form);
                enquiry.put("table", "enquiry");
                records.add(enquiry);
                return json(map("error", "0", "message", "Enquiry saved"));
            }
            case "/workout-card.php": {
                Map<String, Object> card = new LinkedHashMap<>();
                for (String kind : new String[]{"cardio", "strength"}) {
                    List<Object> workouts = new ArrayList<>();
                    for (Map<String, String> workout : table(kind)) {
                        Map<String, Object> row = new LinkedHashMap<>(workout);
                        row.remove("table");
                        workouts.add(row);
                    }
                    card.put(kind, map("workout", workouts));
                }
                return json(card);
            }
            case "/member-list.php": {
                List<Object> members = new ArrayList<>();
                for (Map<String, String> user : table("user")) {
                    if (!user.get("department").equals("Customer") || !user.get("uid").equals(form.get("uid")))
                        continue;
                    members.add(map("id", Integer.parseInt(user.get("user_id")), "name", user.get("name"),
                            "image", images + user.get("image"), "status", currentPlans(user.get("user_id")).isEmpty() ? 0 : 1));
                }
                return json(map("members", members));
            }
            default:
                return null;
        }
    }

    /** The records of one table, in the file's order, then in the order they were added. */
    public static synchronized List<Map<String, String>> table(String name) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> record : records)
            if (record.get("table").equals(name))
                rows.add(record);
        return rows;
    }

    /** The user's plans that have not ended yet. */
    private static List<Map<String, String>> currentPlans(String userId) {
        List<Map<String, String>> plans = new ArrayList<>();
        for (Map<String, String> plan : table("plan"))
            if (plan.get("user_id").equals(userId) && Integer.parseInt(plan.get("end")) >= 0)
                plans.add(plan);
        return plans;
    }

    private static Map<String, String> user(String userId) {
        for (Map<String, String> user : table("user"))
            if (user.get("user_id").equals(userId))
                return user;
        return null;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static Map<String, Object> pick(Map<String, String> record, String... keys) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : keys)
            row.put(key, record.get(key));
        return row;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2)
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private static Map<String, String> parseForm(String body) throws UnsupportedEncodingException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private static String json(Object value) {
        if (value instanceof Map) {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
                sb.append(sb.length() > 1 ? "," : "").append(json(entry.getKey())).append(':').append(json(entry.getValue()));
            return sb.append('}').toString();
        }
        if (value instanceof List) {
            StringBuilder sb = new StringBuilder("[");
            for (Object item : (List<?>) value)
                sb.append(sb.length() > 1 ? "," : "").append(json(item));
            return sb.append(']').toString();
        }
        if (value instanceof Number)
            return value.toString();
        StringBuilder sb = new StringBuilder("\"");
        for (char c : String.valueOf(value).toCharArray()) {
            if (c == '"' || c == '\\')
                sb.append('\\').append(c);
            else if (c < ' ')
                sb.append(String.format("\\u%04x", (int) c));
            else
                sb.append(c);
        }
        return sb.append('"').toString();
    }

    /** A placeholder photo: one solid colour, taken from the file name. */
    private static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int y = 0; y < 64; y++)
            for (int x = 0; x < 64; x++)
                image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
