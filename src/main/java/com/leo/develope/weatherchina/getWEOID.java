/*
 * Looks city names up in a map that is filled once, when the class loads; a lookup is an exact,
 * case-sensitive match.
 */
package com.leo.develope.weatherchina;

import java.util.HashMap;

/**
 * Gives the feed's WOEID of each city name the screens pass: the search list, the map's markers and
 * the map's Hong Kong button. An unknown name gives 0.
 */
public class getWEOID {

	private static final HashMap<String, Integer> ids = new HashMap<String, Integer>();

	static {
		// Both spellings are kept because callers pass either one, and LookupTest checks that they
		// give the same id.
		ids.put("Hong Kong", 2165352);
		ids.put("HongKong", 2165352);
		ids.put("Beijing", 2151330);
		ids.put("Macau", 1887901);
		ids.put("Guangzhou", 2161838);
		ids.put("Nanning", 2166473);
		ids.put("Wuhan", 2163866);
		ids.put("Chongqing", 20070171);
		ids.put("Shanghai", 2151849);
		ids.put("Lhasa", 2144789);
		ids.put("Tianjin", 2159908);
		ids.put("Urumqi", 2143692);
		ids.put("Harbin", 2141166);
		// An alias of Harbin with the same id, which LookupTest also checks.
		ids.put("Haerbin", 2141166);
		ids.put("Nanjing", 2137081);
		ids.put("Shenyang", 2148332);
		ids.put("Hohhot", 2149760);
		ids.put("Shijiazhuang", 2171287);
		ids.put("Jinan", 2168327);
		ids.put("Taiyuan", 2154547);
		ids.put("Lanzhou", 2145605);
		ids.put("Xian", 2157249);
		ids.put("Chengdu", 2158433);
		ids.put("Hangzhou", 2132574);
		ids.put("Nanchang", 26198151);
		ids.put("Fuzhou", 2139963);
		ids.put("Haikou", 2162779);
		ids.put("Kunming", 2160693);
		ids.put("Xining", 2138941);
		ids.put("Shenzhen", 2161853);
	}

	public int getID(String city) {
		Integer id = ids.get(city);
		// A name not in the map, null included, gives 0 rather than an exception.
		return id == null ? 0 : id;
	}
}
