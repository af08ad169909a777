package com.tencent.map.navigation.guidance.data;

/**
 * Weather of a city along the route, handed to the native engine.
 */
public class CityWeather {
}
