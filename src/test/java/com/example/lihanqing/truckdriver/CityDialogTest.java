/*
 * Robolectric tests of CityDialogAdapter. They check that picking a province or city resets the
 * lower wheels to their first entry, that a range tap sets the distance in metres, and that the OK
 * button reaches the listener. They also check that the boolean flag hides the range grid and the
 * nationwide entry, and that provinces or cities with no children give empty or null results.
 */
package com.example.lihanqing.truckdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.example.lihanqing.truckdriver.data.ProvinceInfo;
import com.example.lihanqing.truckdriver.util.GsonUtils;
import com.example.lihanqing.truckdriver.view.CityDialogAdapter;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;

@RunWith(RobolectricTestRunner.class)
public class CityDialogTest {

    /**
     * Clicks the wheel child whose text equals item. Only children the wheel has laid out are
     * searched, and a missing item fails the test.
     */
    private static void tap(Dialog dialog, int wheelId, String item) {
        WheelView wheel = dialog.findViewById(wheelId);
        for (int i = 0; i < wheel.getChildCount(); i++) {
            if (((TextView) wheel.getChildAt(i)).getText().toString().equals(item)) {
                wheel.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(item + " is not shown");
    }

    @Test
    public void wheelsFollowTheChoiceAndARangeTapSetsTheDistance() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> clicks = new ArrayList<>();
        // false keeps the range grid and the nationwide entry 全国 as the first province.
        CityDialogAdapter picker = new CityDialogAdapter(activity, false, v -> clicks.add(v.getId()));
        Dialog dialog = picker.showDialog();
        assertTrue(dialog.isShowing());
        assertEquals(Gravity.CENTER, dialog.getWindow().getAttributes().gravity);
        assertEquals(R.style.action_sheet_animation, dialog.getWindow().getAttributes().windowAnimations);
        assertEquals("全国", picker.getCurrentProvinceName());

        // A new province resets the city to its first entry and the county to that city's first
        // entry.
        tap(dialog, R.id.province, "河北省");
        assertEquals("石家庄市", picker.getCurrentCityName());
        assertEquals("长安区", picker.getCurrentPlace().getCountyName());
        tap(dialog, R.id.city, "唐山市");
        // Moving from a chosen city to another province still resets to that province's first
        // city.
        tap(dialog, R.id.province, "山东省");
        assertEquals("济南市", picker.getCurrentCityName());
        tap(dialog, R.id.city, "青岛市");
        assertEquals("山东省", picker.getCurrentProvinceName());
        // The place follows the last city tapped, here the first county of 青岛市.
        assertEquals(370202, picker.getCurrentPlace().getCountyId());

        GridView grid = dialog.findViewById(R.id.gridView);
        // Nine distance options; item 8 is 500, which getDistance reports as 500 * 1000 metres.
        assertEquals(9, grid.getAdapter().getCount());
        grid.performItemClick(null, 8, 8);
        assertEquals(500 * 1000, picker.getDistance());
        // The tapped range is drawn as selected through RangeAdapter.setSelectedItem.
        assertTrue(grid.getAdapter().getView(8, null, grid).isSelected());

        dialog.findViewById(R.id.tv_city_ok).performClick();
        // The OK button's click reaches the listener given to the constructor.
        assertEquals(R.id.tv_city_ok, (int) clicks.get(0));
    }

    @Test
    public void noRangeHidesTheGridAndTheNationwideEntry() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CityDialogAdapter picker = new CityDialogAdapter(activity, true, null);
        Dialog dialog = picker.showDialog();
        // true hides the whole range row and starts at 北京市 instead of 全国.
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_range).getVisibility());
        assertEquals("北京市", picker.getCurrentProvinceName());

        // A second picker with false shows 全国 again, so the flag of one instance does not carry
        // over to the next.
        CityDialogAdapter next = new CityDialogAdapter(activity, false, null);
        next.showDialog();
        assertEquals("全国", next.getCurrentProvinceName());
    }

    @Test
    public void placesWithoutCitiesOrCountiesReadAsEmpty() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // mProvinces is static, so the test swaps in small data with a city lacking countryInfos,
        // a province with empty cities and one with no cities key.
        CityDialogAdapter.mProvinces = GsonUtils.toObject("[{'provinceId': 1, 'provinceName': '甲', 'cities': ["
                + "{'cityId': 11, 'cityName': '甲一', 'countryInfos': [{'did': 111, 'dname': '甲一区'}]},"
                + "{'cityId': 12, 'cityName': '甲二'}]}, {'provinceId': 2, 'provinceName': '乙', 'cities': []},"
                + "{'provinceId': 3, 'provinceName': '丙'}]", new TypeToken<List<ProvinceInfo>>() {
        }.getType());
        try {
            CityDialogAdapter picker = new CityDialogAdapter(activity, true, null);
            Dialog dialog = picker.showDialog();
            WheelView counties = dialog.findViewById(R.id.country);
            assertEquals(1, counties.getChildCount());
            tap(dialog, R.id.city, "甲二");
            // A city with no county list shows an empty county wheel and a null place.
            assertEquals(0, counties.getChildCount());
            assertNull(picker.getCurrentPlace());

            tap(dialog, R.id.city, "甲一");
            tap(dialog, R.id.province, "乙");
            // A province with an empty city list reports city id -1 and an empty name.
            assertEquals(-1, picker.getCurrentCityId());
            assertEquals("", picker.getCurrentCityName());
            assertNull(picker.getCurrentPlace());
            tap(dialog, R.id.province, "丙");
            assertNull(picker.getCurrentPlace());
        } finally {
            // Reset in finally so that later tests never see this data, even if an assertion
            // fails.
            CityDialogAdapter.mProvinces = null;
        }
    }
}
