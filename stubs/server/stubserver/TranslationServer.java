// Stand-in for the web services the app calls: Google's translate and example-sentence services
// and Microsoft's translator. It runs in-process on a free loopback port, and the JVM's HTTP proxy
// settings send the app's requests for those hosts to it. It translates word by word from
// words.tsv and takes examples from examples.tsv.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TranslationServer {
    private static final int EN = 0, JA = 1, READING = 2, POS = 3;

    private final List<String[]> words = read("/words.tsv");
    private final List<String[]> examples = read("/examples.tsv");
    private final HttpServer server;

    /**
     * Starts the server and points the JVM's HTTP proxy at it.
     */
    public TranslationServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/translate_a/t", handler(q -> translateReply(q.get("q"), q.get("sl"), q.get("tl"))));
        server.createContext("/translate_a/ex", handler(q -> examplesReply(q.get("q"), q.get("sl"), q.get("tl"))));
        server.createContext("/V2/Ajax.svc/Translate",
                handler(q -> quote(translate(q.get("text"), q.get("from"), q.get("to"))[0])));
        server.start();
        System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    private interface Reply {
        String answer(Map<String, String> query);
    }

    /**
     * Unlike the real services, every request gets status 200 with a body. Keys, client ids and
     * any query parameter that a reply does not read are ignored, so no request is ever refused.
     */
    private static HttpHandler handler(Reply reply) {
        return (HttpExchange exchange) -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            byte[] body = reply.answer(query).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        };
    }

    /**
     * The object reply: one sentence with its readings, and for a single known word its dictionary
     * entries grouped by part of speech.
     */
    private String translateReply(String text, String from, String to) {
        String[] t = translate(text, from, to);
        StringBuilder json = new StringBuilder("{\"sentences\":[{\"trans\":").append(quote(t[0]))
                .append(",\"orig\":").append(quote(text)).append(",\"translit\":").append(quote(t[1]))
                .append(",\"src_translit\":").append(quote(t[2])).append("}]");
        List<String> tokens = tokens(text, from);
        Map<String, List<String>> dict = new LinkedHashMap<>();
        for (String[] w : words) {
            if (tokens.size() == 1 && w[column(from)].equalsIgnoreCase(tokens.get(0))) {
                dict.computeIfAbsent(w[POS], pos -> new ArrayList<>()).add(w[column(to)]);
            }
        }
        if (!dict.isEmpty()) {
            json.append(",\"dict\":[");
            for (Map.Entry<String, List<String>> e : dict.entrySet()) {
                json.append("{\"pos\":").append(quote(e.getKey())).append(",\"terms\":[");
                for (String term : e.getValue()) {
                    json.append(quote(term)).append(',');
                }
                json.setLength(json.length() - 1);
                json.append("]},");
            }
            json.setLength(json.length() - 1);
            json.append(']');
        }
        return json.append('}').toString();
    }

    /**
     * Two elements: a list holding the matching [sentence, host, url, translate] entries, and an
     * empty list.
     */
    private String examplesReply(String q, String from, String to) {
        StringBuilder json = new StringBuilder("[[[");
        for (String[] e : examples) {
            if (e[column(from)].toLowerCase().contains(q.toLowerCase())) {
                // The host and URL are fixed to localhost here. The real service names the page
                // where it found each example sentence.
                json.append('[').append(quote(e[column(from)])).append(",\"localhost\",")
                        .append("\"http://localhost/examples.tsv\",").append(quote(e[column(to)])).append("],");
            }
        }
        if (json.charAt(json.length() - 1) == ',') {
            json.setLength(json.length() - 1);
        }
        return json.append("]],[]]").toString();
    }

    /**
     * Returns the translation, its reading when it is Japanese, and the source's reading when that
     * is Japanese. A word not in the list stays as it is.
     */
    private String[] translate(String text, String from, String to) {
        StringBuilder trans = new StringBuilder(), reading = new StringBuilder(), srcReading = new StringBuilder();
        for (String token : tokens(text, from)) {
            String[] w = lookup(token, column(from));
            String out = w == null ? token : w[column(to)];
            if (trans.length() > 0 && !"ja".equals(to)) {
                trans.append(' ');
            }
            trans.append(out);
            appendReading(reading, out, to);
            appendReading(srcReading, token, from);
        }
        return new String[] {trans.toString(), reading.toString(), srcReading.toString()};
    }

    private void appendReading(StringBuilder reading, String word, String language) {
        if ("ja".equals(language)) {
            String[] w = lookup(word, JA);
            reading.append(reading.length() > 0 ? " " : "").append(w == null ? word : w[READING]);
        }
    }

    private String[] lookup(String token, int column) {
        for (String[] w : words) {
            if (w[column].equalsIgnoreCase(token)) {
                return w;
            }
        }
        return null;
    }

    private static int column(String language) {
        return "ja".equals(language) ? JA : EN;
    }

    /**
     * Splits at spaces; Japanese also splits around the longest known word at each place.
     */
    private List<String> tokens(String text, String language) {
        if ("ja".equals(language)) {
            StringBuilder spaced = new StringBuilder();
            for (int i = 0; i < text.length(); ) {
                String known = "";
                for (String[] w : words) {
                    if (text.startsWith(w[JA], i) && w[JA].length() > known.length()) {
                        known = w[JA];
                    }
                }
                spaced.append(known.isEmpty() ? String.valueOf(text.charAt(i)) : " " + known + " ");
                i += Math.max(1, known.length());
            }
            text = spaced.toString();
        }
        return Arrays.asList(text.trim().split("\\s+"));
    }

    private static String quote(String s) {
        StringBuilder json = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                json.append('\\').append(c);
            } else if (c < ' ') {
                json.append(String.format("\\u%04x", (int) c));
            } else {
                json.append(c);
            }
        }
        return json.append('"').toString();
    }

    private static List<String[]> read(String resource) {
        List<String[]> rows = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                TranslationServer.class.getResourceAsStream(resource), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.startsWith("#") && !line.isEmpty()) {
                    rows.add(line.split("\t"));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(resource, e);
        }
        return rows;
    }
}
