/*
 * Maps an indicator key string to a fixed integer step; any unlisted key, including null, gets
 * 7500. provinceMap in ProceedsStatisticsServiceImpl uses the static proveeds step as the width of
 * each colour band.
 */
package com.evberia.myanalysis.service.impl;

public class Level {
	public int level(Object type) {
		int value = 0;
		
		if("customnum".equals(type)) {
			value = 10000;	
		} else if ("usernum".equals(type)) {
			value = 50000;
		} else if ("userincnum".equals(type)) {
			value = 10000;
		} else if ("customincnum".equals(type)) {
			value = 2000;
		} else {
			value = 7500;
		}
		
		return value;
	}
	public static int proveeds(Object type) {
		int value = 0;
		if("backnew".equals(type)) {
			value = 10000;	
		} else if ("backtotal".equals(type)) {
			value = 50000;
		} else if ("ordernum".equals(type)) {
			value = 50000;
		} else if ("orderincnum".equals(type)) {
			value = 10000;
		} else {
			value = 7500;
		}
		return value;
	}
}
