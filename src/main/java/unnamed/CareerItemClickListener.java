/*
 * Toggles one career in the adapter's selected set on each tap. It then brings the career's flag,
 * the row's selected state, its check mark and its icon in line with the new state, and reports
 * the whole set to the adapter's listener.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.jaldavia.shz.adapter.SkillSelectAdapter;
import com.jaldavia.shz.rest.model.CareerDo;

import java.util.Set;

/**
 * Picks or unpicks the tapped career: its mark and picture follow, and the adapter's listener
 * hears the new selection.
 */
public class CareerItemClickListener implements View.OnClickListener {
    final SkillSelectAdapter adapter;
    final CareerDo career;
    final SkillSelectAdapter.CareerViewHolder holder;
    final String icon;
    final String selectedIcon;

    public CareerItemClickListener(SkillSelectAdapter adapter, CareerDo career, SkillSelectAdapter.CareerViewHolder holder,
                                   String icon, String selectedIcon) {
        this.adapter = adapter;
        this.career = career;
        this.holder = holder;
        this.icon = icon;
        this.selectedIcon = selectedIcon;
    }

    @Override
    public void onClick(View v) {
        // Changes go into the set returned by the adapter, and the listener later receives that
        // same set.
        Set selected = SkillSelectAdapter.selectedCareersOf(adapter);
        // Membership decides the new state: a career already in the set is removed, so a second
        // tap undoes the first.
        boolean picked = !selected.contains(career);
        if (picked) {
            selected.add(career);
        } else {
            selected.remove(career);
        }
        career.setSelected(picked);
        holder.itemView.setSelected(picked);
        // INVISIBLE rather than GONE keeps the mark's space, so the row's layout does not shift.
        holder.selectMark.setVisibility(picked ? View.VISIBLE : View.INVISIBLE);
        String url = picked ? selectedIcon : icon;
        // An empty URL leaves the current picture as it is.
        if (!TextUtils.isEmpty(url)) {
            holder.careerIcon.setImageURI(Uri.parse(url));
        }
        // With no listener, the selection still changes but nobody is notified.
        if (SkillSelectAdapter.listenerOf(adapter) != null) {
            SkillSelectAdapter.listenerOf(adapter).onSelectionChanged(selected);
        }
    }
}
