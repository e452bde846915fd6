/*
 * Shows one advertisement image. newInstance stores an index and an image URL in the argument
 * Bundle, onCreate reads the index back, and onCreateView inflates the layout and has Picasso load
 * the URL into its ImageView.
 */
package com.pelnovan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import utils.AppConstants;
import utils.Utility;

public class FirstFragment extends Fragment {

    // Store instance variables

    private int index;
    private String title;

    // newInstance constructor for creating fragment with arguments
    public static FirstFragment newInstance(int index, String imageURL) {
        FirstFragment fragmentFirst = new FirstFragment();
        Bundle args = new Bundle();
        args.putInt("someInt", index);
        args.putString(AppConstants.imageUrlKey, imageURL);
        // Values go into the argument Bundle instead of constructor fields because the framework
        // keeps arguments when it recreates the fragment.
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }


    // Inflate the view for the fragment based on layout XML
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_advertisement, container, false);

        Bundle bundle = getArguments();

        ImageView imageView = (ImageView) view.findViewById(R.id.ivAdvertisment);

        Utility.log("AImage : " + bundle.getString(AppConstants.imageUrlKey));
        // Picasso loads in the background and fills the ImageView later, so the view is returned
        // before the image has arrived.
        Picasso.with(getActivity())
                .load(bundle.getString(AppConstants.imageUrlKey))
                 .into(imageView);

        return view;
    }

    // Store instance variables based on arguments passed
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the "someInt" key is absent the index falls back to 0.
        index = getArguments().getInt("someInt", 0);
        title = getArguments().getString("someTitle");
    }
}
