/*
 * Declares an abstract RecyclerView adapter over CityBean items, leaving view creation and binding
 * to subclasses.
 */
package app.ui.adapter3;

import androidx.recyclerview.widget.RecyclerView;

import com.jalravel.soulmia.bean.db.CityBean;

import java.util.List;

public abstract class CityAdapter extends RecyclerView.Adapter {

    public void setItems(List<CityBean> items) {
        throw null;
    }
}
