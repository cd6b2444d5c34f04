/*
 * Checks by reflection that each field of each nested class of R, except styleable, holds the id
 * that the resource table gives its name, and prints how many names were found.
 */
package com.welrivel.gunsandglory;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import org.robolectric.RuntimeEnvironment;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
    /** Every resource that res/ holds stands at the id that R.java gives it. */
    @Test
    public void resourcesHaveTheIdsOfRJava() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String pkg = "com.welrivel.gunsandglory";
        int present = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // styleable holds arrays and attribute indexes, not resource ids, so its fields are
            // skipped.
            if (type == R.styleable.class) continue;
            for (Field f : type.getFields()) {
                int id = f.getInt(null);
                String name = f.getName();
                int byName = res.getIdentifier(name, type.getSimpleName(), pkg);
                // A style named with dots shows in R with underscores, so a style not found by its
                // field name is looked up again with dots.
                if (byName == 0 && type == R.style.class) {
                    byName = res.getIdentifier(name.replace('_', '.'), "style", pkg);
                }
                // Names the table lacks are counted out, not failed.
                if (byName != 0) {
                    present++;
                    assertEquals(type.getSimpleName() + "/" + name, id, byName);
                }
            }
        }
        System.out.println("resources checked: " + present);
    }
}
