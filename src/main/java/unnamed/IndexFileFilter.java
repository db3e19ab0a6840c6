package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts only entries named exactly index.json; the match is case-sensitive.
 */
class IndexFileFilter implements FilenameFilter {
	/**
	 * test case that owns this filter
	 */
	final ResourceTestCase outer;

	/**
	 * @param outer the test case that owns this filter
	 */
	IndexFileFilter(ResourceTestCase outer)
	{
		this.outer = outer;
	}

	@Override
	public boolean accept(File dir, String filename) {
		if(filename.equals("index.json")){
			return true;
		}
		return false;
	}
}
