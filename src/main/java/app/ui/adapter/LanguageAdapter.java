/*
 * Binds language entries from the launch response to spinner rows, showing each entry's full name
 * and showing a check icon on any row whose short name matches selectedName.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.recycler.BaseRecyclerAdapter;

import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.common.LaunchResponse;

public class LanguageAdapter extends BaseRecyclerAdapter<LaunchResponse.LangBean> {

    public String selectedName = "";

    public LanguageAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_language_spinner;
    }

    @Override
    public void onBindItem(BaseViewHolder2 holder, int parentPosition, int itemPosition) {
        LaunchResponse.LangBean bean = getItem(itemPosition);
        holder.setText2(parentPosition, R.id.tv_language_name, bean.full_name);

        // The match ignores case, so a selectedName of en marks an entry named EN; every other row
        // sets the icon to GONE, which also clears the icon on reused rows.
        if (bean.name.equalsIgnoreCase(selectedName))
            holder.setVisibility2(parentPosition, R.id.iv_selected, View.VISIBLE);
        else
            holder.setVisibility2(parentPosition, R.id.iv_selected, View.GONE);

    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }
}
