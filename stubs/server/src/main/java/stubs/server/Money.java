// Stand-in for the shop's server: money and text helpers shared by its handlers.
package stubs.server;

/** Amounts are USD doubles rounded to cents; the app converts them with the launch rates. */
final class Money {
	private Money() {
	}

	static double round(double v) {
		return Math.round(v * 100) / 100.0;
	}

	static String fmt(double v) {
		return String.format(java.util.Locale.US, "%.2f", round(v));
	}

	static int toInt(String s, int def) {
		if (s == null) return def;
		try {
			return (int) Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	static double toDouble(String s, double def) {
		if (s == null) return def;
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	static boolean blank(String s) {
		return s == null || s.trim().isEmpty() || "null".equals(s.trim());
	}
}
