/*
 * Checks two small pieces: DebugListAdapter laid out in a real RecyclerView, and the equality of
 * AddressListBean, which compares by pid.
 */
package com.vallatix.tbt;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.vallatix.tbt.adapter.DebugListAdapter;
import com.vallatix.tbt.bean.AddressListBean;
import com.vallatix.tbt.bean.PageJsBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class DebugAddressTest extends AppTest {

    @Test
    public void debugListShowsARowPerPage() {
        Gson gson = new Gson();
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // Both beans are built with Gson, so only name is set.
        list.setAdapter(new DebugListAdapter(Arrays.asList(gson.fromJson("{\"name\":\"main\"}", PageJsBean.class),
                gson.fromJson("{\"name\":\"guide\"}", PageJsBean.class))));
        // RecyclerView creates no rows until it is measured and laid out; 480 by 800 exact pixels
        // leaves room for both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getChildCount());
        // Rows keep list order: row 0 shows "main" and row 1 shows "guide".
        assertEquals("main", ((TextView) list.getChildAt(0).findViewById(R.id.tv)).getText().toString());
        assertEquals("guide", ((TextView) list.getChildAt(1).findViewById(R.id.tv)).getText().toString());
    }

    @Test
    public void addressGroupsAreEqualByPid() {
        AddressListBean first = new AddressListBean();
        first.setPid("11");
        AddressListBean same = new AddressListBean();
        same.setPid("11");
        AddressListBean other = new AddressListBean();
        other.setPid("12");
        // Separate objects with equal pid are equal, so equals does not compare identity.
        assertEquals(first, same);
        assertNotEquals(first, other);
        // A String with the same text is still unequal, so equals checks the other object's type,
        // not only the pid text.
        assertNotEquals(first, "11");
    }
}
