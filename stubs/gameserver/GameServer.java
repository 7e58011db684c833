/*
 * A stand-in for the game's server (http://games.example/adm/service.php), for tests and tries on
 * this machine: it listens on 127.0.0.1:80, where stubs/hosts points games.example, and answers
 * method=download_data from games.tsv beside it. It is not the real server.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameServer {
	/** games.tsv: level, date, Game_ID, then these fields of one word. */
	static final String[] WORD_FIELDS = { "id", "row_no", "word", "game_id", "hflaged", "vflaged", "blank",
			"h_hint", "v_hint" };

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/adm/service.php", exchange -> {
			try {
				serve(exchange);
			} catch (Exception e) {
				throw new IOException(e);
			}
		});
		server.start();
		return server;
	}

	/** Answers a level's games whose date is later than the given one (an empty date: all). */
	static void serve(HttpExchange exchange) throws Exception {
		Map<String, String> query = new HashMap<String, String>();
		for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
			String[] nameValue = pair.split("=", 2);
			query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
		}
		if (!"POST".equals(exchange.getRequestMethod()) || !"download_data".equals(query.get("method"))) {
			exchange.sendResponseHeaders(400, -1);
			exchange.close();
			return;
		}
		Map<String, JSONObject> games = new LinkedHashMap<String, JSONObject>();
		for (String line : Files.readAllLines(Paths.get("stubs/gameserver/games.tsv"))) {
			String[] fields = line.split("\t", -1);
			if (!fields[0].equals(query.get("level")) || fields[1].compareTo(query.get("date")) <= 0)
				continue;
			if (!games.containsKey(fields[2]))
				games.put(fields[2], new JSONObject().put("Game_ID", fields[2]).put("words", new JSONArray()));
			JSONObject word = new JSONObject();
			for (int i = 0; i < WORD_FIELDS.length; i++)
				word.put(WORD_FIELDS[i], fields[3 + i]);
			games.get(fields[2]).getJSONArray("words").put(word);
		}
		byte[] body = new JSONObject().put("data", new JSONArray(games.values())).toString()
				.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
