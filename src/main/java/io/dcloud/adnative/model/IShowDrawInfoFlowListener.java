/*
 * Delivers loaded draw feed ads as a list, or an error code with message.
 */
package io.dcloud.adnative.model;

import java.util.List;

public interface IShowDrawInfoFlowListener {

    void onADGet(List<IDrawInfoFlowAD> drawInfoFlowADS);

    void onError(int code, String msg);
}
