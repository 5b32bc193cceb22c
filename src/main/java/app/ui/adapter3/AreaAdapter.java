/*
 * Declares an abstract RecyclerView adapter over AreasBean items, leaving view creation and
 * binding to subclasses.
 */
package app.ui.adapter3;

import androidx.recyclerview.widget.RecyclerView;

import com.jalravel.soulmia.bean.db.AreasBean;

import java.util.List;

public abstract class AreaAdapter extends RecyclerView.Adapter {

    public void setItems(List<AreasBean> items) {
        throw null;
    }
}
