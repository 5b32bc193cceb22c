/*
 * Childless filter option row built from one TypeDataBean's name, code, value and selected flag.
 * Selected is 1 when chosen, and its provider toggles that field in place.
 */
package app.category.node;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.jalravel.soulmia.model.bean.category.CategoriesResponse;

import java.util.List;

public class TypeLeafNode extends BaseNode {
    public String name;
    public String code;
    public String value;
    public int selected;

    public TypeLeafNode(CategoriesResponse.TypeDataBean bean) {
        this.name = bean.name;
        this.code = bean.code;
        this.value = bean.value;
        this.selected = bean.selected;
    }


    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
