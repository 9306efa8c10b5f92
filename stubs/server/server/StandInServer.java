// Stands in for the game's two web services: the score server (scores/setscore and scores/getscore,
// called by com.brarotra.explode.score.ScoreRequest) and the promotion server (api/g_pro and the
// picture its p_pic names, called by com.brarotra.promotion.PromoManager). One loopback HTTP server
// doing the real work: it keeps each user's submitted scores and ranks them per difficulty, and it
// serves the promotion answer from promo.json and the picture from the file beside it. The app keeps
// its own URLs; start() sets the JVM's proxy setting to this server, so requests come with absolute
// URIs (GET http://host/path) and are routed on their path. No request leaves this machine.
package server;

import com.brarotra.explode.model.ScoreBoard;
import com.brarotra.explode.model.ScoreRecord;
import com.brarotra.explode.model.ScoreSubmission;
import com.brarotra.explode.model.UserScore;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {
	/** Folder holding promo.json and the picture it names. */
	public static File dir = new File(System.getProperty("basedir", "."), "stubs/server");
	/** The api/g_pro answer when set; null answers the text of dir/promo.json. */
	public static volatile String promoJson;
	/** When not 0, every request is answered with this status and no body. */
	public static volatile int forcedStatus;
	/** Rows a board lists. */
	static final int TOP = 10;

	private static HttpServer server;
	private static final Map<String, ScoreSubmission> submissions = new LinkedHashMap<>();
	private static final Map<String, Date> dates = new HashMap<>();

	/** Starts the server once and (again on every call) points the JVM's HTTP proxy at it. */
	public static synchronized int start() {
		if (server == null) {
			try {
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			server.createContext("/", StandInServer::handle);
			server.start();
		}
		int port = server.getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		System.setProperty("http.nonProxyHosts", "");
		return port;
	}

	/** Forgets the stored scores and goes back to the normal answers. */
	public static synchronized void reset() {
		submissions.clear();
		dates.clear();
		promoJson = null;
		forcedStatus = 0;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		int status = 200;
		byte[] body = new byte[0];
		try {
			if (forcedStatus != 0) {
				status = forcedStatus;
			} else if (path.endsWith("/setscore")) {
				ObjectInputStream in = new ObjectInputStream(exchange.getRequestBody());
				in.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
						ScoreSubmission.class.getName() + ";java.lang.String;!*"));
				store((ScoreSubmission) in.readObject());
				body = "OK".getBytes(StandardCharsets.UTF_8);
			} else if (path.endsWith("/getscore")) {
				Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				ObjectOutputStream out = new ObjectOutputStream(bytes);
				out.writeObject(rank(query.get("userid"), Integer.parseInt(query.get("difficulty"))));
				out.close();
				body = bytes.toByteArray();
			} else if (path.endsWith("/api/g_pro")) {
				String json = promoJson;
				body = json != null ? json.getBytes(StandardCharsets.UTF_8)
						: Files.readAllBytes(new File(dir, "promo.json").toPath());
			} else if (path.endsWith(".png") && new File(dir, path.substring(path.lastIndexOf('/') + 1)).isFile()) {
				body = Files.readAllBytes(new File(dir, path.substring(path.lastIndexOf('/') + 1)).toPath());
			} else {
				status = 404;
			}
		} catch (Exception e) {
			status = 400;
			body = new byte[0];
		}
		exchange.sendResponseHeaders(status, body.length > 0 ? body.length : -1);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private static Map<String, String> query(String rawQuery) {
		Map<String, String> result = new HashMap<>();
		for (String pair : rawQuery.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				result.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
		return result;
	}

	/** The app sends all of the user's packed scores each time, so the latest submission replaces the last. */
	private static synchronized void store(ScoreSubmission submission) {
		submissions.remove(submission.userId);
		submissions.put(submission.userId, submission);
		dates.put(submission.userId, new Date());
	}

	/**
	 * The users with scores at this difficulty, best first: like the app's own "YOU!" row, a record
	 * holds the completed level count in score and the total score in level; ranked by total, then
	 * completed count, then who submitted first. count is the asking user's place (-1 if absent).
	 */
	static synchronized ScoreBoard rank(String userId, int difficulty) {
		Map<String, ScoreRecord> records = new LinkedHashMap<>();
		for (ScoreSubmission submission : submissions.values()) {
			ScoreRecord record = new ScoreRecord();
			record.name = submission.name;
			record.date = dates.get(submission.userId);
			boolean any = false;
			for (int packed : submission.scores) {
				if (UserScore.getDifficulty(packed) == difficulty) {
					any = true;
					record.level += UserScore.getScore(packed);
					if (UserScore.getScore(packed) > 0) {
						record.score++;
					}
				}
			}
			if (any) {
				records.put(submission.userId, record);
			}
		}
		List<String> ids = new ArrayList<>(records.keySet());
		ids.sort(Comparator.comparing((String id) -> -records.get(id).level)
				.thenComparing(id -> -records.get(id).score)
				.thenComparing(id -> records.get(id).date));
		ScoreBoard board = new ScoreBoard();
		board.count = ids.indexOf(userId);
		board.entries = new ScoreRecord[Math.min(TOP, ids.size())];
		for (int i = 0; i < board.entries.length; i++) {
			board.entries[i] = records.get(ids.get(i));
		}
		return board;
	}
}
