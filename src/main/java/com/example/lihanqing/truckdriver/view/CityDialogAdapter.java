/*
 * Dialog content with three linked wheels (province, city, county) and an optional distance grid.
 * Province data is read once from the "province" asset into a static list, then indexed into maps
 * keyed by province id and by city id. getContentView creates the wheels and wires province
 * changes to rebuild the city and then the county wheel, and city changes to rebuild the county
 * wheel. The getters read the current wheel positions back through the maps, so they only work
 * after getContentView has run.
 */
package com.example.lihanqing.truckdriver.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import com.example.lihanqing.truckdriver.R;
import com.example.lihanqing.truckdriver.adapter.RangeAdapter;
import com.example.lihanqing.truckdriver.data.CityInfo;
import com.example.lihanqing.truckdriver.data.CountryInfo;
import com.example.lihanqing.truckdriver.data.ProvinceInfo;
import com.example.lihanqing.truckdriver.util.AssetsUtils;
import com.example.lihanqing.truckdriver.util.DialogAdapter;
import com.example.lihanqing.truckdriver.util.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class CityDialogAdapter extends DialogAdapter implements OnItemClickListener {

    /**
     * Static, so one parsed list is shared by every instance for the life of the process. Each
     * constructor may insert or remove its first element in place.
     */
    public static List<ProvinceInfo> mProvinces;
    /**
     * Holds whatever was element 0 at the first load. It is put back at index 0 when a dialog with
     * distance finds the list no longer starting with id 9999.
     */
    public static ProvinceInfo quanguoInfo;
    /**
     * Maps province id to that province's city list. The value is null when the asset gives a
     * province no cities.
     */
    private HashMap<Integer, List<CityInfo>> mCities;
    /**
     * Maps province id to a map from city id to county list. Provinces with null cities get no
     * entry here.
     */
    private HashMap<Integer, HashMap<Integer, List<CountryInfo>>> mCountries;
    private WheelView mWheelProvince;
    private WheelView mWheelCity;
    private WheelView mWheelCountry;
    private OnClickListener mOnClickListener;

    // 距离
    private int range = 250 * 1000;
    /**
     * Grid labels in display order. onItemClick parses the tapped label and multiplies it by 1000,
     * so the initial range of 250000 corresponds to the 250 label.
     */
    private List<String> list;
    private RangeAdapter rangeAdapter;
    private Context context;
    // 不显示距离
    private boolean noRange;

    public CityDialogAdapter(Context context, boolean noRange, OnClickListener onClickListener) {
        super(context);

        this.noRange = noRange;

        // The asset is read and parsed only when no earlier instance has filled the static list;
        // later dialogs reuse it.
        if (mProvinces == null) {
            String content = AssetsUtils.getAssetContent(context, "province");
            mProvinces = GsonUtils.toObject(content, new TypeToken<List<ProvinceInfo>>() {
            }.getType());
            quanguoInfo = mProvinces.get(0);
        }

        // With noRange, an id-9999 entry at the front is removed; otherwise it is ensured at the
        // front. Switching modes between dialogs therefore changes the shared list, and the maps
        // below are rebuilt from its current state.
        if (noRange) {
            if (mProvinces.get(0).getProvinceId() == 9999){
                mProvinces.remove(0);
            }
        } else {
            if (mProvinces.get(0).getProvinceId() != 9999){
                mProvinces.add(0, quanguoInfo);
            }
        }

        mCities = new HashMap<>();
        mCountries = new HashMap<>();

        list = new ArrayList<>();
        list.add("50");
        list.add("80");
        list.add("100");
        list.add("120");
        list.add("150");
        list.add("200");
        list.add("250");
        list.add("300");
        list.add("500");

        // 构造数据
        for (int i = 0; i < mProvinces.size(); i++) {
            List<CityInfo> clist = mProvinces.get(i).getCities();
            mCities.put(mProvinces.get(i).getProvinceId(), clist);
            if (clist != null) {
                HashMap<Integer, List<CountryInfo>> childCountryList = new HashMap<>();
                for (int j = 0; j < clist.size(); j++) {
                    List<CountryInfo> countryInfoList = clist.get(j)
                            .getCountryInfos();
                    childCountryList.put(clist.get(j).getCityId(), countryInfoList);
                }
                mCountries.put(mProvinces.get(i).getProvinceId(), childCountryList);
            }
        }
        this.mOnClickListener = onClickListener;
        this.context = context;
    }

    /**
     * Reloads the city wheel for the selected province and resets it to the first row. A null city
     * list gives an adapter with zero rows.
     */
    private void updateCity() {
        // 更新城市
        RegionAdapter<CityInfo> cityAdapter = new RegionAdapter<CityInfo>(context, mCities.get(getCurrentProvinceId()), -1);
        mWheelCity.setViewAdapter(cityAdapter);
        mWheelCity.setCurrentItem(0);
    }

    /**
     * Looks up counties through the province and then the city. A missing level or an empty list
     * falls back to an empty adapter, and the wheel is reset to 0 in every case.
     */
    private void updateCountry() {
        // 更新地区
        HashMap<Integer, List<CountryInfo>> countryListMap = mCountries
                .get(getCurrentProvinceId());
        List<CountryInfo> countries = countryListMap == null ? null : countryListMap.get(getCurrentCityId());
        if (countries != null && countries.size() > 0) {
            RegionAdapter<CountryInfo> countryAdapter = new RegionAdapter<CountryInfo>(context, countries,
                    -1);
            mWheelCountry.setViewAdapter(countryAdapter);
        } else {
            mWheelCountry.setViewAdapter(new RegionAdapter<CountryInfo>(context, null, -1));
        }
        mWheelCountry.setCurrentItem(0);
    }

    @Override
    public View getContentView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View contentView = inflater.inflate(
                R.layout.ckp_dialog_user_city, null);

        // setSelection(5) points at the 200 label, but range changes only in onItemClick, so it
        // stays 250000 until an item is tapped.
        if (!noRange) {
            // 距离
            GridView gridView = (GridView) contentView.findViewById(R.id.gridView);
            rangeAdapter = new RangeAdapter(getContext());
            rangeAdapter.setData(list);
            gridView.setAdapter(rangeAdapter);
            gridView.setSelection(5);
            gridView.setOnItemClickListener(this);
        } else {
            View layout = contentView.findViewById(R.id.ll_range);
            layout.setVisibility(View.GONE);
        }

        // 操作
        contentView.findViewById(R.id.tv_city_cancel).setOnClickListener(mOnClickListener);

        // Cancel and OK share the caller's listener, so it can tell them apart by view id and read
        // the selection through the getters.
        contentView.findViewById(R.id.tv_city_ok).setOnClickListener(mOnClickListener);

        // 三级菜单
        mWheelProvince = (WheelView) contentView.findViewById(R.id.province);
        mWheelCity = (WheelView) contentView.findViewById(R.id.city);
        mWheelCountry = (WheelView) contentView.findViewById(R.id.country);

        mWheelProvince.setVisibleItems(5);
        RegionAdapter<ProvinceInfo> provinceAdapter = new RegionAdapter<ProvinceInfo>(context, mProvinces, -1);
        mWheelProvince.setViewAdapter(provinceAdapter);
        // The city wheel is rebuilt before the county wheel because updateCountry reads the newly
        // reset city id.
        mWheelProvince.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateCity();
                updateCountry();
            }
        });
        // Must follow setting the province adapter, since getCurrentProvinceId reads the province
        // wheel's current row.
        updateCity();

        mWheelCity.setVisibleItems(5);
        mWheelCity.setCurrentItem(0);
        mWheelCity.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateCountry();
            }
        });
        // Runs after the city wheel has its first adapter, so getCurrentCityId resolves against
        // the initial province.
        updateCountry();

        mWheelCountry.setVisibleItems(5);
        mWheelCountry.setCurrentItem(0);

        mWheelCity.setDrawShadow(false);
        mWheelProvince.setDrawShadow(false);
        mWheelCountry.setDrawShadow(false);
        return contentView;
    }

    /**
     * Returns -1 when the province has no cities or the wheel index is beyond the list size.
     */
    public int getCurrentCityId() {
        List<CityInfo> currentCities = mCities.get(getCurrentProvinceId());
        if (currentCities != null && currentCities.size() > mWheelCity.getCurrentItem()) {
            return currentCities.get(mWheelCity.getCurrentItem()).getCityId();
        }
        return -1;
    }

    public String getCurrentCityName() {
        List<CityInfo> currentCities = mCities.get(getCurrentProvinceId());
        if (currentCities != null && currentCities.size() > mWheelCity.getCurrentItem()) {
            return currentCities.get(mWheelCity.getCurrentItem()).getCityName();
        }
        return "";
    }

    /**
     * Returns null when any level is missing. Otherwise it returns the object stored in the static
     * province data, which is not copied.
     */
    public CountryInfo getCurrentPlace() {
        HashMap<Integer, List<CountryInfo>> countryListMap = mCountries.get(getCurrentProvinceId());
        List<CountryInfo> countries = countryListMap == null ? null : countryListMap.get(getCurrentCityId());
        if (countries != null && countries.size() > mWheelCountry.getCurrentItem()) {
            return countries.get(mWheelCountry.getCurrentItem());
        }
        return null;
    }

    /**
     * Needs getContentView to have created mWheelProvince. The wheel index is applied to the
     * current contents of the shared list.
     */
    public int getCurrentProvinceId() {
        return mProvinces.get(mWheelProvince.getCurrentItem()).getProvinceId();
    }

    public String getCurrentProvinceName() {
        return mProvinces.get(mWheelProvince.getCurrentItem()).getProvinceName();
    }

    @Override
    public int getDialogTheme() {
        return R.style.action_sheet;
    }

    // 距离
    public int getDistance() {
        return range;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getWindowAnimations() {
        return R.style.action_sheet_animation;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // rangeAdapter is created only when the distance grid is shown, so it can be null here.
        if (rangeAdapter != null) {
            rangeAdapter.setSelectedItem(position);
        }
        // For example, position 3 holds the 120 label, so range becomes 120 * 1000 = 120000.
        range = Integer.parseInt(list.get(position)) * 1000;
    }

    /**
     * One adapter type serves all three wheels, choosing display text by the runtime type of each
     * item.
     */
    class RegionAdapter<T> extends AbstractWheelTextAdapter {
        List<T> items;
        /**
         * Overwritten with each index the wheel asks to render, so it holds the last row drawn.
         */
        int currentItem;
        /**
         * Holds the current argument; every caller in this class passes -1.
         */
        int currentValue;

        public RegionAdapter(Context context, List<T> items, int current) {
            super(context);
            this.items = items;
            this.currentValue = current;
            setTextSize(17);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            // Color and typeface are applied to every row view the base adapter configures.
            view.setTextColor(context.getResources().getColor(R.color.color_26));
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }

        @Override
        protected CharSequence getItemText(int index) {
            // A null or empty list yields null text, and getItemsCount reports 0 in the same
            // cases, so the wheel has no rows to request.
            if (items != null && items.size() > 0) {
                T t = items.get(index);
                if (t instanceof ProvinceInfo) {
                    return ((ProvinceInfo) t).getProvinceName();
                } else if (t instanceof CityInfo) {
                    return ((CityInfo) t).getCityName();
                } else if (t instanceof CountryInfo) {
                    return ((CountryInfo) t).getCountyName();
                }
            }
            // Also reached for items that are not a province, city or county.
            return null;
        }

        @Override
        public int getItemsCount() {
            if (items != null && items.size() > 0) {
                return items.size();
            }
            return 0;
        }

    }
}
