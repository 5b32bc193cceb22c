/*
 * Top-level expandable row of the category tree. It holds a title and a child list, which the node
 * adapter reads through getChildNode to show or hide the rows beneath it.
 */
package app.category.node;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class CategoryGroupNode extends BaseExpandNode {
    public List<BaseNode> childNodes;
    public String title;


    public CategoryGroupNode(List<BaseNode> childNodes, String title, String pic) {
        this.childNodes = childNodes;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return childNodes;
    }
}
