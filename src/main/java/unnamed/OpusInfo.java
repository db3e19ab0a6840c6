/*
 * Holder for an order's works, with the content kept under the field named context. isEdit is an
 * int flag that stays 0 until it is set.
 */
package unnamed;

/**
 * The works delivered for an order, and whether the user may still edit them (isEdit 1).
 */
public class OpusInfo {

    private OpusContent context;
    private int isEdit;

    public OpusContent getContext() {
        return context;
    }

    public void setContext(OpusContent context) {
        this.context = context;
    }

    public int getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(int isEdit) {
        this.isEdit = isEdit;
    }
}
