/*
 * Wraps a Fragment and looks up its host Activity on each call, never caching it.
 */
package app.di.provider;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class FragmentModule {

    public final Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    public Activity getActivity(){
        return fragment.getActivity();
    }
}
