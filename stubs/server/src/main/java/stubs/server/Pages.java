// Stand-in for the shop's server: the small web pages the app opens in its web view
// (goods description, size chart, delivery and returns, shared goods link).
package stubs.server;

import com.google.gson.*;

import stubs.server.Catalogue.Country;
import stubs.server.Catalogue.Shipping;
import stubs.server.Catalogue.Sku;
import stubs.server.ShopServer.Req;

final class Pages {
	private Pages() {
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
				+ "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:16px}table{border-collapse:collapse}"
				+ "td,th{border:1px solid #ccc;padding:4px 8px}</style></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
	}

	/** page/goods/ID, page/goods-desc/ID, page/size-chart/ID, page/delivery-return; null when unknown. */
	static String page(ShopState st, Req r) {
		Catalogue cat = st.cat;
		String[] parts = r.path.split("/");
		String kind = parts.length > 1 ? parts[1] : "";
		if (kind.equals("delivery-return")) {
			Country c = cat.country(r.query.get("country_id"));
			if (c == null) c = cat.defaultCountry();
			StringBuilder b = new StringBuilder("<h3>Shipping to " + esc(c.name) + "</h3>");
			if (!c.ship) {
				b.append("<p>We do not ship to ").append(esc(c.name)).append(" yet.</p>");
			} else {
				b.append("<table><tr><th>Method</th><th>Time</th><th>Price (USD)</th></tr>");
				for (Shipping s : cat.shippingFor(c)) {
					b.append("<tr><td>").append(esc(s.name)).append("</td><td>").append(esc(s.desc)).append("</td><td>").append(Money.fmt(s.price))
							.append(s.free_over ? ", free over " + Money.fmt(cat.setting("free_shipping_price")) : "").append("</td></tr>");
				}
				b.append("</table>");
			}
			for (JsonElement e : cat.raw.getAsJsonArray("returns")) {
				b.append("<h3>").append(esc(e.getAsJsonArray().get(0).getAsString())).append("</h3><p>")
						.append(esc(e.getAsJsonArray().get(1).getAsString())).append("</p>");
			}
			return html("Delivery & Returns", b.toString());
		}
		Sku s = parts.length > 2 ? cat.sku(parts[2]) : null;
		if (s == null) return null;
		switch (kind) {
			case "goods":
				return html(s.p.title, "<img src=\"" + Catalogue.img(r.base, s.hex(), 300, 400) + "\" width=\"300\"><p>"
						+ Money.fmt(s.p.price) + " USD</p><p>" + esc(s.p.desc) + "</p>");
			case "goods-desc":
				return html(s.p.title, "<p>" + esc(s.p.desc) + "</p><p><b>Material:</b> " + esc(s.p.material) + "</p><p><b>Item code:</b> "
						+ esc(s.p.sn) + "</p>");
			case "size-chart": {
				JsonObject chart = cat.sizeChart(s.p);
				if (chart == null) return html("Size chart", "<p>This item comes in one size.</p>");
				StringBuilder b = new StringBuilder("<table><tr>");
				for (JsonElement c : chart.getAsJsonArray("columns")) b.append("<th>").append(esc(c.getAsString())).append("</th>");
				b.append("</tr>");
				for (String size : s.p.sizes) {
					JsonArray row = chart.getAsJsonObject("rows").getAsJsonArray(size);
					if (row == null) continue;
					b.append("<tr>");
					for (JsonElement v : row) b.append("<td>").append(esc(v.getAsString())).append("</td>");
					b.append("</tr>");
				}
				return html("Size chart: " + s.p.title, b.append("</table><p>Measurements in cm.</p>").toString());
			}
			default:
				return null;
		}
	}
}
