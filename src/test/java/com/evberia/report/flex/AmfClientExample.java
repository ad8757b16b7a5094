/*
 * Command-line client that calls a running server over AMF at base + "/messagebroker/amf". It
 * builds a typed report with one data set and two cells, asks getRptList whether the code exists,
 * and saves with modify set from that answer. It then reads the report back and asks for the
 * columns of rpt_flex_main, printing each reply through format. The optional arguments are the
 * base URL and the report code.
 */
package com.evberia.report.flex;

import flex.messaging.io.amf.ASObject;
import flex.messaging.io.amf.client.AMFConnection;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * README中的示例：用BlazeDS的AMFConnection调用已启动程序的两个远程目标，并打印返回内容。
 * 1. rptFlexMainAction：保存一张灵活报表（saveFlexMain），再读回（getFlexMain）；
 * 2. oraAction：取该报表主表的列名与注释（test）。
 * 发送的对象用 ASObject 加类型名（即Java类名），与Flex客户端的 [RemoteClass] 别名相同。
 * 运行：java -cp <本类所在目录>:<BlazeDS的jar> com.evberia.report.flex.AmfClientExample [http://127.0.0.1:8080]
 */
public class AmfClientExample {

	public static void main(String[] args) throws Exception {
		String base = args.length > 0 ? args[0] : "http://127.0.0.1:8080";
		String rptCode = args.length > 1 ? args[1] : "AMF_DEMO";

		AMFConnection amf = new AMFConnection();
		amf.connect(base + "/messagebroker/amf");
		try {
			//报表主表、一个数据集、两个单元格
			ASObject main = new ASObject("com.evberia.report.model.RptFlexMain");
			main.put("rptCode", rptCode);
			main.put("rptName", "AMF示例报表");
			ASObject ds = new ASObject("com.evberia.report.model.RptFlexDs");
			ds.put("dsCode", "ds1");
			ds.put("dsName", "省份");
			ds.put("rptSql", "select proid,proname from cprovince");
			ds.put("execDs", "dataSource");
			ds.put("pageFlag", "0");
			ds.put("pageNum", 10);
			List<Object> dsList = new ArrayList<Object>();
			dsList.add(ds);
			main.put("dsList", dsList);
			List<Object> nodeList = new ArrayList<Object>();
			nodeList.add(node("省份编号", 1, 1));
			nodeList.add(node("省份名称", 2, 1));
			main.put("nodeList", nodeList);

			//已有则修改，否则新增
			Object exists = amf.call("rptFlexMainAction.getRptList", rptCode, "");
			// size takes a Collection or a Java array and counts null or any other reply as 0, so
			// an empty or missing reply leads to an insert with modify false.
			boolean modify = size(exists) > 0;
			print("rptFlexMainAction.saveFlexMain(" + rptCode + ", " + modify + ")",
					amf.call("rptFlexMainAction.saveFlexMain", main, modify));
			print("rptFlexMainAction.getFlexMain(" + rptCode + ")",
					amf.call("rptFlexMainAction.getFlexMain", rptCode));
			print("oraAction.test(rpt_flex_main)",
					amf.call("oraAction.test", "rpt_flex_main"));
		} finally {
			// Runs in finally, so the connection closes even when a remote call throws.
			amf.close();
		}
	}

	/**
	 * Builds an RptFlexNode-typed cell with the given text, xpan and ypan; colspan and rowspan are
	 * always 1 and nodeType is 0.
	 */
	private static ASObject node(String text, int xpan, int ypan) {
		ASObject n = new ASObject("com.evberia.report.model.RptFlexNode");
		n.put("text", text);
		n.put("xpan", xpan);
		n.put("ypan", ypan);
		n.put("colspan", 1);
		n.put("rowspan", 1);
		n.put("nodeType", 0);
		return n;
	}

	private static int size(Object o) {
		if (o instanceof Collection) {
			return ((Collection<?>) o).size();
		}
		return o != null && o.getClass().isArray() ? Array.getLength(o) : 0;
	}

	private static void print(String call, Object result) {
		System.out.println(call + " => " + format(result));
	}

	//按类型名与属性打印返回的对象（ASObject是带类型名的Map）
	private static String format(Object o) {
		if (o == null) {
			return "null";
		}
		// Arrays are copied into a List first so they take the Collection branch below.
		if (o.getClass().isArray()) {
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < Array.getLength(o); i++) {
				list.add(Array.get(o, i));
			}
			o = list;
		}
		StringBuilder sb = new StringBuilder();
		if (o instanceof Collection) {
			sb.append("[");
			for (Object e : (Collection<?>) o) {
				// sb holds only "[" before the first element, and length 1 means no separator, so
				// elements a and b print as [a, b].
				sb.append(sb.length() > 1 ? ", " : "").append(format(e));
			}
			return sb.append("]").toString();
		}
		if (o instanceof Map) {
			// Typed maps print with the short class name, so com.evberia.report.model.RptFlexMain
			// becomes RptFlexMain{...}.
			if (o instanceof ASObject && ((ASObject) o).getType() != null) {
				String type = ((ASObject) o).getType();
				sb.append(type.substring(type.lastIndexOf('.') + 1));
			}
			sb.append("{");
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				// Entries with null values are skipped, and a comma goes in unless the last
				// character is the opening brace.
				if (e.getValue() != null) {
					sb.append(sb.charAt(sb.length() - 1) == '{' ? "" : ", ").append(e.getKey()).append("=").append(format(e.getValue()));
				}
			}
			return sb.append("}").toString();
		}
		return String.valueOf(o);
	}
}
