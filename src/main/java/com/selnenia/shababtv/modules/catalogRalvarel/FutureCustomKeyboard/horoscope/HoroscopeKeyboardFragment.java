/*
 * Shows the entries from HoroscopeMock.getData in a six-column grid as one page of the keyboard,
 * and turns a tap into the keyboard's outgoing data. A click stores the chosen item and calls
 * sendData. getData returns that item until clearData resets it to null.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.FutureCustomKeyboard.horoscope;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.catalogRalvarel.FutureCustomKeyboard.horoscope.models.Horoscope;
import com.selnenia.shababtv.modules.catalogRalvarel.FutureCustomKeyboard.horoscope.models.HoroscopeMock;
import com.rockerhieu.emojicon.fragment.KeyboardFragment;

import java.util.ArrayList;

public class HoroscopeKeyboardFragment extends KeyboardFragment<HoroscopeMock> implements HoroscopeRecyclerViewAdapter.OnItemClicked {

    private RecyclerView rvHoroscope;
    private ArrayList<HoroscopeMock> lstHoroscopes;
    private HoroscopeRecyclerViewAdapter adapter;
    private HoroscopeMock selectedItem = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_horoscope_keyboard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are looked up here rather than in onCreateView because getView returns the
        // inflated layout only after onCreateView has returned.
        rvHoroscope = getView().findViewById(R.id.rvHoroscope);
        lstHoroscopes = HoroscopeMock.getData();
        adapter = new HoroscopeRecyclerViewAdapter(getActivity(), lstHoroscopes, this);
        rvHoroscope.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        rvHoroscope.setAdapter(adapter);
    }

    @Override
    protected HoroscopeMock getData() {
        return selectedItem;
    }

    @Override
    public void clearData(HoroscopeMock horoscopeMock) {selectedItem = null;}

    @Override
    public void oniItemClicked(int position, Horoscope data) {
        // The cast holds because the adapter is built from lstHoroscopes, a list of HoroscopeMock,
        // and only passes back items taken from that list.
        selectedItem = (HoroscopeMock) data;
        // The selection is stored first, so getData already returns it when sendData runs.
        sendData();
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_keyboard_horoscope;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public boolean isNoUI() {
        return false;
    }
}
