/*
 * Callbacks for a list of ChildNode items: querying children into a LinkedList, buying, opening a
 * URL, and a favor update that carries the total, the status, the node and its position.
 */
package cn.miteren.interf;

import cn.miteren.utils.ChildNode;

import java.util.LinkedList;

public interface OnIsAsynchronousQueryChildren {
    void asyncQueryChildren(String id, String productRecordId, int status, LinkedList<ChildNode> nodes);

    /**
     * 立即购买
     */
    void buyProduct();

    void turnStudy(String url);
    public void goodFavor(final String id, int totalFavor, final int status, ChildNode childNode, int position);
}
