/*
 * Keys of a trade filter entry: trade, trade value and enabled flag.
 */
package com.galverix.dodgemaps.app.activities;

public interface TradeFilterKeys {
    final static String[] keys = {"tradeFilter_trade",
                                    "tradeFilter_tradeValue",
                                    "tradeFilter_isEnabled"};
}
