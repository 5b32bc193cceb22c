/*
 * Binds currency entries to spinner rows, showing each entry's code and symbol and showing a check
 * icon on the entry set through setSelectedItem.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.logger.KLog;
import app.recycler.BaseRecyclerAdapter;
import app.util2.LocaleUtil;

import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.db.ExchangeBean;

public class ExchangeAdapter extends BaseRecyclerAdapter<ExchangeBean>{

    public ExchangeBean selectedItem;

    public ExchangeAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_exchange_spinner;
    }

    @Override
    public void onBindItem(BaseViewHolder2 holder, int parentPosition, int itemPosition) {
        ExchangeBean exchangeBean = getItem(itemPosition);
        KLog.debug("bindViewHolder>>>exchangeBean:"+exchangeBean);

        if (exchangeBean != null) {
            // In right-to-left layouts the symbol comes first, otherwise the code: code USD with
            // symbol $ reads "USD $" left-to-right and "$ USD" right-to-left.
            holder.setText2(parentPosition, R.id.tv_currency_name, (LocaleUtil.isRtlLayout() ? exchangeBean.getSymbol() : exchangeBean.getCode()) + " " + (LocaleUtil.isRtlLayout() ? exchangeBean.getCode() : exchangeBean.getSymbol()));
            // selectedItem must be set to a non-null entry before rows bind, because it is
            // dereferenced here; the match uses ExchangeBean.equals, and a null entry from getItem
            // leaves the row's views untouched.
            if (selectedItem.equals(exchangeBean)) {
                holder.setVisibility2(parentPosition, R.id.iv_selected, View.VISIBLE);
            } else {
                holder.setVisibility2(parentPosition, R.id.iv_selected, View.GONE);
            }
        }

    }

    @Override
    public int getItemViewType(int parentPosition) {
        return super.getItemViewType(parentPosition);
    }

    public void setSelectedItem(ExchangeBean selectedItem) {
        this.selectedItem = selectedItem;
    }
}
