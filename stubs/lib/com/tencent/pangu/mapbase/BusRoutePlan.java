// Stand-in for the mapbase native library's bus route plan handle (nothing in the app builds one).
package com.tencent.pangu.mapbase;

public class BusRoutePlan {
}
