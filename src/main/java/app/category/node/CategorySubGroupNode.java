/*
 * Middle-level expandable row of the category tree, holding a title and its child rows. The
 * adapter expands and collapses it through getChildNode, and its provider shows an expand arrow
 * only when that list has entries.
 */
package app.category.node;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class CategorySubGroupNode extends BaseExpandNode {
    public List<BaseNode> childNode;
    public String title;

    public CategorySubGroupNode(List<BaseNode> childNode, String mTitle) {
        this.childNode = childNode;
        this.title = mTitle;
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
