/*
 * Holds the two ids that link a node to its parent in the flattened tree; ClassHourNode extends it
 * with the lesson data and drawing flags.
 */
package cn.miteren.utils;

/**
 * A node of a flattened course tree: its own id and its parent's id.
 */
public class ChildNode {

    public String id;
    public String parentId;

    public ChildNode(String id, String parentId) {
        this.id = id;
        this.parentId = parentId;
    }
}
