// Stand-in, in this project, for the web geocoding service that AndroidAppUtil.decodeAddress asks
// (http://maps.googleapis.com/maps/api/geocode/json?latlng=LAT,LNG&...). No reverse geocoder can be had here,
// so the address is written from the requested coordinates. It listens on 127.0.0.1 only; the app reaches it
// as its HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so no request leaves the machine.
// By hand: java -cp target/classes geocode.GeocodeStubServer [PORT]
package geocode;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.Locale;

public class GeocodeStubServer {

	static final String GEOCODE_PATH = "/maps/api/geocode/json";
	private final HttpServer server;

	/** port 0 takes any free port. */
	public GeocodeStubServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** A request sent through a proxy carries the absolute URI, a direct one only the path: both have the path. */
	private static void answer(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		// Any other path gets 404 with no body.
		int status = 404;
		String body = null;
		if (GEOCODE_PATH.equals(uri.getPath())) {
			String address = addressOf(uri.getRawQuery());
			status = address != null ? 200 : 400;
			// Only formatted_address is sent, and it is written from the coordinates, whereas the
			// Geocoding API returns real place addresses with components and geometry.
			body = address != null ? "{\"status\":\"OK\",\"results\":[{\"formatted_address\":\"" + address + "\"}]}"
					: "{\"status\":\"INVALID_REQUEST\",\"results\":[]}";
		}
		if (body == null) {
			exchange.sendResponseHeaders(status, -1);
		} else {
			byte[] bytes = body.getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
			exchange.sendResponseHeaders(status, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		}
		exchange.close();
	}

	/** "Lat 12.3456, Lng 65.4321" from the query's latlng=LAT,LNG; null when it has none. */
	static String addressOf(String query) throws IOException {
		if (query == null) {
			return null;
		}
		// Only latlng is read; parameters the Geocoding API uses, such as language, are ignored.
		for (String parameter : query.split("&")) {
			if (parameter.startsWith("latlng=")) {
				String[] latLng = URLDecoder.decode(parameter.substring(7), "UTF-8").split(",");
				try {
					if (latLng.length == 2) {
						return String.format(Locale.US, "Lat %.4f, Lng %.4f", Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim()));
					}
				} catch (NumberFormatException e) {
					return null;
				}
			}
		}
		return null;
	}

	public static void main(String[] args) throws IOException {
		GeocodeStubServer server = new GeocodeStubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		server.start();
		System.out.println("Geocoding stand-in on 127.0.0.1:" + server.getPort()
				+ "; run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.getPort());
	}
}
