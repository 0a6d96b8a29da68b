// Stand-in for Baidu's MapStatusUpdate: a change of the map's status.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
}
