/*
 * Wraps the map that an Alipay payV2 call returns and keeps its three string entries. Only the
 * status has a getter, and toString prints all three.
 */
package org.cocos2dx.javascript;

import java.util.Map;

/** Alipay's raw result map, as PayTask.payV2 returns it. */
public class PayResult {
    private final String resultStatus;
    private final String result;
    private final String memo;

    public PayResult(Map<String, String> rawResult) {
        // A key missing from the map leaves its field null, and toString then prints null inside
        // the braces; a null map throws NullPointerException.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
