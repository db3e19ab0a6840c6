/*
 * Idle task that clears the application's cache manager and swallows any exception, so a failed
 * clear never leaves run.
 */
package unnamed;

import com.jaldavia.shz.SHZApplication;

public class CacheClearTask
  extends IdleTaskQueue.IdleTask
{
  final SHZApplication application;
  
  public CacheClearTask(SHZApplication application, String name)
  {
    super(name);
    this.application = application;
  }
  
  @Override
  public void run()
  {
    try
    {
      SHZApplication.getCacheManager(this.application).clear(null);
      return;
    }
    catch (Exception e) {}
  }
}
