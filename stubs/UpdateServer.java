// Stand-in for the program's web services (JDK com.sun.net.httpserver, no other library): the update server
// that Check for Updates asks (setting tf.update.url) for the newest version of the program, and the Flickr
// photo search that Insert > Picture > From Flickr asks (setting tf.flickr.url): GET /flickr/search?text=WORD
// answers the URLs of the images in IMAGE_DIR whose file names contain WORD (all for an empty word), one a
// line, and GET /flickr/photos/NAME sends that image.
// Run:  java stubs/UpdateServer.java PORT VERSION [IMAGE_DIR]   then start the program with
//       java -Dtf.update.url=http://127.0.0.1:PORT/ -Dtf.flickr.url=http://127.0.0.1:PORT/flickr -jar target/calc.jar
// Each service is one handler on its own path; add further stand-ins as further contexts in main.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class UpdateServer {

	/** Starts the server on 127.0.0.1 at the port, answering the version on "/" and "/version". */
	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		final String version = args.length > 1 ? args[1] : "1.0";
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		HttpHandler update = new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				send(exchange, HttpURLConnection.HTTP_OK, version + "\n");
			}
		};
		server.createContext("/", update);
		server.createContext("/version", update);
		if (args.length > 2) {
			final java.io.File dir = new java.io.File(args[2]);
			server.createContext("/flickr/search", new HttpHandler() {
				public void handle(HttpExchange exchange) throws IOException {
					String query = exchange.getRequestURI().getRawQuery();
					String word = "";
					// Only a query that starts with text= is read, and only file names are
					// matched, ignoring case. A real Flickr search also matches titles,
					// descriptions and tags, and it needs an API key.
					if (query != null && query.startsWith("text=")) {
						word = java.net.URLDecoder.decode(query.substring(5), "UTF-8").toLowerCase();
					}
					StringBuilder answer = new StringBuilder();
					String[] names = dir.list();
					java.util.Arrays.sort(names);
					for (String name : names) {
						if (name.toLowerCase().contains(word) && new java.io.File(dir, name).isFile()) {
							answer.append("http://127.0.0.1:").append(port).append("/flickr/photos/")
									.append(java.net.URLEncoder.encode(name, "UTF-8")).append('\n');
						}
					}
					send(exchange, HttpURLConnection.HTTP_OK, answer.toString());
				}
			});
			server.createContext("/flickr/photos/", new HttpHandler() {
				public void handle(HttpExchange exchange) throws IOException {
					String name = java.net.URLDecoder.decode(exchange.getRequestURI().getRawPath()
							.substring("/flickr/photos/".length()), "UTF-8");
					java.io.File f = new java.io.File(dir, name);
					if (name.contains("/") || !f.isFile()) {
						send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "no such photo\n");
						return;
					}
					byte[] body = java.nio.file.Files.readAllBytes(f.toPath());
					exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
					OutputStream out = exchange.getResponseBody();
					out.write(body);
					out.close();
				}
			});
			System.out.println("Photo search on http://127.0.0.1:" + port + "/flickr serves " + dir);
		}
		server.start();
		System.out.println("UpdateServer on http://127.0.0.1:" + port + "/ answers version " + version);
	}

	/** Sends a plain-text answer with a status code. */
	static void send(HttpExchange exchange, int status, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
