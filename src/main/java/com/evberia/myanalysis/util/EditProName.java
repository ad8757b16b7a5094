package com.evberia.myanalysis.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述：把省份表的省份编码（CN.加国标GB/T 2260的两位字母，如CN.HA河南）
 * 转成FusionMaps中国地图的区域ID（如CN.HE河南）。
 * 两套编码多数相同，河北、河南、湖北、海南、陕西、台湾、澳门不同，
 * 且HA、HE、HB在两边指的省份不同，所以按全表逐个对照。
 */
public class EditProName {
	/** 省份编码 -> FusionMaps区域ID */
	private static final Map<String, String> PRO_MAP = new HashMap<String, String>();

	static {
		PRO_MAP.put("CN.BJ", "CN.BJ");	//北京
		PRO_MAP.put("CN.TJ", "CN.TJ");	//天津
		PRO_MAP.put("CN.HE", "CN.HB");	//河北
		PRO_MAP.put("CN.SX", "CN.SX");	//山西
		PRO_MAP.put("CN.NM", "CN.NM");	//内蒙古
		PRO_MAP.put("CN.LN", "CN.LN");	//辽宁
		PRO_MAP.put("CN.JL", "CN.JL");	//吉林
		PRO_MAP.put("CN.HL", "CN.HL");	//黑龙江
		PRO_MAP.put("CN.SH", "CN.SH");	//上海
		PRO_MAP.put("CN.JS", "CN.JS");	//江苏
		PRO_MAP.put("CN.ZJ", "CN.ZJ");	//浙江
		PRO_MAP.put("CN.AH", "CN.AH");	//安徽
		PRO_MAP.put("CN.FJ", "CN.FJ");	//福建
		PRO_MAP.put("CN.JX", "CN.JX");	//江西
		PRO_MAP.put("CN.SD", "CN.SD");	//山东
		PRO_MAP.put("CN.HA", "CN.HE");	//河南
		PRO_MAP.put("CN.HB", "CN.HU");	//湖北
		PRO_MAP.put("CN.HN", "CN.HN");	//湖南
		PRO_MAP.put("CN.GD", "CN.GD");	//广东
		PRO_MAP.put("CN.GX", "CN.GX");	//广西
		PRO_MAP.put("CN.HI", "CN.HA");	//海南
		PRO_MAP.put("CN.CQ", "CN.CQ");	//重庆
		PRO_MAP.put("CN.SC", "CN.SC");	//四川
		PRO_MAP.put("CN.GZ", "CN.GZ");	//贵州
		PRO_MAP.put("CN.YN", "CN.YN");	//云南
		PRO_MAP.put("CN.XZ", "CN.XZ");	//西藏
		PRO_MAP.put("CN.SN", "CN.SA");	//陕西
		PRO_MAP.put("CN.GS", "CN.GS");	//甘肃
		PRO_MAP.put("CN.QH", "CN.QH");	//青海
		PRO_MAP.put("CN.NX", "CN.NX");	//宁夏
		PRO_MAP.put("CN.XJ", "CN.XJ");	//新疆
		PRO_MAP.put("CN.TW", "CN.TA");	//台湾
		PRO_MAP.put("CN.HK", "CN.HK");	//香港
		PRO_MAP.put("CN.MO", "CN.MA");	//澳门
	}

	/**
	 * 省份编码转FusionMaps区域ID，对照表中没有的原样返回
	 * @param provinceId 省份编码，如CN.HA
	 * @return 区域ID，如CN.HE
	 */
	public static String editProName(Object provinceId) {
		if (provinceId == null) {
			return null;
		}
		String id = provinceId.toString();
		String mapId = PRO_MAP.get(id);
		return mapId == null ? id : mapId;
	}
}
