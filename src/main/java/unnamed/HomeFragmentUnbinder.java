package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.fragment.HomeFragment;

/**
 * Binds HomeFragment's views and clears them again on unbind.
 */
public class HomeFragmentUnbinder<T extends HomeFragment> implements Unbinder {

    protected T target;

    public HomeFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.zuobiaoValue = finder.findRequiredViewAsType(source, R.id.head_zuobiao_value, "field 'zuobiaoValue'");
        target.iconExpand = finder.findRequiredViewAsType(source, R.id.iconExpand, "field 'iconExpand'");
        target.cellCategory = finder.findRequiredViewAsType(source, R.id.cellCategory, "field 'cellCategory'");
        target.cellCategoryContent = finder.findRequiredViewAsType(source, R.id.cellCategoryContent, "field 'cellCategoryContent'");
        target.scrollViewCategory = finder.findRequiredViewAsType(source, R.id.scrollViewCategory, "field 'scrollViewCategory'");
        target.viewTrackBar = finder.findRequiredViewAsType(source, R.id.viewTrackBar, "field 'viewTrackBar'");
        target.cellContent = finder.findRequiredViewAsType(source, R.id.cellContent, "field 'cellContent'");
        target.plazaViewPagerServices = finder.findRequiredViewAsType(source, R.id.plazaViewPagerServices, "field 'plazaViewPagerServices'");
        target.cellExpandCategoryContent = finder.findRequiredViewAsType(source, R.id.cellExpandCategoryContent, "field 'cellExpandCategoryContent'");
        target.viewExpandCategoryMask = finder.findRequiredViewAsType(source, R.id.viewExpandCategoryMask, "field 'viewExpandCategoryMask'");
        target.typePlazaGroup = finder.findRequiredViewAsType(source, R.id.type_plaza_group, "field 'typePlazaGroup'");
        target.typeNearGroup = finder.findRequiredViewAsType(source, R.id.type_near_group, "field 'typeNearGroup'");
        target.nearViewPagerServices = finder.findRequiredViewAsType(source, R.id.nearViewPagerServices, "field 'nearViewPagerServices'");
        target.barcodeScannerIcon = finder.findRequiredViewAsType(source, R.id.barcode_scanner_icon, "field 'barcodeScannerIcon'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        target.zuobiaoValue = null;
        target.iconExpand = null;
        target.cellCategory = null;
        target.cellCategoryContent = null;
        target.scrollViewCategory = null;
        target.viewTrackBar = null;
        target.cellContent = null;
        target.plazaViewPagerServices = null;
        target.cellExpandCategoryContent = null;
        target.viewExpandCategoryMask = null;
        target.typePlazaGroup = null;
        target.typeNearGroup = null;
        target.nearViewPagerServices = null;
        target.barcodeScannerIcon = null;
        this.target = null;
    }
}
