/*
 * Robolectric tests that check the packaged resources against the generated R class. Each R field
 * must resolve back to its own type and name, and named values must match what their names
 * promise. Every drawable must load, every layout must inflate, raw files must read as text, and
 * styles must set the flags they claim. All tests share one application Context and its Resources,
 * and two helpers at the end read raw text and theme booleans.
 */
package com.bm.h5yxzj.chudian;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Test
    public void eachIdResolvesToItsOwnTypeAndName() throws Exception {
        int count = 0;
        for (Class<?> type : R.class.getClasses()) {
            String typeName = type.getSimpleName();
            for (Field field : type.getFields()) {
                // Style names use dots in resources but underscores in R fields, so
                // JzSDKUnion_TranslucentStatus must resolve to style/JzSDKUnion.TranslucentStatus.
                String name = typeName.equals("style") ? field.getName().replace('_', '.') : field.getName();
                assertEquals("com.bm.h5yxzj.chudian:" + typeName + "/" + name, res.getResourceName(field.getInt(null)));
                count++;
            }
        }
        // The total covers every field of every nested R class, so adding or removing any resource
        // changes it and fails this check.
        assertEquals(103, count);
    }

    @Test
    public void valuesHoldWhatTheirNamesSay() throws Exception {
        assertEquals("OK", context.getString(R.string.jz_dialog_ensure));
        assertEquals("Alipay", context.getString(R.string.jz_pay_alipay));
        for (Field field : R.color.class.getFields()) {
            if (field.getName().matches("jz_color_\\p{XDigit}{6}")) {
                // Index 9 skips the "jz_color_" prefix. For example, jz_color_1a2b3c parses to
                // 0x1A2B3C and must load as opaque 0xFF1A2B3C.
                int rgb = Integer.parseInt(field.getName().substring(9), 16);
                assertEquals(0xFF000000 | rgb, context.getColor(field.getInt(null)));
            }
        }
        assertEquals(0xFFFFFFFF, context.getColor(R.color.jz_color_white));
        // Zero means every channel is clear, alpha included.
        assertEquals(0, context.getColor(R.color.jz_color_transparent));
        TypedValue value = new TypedValue();
        res.getValue(R.dimen.jz_common_item_height, value, true);
        assertEquals(TypedValue.COMPLEX_UNIT_DIP, value.getComplexUnit());
        float last = 0;
        for (int id : new int[] {R.dimen.jz_common_little, R.dimen.jz_common_small,
                R.dimen.jz_common_medium, R.dimen.jz_common_large, R.dimen.jz_common_larger}) {
            res.getValue(id, value, true);
            assertEquals(TypedValue.COMPLEX_UNIT_SP, value.getComplexUnit());
            float size = res.getDimension(id);
            // The check is strict, and last starts at 0, so sizes must strictly grow in this order
            // and the first must be positive.
            assertTrue(last < size);
            last = size;
        }
    }

    @Test
    public void eachDrawableLoadsAndEachLayoutInflates() throws Exception {
        for (Field field : R.drawable.class.getFields()) {
            assertNotNull(context.getDrawable(field.getInt(null)));
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        for (Field field : R.layout.class.getFields()) {
            int id = field.getInt(null);
            // With no parent, inflate returns the layout's root view itself, which must be a
            // FrameLayout.
            assertTrue(inflater.inflate(id, null) instanceof FrameLayout);
            // Passing a parent without attaching makes the inflater build layout params for the
            // root from the parent.
            assertNotNull(inflater.inflate(id, new FrameLayout(context), false).getLayoutParams());
        }
    }

    @Test
    public void rawFilesReadAsText() throws Exception {
        assertTrue(raw(R.raw.jz_union_version).matches("[\\d.]+"));
        assertTrue(raw(R.raw.cd_super_ver).matches("[\\d.]+"));
        assertFalse(raw(R.raw.jz_channel).isEmpty());
    }

    @Test
    public void stylesSetWhatTheirNamesSay() {
        assertEquals(R.style.AppTheme, context.getApplicationInfo().theme);
        assertTrue(flag(R.style.AppTheme, android.R.attr.isLightTheme));
        assertTrue(flag(R.style.JzSDKUnionDialog, android.R.attr.windowIsFloating));
        assertTrue(flag(R.style.JzSDKUnion_TranslucentStatus, android.R.attr.windowTranslucentStatus));
    }

    private String raw(int id) throws Exception {
        // Trimming drops trailing newlines so the pattern checks above see only the content.
        return new String(res.openRawResource(id).readAllBytes()).trim();
    }

    private boolean flag(int style, int attr) {
        Resources.Theme theme = res.newTheme();
        theme.applyStyle(style, true);
        // The default of false means a style that never sets the attribute fails the assertion.
        return theme.obtainStyledAttributes(new int[] {attr}).getBoolean(0, false);
    }
}
