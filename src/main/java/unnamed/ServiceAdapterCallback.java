package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.kg.square.fragment.SquareNearByFragment;

/**
 * A tapped service row opens that service (route services/:itemId).
 */
public class ServiceAdapterCallback {
    final SquareNearByFragment fragment;

    public ServiceAdapterCallback(SquareNearByFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(JSONObject item) {
        Navigator.getInstance().open("services/" + item.getString("itemId"), null, fragment.getActivity());
    }
}
