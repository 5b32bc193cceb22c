/*
 * Turns a list of CountryBean into one flat list of country rows and, when enabled, letter header
 * rows, sorted so that each header comes before the countries that share its key. setCountries
 * stores the list and rebuilds items and letters at once; letters collects the distinct keys for
 * an index, and positionOfLetter maps a letter back to its header row. Type 0 rows are headers and
 * type 1 rows are countries, which decides the holder and the binding; clicks on a country row go
 * to OnCountryClickListener.
 */
package app.ui.adapter3;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.logger.KLog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.db.CountryBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 国家选择列表adapter
 */
public class CountryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Activity activity;
    public List<CountryBean> countries = new ArrayList<CountryBean>();
    public OnCountryClickListener listener;

    public final List<ListItem> items = new ArrayList();
    public CountryItem currentCountryItem;
    public LetterItem currentLetterItem;
    /**
     * Read only during rebuildItems, so it must be set before setCountries to take effect.
     */
    public boolean showLetters = true;
    /**
     * Holds the distinct keys in the order they are first seen, until getLetters sorts them.
     */
    public final ArrayList<String> letters = new ArrayList<String>();

    public ArrayList getLetters() {
        // Sorts the shared list in place and returns it, so callers get the adapter's own list.
        Collections.sort(letters);
        return letters;
    }

    public CountryListAdapter(Activity activity) {
        this.activity = activity;
    }

    public interface OnCountryClickListener {
        void onCountryClick(View view, CountryBean countryBean);
    }

    public interface ListItem {
        String getKey();

        int getType();
    }

    /**
     * Looks only at header rows; with no match, or when headers are hidden, it returns 0, the same
     * as the first row.
     */
    public int positionOfLetter(String letter) {
        for (int i = 0; i < items.size(); ++i) {
            if (items.get(i).getType() == 0 && ((LetterItem) items.get(i)).getKey().equals(letter)) {
                return i;
            }
        }

        return 0;
    }

    public void setCountries(List<CountryBean> countries) {
        this.countries = countries;
        rebuildItems();
    }

    public void setShowLetters(boolean showLetters) {
        this.showLetters = showLetters;
    }

    public final void rebuildItems() {
        // Clears both lists before refilling them, so calling it again does not duplicate rows or
        // letters.
        KLog.info("CountryBean个数：" + countries.size());
        letters.clear();
        items.clear();

        for (CountryBean item : countries) {
            if (!letters.contains(item.getKey())) {
                letters.add(item.getKey());
            }
            currentCountryItem = new CountryItem();
            currentCountryItem.setCountry(item);
            items.add(currentCountryItem);
        }

        // Adds one header per distinct key; the sort below moves each header next to its
        // countries.
        if (showLetters) {
            for (int i = 0; i < letters.size(); i++) {
                currentLetterItem = new LetterItem();
                currentLetterItem.setLetter(letters.get(i));
                items.add(currentLetterItem);
            }
        }

        Collections.sort(items, new Comparator<ListItem>() {
            @Override
            public int compare(ListItem lhs, ListItem rhs) {

                // Same key: the header (type 0) sorts before the country rows (type 1).
                // Collections.sort is stable, so countries with the same key keep their input
                // order.
                if (lhs.getKey().equals(rhs.getKey())) {
                    return lhs.getType() - rhs.getType();
                }
                // Keys longer than one character after trimming sort before single-character keys;
                // for example "AB" comes before "C", and two long keys are compared as strings.
                if (lhs.getKey().trim().length() > 1 && rhs.getKey().trim().length() > 1) {
                    return lhs.getKey().compareTo(rhs.getKey());
                }
                if (lhs.getKey().trim().length() > 1) {
                    return -1;
                }
                if (rhs.getKey().trim().length() > 1) {
                    return 1;
                }

                // Two single-character keys compare as strings, so "A" rows come before "B" rows.
                return lhs.getKey().compareTo(rhs.getKey());
            }
        });
    }

    public void setOnCountryClickListener(OnCountryClickListener listener) {
        this.listener = listener;
    }

    public List<CountryBean> getData() {
        return countries;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                currentLetterItem = (LetterItem) items.get(position);
                LetterViewHolder letterViewHolder = (LetterViewHolder) holder;
                letterViewHolder.letterText.setText(currentLetterItem.getKey());
                break;

            case 1:
                currentCountryItem = (CountryItem) items.get(position);
                CountryViewHolder countryViewHolder = (CountryViewHolder) holder;
                countryViewHolder.countryNameText.setText(currentCountryItem.getCountry().getCountryName());

                // A selected country shows the checked drawable at the end of its name; otherwise
                // all drawables are cleared, so a reused row keeps no old mark.
                if (currentCountryItem.getCountry().isSelected) {
                    countryViewHolder.countryNameText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            activity.getResources().getDrawable(R.drawable.spinner_checked),
                            null);
                } else {
                    countryViewHolder.countryNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }

                // The divider is hidden on the last row and on any country row directly above a
                // header, so no line shows before a new letter group.
                if (position == getItemCount() - 1) {
                    countryViewHolder.divider.setVisibility(View.GONE);
                } else if (position + 1 < getItemCount() && getItemViewType(position + 1) == 0) {
                    countryViewHolder.divider.setVisibility(View.GONE);
                } else {
                    countryViewHolder.divider.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                LetterViewHolder letterHolder = new LetterViewHolder(LayoutInflater.from(activity).inflate(R.layout.letter_item, parent, false));
                return letterHolder;

            case 1:
                CountryViewHolder countryHolder = new CountryViewHolder(LayoutInflater.from(activity).inflate(R.layout.country_spinner_item, parent, false));
                return countryHolder;
        }

        // View types other than 0 and 1 get no holder.
        return null;
    }

    public static class LetterViewHolder extends RecyclerView.ViewHolder {
        public final TextView letterText;

        public LetterViewHolder(View itemView) {
            super(itemView);
            letterText = (TextView) itemView.findViewById(R.id.textView);
        }
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final View rowView;
        public final TextView countryNameText;
        public final View divider;

        public CountryViewHolder(View itemView) {
            super(itemView);
            this.rowView = itemView;
            // The whole row takes the click, not only the name text.
            rowView.setOnClickListener(this);

            countryNameText = (TextView) itemView.findViewById(R.id.spinner_item_name);
            divider = itemView.findViewById(R.id.divider);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (listener != null) {
                // The clicked row's current adapter position picks its CountryItem from items.
                CountryItem countryItem = (CountryItem) items.get(getAdapterPosition());
                listener.onCountryClick(v, countryItem.getCountry());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * A header row: type 0, keyed by its letter.
     */
    public class LetterItem implements ListItem {

        public String letter;

        public void setLetter(String letter) {
            this.letter = letter;
        }

        @Override
        public String getKey() {
            return letter;
        }

        @Override
        public int getType() {
            return 0;
        }
    }

    /**
     * A country row: type 1, keyed by the country's own key, so it sorts with the header that has
     * the same key.
     */
    public class CountryItem implements ListItem {

        public CountryBean country;

        public CountryBean getCountry() {
            return country;
        }

        public void setCountry(CountryBean country) {
            this.country = country;
        }

        @Override
        public String getKey() {
            return country.getKey();
        }

        @Override
        public int getType() {
            return 1;
        }

    }
}
