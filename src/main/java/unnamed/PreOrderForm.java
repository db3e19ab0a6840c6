/*
 * Serializable holder of one string, itemSkuName.
 */
package unnamed;

import java.io.Serializable;

/**
 * The pre-order form the pre-order screen gives back; the detail shows its SKU name.
 */
public class PreOrderForm implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized forms readable after compatible changes to this
     * class.
     */
    private static final long serialVersionUID = 1L;
    private String itemSkuName;

    public String getItemSkuName() { return itemSkuName; }
    public void setItemSkuName(String itemSkuName) { this.itemSkuName = itemSkuName; }
}
