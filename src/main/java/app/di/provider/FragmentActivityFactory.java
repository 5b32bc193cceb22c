/*
 * Supplies the Activity that a FragmentModule reads from its fragment. If the fragment is not
 * attached, getActivity() gives null and get() throws a NullPointerException, so call it only
 * while attached.
 */
package app.di.provider;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentActivityFactory implements Factory<Activity> {
    public final FragmentModule module;

    public FragmentActivityFactory(FragmentModule module) {
        this.module = module;
    }

    @Override
    public Activity get() {
        Activity activity = module.getActivity();
        Preconditions.checkNotNull(activity, "Cannot return null from a non-@Nullable @Provides method");
        return activity;
    }

    public static Factory<Activity> create(FragmentModule module) {
        return new FragmentActivityFactory(module);
    }
}
