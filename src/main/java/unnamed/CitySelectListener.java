/*
 * Returns the picked city to the caller of PickCityActivity: the city's name and code go into the
 * result intent's extras under name and code, the result is set to RESULT_OK, and the activity
 * finishes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class CitySelectListener implements CityListAdapter.OnCityClickListener {
    final CityListCallback owner;

    CitySelectListener(CityListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onCityClick(View view, CityEntry city) {
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        extras.putString("name", city.getName());
        extras.putInt("code", city.getCode());
        intent.putExtras(extras);

        this.owner.activity.setResult(Activity.RESULT_OK, intent);
        this.owner.activity.finish();
    }
}
