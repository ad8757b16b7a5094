package com.evberia.myanalysis.model.fusionmap;

/**
 * The fields mirror the x, y, label and labelpos attributes of an apply element in the XML sample
 * below.
 */
public class Definition {

	private String id;
	
	private String x;
	
	private String y;
	
	private String label;
	
	private String labelpos;
	
	/*
	  <definition>
        <circle id="CustomCircle" fillcolor="#7a00e6" radius="30" showborder="0"/>
      </definition>
      <application>
        <apply id="AL" shapeid="CustomCircle"/>
        <apply id="AK" shapeid="CustomCircle"/>
        <apply id="AR" shapeid="CustomCircle" x="7" y="5" label="Arkansas (AR)" labelpos="bottom" />
      </application>
	 */
	
}
