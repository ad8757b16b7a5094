/*
 * Holds an id, x and y, a label and labelpos, all as private Strings.
 */
package com.evberia.fushionmap.model;

public class Definition {
	private String id;
	private String x;
	private String y;
	private String label;
	private String labelpos;
}
