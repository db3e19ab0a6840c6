/*
 * Shows the name and address of the PoiInfo passed to show and forwards the confirm tap to the
 * hosting AddressLocationActivity. show needs onCreateView to have run first, since it writes to
 * the text views.
 */
package com.jaldavia.shz.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.AddressLocationActivity;

import butterknife.ButterKnife;
import unnamed.PoiInfo;

/**
 * The place picked on AddressLocationActivity's map, under the map: its name and address and the
 * button that takes it.
 */
public class AddressLocationFragment extends Fragment {

    public TextView textName;
    public TextView textAddress;
    public Button buttonConfirm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address_location, container, false);
        // Bound before the listener is set, because buttonConfirm is used right after.
        ButterKnife.bind(this, view);
        // The tap goes to the host's confirm, so the fragment must sit in an
        // AddressLocationActivity; any other host fails the cast.
        buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AddressLocationActivity) getActivity()).confirm();
            }
        });
        return view;
    }

    public void show(PoiInfo place) {
        textName.setText(place.getName());
        textAddress.setText(place.getAddress());
    }
}
