/*
 * Opens the detail screen for a tapped picture, passing its position and content type 3 and
 * waiting for a result under request code 10010.
 */
package co.prividor.app.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 画面列表 - 项目点击
 */
final class PictureItemClickListener implements AdapterView.OnItemClickListener {
    final MyHomeFragment owner;

    PictureItemClickListener(MyHomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 页面跳转
        if (position < owner.dataManager.getNewData().getItems().size()) {
            Intent intent = new Intent(owner.getActivity(), HomeDetailActivity.class);
            intent.putExtra("POSITION", position);
            intent.putExtra("CTYPE", 3);
            owner.startActivityForResult(intent, 10010);
        }
    }
}
