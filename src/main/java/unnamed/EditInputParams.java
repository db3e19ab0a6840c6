/*
 * Base for edit inputs: it holds a shared format string, and subclasses supply the raw data and a
 * Bundle of settings.
 */
package unnamed;

import android.os.Bundle;

public abstract class EditInputParams {
    private String format;

    public void setFormat(String format){
        this.format = format;
    }

    public abstract Object getData();

    public abstract Bundle toBundle();

    public String getFormat(){return  this.format;}
}
