// Stand-in for the shop's server: JSON helpers shared by its handlers.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Answers are built as ordered maps and written with one Gson (nulls left out, like the shop's
 * PHP answers with absent keys).
 */
final class Json {
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private Json() {
	}

	static Map<String, Object> map() {
		return new LinkedHashMap<>();
	}

	/** map("a", 1, "b", "x") */
	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}
}
