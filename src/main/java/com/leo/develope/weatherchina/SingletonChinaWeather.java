package com.leo.develope.weatherchina;

public class SingletonChinaWeather{
	private static SingletonChinaWeather singletonObject;
	
	public static ChinaWeather obj;
	String detail[];
	
	/** A private Constructor prevents any other class from instantiating. */
	private SingletonChinaWeather(ChinaWeather _obj){
		obj=_obj;
		detail=ChinaWeather.detail_status;
	}
	
	/** Static 'instance' method */
	public static SingletonChinaWeather getSingletonObject(ChinaWeather _obj) {
		// Only the first call builds the instance; any later argument, including null, is ignored.
		if (singletonObject == null) {
			singletonObject = new SingletonChinaWeather(_obj);
		}
		return singletonObject;
	}
	
}
