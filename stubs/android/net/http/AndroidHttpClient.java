// Stand-in, in this project, for the platform's legacy android.net.http.AndroidHttpClient (absent from android-all):
// it hands each request to httpclient's DefaultHttpClient, routed by the JVM's ProxySelector, so the system
// properties http.proxyHost/http.proxyPort point it at a server on this machine.
package android.net.http;

import java.io.IOException;
import java.net.ProxySelector;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;

@SuppressWarnings("deprecation")
public final class AndroidHttpClient {

	private final DefaultHttpClient client = new DefaultHttpClient();
	private final String userAgent;

	private AndroidHttpClient(String userAgent) {
		this.userAgent = userAgent;
		client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
	}

	public static AndroidHttpClient newInstance(String userAgent) {
		return new AndroidHttpClient(userAgent);
	}

	public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> responseHandler) throws IOException {
		// Replaces any User-Agent the request carries; the platform class only sets a default that
		// a request's own header overrides.
		request.setHeader("User-Agent", userAgent);
		return client.execute(request, responseHandler);
	}

	public void close() {
		client.getConnectionManager().shutdown();
	}
}
