// Stand-in for a Baidu cloud search place; the callers only name the type.
package com.baidu.mapapi.cloud;

public class CloudPoiInfo {
}
