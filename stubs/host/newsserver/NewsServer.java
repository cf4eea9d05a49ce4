/*
 * Stand-in for the news server, which can't be had here: a small HTTP server on 127.0.0.1 that
 * serves the editions of a data folder (one <date>.json per edition: sections, their pages and
 * each page's article records) in the form the app reads, the files they link (section PDFs made
 * with PDFBox, one page per data page, thumbnails and the imprint image), the settings, push
 * notifications and the subscription endpoints. Ids and URLs are derived from the data, not
 * stored. A subscription is unpaid until a test's own Java call sets it (setSubscription).
 */
package newsserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class NewsServer implements HttpHandler {

	/** A registered app install: its id, its key and, once paid, its subscription's end. */
	public static class Client {
		public final String id;
		public final String key;
		public long endDate = 0;

		Client(String id, String key) {
			this.id = id;
			this.key = key;
		}
	}

	private static NewsServer running;

	private final HttpServer server;
	/** Editions by date, newest first. */
	private final TreeMap<String, JsonObject> editions = new TreeMap<String, JsonObject>(Collections.reverseOrder());
	private final Map<String, Client> clientsByDevice = new HashMap<String, Client>();
	private final List<Client> clients = new ArrayList<Client>();
	private final List<JsonObject> notifications = new ArrayList<JsonObject>();
	private final Map<String, Integer> requests = new ConcurrentHashMap<String, Integer>();

	public NewsServer(File dataDir, int port) throws IOException {
		File[] files = dataDir.listFiles();
		if (files == null) throw new IOException("no data folder " + dataDir);
		for (File file : files) {
			if (file.getName().endsWith(".json")) {
				InputStreamReader in = new InputStreamReader(new java.io.FileInputStream(file), StandardCharsets.UTF_8);
				try {
					editions.put(file.getName().replace(".json", ""), JsonParser.parseReader(in).getAsJsonObject());
				} finally {
					in.close();
				}
			}
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.setExecutor(Executors.newFixedThreadPool(4));
		server.start();
	}

	/**
	 * The one server of this JVM on the given data, started on first use on the port that the
	 * app's BASE_URL property names (the build sets it), else on a free port that the property is
	 * then pointed at.
	 */
	public static synchronized NewsServer start(File dataDir) throws IOException {
		if (running == null) {
			String base = System.getProperty("BASE_URL", "");
			int port = base.startsWith("http://127.0.0.1:") ? URI.create(base).getPort() : 0;
			running = new NewsServer(dataDir, port);
			System.setProperty("BASE_URL", running.url());
			System.setProperty("BASE_EGAZETE", running.url() + "egazete/");
		}
		return running;
	}

	/** The one server of this JVM on stubs/data, the editions the start and the tests use. */
	public static NewsServer start() throws IOException {
		return start(new File("stubs/data"));
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public List<String> dates() {
		return new ArrayList<String>(editions.keySet());
	}

	/** How many requests reached path, e.g. "api1_0_0/daylist_images.json". */
	public int requests(String path) {
		Integer n = requests.get(path);
		return n == null ? 0 : n;
	}

	/** The client that device_id is registered as, or null. */
	public synchronized Client clientOf(String deviceId) {
		return clientsByDevice.get(deviceId);
	}

	/** Marks the client's subscription paid until endDate (seconds since 1970). */
	public synchronized void setSubscription(String clientId, long endDate) {
		for (Client client : clients) {
			if (client.id.equals(clientId)) client.endDate = endDate;
		}
	}

	/** Queues a push command; each one gets the next notify_id, which is returned. */
	public synchronized int addNotification(String command, String param1, String param2) {
		JsonObject cmd = new JsonObject();
		cmd.addProperty("command", command);
		cmd.addProperty("param1", param1);
		cmd.addProperty("param2", param2);
		JsonObject n = new JsonObject();
		n.addProperty("notify_id", String.valueOf(notifications.size() + 1));
		n.addProperty("notify_desc", command);
		n.add("notify_command", cmd);
		notifications.add(n);
		return notifications.size();
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring(1);
			requests.merge(path, 1, Integer::sum);
			Map<String, String> p = params(ex);
			Object answer = answer(path, p);
			if (answer == null) {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			} else if (answer instanceof byte[]) {
				String type = path.endsWith(".pdf") ? "application/pdf" : path.endsWith(".png") ? "image/png" : "text/html; charset=utf-8";
				send(ex, 200, type, (byte[]) answer);
			} else {
				send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private Object answer(String path, Map<String, String> p) throws Exception {
		if (path.equals("api1_0_0/daylist.json")) return dates();
		if (path.equals("api1_0_0/daylist_images.json")) return dayListImages();
		if (path.equals("api1_0_0/day.json")) return day(p.get("date"));
		if (path.equals("api1_0_0/page.json")) return page(p.get("id"));
		if (path.equals("api1_0_0/settings.json")) return settings();
		if (path.equals("api1_0_0/notification.json")) return notificationsAfter(p.get("id"));
		if (path.equals("subscription/client.json")) return register(p.get("device_id"));
		if (path.equals("subscription/control.json")) return control(p.get("client_id"), p.get("client_key"));
		if (path.equals("subscription/transfer.json")) return transfer(p.get("client_id"), p.get("old_client_key"), p.get("new_client_key"));
		if (path.startsWith("files/") && path.endsWith(".pdf")) return pdf(path.substring(6, path.length() - 4));
		if (path.startsWith("files/") && path.endsWith(".png")) return png(path);
		if (path.startsWith("web/") || path.startsWith("egazete/")) {
			return ("<html><body><h1>" + path + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
		}
		return null;
	}

	// ------------------------------------------------------------------ editions

	private static String yayinId(String date) {
		return date.replace("-", "");
	}

	private static String number(int n) {
		return n < 10 ? "0" + n : String.valueOf(n);
	}

	private JsonObject dayListImages() {
		JsonArray list = new JsonArray();
		for (String date : editions.keySet()) {
			JsonObject item = new JsonObject();
			item.addProperty("yayin_tarihi", date);
			item.addProperty("day_thumb", url() + "files/" + date + "/" + yayinId(date) + "_day.png");
			item.addProperty("day_thumb2x", url() + "files/" + date + "/" + yayinId(date) + "_day2x.png");
			list.add(item);
		}
		JsonObject o = header();
		o.add("datelist", list);
		return o;
	}

	private JsonObject header() {
		JsonObject o = new JsonObject();
		o.addProperty("serverdate", editions.isEmpty() ? "" : editions.firstKey());
		o.addProperty("address", url());
		o.addProperty("servertime", System.currentTimeMillis() / 1000);
		o.addProperty("secureexpiretime", 600);
		return o;
	}

	/** The sections of date keyed by pbs_id, or null for an unknown date. */
	private JsonObject day(String date) {
		JsonObject edition = date == null ? null : editions.get(date);
		if (edition == null) return null;
		JsonObject sections = new JsonObject();
		JsonArray data = edition.getAsJsonArray("sections");
		for (int i = 0; i < data.size(); i++) {
			JsonObject s = data.get(i).getAsJsonObject();
			String pbsId = yayinId(date) + number(i + 1);
			String files = url() + "files/" + date + "/" + pbsId;
			JsonObject section = new JsonObject();
			section.addProperty("pbs_id", pbsId);
			section.addProperty("section_id", String.valueOf(i + 1));
			section.addProperty("section_tanim", s.get("tanim").getAsString());
			section.addProperty("sira", i + 1);
			section.addProperty("status", "1");
			section.addProperty("yayin_id", yayinId(date));
			section.addProperty("yayin_tarihi", date);
			section.addProperty("section_pdf", files + ".pdf");
			section.addProperty("section_thumb", files + "_thumb.png");
			section.addProperty("section_thumb2x", files + "_thumb2x.png");
			JsonArray pages = new JsonArray();
			JsonArray dataPages = s.getAsJsonArray("pages");
			for (int j = 0; j < dataPages.size(); j++) {
				String pbpId = pbsId + number(j + 1);
				int sheets = sheets(dataPages.get(j).getAsJsonObject());
				JsonObject page = new JsonObject();
				page.addProperty("pbp_id", pbpId);
				page.addProperty("pc_id", pbsId);
				page.addProperty("sayfa_no", String.valueOf(j + 1));
				page.addProperty("sayfa_no_gorunur", String.valueOf(j + 1));
				page.addProperty("sayfa_no_adedi", String.valueOf(sheets));
				page.addProperty("sayfa_adedi", sheets);
				page.addProperty("thumb", url() + "files/" + date + "/" + pbpId + "_thumb.png");
				page.addProperty("url", url() + "files/" + date + "/" + pbpId + ".png");
				pages.add(page);
			}
			section.add("pages", pages);
			sections.add(pbsId, section);
		}
		JsonObject o = header();
		o.addProperty("dayvaliduntil", System.currentTimeMillis() / 1000 + 86400);
		o.add("sections", sections);
		return o;
	}

	/** The data section of a pbs_id such as 2026121502, or null. */
	private JsonObject section(String pbsId) {
		if (pbsId == null || pbsId.length() != 10) return null;
		for (Map.Entry<String, JsonObject> e : editions.entrySet()) {
			if (yayinId(e.getKey()).equals(pbsId.substring(0, 8))) {
				JsonArray sections = e.getValue().getAsJsonArray("sections");
				int i = Integer.parseInt(pbsId.substring(8)) - 1;
				return i >= 0 && i < sections.size() ? sections.get(i).getAsJsonObject() : null;
			}
		}
		return null;
	}

	/** The article records of a pbp_id such as 202612150203. */
	private JsonObject page(String pbpId) {
		JsonObject section = pbpId == null || pbpId.length() != 12 ? null : section(pbpId.substring(0, 10));
		if (section == null) return null;
		JsonArray pages = section.getAsJsonArray("pages");
		int i = Integer.parseInt(pbpId.substring(10)) - 1;
		if (i < 0 || i >= pages.size()) return null;
		JsonArray records = new JsonArray();
		JsonArray data = pages.get(i).getAsJsonObject().getAsJsonArray("records");
		for (int k = 0; k < data.size(); k++) {
			JsonObject r = data.get(k).getAsJsonObject().deepCopy();
			r.addProperty("id", pbpId + number(k + 1));
			r.addProperty("bolum", section.get("tanim").getAsString());
			r.addProperty("koordinat_tipi", "rect");
			r.addProperty("koordinat", "40," + (60 + 200 * k) + ",520,180");
			records.add(r);
		}
		JsonObject o = new JsonObject();
		o.add("records", records);
		return o;
	}

	/** How many PDF pages a data page spans: 2 for a spread. */
	private static int sheets(JsonObject page) {
		return page.has("sayfa_adedi") ? page.get("sayfa_adedi").getAsInt() : 1;
	}

	/** One PDF page per data page, two for a spread, each naming its section and number. */
	private byte[] pdf(String name) throws IOException {
		String pbsId = name.substring(name.lastIndexOf('/') + 1);
		JsonObject section = section(pbsId);
		if (section == null) return null;
		PDDocument doc = new PDDocument();
		try {
			int count = 0;
			for (int j = 0; j < section.getAsJsonArray("pages").size(); j++) {
				count += sheets(section.getAsJsonArray("pages").get(j).getAsJsonObject());
			}
			for (int j = 0; j < count; j++) {
				PDPage page = new PDPage();
				doc.addPage(page);
				PDPageContentStream content = new PDPageContentStream(doc, page);
				content.beginText();
				content.setFont(PDType1Font.HELVETICA_BOLD, 24);
				content.newLineAtOffset(72, 700);
				content.showText(pbsId + " / " + (j + 1));
				content.endText();
				content.close();
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			doc.save(out);
			return out.toByteArray();
		} finally {
			doc.close();
		}
	}

	/** A plain image in a colour derived from its name. */
	private byte[] png(String path) throws IOException {
		BufferedImage image = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = image.createGraphics();
		g.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f)));
		g.fillRect(0, 0, 60, 80);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private Map<String, String> settings() {
		Map<String, String> o = new LinkedHashMap<String, String>();
		o.put("kunye", url() + "files/kunye.png");
		o.put("yardimWebUrl", url() + "web/yardim");
		o.put("tanitimWebUrl", url() + "web/tanitim");
		o.put("abonelikWebUrl", url() + "web/abonelik");
		o.put("gizlilikWebUrl", url() + "web/gizlilik");
		return o;
	}

	private synchronized JsonObject notificationsAfter(String id) {
		int after = id == null ? 0 : Integer.parseInt(id);
		JsonArray list = new JsonArray();
		for (JsonObject n : notifications) {
			if (Integer.parseInt(n.get("notify_id").getAsString()) > after) list.add(n);
		}
		JsonObject o = new JsonObject();
		o.add("notifications", list);
		return o;
	}

	// ------------------------------------------------------------------ subscriptions

	private synchronized Map<String, String> register(String deviceId) throws Exception {
		if (deviceId == null || deviceId.isEmpty()) return null;
		Client client = clientsByDevice.get(deviceId);
		if (client == null) {
			String id = String.valueOf(1001 + clients.size());
			byte[] hash = MessageDigest.getInstance("SHA-1").digest((deviceId + "/" + id).getBytes(StandardCharsets.UTF_8));
			StringBuilder key = new StringBuilder();
			for (int i = 0; i < 5; i++) key.append(String.format("%02X", hash[i]));
			client = new Client(id, key.toString());
			clients.add(client);
			clientsByDevice.put(deviceId, client);
		}
		Map<String, String> o = new LinkedHashMap<String, String>();
		o.put("ClientID", client.id);
		o.put("ClientKey", client.key);
		return o;
	}

	private Client client(String id, String key) {
		for (Client client : clients) {
			if (client.id.equals(id) && client.key.equals(key)) return client;
		}
		return null;
	}

	private synchronized Map<String, Object> control(String id, String key) {
		Client client = client(id, key);
		boolean paid = client != null && client.endDate > System.currentTimeMillis() / 1000;
		Map<String, Object> o = new LinkedHashMap<String, Object>();
		o.put("SubscriptionOK", paid ? 1 : 0);
		o.put("SubscriptionStatus", paid ? 1 : 0);
		o.put("SubscriptionStatusText", paid ? "Abonelik geçerli" : client == null ? "Kayıt bulunamadı" : "Abonelik yok");
		o.put("SubscriptionEndDate", client == null ? 0 : client.endDate);
		return o;
	}

	/**
	 * Moves the paid subscription whose key is newKey (dashes aside) to the device of the asking
	 * client, which then registers as that subscription's client.
	 */
	private synchronized Map<String, Object> transfer(String id, String oldKey, String newKey) {
		Map<String, Object> o = new LinkedHashMap<String, Object>();
		Client asking = client(id, oldKey);
		Client target = null;
		String wanted = newKey == null ? "" : newKey.replace("-", "").trim();
		for (Client client : clients) {
			if (client.key.equalsIgnoreCase(wanted) && client.endDate > System.currentTimeMillis() / 1000) target = client;
		}
		if (asking == null) {
			o.put("Status", 2);
			o.put("Message", "Bu cihazın kaydı bulunamadı");
		} else if (target == null) {
			o.put("Status", 1);
			o.put("Message", "Bu koda ait geçerli bir abonelik yok");
		} else {
			for (Map.Entry<String, Client> e : new ArrayList<Map.Entry<String, Client>>(clientsByDevice.entrySet())) {
				if (e.getValue() == target) clientsByDevice.remove(e.getKey());
			}
			for (Map.Entry<String, Client> e : clientsByDevice.entrySet()) {
				if (e.getValue() == asking) e.setValue(target);
			}
			o.put("Status", 0);
			o.put("Message", "Abonelik taşındı");
		}
		return o;
	}

	// ------------------------------------------------------------------ HTTP

	/** Query, form body and header values, later ones winning. */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
			p.put(h.getKey().toLowerCase(), h.getValue().get(0));
		}
		parse(ex.getRequestURI().getRawQuery(), p);
		parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
		return p;
	}

	private static void parse(String form, Map<String, String> p) {
		if (form == null || form.isEmpty()) return;
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
