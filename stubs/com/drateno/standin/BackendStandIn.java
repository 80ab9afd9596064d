// Stand-in for the game's backend server: the user center, payment, activation-code and
// minor-protection endpoints under https://ops.api.example, online config and license info under
// https://olc.api.example, the analytics upload at https://analytics.example and the ZCSX
// network-access host http://netaccess.example:8888. One in-process JDK server on 127.0.0.1:443
// (https, certificate from the keystore named by javax.net.ssl.trustStore, password "changeit")
// and 127.0.0.1:8888 (http). It answers from the requests it got: accounts it registered, ids
// derived from device ids and accounts, orders it stored, play time and spending it counted.
// Config values come from stubs/standin-data.json (or the file named by -Dstandin.data).
package com.drateno.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendStandIn {

	private static final String TAG = "[BackendStandIn] ";

	// What tests read (request bodies, verification codes, the clock) lives in JDK maps kept in the
	// system properties, so every Robolectric sandbox class loader in the JVM sees the one server.
	private static final String SHARED_KEY = "drateno.standin.shared";

	private static final int ERR_ORDER_UNKNOWN = 10;
	private static final int ERR_ORDER_STATE = 11;
	private static final int ERR_SIGN = 100;
	private static final int ERR_PARAM = 101;
	private static final int ERR_LOGIN = 1011;
	private static final int ERR_NO_ACCOUNT = 1012;
	private static final int ERR_REGISTERED = 1021;
	private static final int ERR_CODE = 1026;
	private static final int ERR_ID = 1031;
	private static final int ERR_ACTIVATION = 1301;
	private static final int ERR_NET_ACCESS = 1401;
	private static final int ERR_TIMEOVER_GUEST = 2444;
	private static final int ERR_PAYMENT_TOTAL = 4211;
	private static final int ERR_PAYMENT_PER = 4311;
	private static final int ERR_PAYMENT_HOLD_BACK = 4411;
	private static final int ERR_PAYMENT_GUEST = 4444;

	private final Map<String, Object> data;
	private final Map<String, User> users = new HashMap<>();        // yid -> user
	private final Map<String, String> accounts = new HashMap<>();   // "device:", "channel:", "phone:" key -> yid
	private final Map<String, String> uids = new HashMap<>();       // uid -> yid
	private final Map<String, Order> orders = new LinkedHashMap<>();
	private final Map<String, Player> players = new HashMap<>();    // game_appkey/yid -> play state
	private final SecureRandom random = new SecureRandom();
	private int orderSeq;

	private BackendStandIn(Map<String, Object> data) {
		this.data = data;
	}

	/** Starts the server once per JVM; later calls (from any test) return at once. */
	public static void start() {
		Properties props = System.getProperties();
		synchronized (props) {
			Map<String, Object> shared = shared();
			if (shared.containsKey("started")) {
				return;
			}
			try {
				String file = System.getProperty("standin.data", "stubs/standin-data.json");
				String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
				new BackendStandIn(map(StandInJson.parse(text))).listen();
			} catch (Exception e) {
				throw new IllegalStateException(TAG + "cannot start", e);
			}
			shared.put("started", Boolean.TRUE);
		}
	}

	/** The last request body received on a path (the gunzipped text for the analytics upload, the query string for a GET). */
	public static String lastBody(String path) {
		return table("bodies").get(path);
	}

	/** The verification code last sent to a phone number (a real server would text it). */
	public static String verificationCode(String phone) {
		return table("codes").get(phone);
	}

	/** Sets the server's clock (day, month, hours of the minor-protection rules); null restores the real one. */
	public static void setClock(Clock clock) {
		if (clock == null) {
			shared().remove("clock");
		} else {
			shared().put("clock", clock);
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> shared() {
		Properties props = System.getProperties();
		synchronized (props) {
			Object o = props.get(SHARED_KEY);
			if (o == null) {
				o = new ConcurrentHashMap<String, Object>();
				props.put(SHARED_KEY, o);
			}
			return (Map<String, Object>) o;
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, String> table(String name) {
		return (Map<String, String>) shared().computeIfAbsent(name, k -> new ConcurrentHashMap<String, String>());
	}

	private void listen() throws Exception {
		char[] password = "changeit".toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			ks.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, password);
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ctx));
		https.createContext("/", this::handle);
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 8888), 0);
		http.createContext("/rw/service/accesswan.html", this::handle);
		https.start();
		http.start();
		System.out.println(TAG + "listening on 127.0.0.1:443 (https) and 127.0.0.1:8888 (http)");
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String query = ex.getRequestURI().getRawQuery();
		byte[] raw = ex.getRequestBody().readAllBytes();
		if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
			raw = new GZIPInputStream(new ByteArrayInputStream(raw)).readAllBytes();
		}
		String body = new String(raw, StandardCharsets.UTF_8);
		String text = body.isEmpty() && query != null ? query : body;
		table("bodies").put(path, text);
		Answer answer;
		try {
			Map<String, Object> in = text.trim().startsWith("{") ? map(StandInJson.parse(text)) : form(text);
			synchronized (this) {
				answer = route(path, in);
			}
		} catch (RuntimeException e) {
			answer = fail(ERR_PARAM, "bad request: " + e.getMessage());
		}
		byte[] out = StandInJson.write(answer.body).getBytes(StandardCharsets.UTF_8);
		System.out.println(TAG + ex.getRequestMethod() + " " + path + " -> " + answer.status + " " + StandInJson.write(answer.body));
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		ex.sendResponseHeaders(answer.status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	/** The request's own fields: its "data" object for the {"data":{...},"sign"} bodies, else the body itself. */
	private Answer route(String path, Map<String, Object> in) {
		Map<String, Object> d = in.get("data") instanceof Map ? map(in.get("data")) : in;
		String plain = signPlain(path, d);
		if (plain != null && !md5(plain).equals(str(in, "sign"))) {
			return fail(ERR_SIGN, "sign error");
		}
		switch (path) {
			case "/uc/channel/login": return channelLogin(d);
			case "/uc/device/login": return deviceLogin(d);
			case "/uc/user/login": return userLogin(d);
			case "/uc/user/registerByPhone": return registerByPhone(d);
			case "/uc/user/convertByPhone": return convertByPhone(d);
			case "/uc/verificationCode": return verificationCode(d);
			case "/uc/user/updatePwd": return updatePwd(d);
			case "/uc/user/realName": return realName(d);
			case "/uc/device/transfer": return bindDevice(d, true);
			case "/uc/device/replace": return bindDevice(d, false);
			case "/uc/sensor/bind": return sensorBind(d);
			case "/uc/region/list": return regionList(d);
			case "/uc/game/update": return ok("data", data.get("game_update"));
			case "/payment/order/generateId": return generateOrderId(d);
			case "/payment/order/create": return createOrder(d);
			case "/payment/order/query": return queryOrder(d);
			case "/payment/order/submitLocal": return submitLocalOrder(d);
			case "/payment/order/report": return reportOrder(d);
			case "/payment/order/sendGoods": return sendGoods(d);
			case "/payment/order/sendGoodsFail": return sendGoodsFail(d);
			case "/payment/order/missOrdersV2": return missOrders(str(d, "uid"), str(d, "gameAppkey"));
			case "/payment/order/syncStatus": return syncOrderStatus(d);
			case "/activation/verify": return activation(d);
			case "/protect/config": // a game's own settings where the data file has them, else the common ones
				return ok("data", map(data.get("protect_config_by_game")).getOrDefault(str(d, "game_appkey"), data.get("protect_config")));
			case "/protect/realname/state": return ok("age", age(str(d, "yid")));
			case "/protect/template": return ok("data", obj("code", num(d, "code", 0), "age", age(str(d, "yid")),
					"isHoliday", isHoliday(), "template", data.get("protect_template")));
			case "/protect/remaining": return played(d, "play_time");
			case "/protect/remaining/notify": return num(d, "type", 0) == 1 ? paid(d) : played(d, "consume_time");
			case "/protect/payment/check": return paymentCheck(d);
			case "/config/onlineConfig/getInfo": return onlineConfig(d);
			case "/config/userLicense/getInfo": // a game's own license info where the data file has it, else the common one
				return ok("data", map(data.get("license_by_game")).getOrDefault(str(d, "game_appkey"), data.get("license")));
			case "/log/event": return analytics(d);
			case "/rw/service/accesswan.html": return netAccess(d);
			default: return new Answer(404, obj("error_code", 404, "error", "no endpoint " + path));
		}
	}

	/** The text whose MD5 (lower-case hex of UTF-8) the client sends as "sign"; null where it sends none. */
	private static String signPlain(String path, Map<String, Object> d) {
		switch (path) {
			case "/uc/channel/login":
				return "publisher.example" + sg(d, "channel_code") + sg(d, "game_appkey") + sg(d, "region_code") + sg(d, "arg1");
			case "/uc/device/login": return "publisher.example" + sg(d, "device_id") + sg(d, "game_appkey");
			case "/uc/verificationCode": return "publisher.example" + sg(d, "phonenumber") + sg(d, "game_appkey");
			case "/uc/user/updatePwd": return "publisher.example" + sg(d, "phonenumber") + sg(d, "verificationcode");
			case "/uc/user/realName": return "publisher.example" + sg(d, "yid") + sg(d, "idcode");
			case "/uc/device/transfer":
			case "/uc/device/replace": return "publisher.example" + sg(d, "uid") + sg(d, "device_id");
			case "/uc/sensor/bind": return "payment" + sg(d, "distinctId");
			case "/uc/region/list": return "publisher.example" + sg(d, "region_group_code");
			case "/uc/game/update": return "publisher.example" + sg(d, "game_appkey");
			case "/payment/order/generateId":
			case "/payment/order/syncStatus": return "payment" + sg(d, "timestamp");
			case "/payment/order/create":
			case "/payment/order/query": return "payment" + sg(d, "orderid");
			case "/payment/order/report": return "payment" + sg(d, "orderId");
			case "/payment/order/missOrdersV2": return "payment" + sg(d, "uid");
			case "/payment/order/submitLocal": return "drateno" + sg(d, "orderid");
			case "/payment/order/sendGoods": return "drateno" + sg(d, "orderids");
			case "/payment/order/sendGoodsFail": return "drateno" + sg(d, "orderIds");
			case "/protect/config": return sg(d, "game_appkey") + sg(d, "channel_code") + sg(d, "game_version") + "drateno";
			case "/protect/realname/state": return sg(d, "yid") + "drateno";
			case "/protect/template": return sg(d, "game_appkey") + sg(d, "code") + "drateno";
			case "/protect/remaining":
			case "/protect/remaining/notify":
			case "/protect/payment/check": return sg(d, "game_appkey") + sg(d, "yid") + "drateno";
			case "/config/onlineConfig/getInfo": return sg(d, "game_appkey") + sg(d, "timestamp") + "drateno";
			case "/config/userLicense/getInfo":
				return sg(d, "game_appkey") + sg(d, "sdk_version") + sg(d, "channel_code") + sg(d, "timestamp") + "drateno";
			case "/log/event": return sg(d, "game_appkey") + sg(d, "timestamp") + "logupload";
			default: return null;
		}
	}

	// ---------------------------------------------------------------- user center

	private Answer channelLogin(Map<String, Object> d) {
		String channelUid = str(d, "arg1");
		if (empty(channelUid)) {
			return fail(ERR_PARAM, "channel user id (arg1) missing");
		}
		return login("channel:" + str(d, "channel_code") + ":" + channelUid, str(d, "game_appkey"));
	}

	private Answer deviceLogin(Map<String, Object> d) {
		if (empty(str(d, "device_id"))) {
			return fail(ERR_PARAM, "device_id missing");
		}
		return login("device:" + str(d, "device_id"), str(d, "game_appkey"));
	}

	/** Signs in with a device or channel account, opening it on first use. */
	private Answer login(String accountKey, String appKey) {
		String yid = accounts.get(accountKey);
		if (yid == null) {
			yid = "y" + md5(accountKey).substring(0, 16);
			accounts.put(accountKey, yid);
			users.put(yid, new User(yid));
		}
		return loginAnswer(users.get(yid), appKey);
	}

	private Answer userLogin(Map<String, Object> d) {
		String phone = str(d, "username");
		User user = users.get(accounts.get("phone:" + phone));
		if (user == null || !user.password.equals(str(d, "password"))) {
			return fail(ERR_LOGIN, "wrong account or password");
		}
		return loginAnswer(user, str(d, "game_appkey"));
	}

	private Answer registerByPhone(Map<String, Object> d) {
		String phone = str(d, "phonenumber");
		if (empty(phone) || empty(str(d, "password"))) {
			return fail(ERR_PARAM, "phone number or password missing");
		}
		if (accounts.containsKey("phone:" + phone)) {
			return fail(ERR_REGISTERED, "phone number already registered");
		}
		if (!useCode(phone, str(d, "verificationcode"))) {
			return fail(ERR_CODE, "wrong verification code");
		}
		String yid = "y" + md5("phone:" + phone).substring(0, 16);
		User user = new User(yid);
		user.phone = phone;
		user.password = str(d, "password");
		users.put(yid, user);
		accounts.put("phone:" + phone, yid);
		return loginAnswer(user, str(d, "game_appkey"));
	}

	/** Turns a guest (device) account into a phone account, keeping its uid and yid. */
	private Answer convertByPhone(Map<String, Object> d) {
		String phone = str(d, "phonenumber");
		User user = users.get(uids.get(str(d, "uid")));
		if (user == null) {
			return fail(ERR_NO_ACCOUNT, "unknown uid");
		}
		if (empty(phone) || empty(str(d, "password"))) {
			return fail(ERR_PARAM, "phone number or password missing");
		}
		if (user.phone != null || accounts.containsKey("phone:" + phone)) {
			return fail(ERR_REGISTERED, "phone number or account already bound");
		}
		if (!useCode(phone, str(d, "verificationcode"))) {
			return fail(ERR_CODE, "wrong verification code");
		}
		user.phone = phone;
		user.password = str(d, "password");
		accounts.put("phone:" + phone, user.yid);
		return loginAnswer(user, str(d, "game_appkey"));
	}

	private Answer verificationCode(Map<String, Object> d) {
		String phone = str(d, "phonenumber");
		if (empty(phone)) {
			return fail(ERR_PARAM, "phone number missing");
		}
		table("codes").put(phone, String.format("%06d", random.nextInt(1000000)));
		return ok();
	}

	private Answer updatePwd(Map<String, Object> d) {
		String phone = str(d, "phonenumber");
		User user = users.get(accounts.get("phone:" + phone));
		if (user == null) {
			return fail(ERR_NO_ACCOUNT, "phone number not registered");
		}
		if (empty(str(d, "password"))) {
			return fail(ERR_PARAM, "password missing");
		}
		if (!useCode(phone, str(d, "verificationcode"))) {
			return fail(ERR_CODE, "wrong verification code");
		}
		user.password = str(d, "password");
		return ok();
	}

	private Answer realName(Map<String, Object> d) {
		String yid = str(d, "yid");
		if (empty(yid)) {
			return fail(ERR_PARAM, "yid missing");
		}
		LocalDate birth = birthDate(str(d, "idcode"));
		if (birth == null || empty(str(d, "name"))) {
			return fail(ERR_ID, "name or id number not valid");
		}
		User user = users.computeIfAbsent(yid, User::new);
		user.age = Period.between(birth, today()).getYears();
		user.onlineVerified = "online".equals(str(d, "signintype"));
		return ok("data", obj("yid", yid, "age", user.age));
	}

	/** Binds a device to the account of a uid; a transfer also unbinds the account's other devices. */
	private Answer bindDevice(Map<String, Object> d, boolean transfer) {
		String yid = uids.get(str(d, "uid"));
		if (yid == null) {
			return fail(ERR_NO_ACCOUNT, "unknown uid");
		}
		if (empty(str(d, "device_id"))) {
			return fail(ERR_PARAM, "device_id missing");
		}
		if (transfer) {
			accounts.entrySet().removeIf(e -> e.getKey().startsWith("device:") && yid.equals(e.getValue()));
		}
		accounts.put("device:" + str(d, "device_id"), yid);
		return ok("data", obj("uid", str(d, "uid"), "yid", yid, "device_id", str(d, "device_id")));
	}

	private Answer sensorBind(Map<String, Object> d) {
		if (empty(str(d, "userId")) || empty(str(d, "distinctId"))) {
			return fail(ERR_PARAM, "userId or distinctId missing");
		}
		return ok();
	}

	private Answer regionList(Map<String, Object> d) {
		Object regions = map(data.get("regions")).get(str(d, "region_group_code"));
		if (regions == null) {
			return fail(ERR_PARAM, "unknown region group");
		}
		return ok("data", regions);
	}

	private Answer loginAnswer(User user, String appKey) {
		String uid = "u" + md5(appKey + "/" + user.yid).substring(0, 16);
		boolean isNew = uids.put(uid, user.yid) == null;
		return ok("data", obj("uid", uid, "yid", user.yid, "token", UUID.randomUUID().toString().replace("-", ""),
				"isnewuser", isNew ? 1 : 0, "extra", "", "isRealName", user.age > 0 ? "1" : "0",
				"isOLRealName", user.onlineVerified ? "1" : "0"));
	}

	/** True when the code is the one last sent to the phone; a matched code is used up. */
	private boolean useCode(String phone, String code) {
		return !empty(code) && table("codes").remove(phone, code);
	}

	/** The birth date of a valid 18-character resident id number (check digit included), else null. */
	private LocalDate birthDate(String id) {
		if (id == null || !id.matches("\\d{17}[\\dXx]")) {
			return null;
		}
		int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
		int sum = 0;
		for (int k = 0; k < 17; k++) {
			sum += (id.charAt(k) - '0') * weights[k];
		}
		if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) {
			return null;
		}
		try {
			LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
			return birth.isAfter(today()) ? null : birth;
		} catch (RuntimeException e) {
			return null;
		}
	}

	// ---------------------------------------------------------------- payment

	private Answer generateOrderId(Map<String, Object> d) {
		if (empty(str(d, "appKey")) || empty(str(d, "productId"))) {
			return fail(ERR_PARAM, "appKey or productId missing");
		}
		Order o = new Order();
		o.id = LocalDateTime.now(clock()).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%05d", ++orderSeq);
		o.appKey = str(d, "appKey");
		o.productId = str(d, "productId");
		o.uid = str(d, "uid");
		orders.put(o.id, o);
		return ok("data", obj("orderId", o.id));
	}

	private Answer createOrder(Map<String, Object> d) {
		Order o = orders.get(str(d, "orderid"));
		if (o == null) {
			return orderUnknown();
		}
		if (!o.productId.equals(str(d, "item_code"))) {
			return fail(ERR_PARAM, "item_code does not match the order's product");
		}
		o.uid = str(d, "uid");
		o.created = true;
		return ok("data", obj("orderid", o.id));
	}

	/**
	 * Status 0 pending, 1 paid, 2 not paid, 3 paid and goods sent. After the channel pays, the SDK
	 * queries with the channel's receipt in "extra" (its order id as channelOrderId, which the pay
	 * adapter sends only for a paid order); that settles a created, pending order as paid.
	 */
	private Answer queryOrder(Map<String, Object> d) {
		Order o = orders.get(str(d, "orderid"));
		if (o == null) {
			return orderUnknown();
		}
		String channelOrderId = str(map(d.get("extra")), "channelOrderId");
		if (o.created && o.status == 0 && !empty(channelOrderId)) {
			o.status = 1;
		}
		return ok("status", o.status);
	}

	/** The client tells the server the channel reported the order paid. */
	private Answer submitLocalOrder(Map<String, Object> d) {
		Order o = orders.get(str(d, "orderid"));
		if (o == null) {
			return orderUnknown();
		}
		if (o.status == 2) {
			return fail(ERR_ORDER_STATE, "order was reported not paid");
		}
		if (o.status == 0) {
			o.status = 1;
		}
		return ok();
	}

	/** The channel's result for an order: statusCode "1" (success) settles it paid, any other code not paid. */
	private Answer reportOrder(Map<String, Object> d) {
		Order o = orders.get(str(d, "orderId"));
		if (o == null) {
			return orderUnknown();
		}
		if (o.status == 0) {
			o.status = "1".equals(str(d, "statusCode")) ? 1 : 2;
		}
		return ok();
	}

	private Answer sendGoods(Map<String, Object> d) {
		List<Object> sent = new ArrayList<>();
		List<Object> notExist = new ArrayList<>();
		List<Object> notPaid = new ArrayList<>();
		for (String id : ids(str(d, "orderids"))) {
			Order o = orders.get(id);
			if (o == null) {
				notExist.add(id);
			} else if (o.status == 1 || o.status == 3) {
				o.status = 3;
				sent.add(id);
			} else {
				notPaid.add(id);
			}
		}
		return ok("data", obj("sentOrders", sent, "notExistOrders", notExist, "notPayOrders", notPaid));
	}

	/** Goods could not be given: the paid orders stay missed orders. */
	private Answer sendGoodsFail(Map<String, Object> d) {
		for (String id : ids(str(d, "orderIds"))) {
			Order o = orders.get(id);
			if (o != null && o.status == 3) {
				o.status = 1;
			}
		}
		return ok();
	}

	/** Paid orders whose goods were not sent, for a user of a game. */
	private Answer missOrders(String uid, String appKey) {
		List<Object> list = new ArrayList<>();
		for (Order o : orders.values()) {
			if (o.status == 1 && o.uid != null && o.uid.equals(uid) && o.appKey.equals(appKey)) {
				list.add(obj("orderId", o.id, "productId", o.productId));
			}
		}
		return ok("data", list);
	}

	private Answer syncOrderStatus(Map<String, Object> d) {
		List<Object> notExist = new ArrayList<>();
		List<Object> notPaid = new ArrayList<>();
		for (Object id : list(d.get("orderIds"))) {
			Order o = orders.get(String.valueOf(id));
			if (o == null) {
				notExist.add(id);
			} else if (o.status == 0 || o.status == 2) {
				notPaid.add(id);
			}
		}
		return ok("data", obj("notExistOrders", notExist, "notPayOrders", notPaid));
	}

	// ---------------------------------------------------------------- activation code

	/** No activation code is ever accepted. */
	private Answer activation(Map<String, Object> d) {
		if (empty(str(d, "activation_code"))) {
			return fail(ERR_PARAM, "activation_code missing");
		}
		return fail(ERR_ACTIVATION, "activation code not valid");
	}

	// ---------------------------------------------------------------- minor protection

	/** Adds the seconds played since the last report (play_time, or consume_time in a notify) and answers the time and money left. */
	private Answer played(Map<String, Object> d, String secondsKey) {
		if (empty(str(d, "yid"))) {
			return fail(ERR_PARAM, "yid missing");
		}
		Player p = player(d);
		boolean guest = num(d, "is_guest", 0) == 1;
		p.play(num(d, secondsKey, 0), guest, today());
		return timeLeft(p, (int) num(d, "age", -1), guest);
	}

	/** Adds the orders paid since the last report (each counted once) and answers the money left. */
	private Answer paid(Map<String, Object> d) {
		Player p = player(d);
		for (Object o : list(d.get("orders"))) {
			Map<String, Object> order = map(o);
			p.paid.putIfAbsent(str(order, "consume_orderid"), new long[] {today().toEpochDay(), num(order, "consume_money", 0)});
		}
		return ok("data", obj("remaining_cost", costLeft(p, (int) num(d, "age", -1), num(d, "is_guest", 0) == 1)));
	}

	private Answer paymentCheck(Map<String, Object> d) {
		Player p = player(d);
		int age = (int) num(d, "age", -1);
		long money = num(d, "money", 0);
		if (num(d, "is_guest", 0) == 1) {
			return fail(ERR_PAYMENT_GUEST, "guests may not pay");
		}
		if (!checkOn("check_payment")) {
			return ok();
		}
		Map<String, Object> rule = rule("check_payment", age);
		if (rule == null) {
			return age >= 0 && age < num(data, "payment_min_age", 0)
					? fail(ERR_PAYMENT_HOLD_BACK, "players of this age may not pay") : ok();
		}
		if (money > num(rule, "payment_amount_per", 0)) {
			return fail(ERR_PAYMENT_PER, "amount over the limit for one payment");
		}
		if (spent(p, rule) + money > num(rule, "payment_amount_total", 0)) {
			return fail(ERR_PAYMENT_TOTAL, "amount over the limit for the period");
		}
		return ok();
	}

	private Player player(Map<String, Object> d) {
		return players.computeIfAbsent(str(d, "game_appkey") + "/" + str(d, "yid"), k -> new Player());
	}

	/** The age from the player's verified id number; 0 when not verified. */
	private int age(String yid) {
		User user = users.get(yid);
		return user == null ? 0 : user.age;
	}

	private Answer timeLeft(Player p, int age, boolean guest) {
		long left;
		if (guest) {
			left = num(data, "guest_play_time", 0) - p.guestPlayed;
			if (left <= 0) {
				return fail(ERR_TIMEOVER_GUEST, "guest play time is over");
			}
		} else {
			left = -1;
			Map<String, Object> hours = rule("check_hours", age);
			long untilEnd = 0;
			if (hours != null) {
				int now = LocalDateTime.now(clock()).toLocalTime().toSecondOfDay();
				int start = seconds(str(hours, "time_start"));
				int end = seconds(str(hours, "time_end"));
				if (now < start || now >= end) {
					return fail((int) num(hours, "error_code", 0), "minors may not play at this hour");
				}
				untilEnd = end - now;
			}
			Map<String, Object> played = rule("check_played", age);
			if (played != null) {
				left = num(played, isHoliday() ? "day_offwork" : "day_work", 0) - p.played;
				if (left <= 0) {
					return fail((int) num(played, "error_code", 0), "today's play time is over");
				}
			}
			if (hours != null) {
				left = left < 0 ? untilEnd : Math.min(left, untilEnd);
			}
		}
		return ok("data", obj("remaining_time", left, "remaining_cost", costLeft(p, age, guest)));
	}

	/** Cents still payable in the rule's period; -1 when no limit applies. */
	private long costLeft(Player p, int age, boolean guest) {
		if (guest) {
			return 0;
		}
		if (!checkOn("check_payment")) {
			return -1;
		}
		Map<String, Object> rule = rule("check_payment", age);
		if (rule == null) {
			return age >= 0 && age < num(data, "payment_min_age", 0) ? 0 : -1;
		}
		return Math.max(0, num(rule, "payment_amount_total", 0) - spent(p, rule));
	}

	private long spent(Player p, Map<String, Object> rule) {
		String unit = str(rule, "payment_interval_unit_total");
		long since = today().minus(num(rule, "payment_interval_total", 1),
				ChronoUnit.valueOf((unit.endsWith("s") ? unit : unit + "s").toUpperCase())).toEpochDay();
		long sum = 0;
		for (long[] payment : p.paid.values()) {
			if (payment[0] > since) {
				sum += payment[1];
			}
		}
		return sum;
	}

	private boolean checkOn(String check) {
		return num(map(map(data.get("protect_template")).get(check)), "state", 0) == 1;
	}

	/** The first rule of a check (when switched on) whose age range holds the age. */
	private Map<String, Object> rule(String check, int age) {
		if (!checkOn(check)) {
			return null;
		}
		for (Object o : list(map(map(data.get("protect_template")).get(check)).get("rule"))) {
			Map<String, Object> rule = map(o);
			if (num(rule, "age_min", 0) <= age && age <= num(rule, "age_max", 0)) {
				return rule;
			}
		}
		return null;
	}

	private boolean isHoliday() {
		LocalDate day = today();
		return day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY
				|| list(data.get("holidays")).contains(day.toString());
	}

	private static int seconds(String hhmm) {
		String[] parts = hhmm.split(":");
		return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60;
	}

	// ---------------------------------------------------------------- online config, license, analytics, ZCSX

	private Answer onlineConfig(Map<String, Object> d) {
		if (empty(str(d, "game_appkey"))) {
			return fail(ERR_PARAM, "game_appkey missing");
		}
		return ok("data", data.get("online_config"));
	}

	private Answer analytics(Map<String, Object> d) {
		if (!(d.get("data") instanceof List)) {
			return fail(ERR_PARAM, "data array missing");
		}
		return ok("data", obj("count", list(d.get("data")).size()));
	}

	private Answer netAccess(Map<String, Object> d) {
		if (!"1".equals(str(d, "pass"))) {
			return new Answer(403, obj("error_code", ERR_NET_ACCESS, "error", "network access refused"));
		}
		return ok("data", obj("ip", str(d, "ip")));
	}

	// ---------------------------------------------------------------- helpers

	private static final class Answer {
		final int status;
		final Map<String, Object> body;

		Answer(int status, Map<String, Object> body) {
			this.status = status;
			this.body = body;
		}
	}

	private static Answer ok(Object... keysAndValues) {
		Map<String, Object> body = obj("error_code", 0, "error", "");
		body.putAll(obj(keysAndValues));
		return new Answer(200, body);
	}

	/** Refusals come with HTTP 400 (callers such as the activation call tell failure by status alone) and the JSON body. */
	private static Answer fail(int code, String error) {
		return new Answer(400, obj("error_code", code, "error", error));
	}

	/** "Order unknown" is an ordinary answer to a query (read inside a 2xx answer by PaymentHelper). */
	private static Answer orderUnknown() {
		return new Answer(200, obj("error_code", ERR_ORDER_UNKNOWN, "error", "order unknown"));
	}

	private static Map<String, Object> obj(Object... keysAndValues) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int k = 0; k < keysAndValues.length; k += 2) {
			m.put((String) keysAndValues[k], keysAndValues[k + 1]);
		}
		return m;
	}

	/** An object, or JSON text of an object; anything else reads as an empty object. */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> map(Object o) {
		if (o instanceof String && ((String) o).trim().startsWith("{")) {
			o = StandInJson.parse((String) o);
		}
		return o instanceof Map ? (Map<String, Object>) o : new HashMap<>();
	}

	@SuppressWarnings("unchecked")
	private static List<Object> list(Object o) {
		if (o instanceof String && ((String) o).trim().startsWith("[")) {
			o = StandInJson.parse((String) o);
		}
		return o instanceof List ? (List<Object>) o : new ArrayList<>();
	}

	/** A field as text; null when absent. */
	private static String str(Map<String, Object> m, String key) {
		Object v = m.get(key);
		return v == null ? null : String.valueOf(v);
	}

	/** A field as the client's sign string has it: Java concatenation writes an absent value as "null". */
	private static String sg(Map<String, Object> m, String key) {
		return String.valueOf(str(m, key));
	}

	private static long num(Map<String, Object> m, String key, long def) {
		Object v = m.get(key);
		if (v instanceof Number) {
			return ((Number) v).longValue();
		}
		try {
			return v == null ? def : (long) Double.parseDouble(v.toString().trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	private static List<String> ids(String commaList) {
		return empty(commaList) ? new ArrayList<>() : Arrays.asList(commaList.split(","));
	}

	private static String md5(String plain) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8))) {
				b.append(String.format("%02x", x));
			}
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, Object> form(String text) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return m;
	}


	private Clock clock() {
		Object c = shared().get("clock");
		return c instanceof Clock ? (Clock) c : Clock.system(ZoneId.of(String.valueOf(data.get("time_zone"))));
	}

	private LocalDate today() {
		return LocalDate.now(clock());
	}

	private static final class User {
		final String yid;
		String phone;
		String password;
		int age;
		boolean onlineVerified;

		User(String yid) {
			this.yid = yid;
		}
	}

	private static final class Order {
		String id;
		String appKey;
		String productId;
		String uid;
		boolean created;
		int status;
	}

	private static final class Player {
		LocalDate day;
		long played;       // seconds today
		long guestPlayed;  // seconds as a guest, all days
		final Map<String, long[]> paid = new LinkedHashMap<>(); // order id -> {epoch day, cents}

		void play(long seconds, boolean guest, LocalDate today) {
			if (!today.equals(day)) {
				day = today;
				played = 0;
			}
			if (guest) {
				guestPlayed += Math.max(0, seconds);
			} else {
				played += Math.max(0, seconds);
			}
		}
	}
}
