package com.example.lihanqing.truckdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.example.lihanqing.truckdriver.view.CityDialogAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;

@RunWith(RobolectricTestRunner.class)
public class CityDialogTest {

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
        CityDialogAdapter picker = new CityDialogAdapter(activity, false, v -> clicks.add(v.getId()));
        Dialog dialog = picker.showDialog();
        assertTrue(dialog.isShowing());
        assertEquals(Gravity.CENTER, dialog.getWindow().getAttributes().gravity);
        assertEquals(R.style.action_sheet_animation, dialog.getWindow().getAttributes().windowAnimations);
        assertEquals("全国", picker.getCurrentProvinceName());

        tap(dialog, R.id.province, "河北省");
        assertEquals("石家庄市", picker.getCurrentCityName());
        assertEquals("长安区", picker.getCurrentPlace().getCountyName());
        tap(dialog, R.id.city, "唐山市");
        tap(dialog, R.id.province, "山东省");
        assertEquals("济南市", picker.getCurrentCityName());
        tap(dialog, R.id.city, "青岛市");
        assertEquals("山东省", picker.getCurrentProvinceName());
        assertEquals(370202, picker.getCurrentPlace().getCountyId());

        GridView grid = dialog.findViewById(R.id.gridView);
        assertEquals(9, grid.getAdapter().getCount());
        grid.performItemClick(null, 8, 8);
        assertEquals(500 * 1000, picker.getDistance());
        assertTrue(grid.getAdapter().getView(8, null, grid).isSelected());

        dialog.findViewById(R.id.tv_city_ok).performClick();
        assertEquals(R.id.tv_city_ok, (int) clicks.get(0));
    }

    @Test
    public void noRangeHidesTheGridAndTheNationwideEntry() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CityDialogAdapter picker = new CityDialogAdapter(activity, true, null);
        Dialog dialog = picker.showDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_range).getVisibility());
        assertEquals("北京市", picker.getCurrentProvinceName());

        CityDialogAdapter next = new CityDialogAdapter(activity, false, null);
        next.showDialog();
        assertEquals("全国", next.getCurrentProvinceName());
    }
}
