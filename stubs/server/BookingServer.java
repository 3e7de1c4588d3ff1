// Stand-in for the taxi company's servers, for runs and tests on this machine. It is not the real
// service: it answers the app's login check on port 1101 and the booking service's
// GetStatusWithPrice over SOAP on the port given, from a plain data file read anew on every request.
//
// Start: java stubs/server/BookingServer.java DATAFILE SOAP_PORT
// Data file, one record a line, fields split by '|'; other lines are left out:
//   user|NAME|PASSWORD|MOBILE
//   booking|REFERENCE|BOOKING STATUS|FARE|DRIVER STATUS|LISTENER
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BookingServer {

    public static final int LOGIN_PORT = 1101;
    private static final Pattern METHOD = Pattern.compile("<(?:\\w+:)?Body>\\s*<(?:\\w+:)?(\\w+)");
    private static final Pattern REF_NO = Pattern.compile("<(?:\\w+:)?refNo>([^<]*)</");

    private final Path data;
    private final ServerSocket loginSocket;
    private final HttpServer soap;

    public BookingServer(Path data, int soapPort) throws IOException {
        this.data = data;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        loginSocket = new ServerSocket();
        loginSocket.setReuseAddress(true);
        loginSocket.bind(new InetSocketAddress(loopback, LOGIN_PORT));
        soap = HttpServer.create(new InetSocketAddress(loopback, soapPort), 0);
        soap.createContext("/", this::answerSoap);
        soap.start();
        Thread logins = new Thread(this::acceptLogins, "login-server");
        logins.setDaemon(true);
        logins.start();
    }

    public void stop() throws IOException {
        soap.stop(0);
        loginSocket.close();
    }

    private List<String[]> records(String kind) throws IOException {
        List<String[]> found = new ArrayList<>();
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            String[] fields = line.split("\\|", -1);
            if (fields[0].trim().equals(kind))
                found.add(fields);
        }
        return found;
    }

    private void acceptLogins() {
        while (!loginSocket.isClosed()) {
            try (Socket client = loginSocket.accept()) {
                String[] request = readRequest(client).split("=", -1);
                boolean verified = false;
                if (request.length == 4 && request[0].equals("request app user login")) {
                    for (String[] user : records("user")) {
                        verified |= user.length == 4 && user[1].equals(request[1])
                                && user[2].equals(request[2]) && user[3].equals(request[3]);
                    }
                }
                OutputStream out = client.getOutputStream();
                out.write((verified + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                if (!loginSocket.isClosed())
                    e.printStackTrace();
            }
        }
    }

    /** The app sends no newline: read until the bytes stop coming. */
    private static String readRequest(Socket client) throws IOException {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        InputStream in = client.getInputStream();
        byte[] buffer = new byte[1024];
        client.setSoTimeout(5000);
        try {
            for (int n; (n = in.read(buffer)) > 0; client.setSoTimeout(300))
                request.write(buffer, 0, n);
        } catch (SocketTimeoutException endOfRequest) {
            // nothing more arrived
        }
        return new String(request.toByteArray(), StandardCharsets.UTF_8);
    }

    private void answerSoap(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Matcher method = METHOD.matcher(body);
        Matcher refNo = REF_NO.matcher(body);
        int status = 200;
        String result = "";
        if (!method.find() || !method.group(1).equals("GetStatusWithPrice") || !refNo.find()) {
            status = 500;
        } else {
            for (String[] booking : records("booking")) {
                if (booking.length == 6 && booking[1].equals(unescape(refNo.group(1)))) {
                    result = "{\"BookingStatus\":" + json(booking[2]) + ",\"Fares\":" + json(booking[3])
                            + ",\"DriverStatus\":" + json(booking[4]) + ",\"Listener\":" + json(booking[5]) + "}";
                }
            }
        }
        String reply = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\"><soap:Body>"
                + (status == 200
                ? "<GetStatusWithPriceResponse xmlns=\"http://tempuri.org/\"><GetStatusWithPriceResult>"
                + result.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                + "</GetStatusWithPriceResult></GetStatusWithPriceResponse>"
                : "<soap:Fault><soap:Code><soap:Value>soap:Sender</soap:Value></soap:Code></soap:Fault>")
                + "</soap:Body></soap:Envelope>";
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/soap+xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static String unescape(String xml) {
        return xml.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    private static String json(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        new BookingServer(Paths.get(args[0]), Integer.parseInt(args[1]));
        System.out.println("Logins on port " + LOGIN_PORT + ", SOAP on port " + args[1] + ", data " + args[0]);
    }
}
