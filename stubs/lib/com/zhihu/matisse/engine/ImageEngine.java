// Stand-in for Matisse (com.zhihu.matisse.engine.ImageEngine), which no registry serves: the thumbnail loader a selection is
// given. The stand-in opens the system picker, which draws its own thumbnails, so the engine has nothing to do.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
