package com.evberia.fushionmap.model;

/**
 * 功能描述：FusionMaps地图的markers元素（地图上的标记）
 */
public class Markers {
}
