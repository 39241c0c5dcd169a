/*
 * Stand-in for the quote service that the app's URLs name (www.google.com/ig/api and its chart
 * path), which no longer exists. A small HTTP server on 127.0.0.1 port 80 that answers from
 * stubs/quotes.csv, read at each request. The JVM's hosts file (stubs/hosts, set in surefire's
 * argLine) points the service's host name at this machine.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public final class QuoteServer {

    private static final List<String> PERIODS = Arrays.asList("1d", "5d", "1M", "6M", "1Y", "5Y", "max");
    private static final String[] COLUMNS = {"symbol", "company", "exchange", "exchange_timezone",
            "exchange_utc_offset", "currency", "last", "previous_close", "open", "high", "low", "volume",
            "avg_volume", "market_cap"};

    private static HttpServer server;

    /** Each request's path and query, in order, for a caller that checks what the app asked. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    /** Starts the service once; a port already bound is taken to be this service, started earlier. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        System.setProperty("java.awt.headless", "true");
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        } catch (BindException alreadyRunning) {
            return;
        }
        server.createContext("/ig/api", QuoteServer::quote);
        server.createContext("/finance/chart", QuoteServer::chart);
        server.start();
    }

    public static Path dataFile() {
        return Paths.get(System.getProperty("stubs.dir", "stubs"), "quotes.csv");
    }

    /** The row whose symbol matches without regard to case, or null. */
    static Map<String, String> row(String symbol) throws IOException {
        for (String line : Files.readAllLines(dataFile(), StandardCharsets.UTF_8)) {
            String[] cells = line.split(";", -1);
            if (line.startsWith("#") || cells.length != COLUMNS.length || !cells[0].equalsIgnoreCase(symbol)) {
                continue;
            }
            Map<String, String> row = new HashMap<>();
            for (int i = 0; i < COLUMNS.length; i++) {
                row.put(COLUMNS[i], cells[i].trim());
            }
            return row;
        }
        return null;
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void quote(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestURI().toString());
        String symbol = query(exchange).getOrDefault("stock", "");
        Map<String, String> row = row(symbol);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><xml_api_reply version=\"1\"><finance>");
        if (row == null) {
            // Unknown symbols get the same document with empty data: no company means not found.
            for (String name : new String[]{"symbol", "company", "exchange", "currency", "last", "change", "perc_change", "chart_url"}) {
                element(xml, name, name.equals("symbol") ? symbol : "");
            }
        } else {
            double last = Double.parseDouble(row.get("last"));
            double previous = Double.parseDouble(row.get("previous_close"));
            for (String name : new String[]{"symbol", "company", "exchange", "exchange_timezone", "exchange_utc_offset",
                    "currency", "last", "high", "low", "volume", "avg_volume", "market_cap", "open"}) {
                element(xml, name, row.get(name));
            }
            element(xml, "change", String.format(Locale.US, "%+.2f", last - previous));
            element(xml, "perc_change", String.format(Locale.US, "%.2f", (last - previous) * 100 / previous));
            // Trade date and time are this machine's clock at the request, not the time of any
            // trade.
            element(xml, "trade_date_utc", java.time.LocalDate.now().toString());
            element(xml, "trade_time_utc", java.time.LocalTime.now().withNano(0).toString());
            element(xml, "chart_url", "/finance/chart?q=" + row.get("symbol"));
        }
        send(exchange, 200, "text/xml; charset=UTF-8", xml.append("</finance></xml_api_reply>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void element(StringBuilder xml, String name, String value) {
        String escaped = value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
        xml.append('<').append(name).append(" data=\"").append(escaped).append("\"/>");
    }

    /** A line chart of the row's day for 1d, or of a longer stretch ending at the last price. */
    private static void chart(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestURI().toString());
        Map<String, String> params = query(exchange);
        Map<String, String> row = row(params.getOrDefault("q", ""));
        int period = PERIODS.indexOf(params.getOrDefault("p", "1d"));
        if (row == null || period < 0) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        double last = Double.parseDouble(row.get("last"));
        double low = Double.parseDouble(row.get("low"));
        double high = Double.parseDouble(row.get("high"));
        // Longer periods swing wider: the day's range grows with each step of the period.
        double swing = (high - low) * (1 + 2 * period);
        int points = 20 + 10 * period;
        double[] values = new double[points];
        for (int i = 0; i < points; i++) {
            double phase = (double) i / (points - 1);
            // Chart prices are made up from the row's last, low and high and a sine wave, not
            // taken from any price history; for 1d, period 0, that is 20 points ending at the last
            // price.
            values[points - 1 - i] = last - swing * phase * 0.5 + swing * 0.3 * Math.sin(phase * (3 + period) * Math.PI);
        }
        values[points - 1] = last;
        double min = Arrays.stream(values).min().getAsDouble();
        double max = Arrays.stream(values).max().getAsDouble();

        int width = 300;
        int height = 150;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setColor(values[0] <= last ? new Color(0, 122, 31) : new Color(200, 30, 30));
        g.setStroke(new BasicStroke(2f));
        for (int i = 1; i < points; i++) {
            g.drawLine(x(i - 1, points, width), y(values[i - 1], min, max, height),
                    x(i, points, width), y(values[i], min, max, height));
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private static int x(int i, int points, int width) {
        return 5 + i * (width - 10) / (points - 1);
    }

    private static int y(double value, double min, double max, int height) {
        return height - 5 - (int) ((value - min) / Math.max(max - min, 1e-9) * (height - 10));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
