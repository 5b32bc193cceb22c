/*
 * Shows or hides the soft keyboard through InputMethodManager for a given view; it returns
 * silently on null arguments and prints, rather than rethrows, any failure.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.fenvatec.library.BaseApplication;

/**
 * 软键盘设置
 */

public final class KeyboardUtils {


    /**
     * 隐藏键盘
     * @param context
     * @param view
     */
    public static void hideKeyboard(@NonNull Context context,View view){
        if (context==null||view==null){
            return;
        }
        try {
            InputMethodManager  imm =(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard to hide is chosen by the view's window token, not by the context, which
            // is why hideKeyboardForView can pass the application context.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }catch (Throwable e){
            e.printStackTrace();
        }

    }


    /**
     * 隐藏视图关联的键盘
     * @param view
     */
    public static void hideKeyboardForView(View view){
        hideKeyboard(BaseApplication.getAppContext(),view);
    }


    /**
     * 显示键盘
     * @param context
     * @param view
     */
    public static void showKeyboard(@NonNull Context context, @NonNull View view) {
        if (context == null || view == null) {
            return;
        }
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The request is made on behalf of this view, so the view normally has to be focused
            // for the keyboard to appear.
            imm.showSoftInput(view, 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
