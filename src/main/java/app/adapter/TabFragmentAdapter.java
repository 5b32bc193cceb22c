/*
 * Supplies a ViewPager2 with pages taken from a fragment list that is handed in after
 * construction. createFragment and getItemCount both read that one list, so the pager shows no
 * pages until setFragments runs.
 */
package app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class TabFragmentAdapter extends FragmentStateAdapter {

    public List<Fragment> fragments;

    public TabFragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public TabFragmentAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }


    /**
     * A null argument is ignored: the previous list stays and no refresh is triggered.
     */
    public void setFragments(List<Fragment> fragments) {
        if (fragments != null) {
            this.fragments = fragments;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (fragments != null && position < fragments.size()) {
            return fragments.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // With no list set yet the count is zero, so the pager requests no pages.
        return fragments == null ? 0 : fragments.size();
    }
}
