// Stand-in for the headset maker's web servers, which can't be had here: small HTTP servers on this
// machine that serve the firmware list, the quick guides and the JBL activation from their own data.
// The activation server is a licence server, so it refuses every code (status 1000).
package standin.web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WebServers {

    /** Latest firmware per headset family. */
    private static final Map<String, Double> LATEST_FIRMWARE = new LinkedHashMap<>();
    /** Headsets and languages with a quick guide. */
    private static final List<String> GUIDE_LANGUAGES = List.of("en", "de", "fr", "es", "it");

    static {
        LATEST_FIRMWARE.put("freecom1", 2.1);
        LATEST_FIRMWARE.put("freecom2", 2.1);
        LATEST_FIRMWARE.put("freecom4", 2.1);
        LATEST_FIRMWARE.put("freecom1Plus", 1.2);
        LATEST_FIRMWARE.put("freecom2Plus", 1.2);
        LATEST_FIRMWARE.put("freecom4Plus", 1.2);
        LATEST_FIRMWARE.put("packtalk", 4.3);
        LATEST_FIRMWARE.put("packtalkSki", 1.1);
    }

    private final List<HttpServer> mServers = new ArrayList<>();

    /** Starts the firmware, quick guide and activation servers on 127.0.0.1. */
    public void start(int firmwarePort, int guidePort, int activationPort) throws IOException {
        serve(firmwarePort, "/cardo-fw/latest-fw/latest-fw-info.json", exchange ->
                reply(exchange, 200, "application/json", firmwareJson().getBytes(StandardCharsets.UTF_8)));
        serve(guidePort, "/", this::guide);
        serve(activationPort, "/api/v1/devices/activate", exchange ->
                reply(exchange, 400, "application/json", "{\"errors\":[{\"status\":1000}]}".getBytes(StandardCharsets.UTF_8)));
    }

    public void stop() {
        for (HttpServer server : mServers) server.stop(0);
        mServers.clear();
    }

    private interface Handler {
        void handle(HttpExchange exchange) throws IOException;
    }

    private void serve(int port, String path, Handler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(path, exchange -> {
            try {
                handler.handle(exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
        mServers.add(server);
    }

    private static String firmwareJson() {
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, Double> entry : LATEST_FIRMWARE.entrySet()) {
            json.append('"').append(entry.getKey()).append("\":").append(entry.getValue()).append(',');
        }
        return json.append("\"freecomX\":{\"isEnableByOTA\":false,\"firmwareVersion\":1.0}}").toString();
    }

    /** GET /{language}/{device}.pdf: a one-page PDF naming the headset and the language. */
    private void guide(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        if (parts.length != 3 || !GUIDE_LANGUAGES.contains(parts[1]) || !parts[2].endsWith(".pdf")) {
            reply(exchange, 404, "text/plain", "no such guide".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String title = "Quick guide " + parts[2].replace(".pdf", "") + " (" + parts[1].toUpperCase(Locale.ROOT) + ")";
        reply(exchange, 200, "application/pdf", pdf(title));
    }

    private static byte[] pdf(String text) {
        String content = "BT /F1 18 Tf 72 720 Td (" + text.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
