/*
 * Shows careers in a RecyclerView, each with its name, its skill names joined by "、", an icon and
 * a selection mark. Selection lives in the selectedCareers set: setCareers seeds it from each
 * career's selected flag, and binding reads it to set the item's selected state, mark and icon.
 * CareerItemClickListener reaches the set, the column count and the listener through the static
 * accessors. The constructor calls setCareers before any listener can be set, so that first call
 * notifies nobody.
 */
package com.jaldavia.shz.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;
import com.jaldavia.shz.rest.model.CareerDo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.CareerItemClickListener;

public class SkillSelectAdapter extends RecyclerView.Adapter {
    /**
     * callback interface
     */
    public interface SelectionListener {
        void onSelectionChanged(Set<CareerDo> selectedCareers);
    }

    private List<CareerDo> careers = new ArrayList<>();
    /**
     * Membership follows CareerDo's equals and hashCode, so a career from a new list that equals a
     * selected one counts as selected.
     */
    private Set<CareerDo> selectedCareers = new HashSet<>();
    private LayoutInflater inflater;
    private Context context;
    private SelectionListener listener;
    /**
     * Not used for layout here; it is only handed out through columnCountOf.
     */
    private int columnCount = 3;

    // Accessors used by the item click listener
    public static Set selectedCareersOf(SkillSelectAdapter adapter) {
        // Returns the live set, so changes made through it show up in later bindings.
        return adapter.selectedCareers;
    }

    public static int columnCountOf(SkillSelectAdapter adapter) {
        return adapter.columnCount;
    }

    public static SelectionListener listenerOf(SkillSelectAdapter adapter) {
        return adapter.listener;
    }

    public SkillSelectAdapter(Context context, List<CareerDo> careers) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.setCareers(careers);
    }

    /**
     * Keeps the given list itself and leaves earlier selections in the set. Example: if A is
     * already selected and the new list holds an equal A' whose flag is false, contains finds A'
     * and its flag becomes true.
     */
    public void setCareers(List<CareerDo> careers) {
        this.careers = careers;

        for (CareerDo cd : careers) {
            if (cd.isSelected()) {
                this.selectedCareers.add(cd);
            }

            if (this.selectedCareers.contains(cd)) {
                cd.setSelected(true);
            }
        }

        if (this.listener != null) {
            this.listener.onSelectionChanged(this.selectedCareers);
        }
    }

    /**
     * Only empties the set: the careers' selected flags stay true, so passing the same careers to
     * setCareers again re-adds them, and no listener call or redraw happens here.
     */
    public void clearSelection() {
        selectedCareers.clear();
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public Set<CareerDo> getSelectedCareers() {
        return selectedCareers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCareerViewHolder(parent, viewType);
    }

    public CareerViewHolder createCareerViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_career, parent, false);

        CareerViewHolder cvh = new CareerViewHolder(view);

        return cvh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        this.bindCareerViewHolder((CareerViewHolder) holder, index);
    }

    public void bindCareerViewHolder(final CareerViewHolder holder, int index) {
        CareerDo career = careers.get(index);

        // Both URLs are null when the career has no picture; the clicked one is used while the
        // item is selected.
        final String icon = career.getPic() == null ? null : career.getPic().getDef();
        final String selectedIcon = career.getPic() == null ? null : career.getPic().getClicked();

        holder.careerTitle.setText(career.getName());

        StringBuffer sb = new StringBuffer();
        // Example: skills named A, B and C give "A、B、C"; an empty skill list gives an empty
        // description.
        for (int i = 0; i < career.getSkills().size(); i++) {
            sb.append(career.getSkills().get(i).getName());

            if (i != career.getSkills().size() - 1) {
                sb.append("、");
            }
        }
        holder.careerDesc.setText(sb.toString());

        // A new listener is attached on each bind because a reused holder may now show a different
        // career.
        holder.itemView.setOnClickListener(new CareerItemClickListener(this, career, holder, icon, selectedIcon));

        holder.itemView.setSelected(selectedCareers.contains(career));
        holder.selectMark.setVisibility(selectedCareers.contains(career) ? View.VISIBLE : View.INVISIBLE);

        // If the URL for the current state is empty, setImageURI is not called and the icon keeps
        // what it last showed.
        if (!holder.itemView.isSelected() && !TextUtils.isEmpty(icon)) {
            holder.careerIcon.setImageURI(Uri.parse(icon));
        } else if (holder.itemView.isSelected() && !TextUtils.isEmpty(selectedIcon)){
            holder.careerIcon.setImageURI(Uri.parse(selectedIcon));
        }
    }

    @Override
    public int getItemCount() {
        return careers.size();
    }

    public class CareerViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.careerIcon)
        public SimpleDraweeView careerIcon;

        @Bind(R.id.careerTitle)
        TextView careerTitle;

        @Bind(R.id.careerDesc)
        TextView careerDesc;

        @Bind(R.id.selectMark)
        public TextView selectMark;

        public CareerViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }
}
