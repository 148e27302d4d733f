// Stand-in for the SandPay wallet SDK (billing service, not served): the wallet's payment result.
package com.sand.sandbao.spsdock;

public interface ISpsListener {
    void spsReturn(String tradeNo, String payResult);
}
