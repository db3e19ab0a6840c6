/*
 * Tells an outside listener when a filter pick starts rendering and when its preview has arrived.
 */
package unnamed;

public interface FilterPanelCallback {

    void onSelectionStart();//开始应用选中的效果
    
    void onSelectionEnd();//预览图已更新
}
