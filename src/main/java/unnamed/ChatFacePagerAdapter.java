/*
 * Splits the activity's face list into pages of pageSize entries and builds one grid per pager
 * position, with columnCount columns and a ChatInputHolder over that page's slice. Page views are
 * inflated on demand, added to the pager container, and removed when the pager discards them.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.ChatActivity;

class ChatFacePagerAdapter extends PagerAdapter {
    final ChatFacePanelClickListener owner;
    final int pageSize;
    final int columnCount;
    ChatFacePagerAdapter(ChatFacePanelClickListener owner, int pageSize, int columnCount) {
        this.owner = owner;
        this.pageSize = pageSize;
        this.columnCount = columnCount;
    }

    public int getCount() {
        // Rounds up to whole pages. With 25 faces and pageSize 21 this gives 25 / 21 = 1, plus 1
        // for the remainder, so 2 pages; an empty list gives 0 pages.
        if (ChatActivity.getFaceList(owner.activity).size() % pageSize > 0) {
            return ChatActivity.getFaceList(owner.activity).size() / pageSize + 1;
        } else {
            return ChatActivity.getFaceList(owner.activity).size() / pageSize;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View content = ChatActivity.getInflater(owner.activity).inflate(R.layout.message_face_list, null);
        GridView gevface = (GridView) content.findViewById(R.id.chatFaceGridView);

        gevface.setNumColumns(columnCount);

        int start = pageSize * position;
        // The last page is clamped to the list size, so with 25 faces and 21 per page, position 1
        // gets start 21 and end 25.
        int end = Math.min(pageSize + start, ChatActivity.getFaceList(owner.activity).size());
        gevface.setAdapter(owner.activity.new ChatInputHolder(start, end));
        // A freshly inflated view normally has no parent; it is added at index 0 and returned as
        // the page key that isViewFromObject compares.
        if(content.getParent() == null ){
            container.addView(content, 0);
        }
        return content;
    }

    public void destroyItem(View container, int position, Object object) {
        ((ViewGroup) container).removeView((View) object);
    }
}
