// Stand-in for the shop's server: what it remembers (users, tokens, carts, orders, reviews, ...).
package stubs.server;

import stubs.server.Catalogue.Country;
import stubs.server.Catalogue.Coupon;
import stubs.server.Catalogue.Level;
import stubs.server.Catalogue.Product;
import stubs.server.Catalogue.Promotion;
import stubs.server.Catalogue.Shipping;
import stubs.server.Catalogue.Sku;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;

/**
 * In-memory state; every handler runs while holding this object's lock. Nothing is written to
 * disk, so a restart starts from the catalogue again.
 */
final class ShopState {

	static final class User {
		int id;
		String email, passwordHash, salt, firstname = "", birthday = "", avatar = "", fcmToken;
		int sex = 1, subscribe;
		long created;
		final Map<String, String> links = new HashMap<>();   // provider -> uid
		final List<UserCoupon> coupons = new ArrayList<>();
		final List<Address> addresses = new ArrayList<>();
		int defaultAddress;
		final Cart cart = new Cart();
		long lastResetMail;
	}

	static final class UserCoupon {
		Coupon coupon;
		long start, end;
		String usedBy;   // order_sn while an order holds it
	}

	static final class Address {
		int id;
		final Map<String, String> f = new LinkedHashMap<>();
	}

	static final class Line {
		int cartId, qty;
		Sku sku;
		boolean selected = true;
		double addedPrice;
	}

	static final class Gift {
		int rowId, level;
		String market_id;
		Sku sku;
	}

	static final class Cart {
		final List<Line> lines = new ArrayList<>();
		final List<Gift> gifts = new ArrayList<>();

		int count() {
			int n = 0;
			for (Line l : lines) n += l.qty;
			return n;
		}

		Line line(String cartId) {
			for (Line l : lines) if (String.valueOf(l.cartId).equals(cartId == null ? null : cartId.trim())) return l;
			return null;
		}
	}

	static final class Item {
		Sku sku;
		int qty;
		double price, market;
		boolean gift;
	}

	static final class Order {
		int id, userId, status, shippingId;
		String sn, coupon = "", idCard = "";
		long added, expires, paidAt, shippedAt, receivedAt;
		double subtotal, saving, marketSaving, shipping, insure, tax, amount;
		String shippingName;
		Map<String, String> address;
		Country country;
		final List<Item> items = new ArrayList<>();
		final Map<String, String> channel = new LinkedHashMap<>();
		boolean firstTime;
		int cancelReason;
	}

	static final class Review {
		int id, userId, rate, overall;
		String nick, avatar = "", title, content;
		Sku sku;
		long added;
		List<String> pictures = new ArrayList<>();
	}

	/** A priced checkout, or an error code with its message. */
	static final class Quote {
		int code = 200;
		String message = "";
		List<Item> items = new ArrayList<>();
		Address address;
		Country country;
		List<Shipping> methods = new ArrayList<>();
		Shipping method;
		UserCoupon userCoupon;
		Coupon coupon;
		double subtotal, market, saving, shipping, shippingAdd, insureFee, insure, tax, amount;
		int insureFlag, qty;

		static Quote fail(int code, String message) {
			Quote q = new Quote();
			q.code = code;
			q.message = message;
			return q;
		}
	}

	final Catalogue cat;
	final SecureRandom random = new SecureRandom();
	final Map<Integer, User> users = new LinkedHashMap<>();
	final Map<String, Integer> tokens = new HashMap<>();
	final Map<String, Long> tokenExpiry = new HashMap<>();
	final Map<String, Cart> guestCarts = new HashMap<>();
	final Map<String, String> guestFcm = new HashMap<>();
	final Map<Integer, Order> orders = new LinkedHashMap<>();
	final List<Review> reviews = new ArrayList<>();
	final List<Map<String, Object>> feedback = new ArrayList<>();
	final List<Map<String, Object>> events = new ArrayList<>();
	final List<Map<String, Object>> mails = new ArrayList<>();
	final Map<String, byte[]> uploads = new HashMap<>();
	final Map<String, Integer> searches = new LinkedHashMap<>();
	final Map<String, Integer> sold = new HashMap<>();   // product sn -> items ordered
	int nextUser = 10001, nextAddress = 501, nextCart = 1, nextOrder = 3001, nextReview = 1, nextGift = 1;

	ShopState(Catalogue cat) {
		this.cat = cat;
		long now = now();
		for (com.google.gson.JsonElement e : cat.raw.getAsJsonArray("reviews")) {
			com.google.gson.JsonObject o = e.getAsJsonObject();
			Product p = cat.products.get(o.get("product").getAsInt());
			Review r = new Review();
			r.id = nextReview++;
			r.nick = o.get("nick").getAsString();
			r.rate = o.get("rate").getAsInt();
			r.title = o.get("title").getAsString();
			r.content = o.get("content").getAsString();
			r.overall = o.get("overall").getAsInt();
			r.added = now - o.get("days").getAsInt() * 86400L;
			r.sku = p.skus.get(0);
			for (Sku s : p.skus) {
				if (s.color().equals(o.get("color").getAsString()) && s.size().equals(o.get("size").getAsString())) r.sku = s;
			}
			reviews.add(r);
		}
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static String time(long seconds) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f.format(new Date(seconds * 1000));
	}

	String randomHex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) sb.append(String.format("%02x", x));
		return sb.toString();
	}

	static String hash(String salt, String password) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			byte[] d = md.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte x : d) sb.append(String.format("%02x", x));
			return sb.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- users and tokens ---------------------------------------------------------------

	User userByEmail(String email) {
		if (email == null) return null;
		for (User u : users.values()) if (u.email.equalsIgnoreCase(email.trim())) return u;
		return null;
	}

	User newUser(String email, String password) {
		User u = new User();
		u.id = nextUser++;
		u.email = email.trim();
		u.created = now();
		if (password != null) {
			u.salt = randomHex(8);
			u.passwordHash = hash(u.salt, password);
		}
		u.firstname = u.email.contains("@") ? u.email.substring(0, u.email.indexOf('@')) : u.email;
		for (Coupon c : cat.coupons.values()) {
			if (!c.on_register) continue;
			UserCoupon uc = new UserCoupon();
			uc.coupon = c;
			uc.start = u.created;
			uc.end = u.created + c.days * 86400L;
			u.coupons.add(uc);
		}
		users.put(u.id, u);
		return u;
	}

	String issueToken(User u) {
		String t = randomHex(20);
		tokens.put(t, u.id);
		tokenExpiry.put(t, now() + (long) cat.setting("token_days") * 86400L);
		return t;
	}

	/** The user a bearer token names, or null when it is absent, unknown or expired. */
	User userOfToken(String token) {
		if (Money.blank(token)) return null;
		Integer id = tokens.get(token);
		Long exp = tokenExpiry.get(token);
		if (id == null || exp == null) return null;
		if (exp < now()) {
			tokens.remove(token);
			tokenExpiry.remove(token);
			return null;
		}
		return users.get(id);
	}

	/** Moves a guest session's cart into the user's cart (same SKU lines add up). */
	void mergeGuestCart(String sid, User u) {
		Cart g = sid == null ? null : guestCarts.remove(sid);
		if (g == null) return;
		for (Line l : g.lines) {
			Line same = null;
			for (Line x : u.cart.lines) if (x.sku == l.sku) same = x;
			if (same != null) same.qty = Math.min(same.qty + l.qty, Math.max(1, l.sku.stock));
			else u.cart.lines.add(l);
		}
	}

	List<UserCoupon> coupons(User u, String status) {
		List<UserCoupon> list = new ArrayList<>();
		long now = now();
		for (UserCoupon c : u.coupons) {
			boolean used = c.usedBy != null;
			boolean expired = !used && c.end < now;
			boolean unused = !used && !expired && c.start <= now;
			if ("used".equals(status) && used || "expired".equals(status) && expired
					|| ("unused".equals(status) || Money.blank(status)) && unused) list.add(c);
		}
		return list;
	}

	// ---- orders -------------------------------------------------------------------------

	List<Order> ordersOf(User u) {
		List<Order> list = new ArrayList<>();
		for (Order o : orders.values()) {
			if (o.userId == u.id) {
				refresh(o);
				list.add(0, o);
			}
		}
		return list;
	}

	Order order(User u, String idOrSn) {
		if (Money.blank(idOrSn)) return null;
		for (Order o : orders.values()) {
			if (o.userId == u.id && (String.valueOf(o.id).equals(idOrSn.trim()) || o.sn.equalsIgnoreCase(idOrSn.trim()))) {
				refresh(o);
				return o;
			}
		}
		return null;
	}

	Order orderBySn(String sn) {
		for (Order o : orders.values()) if (o.sn.equalsIgnoreCase(sn)) {
			refresh(o);
			return o;
		}
		return null;
	}

	/** Time moves orders on: unpaid past the pay window are closed, paid ones ship after a while. */
	void refresh(Order o) {
		long now = now();
		if (o.status == 0 && now > o.expires) close(o);
		if (o.status == 1 && now >= o.paidAt + (long) cat.setting("ship_after_seconds")) {
			o.status = 3;
			o.shippedAt = o.paidAt + (long) cat.setting("ship_after_seconds");
		}
	}

	/** Cancels an order: stock goes back and its coupon is free again. */
	void close(Order o) {
		o.status = 12;
		for (Item i : o.items) {
			i.sku.stock += i.qty;
			if (!i.gift) sold.merge(i.sku.p.sn, -i.qty, Integer::sum);
		}
		User u = users.get(o.userId);
		if (u != null) for (UserCoupon c : u.coupons) if (o.sn.equals(c.usedBy)) c.usedBy = null;
	}

	static String statusName(int status) {
		switch (status) {
			case 0: return "Unpaid";
			case 1: return "Processing";
			case 3: return "Shipped";
			case 4: return "Delivered";
			case 12: return "Cancelled";
			default: return "Processing";
		}
	}

	int sales(Product p) {
		return p.sales + sold.getOrDefault(p.sn, 0);
	}

	boolean paidBefore(User u) {
		for (Order o : orders.values()) if (o.userId == u.id && o.paidAt > 0) return true;
		return false;
	}

	// ---- cart and checkout ---------------------------------------------------------------

	/** Subtotal of the selected lines that a promotion covers. */
	double promotionSubtotal(Cart c, Promotion p) {
		double sum = 0;
		long now = now();
		for (Line l : c.lines) {
			if (l.selected && l.sku.stock > 0 && cat.promotionOf(l.sku.p, now) == p) sum += l.sku.p.price * l.qty;
		}
		return Money.round(sum);
	}

	/**
	 * Prices the selected lines of a cart for an address, coupon, shipping method and insurance
	 * flag; submit adds the checks an order needs (address, ID card, shipping method given).
	 */
	Quote quote(User u, String addressId, String pcode, String shippingId, String insure, String idCard, boolean submit) {
		Cart c = u.cart;
		Quote q = new Quote();
		long now = now();
		for (Line l : c.lines) {
			if (!l.selected) continue;
			if (l.sku.stock < l.qty) {
				return Quote.fail(46009, l.sku.p.title + " (" + l.sku.color() + " / " + l.sku.size() + ") has only "
						+ l.sku.stock + " left. Please change the quantity in your bag.");
			}
			Item i = new Item();
			i.sku = l.sku;
			i.qty = l.qty;
			i.price = l.sku.p.price;
			i.market = l.sku.p.market;
			q.items.add(i);
			q.subtotal += i.price * i.qty;
			q.market += Math.max(0, i.market - i.price) * i.qty;
			q.qty += i.qty;
		}
		if (q.items.isEmpty()) return Quote.fail(46004, "Please select the items you want to check out.");
		if (q.qty > (int) cat.setting("max_order_items")) {
			return Quote.fail(46012, "An order can hold at most " + (int) cat.setting("max_order_items") + " items.");
		}
		q.subtotal = Money.round(q.subtotal);
		q.market = Money.round(q.market);
		for (Gift g : c.gifts) {
			Promotion p = cat.promotion(g.market_id);
			if (p == null || !cat.promotionActive(p, now)) {
				return Quote.fail(46010, "The free gift offer has ended. Please remove the gift from your bag.");
			}
			Level level = p.level(g.level);
			if (level == null || promotionSubtotal(c, p) < level.over) {
				return Quote.fail(46007, "Spend <money>" + Money.fmt(level == null ? 0 : level.over)
						+ "</money> on " + cat.categories.get(p.cat).name + " to keep your free gift.");
			}
			if (g.sku.stock <= 0) return Quote.fail(46008, "Your free gift " + g.sku.p.title + " is out of stock.");
			Item i = new Item();
			i.sku = g.sku;
			i.qty = 1;
			i.market = g.sku.p.market;
			i.gift = true;
			q.items.add(i);
		}

		// address
		if (!Money.blank(addressId)) {
			for (Address a : u.addresses) if (String.valueOf(a.id).equals(addressId.trim())) q.address = a;
			if (q.address == null) return Quote.fail(46001, "The address was not found. Please choose another one.");
		} else {
			for (Address a : u.addresses) if (a.id == u.defaultAddress) q.address = a;
			if (q.address == null && !u.addresses.isEmpty()) q.address = u.addresses.get(0);
		}
		if (submit && q.address == null) return Quote.fail(46001, "Please add a shipping address.");
		q.country = q.address != null ? cat.country(q.address.f.get("country")) : cat.defaultCountry();
		if (q.country == null) q.country = cat.defaultCountry();
		if (q.address != null && !q.country.ship) {
			return Quote.fail(46003, "We do not ship to " + q.country.name + " yet.");
		}
		if (submit) {
			for (String k : new String[]{"firstname", "lastname", "tel", "addressline1", "city", "zipcode"}) {
				if (Money.blank(q.address.f.get(k))) return Quote.fail(46014, "Please complete the address (" + k + ").");
			}
		}

		// coupon
		if (!Money.blank(pcode)) {
			String code = pcode.trim().toUpperCase();
			for (UserCoupon uc : coupons(u, "unused")) if (uc.coupon.code.equalsIgnoreCase(code)) q.userCoupon = uc;
			q.coupon = q.userCoupon != null ? q.userCoupon.coupon : cat.coupons.get(code);
			if (q.coupon == null || (q.userCoupon == null && !q.coupon.is_public)) {
				return Quote.fail(46011, "The coupon code " + pcode.trim() + " is not valid.");
			}
			if (q.userCoupon == null) {
				for (UserCoupon uc : u.coupons) if (uc.coupon == q.coupon && uc.usedBy != null) {
					return Quote.fail(46011, "The coupon code " + pcode.trim() + " has already been used.");
				}
				for (Order o : orders.values()) {
					if (o.userId == u.id && o.status != 12 && o.coupon.equalsIgnoreCase(code)) {
						return Quote.fail(46011, "The coupon code " + pcode.trim() + " has already been used.");
					}
				}
			}
			if (q.subtotal < q.coupon.min) {
				return Quote.fail(46011, "Spend " + Money.fmt(q.coupon.min) + " USD or more to use " + q.coupon.code + ".");
			}
			q.saving = q.coupon.saving(q.subtotal);
		}

		// shipping
		q.methods = cat.shippingFor(q.country);
		int sid = Money.toInt(shippingId, -1);
		for (Shipping s : q.methods) if (s.id == sid) q.method = s;
		if (q.method == null && submit && sid > 0) return Quote.fail(46002, "This shipping method is not available for " + q.country.name + ".");
		if (q.method == null) for (Shipping s : q.methods) if (s.id == 2) q.method = s;
		if (q.method == null) q.method = q.methods.get(0);
		double free = cat.setting("free_shipping_price");
		q.shipping = shipPrice(q.method, q.subtotal);
		q.shippingAdd = q.method.free_over && q.subtotal < free ? Money.round(free - q.subtotal) : 0;

		// insurance, tax, total
		q.insureFee = Money.round(Math.max(0.5, q.subtotal * cat.setting("insure_rate")));
		q.insureFlag = Money.toInt(insure, 0) == 1 ? 1 : 0;
		q.insure = q.insureFlag == 1 ? q.insureFee : 0;
		q.tax = Money.round((q.subtotal - q.saving) * q.country.tax);
		q.amount = Money.round(q.subtotal - q.saving + q.shipping + q.insure + q.tax);

		if (submit && q.country.id_card_over >= 0 && q.amount > q.country.id_card_over
				&& Money.blank(q.address.f.get("id_card")) && Money.blank(idCard)) {
			return Quote.fail(46013, "Customs in " + q.country.name + " need your ID number for this order.");
		}
		return q;
	}

	double shipPrice(Shipping s, double subtotal) {
		return s.free_over && subtotal >= cat.setting("free_shipping_price") ? 0 : s.price;
	}

	/** Turns a priced checkout into an unpaid order and takes its lines out of the cart. */
	Order place(User u, Quote q, String idCard, Map<String, String> channel) {
		Order o = new Order();
		o.id = nextOrder++;
		o.sn = "SM" + new SimpleDateFormat("yyMMdd").format(new Date()) + o.id;
		o.userId = u.id;
		o.added = now();
		o.expires = o.added + (long) cat.setting("pay_expire_minutes") * 60;
		o.items.addAll(q.items);
		o.subtotal = q.subtotal;
		o.saving = q.saving;
		o.marketSaving = q.market;
		o.shipping = q.shipping;
		o.shippingId = q.method.id;
		o.shippingName = q.method.name;
		o.insure = q.insure;
		o.tax = q.tax;
		o.amount = q.amount;
		o.country = q.country;
		o.firstTime = !paidBefore(u);
		if (!Money.blank(idCard)) q.address.f.put("id_card", idCard.trim());
		o.idCard = q.address.f.getOrDefault("id_card", "");
		o.address = new LinkedHashMap<>(q.address.f);
		o.channel.putAll(channel);
		if (q.coupon != null) {
			o.coupon = q.coupon.code;
			if (q.userCoupon != null) q.userCoupon.usedBy = o.sn;
		}
		for (Item i : o.items) {
			i.sku.stock -= i.qty;
			if (!i.gift) sold.merge(i.sku.p.sn, i.qty, Integer::sum);
		}
		u.cart.lines.removeIf(l -> l.selected);
		u.cart.gifts.clear();
		orders.put(o.id, o);
		return o;
	}
}
