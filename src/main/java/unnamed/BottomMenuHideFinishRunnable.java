/*
 * Tells the panel's listener, if set, that the animated hide of the bottom second menu finished.
 */
package unnamed;

class BottomMenuHideFinishRunnable implements Runnable
{
    final PanelHost holder;

    BottomMenuHideFinishRunnable(PanelHost panelHost)
    {
        holder = panelHost;
    }

    public void run() {
        if (holder.panel.listener!=null){
            holder.panel.listener.onHideBottomSecondMenuWithAnimationFinish();
        }
    }
}
