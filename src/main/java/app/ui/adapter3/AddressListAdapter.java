/*
 * Binds a user's saved addresses into my_address_item rows that show the name, the phone with its
 * region code, a joined address line and a default marker. mode 1 is a choosing mode: it hides the
 * edit button and shows a tick only on the row whose id equals selectedAddressId; any other mode
 * shows the edit button. Clicks on the checkbox, the mark icon and the edit button are passed to
 * AddressActionListener together with the row's address. Binding also records the default address
 * it meets in defaultAddress. toggleChecked maintains checkedPositions, which onBindItem does not
 * read.
 */
package app.ui.adapter3;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.recycler.BaseRecyclerAdapter;
import app.util.StringUtils2;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.user.MyAddressesResponse;

public class AddressListAdapter extends BaseRecyclerAdapter<MyAddressesResponse.AddressBean> {
    /**
     * Holds positions flipped by toggleChecked; a key present with true means that position is
     * checked.
     */
    public final SparseBooleanArray checkedPositions = new SparseBooleanArray();
    public AddressActionListener listener;
    /**
     * 1 selects choosing mode; every other value, including the default 0, is managing mode.
     */
    public int mode;
    /**
     * Set as a side effect of binding, so it stays null until a default row has been bound, and it
     * holds the last default row bound.
     */
    public MyAddressesResponse.AddressBean defaultAddress = null;
    /**
     * Compared with each address_id in mode 1 by calling equals on it, so it must be set before
     * binding in that mode; a null raises NullPointerException, which the catch below swallows,
     * leaving that row partly bound.
     */
    public String selectedAddressId;

    public AddressListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItem(BaseViewHolder2 item, int viewType, int pos) {
        // Any exception while binding is printed and swallowed, so that row keeps whatever was set
        // before the failure.
        try {
            final MyAddressesResponse.AddressBean address = getItem(pos);

            AddressViewHolder holder = (AddressViewHolder) item;
            String countryCode = address.region != null ? address.region.code : "";
            String phoneNumber = address.tel;
            // Region code "86" and tel "5551234" give "+86 5551234"; without a region or code, the
            // phone text is empty even when tel is set.
            String phoneTel = !StringUtils2.isEmpty(countryCode) ?
                    "+" + countryCode + " " + phoneNumber : "";

            // The tick icon starts hidden on every bind, and only the mode 1 branch can show it
            // again.
            AddressViewHolder.getDefaultIcon(holder).setVisibility(View.GONE);
            AddressViewHolder.getDefaultLayout(holder).setVisibility(View.VISIBLE);

            String address_id = address.address_id;

            AddressViewHolder.getNameView(holder).setText(address.firstname + ' ' + address.lastname);
            AddressViewHolder.getPhoneView(holder).setText(phoneTel);

            String addressLine = buildAddressLine(address);
            String cityLine = buildCityLine(address);

            // The address part ends in ", " when it has text, so joining gives, for example, "1
            // Main St, Springfield, Ontario, Canada, 12345".
            String fullAddress = addressLine + cityLine;
            AddressViewHolder.getAddressView(holder).setText(fullAddress);

            // is_default equal to 1 both ticks the checkbox and shows the default label; any other
            // value clears both.
            AddressViewHolder.getCheckBox(holder).setChecked(1 == address.is_default);
            if (1 == address.is_default) {
                AddressViewHolder.getDefaultLabel(holder).setVisibility(View.VISIBLE);
            } else {
                AddressViewHolder.getDefaultLabel(holder).setVisibility(View.GONE);
            }

            if (1 == address.is_default) {
                defaultAddress = address;
            }

            // In choosing mode the tick marks the chosen row, not the default address.
            if (mode == 1) {
                AddressViewHolder.getEditButton(holder).setVisibility(View.GONE);
                AddressViewHolder.getContentLayout(holder).setVisibility(View.VISIBLE);
                if (selectedAddressId.equals(address.address_id)) {
                    AddressViewHolder.getDefaultIcon(holder).setVisibility(View.VISIBLE);
                    AddressViewHolder.getDefaultIcon(holder).setImageResource(R.drawable.goods_selected);
                } else {
                    AddressViewHolder.getDefaultIcon(holder).setVisibility(View.GONE);
                }
            } else {
                AddressViewHolder.getEditButton(holder).setVisibility(View.VISIBLE);
                AddressViewHolder.getContentLayout(holder).setVisibility(View.VISIBLE);
            }

            // The listeners are set again on every bind, so each one captures this row's address
            // and not the address of an earlier row that used the same holder.
            AddressViewHolder.getCheckBox(holder).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // A checkbox has already flipped its state when its click listener runs, so
                    // isChecked reports the new state.
                    AppCompatCheckBox checkBox = (AppCompatCheckBox) v;
                    if (listener != null) {
                        listener.onItemChecked(address, checkBox.isChecked());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            AddressViewHolder.getMarkIcon(holder).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSetDefault(address);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // The index is stored on the button at bind time and read back on click; removeItem
            // rebinds every row, which refreshes these tags.
            AddressViewHolder.getEditButton(holder).setTag(R.id.position, pos);
            AddressViewHolder.getEditButton(holder).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Reads the index stored at bind time and passes it, with the address, to
                    // onItemDelete.
                    int index = (int) v.getTag(R.id.position);
                    if (listener != null) {
                        listener.onItemDelete(address, index);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public BaseViewHolder2 createHolder(View view, int viewType) {
        return new AddressViewHolder(view);
    }

    public final String buildAddressLine(MyAddressesResponse.AddressBean address) {
        StringBuilder result = new StringBuilder();

        if (!StringUtils2.isNullOrBlank(address.addressline1)) {
            result.append(address.addressline1.trim());
            result.append(", ");
        }

        if (!StringUtils2.isNullOrBlank(address.addressline2)) {
            result.append(address.addressline2.trim());
            result.append(", ");
        }

        return result.toString();
    }

    /**
     * City, province and region name are each followed by ", "; the zipcode comes last with no
     * separator, so a blank zipcode leaves a trailing ", ".
     */
    public final String buildCityLine(MyAddressesResponse.AddressBean address) {
        StringBuilder result = new StringBuilder();

        if (!StringUtils2.isNullOrBlank(address.city)) {
            result.append(address.city.trim());
            result.append(", ");
        }

        if (!StringUtils2.isNullOrBlank(address.province)) {
            result.append(address.province.trim());
            result.append(", ");
        }

        if (address.region != null && !StringUtils2.isNullOrBlank(address.region.region_name)) {
            result.append(address.region.region_name.trim());
            result.append(", ");
        }

        if (!StringUtils2.isNullOrBlank(address.zipcode)) {
            result.append(address.zipcode.trim());
        }

        return result.toString();
    }

    /**
     * A full refresh after the removal rebinds every row, so the position tags on the edit buttons
     * match the shortened list.
     */
    public void removeItem(int position) {
        remove(position);
        notifyDataSetChanged();
    }

    public static class AddressViewHolder extends BaseViewHolder2 {
        public final TextView nameView, phoneView, addressView;
        public final AppCompatCheckBox checkBox;
        public View defaultLabel;
        public final ImageView markIcon;
        public final ImageView editButton;
        public ImageView defaultIcon;
        public RelativeLayout defaultLayout;
        public final RelativeLayout contentLayout;

        /**
         * defaultLayout and contentLayout are both looked up with the same content_layout id, so
         * they refer to the same view.
         */
        public AddressViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name_view);
            phoneView = (TextView) itemView.findViewById(R.id.phone_view);
            addressView = (TextView) itemView.findViewById(R.id.address_view);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.content_layout);
            checkBox = (AppCompatCheckBox) itemView.findViewById(R.id.checkBox);
            markIcon = (ImageView) itemView.findViewById(R.id.mark_icon);
            editButton = (ImageView) itemView.findViewById(R.id.edit_button);
            defaultLabel = itemView.findViewById(R.id.address_default_label);
            defaultLayout = itemView.findViewById(R.id.content_layout);
            defaultIcon = itemView.findViewById(R.id.default_icon);
        }

        /**
         * Static accessors used by onBindItem; each returns the holder field of the same name.
         */
        public static ImageView getDefaultIcon(AddressViewHolder holder) {
            return holder.defaultIcon;
        }

        public static RelativeLayout getDefaultLayout(AddressViewHolder holder) {
            return holder.defaultLayout;
        }

        public static TextView getNameView(AddressViewHolder holder) {
            return holder.nameView;
        }

        public static TextView getPhoneView(AddressViewHolder holder) {
            return holder.phoneView;
        }

        public static TextView getAddressView(AddressViewHolder holder) {
            return holder.addressView;
        }

        public static AppCompatCheckBox getCheckBox(AddressViewHolder holder) {
            return holder.checkBox;
        }

        public static View getDefaultLabel(AddressViewHolder holder) {
            return holder.defaultLabel;
        }

        public static ImageView getEditButton(AddressViewHolder holder) {
            return holder.editButton;
        }

        public static RelativeLayout getContentLayout(AddressViewHolder holder) {
            return holder.contentLayout;
        }

        public static ImageView getMarkIcon(AddressViewHolder holder) {
            return holder.markIcon;
        }
    }

    /**
     * Negative positions are ignored; otherwise the position is added when absent and removed when
     * present, then every row is refreshed.
     */
    public void toggleChecked(int position) {
        if (position >= 0) {
            if (checkedPositions.get(position)) {
                checkedPositions.delete(position);
            } else {
                checkedPositions.put(position, true);
            }
            notifyDataSetChanged();
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setListener(AddressActionListener listener) {
        this.listener = listener;
    }

    public void setSelectedAddressId(String selectedAddressId) {
        this.selectedAddressId = selectedAddressId;
    }

    public interface AddressActionListener {
        void onItemDelete(MyAddressesResponse.AddressBean address, int pos);

        void onSetDefault(MyAddressesResponse.AddressBean address);

        void onItemChecked(MyAddressesResponse.AddressBean address, boolean isChecked);
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.my_address_item;
    }
}
