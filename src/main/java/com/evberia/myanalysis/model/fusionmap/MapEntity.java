package com.evberia.myanalysis.model.fusionmap;

/**
 * 功能描述：FusionMaps地图上的一个区域，同 com.evberia.fushionmap.model.MapEntity
 */
public class MapEntity extends com.evberia.fushionmap.model.MapEntity {
}
