/*
 * Builds the SKU editing section of the service publishing page from the shared draft that
 * PublishDraftManager holds, in either single-row or multi-row mode. onCreateView inflates and
 * caches the root view once, then bindOptions wires the click listeners and picks a mode from the
 * draft's maxSize and multiSku values. Each mode clears the container and rebuilds it through
 * addSkuRow, which inflates one row per SkuListDo and one editable field per prop through
 * createPropView, and tags each view with its model object. saveSkus reads those tags and the
 * typed text back into new SkuListDo objects and replaces the draft's sku list. Static helpers
 * expose the private views, mode switches and row insertion to other classes.
 */
package com.jaldavia.shz.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kg.http.model.ServiceRenderDo;
import com.kg.http.model.ServiceSkuPropDo;
import com.kg.http.model.SkuListDo;
import com.kg.service.publish.fragment.PublishServiceBaseFragment;
import com.jaldavia.shz.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddSkuClickListener;
import unnamed.DeleteSkuClickListener;
import unnamed.LimitTextWatcher;
import unnamed.MultiSkuClickListener;
import unnamed.PublishDraftManager;
import unnamed.SingleSkuClickListener;

/**
 * 服务编辑页的服务sku页
 */
public class PublishServiceSkuFragment extends PublishServiceBaseFragment {

    /**
     * Holds one inflated row per SKU. Its child count sets whether delete icons show and whether
     * more rows may be added, and collectSkus reads the rows back in this order.
     */
    private LinearLayout serviceOptionContainer;
    private LinearLayout singleSkuLayout;
    private LinearLayout multiSkuLayout;
    private TextView singleSkuTab;
    private TextView multiSkuTab;
    private View singleSkuTabFlag;
    private View multiSkuTabFlag;
    /**
     * The "+add" entry. It is hidden in single mode and whenever the row count reaches the draft's
     * maxSize.
     */
    private View addOptionLayout;
    private LinearLayout singleOrMultiSkuOptionLayout;
    private TextView addOptionText;
    private View rootView;

    public PublishServiceSkuFragment() {
    }

    /**
     * Each mode switch clears the container and rebuilds its rows from the draft, so any text not
     * yet saved through saveSkus is lost.
     */
    public static void switchToSingleSku(PublishServiceSkuFragment fragment) {
        fragment.showSingleSkuMode();
    }

    /**
     * Appends a row without clearing the container, so the delete-icon refresh and the maxSize
     * check in addSkuRow still apply.
     */
    public static void appendSkuRow(PublishServiceSkuFragment fragment, SkuListDo skuListDo, boolean isDetail) {
        fragment.addSkuRow(skuListDo, isDetail);
    }

    public static void switchToMultiSku(PublishServiceSkuFragment fragment) {
        fragment.showMultiSkuMode();
    }

    public static View getAddOptionLayout(PublishServiceSkuFragment fragment) {
        return fragment.addOptionLayout;
    }

    public static LinearLayout getServiceOptionContainer(PublishServiceSkuFragment fragment) {
        return fragment.serviceOptionContainer;
    }

    public static PublishServiceSkuFragment newInstance(Bundle bundle) {
        PublishServiceSkuFragment fragment = new PublishServiceSkuFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is cached across view recreation, so the findViewById lookups run only
        // once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_publish_service_sku, container, false);
            singleOrMultiSkuOptionLayout = (LinearLayout) rootView.findViewById(R.id.singleOrMultiSkuOptionLayout);
            serviceOptionContainer = (LinearLayout) rootView.findViewById(R.id.serviceOptionLayout);
            singleSkuLayout = (LinearLayout) rootView.findViewById(R.id.singleSkuLayout);
            multiSkuLayout = (LinearLayout) rootView.findViewById(R.id.multiSkuLayout);
            singleSkuTab = (TextView) rootView.findViewById(R.id.tv_single_sku_tab);
            multiSkuTab = (TextView) rootView.findViewById(R.id.tv_multi_sku_tab);
            singleSkuTabFlag = rootView.findViewById(R.id.flag_single_sku_tab);
            multiSkuTabFlag = rootView.findViewById(R.id.flag_multi_sku_tab);
            addOptionLayout = rootView.findViewById(R.id.layout_add_service_option);
            addOptionText = (TextView) rootView.findViewById(R.id.tv_add_service_option);
        }

        // This runs on every onCreateView, so coming back to the fragment rebuilds the rows from
        // the draft.
        if (getArguments() != null) {
            bindOptions(getArguments());
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void bindOptions(Bundle bundle) {
        ServiceRenderDo data = PublishDraftManager.getInstance().getServiceRenderDo();
        if (data != null) {
            addOptionLayout.setOnClickListener(new AddSkuClickListener(this, data));
            singleSkuLayout.setOnClickListener(new SingleSkuClickListener(this));
            multiSkuLayout.setOnClickListener(new MultiSkuClickListener(this));

            // Example: maxSize 1 forces single mode and hides the single/multi chooser. With
            // maxSize 3 the chooser shows, and a multiSku of 0 picks single mode while any other
            // value picks multi mode.
            if (data.getSkus().getMaxSize() <= 1) {
                showSingleSkuMode();
                singleOrMultiSkuOptionLayout.setVisibility(View.GONE);  //隐藏选择单多sku option
            } else {
                singleOrMultiSkuOptionLayout.setVisibility(View.VISIBLE);
                if (data.getMultiSku() == 0) {
                    showSingleSkuMode();
                } else {
                    showMultiSkuMode();
                }
            }

            // The add entry reads "+添加" followed by the draft's sku title.
            addOptionText.setText("+添加" + data.getSkus().getSkuTitle());
        }

    }

    /**
     * Shows only the first SKU of the draft list, so the list must not be empty. Any other SKUs
     * stay in the draft until collectSkus replaces the list with the single visible row.
     */
    private void showSingleSkuMode() {
        serviceOptionContainer.removeAllViews();
        // The tab selection must be set before rows are added, because createPropView reads
        // singleSkuLayout.isSelected() to choose hints.
        setTabSelected(true);
        ServiceRenderDo data = PublishDraftManager.getInstance().getServiceRenderDo();
        // The draft must be set to 0 before addSkuRow runs, so that createPropView labels unit
        // props "单位：" instead of their title.
        data.setMultiSku(0);
        addSkuRow(data.getSkus().getSkuList().get(0), false);
        addOptionLayout.setVisibility(View.GONE);
    }

    /**
     * Adds a row for every SKU in the draft. The draft's multiSku is set to 1 before the rows are
     * built, so unit props keep their own titles.
     */
    private void showMultiSkuMode() {
        serviceOptionContainer.removeAllViews();
        setTabSelected(false);
        ServiceRenderDo data = PublishDraftManager.getInstance().getServiceRenderDo();
        data.setMultiSku(1);
        // Shown before the rows are added, so a draft already at the limit hides it again.
        addOptionLayout.setVisibility(View.VISIBLE);
        SkuListDo skuListDo;
        for (int i = 0; i < data.getSkus().getSkuList().size(); i++) {
            skuListDo = data.getSkus().getSkuList().get(i);
            addSkuRow(skuListDo, false);
        }
    }

    /**
     * The selected state of these two layouts also serves as the mode flag that createPropView
     * reads.
     */
    private void setTabSelected(boolean singleSelected) {
        singleSkuLayout.setSelected(singleSelected);
        multiSkuLayout.setSelected(!singleSelected);
    }

    /**
     * The row is tagged with its SkuListDo and each prop view with its ServiceSkuPropDo.
     * collectSkus depends on both tags to rebuild the list.
     */
    private void addSkuRow(SkuListDo skuListDo, boolean isDetail) {
        ViewGroup serviceOptionView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.view_edit_service_sku, serviceOptionContainer, false);
        View deleteButton = serviceOptionView.findViewById(R.id.deleteIcon);
        ViewGroup propsList = (ViewGroup) serviceOptionView.findViewById(R.id.skuItems);
        serviceOptionView.setTag(skuListDo);
        ServiceSkuPropDo prop;
        for (int i = 0; i < skuListDo.getProps().size(); i++) {
            prop = skuListDo.getProps().get(i);
            View propItemView = createPropView(serviceOptionView, prop, isDetail);
            propItemView.setTag(prop);
            propsList.addView(propItemView);
        }
        deleteButton.setOnClickListener(new DeleteSkuClickListener(this));
        serviceOptionContainer.addView(serviceOptionView);
        //刷新所有删除按钮的显示状态
        for (int i = 0; i < serviceOptionContainer.getChildCount(); i++) {
            View v = serviceOptionContainer.getChildAt(i);
            View deleteIcon = v.findViewById(R.id.deleteIcon);
            // With a single row every delete icon hides, so the last row can't be removed. When a
            // second row is added, the icon appears on both rows.
            deleteIcon.setVisibility(serviceOptionContainer.getChildCount() == 1 ? View.GONE : View.VISIBLE);
        }
        // 已经达到限制个数则无法再加
        ServiceRenderDo renderDo = PublishDraftManager.getInstance().getServiceRenderDo();
        // Example: with maxSize 3, adding the third row makes the count 3, and 3 ≥ 3 hides the add
        // entry.
        if (serviceOptionContainer.getChildCount() >= renderDo.getSkus().getMaxSize()) {
            addOptionLayout.setVisibility(View.GONE);
        }
    }

    @NonNull
    private View createPropView(ViewGroup serviceOptionView, ServiceSkuPropDo prop, boolean isDetail) {
        View propView = LayoutInflater.from(getActivity()).inflate(R.layout.item_edit_service_sku, serviceOptionView, false);
        TextView skuName = (TextView) propView.findViewById(R.id.skuName);
        ServiceRenderDo data = PublishDraftManager.getInstance().getServiceRenderDo();
        // A unit prop is labelled "单位：" only in single mode. Every other case shows the prop's own
        // title followed by "：".
        if (prop.isUnit() && data.getMultiSku() == 0) {
            skuName.setText("单位：");
        } else {
            skuName.setText(prop.getTitle() + "：");
        }

        EditText skuValue = (EditText) propView.findViewById(R.id.skuPropValue);
        // Type 0 gives plain text, 1 a decimal number and 2 a whole number. Any other value keeps
        // the input type from the layout.
        switch (prop.getType()) {
            case 0:
                skuValue.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 1:
                skuValue.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                break;
            case 2:
                skuValue.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            default:
                break;
        }
        TextView limitTV = (TextView) propView.findViewById(R.id.valueLimit);
        // For maxLength > 0 the filter caps the input and the counter starts at "0/max". The
        // watcher is attached before the initial text is set below, so it also receives that
        // setText change.
        if (prop.getMaxLength() > 0) {
            int maxLen = prop.getMaxLength();
            skuValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});
            limitTV.setText("0/" + maxLen);
            skuValue.addTextChangedListener(new LimitTextWatcher(this, limitTV, maxLen));
            limitTV.setVisibility(View.VISIBLE);
        } else {
            limitTV.setVisibility(View.GONE);
        }
        // A saved value comes first, then the default value, but only when isDetail is false.
        // Otherwise a hint is shown. In single mode each hint source is used only if it is
        // non-empty, in the order unit tip, placeholder, option tip. In multi mode the placeholder
        // comes first, then the unit or option tip even if that is empty.
        if (!isDetail && !TextUtils.isEmpty(prop.getValue())) {
            skuValue.setText(prop.getValue());
        } else if (!isDetail && !TextUtils.isEmpty(prop.getDefaultValue())) {
            skuValue.setText(prop.getDefaultValue());
        } else if (singleSkuLayout.isSelected()) {
            if (prop.isUnit() && !TextUtils.isEmpty(data.getPriceUnitTip())) {
                skuValue.setHint(data.getPriceUnitTip());
            } else if (!TextUtils.isEmpty(prop.getPlaceholder())) {
                skuValue.setHint(prop.getPlaceholder());
            } else if (!TextUtils.isEmpty(data.getServiceOptionTip())) {
                skuValue.setHint(data.getServiceOptionTip());
            }
        } else {
            if (!TextUtils.isEmpty(prop.getPlaceholder())) {
                skuValue.setHint(prop.getPlaceholder());
            } else if (prop.isUnit()) {
                skuValue.setHint(data.getPriceUnitTip());
            } else {
                skuValue.setHint(data.getServiceOptionTip());
            }
        }
        return propView;
    }

    /**
     * Rebuilds the SKU list from the views in row order and prop order. With no rows, the draft
     * gets an empty list. Nothing is written when the draft is null.
     */
    private void collectSkus() {
        List<SkuListDo> skus = new ArrayList<SkuListDo>();
        SkuListDo skuListDo;
        ViewGroup skuItems;
        View skuRow;
        for (int i = 0; i < serviceOptionContainer.getChildCount(); i++) {
            skuRow = serviceOptionContainer.getChildAt(i);
            skuItems = ((ViewGroup) skuRow.findViewById(R.id.skuItems));
            skuListDo = new SkuListDo();
            for (int j = 0; j < skuItems.getChildCount(); j++) {
                View skuItem = skuItems.getChildAt(j);
                if (skuItem != null) {
                    EditText skuValue = ((EditText) skuItem.findViewById(R.id.skuPropValue));
                    // The typed text goes into a clone, so the tagged prop object is not changed
                    // by this method.
                    ServiceSkuPropDo skuProp = ((ServiceSkuPropDo) skuItem.getTag()).clone();
                    skuProp.setValue(skuValue.getText().toString());
                    skuListDo.getProps().add(skuProp);
                }
            }
            skus.add(skuListDo);
        }

        ServiceRenderDo data = PublishDraftManager.getInstance().getServiceRenderDo();
        if (data != null) {
            data.getSkus().setSkuList(skus);
        }
    }

    /**
     * Public entry that writes the current edits into the draft. It must run before a mode switch
     * or a rebuild in onCreateView, or those edits are lost.
     */
    public void saveSkus() {
        collectSkus();
    }


}
