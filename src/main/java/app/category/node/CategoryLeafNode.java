/*
 * Childless category row that pairs one tree entry with the id of the currently selected category.
 * Its provider marks the row checked when the entry's cat_id matches that id.
 */
package app.category.node;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.jalravel.soulmia.model.bean.category.CategoriesTreeResponse;

import java.util.List;

public class CategoryLeafNode extends BaseNode {
    public CategoriesTreeResponse.ChildrenBean bean;
    public String catId;


    public CategoryLeafNode(CategoriesTreeResponse.ChildrenBean bean, String selectedCatId) {
        this.bean = bean;
        this.catId = selectedCatId;
    }

    @Override
    public List<BaseNode> getChildNode() {
        // Returning null children marks this node as a leaf, so the node adapter never tries to
        // expand it.
        return null;
    }

    @Override
    public String toString() {
        return "PopThreeNode{" +
                "mBean=" + bean +
                ", catId=" + catId +
                '}';
    }
}
