package co.prividor.app.view;

/**
 * 喜欢数显示
 */
final class LikeUpdateRunnable implements Runnable {
    final DetailLikeCallback owner;
    private final int resultCode;

    LikeUpdateRunnable(DetailLikeCallback owner, int resultCode) {
        this.owner = owner;
        this.resultCode = resultCode;
    }

    /**
     * Codes 1 and 4 mark the data loaded; the like count is redrawn for every result code.
     */
    @Override
    public final void run() {
        // 结果为1或4时，标记数据已加载
        if (resultCode == 1 || resultCode == 4) {
            HomeDetailActivity.markDataLoaded(owner.owner.activity);
        }
        // 更新喜欢数
        owner.owner.activity.likeCountText.setText(String.valueOf(owner.owner.activity.picture.hearts));
    }
}
