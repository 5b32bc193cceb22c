/*
 * Subclasses collect their settings, hand them over through createArguments and return themselves
 * from self, so setTitle chains on the subclass type; show then adds the title, builds dialogClass
 * by name and displays it.
 */
package app.common.base.widget.dialog.builder;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * 弹窗构建器基类
 * 子类把自己的字段写入 createArguments 的参数，show 时创建 dialogClass 的实例并显示
 */
public abstract class DialogFragmentBuilder {

    public final Context context;
    public final FragmentManager fragmentManager;
    public final Class dialogClass;
    public CharSequence title;

    public DialogFragmentBuilder(@NonNull Context context, @NonNull FragmentManager fragmentManager, @NonNull Class dialogClass) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.dialogClass = dialogClass;
    }

    /**
     * 子类的参数
     */
    public abstract Bundle createArguments();

    /**
     * 返回构建器自身，用于链式调用
     */
    public abstract DialogFragmentBuilder self();

    public DialogFragmentBuilder setTitle(CharSequence title) {
        this.title = title;
        return self();
    }

    /**
     * 创建并显示弹窗，标题放在参数 "TITLE" 中
     */
    public DialogFragment show() {
        // A null Bundle from createArguments is replaced so the title can still be added; a null
        // title is stored as null.
        Bundle args = createArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putCharSequence("TITLE", title);
        // dialogClass must name a DialogFragment with a public no-argument constructor, because it
        // is built reflectively and then cast. Each call shows a new dialog, tagged with the
        // class's simple name.
        DialogFragment fragment = (DialogFragment) Fragment.instantiate(context, dialogClass.getName(), args);
        fragment.show(fragmentManager, dialogClass.getSimpleName());
        return fragment;
    }
}
