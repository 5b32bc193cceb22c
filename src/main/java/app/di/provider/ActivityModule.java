/*
 * Holds one Activity fixed at construction and hands it back unchanged from getActivity().
 */
package app.di.provider;

import android.app.Activity;

public class ActivityModule {
    public final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity =activity;
    }

    public Activity getActivity(){
        return activity;
    }
}
