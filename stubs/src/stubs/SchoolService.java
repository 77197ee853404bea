/*
 * Stand-in for the school web service (the real one cannot be had here): a small SOAP 1.1 server
 * on 127.0.0.1 that answers the operations the app's jobs call, from the data file
 * stubs/school-data.json, and serves the photo and event image files of stubs/files. Every answer
 * is computed from the request and the data; password changes and parent details that the app
 * sends are kept in memory while the server runs.
 *
 * Start: mvn -q test-compile exec:java [-Dexec.args="<port> <data file> <files folder>"]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class SchoolService {

	public static final int DEFAULT_PORT = 8090;

	/** The service's data: latestVersion and the parents with their children. */
	public final JSONObject data;
	private final File files;
	private final HttpServer server;
	private final String base;

	public SchoolService(int port, File dataFile, File files) throws IOException, JSONException {
		this.data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
		this.files = files;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		File data = new File(args.length > 1 ? args[1] : "stubs/school-data.json");
		File files = new File(args.length > 2 ? args[2] : "stubs/files");
		new SchoolService(port, data, files);
		System.out.println("School service stand-in on http://127.0.0.1:" + port + "/");
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			if (exchange.getRequestMethod().equals("GET")) {
				File file = new File(files, new File(exchange.getRequestURI().getPath()).getName());
				if (!file.isFile()) {
					send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
				}
				return;
			}
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element body = (Element) factory.newDocumentBuilder().parse(exchange.getRequestBody())
					.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0);
			Element operation = firstElement(body);
			Map<String, String> params = new HashMap<>();
			for (Node n = operation.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					params.put(n.getLocalName(), n.getTextContent());
				}
			}
			String name = operation.getLocalName();
			String result;
			synchronized (this) {
				result = answer(name, params);
			}
			String xml = "<" + name + "Response xmlns=\"http://tempuri.org/\"><" + name + "Result>"
					+ escape(result) + "</" + name + "Result></" + name + "Response>";
			sendEnvelope(exchange, 200, xml);
		} catch (Exception e) {
			sendEnvelope(exchange, 500, "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>"
					+ escape(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault>");
		}
	}

	String answer(String operation, Map<String, String> p) throws JSONException {
		switch (operation) {
			case "Parent_login_versioncheck":
				return isOlder(p.get("usercurrentversion")) ? "0" : "1";
			case "Parent_login_Siblings": {
				if (isOlder(p.get("usercurrentversion"))) {
					return "-1";
				}
				JSONObject parent = parent(p.get("username"));
				if (parent == null || !parent.getString("password").equals(p.get("pwd"))) {
					return "0";
				}
				JSONArray siblings = new JSONArray();
				JSONArray children = parent.getJSONArray("children");
				for (int i = 0; i < children.length(); i++) {
					siblings.put(profile(parent, children.getJSONObject(i)));
				}
				return siblings.toString();
			}
			case "Parent_getData_New": {
				JSONObject child = child(p.get("StudentEnrollmentID"));
				if (child == null || !child.getString("UserID").equals(p.get("UserID"))) {
					return "0";
				}
				int page = Integer.parseInt(p.get("CurrentPageNo"));
				int count = Integer.parseInt(p.get("RecordsCount"));
				JSONObject result = new JSONObject();
				for (String key : new String[]{"Assignments", "Announcements", "Events", "Messages"}) {
					JSONArray all = child.getJSONArray(key), pageItems = new JSONArray();
					for (int i = (page - 1) * count; i < Math.min(all.length(), page * count); i++) {
						JSONObject item = new JSONObject(all.getJSONObject(i).toString());
						if (item.has("Files")) {
							StringBuilder urls = new StringBuilder();
							JSONArray names = (JSONArray) item.remove("Files");
							for (int f = 0; f < names.length(); f++) {
								urls.append(f == 0 ? "" : ",").append(base).append("/files/").append(names.getString(f));
							}
							item.put("FileStatus", urls.toString());
						}
						pageItems.put(item);
					}
					result.put(key, pageItems);
				}
				return result.toString();
			}
			case "get_EventFilesByID": {
				JSONArray result = new JSONArray();
				for (JSONObject child : children()) {
					JSONArray events = child.getJSONArray("Events");
					for (int i = 0; i < events.length(); i++) {
						if (events.getJSONObject(i).getString("AchievementsID").equals(p.get("Id"))) {
							JSONArray names = events.getJSONObject(i).getJSONArray("Files");
							for (int f = 0; f < names.length(); f++) {
								String name = names.getString(f);
								result.put(new JSONObject().put("FilePath", base + "/files/" + name)
										.put("FileName", name.substring(0, name.lastIndexOf('.'))));
							}
						}
					}
				}
				return result.toString();
			}
			case "get_StudentFeeDueDetails":
			case "get_StudentFeePaidDetails": {
				JSONObject child = child(p.get("StudentEnrollmentID"));
				if (child == null || !child.getString("AcademicYearID").equals(p.get("AcademicYearID"))
						|| (p.containsKey("ClassID") && !child.getString("ClassID").equals(p.get("ClassID")))) {
					return "[]";
				}
				return child.getJSONArray(operation.contains("Due") ? "FeeDue" : "FeePaid").toString();
			}
			case "ForgotpasswordRequest": {
				JSONObject parent = parent(p.get("username"));
				return parent == null ? "Username does not exist"
						: "Your password has been sent to " + parent.getString("email");
			}
			case "ChangepasswordRequest": {
				JSONObject parent = parent(p.get("username"));
				if (parent == null) {
					return "Username does not exist";
				} else if (!parent.getString("password").equals(p.get("CurrentPassword"))) {
					return "Current password is wrong";
				} else if (!p.get("NewPassword").equals(p.get("ConfirmPassword"))) {
					return "New password and confirm password do not match";
				}
				parent.put("password", p.get("NewPassword"));
				return "Password changed successfully";
			}
			case "UpdateParentdetails_App": {
				JSONObject child = child(p.get("StudentEnrollmentID"));
				if (child == null || !child.getString("UserID").equals(p.get("UserID"))) {
					return "0";
				}
				String who = p.get("IsFather").equals("1") ? "Father" : "Mother";
				JSONObject parent = parentOf(child);
				parent.put(who + "Phone", p.get(who + "Phone"));
				parent.put(who + "EmailID", p.get(who + "EmailID"));
				return "1";
			}
			default:
				throw new IllegalArgumentException("Unknown operation " + operation);
		}
	}

	/** True when the app's version is older than the data's latest version. */
	private boolean isOlder(String version) throws JSONException {
		String[] mine = version.split("\\."), latest = data.getString("latestVersion").split("\\.");
		for (int i = 0; i < Math.max(mine.length, latest.length); i++) {
			int a = i < mine.length ? Integer.parseInt(mine[i]) : 0;
			int b = i < latest.length ? Integer.parseInt(latest[i]) : 0;
			if (a != b) {
				return a < b;
			}
		}
		return false;
	}

	/** A child as the login answer gives it: its own keys, its parent's and its photo's URL. */
	private JSONObject profile(JSONObject parent, JSONObject child) throws JSONException {
		JSONObject profile = new JSONObject();
		for (String key : new String[]{"FatherName", "FatherPhone", "FatherEmailID", "MotherName", "MotherPhone",
				"MotherEmailID", "Address"}) {
			profile.put(key, parent.getString(key));
		}
		for (Iterator<String> keys = child.keys(); keys.hasNext(); ) {
			String key = keys.next();
			if (!(child.get(key) instanceof JSONArray)) {
				profile.put(key, child.get(key));
			}
		}
		profile.put("PhotoUpload", base + "/files/" + profile.remove("Photo"));
		return profile;
	}

	private JSONObject parent(String username) throws JSONException {
		JSONArray parents = data.getJSONArray("parents");
		for (int i = 0; i < parents.length(); i++) {
			if (parents.getJSONObject(i).getString("username").equalsIgnoreCase(username)) {
				return parents.getJSONObject(i);
			}
		}
		return null;
	}

	private JSONObject parentOf(JSONObject child) throws JSONException {
		JSONArray parents = data.getJSONArray("parents");
		for (int i = 0; i < parents.length(); i++) {
			JSONArray children = parents.getJSONObject(i).getJSONArray("children");
			for (int c = 0; c < children.length(); c++) {
				if (children.getJSONObject(c) == child) {
					return parents.getJSONObject(i);
				}
			}
		}
		return null;
	}

	private List<JSONObject> children() throws JSONException {
		List<JSONObject> all = new ArrayList<>();
		JSONArray parents = data.getJSONArray("parents");
		for (int i = 0; i < parents.length(); i++) {
			JSONArray children = parents.getJSONObject(i).getJSONArray("children");
			for (int c = 0; c < children.length(); c++) {
				all.add(children.getJSONObject(c));
			}
		}
		return all;
	}

	private JSONObject child(String enrollmentId) throws JSONException {
		for (JSONObject child : children()) {
			if (child.getString("StudentEnrollmentId").equals(enrollmentId)) {
				return child;
			}
		}
		return null;
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		throw new IllegalArgumentException("empty SOAP body");
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void sendEnvelope(HttpExchange exchange, int status, String body) throws IOException {
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\""
				+ "http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + body + "</soap:Body></soap:Envelope>";
		send(exchange, status, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
