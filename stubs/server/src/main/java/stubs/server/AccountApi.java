// Stand-in for the shop's server: sign-up and sign-in, the user, addresses, coupons, reviews,
// feedback, uploads and the push token.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import stubs.server.Catalogue.Country;
import stubs.server.Catalogue.Sku;
import stubs.server.ShopServer.Handler;
import stubs.server.ShopServer.Req;
import stubs.server.ShopServer.Res;
import stubs.server.ShopState.Address;
import stubs.server.ShopState.Item;
import stubs.server.ShopState.Order;
import stubs.server.ShopState.Review;
import stubs.server.ShopState.User;
import stubs.server.ShopState.UserCoupon;

import java.util.*;
import java.util.function.BiFunction;
import java.util.regex.Pattern;

import static stubs.server.ShopServer.expired;
import static stubs.server.ShopServer.fail;
import static stubs.server.ShopServer.ok;

final class AccountApi {
	private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
	private static final String[] ADDRESS_FIELDS = {"firstname", "lastname", "province", "province_id", "city", "city_id", "zipcode",
			"addressline1", "addressline2", "tel", "tel2", "email", "country", "vat_prefix", "vat_number", "id_card"};

	private final ShopState st;
	private final Catalogue cat;

	AccountApi(ShopState st) {
		this.st = st;
		this.cat = st.cat;
	}

	void register(Map<String, Handler> routes) {
		routes.put("api/login", this::login);
		routes.put("api/register", this::signUp);
		routes.put("api/third-party-login", this::thirdParty);
		routes.put("api/find-password-email", this::findPassword);
		routes.put("api/user", signedIn((r, u) -> ok(userJson(u, r.token))));
		routes.put("api/user/update", signedIn(this::updateUser));
		routes.put("api/mod-password", signedIn(this::modPassword));
		routes.put("api/addresses", signedIn((r, u) -> "POST".equals(r.method) ? addAddress(r, u) : ok(Json.map("list", addresses(u)))));
		routes.put("api/addresses/update", signedIn(this::updateAddress));
		routes.put("api/addresses/delete", signedIn(this::deleteAddress));
		routes.put("api/coupons/list", signedIn(this::coupons));
		routes.put("api/feedback/question", r -> ok(Json.map("list", pairs("feedback_questions", "type", "reason"))));
		routes.put("api/feedback", this::feedback);
		routes.put("api/reviews/goods", signedIn(this::toReview));
		routes.put("api/reviews/mine", signedIn(this::myReviews));
		routes.put("api/upload/images", signedIn(this::upload));
		routes.put("api/sync-fcmtoken", this::fcmToken);
	}

	/** Runs the handler for a signed-in user; no token or a token the server does not know gets 401. */
	Handler signedIn(BiFunction<Req, User, Res> h) {
		return r -> {
			User u = st.userOfToken(r.token);
			return u == null ? expired() : h.apply(r, u);
		};
	}

	List<Map<String, Object>> pairs(String key, String a, String b) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (JsonElement e : cat.raw.getAsJsonArray(key)) {
			list.add(Json.map(a, e.getAsJsonArray().get(0).getAsInt(), b, e.getAsJsonArray().get(1).getAsString()));
		}
		return list;
	}

	Map<String, Object> userJson(User u, String token) {
		int ongoing = 0, unpaid = 0;
		for (Order o : st.ordersOf(u)) {
			if (o.status == 0) unpaid++;
			if (o.status == 1 || o.status == 3 || o.status == 20) ongoing++;
		}
		Map<String, Object> m = Json.map("user_id", String.valueOf(u.id), "email", u.email, "firstname", u.firstname,
				"sex", u.sex, "birthday", u.birthday, "is_subscribe", u.subscribe, "avatar", u.avatar);
		m.put("number", Json.map("cart_number", u.cart.count(), "ongoing_order_number", ongoing, "unpaid_order_number", unpaid,
				"coupon_number", st.coupons(u, "unused").size()));
		m.put("token", token);
		return m;
	}

	private Res signedInAnswer(Req r, User u, int isNew) {
		String token = st.issueToken(u);
		st.mergeGuestCart(r.sid, u);
		return ok(Json.map("token", token, "is_new_user", isNew));
	}

	// ---- sign-in --------------------------------------------------------------------------

	private Res login(Req r) {
		String email = r.str("email"), password = r.str("password");
		if (Money.blank(email) || Money.blank(password)) return fail(451003, "Please enter your email and password.");
		User u = st.userByEmail(email);
		if (u == null) return fail(451001, "No account uses " + email.trim() + ". Please sign up.");
		if (u.passwordHash == null || !u.passwordHash.equals(ShopState.hash(u.salt, password))) {
			return fail(451002, "The password is incorrect.");
		}
		return signedInAnswer(r, u, 0);
	}

	private Res signUp(Req r) {
		String email = r.str("email"), password = r.str("password");
		if (Money.blank(email) || !EMAIL.matcher(email.trim()).matches()) return fail(452002, "Please enter a valid email address.");
		if (password == null || password.length() < 6) return fail(452003, "The password needs at least 6 characters.");
		if (st.userByEmail(email) != null) return fail(452001, email.trim() + " already has an account. Please sign in.");
		User u = st.newUser(email, password);
		u.subscribe = r.num("is_subscribe", 0) == 1 ? 1 : 0;
		return signedInAnswer(r, u, 1);
	}

	/**
	 * Google / Facebook sign-in. The stand-in cannot ask Google or Facebook, so the (from, uid)
	 * pair is the identity; an email is needed the first time, and an email already linked to
	 * another account of the same provider is refused.
	 */
	private Res thirdParty(Req r) {
		String from = r.str("from"), uid = r.str("uid"), token = r.str("token"), email = r.str("email");
		if (Money.blank(from) || Money.blank(uid) || Money.blank(token)) return fail(453001, "Sign-in was cancelled. Please try again.");
		from = from.trim().toLowerCase();
		for (User u : st.users.values()) {
			if (uid.equals(u.links.get(from))) return signedInAnswer(r, u, 0);
		}
		if (Money.blank(email) || !EMAIL.matcher(email.trim()).matches()) {
			return fail(453003, "Please enter your email address to finish signing in.");
		}
		User u = st.userByEmail(email);
		if (u != null) {
			if (u.links.containsKey(from)) return fail(453004, email.trim() + " is linked to another " + from + " account.");
			u.links.put(from, uid);
			return signedInAnswer(r, u, 0);
		}
		u = st.newUser(email, null);
		u.links.put(from, uid);
		return signedInAnswer(r, u, 1);
	}

	/** Sends (records) a reset mail; a second request within the wait answers how long to wait. */
	private Res findPassword(Req r) {
		String email = r.str("email");
		if (Money.blank(email) || !EMAIL.matcher(email.trim()).matches()) return fail(452002, "Please enter a valid email address.");
		User u = st.userByEmail(email);
		if (u == null) return fail(201, "No account uses " + email.trim() + ".");
		long wait = (long) cat.setting("password_reset_wait");
		long left = u.lastResetMail + wait - ShopState.now();
		if (left > 0) return fail(454001, "Please wait " + left + " seconds before asking for another email.");
		u.lastResetMail = ShopState.now();
		st.mails.add(Json.map("to", u.email, "subject", "Reset your password", "link", r.base + "page/reset/" + st.randomHex(12), "time", u.lastResetMail));
		return ok(Json.map("time", (int) wait));
	}

	private Res updateUser(Req r, User u) {
		String name = r.str("firstname"), birthday = r.str("birthday"), avatar = r.str("avatar");
		if (name != null) {
			if (name.trim().isEmpty() || name.trim().length() > 40) return fail(455003, "The name needs 1 to 40 characters.");
			u.firstname = name.trim();
		}
		if (r.str("sex") != null) {
			int sex = r.num("sex", -1);
			if (sex < 0 || sex > 2) return fail(455004, "Unknown gender value.");
			u.sex = sex;
		}
		if (!Money.blank(birthday)) u.birthday = birthday.trim();
		if (!Money.blank(avatar)) u.avatar = avatar.trim();
		return ok(userJson(u, r.token));
	}

	private Res modPassword(Req r, User u) {
		String old = r.str("old_password"), neu = r.str("new_password");
		if (u.passwordHash != null && (old == null || !u.passwordHash.equals(ShopState.hash(u.salt, old)))) {
			return fail(455001, "The current password is incorrect.");
		}
		if (neu == null || neu.length() < 6) return fail(455002, "The new password needs at least 6 characters.");
		u.salt = st.randomHex(8);
		u.passwordHash = ShopState.hash(u.salt, neu);
		return ok("Password changed");
	}

	// ---- addresses ----------------------------------------------------------------------

	Map<String, Object> addressJson(User u, Address a) {
		Map<String, Object> m = Json.map("address_id", String.valueOf(a.id), "user_id", String.valueOf(u.id));
		for (String k : ADDRESS_FIELDS) m.put(k, a.f.getOrDefault(k, ""));
		m.put("is_default", a.id == u.defaultAddress ? 1 : 0);
		Country c = cat.country(a.f.get("country"));
		if (c != null) m.put("region", Json.map("region_id", c.id, "region_code", c.code, "region_name", c.name, "code", c.phone));
		return m;
	}

	private List<Map<String, Object>> addresses(User u) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Address a : u.addresses) {
			if (a.id == u.defaultAddress) list.add(0, addressJson(u, a));
			else list.add(addressJson(u, a));
		}
		return list;
	}

	/** Copies the request into the address; answers an error for a missing field or unknown country. */
	private Res fill(Req r, Address a) {
		Map<String, String> f = new java.util.LinkedHashMap<>(a.f);
		for (String k : ADDRESS_FIELDS) {
			String v = r.str(k);
			if (v != null) f.put(k, v.trim());
		}
		for (String k : new String[]{"firstname", "lastname", "tel", "addressline1", "city", "zipcode", "country"}) {
			if (Money.blank(f.get(k))) return fail(48001, "Please fill in " + k + ".");
		}
		Country c = cat.country(f.get("country"));
		if (c == null) return fail(48002, "Unknown country.");
		if (!c.ship) return fail(48005, "We do not ship to " + c.name + " yet.");
		if (c.provinces.length > 0 && Money.blank(f.get("province"))) return fail(48001, "Please fill in province.");
		if (!Money.blank(f.get("email")) && !EMAIL.matcher(f.get("email")).matches()) return fail(48006, "Please enter a valid email address.");
		a.f.clear();
		a.f.putAll(f);
		return null;
	}

	private Res addAddress(Req r, User u) {
		if (u.addresses.size() >= 20) return fail(48003, "You can keep at most 20 addresses.");
		Address a = new Address();
		Res err = fill(r, a);
		if (err != null) return err;
		a.id = st.nextAddress++;
		u.addresses.add(a);
		if (u.defaultAddress == 0 || r.num("is_default_shipping_address", 0) == 1) u.defaultAddress = a.id;
		return ok(Json.map("address_id", String.valueOf(a.id)));
	}

	private Address address(User u, String id) {
		for (Address a : u.addresses) if (String.valueOf(a.id).equals(id == null ? "" : id.trim())) return a;
		return null;
	}

	private Res updateAddress(Req r, User u) {
		Address a = address(u, r.str("address_id"));
		if (a == null) return fail(48004, "The address was not found.");
		Res err = fill(r, a);
		if (err != null) return err;
		if (r.num("is_default_shipping_address", 0) == 1) u.defaultAddress = a.id;
		else if (u.defaultAddress == a.id && r.str("is_default_shipping_address") != null && u.addresses.size() > 1) {
			for (Address x : u.addresses) if (x != a) {
				u.defaultAddress = x.id;
				break;
			}
		}
		Map<String, Object> m = addressJson(u, a);
		m.put("is_default_shipping_address", a.id == u.defaultAddress ? 1 : 0);
		return ok(m);
	}

	private Res deleteAddress(Req r, User u) {
		Address a = address(u, r.str("address_id"));
		if (a == null) return fail(48004, "The address was not found.");
		u.addresses.remove(a);
		if (u.defaultAddress == a.id) u.defaultAddress = u.addresses.isEmpty() ? 0 : u.addresses.get(0).id;
		return ok(String.valueOf(a.id));
	}

	// ---- coupons ------------------------------------------------------------------------

	private Res coupons(Req r, User u) {
		String status = Money.blank(r.str("status")) ? "unused" : r.str("status").trim();
		if (!status.equals("unused") && !status.equals("used") && !status.equals("expired")) return fail(400, "Unknown status " + status);
		List<Map<String, Object>> list = new ArrayList<>();
		for (UserCoupon c : st.coupons(u, status)) {
			String info = c.coupon.percent > 0 ? (int) c.coupon.percent + "% OFF" : "<money>" + Money.fmt(c.coupon.amount) + "</money> OFF";
			String detail = c.coupon.min > 0 ? "For orders over <money>" + Money.fmt(c.coupon.min) + "</money>" : "No minimum spend";
			list.add(Json.map("coupon_title", c.coupon.title, "exp_time", c.end, "coupon_info", info, "code", c.coupon.code,
					"start_time", c.start, "use_type", c.coupon.scope, "coupon_detail", List.of(detail)));
		}
		return ok(Json.map("meta", Json.map("total", list.size()), "list", list));
	}

	// ---- feedback -----------------------------------------------------------------------

	private Res feedback(Req r) {
		User u = st.userOfToken(r.token);
		if (u == null && r.token != null) return expired();
		int type = r.num("type", 0);
		boolean known = false;
		for (JsonElement e : cat.raw.getAsJsonArray("feedback_questions")) if (e.getAsJsonArray().get(0).getAsInt() == type) known = true;
		if (!known) return fail(49001, "Please choose a topic.");
		String email = r.str("email"), content = r.str("content"), sn = r.str("order_sn");
		if (Money.blank(email) || !EMAIL.matcher(email.trim()).matches()) return fail(49002, "Please enter a valid email address.");
		if (Money.blank(content)) return fail(49003, "Please describe your question.");
		if (!Money.blank(sn) && (u == null || st.order(u, sn) == null)) return fail(49004, "The order " + sn.trim() + " was not found.");
		int id = st.feedback.size() + 1;
		st.feedback.add(Json.map("id", id, "user_id", u == null ? 0 : u.id, "type", type, "name", r.str("name"), "email", email.trim(),
				"content", content, "order_sn", sn, "time", ShopState.now()));
		return ok(Json.map("result", List.of(id)));
	}

	// ---- reviews ------------------------------------------------------------------------

	/** Bought SKUs (paid or later orders) the user has not reviewed, newest purchase first by default. */
	private Res toReview(Req r, User u) {
		List<Sku> skus = new ArrayList<>();
		for (Order o : st.ordersOf(u)) {
			if (o.status != 1 && o.status != 3 && o.status != 4 && o.status != 20) continue;
			for (Item i : o.items) if (!i.gift && !skus.contains(i.sku) && !reviewed(u, i.sku)) skus.add(i.sku);
		}
		if ("ASC".equalsIgnoreCase(r.str("order"))) java.util.Collections.reverse(skus);
		List<Map<String, Object>> list = new ArrayList<>();
		for (Sku s : CatalogApi.page(skus, r.page(), r.size(20))) list.add(cat.goods(r.base, s, ShopState.now()));
		return ok(Json.map("total", skus.size(), "list", list));
	}

	private boolean reviewed(User u, Sku s) {
		for (Review x : st.reviews) if (x.userId == u.id && x.sku == s) return true;
		return false;
	}

	Res submitReview(Req r) {
		User u = st.userOfToken(r.token);
		if (u == null) return expired();
		Sku s = cat.skuBySn(r.str("sku"));
		if (s == null) return fail(47001, "Unknown item.");
		boolean bought = false;
		for (Order o : st.ordersOf(u)) {
			if (o.status != 1 && o.status != 3 && o.status != 4 && o.status != 20) continue;
			for (Item i : o.items) if (i.sku == s && !i.gift) bought = true;
		}
		if (!bought) return fail(47001, "You can review items you have bought.");
		if (reviewed(u, s)) return fail(47002, "You have already reviewed this item.");
		int rate = r.num("rate_overall", 0);
		if (rate < 1 || rate > 5) return fail(47003, "Please rate the item from 1 to 5 stars.");
		String content = r.str("content");
		if (Money.blank(content)) return fail(47004, "Please write a few words about the item.");
		int overall = r.num("overall", 1);
		Review v = new Review();
		v.id = st.nextReview++;
		v.userId = u.id;
		v.nick = u.firstname;
		v.avatar = u.avatar;
		v.rate = rate;
		v.overall = overall >= 0 && overall <= 2 ? overall : 1;
		v.title = r.str("title") == null ? "" : r.str("title").trim();
		v.content = content.trim();
		v.sku = s;
		v.added = ShopState.now();
		JsonArray pics = r.arr("pictures");
		if (pics != null) for (JsonElement p : pics) if (!p.isJsonNull()) v.pictures.add(p.getAsString());
		st.reviews.add(v);
		return ok(Json.map("sku", s.sn, "rate_overall", v.rate, "title", v.title, "content", v.content, "overall", v.overall,
				"pictures", v.pictures, "review_id", v.id));
	}

	/** One review in the shape of GoodsReviewsResponse / ReviewsMineResponse. */
	Map<String, Object> reviewJson(String base, Review v, boolean mine) {
		Map<String, Object> goods = Json.map("goods_id", String.valueOf(v.sku.id), "cat_id", String.valueOf(v.sku.p.cat), "goods_sn", v.sku.sn,
				"product_sn", v.sku.p.sn, "goods_title", v.sku.p.title, "shop_price", Money.fmt(v.sku.p.price), "market_price", Money.fmt(v.sku.p.market),
				"is_on_sale", 1, "goods_number", v.sku.stock, "color", Catalogue.attr(v.sku, true), "size", Catalogue.attr(v.sku, false),
				"goods_imgs", List.of(Json.map("img_url", Catalogue.img(base, v.sku.hex(), 300, 400), "width", 300, "height", 400)));
		Map<String, Object> size = Json.map("user_id", String.valueOf(v.userId), "goods_id", String.valueOf(v.sku.id), "goods_sku", v.sku.sn,
				"overall", String.valueOf(v.overall), "typical_size", v.sku.size(), "is_save", "1");
		List<Map<String, Object>> imgs = new ArrayList<>();
		for (String p : v.pictures) {
			imgs.add(Json.map("review_id", String.valueOf(v.id), "goods_id", String.valueOf(v.sku.id), "small_pic", p, "big_pic", p, "origin_pic", p));
		}
		return Json.map("add_time", String.valueOf(v.added), "nick_name", v.nick, "avatar", v.avatar, "title", v.title, "content", v.content,
				"rate_overall", String.valueOf(v.rate), "review_size", size, "goods", goods, "review_imgs", imgs);
	}

	private Res myReviews(Req r, User u) {
		List<Review> list = new ArrayList<>();
		for (Review v : st.reviews) if (v.userId == u.id) list.add(0, v);
		if (r.str("order") != null && r.str("order").toUpperCase().endsWith("ASC")) java.util.Collections.reverse(list);
		List<Map<String, Object>> out = new ArrayList<>();
		for (Review v : CatalogApi.page(list, r.page(), r.size(20))) out.add(reviewJson(r.base, v, true));
		return ok(Json.map("total", list.size(), "review_list", out));
	}

	/** Reviews of the product a goods id belongs to, with the average and the fit shares in %. */
	Res productReviews(Req r) {
		Sku s = cat.sku(r.str("goods_id"));
		if (s == null) return fail(404, "This item is no longer available.");
		List<Review> list = new ArrayList<>();
		for (Review v : st.reviews) if (v.sku.p == s.p) list.add(v);
		String order = r.str("order") == null ? "add_time DESC" : r.str("order").trim().toLowerCase();
		if (order.startsWith("rate")) list.sort((a, b) -> b.rate - a.rate);
		else list.sort((a, b) -> Long.compare(b.added, a.added));
		if (order.endsWith("asc")) java.util.Collections.reverse(list);
		int small = 0, large = 0, fits = 0;
		double sum = 0;
		for (Review v : list) {
			sum += v.rate;
			if (v.overall == 0) small++;
			else if (v.overall == 2) large++;
			else fits++;
		}
		int n = list.size();
		List<Map<String, Object>> out = new ArrayList<>();
		for (Review v : CatalogApi.page(list, r.page(), r.size(20))) out.add(reviewJson(r.base, v, false));
		Map<String, Object> m = Json.map("total", n, "rate_all_avg", n == 0 ? "0" : String.format(java.util.Locale.US, "%.1f", sum / n));
		m.putAll(Json.map("size_small", n == 0 ? 0 : Math.round(small * 100f / n),
				"size_large", n == 0 ? 0 : Math.round(large * 100f / n), "size_true", n == 0 ? 0 : Math.round(fits * 100f / n),
				"review_list", out));
		return ok(m);
	}

	// ---- uploads and the push token -------------------------------------------------------

	private Res upload(Req r, User u) {
		byte[] b = ShopServer.decodeImage(r.str("base64_encode"));
		if (b == null || b.length < 8) return fail(49101, "The picture could not be read.");
		if (b.length > 5 * 1024 * 1024) return fail(49102, "The picture is larger than 5 MB.");
		boolean png = (b[0] & 0xff) == 0x89 && b[1] == 'P';
		boolean jpeg = (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8;
		if (!png && !jpeg) return fail(49101, "Only PNG and JPEG pictures are accepted.");
		String type = Money.blank(r.str("type")) ? "review" : r.str("type").trim();
		String name = type + "-" + u.id + "-" + st.randomHex(6) + (png ? ".png" : ".jpg");
		st.uploads.put(name, b);
		return ok(Json.map("img", r.base + "upload/" + name));
	}

	private Res fcmToken(Req r) {
		String token = r.str("token");
		if (Money.blank(token)) return fail(400, "token is required");
		User u = st.userOfToken(r.token);
		if (u != null) u.fcmToken = token;
		else {
			// a guest device without a session gets one, so its token is kept like a cart
			if (r.sid == null) {
				r.sid = st.randomHex(16);
				r.newSid = true;
			}
			st.guestFcm.put(r.sid, token);
		}
		return ok(Json.map("token", token, "user_id", u == null ? "" : String.valueOf(u.id)));
	}
}
