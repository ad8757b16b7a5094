/*
 * Jersey client for the resource REST server. Each public method builds a small JSON filter,
 * URL-encodes it into a single info query parameter, issues a GET and returns the body. The base
 * address is read once from rest.properties at class load. Only getEquipCount parses its reply,
 * pulling data.count out as an int; the other methods return raw JSON for callers to unwrap. The
 * map field is reassigned by each count call and is shared by every call on the same instance.
 */
package com.evberia.sys.common.equipment;

import com.evberia.report.utils.JsonUtil;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.core.util.MultivaluedMapImpl;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.ws.rs.core.MultivaluedMap;

import net.sf.json.JSONObject;

public class RestData {

    /**
     * If rest.properties is missing or unreadable, the error is printed and this stays null, so
     * every URL then begins with the text null.
     */
    public static final String RESOURCE_SERVER=resourceServer();
    private JsonUtil jsonUtil = new JsonUtil();
    private  Map<String,Object> map = new HashMap<String,Object>();

    //设备总量
    public int getEquipCount(String typename,String vendorid,String oname,String provid){
    	 // A new Client is created for every request; none is cached here.
    	 Client client = Client.create();
		 WebResource source = client.resource(RESOURCE_SERVER+"/iossrest/services/robject/count/");
		 MultivaluedMap<String, String> param = new MultivaluedMapImpl();
		 String info = "{"+"\"typeid\":"+jsonString(typename)+",\"vendorid\":"+jsonString(vendorid)+",\"oname\":"+jsonString(oname)+",\"provid\":"+jsonString(provid)+"}";
		 // For example, {"a":""} is sent as %7B%22a%22%3A%22%22%7D.
		 param.add("info", encode(info));
		 String response = source.queryParams(param).get(String.class);
          JSONObject jsonObject = JSONObject.fromObject(response);
          Iterator<String> keyIter= jsonObject.keys();
          Object value = null;
          String values = null;
          // Skips every top-level key except data; for a reply like
          // {"code":0,"data":{"count":"12"}} the loop stops with values set to "12".
          while(keyIter.hasNext()){
        	  String key = keyIter.next();
              if(!key.equals("data")){
              value = jsonObject.get(key);
              }
              else {
                  value = jsonObject.get(key);
                  JSONObject json = JSONObject.fromObject(value);
                  map = JsonUtil.getMap4Json(json.toString());
                  values = map.get("count").toString();
                  break;
              }
          }
          // If no data member was seen, values is still null and this throws NullPointerException;
          // a non-numeric count throws NumberFormatException.
          String countText=values.toString();
          int count = Integer.parseInt(countText);
		 return  count;
    }


   //设备类型
    public String getCtypeInfo(){
    	Client client = Client.create();
		 WebResource source = client.resource(RESOURCE_SERVER+"/iossrest/services/ctype/info/");
		 MultivaluedMap<String, String> param = new MultivaluedMapImpl();
		 String info = "{"+"}";
		 param.add("info", encode(info));
		 String response = source.queryParams(param).get(String.class);
		  return response;
    }

    //厂家列表
    public String getCvendorInfo(){
    	Client client = Client.create();
		 WebResource source = client.resource(RESOURCE_SERVER+"/iossrest/services/vendor/info/");
		 MultivaluedMap<String, String> param = new MultivaluedMapImpl();
		 String info = "{"+"}";
		 param.add("info", encode(info));
		 String response = source.queryParams(param).get(String.class);
		  return response;
    }

	//实体列表
	public String getEquipListInfo(int page,int rows,String typeid,String vendorid,String oname,String provid){
		Client client = Client.create();

		WebResource source = client.resource(RESOURCE_SERVER+"/iossrest/services/robject/limit/");
		 MultivaluedMap<String, String> param = new MultivaluedMapImpl();
		 // page and rows are ints, but jsonString quotes them, so an offset of 40 is sent as "40".
		 // The page key carries the row offset computed by ConfigureInfoServiceImpl.
		 String info = "{"+"\"page\":"+jsonString(page)+",\"rows\":"+jsonString(rows)+",\"typeid\":"+jsonString(typeid)+",\"vendorid\":"+jsonString(vendorid)+",\"oname\":"+jsonString(oname)+",\"provid\":"+jsonString(provid)+"}";
		 param.add("info", encode(info));
		 String response = source.queryParams(param).get(String.class);
		return response;
    }

	//查询参数先按UTF-8编码（Jersey 不编码其中的双引号）
	private static String encode(String info) {
		try {
			return URLEncoder.encode(info, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 support is required of every Java platform, so this branch is not expected to
			// run.
			throw new IllegalStateException(e);
		}
	}

	//资源REST服务地址，取自 rest.properties 的 resource.server
	private static String resourceServer() {
		Properties p = new Properties();
		try {
			InputStream in = RestData.class.getResourceAsStream("/rest.properties");
			p.load(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return p.getProperty("resource.server");
	}

	/**
	 * Quotes String.valueOf(value) with JSON escaping: a"b becomes "a\"b", and null becomes
	 * "null".
	 */
	private static String jsonString(Object value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length() + 2);
		sb.append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '"': sb.append("\\\""); break;
				case '\\': sb.append("\\\\"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\t': sb.append("\\t"); break;
				case '\b': sb.append("\\b"); break;
				case '\f': sb.append("\\f"); break;
				default:
					if (c < 0x20) {
						sb.append(String.format("\\u%04x", (int) c));
					} else {
						sb.append(c);
					}
			}
		}
		sb.append('"');
		return sb.toString();
	}

}
