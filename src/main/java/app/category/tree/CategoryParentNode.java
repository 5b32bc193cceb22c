/*
 * An expandable category-tree node that holds a title and a child list, returned as given
 * (possibly null) to the adapter and to CategoryParentProvider, which uses it to decide on the
 * arrow; BaseExpandNode holds the expand state.
 */
package app.category.tree;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class CategoryParentNode extends BaseExpandNode {

    public List<BaseNode> childNode;
    public String title;

    public CategoryParentNode(List<BaseNode> childNode, String title) {
        this.childNode = childNode;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }

    @Override
    public String toString() {
        return "PopTwoNode{" +
                "childNode=" + childNode +
                ", title='" + title + '\'' +
                '}';
    }
}
