/*
 * Checks that ResUtils finds string resources by name and agrees with the generated R class and
 * with Context.getString.
 */
package com.q1.common.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.DRALATIA.Activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResUtilsTest {

    @Test
    public void resourcesAreFoundByNameAsTheAaptMadeRNamesThem() {
        Context context = RuntimeEnvironment.getApplication();

        // getString returns the resource id, so it is compared with the R constant; getStringValue
        // returns the text itself.
        assertEquals(R.string.app_name, ResUtils.getString(context, "app_name"));
        assertEquals(context.getString(R.string.app_name), ResUtils.getStringValue(context, "app_name"));
        // an unknown name gives id 0, and the value falls back to ""
        assertEquals("", ResUtils.getStringValue(context, "no_such_string"));
    }
}
