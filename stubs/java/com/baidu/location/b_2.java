// A plain stand-in for Baidu location's listener (kept under its called name b_2): a(location) gets a fix.
package com.baidu.location;

public interface b_2 {
    void a(BDLocation location);
}
