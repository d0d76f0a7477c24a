/*
 * Runs LatestVersion against a local JDK HttpServer that serves a given JSON body at /json_1.json.
 * check starts the server on a free port, launches the main screen, clears recorded dialogs, then
 * executes the task and polls until it finishes. The tests then inspect whatever dialog the task
 * left, and the server is stopped after each test.
 */
package paysite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import ir.daldara.kamikhande.R;
import ir.telvovio.besharatnia.AppTest;
import ir.telvovio.besharatnia.MainActivity;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LatestVersionTest extends AppTest {

	private HttpServer server;

	/** Serves the JSON on 127.0.0.1, runs the check from the main screen and waits for its end. */
	private MainActivity check(final String json) throws Exception {
		// Port 0 lets the system choose a free port, which is read back below to build the URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/json_1.json", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body = json.getBytes("UTF-8");
				// The length is given in bytes, not characters, so multi-byte UTF-8 text is sent
				// whole.
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		MainActivity main = launch();
		// Dialogs from launch, such as the welcome one, are cleared, so only the task's dialog can
		// be found.
		ShadowDialog.reset();
		LatestVersion task = new LatestVersion(main);
		task.execute("http://127.0.0.1:" + server.getAddress().getPort() + "/json_1.json");
		long deadline = System.currentTimeMillis() + 20000;
		// The download runs on a background thread while the main looper is idled every 20 ms so
		// that onPostExecute can run. After 20 seconds the status assert fails instead of the test
		// hanging.
		while (task.getStatus() != AsyncTask.Status.FINISHED && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
			idle();
		}
		assertEquals(AsyncTask.Status.FINISHED, task.getStatus());
		return main;
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void aNewerVersionIsOfferedAndItsButtonOpensTheUrl() throws Exception {
		// Version 2 is expected to be newer than the app's versionCode, so the dialog appears and
		// its button opens the given url.
		MainActivity main = check("{\"version\": 2, \"message\": \"new texts\", \"url\": \"https://example.org/app.apk\"}");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("new texts", ((TextView) dialog.findViewById(R.id.last_message_text)).getText().toString());
		dialog.findViewById(R.id.last_btn_download).performClick();
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.org/app.apk", view.getDataString());
	}

	@Test
	public void theSameVersionShowsNothing() throws Exception {
		// Version 1 is expected to equal the app's versionCode, and only strictly greater versions
		// are offered.
		check("{\"version\": 1, \"message\": \"same\", \"url\": \"https://example.org/app.apk\"}");
		assertNull(ShadowDialog.getLatestDialog());
	}
}
