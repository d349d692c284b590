/*
 * Runs the JDK's built-in HttpServer on a free loopback port with three handlers and drives
 * MultipartUploader against them. /upload records the request's Content-Type and body in fields so
 * the test can inspect exactly what was posted. /gzip answers with a gzip-compressed body, and
 * /missing answers 404 with no body. setUp starts a new server before each test and tearDown stops
 * it at once, so every test gets its own port.
 */
package com.valrerix.actionpoint.net;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import com.valrerix.actionpoint.install.UploadPart;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A multipart/form-data upload to a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class MultipartUploaderTest {

    private HttpServer server;
    /**
     * Filled in only by the /upload handler; these stay null in tests that never call that path.
     */
    private String contentType;
    private String body;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which url() reads back from the server's
        // address; a backlog of 0 asks for the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            // The whole body is read before answering and decoded as UTF-8, so the contains checks
            // below can match part headers and contents as text.
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer = "received".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.createContext("/gzip", exchange -> {
            exchange.getRequestBody().readAllBytes();
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            // A length of 0 selects chunked encoding, because the compressed size is not known up
            // front; closing the GZIPOutputStream writes the gzip trailer and ends the response.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = new GZIPOutputStream(exchange.getResponseBody())) {
                out.write("packed answer".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/missing", exchange -> {
            // A length of -1 means the response has no body at all.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void uploadPostsFieldsAndFilePartsAndReturnsTheAnswer() throws Exception {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("user", "alice");
        fields.put("note", "hello");
        // The fields sit in a LinkedHashMap so they are posted in insertion order, and the parts
        // cover both UploadPart forms: one with an InputStream and one with a byte array.
        String answer = MultipartUploader.create().upload(RuntimeEnvironment.getApplication(), url("/upload"), "UTF-8", fields,
                new UploadPart("log", "log.txt", "text/plain", new ByteArrayInputStream("stream part".getBytes())),
                new UploadPart("shot", "shot.png", "image/png", "byte part".getBytes()));

        assertEquals("received", answer);
        // The boundary is fixed rather than random. In the body each delimiter is the boundary
        // with two more dashes in front, and the closing one also adds two dashes after it, giving
        // -----------7d4a6d158c9--.
        assertEquals("multipart/form-data; boundary=---------7d4a6d158c9", contentType);
        assertTrue(body.contains("Content-Disposition: form-data; name=\"user\"\r\n\r\nalice\r\n"));
        assertTrue(body.contains("Content-Disposition: form-data; name=\"note\"\r\n\r\nhello\r\n"));
        // File parts have no space between the semicolon and filename, and this check matches that
        // exact spacing.
        assertTrue(body.contains("name=\"log\";filename=\"log.txt\"\r\nContent-Type: text/plain\r\n\r\nstream part\r\n"));
        assertTrue(body.contains("name=\"shot\";filename=\"shot.png\"\r\nContent-Type: image/png\r\n\r\nbyte part\r\n"));
        assertTrue(body.endsWith("-----------7d4a6d158c9--\r\n"));
    }

    @Test
    public void aGzipAnswerIsUnpackedAndAnAnswerOtherThan200Throws() throws Exception {
        // A null field map with no parts still posts, and the gzip answer must come back as plain
        // text.
        assertEquals("packed answer", MultipartUploader.create().upload(RuntimeEnvironment.getApplication(), url("/gzip"), "UTF-8", null));
        try {
            MultipartUploader.create().upload(RuntimeEnvironment.getApplication(), url("/missing"), "UTF-8", null);
            fail("a 404 answer must throw");
        } catch (Exception expected) {
            // A non-200 answer throws an exception with no message, so the status code cannot be
            // read from it.
            assertNull(expected.getMessage());
        }
    }
}
