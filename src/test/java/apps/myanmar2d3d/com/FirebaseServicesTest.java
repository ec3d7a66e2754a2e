/*
 * Tests the push-message and token services by calling them directly. receive builds a message
 * bundle with a title, a body and an optional image URL, passes it to onMessageReceived, and
 * checks the title and body of notification 0. The picture test serves a small PNG from a local
 * JDK HTTP server and checks that the posted notification carries a bitmap of the same size.
 * Further cases cover a message without an image, a data-only message, and starting the token
 * service.
 */
package apps.myanmar2d3d.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebaseServicesTest {

    static Notification receive(String image) {
        Bundle bundle = new Bundle();
        // The "gcm.n." keys are where RemoteMessage looks for a notification payload, so these
        // three lines give the message a title and body.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "Result");
        bundle.putString("gcm.n.body", "12:00 is out");
        if (image != null) {
            // A plain data key, left out when image is null so the no-picture path is exercised.
            bundle.putString("image", image);
        }
        // Called synchronously on the test thread, so the notification, including any downloaded
        // picture, must already be posted when the next lines read it.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(bundle));
        Context app = RuntimeEnvironment.getApplication();
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Result", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("12:00 is out", n.extras.getString(Notification.EXTRA_TEXT));
        return n;
    }

    @Test
    public void pushMessagePostsNotificationWithDownloadedPicture() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 7 by 5 image; width and height differ, so a decode that swapped them would fail
        // the size assertions.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the OS pick a free port, which is read back from getAddress() when the URL
        // is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/picture.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            Notification n = receive("http://127.0.0.1:" + server.getAddress().getPort() + "/picture.png");
            // Set from a big-picture style, so matching 7 by 5 dimensions show that the downloaded
            // bitmap was used.
            Bitmap picture = n.extras.getParcelable(Notification.EXTRA_PICTURE);
            assertEquals(7, picture.getWidth());
            assertEquals(5, picture.getHeight());
        } finally {
            // Stopped in finally so the server's thread is released even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void pushMessageWithoutImageStillPosts() {
        receive(null);
    }

    @Test
    public void dataOnlyPushMessageStillPosts() {
        // No "gcm.n." keys, so the message has only data. The test asserts only that some
        // notification with id 0 exists, not its text.
        Bundle bundle = new Bundle();
        bundle.putString("note", "12:00 is out");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(bundle));
        Context app = RuntimeEnvironment.getApplication();
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0));
    }

    @Test
    public void tokenRefreshReadsTokenWhenStarted() {
        // startCommand drives onStartCommand, which in FirebaseInstanceIdService calls
        // onTokenRefresh. Any exception raised there fails the test, and the assertion only checks
        // that a service object comes back.
        assertNotNull(Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1).get());
    }
}
