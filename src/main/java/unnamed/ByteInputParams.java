/*
 * Edit input backed by a raw byte array plus a crop rectangle and a mirror mode. getData returns
 * the stored array reference itself. toBundle packs only the format and the mirror mode, so the
 * bytes and the crop values reach consumers through the getters.
 */
package unnamed;

import android.os.Bundle;

public class ByteInputParams extends EditInputParams{
    private byte[] data;

    /**
     * The crop fields are plain ints that default to 0, and each setter stores its value as given.
     */
    private int cropWidth;
    private int cropHeight;
    private int mirrorMode;
    private int cropX;
    private int cropY;

    public int getCropX() {
        return cropX;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setCropX(int cropX) {
        this.cropX = cropX;
    }

    public int getCropY() {
        return cropY;
    }

    public void setCropY(int cropY) {
        this.cropY = cropY;
    }

    @Override
    public Object getData() {
        return this.data;
    }


    public void setCropWidth(int cropWidth){
        this.cropWidth = cropWidth;
    }

    /**
     * Only the format and the mirror int go into the bundle; the byte array and the crop values do
     * not.
     */
    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(EditParamKeys.IMAGE_FORMAT, getFormat());
        bundle.putInt(EditParamKeys.MIRROR, mirrorMode);
        return bundle;
    }

    public void setCropHeight(int cropHeight){
        this.cropHeight = cropHeight;
    }

    public void setMirrorMode(int mirrorMode){
        this.mirrorMode = mirrorMode;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }
}
