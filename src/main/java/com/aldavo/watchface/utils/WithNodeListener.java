/*
 * Receives WearUtil.findConnectedNodes results: no nodes, or each node.
 */
package com.aldavo.watchface.utils;

import com.google.android.gms.wearable.Node;

public interface WithNodeListener {

    void onNoNodes();

    void onNodeFound(Node node);

}
