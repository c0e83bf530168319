/*
 * Checks the phone and second inputs when clicked and shows a toast for the first failing rule. If
 * both pass, it sends the phone number and the encrypted second value to requestRegist or
 * requestReset, chosen by activity.type.
 */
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
        Editable phone = activity.firstInput.getText();
        Editable second = activity.secondInput.getText();
        if (phone == null || phone.length() == 0) {
            ToastUtil.showToast(co.prividor.app.R.string.regist_null_warn);
        } else if (phone.length() < 11) {
            ToastUtil.showToast(co.prividor.app.R.string.regist_phone_warn);
        } else {
            if (second == null || second.length() == 0) {
                ToastUtil.showToast(co.prividor.app.R.string.regist_second_null_warn);
                return;
            }
            // The second input must have 6 to 20 characters; for example, 5 or 21 characters get
            // the length warning.
            if (second.length() < 6 || second.length() > 20) {
                ToastUtil.showToast(co.prividor.app.R.string.regist_second_length_warn);
                return;
            }
            String mobile_no = phone.toString();
            // The second input is passed through AppUtil.encrypt before it goes into the request.
            String encrypted = AppUtil.encrypt(second.toString());
            // type 0 calls requestRegist; any other value calls requestReset.
            if (activity.type == 0)
                RegistActivity.requestRegist(activity, mobile_no, encrypted);
            else
                RegistActivity.requestReset(activity, mobile_no, encrypted);
        }
    }
}
