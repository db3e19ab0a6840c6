/*
 * Runnable that calls ResourceCleaner.clean() each time it is run.
 */
package unnamed;

class CleanupRunnable implements Runnable
{

	@Override
	public void run()
	{
        ResourceCleaner.clean();
	}

}
