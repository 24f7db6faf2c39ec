// Stand-in for the weather feed (weather.yahooapis.com/forecastrss) and the notification server
// (weatherapp.example/weather/locationAdd.php), which can't be had; the JVM's hosts file points
// both names at 127.0.0.1.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class WeatherServer {
	/** Each kept subscription as {deviceID, date, location}. */
	public static final List<String[]> subscriptions = Collections.synchronizedList(new ArrayList<String[]>());

	private static final TimeZone CHINA = TimeZone.getTimeZone("Asia/Shanghai");
	/** woeid -> {woeid, city, humidity, day1 .. day5}, days as code:text:low:high in Celsius. */
	private static final Map<String, String[]> cities = new HashMap<String, String[]>();
	private static HttpServer server;

	public static synchronized void start() {
		if (server != null) return;
		try {
			BufferedReader in = new BufferedReader(new FileReader("stubs/server/weather.tsv"));
			for (String line; (line = in.readLine()) != null; ) {
				if (line.startsWith("#") || line.trim().isEmpty()) continue;
				String[] cols = line.split("\t");
				cities.put(cols[0], cols);
			}
			in.close();
			HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			s.createContext("/", new HttpHandler() {
				public void handle(HttpExchange ex) throws IOException {
					String path = ex.getRequestURI().getPath();
					try {
						if (path.equals("/forecastrss") && ex.getRequestMethod().equals("GET")) {
							send(ex, 200, "text/xml", forecast(parse(ex.getRequestURI().getRawQuery())));
						} else if (path.equals("/weather/locationAdd.php")) {
							locationAdd(ex);
						} else {
							send(ex, 404, "text/plain", "Not found\n");
						}
					} catch (IllegalArgumentException e) { // a malformed %-escape
						send(ex, 400, "text/plain", "Bad encoding\n");
					}
				}
			});
			s.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "WeatherServer");
					t.setDaemon(true);
					return t;
				}
			}));
			s.start();
			server = s;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private static String forecast(Map<String, String> q) {
		String[] city = q.get("w") == null ? null : cities.get(q.get("w"));
		if (city == null) {
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\" xmlns:yweather=\"http://xml.weather.yahoo.com/ns/rss/1.0\"><channel>"
				+ "<title>Weather - Error</title><item><title>City not found</title></item></channel></rss>\n";
		}
		boolean f = "f".equals(q.get("u"));
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		// Only units, humidity, a publication date and forecasts are sent; the public feed also
		// carried location, wind, astronomy and current-condition elements.
		sb.append("<rss version=\"2.0\" xmlns:yweather=\"http://xml.weather.yahoo.com/ns/rss/1.0\"><channel>");
		sb.append("<title>Weather - ").append(city[1]).append(", CN</title>");
		sb.append("<yweather:units temperature=\"").append(f ? "F" : "C").append("\"/>");
		sb.append("<yweather:atmosphere humidity=\"").append(city[2]).append("\"/>");
		sb.append("<pubDate>").append(format("EEE, d MMM yyyy h:mm a z", new Date(), CHINA)).append("</pubDate>");
		sb.append("<item><title>Conditions for ").append(city[1]).append("</title>");
		Calendar day = Calendar.getInstance(CHINA); // today in China
		for (int i = 3; i < 8; i++) {
			String[] d = city[i].split(":");
			sb.append("<yweather:forecast day=\"").append(format("EEE", day.getTime(), day.getTimeZone()))
				.append("\" date=\"").append(format("d MMM yyyy", day.getTime(), day.getTimeZone()))
				.append("\" low=\"").append(temp(d[2], f)).append("\" high=\"").append(temp(d[3], f))
				.append("\" text=\"").append(d[1]).append("\" code=\"").append(d[0]).append("\"/>");
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		return sb.append("</item></channel></rss>\n").toString();
	}

	private static String temp(String c, boolean f) {
		return f ? Long.toString(Math.round(Integer.parseInt(c) * 9 / 5.0 + 32)) : c;
	}

	private static String format(String pattern, Date date, TimeZone zone) {
		SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.US);
		df.setTimeZone(zone);
		return df.format(date);
	}

	private static void locationAdd(HttpExchange ex) throws IOException {
		if (!ex.getRequestMethod().equals("POST")) {
			send(ex, 400, "text/plain", "POST required\n");
			return;
		}
		Map<String, String> form = parse(new String(ex.getRequestBody().readAllBytes(), "UTF-8"));
		String id = form.get("deviceID"), date = form.get("date"), loc = form.get("location");
		if (id == null || id.isEmpty() || date == null || date.isEmpty() || loc == null || loc.isEmpty()) {
			send(ex, 400, "text/plain", "deviceID, date and location are required\n");
			return;
		}
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		df.setLenient(false);
		try {
			if (!date.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) throw new ParseException(date, 0);
			df.parse(date);
		} catch (ParseException e) {
			send(ex, 400, "text/plain", "date must be yyyy-MM-dd HH:mm:ss\n");
			return;
		}
		subscriptions.add(new String[] {id, date, loc});
		send(ex, 200, "text/plain", "Notification set for " + loc.replace("%20", " ") + " at " + date + "\n");
	}

	/** Decodes a query string or form body (UTF-8); null gives an empty map. */
	private static Map<String, String> parse(String s) throws java.io.UnsupportedEncodingException {
		Map<String, String> m = new HashMap<String, String>();
		if (s == null) return m;
		for (String pair : s.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) m.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
		}
		return m;
	}

	private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
		ex.sendResponseHeaders(code, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
