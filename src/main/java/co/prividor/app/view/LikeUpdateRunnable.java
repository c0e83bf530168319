package co.prividor.app.view;

/**
 * 喜欢数显示
 */
final class LikeUpdateRunnable implements Runnable {
    final LikeCallback2 owner;
    private final int resultCode;

    LikeUpdateRunnable(LikeCallback2 owner, int resultCode) {
        this.owner = owner;
        this.resultCode = resultCode;
    }

    /**
     * Codes 1 and 4 show the search button; the like count is redrawn for every result code.
     */
    @Override
    public final void run() {
        // 结果为1或4时，更新搜索按钮
        if (resultCode == 1 || resultCode == 4) {
            owner.owner.activity.displaySearchButton();
        }
        // 更新喜欢数
        owner.owner.activity.likeCountText.setText(String.valueOf(owner.owner.activity.picture.hearts));
    }
}
