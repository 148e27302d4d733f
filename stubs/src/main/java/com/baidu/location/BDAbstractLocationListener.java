// Stand-in for the Baidu location SDK (not served): hears LocationClient's answers.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
