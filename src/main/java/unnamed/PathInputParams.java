/*
 * Edit input backed by a file path: getData returns the source path, and toBundle packs the format
 * and the orientation.
 */
package unnamed;

import android.os.Bundle;

public class PathInputParams extends EditInputParams{

    private String sourcePath;
    /**
     * Orientation defaults to 0 and is sent together with the format in toBundle.
     */
    private int orientation;

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setSourcePath(String path){
        this.sourcePath = path;
    }

    public String getSourcePath(){
        return this.sourcePath;
    }

    @Override
    public Object getData() {
        return sourcePath;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(EditParamKeys.IMAGE_FORMAT, getFormat());
        bundle.putInt(EditParamKeys.ORIENTATION, orientation);
        return bundle;

    }
}
