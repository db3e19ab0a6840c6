package unnamed;

/**
 * 图片处理完毕回调
 */
public interface DoneCallback extends Callback2 {
    /**
     * 处理结束
     */
    void onDone();
}
