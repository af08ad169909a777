// Stand-in for the mapbase native library's HTTP hook handle, through which native code sends
// reflux data (CarNavigationApi.SetRefluxBaseInfo); no Java code calls into it.
package com.tencent.pangu.mapbase;

public interface HttpInterface {
}
