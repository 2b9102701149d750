// Replacement for Matisse (com.zhihu.matisse, not served): hands the choice on to the system picker; options it cannot pass on are kept, not acted on.
package com.zhihu.matisse.listener;

public interface OnCheckedListener {
    void onCheck(boolean isChecked);
}
