/*
 * Runs a local JDK HttpServer on a free loopback port for each test and points the HTTP helpers at
 * it. One test checks that Http.downloadDataFromUrl decodes a body as UTF-8 and throws IOException
 * on a 404. The other checks that DownLoadImageTask puts a downloaded PNG into its ImageView and
 * leaves the view empty when the download fails.
 */
package com.obraro.flashlight.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.obraro.flashlight.libs.asynctasks.DownLoadImageTask;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {

    private HttpServer server;

    /**
     * Registers a handler that answers with the given status and a body of exactly the given
     * length. Closing the stream in try-with-resources completes the exchange.
     */
    private void serve(String path, int status, byte[] body) {
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /**
     * Reads back the port actually bound, because the server was created with port 0.
     */
    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and backlog 0 leaves the system default in
        // place.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
    }

    @After
    public void stopServer() {
        // Stops with no delay, so open exchanges are cut off and the port is freed before the next
        // test.
        server.stop(0);
    }

    @Test
    public void downloadReadsTheBodyAsUtf8AndFailsOnAnErrorStatus() throws IOException {
        // The accented letters and the sun symbol take two and three bytes in UTF-8, so any other
        // decoding would change the text.
        String text = "Licht an: \u00e9t\u00e9 \u2600";
        serve("/text", 200, text.getBytes(StandardCharsets.UTF_8));
        serve("/missing", 404, "gone".getBytes(StandardCharsets.UTF_8));

        assertEquals(text, Http.downloadDataFromUrl(url("/text")));
        // A 404 must raise IOException instead of returning the error body.
        assertThrows(IOException.class, () -> Http.downloadDataFromUrl(url("/missing")));
    }

    @Test
    public void downloadedImageEndsUpInTheImageView() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes a blank 3 by 2 image as PNG, so the decoded bitmap's size can be checked at the
        // end.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        serve("/image.png", 200, png.toByteArray());
        serve("/missing.png", 404, new byte[0]);
        ImageView image = new ImageView(RuntimeEnvironment.getApplication());
        ImageView untouched = new ImageView(RuntimeEnvironment.getApplication());

        // get waits up to ten seconds for the background download. The result reaches the view
        // only once the main looper runs, which the idle call below does.
        new DownLoadImageTask(image).execute(url("/image.png")).get(10, TimeUnit.SECONDS);
        new DownLoadImageTask(untouched).execute(url("/missing.png")).get(10, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();

        assertEquals(3, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertEquals(2, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
        // A failed download must leave the second view without any drawable.
        assertNull(untouched.getDrawable());
    }
}
