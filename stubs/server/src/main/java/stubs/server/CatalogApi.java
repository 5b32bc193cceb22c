// Stand-in for the shop's server: launch, home, categories, search, goods, reviews list,
// countries and shipping information (answers computed from the catalogue).
package stubs.server;

import com.google.gson.*;

import stubs.server.Catalogue.Category;
import stubs.server.Catalogue.Country;
import stubs.server.Catalogue.Product;
import stubs.server.Catalogue.Promotion;
import stubs.server.Catalogue.Shipping;
import stubs.server.Catalogue.Sku;
import stubs.server.ShopServer.Handler;
import stubs.server.ShopServer.Req;
import stubs.server.ShopServer.Res;

import java.util.*;

import static stubs.server.ShopServer.fail;
import static stubs.server.ShopServer.ok;

final class CatalogApi {
	private final ShopState st;
	private final Catalogue cat;

	CatalogApi(ShopState st) {
		this.st = st;
		this.cat = st.cat;
	}

	void register(Map<String, Handler> routes) {
		routes.put("api/launch", this::launch);
		routes.put("api/version", r -> ok(cat.raw.get("version")));
		routes.put("api/index/get-data", this::indexData);
		routes.put("api/index/get-pop", this::indexPop);
		routes.put("api/index/get-tab-goods", this::tabGoods);
		routes.put("api/subject/header", this::subjectHeader);
		routes.put("api/subject/goods", this::subjectGoods);
		routes.put("api/channels", this::channels);
		routes.put("api/categories", this::categoryTree);
		routes.put("api/categories/query", this::query);
		routes.put("api/search/keywords", this::keywords);
		routes.put("api/goods/detail", this::detail);
		routes.put("api/goods/same-goods", this::sameGoods);
		routes.put("api/goods/size-chart", this::sizeChart);
		routes.put("api/goods/recommend", this::recommend);
		routes.put("api/addresses/countries", this::countries);
		routes.put("api/addresses/provinces", this::provinces);
		routes.put("api/delivery-return", this::deliveryReturn);
		routes.put("api/free-delivery", this::freeDelivery);
		routes.put("dot", this::dot);
	}

	private static long now() {
		return ShopState.now();
	}

	// ---- launch -------------------------------------------------------------------------

	/** Sites (each naming this server as its domain), rates, pay return URLs, login switches. */
	private Res launch(Req r) {
		Map<String, Object> m = Json.map();
		JsonObject home = cat.raw.getAsJsonObject("home");
		JsonArray splash = home.getAsJsonArray("splash");
		Category splashCat = cat.categories.get(splash.get(1).getAsInt());
		m.put("img", Json.map("title", splash.get(0).getAsString(), "img", Catalogue.img(r.base, splashCat.hex, 1080, 1920),
				"jump_url", Catalogue.catLink(splashCat, "splash")));
		ShopState.Cart cart = r.token != null ? null : guestCartIfAny(r);
		ShopState.User u = st.userOfToken(r.token);
		m.put("cart_num", u != null ? u.cart.count() : cart != null ? cart.count() : 0);
		Country loc = cat.defaultCountry();
		m.putAll(Json.map("is_eu", loc.eu ? 1 : 0,
				"third_login", List.of(Json.map("login_code", "google", "use_status", 1), Json.map("login_code", "facebook", "use_status", 1)),
				"return_pay_url", Json.map("success_url", List.of(ShopServer.successUrl(r.base)), "fail_url", List.of(ShopServer.failUrl(r.base))),
				"lang", cat.raw.get("langs"), "is_use_skin", 0));
		List<Map<String, Object>> sites = new ArrayList<>();
		String siteCode = null;
		for (JsonElement e : cat.raw.getAsJsonArray("sites")) {
			JsonObject o = e.getAsJsonObject();
			Map<String, Object> s = Json.map("id", o.get("id").getAsInt(), "site_code", o.get("site_code").getAsString(),
					"site_name", o.get("site_name").getAsString(), "domain", r.base,
					"default_currency", o.get("default_currency").getAsString(),
					"default_lang", o.get("default_lang").getAsString());
			List<Map<String, Object>> langs = new ArrayList<>();
			for (JsonElement l : o.getAsJsonArray("lang")) {
				langs.add(Json.map("name", l.getAsJsonArray().get(0).getAsString(), "full_name", l.getAsJsonArray().get(1).getAsString()));
			}
			s.put("lang", langs);
			List<Map<String, Object>> cs = new ArrayList<>();
			for (JsonElement c : o.getAsJsonArray("countries")) {
				Country country = cat.countries.get(c.getAsInt());
				cs.add(Json.map("id", country.id, "name", country.code, "full_name", country.name));
				if (country == loc) siteCode = o.get("site_code").getAsString();
			}
			s.put("country", cs);
			sites.add(s);
		}
		m.putAll(Json.map("supported_site", sites, "location", Json.map("id", loc.id, "name", loc.code, "full_name", loc.name),
				"site_code", siteCode != null ? siteCode : "soulmia", "pay_icon", Catalogue.img(r.base, "1A237E", 600, 60),
				"rate", cat.raw.get("rates")));
		return ok(m);
	}

	private ShopState.Cart guestCartIfAny(Req r) {
		return r.sid == null ? null : st.guestCarts.get(r.sid);
	}

	// ---- home ---------------------------------------------------------------------------

	private List<Product> ranked(String rule) {
		List<Product> list = new ArrayList<>(cat.products.values());
		switch (rule) {
			case "new":
				list.removeIf(p -> !p.is_new);
				list.sort(Comparator.comparingInt(p -> p.added));
				break;
			case "sale":
				list.removeIf(p -> p.discount() == 0);
				list.sort((a, b) -> b.discount() - a.discount());
				break;
			default:
				list.sort((a, b) -> st.sales(b) - st.sales(a));
				break;
		}
		return list;
	}

	private Res indexData(Req r) {
		JsonObject home = cat.raw.getAsJsonObject("home");
		Map<String, Object> m = Json.map();
		List<Map<String, Object>> tabs = new ArrayList<>();
		for (JsonElement e : home.getAsJsonArray("tabs")) {
			tabs.add(Json.map("tab_name", e.getAsJsonArray().get(0).getAsString(), "tab_id", e.getAsJsonArray().get(1).getAsString()));
		}
		m.put("tab_list", tabs);
		List<Map<String, Object>> marquee = new ArrayList<>();
		int n = 1;
		for (JsonElement e : home.getAsJsonArray("marquee")) {
			JsonArray a = e.getAsJsonArray();
			Category c = cat.categories.get(a.get(1).getAsInt());
			marquee.add(Json.map("app_banner_id", n++, "banner_name", a.get(0).getAsString(),
					"banner_img", Catalogue.img(r.base, "FCE4EC", 750, 60), "jump_url", c == null ? "" : Catalogue.catLink(c, "marquee")));
		}
		m.put("marquee", marquee);

		List<Map<String, Object>> venues = new ArrayList<>();
		// banner carousel
		List<Map<String, Object>> banners = new ArrayList<>();
		for (JsonElement e : home.getAsJsonArray("banners")) {
			JsonArray a = e.getAsJsonArray();
			Category c = cat.categories.get(a.get(1).getAsInt());
			banners.add(Json.map("img_width", 750, "img_high", 360, "jump_url", Catalogue.catLink(c, "home_banner"),
					"banner_img_url", Catalogue.img(r.base, c.hex, 750, 360), "banner_title", a.get(0).getAsString()));
		}
		venues.add(Json.map("venues_module_type", 5, "venues_type", 5, "banner_img_width", 750, "banner_img_high", 360,
				"venues_module_data", banners));
		// coupon to copy
		Catalogue.Coupon coupon = cat.coupons.get(home.get("coupon").getAsString());
		if (coupon != null) {
			venues.add(Json.map("venues_module_type", 13, "venues_type", 13, "venues_coupon_copy",
					Json.map("img_width", 750, "img_high", 160, "img_url", Catalogue.img(r.base, "FFF3E0", 750, 160), "coupon_code", coupon.code)));
		}
		// category navigation: every leaf category
		List<Map<String, Object>> nav = new ArrayList<>();
		for (Category c : cat.categories.values()) {
			if (!c.children.isEmpty()) continue;
			nav.add(Json.map("title", c.name, "img_width", 120, "img_high", 120, "img_url", Catalogue.img(r.base, c.hex, 120, 120),
					"jump_url", Catalogue.catLink(c, "home_nav")));
		}
		List<List<Map<String, Object>>> rows = new ArrayList<>();
		for (int i = 0; i < nav.size(); i += 4) rows.add(nav.subList(i, Math.min(nav.size(), i + 4)));
		venues.add(Json.map("venues_module_type", 11, "venues_type", 11, "venues_class_nav", Json.map("list", rows)));
		// goods on sale, sliding sideways
		List<Map<String, Object>> slide = new ArrayList<>();
		for (Product p : ranked("sale")) {
			Sku s = p.defaultSku();
			Map<String, Object> g = Json.map("goods_sn", s.sn, "goods_id", String.valueOf(s.id), "goods_thumb", Catalogue.img(r.base, s.hex(), 300, 400),
					"jump_url", Catalogue.goodsLink(s, "home_sideslip"), "product_sn", p.sn, "shop_price", Money.fmt(p.price),
					"market_price", Money.fmt(p.market), "promote_zhekou", p.discount(), "is_new", p.is_new ? 1 : 0);
			Map<String, Object> pi = cat.priceInfo(p);
			if (pi != null) g.put("price_info", pi);
			slide.add(g);
		}
		if (!slide.isEmpty()) {
			venues.add(Json.map("venues_module_type", 10, "venues_type", 10, "venues_sideslip_goods",
					Json.map("jump_url", "", "list", slide)));
		}
		// count-down to the end of the gift promotion
		for (Promotion p : cat.promotions) {
			if (!cat.promotionActive(p, now())) continue;
			venues.add(Json.map("venues_module_type", 12, "venues_type", 12, "venues_count_down", Json.map(
					"img_width", 750, "img_high", 200, "start_time", cat.startedAt, "end_time", cat.promotionEnd(p),
					"img_url", Catalogue.img(r.base, cat.categories.get(p.cat).hex, 750, 200), "posotion", 1, "item_type", "1",
					"backgroup_color_one", "#000000", "backgroup_color_two", "#000000",
					"front_color_one", "#FFFFFF", "front_color_two", "#FFFFFF")));
			break;
		}
		m.put("venues", venues);
		return ok(m);
	}

	private Res indexPop(Req r) {
		JsonArray a = cat.raw.getAsJsonObject("home").getAsJsonArray("popup");
		Category c = cat.categories.get(a.get(1).getAsInt());
		return ok(Json.map("banner_name", a.get(0).getAsString(), "banner_img", Catalogue.img(r.base, c.hex, 600, 800),
				"jump_url", Catalogue.catLink(c, "popup"), "max_show_num", a.get(2).getAsInt(), "app_banner_id", 1));
	}

	private Res tabGoods(Req r) {
		String tab = r.str("tab_id");
		boolean known = false;
		for (JsonElement e : cat.raw.getAsJsonObject("home").getAsJsonArray("tabs")) {
			if (e.getAsJsonArray().get(1).getAsString().equals(tab)) known = true;
		}
		if (!known) return fail(404, "Unknown tab " + tab);
		return ok(Json.map("goods_list", page(tiles(r, ranked(tab)), r.page(), r.size(20))));
	}

	private List<Map<String, Object>> tiles(Req r, List<Product> list) {
		List<Map<String, Object>> out = new ArrayList<>();
		int pos = 1;
		for (Product p : list) {
			Map<String, Object> t = cat.tile(r.base, p, now());
			t.put("pos", pos++);
			out.add(t);
		}
		return out;
	}

	static <T> List<T> page(List<T> list, int page, int size) {
		int from = Math.min(list.size(), (page - 1) * size);
		return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
	}

	// ---- subjects (topic pages) -----------------------------------------------------------

	private JsonObject subject(String id) {
		for (JsonElement e : cat.raw.getAsJsonArray("subjects")) {
			if (e.getAsJsonObject().get("id").getAsString().equals(id == null ? "" : id.trim())) return e.getAsJsonObject();
		}
		return null;
	}

	private Res subjectHeader(Req r) {
		JsonObject s = subject(r.str("id"));
		if (s == null) return fail(404, "Topic not found");
		List<Map<String, Object>> header = new ArrayList<>();
		Map<String, Object> module = null;
		for (JsonElement e : s.getAsJsonArray("header")) {
			JsonArray a = e.getAsJsonArray();
			int type = a.get(0).getAsInt();
			Category c = cat.categories.get(a.get(2).getAsInt());
			if (module == null || !module.get("module_type").equals(type)) {
				module = Json.map("module_type", type, "module_data", new ArrayList<Map<String, Object>>());
				header.add(module);
			}
			int w = type == 1 ? 750 : 375;
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> data = (List<Map<String, Object>>) module.get("module_data");
			data.add(Json.map("img_width", w, "img_url", Catalogue.img(r.base, c.hex, w, 300), "img_high", 300,
					"jump_url", Catalogue.catLink(c, "subject"), "banner_name", a.get(1).getAsString()));
		}
		List<Map<String, Object>> tabs = new ArrayList<>();
		for (JsonElement e : s.getAsJsonArray("tabs")) {
			Category c = cat.categories.get(e.getAsInt());
			tabs.add(Json.map("channel_name", c.name, "channel_id", String.valueOf(c.id)));
		}
		return ok(Json.map("channel_list", Json.map("checked_color", s.get("color").getAsString(), "channel_list", tabs),
				"header", header, "title", s.get("title").getAsString()));
	}

	private Res subjectGoods(Req r) {
		JsonObject s = subject(r.str("id"));
		if (s == null) return fail(404, "Topic not found");
		int channel = r.num("channel_id", -1);
		boolean ok = false;
		for (JsonElement e : s.getAsJsonArray("tabs")) if (e.getAsInt() == channel) ok = true;
		if (!ok) return fail(404, "This topic has no tab " + r.str("channel_id"));
		List<Product> list = ranked("hot");
		list.removeIf(p -> !p.category.within(channel));
		return ok(Json.map("goods_list", page(tiles(r, list), r.page(), r.size(20))));
	}

	// ---- categories ---------------------------------------------------------------------

	private List<Product> productsUnder(Category c) {
		List<Product> list = new ArrayList<>();
		for (Product p : cat.products.values()) if (p.category.within(c.id)) list.add(p);
		return list;
	}

	private Res channels(Req r) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Category top : cat.categories.values()) {
			if (top.parent != null) continue;
			Map<String, Object> m = Json.map("title", top.name, "img", Catalogue.img(r.base, top.hex, 200, 200),
					"jump_url", Catalogue.catLink(top, "channel"));
			m.put("banners", List.of(Json.map("title", top.name, "img", Catalogue.img(r.base, top.hex, 750, 300),
					"jump_url", Catalogue.catLink(top, "channel_banner"))));
			List<Product> best = productsUnder(top);
			best.sort((a, b) -> st.sales(b) - st.sales(a));
			List<Map<String, Object>> guides = new ArrayList<>();
			for (Product p : best.subList(0, Math.min(3, best.size()))) {
				Sku s = p.defaultSku();
				guides.add(Json.map("title", p.title, "img", Catalogue.img(r.base, s.hex(), 200, 260), "jump_url", Catalogue.goodsLink(s, "channel_guide")));
			}
			m.put("guides", guides);
			List<Map<String, Object>> children = new ArrayList<>();
			for (Category mid : top.children) {
				List<Map<String, Object>> leaves = new ArrayList<>();
				for (Category leaf : mid.children) {
					leaves.add(Json.map("title", leaf.name, "img", Catalogue.img(r.base, leaf.hex, 200, 200), "jump_url", Catalogue.catLink(leaf, "channel")));
				}
				children.add(Json.map("title", mid.name, "jump_url", Catalogue.catLink(mid, "channel"), "children", leaves));
			}
			m.put("children", children);
			list.add(m);
		}
		return ok(Json.map("list", list));
	}

	private Map<String, Object> catNode(Category c, boolean asInt) {
		Map<String, Object> m = Json.map("cat_id", asInt ? (Object) c.id : String.valueOf(c.id), "cat_name", c.name,
				"pid", c.pid, "level", c.level, "top_id", String.valueOf(c.top().id));
		return m;
	}

	private Res categoryTree(Req r) {
		List<Map<String, Object>> tree = new ArrayList<>();
		List<Map<String, Object>> flat = new ArrayList<>();
		for (Category c : cat.categories.values()) {
			Map<String, Object> f = catNode(c, false);
			f.put("view_all", c.children.isEmpty() ? 0 : 1);
			flat.add(f);
			if (c.parent != null) continue;
			Map<String, Object> top = catNode(c, true);
			List<Map<String, Object>> mids = new ArrayList<>();
			for (Category mid : c.children) {
				Map<String, Object> m = catNode(mid, false);
				List<Map<String, Object>> leaves = new ArrayList<>();
				for (Category leaf : mid.children) leaves.add(catNode(leaf, false));
				m.put("children", leaves);
				mids.add(m);
			}
			top.put("children", mids);
			tree.add(top);
		}
		return ok(Json.map("tree", tree, "list", flat));
	}

	private static boolean matches(Product p, String key) {
		StringBuilder hay = new StringBuilder(p.title).append(' ').append(p.sn).append(' ');
		for (Category c = p.category; c != null; c = c.parent) hay.append(c.name).append(' ');
		for (String[] c : p.colors) hay.append(c[0]).append(' ');
		String h = hay.toString().toLowerCase(Locale.ROOT);
		for (String w : key.toLowerCase(Locale.ROOT).split("\\s+")) {
			if (w.isEmpty()) continue;
			String stem = w.length() > 3 && w.endsWith("s") ? w.substring(0, w.length() - 1) : w;
			if (!h.contains(stem)) return false;
		}
		return true;
	}

	private Comparator<Product> order(String sortId) {
		switch (sortId == null ? "1" : sortId) {
			case "2": return Comparator.comparingInt(p -> p.added);
			case "3": return Comparator.comparingDouble(p -> p.price);
			case "4": return (a, b) -> Double.compare(b.price, a.price);
			case "5": return (a, b) -> st.sales(b) - st.sales(a);
			default: return (a, b) -> score(b) - score(a);
		}
	}

	private int score(Product p) {
		return st.sales(p) + (p.is_new ? 50 : 0) + p.discount() + (p.stockTotal() > 0 ? 0 : -1000);
	}

	/**
	 * Goods of a category, a search, the sale or the new-in list, filtered by colour / size values,
	 * a price range and (for new-in) a date window, sorted and paged.
	 */
	private Res query(Req r) {
		String type = r.str("type") == null ? "category" : r.str("type");
		List<Product> list = new ArrayList<>(cat.products.values());
		String catId = r.str("cat_id");
		if (!Money.blank(catId)) {
			Category c = cat.categories.get(Money.toInt(catId, -1));
			if (c == null) return fail(404, "Category not found");
			list.removeIf(p -> !p.category.within(c.id));
		}
		if ("search".equals(type)) {
			String key = r.str("key");
			if (Money.blank(key)) return fail(202, "Please enter a keyword");
			st.searches.merge(key.trim().toLowerCase(Locale.ROOT), 1, Integer::sum);
			list.removeIf(p -> !matches(p, key));
		} else if ("sale".equals(type)) {
			list.removeIf(p -> p.discount() == 0);
		} else if ("new".equals(type)) {
			list.removeIf(p -> !p.is_new);
			int days = r.num("date_code", 0);
			if (days > 0) list.removeIf(p -> p.added > days);
		}
		// the price range the slider offers is that of the goods before price and attribute filters
		int min = Integer.MAX_VALUE, max = 0;
		for (Product p : list) {
			min = Math.min(min, (int) Math.floor(p.price));
			max = Math.max(max, (int) Math.ceil(p.price));
		}
		if (list.isEmpty()) min = 0;
		List<Product> beforeAttrs = new ArrayList<>(list);
		Set<String> selected = new LinkedHashSet<>();
		JsonArray filter = r.arr("filter");
		if (filter != null) {
			for (JsonElement group : filter) {
				if (!group.isJsonArray() || group.getAsJsonArray().size() == 0) continue;
				List<String> values = new ArrayList<>();
				for (JsonElement v : group.getAsJsonArray()) values.add(v.getAsString());
				selected.addAll(values);
				list.removeIf(p -> {
					for (String v : values) if (hasValue(p, v)) return false;
					return true;
				});
			}
		}
		double lo = Money.toDouble(r.str("min_price"), -1), hi = Money.toDouble(r.str("max_price"), -1);
		if (lo >= 0) list.removeIf(p -> p.price < lo);
		if (hi >= 0 && hi >= lo) list.removeIf(p -> p.price > hi);
		String sortId = r.str("sort_id");
		list.sort(order(sortId));
		double makeUp = Money.toDouble(r.str("add_price_to_free_ship"), 0);
		if ("makeUp".equals(type) && makeUp > 0 && Money.blank(sortId)) {
			// goods that alone close the gap to free shipping come first, cheapest first
			list.sort((a, b) -> {
				boolean fa = a.price >= makeUp, fb = b.price >= makeUp;
				if (fa != fb) return fa ? -1 : 1;
				return fa ? Double.compare(a.price, b.price) : Double.compare(b.price, a.price);
			});
		}
		String recommend = r.str("recommend");
		if (!Money.blank(recommend)) {
			List<Product> pinned = new ArrayList<>();
			for (String id : recommend.split(",")) {
				Sku s = cat.sku(id);
				if (s != null && list.contains(s.p) && !pinned.contains(s.p)) pinned.add(s.p);
			}
			list.removeAll(pinned);
			list.addAll(0, pinned);
		}
		// the server's own page size caps what the app asks for; size_page tells the app which it used
		int size = Math.min(r.size(60), (int) cat.setting("query_page_size"));
		Map<String, Object> m = Json.map("total", list.size(), "size_page", size,
				"price_data", Json.map("min_price", min, "max_price", max), "goods_list", page(tiles(r, list), r.page(), size),
				"category_data", categoryData(beforeAttrs), "filter_data", filterData(beforeAttrs, selected));
		if ("new".equals(type)) {
			m.put("date_data", List.of(Json.map("name", "Last 7 days", "code", "7"), Json.map("name", "Last 30 days", "code", "30"),
					Json.map("name", "Last 90 days", "code", "90")));
		}
		m.put("sort_data", List.of(
				Json.map("sort_id", "1", "sort_name", "Recommended", "is_default", 1),
				Json.map("sort_id", "2", "sort_name", "Newest", "is_default", 0),
				Json.map("sort_id", "3", "sort_name", "Price: Low to High", "is_default", 0),
				Json.map("sort_id", "4", "sort_name", "Price: High to Low", "is_default", 0),
				Json.map("sort_id", "5", "sort_name", "Best Sellers", "is_default", 0)));
		return ok(m);
	}

	private static boolean hasValue(Product p, String v) {
		if (v.startsWith("color:")) {
			for (String[] c : p.colors) if (c[0].equalsIgnoreCase(v.substring(6))) return true;
		} else if (v.startsWith("size:")) {
			for (String s : p.sizes) if (s.equalsIgnoreCase(v.substring(5))) return true;
		}
		return false;
	}

	private List<Map<String, Object>> categoryData(List<Product> list) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Category mid : cat.categories.values()) {
			if (mid.level != 2) continue;
			List<Map<String, Object>> leaves = new ArrayList<>();
			for (Category leaf : mid.children) {
				boolean any = false;
				for (Product p : list) if (p.category.within(leaf.id)) any = true;
				if (any) leaves.add(Json.map("cat_id", String.valueOf(leaf.id), "cat_name", leaf.name));
			}
			if (!leaves.isEmpty()) out.add(Json.map("cat_id", String.valueOf(mid.id), "cat_name", mid.name, "child_list", leaves));
		}
		return out;
	}

	private List<Map<String, Object>> filterData(List<Product> list, Set<String> selected) {
		Map<String, String> colors = new LinkedHashMap<>();
		Set<String> sizes = new LinkedHashSet<>();
		for (Product p : list) {
			for (String[] c : p.colors) colors.putIfAbsent(c[0], c[1]);
			sizes.addAll(p.sizes);
		}
		List<Map<String, Object>> cd = new ArrayList<>();
		for (Map.Entry<String, String> c : colors.entrySet()) {
			String v = "color:" + c.getKey();
			cd.add(Json.map("name", c.getKey(), "code", "#" + c.getValue(), "value", v, "selected", selected.contains(v) ? 1 : 0));
		}
		List<Map<String, Object>> sd = new ArrayList<>();
		for (String s : sizes) {
			String v = "size:" + s;
			sd.add(Json.map("name", s, "code", s, "value", v, "selected", selected.contains(v) ? 1 : 0));
		}
		List<Map<String, Object>> out = new ArrayList<>();
		if (!cd.isEmpty()) out.add(Json.map("type_name", "Color", "type_code", "color", "type_data", cd));
		if (!sd.isEmpty()) out.add(Json.map("type_name", "Size", "type_code", "size", "type_data", sd));
		return out;
	}

	/** Most searched words first, then the catalogue's own hot words; each links to a category or a product. */
	private Res keywords(Req r) {
		List<String> words = new ArrayList<>();
		st.searches.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(10).forEach(e -> words.add(e.getKey()));
		for (JsonElement e : cat.raw.getAsJsonArray("hot_keywords")) {
			if (words.size() >= 10) break;
			if (!words.contains(e.getAsString())) words.add(e.getAsString());
		}
		List<Map<String, Object>> list = new ArrayList<>();
		for (String w : words) {
			String link = "";
			for (Category c : cat.categories.values()) {
				if (c.name.equalsIgnoreCase(w) || c.name.equalsIgnoreCase(w + "s") || c.name.equalsIgnoreCase(w + "es")) {
					link = Catalogue.catLink(c, "hot_keyword");
				}
			}
			if (link.isEmpty()) {
				for (Product p : cat.products.values()) {
					if (matches(p, w)) {
						link = Catalogue.catLink(p.category, "hot_keyword");
						break;
					}
				}
			}
			if (!link.isEmpty()) list.add(Json.map("keywords", w, "link", link));
		}
		return ok(Json.map("list", list));
	}

	// ---- goods --------------------------------------------------------------------------

	private Res detail(Req r) {
		Sku s = cat.sku(r.str("id"));
		if (s == null) return fail(404, "This item is no longer available.");
		return ok(cat.detail(r.base, s, now()));
	}

	private Res sameGoods(Req r) {
		Sku s = cat.sku(r.str("id"));
		if (s == null) return fail(404, "This item is no longer available.");
		return ok(cat.attributes(r.base, s.p, now(), false));
	}

	private Res sizeChart(Req r) {
		Sku s = cat.sku(r.str("goods_id"));
		JsonObject chart = null;
		List<String> sizes = new ArrayList<>();
		if (s != null) {
			chart = cat.sizeChart(s.p);
			sizes.addAll(s.p.sizes);
		} else if (cat.raw.getAsJsonObject("size_charts").has(String.valueOf(r.num("type", 0)))) {
			chart = cat.raw.getAsJsonObject("size_charts").getAsJsonObject(String.valueOf(r.num("type", 0)));
			sizes.addAll(chart.getAsJsonObject("rows").keySet());
		}
		if (s == null && chart == null) return fail(404, "This item is no longer available.");
		if (chart == null) {
			return ok(Json.map("type", 0, "size_image", Catalogue.img(r.base, s.p.category.hex, 750, 900)));
		}
		List<Map<String, Object>> nav = new ArrayList<>();
		JsonArray cols = chart.getAsJsonArray("columns");
		for (int i = 0; i < cols.size(); i++) {
			String name = cols.get(i).getAsString();
			boolean system = i == 0 || name.equals("US") || name.equals("EU") || name.equals("UK");
			nav.add(Json.map("is_change", system ? 0 : 1, "is_select", i > 0 && system ? 1 : 0, "is_fixed", system ? 1 : 0,
					"name", name, "unit", 0));
		}
		List<List<Map<String, Object>>> data = new ArrayList<>();
		for (String size : sizes) {
			JsonArray row = chart.getAsJsonObject("rows").getAsJsonArray(size);
			if (row == null) continue;
			List<Map<String, Object>> cells = new ArrayList<>();
			for (int i = 0; i < row.size(); i++) {
				cells.add(Json.map("value", row.get(i).getAsString(), "is_fixed", (Integer) nav.get(i).get("is_fixed")));
			}
			data.add(cells);
		}
		return ok(Json.map("type", 1, "size_image", "", "size_desc", Json.map("nav", nav, "data", data)));
	}

	/**
	 * type 1: like the goods id; 2: often bought (best sellers); 3: for an order id (goods near
	 * the ones ordered); other types: comma-separated goods ids (recently viewed).
	 */
	private Res recommend(Req r) {
		int type = r.num("type", 2);
		String id = r.str("id");
		List<Product> seeds = new ArrayList<>();
		if (type == 3) {
			ShopState.User u = st.userOfToken(r.token);
			ShopState.Order o = u == null ? null : st.order(u, id);
			if (o != null) for (ShopState.Item i : o.items) if (!seeds.contains(i.sku.p)) seeds.add(i.sku.p);
		} else if (type != 2 && !Money.blank(id)) {
			for (String g : id.split(",")) {
				Sku s = cat.sku(g);
				if (s != null && !seeds.contains(s.p)) seeds.add(s.p);
			}
		}
		List<Product> list = ranked("hot");
		if (!seeds.isEmpty()) {
			list.removeAll(seeds);
			// goods of the same leaf category first, then of the same top category, then the rest
			list.sort((a, b) -> near(b, seeds) - near(a, seeds));
		}
		list.removeIf(p -> p.stockTotal() == 0);
		return ok(Json.map("list", tiles(r, list.subList(0, Math.min(20, list.size())))));
	}

	private static int near(Product p, List<Product> seeds) {
		int best = 0;
		for (Product s : seeds) {
			if (s.cat == p.cat) best = Math.max(best, 2);
			else if (s.category.top() == p.category.top()) best = Math.max(best, 1);
		}
		return best;
	}

	// ---- countries and shipping ---------------------------------------------------------

	private Res countries(Req r) {
		boolean all = r.num("show_all", 0) == 1;
		List<Map<String, Object>> list = new ArrayList<>();
		for (Country c : cat.countries.values()) {
			if (!all && !c.ship) continue;
			list.add(Json.map("region_id", c.id, "region_code", c.code, "region_name", c.name, "code", c.phone,
					"provinces_count", String.valueOf(c.provinces.length)));
		}
		list.sort(Comparator.comparing(m -> (String) m.get("region_name")));
		return ok(Json.map("list", list));
	}

	private Res provinces(Req r) {
		Country c = cat.country(r.str("country_id"));
		if (c == null) return fail(404, "Unknown country");
		List<Map<String, Object>> list = new ArrayList<>();
		for (String[] p : c.provinces) {
			list.add(Json.map("unique_id", c.code + "-" + p[0], "region_code", c.code, "province_code", p[0], "province", p[1], "country_id", c.id));
		}
		return ok(Json.map("list", list));
	}

	private Country countryOrDefault(Req r) {
		Country c = cat.country(r.str("country_id"));
		return c != null ? c : cat.defaultCountry();
	}

	/**
	 * Title / content pairs as the app reads them: the return rules first (the delivery page shows
	 * entries 0 and 1), then the return policy (the product page reads entry 2), then the
	 * country's shipping methods.
	 */
	private Res deliveryReturn(Req r) {
		Country c = countryOrDefault(r);
		List<Map<String, Object>> list = new ArrayList<>();
		StringBuilder policy = new StringBuilder();
		for (JsonElement e : cat.raw.getAsJsonArray("returns")) {
			list.add(Json.map("title", e.getAsJsonArray().get(0).getAsString(), "content", e.getAsJsonArray().get(1).getAsString()));
			policy.append(policy.length() > 0 ? " " : "").append(e.getAsJsonArray().get(1).getAsString());
		}
		list.add(Json.map("title", "Return policy", "content", policy.toString()));
		if (!c.ship) {
			list.add(Json.map("title", "Shipping", "content", "We do not ship to " + c.name + " yet."));
		} else {
			for (Shipping s : cat.shippingFor(c)) {
				String price = s.free_over ? "<money>" + Money.fmt(s.price) + "</money>, free on orders over <money>"
						+ Money.fmt(cat.setting("free_shipping_price")) + "</money>" : "<money>" + Money.fmt(s.price) + "</money>";
				list.add(Json.map("title", s.name + " shipping to " + c.name, "content", s.desc + ", " + price));
			}
		}
		return ok(Json.map("list", list));
	}

	private Res freeDelivery(Req r) {
		Country c = countryOrDefault(r);
		List<Map<String, Object>> ship = new ArrayList<>();
		if (c.ship) {
			for (Shipping s : cat.shippingFor(c)) {
				ship.add(Json.map("shipping_id", s.id, "ship_name", s.name, "ship_desc", s.desc, "sort_order", s.sort, "is_show", 1,
						"ship_price", Money.fmt(s.price), "ship_save", s.free_over ? Money.fmt(s.price) : "0.00"));
			}
		}
		return ok(Json.map("id", c.id, "free_shipping_price", c.ship ? Money.fmt(cat.setting("free_shipping_price")) : "",
				"region", Json.map("id", c.id, "name", c.name, "code", c.code), "shipping", ship));
	}

	// ---- the events "dot" ---------------------------------------------------------------

	/** dot?brand_id&brand_platform&uuid&version&event: counts the event per brand. */
	private Res dot(Req r) {
		String event = r.str("event");
		if (Money.blank(event)) return fail(400, "event is required");
		Map<String, Object> e = Json.map("brand_id", r.str("brand_id"), "brand_platform", r.str("brand_platform"),
				"uuid", r.str("uuid"), "version", r.str("version"), "event", event, "time", now());
		st.events.add(e);
		if (st.events.size() > 1000) st.events.remove(0);
		int count = 0;
		for (Map<String, Object> x : st.events) if (event.equals(x.get("event"))) count++;
		return ok(Json.map("event", event, "count", count));
	}
}
