/*
 * Marks the tapped picture as liked and updates the list at once, then reports the like to the
 * server through PictureLikeCallback.
 */
package co.prividor.app.view;

import android.view.View;

import co.prividor.app.lib.PictureItem;

/**
 * 喜欢 - 点击动作
 */
final class PictureLikeClickListener implements View.OnClickListener {
    final MyHomeFragment owner;

    PictureLikeClickListener(MyHomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // 点击项目位置
        Object tag = v.getTag();
        if (tag != null) {
            // The view's tag must be an Integer position in the item list, otherwise this cast
            // throws.
            int pos = (Integer) tag;
            if (pos < owner.dataManager.getNewData().getItems().size()) {
                PictureItem picture = owner.dataManager.getNewData().getItems().get(pos);
                // 如果未上报过数据，则上报数据
                if (picture.mine != 1) {
                    // The flag and count change before the report is sent, so a second tap on the
                    // same picture sends no further report.
                    picture.mine = 1;
                    picture.hearts++;
                    // 界面显示更新
                    owner.adapter.notifyDataSetChanged();
                    // 上报喜欢
                    owner.dataManager.heartPicture(picture, new PictureLikeCallback(this));
                }
            }
        }
    }
}
