/*
 * Lets the user edit the quantity of one cart item. onCreate takes the item from the "cart_item"
 * argument. buildDialog then inflates the layout, and bindViews puts the current quantity in the
 * field and, after a short delay, focuses it and opens the keyboard. A text watcher keeps typed
 * values between 1 and the item's inventory, and confirm passes a positive number to the
 * NumberConfirmListener given through setListener.
 */
package com.jalravel.soulmia.moudel.cart.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.ResourceUtils;
import app.util.ToastUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenvatec.library.view.dialog.base.BaseDialogFragment;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.response.cart.CartListRespond;

public class EditCartProductNumberDialog extends BaseDialogFragment implements View.OnClickListener{

    public EditText mEt_number;
    public TextView mBtn_confirm;
    public TextView mBtn_cancel;
    public CartListRespond.CartGoodsBean cartItemData;
    public NumberConfirmListener listener;

    @Override
    public BaseDialogFragment.Builder buildDialog(BaseDialogFragment.Builder h) {

        View root = h.inflate(2131558534);
        h.setView(root);
        bindViews(root);

        super.buildDialog(h);
        return h;

    }

    public final void bindViews(View root) {
        mEt_number=root.findViewById(R.id.mEt_number);
        mBtn_confirm=root.findViewById(R.id.mBtn_confirm);
        mBtn_cancel=root.findViewById(R.id.mBtn_cancel);
        mBtn_confirm.setOnClickListener(this);
        mBtn_cancel.setOnClickListener(this);

        // Turns off long press and text selection on the field, so the selection menu is not
        // offered.
        mEt_number.setLongClickable(false);
        mEt_number.setTextIsSelectable(false);
        // Reads cartItemData, so onCreate must have set it from the "cart_item" argument before
        // buildDialog runs.
        mEt_number.setText(cartItemData.goods_number+"");

        // Runs 200 ms later, once the dialog has been shown, to focus the field and request the
        // soft keyboard.
        mEt_number.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEt_number.setFocusable(true);
                mEt_number.setFocusableInTouchMode(true);
                mEt_number.requestFocus();
                InputMethodManager imm = (InputMethodManager) mEt_number.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEt_number, 0);

                //光标移动到最后
                String trim = mEt_number.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)){
                    mEt_number.setSelection(trim.length());
                }
            }
        }, 200);

        mEt_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every setText in this method fires the watcher again. The values written (empty,
                // the inventory, or the old quantity) then stop at the checks. For example, with
                // inventory 5, typing 8 sets the text to 5, shows a toast naming 5 and moves the
                // cursor to the end; the re-run sees 5 and does nothing.
                String trim = s.toString();

                if (TextUtils.isEmpty(trim)){
                    return;
                }

                try{
                    int i = Integer.parseInt(trim);
                    // Zero or a negative value such as "-3" clears the field, and the re-run
                    // returns at the empty check.
                    if (i<=0){
                        mEt_number.setText("");
                        return;
                    }

                    //判断库存
                    int goods_inventory = cartItemData.goods_inventory;
                    // Input above goods_inventory is capped at goods_inventory.
                    if (i>goods_inventory){
                        mEt_number.setText(""+cartItemData.goods_inventory);
                        ToastUtils.show(ResourceUtils.getFormattedString(2131820648,cartItemData.goods_inventory));
                        //光标移动到最后
                        String trim2 = mEt_number.getText().toString().trim();
                        if (!TextUtils.isEmpty(trim2)){
                            mEt_number.setSelection(trim2.length());
                        }
                    }

                }catch (Exception e){
                    // Parsing fails for input outside the int range, such as "99999999999", and
                    // the field then reverts to the item's original quantity.
                    e.printStackTrace();
                    mEt_number.setText(""+cartItemData.goods_number);
                }
            }
        });
    }

    public void setListener(NumberConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null){
            dismiss();
            return;
        }

        cartItemData = (CartListRespond.CartGoodsBean) arguments.getSerializable("cart_item");

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id==R.id.mBtn_confirm){
            // Dismisses first; the field still holds its text when it is read below.
            dismiss();

            String number = mEt_number.getText().toString().trim();
            if (TextUtils.isEmpty(number)){
                // Each early return tracks the click itself, so every path records it exactly
                // once.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // A parse failure leaves i at 0, which the check below treats like a non-positive
            // entry, so no callback is made.
            int i=0;
            try {
                i = Integer.parseInt(number);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (i<=0){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // The watcher has already capped the typed value at goods_inventory before it reaches
            // here.
            if (listener!=null){
                listener.onNumberConfirmed(i);
            }


        }else if (id==R.id.mBtn_cancel){
            // Cancel only dismisses and never calls the listener.
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface NumberConfirmListener{
        public void onNumberConfirmed(int num);
    }
}
