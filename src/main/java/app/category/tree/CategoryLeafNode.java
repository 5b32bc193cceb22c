/*
 * A leaf node of the category tree that holds one category bean and the id of the chosen category,
 * which CategoryLeafProvider compares to mark selection; it reports no children.
 */
package app.category.tree;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.jalravel.soulmia.model.bean.category.CategoriesTreeResponse;

import java.util.List;

public class CategoryLeafNode extends BaseNode {
    public CategoriesTreeResponse.ChildrenBean bean;
    public String catId;

    public CategoryLeafNode(CategoriesTreeResponse.ChildrenBean childNode, String catId) {
        this.bean = childNode;
        this.catId = catId;
    }

    @Override
    public String toString() {
        return "PopThreeNode{" +
                "mBean=" + bean +
                ", catId=" + catId +
                '}';
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
