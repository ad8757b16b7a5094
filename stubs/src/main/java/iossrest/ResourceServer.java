// 替代不可获得的资源REST服务（iossrest）：在本机提供 RestData 调用的四个 /iossrest/services/... 接口，数据为本类自带的设备类型、厂家与设备
package iossrest;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class ResourceServer {
	//设备类型：typeid, typename
	private static final String[][] TYPES = { { "1", "路由器" }, { "2", "交换机" }, { "3", "服务器" } };
	//厂家：vendorid, engname, chname
	private static final String[][] VENDORS = { { "1", "Huawei", "华为" }, { "2", "ZTE", "中兴" } };
	//设备：objectid, oname, typeid, vendorid, provid, ipaddr
	private static final String[][] OBJECTS = {
			{ "R001", "北京核心路由器", "1", "1", "BJ", "10.1.0.1" },
			{ "R002", "上海核心路由器", "1", "2", "SH", "10.2.0.1" },
			{ "S001", "北京接入交换机", "2", "1", "BJ", "10.1.1.1" },
			{ "S002", "广东接入交换机", "2", "2", "GD", "10.3.1.1" },
			{ "V001", "北京应用服务器", "3", "1", "BJ", "10.1.2.1" } };

	private HttpServer server;

	/**
	 * 在 127.0.0.1 的指定端口启动
	 */
	public static ResourceServer start(int port) throws IOException {
		ResourceServer rs = new ResourceServer();
		rs.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		rs.server.createContext("/iossrest/services/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String path = ex.getRequestURI().getPath();
				JSONObject info = info(ex.getRequestURI().getRawQuery());
				Object data;
				if (path.endsWith("/ctype/info/")) {
					data = types();
				} else if (path.endsWith("/vendor/info/")) {
					data = vendors();
				} else if (path.endsWith("/robject/count/")) {
					JSONObject count = new JSONObject();
					count.put("count", objects(info).size());
					data = count;
				} else if (path.endsWith("/robject/limit/")) {
					JSONArray all = objects(info);
					int from = Integer.parseInt(info.optString("page", "0"));
					int rows = Integer.parseInt(info.optString("rows", "10"));
					JSONArray page = new JSONArray();
					for (int i = from; i < all.size() && i < from + rows; i++) {
						page.add(all.get(i));
					}
					data = page;
				} else {
					ex.sendResponseHeaders(404, -1);
					ex.close();
					return;
				}
				JSONObject reply = new JSONObject();
				reply.put("success", true);
				reply.put("data", data);
				byte[] body = reply.toString().getBytes("UTF-8");
				ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
				ex.sendResponseHeaders(200, body.length);
				OutputStream out = ex.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		rs.server.start();
		return rs;
	}

	public void stop() {
		server.stop(0);
	}

	//请求参数 info 中的JSON
	private static JSONObject info(String query) throws IOException {
		if (query != null) {
			for (String kv : query.split("&")) {
				if (kv.startsWith("info=")) {
					return JSONObject.fromObject(URLDecoder.decode(kv.substring(5), "UTF-8"));
				}
			}
		}
		return new JSONObject();
	}

	private static JSONArray types() {
		JSONArray a = new JSONArray();
		for (String[] t : TYPES) {
			JSONObject o = new JSONObject();
			o.put("typeid", t[0]);
			o.put("typename", t[1]);
			a.add(o);
		}
		return a;
	}

	private static JSONArray vendors() {
		JSONArray a = new JSONArray();
		for (String[] v : VENDORS) {
			JSONObject o = new JSONObject();
			o.put("vendorid", v[0]);
			o.put("engname", v[1]);
			o.put("chname", v[2]);
			a.add(o);
		}
		return a;
	}

	//按类型、厂家、省份过滤，设备名称模糊匹配；空值或"null"不作条件
	private static JSONArray objects(JSONObject info) {
		JSONArray a = new JSONArray();
		for (String[] d : OBJECTS) {
			if (!match(info, "typeid", d[2]) || !match(info, "vendorid", d[3]) || !match(info, "provid", d[4])) {
				continue;
			}
			String oname = blank(info.optString("oname")) ? "" : info.optString("oname");
			if (d[1].indexOf(oname) < 0) {
				continue;
			}
			JSONObject o = new JSONObject();
			o.put("objectid", d[0]);
			o.put("oname", d[1]);
			o.put("typeid", d[2]);
			o.put("typename", name(TYPES, d[2], 1));
			o.put("vendorid", d[3]);
			o.put("chname", name(VENDORS, d[3], 2));
			o.put("provid", d[4]);
			o.put("ipaddr", d[5]);
			a.add(o);
		}
		return a;
	}

	private static boolean match(JSONObject info, String key, String value) {
		String v = info.optString(key);
		return blank(v) || v.equals(value);
	}

	private static boolean blank(String v) {
		//json-lib 把字符串"null"保留为带引号的 "\"null\""
		return v == null || "".equals(v) || "null".equals(v.replace("\"", ""));
	}

	private static String name(String[][] table, String id, int col) {
		for (String[] r : table) {
			if (r[0].equals(id)) {
				return r[col];
			}
		}
		return null;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		start(port);
		System.out.println("iossrest stand-in on http://127.0.0.1:" + port + "/iossrest/services/");
	}
}
