package com.evberia.myanalysis.model.fusionmap;

/**
 * 功能描述：FusionMaps地图的markers元素，同 com.evberia.fushionmap.model.Markers
 */
public class Markers extends com.evberia.fushionmap.model.Markers {
}
