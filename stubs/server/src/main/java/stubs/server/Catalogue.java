// Stand-in for the shop's server: the catalogue it sells from, read from catalogue.json.
package stubs.server;

import com.google.gson.*;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

/**
 * Categories, products and their SKUs (one per colour and size), countries, shipping methods,
 * coupons and promotions. A SKU's goods_id is product id * 100 + colour index * 10 + size index.
 */
final class Catalogue {

	static final class Category {
		int id, pid, chart;
		String name, hex;
		transient int level;
		transient Category parent;
		transient List<Category> children;

		Category top() {
			Category c = this;
			while (c.parent != null) c = c.parent;
			return c;
		}

		/** This category and every one above it. */
		boolean within(int catId) {
			for (Category c = this; c != null; c = c.parent) if (c.id == catId) return true;
			return false;
		}
	}

	static final class Product {
		int id, cat, added, promo_days, sales, stock;
		String sn, title, desc, material;
		double price, market;
		boolean is_new;
		String[][] colors;   // {name, RRGGBB}
		List<String> sizes, out;
		transient List<Sku> skus;
		transient Category category;

		int discount() {
			return market > price ? (int) Math.round((1 - price / market) * 100) : 0;
		}

		Sku sku(int ci, int si) {
			return skus.get(ci * sizes.size() + si);
		}

		/** First SKU with stock, else the first one. */
		Sku defaultSku() {
			for (Sku s : skus) if (s.stock > 0) return s;
			return skus.get(0);
		}

		Sku defaultSku(int ci) {
			for (int si = 0; si < sizes.size(); si++) if (sku(ci, si).stock > 0) return sku(ci, si);
			return sku(ci, 0);
		}

		int stockTotal() {
			int n = 0;
			for (Sku s : skus) n += s.stock;
			return n;
		}
	}

	static final class Sku {
		int id, ci, si, stock;
		String sn;
		Product p;

		String color() {
			return p.colors[ci][0];
		}

		String hex() {
			return p.colors[ci][1];
		}

		String size() {
			return p.sizes.get(si);
		}
	}

	static final class Country {
		int id;
		String code, name, phone;
		boolean ship, eu;
		double tax, id_card_over;   // id_card_over < 0: no ID number needed
		String[][] provinces;       // {code, name}
	}

	static final class Shipping {
		int id, sort;
		String name, desc;
		double price;
		boolean free_over;
		List<Integer> countries;    // empty: every country
	}

	static final class Coupon {
		String code, title, scope;
		double percent, amount, min;
		int days;
		boolean on_register, is_public;

		double saving(double subtotal) {
			double s = percent > 0 ? subtotal * percent / 100 : amount;
			return Math.min(Money.round(s), subtotal);
		}
	}

	static final class Level {
		int level;
		double over;
		List<Integer> gifts;
	}

	static final class Promotion {
		String market_id, title;
		int cat, days, only;
		List<Level> levels;

		Level level(int n) {
			for (Level l : levels) if (l.level == n) return l;
			return null;
		}
	}

	final JsonObject raw;
	final JsonObject settings;
	final Map<Integer, Category> categories = new LinkedHashMap<>();
	final Map<Integer, Product> products = new LinkedHashMap<>();
	final Map<Integer, Sku> skus = new LinkedHashMap<>();
	final Map<String, Sku> skusBySn = new LinkedHashMap<>();
	final Map<Integer, Country> countries = new LinkedHashMap<>();
	final List<Shipping> shipping;
	final Map<String, Coupon> coupons = new LinkedHashMap<>();
	final List<Promotion> promotions;
	final long startedAt = System.currentTimeMillis() / 1000;

	private <T> List<T> list(String key, Class<T[]> type) {
		return new ArrayList<>(Arrays.asList(Json.GSON.fromJson(raw.get(key), type)));
	}

	Catalogue(JsonObject raw) {
		this.raw = raw;
		this.settings = raw.getAsJsonObject("settings");
		for (Category c : list("categories", Category[].class)) {
			c.children = new ArrayList<>();
			categories.put(c.id, c);
		}
		for (Category c : categories.values()) {
			c.parent = categories.get(c.pid);
			if (c.parent != null) c.parent.children.add(c);
		}
		for (Category c : categories.values()) {
			c.level = 1;
			for (Category p = c.parent; p != null; p = p.parent) c.level++;
		}
		for (Product p : list("products", Product[].class)) {
			p.category = categories.get(p.cat);
			p.skus = new ArrayList<>();
			for (int ci = 0; ci < p.colors.length; ci++) {
				for (int si = 0; si < p.sizes.size(); si++) {
					Sku k = new Sku();
					k.p = p;
					k.ci = ci;
					k.si = si;
					k.id = p.id * 100 + ci * 10 + si;
					k.sn = (p.sn + "-" + p.colors[ci][0] + "-" + p.sizes.get(si)).replace(" ", "").toUpperCase();
					k.stock = p.out != null && p.out.contains(p.colors[ci][0] + "/" + p.sizes.get(si)) ? 0 : p.stock;
					p.skus.add(k);
					skus.put(k.id, k);
					skusBySn.put(k.sn.toLowerCase(), k);
				}
			}
			products.put(p.id, p);
		}
		for (Country c : list("countries", Country[].class)) countries.put(c.id, c);
		shipping = list("shipping", Shipping[].class);
		for (Coupon c : list("coupons", Coupon[].class)) coupons.put(c.code.toUpperCase(), c);
		promotions = list("promotions", Promotion[].class);
	}

	/**
	 * Reads the file named by the system property shop.catalogue, else the class-path resource
	 * stubs/server/catalogue.json, else that file under stubs/server/src/main/resources (when run
	 * from the project directory).
	 */
	static Catalogue load() {
		String path = System.getProperty("shop.catalogue");
		java.io.File local = new java.io.File("stubs/server/src/main/resources/stubs/server/catalogue.json");
		try (InputStream in = path != null ? new java.io.FileInputStream(path)
				: Catalogue.class.getResource("/stubs/server/catalogue.json") != null
				? Catalogue.class.getResourceAsStream("/stubs/server/catalogue.json")
				: local.isFile() ? new java.io.FileInputStream(local) : null) {
			if (in == null) throw new IllegalStateException("catalogue.json is neither on the class path nor at " + local);
			return new Catalogue(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	double setting(String name) {
		return settings.get(name).getAsDouble();
	}

	/** A SKU by goods_id; a product id stands for its default SKU. */
	Sku sku(String goodsId) {
		int id = Money.toInt(goodsId, -1);
		Sku s = skus.get(id);
		if (s == null && products.containsKey(id)) s = products.get(id).defaultSku();
		return s;
	}

	Sku skuBySn(String sn) {
		return sn == null ? null : skusBySn.get(sn.trim().toLowerCase());
	}

	Country country(String id) {
		return countries.get(Money.toInt(id, -1));
	}

	Country defaultCountry() {
		return countries.get((int) setting("default_country"));
	}

	Promotion promotion(String marketId) {
		for (Promotion p : promotions) if (p.market_id.equals(marketId)) return p;
		return null;
	}

	/** The active gift promotion that covers a product, if any. */
	Promotion promotionOf(Product p, long now) {
		for (Promotion pr : promotions) if (promotionActive(pr, now) && p.category.within(pr.cat)) return pr;
		return null;
	}

	boolean promotionActive(Promotion p, long now) {
		return now < startedAt + p.days * 86400L;
	}

	long promotionEnd(Promotion p) {
		return startedAt + p.days * 86400L;
	}

	/** Products whose promotion price is running have price_type 2 and an end time. */
	long promoEnd(Product p) {
		return p.promo_days > 0 ? startedAt + p.promo_days * 86400L : 0;
	}

	List<Shipping> shippingFor(Country c) {
		List<Shipping> list = new ArrayList<>();
		for (Shipping s : shipping) if (s.countries.isEmpty() || (c != null && s.countries.contains(c.id))) list.add(s);
		list.sort((a, b) -> a.sort - b.sort);
		return list;
	}

	// ---- pictures and links -------------------------------------------------------------

	static String img(String base, String hex, int w, int h) {
		return base + "img/" + hex + "-" + w + "x" + h + ".png";
	}

	static String catLink(Category c, String source) {
		return "soulmia://action?actiontype=2&url=" + c.id + "&name=" + enc(c.name) + "&source=" + source;
	}

	static String goodsLink(Sku s, String source) {
		return "soulmia://action?actiontype=3&url=" + s.id + "&source=" + source;
	}

	static String enc(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
	}

	// ---- the goods shapes the app reads --------------------------------------------------

	/** Colour or size attribute (CommonGoodsBean.ColorBean / SizeBean, GoodsDetailsResponse.ColorBean). */
	static Map<String, Object> attr(Sku s, boolean color) {
		Map<String, Object> m = Json.map("id", s.id * 10 + (color ? 1 : 2), "goods_id", s.id, "attr_id", color ? 1 : 2,
				"attr_name", color ? "Color" : "Size", "attr_name_lang_real", color ? s.color() : s.size(),
				"attr_value", color ? s.color() : s.size(), "attr_price", "0", "attr_goods_sn", s.sn, "spu", s.p.sn);
		return m;
	}

	Map<String, Object> priceInfo(Product p) {
		long end = promoEnd(p);
		if (end == 0 || p.discount() == 0) return null;
		Map<String, Object> m = Json.map("price_type", 2, "price_desc", p.discount() + "% off", "start_time", startedAt - 86400,
				"end_time", end, "is_show_count_down", 1);
		return m;
	}

	List<Map<String, Object>> tips(Product p, long now) {
		List<Map<String, Object>> tips = new ArrayList<>();
		Promotion pr = promotionOf(p, now);
		if (pr != null) {
			Map<String, Object> t = Json.map();
			t.put("text", "Spend <money>" + Money.fmt(pr.levels.get(0).over) + "</money> on " + categories.get(pr.cat).name + " for a free gift");
			t.put("deeplink", catLink(categories.get(pr.cat), "tip"));
			tips.add(t);
		}
		return tips;
	}

	/** CommonGoodsBean for one SKU, without all_products. */
	Map<String, Object> goods(String base, Sku s, long now) {
		Product p = s.p;
		Map<String, Object> m = Json.map("goods_id", String.valueOf(s.id), "cat_id", String.valueOf(p.cat), "goods_sn", s.sn,
				"product_sn", p.sn, "goods_thumb", img(base, s.hex(), 300, 400), "goods_img_list", img(base, s.hex(), 600, 800),
				"goods_title", p.title, "url_title", p.title.toLowerCase().replace(' ', '-'),
				"goods_number", String.valueOf(s.stock));
		long end = promoEnd(p);
		m.putAll(Json.map("is_show_promote_date", end > 0 ? "1" : "0", "promote_zhekou", String.valueOf(p.discount()),
				"promote_start_date", end > 0 ? startedAt - 86400 : 0, "promote_end_date", end, "shop_price", p.price,
				"market_price", p.market, "is_on_sale", "1", "tip_msg", tips(p, now), "is_new", p.is_new ? 1 : 0,
				"size", attr(s, false), "color", attr(s, true), "price_info", priceInfo(p),
				"is_more_color", p.colors.length > 1 ? 1 : 0));
		return m;
	}

	/** A list tile: the product's default SKU with one entry per colour in all_products. */
	Map<String, Object> tile(String base, Product p, long now) {
		Sku def = p.defaultSku();
		Map<String, Object> m = goods(base, def, now);
		List<Map<String, Object>> all = new ArrayList<>();
		for (int ci = 0; ci < p.colors.length; ci++) {
			Sku s = p.defaultSku(ci);
			Map<String, Object> o = goods(base, s, now);
			o.put("isSelected", s.ci == def.ci);
			all.add(o);
		}
		m.put("all_products", all);
		return m;
	}

	Map<String, Object> detail(String base, Sku s, long now) {
		Product p = s.p;
		Map<String, Object> m = Json.map();
		Promotion pr = promotionOf(p, now);
		if (pr != null) {
			Map<String, Object> b = Json.map("app_banner_id", Money.toInt(pr.market_id, 0), "banner_name", pr.title,
					"banner_img", img(base, categories.get(pr.cat).hex, 750, 120),
					"jump_url", catLink(categories.get(pr.cat), "goods_banner"));
			m.put("goods_banner", b);
		}
		m.putAll(Json.map("cat_id", String.valueOf(p.cat), "color", attr(s, true),
				"delivery_return", base + "page/delivery-return", "goods_sn", s.sn, "goods_id", String.valueOf(s.id)));
		List<Map<String, Object>> imgs = new ArrayList<>();
		for (int k = 0; k < 4; k++) {
			Map<String, Object> i = Json.map("img_url", img(base, Png.shade(s.hex(), k), 600, 800), "width", 600, "height", 800,
					"original_img_url", img(base, Png.shade(s.hex(), k), 1200, 1600));
			imgs.add(i);
		}
		m.putAll(Json.map("goods_imgs", imgs, "goods_title", p.title, "goods_desc", base + "page/goods-desc/" + s.id));
		Map<String, Object> size = attr(s, false);
		size.put("size_info", sizeInfo(p, s.size()));
		m.put("size", size);
		int chart = p.category.chart;
		m.putAll(Json.map("size_chart", chart == 0 ? "" : base + "page/size-chart/" + s.id, "goods_number", s.stock,
				"is_new_label", p.is_new ? 1 : 0, "tip_msg", tips(p, now), "is_on_sale", 1, "product_sn", p.sn,
				"market_price", p.market, "shop_price", p.price, "promote_zhekou", p.discount()));
		long end = promoEnd(p);
		m.putAll(Json.map("is_show_promote_date", end > 0 ? 1 : 0, "promote_start_date", end > 0 ? startedAt - 86400 : 0,
				"promote_end_date", end, "share_url", base + "page/goods/" + s.id, "price_info", priceInfo(p)));
		if (end > 0 && p.discount() > 0) {
			Map<String, Object> a = Json.map("item_type", 1, "countdown_color", "#FFFFFF", "market_price_color", "#FFCDD2",
					"shop_price_color", "#FFFFFF", "promotion_color", "#C62828", "img_app", img(base, "E53935", 750, 110),
					"start_time", startedAt - 86400, "end_time", end);
			m.put("atmospheres_info", a);
		}
		m.put("cat_type", chart);
		return m;
	}

	/** Measurements of one size from the category's size chart (GoodsDetailsResponse.SizeInfoDTO). */
	List<Map<String, Object>> sizeInfo(Product p, String size) {
		List<Map<String, Object>> list = new ArrayList<>();
		JsonObject chart = sizeChart(p);
		if (chart == null || !chart.getAsJsonObject("rows").has(size)) return list;
		JsonArray cols = chart.getAsJsonArray("columns");
		JsonArray row = chart.getAsJsonObject("rows").getAsJsonArray(size);
		for (int i = 1; i < cols.size(); i++) {
			Map<String, Object> m = Json.map();
			m.put("position_name", cols.get(i).getAsString());
			m.put("measurement_value", row.get(i).getAsString());
			list.add(m);
		}
		return list;
	}

	JsonObject sizeChart(Product p) {
		JsonObject charts = raw.getAsJsonObject("size_charts");
		String key = String.valueOf(p.category.chart);
		return charts.has(key) ? charts.getAsJsonObject(key) : null;
	}

	/** GoodsDetailsAttributeResponse: colours, sizes and every sibling SKU with its stock. */
	Map<String, Object> attributes(String base, Product p, long now, boolean inStockOnly) {
		Map<String, Object> m = Json.map();
		Promotion pr = promotionOf(p, now);
		m.put("full_status", pr != null ? 1 : 0);
		m.put("full_tip_msg", pr != null ? "Spend <money>" + Money.fmt(pr.levels.get(0).over) + "</money> for a free gift" : "");
		List<Map<String, Object>> colors = new ArrayList<>();
		for (int ci = 0; ci < p.colors.length; ci++) {
			Map<String, Object> c = Json.map("goods_thumb", img(base, p.colors[ci][1], 120, 160), "attr_value", p.colors[ci][0],
					"attr_value_new", p.colors[ci][0]);
			colors.add(c);
		}
		m.put("color_list", colors);
		List<Map<String, Object>> sizes = new ArrayList<>();
		for (String s : p.sizes) {
			Map<String, Object> c = Json.map();
			c.put("attr_value", s);
			c.put("attr_value_new", s);
			sizes.add(c);
		}
		m.put("size_list", sizes);
		List<Map<String, Object>> mapping = new ArrayList<>();
		JsonObject chart = sizeChart(p);
		if (chart != null && p.category.chart == 2) {
			JsonArray cols = chart.getAsJsonArray("columns");
			for (int i = 0; i < 2; i++) {
				Map<String, Object> sm = Json.map();
				sm.put("id", i + 1);
				sm.put("size_code", cols.get(i).getAsString());
				List<Map<String, Object>> content = new ArrayList<>();
				for (String s : p.sizes) {
					JsonArray row = chart.getAsJsonObject("rows").getAsJsonArray(s);
					if (row == null) continue;
					Map<String, Object> c = Json.map();
					c.put("realSize", s);
					c.put("labelSize", row.get(i).getAsString());
					content.add(c);
				}
				sm.put("content", content);
				sm.put("sort", i + 1);
				mapping.add(sm);
			}
		}
		m.put("size_mapping_list", mapping);
		List<Map<String, Object>> same = new ArrayList<>();
		for (Sku s : p.skus) {
			if (inStockOnly && s.stock <= 0) continue;
			Map<String, Object> g = Json.map("goods_id", String.valueOf(s.id), "goods_sn", s.sn, "goods_number", s.stock,
					"is_on_sale", 1, "color", s.color(), "size", s.size());
			same.add(g);
		}
		m.put("same_goods_list", same);
		return m;
	}
}
