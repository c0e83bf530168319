package co.prividor.app.view;

import android.text.Editable;
import android.view.View;

import co.prividor.app.util.AppUtil;
import co.prividor.app.util.ToastUtil;

final class RegisterClickListener implements View.OnClickListener {
    final RegistActivity activity;

    RegisterClickListener(RegistActivity registactivity) {
        activity = registactivity;
    }

    @Override
    public final void onClick(View view) {
        Editable editable = activity.firstInput.getText();
        Editable s = activity.secondInput.getText();
        // Checks run in order and stop at the first problem: empty phone, fewer than 11
        // characters, empty second field, then length outside 6 to 20.
        if (editable == null || editable.length() == 0) {
            ToastUtil.showToast(co.prividor.app.R.string.regist_null_warn);
        } else if (editable.length() < 11) {
            ToastUtil.showToast(co.prividor.app.R.string.regist_phone_warn);
        } else {
            if (s == null || s.length() == 0) {
                ToastUtil.showToast(co.prividor.app.R.string.regist_second_null_warn);
                return;
            }
            // Both bounds are inclusive, so 6 and 20 pass while 5 and 21 are rejected.
            if (s.length() < 6 || s.length() > 20) {
                ToastUtil.showToast(co.prividor.app.R.string.regist_second_length_warn);
                return;
            }
            String mobile_no = editable.toString();
            String first = AppUtil.encrypt(s.toString());
            // type 0 registers, and any other value logs in. Both paths receive the encrypted
            // second input.
            if (activity.type == 0)
                RegistActivity.requestRegist(activity, mobile_no, first);
            else
                RegistActivity.requestReset(activity, mobile_no, first);
        }
    }
}
