/*
 * Handles the like button on the detail screen. It marks the shown picture as liked and updates
 * the count, drawable, background and text colour of likeCountText. It then reports the like
 * through MainPageModel with a DetailLikeCallback.
 */
package co.prividor.app.view;

import android.view.View;

import co.prividor.app.R;
import co.prividor.app.model.MainPageModel;

/**
 * 喜欢 - 点击动作
 */
final class DetailLikeClickListener implements View.OnClickListener {
    final HomeDetailActivity activity;

    DetailLikeClickListener(HomeDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * A like counts once: mine is set to 1 before reporting, so repeat taps skip both the
     * increment and the report.
     */
    @Override
    public final void onClick(View v) {
        // 如果未上报过数据，则上报数据
        if (activity.picture.mine != 1) {
            activity.picture.mine = 1;
            // Example: a picture with 4 hearts shows 5 at once.
            activity.picture.hearts++;
            // 界面显示更新
            activity.likeCountText.setText(String.valueOf(activity.picture.hearts));
            // The pushed look is applied right away, before the report answers.
            activity.likeCountText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.btn_like_pushed);
            // Both the drawable and the background switch to their pushed resources, and nothing
            // in this listener switches them back.
            activity.likeCountText.setBackgroundResource(R.drawable.btn_pushed);
            activity.likeCountText.setTextColor(activity.getResources().getColor(R.color.white));
            // 上报喜欢
            MainPageModel.getInstance().heartPicture(activity.picture, new DetailLikeCallback(this));
        }
    }
}
