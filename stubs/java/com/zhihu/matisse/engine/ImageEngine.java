// Replacement for Matisse (com.zhihu.matisse, not served): hands the choice on to the system picker; options it cannot pass on are kept, not acted on.
package com.zhihu.matisse.engine;

/** Loads the picker's thumbnails; the system picker draws its own. */
public interface ImageEngine {
}
