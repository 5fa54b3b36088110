// Stand-in for the WeChat open SDK (billing): pay requests answer unpaid unless a test says otherwise.
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
    int COMMAND_PAY_BY_WX = 5;
}
