/*
 * Inflates a layout resource into a detached view. Only inflateWithParent passes a parent, which
 * turns the root's layout_ attributes into LayoutParams; neither method adds the view to any
 * parent.
 */
package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

public final class LayoutInflateUtils {

    public static View inflate2(@NonNull Context context, @LayoutRes int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(layoutId, null, false);
    }

    public static View inflateWithParent(@NonNull Context context, @NonNull ViewGroup parent, @LayoutRes int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }
}
