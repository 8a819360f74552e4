/*
 * Adds to ChildNode the class-hour data and the two flags that the tree drawing reads.
 */
package cn.miteren.utils;

import cn.miteren.bean.ClassHoursList;

/**
 * A class hour in the flattened course tree (StudyPresenterImpl.buildTree). isChild is false for
 * top items; hasLine is false where no connector continues below the node (top items and the last
 * child on a chain of last children), true otherwise.
 */
public class ClassHourNode extends ChildNode {

    public ClassHoursList data;
    public boolean isChild;
    public boolean hasLine;

    public ClassHourNode(String id, String parentId, ClassHoursList data, boolean isChild, boolean hasLine) {
        super(id, parentId);
        this.data = data;
        this.isChild = isChild;
        this.hasLine = hasLine;
    }

    /**
     * Defaults hasLine to true, so a top item or a last child on a chain of last children needs
     * the five-argument form to get false.
     */
    public ClassHourNode(String id, String parentId, ClassHoursList data, boolean isChild) {
        this(id, parentId, data, isChild, true);
    }
}
