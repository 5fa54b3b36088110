package com.vellalor.client.geomap;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;

import java.util.ArrayList;
import java.util.List;

/**
 * Input tips for a search box: each answer fills the box's dropdown with place names, and getBean
 * holds the same places in the same order, so a dropdown position indexes getBean.
 */
public class InputTipTask {
    private static InputTipTask instance;
    private final Context context;
    /**
     * The box the next answer fills; an answer that arrives while it is null is dropped.
     */
    private AutoCompleteTextView autoText;
    private List<LocationBean> beans = new ArrayList<>();

    private InputTipTask(Context context) {
        this.context = context.getApplicationContext();
    }

    public static InputTipTask getInstance(Context context) {
        if (instance == null) {
            instance = new InputTipTask(context);
        }
        return instance;
    }

    /**
     * The listener reads this field when an answer arrives, so a new box also receives answers to
     * searches already sent.
     */
    public InputTipTask setAdapter(AutoCompleteTextView autoText) {
        this.autoText = autoText;
        return this;
    }

    public List<LocationBean> getBean() {
        return beans;
    }

    /**
     * Asks for places matching the keyword in the city, nearest to lat, lng first.
     */
    public void searchTips(String keyword, String city, double lat, double lng) {
        InputtipsQuery query = new InputtipsQuery(keyword, city);
        query.setLocation(new LatLonPoint(lat, lng));
        Inputtips inputtips = new Inputtips(context, query);
        inputtips.setInputtipsListener((tips, code) -> {
            // A failed answer, or no box, leaves the dropdown and beans as they were.
            if (code != 1000 || tips == null || autoText == null) {
                return;
            }
            List<LocationBean> found = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (Tip tip : tips) {
                // A tip without a point (a keyword or a bus line) can't be placed on the map.
                if (tip.getPoint() != null) {
                    // LocationBean takes longitude before latitude.
                    found.add(new LocationBean(tip.getPoint().getLongitude(), tip.getPoint().getLatitude(), tip.getName(), tip.getAddress()));
                    names.add(tip.getName());
                }
            }
            // Replaced, not cleared: a list taken from getBean earlier keeps the older places, so
            // read getBean again after each answer.
            beans = found;
            // The tips are already the answer to the typed text: the adapter's filter keeps them
            // all, so the dropdown keeps the order of beans.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(autoText.getContext(), android.R.layout.simple_dropdown_item_1line, names) {
                @Override
                public Filter getFilter() {
                    return new Filter() {
                        @Override
                        protected FilterResults performFiltering(CharSequence constraint) {
                            FilterResults results = new FilterResults();
                            // The adapter's own list, so every name shows whatever has been typed.
                            results.values = names;
                            results.count = names.size();
                            return results;
                        }

                        @Override
                        protected void publishResults(CharSequence constraint, FilterResults results) {
                            notifyDataSetChanged();
                        }
                    };
                }
            };
            autoText.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        });
        inputtips.requestInputtipsAsyn();
    }
}
