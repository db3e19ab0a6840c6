/*
 * Looks up the 25 views of the order screen by order_* ids when constructed and writes them into
 * OrderActivity's fields. unbind nulls the same 25 fields and then its own target. Every lookup is
 * required and typed, so a missing id or a view of the wrong type fails in the constructor.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.OrderActivity;

/**
 * Binds OrderActivity's views (layout activity_order) and clears them again on unbind.
 */
public class OrderActivityUnbinder<T extends OrderActivity> implements Unbinder {

    protected T target;

    /**
     * Lookups run top to bottom with this.target already assigned. If one fails, the fields before
     * it stay set on the activity and the rest keep their earlier values.
     */
    public OrderActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.rootView = finder.findRequiredViewAsType(source, R.id.order_root, "field 'rootView'");
        target.cellToolBar = finder.findRequiredViewAsType(source, R.id.order_tool_bar, "field 'cellToolBar'");
        target.scrollView = finder.findRequiredViewAsType(source, R.id.order_scroll, "field 'scrollView'");
        target.btnBuy = finder.findRequiredViewAsType(source, R.id.order_buy, "field 'btnBuy'");
        // Rows come as container and text pairs, such as order_time_cell with order_time and
        // order_protection_cell with order_protection, and each part is bound to its own field.
        target.cellServiceTime = finder.findRequiredViewAsType(source, R.id.order_time_cell, "field 'cellServiceTime'");
        target.textTime = finder.findRequiredViewAsType(source, R.id.order_time, "field 'textTime'");
        target.textServiceType = finder.findRequiredViewAsType(source, R.id.order_service_type, "field 'textServiceType'");
        target.textOrderPrice = finder.findRequiredViewAsType(source, R.id.order_price, "field 'textOrderPrice'");
        target.cellProtectionInfo = finder.findRequiredViewAsType(source, R.id.order_protection_cell, "field 'cellProtectionInfo'");
        target.textProtectionInfo = finder.findRequiredViewAsType(source, R.id.order_protection, "field 'textProtectionInfo'");
        // All five address views, including the empty-state text, are bound unconditionally,
        // whether or not an address exists.
        target.textAddressLabel = finder.findRequiredViewAsType(source, R.id.order_address_label, "field 'textAddressLabel'");
        target.textAddressEmpty = finder.findRequiredViewAsType(source, R.id.order_address_empty, "field 'textAddressEmpty'");
        target.cellServiceAddress = finder.findRequiredViewAsType(source, R.id.order_address_cell, "field 'cellServiceAddress'");
        target.textContactInfo = finder.findRequiredViewAsType(source, R.id.order_contact, "field 'textContactInfo'");
        target.textAddress = finder.findRequiredViewAsType(source, R.id.order_address, "field 'textAddress'");
        // The seller's avatar, name and address row come from the order_seller_* ids.
        target.imageAvatar = finder.findRequiredViewAsType(source, R.id.order_seller_avatar, "field 'imageAvatar'");
        target.textSellerName = finder.findRequiredViewAsType(source, R.id.order_seller_name, "field 'textSellerName'");
        target.cellSellerAddress = finder.findRequiredViewAsType(source, R.id.order_seller_address_cell, "field 'cellSellerAddress'");
        target.textSellerAddress = finder.findRequiredViewAsType(source, R.id.order_seller_address, "field 'textSellerAddress'");
        // The item's image, tag, price, service type and isMcoin view come from the order_item_*
        // ids.
        target.imageItem = finder.findRequiredViewAsType(source, R.id.order_item_image, "field 'imageItem'");
        target.textItemTag = finder.findRequiredViewAsType(source, R.id.order_item_tag, "field 'textItemTag'");
        target.textItemPrice = finder.findRequiredViewAsType(source, R.id.order_item_price, "field 'textItemPrice'");
        target.mItemServiceType = finder.findRequiredViewAsType(source, R.id.order_item_service_type, "field 'mItemServiceType'");
        target.isMcoin = finder.findRequiredViewAsType(source, R.id.order_item_mcoin, "field 'isMcoin'");
        // editRemark is the last lookup, so a failure anywhere above leaves it unset.
        target.editRemark = finder.findRequiredViewAsType(source, R.id.order_remark, "field 'editRemark'");
    }

    @Override
    public void unbind() {
        // The local copy is read before this.target is cleared at the end.
        T target = this.target;
        target.rootView = null;
        target.cellToolBar = null;
        target.scrollView = null;
        target.btnBuy = null;
        target.cellServiceTime = null;
        target.textTime = null;
        target.textServiceType = null;
        target.textOrderPrice = null;
        target.cellProtectionInfo = null;
        target.textProtectionInfo = null;
        target.textAddressLabel = null;
        target.textAddressEmpty = null;
        target.cellServiceAddress = null;
        target.textContactInfo = null;
        target.textAddress = null;
        target.imageAvatar = null;
        target.textSellerName = null;
        target.cellSellerAddress = null;
        target.textSellerAddress = null;
        target.imageItem = null;
        target.textItemTag = null;
        target.textItemPrice = null;
        target.mItemServiceType = null;
        target.isMcoin = null;
        target.editRemark = null;
        // Cleared last, after every field, so unbind must run only once per binding.
        this.target = null;
    }
}
