/*
 * Delivers loaded feed ads as a list, or an error code with message.
 */
package io.dcloud.adnative.model;

import java.util.List;

public interface IShowInfoFlowListener {

    void onADGet(List<IFlowInfoFlowAD> flowInfoFlowADS);

    void onError(int code, String msg);
}
