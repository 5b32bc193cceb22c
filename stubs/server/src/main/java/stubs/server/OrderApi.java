// Stand-in for the shop's server: the cart (goods and free gifts), checkout pricing, orders,
// their cancellation, receipt and tracking.
package stubs.server;

import com.google.gson.*;

import stubs.server.Catalogue.Level;
import stubs.server.Catalogue.Product;
import stubs.server.Catalogue.Promotion;
import stubs.server.Catalogue.Shipping;
import stubs.server.Catalogue.Sku;
import stubs.server.ShopServer.Handler;
import stubs.server.ShopServer.Req;
import stubs.server.ShopServer.Res;
import stubs.server.ShopState.Cart;
import stubs.server.ShopState.Gift;
import stubs.server.ShopState.Item;
import stubs.server.ShopState.Line;
import stubs.server.ShopState.Order;
import stubs.server.ShopState.Quote;
import stubs.server.ShopState.User;

import java.util.*;
import java.util.function.BiFunction;

import static stubs.server.ShopServer.expired;
import static stubs.server.ShopServer.fail;
import static stubs.server.ShopServer.ok;

final class OrderApi {
	private final ShopState st;
	private final Catalogue cat;

	OrderApi(ShopState st) {
		this.st = st;
		this.cat = st.cat;
	}

	void register(Map<String, Handler> routes) {
		routes.put("api/cart/add-to-cart", withCart(this::add));
		routes.put("api/cart/list", withCart((r, c) -> ok(cartJson(r.base, c))));
		routes.put("api/cart/number", withCart((r, c) -> ok(Json.map("number", String.valueOf(c.count())))));
		routes.put("api/cart/edit", withCart(this::edit));
		routes.put("api/cart/clear", withCart(this::clear));
		routes.put("api/cart/manzeng-gift-info", withCart(this::giftInfo));
		routes.put("api/cart/manzeng-gift-same-info", withCart(this::giftAttributes));
		routes.put("api/cart/add-to-cart-manzeng-gift", withCart(this::addGift));
		routes.put("api/cart/delete-to-cart-manzeng-gift", withCart(this::deleteGift));
		routes.put("api/cart/checkout", signedIn(this::checkout));
		routes.put("api/orders/done", signedIn(this::placeOrder));
		routes.put("api/orders/list", signedIn(this::list));
		routes.put("api/orders/detail", signedIn((r, u) -> {
			Order o = st.order(u, r.str("order_no") != null ? r.str("order_no") : r.str("order_id"));
			return o == null ? fail(47100, "The order was not found.") : ok(detailJson(r.base, o));
		}));
		routes.put("api/orders/reason", r -> ok(Json.map("list", reasons())));
		routes.put("api/orders/cancel", signedIn(this::cancel));
		routes.put("api/orders/arrived", signedIn(this::arrived));
		routes.put("api/orders/pay-success", signedIn(this::paySuccess));
		routes.put("api/delivers", signedIn(this::delivers));
	}

	private Handler signedIn(BiFunction<Req, User, Res> h) {
		return r -> {
			User u = st.userOfToken(r.token);
			return u == null ? expired() : h.apply(r, u);
		};
	}

	/**
	 * A signed-in user's cart; without a token, the cart of the guest session (cookie shop_sid,
	 * created on first use). A token the server does not know gets 401.
	 */
	private Handler withCart(BiFunction<Req, Cart, Res> h) {
		return r -> {
			User u = st.userOfToken(r.token);
			if (u != null) return h.apply(r, u.cart);
			if (r.token != null) return expired();
			if (r.sid == null || !st.guestCarts.containsKey(r.sid)) {
				if (r.sid == null) {
					r.sid = st.randomHex(16);
					r.newSid = true;
				}
				st.guestCarts.put(r.sid, new Cart());
			}
			return h.apply(r, st.guestCarts.get(r.sid));
		};
	}

	private static long now() {
		return ShopState.now();
	}

	// ---- cart ---------------------------------------------------------------------------

	private Res add(Req r, Cart c) {
		Sku s = cat.sku(r.str("goods_id"));
		if (s == null) return fail(404, "This item is no longer available.");
		int n = r.num("goods_number", 1);
		if (n < 1) return fail(44003, "The quantity must be at least 1.");
		Line line = null;
		for (Line l : c.lines) if (l.sku == s) line = l;
		int want = n + (line == null ? 0 : line.qty);
		if (s.stock <= 0) return fail(44001, s.p.title + " (" + s.color() + " / " + s.size() + ") is out of stock.");
		if (want > s.stock) return fail(44001, "Only " + s.stock + " of " + s.p.title + " (" + s.color() + " / " + s.size() + ") left.");
		if (line == null) {
			line = new Line();
			line.cartId = st.nextCart++;
			line.sku = s;
			line.addedPrice = s.p.price;
			c.lines.add(0, line);
		}
		line.qty = want;
		line.selected = true;
		return ok(Json.map("total_number", c.count()));
	}

	private Res edit(Req r, Cart c) {
		JsonArray list = r.arr("goods_detail");
		if (list == null || list.size() == 0) return fail(44100, "Nothing to change.");
		Map<Line, JsonObject> changes = new LinkedHashMap<>();
		for (JsonElement e : list) {
			JsonObject o = e.getAsJsonObject();
			Line l = c.line(o.has("cart_id") && !o.get("cart_id").isJsonNull() ? o.get("cart_id").getAsString() : null);
			if (l == null) return fail(44102, "Your bag has changed. It has been reloaded.");
			int qty = o.has("goods_number") ? o.get("goods_number").getAsInt() : l.qty;
			if (qty < 1) return fail(44003, "The quantity must be at least 1.");
			if (qty > l.qty && qty > l.sku.stock) return fail(44101, "Only " + l.sku.stock + " of " + l.sku.p.title + " left.");
			changes.put(l, o);
		}
		for (Map.Entry<Line, JsonObject> e : changes.entrySet()) {
			Line l = e.getKey();
			JsonObject o = e.getValue();
			if (o.has("goods_number")) l.qty = o.get("goods_number").getAsInt();
			if (o.has("is_select")) l.selected = o.get("is_select").getAsInt() == 1 && l.sku.stock > 0;
		}
		return ok(cartJson(r.base, c));
	}

	private Res clear(Req r, Cart c) {
		String ids = r.str("cart_id");
		if (Money.blank(ids)) return fail(44100, "Nothing to remove.");
		List<String> removed = new ArrayList<>();
		for (String id : ids.split(",")) {
			Line l = c.line(id);
			if (l != null) {
				c.lines.remove(l);
				removed.add(String.valueOf(l.cartId));
			}
		}
		if (removed.isEmpty()) return fail(44102, "Your bag has changed. It has been reloaded.");
		// a gift whose offer no longer has any goods in the bag goes with them
		c.gifts.removeIf(g -> {
			Promotion p = cat.promotion(g.market_id);
			return p == null || st.promotionSubtotal(c, p) == 0 && !hasPromotionLines(c, p);
		});
		return ok(Json.map("cart_id", removed, "total_number", c.count()));
	}

	private boolean hasPromotionLines(Cart c, Promotion p) {
		for (Line l : c.lines) if (cat.promotionOf(l.sku.p, now()) == p) return true;
		return false;
	}

	private Map<String, Object> lineJson(String base, Line l, String marketId) {
		Sku s = l.sku;
		Map<String, Object> m = Json.map("cart_id", String.valueOf(l.cartId), "market_id", marketId,
				"cat_id", String.valueOf(s.p.cat), "goods_id", String.valueOf(s.id), "goods_sn", s.sn, "goods_name", s.p.title,
				"goods_inventory", s.stock, "ischecked", l.selected && s.stock > 0 ? 1 : 0, "goods_number", l.qty,
				"goods_price", s.p.price, "is_change_price", Math.abs(s.p.price - l.addedPrice) > 0.001 ? 1 : 0,
				"size_country_code", "", "subtotal_yuan", Money.round(s.p.price * l.qty),
				"subtotal", Money.round(s.p.price * l.qty), "subtotal_orgin_price", Money.round(s.p.market * l.qty),
				"goods_attr", s.color() + " / " + s.size(), "shipping_method", "",
				"goods_img_cart", Catalogue.img(base, s.hex(), 200, 266), "goods_type", 0, "active_id", Money.toInt(marketId, 0),
				"market_price", s.p.market);
		Map<String, Object> pi = cat.priceInfo(s.p);
		if (pi != null) m.put("price_info", pi);
		return m;
	}

	private Map<String, Object> total(List<Line> lines) {
		double sum = 0, market = 0;
		for (Line l : lines) {
			if (!l.selected || l.sku.stock <= 0) continue;
			sum += l.sku.p.price * l.qty;
			market += l.sku.p.market * l.qty;
		}
		return Json.map("group_goods_price", Money.round(sum), "saving", Money.round(market - sum));
	}

	/** CartListRespond: goods grouped by gift offer, other goods and sold-out goods, with totals. */
	Map<String, Object> cartJson(String base, Cart c) {
		long now = now();
		List<Map<String, Object>> groups = new ArrayList<>();
		List<Line> normal = new ArrayList<>(), soldOut = new ArrayList<>();
		Map<Promotion, List<Line>> byPromotion = new LinkedHashMap<>();
		for (Line l : c.lines) {
			if (l.sku.stock <= 0) {
				soldOut.add(l);
				continue;
			}
			Promotion p = cat.promotionOf(l.sku.p, now);
			if (p == null) normal.add(l);
			else byPromotion.computeIfAbsent(p, k -> new ArrayList<>()).add(l);
		}
		List<Map<String, Object>> promoData = new ArrayList<>();
		for (Map.Entry<Promotion, List<Line>> e : byPromotion.entrySet()) {
			Promotion p = e.getKey();
			double spent = st.promotionSubtotal(c, p);
			Level first = p.levels.get(0);
			Level next = null;
			for (Level l : p.levels) if (spent < l.over) {
				next = l;
				break;
			}
			List<Map<String, Object>> goods = new ArrayList<>();
			for (Line l : e.getValue()) goods.add(lineJson(base, l, p.market_id));
			List<Map<String, Object>> gifts = new ArrayList<>();
			for (Gift g : c.gifts) {
				if (!g.market_id.equals(p.market_id)) continue;
				Level lv = p.level(g.level);
				gifts.add(Json.map("goods_number", 1, "goods_title", g.sku.p.title, "product_sn", g.sku.p.sn,
						"goods_thumb", Catalogue.img(base, g.sku.hex(), 200, 266), "goods_id", String.valueOf(g.sku.id),
						"color", Catalogue.attr(g.sku, true), "size", Catalogue.attr(g.sku, false), "row_id", g.rowId, "goods_sn", g.sku.sn,
						"is_checked", lv != null && spent >= lv.over && g.sku.stock > 0 ? 1 : 0, "level", g.level, "shop_price", 0.0));
			}
			Map<String, Object> d = Json.map("link", Catalogue.catLink(cat.categories.get(p.cat), "cart"), "goods_list", goods,
					"market_id", p.market_id, "type", 1, "only", p.only, "full_status", spent >= first.over ? 1 : 0);
			d.put("full_tip_msg", next == null ? "You have unlocked every free gift."
					: "Add " + Money.fmt(next.over - spent) + " USD more to unlock a free gift.");
			d.put("tip_msg", Json.map("text", p.title + ": spend <money>" + Money.fmt(first.over) + "</money> for a free gift",
					"deeplink", Catalogue.catLink(cat.categories.get(p.cat), "cart")));
			d.put("total", total(e.getValue()));
			d.put("gift_list", gifts);
			promoData.add(d);
		}
		if (!promoData.isEmpty()) groups.add(Json.map("group_type", "manzeng", "data_list", promoData));
		if (!normal.isEmpty()) {
			List<Map<String, Object>> goods = new ArrayList<>();
			for (Line l : normal) goods.add(lineJson(base, l, "0"));
			groups.add(Json.map("group_type", "normal", "data_list", List.of(Json.map("goods_list", goods, "market_id", "0", "type", 0, "total", total(normal)))));
		}
		if (!soldOut.isEmpty()) {
			List<Map<String, Object>> goods = new ArrayList<>();
			for (Line l : soldOut) goods.add(lineJson(base, l, "0"));
			groups.add(Json.map("group_type", "sold_out", "data_list", List.of(Json.map("goods_list", goods, "market_id", "0", "type", 0,
					"tip_msg", Json.map("text", "Sold out", "deeplink", "")))));
		}
		double sum = 0, origin = 0;
		int selected = 0;
		for (Line l : c.lines) {
			if (!l.selected || l.sku.stock <= 0) continue;
			selected++;
			sum += l.sku.p.price * l.qty;
			origin += l.sku.p.market * l.qty;
		}
		double free = cat.setting("free_shipping_price");
		double missing = sum > 0 && sum < free ? Money.round(free - sum) : 0;
		List<String> tips = new ArrayList<>();
		tips.add(missing > 0 ? "Add <money>" + Money.fmt(missing) + "</money> more for free standard shipping"
				: "Free standard shipping on orders over <money>" + Money.fmt(free) + "</money>");
		Map<String, Object> m = Json.map("cart_goods_num", c.lines.size(), "total_goods_number", c.count(),
				"cart_goods_select_num", selected, "cartShipTips", c.lines.isEmpty() ? List.of() : tips,
				"total_shopping_money", Money.round(sum), "total_origin_money", Money.round(origin),
				"total_saving_money", Money.round(origin - sum), "cart_list", groups, "addPriceToFreeShip", missing);
		return m;
	}

	// ---- free gifts -----------------------------------------------------------------------

	private Res giftInfo(Req r, Cart c) {
		Promotion p = cat.promotion(r.str("market_id"));
		if (p == null || !cat.promotionActive(p, now())) return fail(44202, "This free gift offer has ended.");
		double spent = st.promotionSubtotal(c, p);
		List<Map<String, Object>> levels = new ArrayList<>();
		for (Level l : p.levels) {
			List<Map<String, Object>> goods = new ArrayList<>();
			for (int id : l.gifts) {
				Product g = cat.products.get(id);
				Sku s = g.defaultSku();
				boolean inCart = false;
				for (Gift x : c.gifts) if (x.market_id.equals(p.market_id) && x.level == l.level && x.sku.p == g) inCart = true;
				Map<String, Object> m = Json.map("goods_id", String.valueOf(s.id), "goods_title", g.title, "goods_sn", s.sn, "product_sn", g.sn,
						"cat_id", String.valueOf(g.cat), "goods_thumb", Catalogue.img(r.base, s.hex(), 300, 400),
						"goods_img_list", Catalogue.img(r.base, s.hex(), 600, 800), "goods_number", g.stockTotal(), "is_checked", inCart ? 1 : 0,
						"color", Catalogue.attr(s, true), "size", Catalogue.attr(s, false), "spu_given_out", g.stockTotal() == 0 ? 1 : 0,
						"is_on_sale", 1, "web_on_sale", 1, "level", l.level, "url_title", g.title.toLowerCase().replace(' ', '-'));
				m.putAll(Json.map("is_show_promote_date", 0, "promote_start_date", 0, "promote_end_date", 0, "shop_price", 0.0,
						"market_price", g.price, "promote_price", 0.0));
				goods.add(m);
			}
			boolean reached = spent >= l.over;
			levels.add(Json.map("full_status", reached ? 1 : 0, "over", "Over <money>" + Money.fmt(l.over) + "</money>",
					"menkan", Money.fmt(l.over), "goods_list", goods, "level", l.level,
					"tip_msg", Json.map("text", reached ? "Choose your free gift" : "Add <money>" + Money.fmt(l.over - spent) + "</money> more to unlock",
							"deeplink", Catalogue.catLink(cat.categories.get(p.cat), "gift"))));
		}
		return ok(Json.map("list", levels));
	}

	/** Checks that a product is a gift of a level of an active offer; null when it is. */
	private Res giftCheck(Promotion p, Level l, Product g) {
		if (p == null || !cat.promotionActive(p, now())) return fail(44202, "This free gift offer has ended.");
		if (l == null || g == null || !l.gifts.contains(g.id)) return fail(44201, "This item is not a gift of this offer.");
		return null;
	}

	private Res giftAttributes(Req r, Cart c) {
		Promotion p = cat.promotion(r.str("market_id"));
		Level l = p == null ? null : p.level(r.num("level", 0));
		Sku s = cat.sku(r.str("goods_id"));
		Res err = giftCheck(p, l, s == null ? null : s.p);
		if (err != null) return err;
		// the gift's own level decides: reached gives full_status 1, else the amount still missing
		Map<String, Object> m = cat.attributes(r.base, s.p, now(), true);
		double spent = st.promotionSubtotal(c, p);
		m.put("full_status", spent >= l.over ? 1 : 0);
		m.put("full_tip_msg", spent >= l.over ? "" : "Add <money>" + Money.fmt(l.over - spent) + "</money> more to unlock");
		return ok(m);
	}

	private Res addGift(Req r, Cart c) {
		Promotion p = cat.promotion(r.str("market_id"));
		Level l = p == null ? null : p.level(r.num("level", 0));
		Sku s = cat.skuBySn(r.str("goods_sn"));
		Res err = giftCheck(p, l, s == null ? null : s.p);
		if (err != null) return err;
		double spent = st.promotionSubtotal(c, p);
		if (spent < l.over) return fail(44203, "Add " + Money.fmt(l.over - spent) + " USD more to unlock this gift.");
		if (s.stock <= 0) return fail(44204, s.p.title + " (" + s.color() + " / " + s.size() + ") is out of stock.");
		c.gifts.removeIf(g -> g.market_id.equals(p.market_id) && (p.only == 1 || g.level == l.level));
		Gift g = new Gift();
		g.rowId = st.nextGift++;
		g.market_id = p.market_id;
		g.level = l.level;
		g.sku = s;
		c.gifts.add(g);
		return ok(Json.map("row_id", g.rowId, "goods_sn", s.sn, "level", g.level));
	}

	private Res deleteGift(Req r, Cart c) {
		String market = r.str("market_id");
		Sku s = cat.skuBySn(r.str("goods_sn"));
		boolean removed = c.gifts.removeIf(g -> g.market_id.equals(market) && g.sku == s);
		return removed ? ok(Json.map("goods_sn", s.sn)) : fail(44205, "This gift is not in your bag.");
	}

	// ---- checkout and orders --------------------------------------------------------------

	private Res checkout(Req r, User u) {
		Quote q = st.quote(u, r.str("address_id"), r.str("pcode"), r.str("shipping_id"), r.str("is_insure_fee"), null, false);
		if (q.code != 200) return fail(q.code, q.message);
		Map<String, Object> m = Json.map();
		m.put("analytics", Json.map("order_type", "normal", "is_first_time", st.paidBefore(u) ? "0" : "1"));
		m.put("total", Json.map("real_goods_count", q.qty, "subtotal_yuan", Money.fmt(q.subtotal), "shipping_fee", Money.fmt(q.shipping),
				"tax", Money.fmt(q.tax), "saving", Money.fmt(q.saving), "market_saving", Money.fmt(q.market),
				"amount_formated", Money.fmt(q.amount), "shipping_fee_add", q.shippingAdd > 0 ? Money.fmt(q.shippingAdd) : "",
				"pcode_msg", q.coupon == null ? "" : q.coupon.code + ": " + q.coupon.title));
		m.put("insure_fee", Money.fmt(q.insureFee));
		m.put("is_insure_fee", q.insureFlag);
		Map<String, Object> consignee = Json.map();
		if (q.address != null) {
			consignee.put("address_id", String.valueOf(q.address.id));
			consignee.put("user_id", String.valueOf(u.id));
			for (String k : new String[]{"firstname", "lastname", "email", "province", "city", "addressline1", "addressline2", "zipcode", "tel", "id_card"}) {
				consignee.put(k, q.address.f.getOrDefault(k, ""));
			}
			consignee.putAll(Json.map("country", String.valueOf(q.country.id), "country_str", q.country.name,
					"is_default", q.address.id == u.defaultAddress ? 1 : 0, "is_select", 1,
					"region", Json.map("region_id", q.country.id, "region_code", q.country.code, "region_name", q.country.name, "code", q.country.phone)));
		}
		m.put("consignee", consignee);
		m.put("shipping", Json.map("shipping_id", q.method.id, "ship_name", q.method.name, "ship_desc", q.method.desc,
				"ship_price", (int) Math.round(q.shipping)));
		List<Map<String, Object>> ext = new ArrayList<>();
		for (Shipping s : q.methods) {
			double price = st.shipPrice(s, q.subtotal);
			ext.add(Json.map("shipping_id", s.id, "ship_name", s.name, "is_show", 1, "ship_save", Money.fmt(s.price - price),
					"ship_desc", s.desc, "sort_order", s.sort, "ship_price", Money.fmt(price)));
		}
		m.put("ext_shipping", ext);
		List<Map<String, Object>> goods = new ArrayList<>();
		for (Item i : q.items) goods.add(itemJson(r.base, i));
		m.put("goods_list", goods);
		return ok(m);
	}

	private Map<String, Object> itemJson(String base, Item i) {
		Sku s = i.sku;
		return Json.map("market_id", i.gift ? "1" : "0", "goods_sn", s.sn, "goods_attr", s.color() + " / " + s.size(), "goods_id", String.valueOf(s.id),
				"shop_price", Money.fmt(i.price), "market_price", Money.fmt(i.market), "goods_thumb", Catalogue.img(base, s.hex(), 200, 266),
				"goods_name", s.p.title, "url_title", s.p.title.toLowerCase().replace(' ', '-'), "cat_id", String.valueOf(s.p.cat),
				"goods_type", i.gift ? "11" : "0", "goods_number", String.valueOf(i.qty), "discount_price", Money.fmt(Math.max(0, i.market - i.price)),
				"is_free_shipping", "0", "goods_weight", "0.30", "goods_volume_weight", "0.30", "goods_price", Money.fmt(i.price * i.qty),
				"goods_size", s.size(), "goods_color", s.color());
	}

	private Res placeOrder(Req r, User u) {
		Quote q = st.quote(u, r.str("address_id"), r.str("pcode"), r.str("shipping_id"), r.str("is_insure_fee"), r.str("id_card"), true);
		if (q.code != 200) return fail(q.code, q.message);
		Map<String, String> channel = new LinkedHashMap<>();
		for (String k : new String[]{"channel_source", "channel_medium", "channel_campaign", "channel_code", "aff_source", "utm_campaign", "utm_medium", "utm_date"}) {
			if (!Money.blank(r.str(k))) channel.put(k, r.str(k));
		}
		Order o = st.place(u, q, r.str("id_card"), channel);
		return ok(Json.map("order_id", String.valueOf(o.id), "order_sn", o.sn, "cash_link", ShopServer.payUrl(r.base, o.sn)));
	}

	private static List<Integer> statusesOf(String filter) {
		switch (filter) {
			case "unpaid": return List.of(0);
			case "ongoing": return List.of(1, 3, 20);
			case "delivered": return List.of(4);
			default: return null;
		}
	}

	private Res list(Req r, User u) {
		String filter = Money.blank(r.str("order")) ? "all" : r.str("order").trim();
		if (!List.of("all", "unpaid", "ongoing", "delivered").contains(filter)) return fail(400, "Unknown order list " + filter);
		List<Integer> statuses = statusesOf(filter);
		List<Order> all = st.ordersOf(u);
		if (statuses != null) all.removeIf(o -> !statuses.contains(o.status));
		List<Map<String, Object>> out = new ArrayList<>();
		for (Order o : CatalogApi.page(all, r.page(), r.size(10))) out.add(orderJson(r.base, o));
		return ok(Json.map("list", out));
	}

	private int payLeft(Order o) {
		return o.status == 0 ? (int) Math.max(0, o.expires - now()) : 0;
	}

	private Map<String, Object> orderGoods(String base, Item i, boolean detail) {
		Sku s = i.sku;
		Map<String, Object> m = Json.map("goods_id", s.id, "goods_name", s.p.title, "cat_id", String.valueOf(s.p.cat), "goods_sn", s.sn,
				"goods_type", i.gift ? "11" : "0", "goods_attr", s.color() + " / " + s.size(), "goods_img", Catalogue.img(base, s.hex(), 200, 266),
				"goods_price", Money.fmt(i.price));
		if (detail) {
			m.putAll(Json.map("goods_price_usd", Money.fmt(i.price), "goods_number", i.qty,
					"item_type", i.gift ? "gift" : "normal"));
		} else {
			m.put("goods_number", String.valueOf(i.qty));
		}
		m.put("goods_color", s.color());
		m.put("goods_size", s.size());
		return m;
	}

	private int quantity(Order o) {
		int n = 0;
		for (Item i : o.items) n += i.qty;
		return n;
	}

	private Map<String, Object> orderJson(String base, Order o) {
		List<Map<String, Object>> goods = new ArrayList<>();
		for (Item i : o.items) goods.add(orderGoods(base, i, false));
		return Json.map("order_id", o.id, "order_sn", o.sn, "order_status", o.status, "order_status_name", ShopState.statusName(o.status),
				"add_time", (int) o.added, "pay_expire_time", payLeft(o), "pay_url", o.status == 0 ? ShopServer.payUrl(base, o.sn) : "",
				"goods_number", quantity(o), "order_amount", Money.fmt(o.amount), "goods_list", goods,
				"analytics", Json.map("is_first_time", o.firstTime ? "1" : "0"), "promotion_code", o.coupon,
				"promotion_code_save", Money.fmt(o.saving));
	}

	private Map<String, Object> detailJson(String base, Order o) {
		Map<String, Object> m = Json.map("order_id", o.id, "order_sn", o.sn, "order_status", o.status,
				"order_status_name", ShopState.statusName(o.status), "add_time", (int) o.added, "pay_expire_time", payLeft(o),
				"pay_url", o.status == 0 ? ShopServer.payUrl(base, o.sn) : "", "payment_method", o.paidAt > 0 ? "card" : "",
				"pay_name", o.paidAt > 0 ? "Credit card" : "", "coupon_saving", Money.fmt(o.saving),
				"coupon_saving_usd", Money.fmt(o.saving), "market_saving", Money.fmt(o.marketSaving),
				"goods_number", quantity(o), "order_amount", Money.fmt(o.amount), "order_amount_usd", Money.fmt(o.amount),
				"subtotal", Money.fmt(o.subtotal), "subtotal_usd", Money.fmt(o.subtotal), "shipping_fee", Money.fmt(o.shipping),
				"shipping_fee_usd", Money.fmt(o.shipping), "shipping_name", o.shippingName, "insure_fee", Money.fmt(o.insure),
				"tax", Money.fmt(o.tax));
		Map<String, String> a = o.address;
		String street = a.getOrDefault("addressline1", "") + (Money.blank(a.get("addressline2")) ? "" : ", " + a.get("addressline2"));
		m.put("address", Json.map("consignee", a.getOrDefault("firstname", "") + " " + a.getOrDefault("lastname", ""), "address", street,
				"tel", a.getOrDefault("tel", ""), "zipcode", a.getOrDefault("zipcode", ""), "vat_prefix", a.getOrDefault("vat_prefix", ""),
				"vat_number", a.getOrDefault("vat_number", ""), "province", a.getOrDefault("province", ""), "city", a.getOrDefault("city", ""),
				"region", Json.map("region_id", o.country.id, "region_name", o.country.name, "code", o.country.phone)));
		List<Map<String, Object>> goods = new ArrayList<>();
		for (Item i : o.items) goods.add(orderGoods(base, i, true));
		m.putAll(Json.map("goods_list", goods, "analytics", Json.map("is_first_time", o.firstTime ? "1" : "0"),
				"promotion_code", o.coupon, "order_type", "normal"));
		return m;
	}

	private List<Map<String, Object>> reasons() {
		List<Map<String, Object>> list = new ArrayList<>();
		for (JsonElement e : cat.raw.getAsJsonArray("order_reasons")) {
			list.add(Json.map("type", e.getAsJsonArray().get(0).getAsInt(), "reason", e.getAsJsonArray().get(1).getAsString()));
		}
		return list;
	}

	private Res cancel(Req r, User u) {
		Order o = st.order(u, r.str("order_id"));
		if (o == null) return fail(47100, "The order was not found.");
		if (o.status != 0) return fail(47101, "Order " + o.sn + " can no longer be cancelled.");
		int reason = r.num("reason", 0);
		boolean known = false;
		for (Map<String, Object> x : reasons()) if (x.get("type").equals(reason)) known = true;
		if (!known) return fail(47102, "Please choose a reason.");
		o.cancelReason = reason;
		st.close(o);
		return ok(o.sn);
	}

	private Res arrived(Req r, User u) {
		Order o = st.order(u, r.str("order_id"));
		if (o == null) return fail(47100, "The order was not found.");
		if (o.status == 0 || o.status == 1) return fail(47103, "Order " + o.sn + " has not been shipped yet.");
		if (o.status != 3 && o.status != 20) return fail(47104, "Order " + o.sn + " cannot be confirmed.");
		o.status = 4;
		o.receivedAt = now();
		return ok(o.sn);
	}

	private Res paySuccess(Req r, User u) {
		Order o = st.order(u, r.str("order_id"));
		if (o == null) return fail(47100, "The order was not found.");
		if (o.paidAt == 0) return fail(47105, "Order " + o.sn + " has not been paid.");
		List<Map<String, Object>> goods = new ArrayList<>();
		for (Item i : o.items) goods.add(Json.map("goods_id", String.valueOf(i.sku.id), "goods_number", i.qty, "goods_sn", i.sku.sn, "order_id", String.valueOf(o.id)));
		return ok(Json.map("goods_list", goods, "goods_number", quantity(o), "order_amount", o.amount, "order_id", String.valueOf(o.id)));
	}

	/** One parcel per shipped order; its tracking steps follow the order's times. */
	private Res delivers(Req r, User u) {
		Order o = st.order(u, r.str("order_id"));
		if (o == null) return fail(47100, "The order was not found.");
		List<Map<String, Object>> list = new ArrayList<>();
		if (o.shippedAt > 0 && (o.status == 3 || o.status == 4 || o.status == 20)) {
			String tracking = "SMTRK" + o.id + String.format("%04d", o.id % 9973);
			List<Map<String, Object>> steps = new ArrayList<>();
			if (o.status == 4) steps.add(Json.map("detail", "Delivered", "origin_time", ShopState.time(o.receivedAt)));
			steps.add(Json.map("detail", "Handed to " + o.shippingName + " shipping", "origin_time", ShopState.time(o.shippedAt)));
			steps.add(Json.map("detail", "Payment confirmed, order is being packed", "origin_time", ShopState.time(o.paidAt)));
			steps.add(Json.map("detail", "Order placed", "origin_time", ShopState.time(o.added)));
			List<Map<String, Object>> products = new ArrayList<>();
			for (Item i : o.items) {
				products.add(Json.map("sku", i.sku.sn, "title", i.sku.p.title, "quantity", i.qty,
						"price", Json.map("amount", i.price, "currencyCode", "USD"), "productUrl", r.base + "page/goods/" + i.sku.id,
						"productImgUrl", Catalogue.img(r.base, i.sku.hex(), 200, 266)));
			}
			String status = o.status == 4 ? "Delivered" : "In transit";
			list.add(Json.map("erpOrderId", o.id, "fetchedTime", ShopState.time(now()), "orderedTime", ShopState.time(o.added),
					"status", status, "exception", "",
					"shipment", Json.map("shippedTime", ShopState.time(o.shippedAt), "trackingNumber", tracking, "carrier", o.shippingName + " Post"),
					"tracks", Json.map("tracking_no", tracking, "status", status, "trackingDetail", steps), "products", products));
		}
		return ok(Json.map("list", list));
	}
}
