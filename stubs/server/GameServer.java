/*
 * Stand-in for the game's server: an in-memory HTTP server on loopback that answers the form
 * fields the app posts (always "action") with JSON computed from what it stored. Users come from
 * login_google, matches from multiplayer1 and multiplayer2; nothing is kept after it stops.
 * Start it with `mvn -q exec:java` (port 8690, the app's server_url setting) or GameServer.start.
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GameServer {
    private static final int DEFAULT_PORT = 8690;

    /** The ball colours of the store, with the record (points) or videos (ads) that unlock them. */
    private static final List<Color> COLORS = Arrays.asList(
            new Color(1, "Red", "#ff553f", 0, 0),
            new Color(2, "Blue", "#2196f3", 20, 3),
            new Color(3, "Green", "#4caf50", 50, 5),
            new Color(4, "Purple", "#9c27b0", 100, 10),
            new Color(5, "Gold", "#ffc107", 200, 20));

    public final Map<Integer, Player> users = new LinkedHashMap<>();
    public final List<Match> matches = new ArrayList<>();
    private final Gson gson = new Gson();
    private HttpServer http;

    public static class Player {
        public int id_user;
        public String image;
        public String username;
        public String email;
        public int record;
        public String ball = COLORS.get(0).value;
        public int cash;
        public transient String password;
        public transient String token;
    }

    public static class Match {
        public int id_match;
        public int id_player1;
        public int id_player2;
        public int record_player1;
        public int record_player2 = -1;
        public String timestamp;
    }

    static class Color {
        int id_color;
        String name;
        String value;
        int points;
        int ads;

        Color(int id_color, String name, String value, int points, int ads) {
            this.id_color = id_color;
            this.name = name;
            this.value = value;
            this.points = points;
            this.ads = ads;
        }
    }

    /** A reply that the app reads as a failure (it looks for "errormsg"). */
    static class Failure extends Exception {
        Failure(String message) {
            super(message);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Game server stand-in on http://127.0.0.1:" + port + "/");
    }

    public static GameServer start(int port) throws IOException {
        GameServer server = new GameServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        try {
            reply = answer(parse(read(exchange.getRequestBody())));
        } catch (Failure e) {
            reply = gson.toJson(message("errormsg", e.getMessage()));
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parse(String form) throws UnsupportedEncodingException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    public synchronized String answer(Map<String, String> f) throws Failure {
        String action = need(f, "action");
        switch (action) {
            case "login_google": return gson.toJson(login(f));
            case "get_user": return gson.toJson(user(f, "id_user"));
            case "update_token":
                user(f, "id_user").token = need(f, "token");
                return ok("token updated");
            case "count_available_match": return gson.toJson(message("count", String.valueOf(countWaiting(user(f, "id_user")))));
            case "get_match": return gson.toJson(matchesOf(user(f, "id_user")));
            case "multiplayer1": return ok("match " + newMatch(f).id_match + " stored");
            case "multiplayer2": return finish(f);
            case "send_match_start":
            case "send_match_finish":
                // The real server pushes a message to the opponent; no push service is here.
                need(f, "username");
                user(f, "id_opponent");
                return ok("sent");
            case "set_record": return setRecord(f);
            case "get_all_records": return gson.toJson(records());
            case "get_all_match": return gson.toJson(matchRanking());
            case "update_ball_color": return updateColor(f);
            case "get_colors": return gson.toJson(COLORS);
            case "get_users": return gson.toJson(searchUsers(f));
            default: throw new Failure("unknown action " + action);
        }
    }

    private static String need(Map<String, String> f, String key) throws Failure {
        String value = f.get(key);
        if (value == null || value.isEmpty()) throw new Failure("missing " + key);
        return value;
    }

    private static int number(Map<String, String> f, String key) throws Failure {
        try {
            return Integer.parseInt(need(f, key));
        } catch (NumberFormatException e) {
            throw new Failure("bad " + key);
        }
    }

    private Player user(Map<String, String> f, String key) throws Failure {
        Player player = users.get(number(f, key));
        if (player == null) throw new Failure("unknown user");
        return player;
    }

    private static Map<String, Object> message(String key, Object value) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put(key, value);
        return reply;
    }

    private String ok(String text) {
        return gson.toJson(message("successmsg", text));
    }

    /** The same Google id (sent as password) signs in as the same user. */
    private Player login(Map<String, String> f) throws Failure {
        String googleId = need(f, "password");
        Player player = null;
        for (Player p : users.values()) {
            if (p.password.equals(googleId)) player = p;
        }
        if (player == null) {
            player = new Player();
            player.id_user = users.size() + 1;
            player.password = googleId;
            users.put(player.id_user, player);
        }
        player.username = need(f, "username");
        player.email = need(f, "email");
        player.image = need(f, "image");
        player.token = need(f, "token");
        return player;
    }

    private int countWaiting(Player player) {
        int count = 0;
        for (Match m : matches) {
            if (m.id_player2 == player.id_user && m.record_player2 == -1) count++;
        }
        return count;
    }

    /** The user's matches, newest first, each with the other player's name and image. */
    private List<Map<String, Object>> matchesOf(Player player) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Match m : matches) {
            if (m.id_player1 != player.id_user && m.id_player2 != player.id_user) continue;
            Player other = users.get(m.id_player1 == player.id_user ? m.id_player2 : m.id_player1);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id_match", m.id_match);
            row.put("id_player1", m.id_player1);
            row.put("id_player2", m.id_player2);
            row.put("record_player1", m.record_player1);
            row.put("record_player2", m.record_player2);
            row.put("username", other.username);
            row.put("image", other.image);
            row.put("timestamp", m.timestamp);
            rows.add(0, row);
        }
        return rows;
    }

    private Match newMatch(Map<String, String> f) throws Failure {
        Match m = new Match();
        m.id_player1 = user(f, "id_player1").id_user;
        m.id_player2 = user(f, "id_player2").id_user;
        m.record_player1 = number(f, "record_player1");
        m.id_match = matches.size() + 1;
        m.timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
        matches.add(m);
        return m;
    }

    private String finish(Map<String, String> f) throws Failure {
        int id = number(f, "id_match");
        if (id < 1 || id > matches.size()) throw new Failure("unknown match");
        Match m = matches.get(id - 1);
        if (m.record_player2 != -1) throw new Failure("match already played");
        m.record_player2 = number(f, "record_player2");
        return ok("match " + id + " finished");
    }

    /** Keeps the higher record; says successmsg only when it rose. */
    private String setRecord(Map<String, String> f) throws Failure {
        Player player = user(f, "id_user");
        int record = number(f, "record");
        if (record <= player.record) return gson.toJson(message("record", player.record));
        player.record = record;
        return ok("new record " + record);
    }

    private List<Player> records() {
        List<Player> ranking = new ArrayList<>(users.values());
        ranking.sort(Comparator.comparingInt((Player p) -> p.record).reversed());
        return ranking;
    }

    /** Wins and losses of every user over the finished matches, most wins first. */
    private List<Map<String, Object>> matchRanking() {
        Map<Integer, int[]> score = new HashMap<>();
        for (Player p : users.values()) score.put(p.id_user, new int[2]);
        for (Match m : matches) {
            if (m.record_player2 == -1 || m.record_player1 == m.record_player2) continue;
            boolean firstWon = m.record_player1 > m.record_player2;
            score.get(firstWon ? m.id_player1 : m.id_player2)[0]++;
            score.get(firstWon ? m.id_player2 : m.id_player1)[1]++;
        }
        List<Player> ranking = new ArrayList<>(users.values());
        ranking.sort(Comparator.comparingInt((Player p) -> -score.get(p.id_user)[0])
                .thenComparingInt(p -> score.get(p.id_user)[1]));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Player p : ranking) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id_user", p.id_user);
            row.put("username", p.username);
            row.put("image", p.image);
            row.put("vinte", score.get(p.id_user)[0]);
            row.put("perse", score.get(p.id_user)[1]);
            rows.add(row);
        }
        return rows;
    }

    private String updateColor(Map<String, String> f) throws Failure {
        Player player = user(f, "id_user");
        int id = number(f, "id_color");
        for (Color c : COLORS) {
            if (c.id_color == id) {
                player.ball = c.value;
                return ok("colour updated");
            }
        }
        throw new Failure("unknown colour");
    }

    /** Every user but the one asking. */
    private List<Map<String, Object>> searchUsers(Map<String, String> f) throws Failure {
        Player me = user(f, "id_user");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Player p : users.values()) {
            if (p == me) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id_user", p.id_user);
            row.put("username", p.username);
            row.put("email", p.email);
            row.put("record", p.record);
            rows.add(row);
        }
        return rows;
    }
}
