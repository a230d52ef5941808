/*
 * Robolectric tests on SDK 34 that check the app's generated resource ID classes against the
 * runtime resource table, along with a few concrete resource values. They also check the
 * application info taken from the manifest and the use of a library ID as a view tag key. Each
 * test instance gets its context and resources from the Robolectric application.
 */
package com.draritia.medisto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.View;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 34)
public class RTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources resources = context.getResources();

  @Test
  public void everyIdNamesItsResource() throws Exception {
    for (Class<?> type : R.class.getClasses()) {
      checkType(type);
    }
    // The library's IDs must also report the app package in checkType, so they have to be merged
    // into the app's own resource table.
    checkType(coil3.core.R.id.class);
    assertEquals("App", resources.getString(R.string.app_name));
    assertEquals("localhost", resources.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, resources.getInteger(R.integer.react_native_dev_server_port));
    assertEquals(0xFF3F51B5, resources.getColor(R.color.colorPrimary, null));
    Resources.Theme theme = resources.newTheme();
    theme.applyStyle(R.style.AppTheme, true);
    // The colour is resolved through the applied AppTheme, so this checks the theme attribute and
    // not just the colour resource.
    TypedArray primary = theme.obtainStyledAttributes(new int[] {android.R.attr.colorPrimary});
    assertEquals(0xFF3F51B5, primary.getColor(0, 0));
    primary.recycle();
    assertNotNull(resources.getDrawable(R.drawable.splashscreen_logo, theme));
    try (InputStream keep = resources.openRawResource(R.raw.keep)) {
      // Only the first byte of the raw file is checked, and it must be '<'.
      assertEquals('<', keep.read());
    }
  }

  private void checkType(Class<?> type) throws IllegalAccessException {
    for (Field field : type.getFields()) {
      // R fields are static, so a null receiver is passed.
      int id = field.getInt(null);
      // The field name is the failure message, which tells which ID failed.
      assertEquals(field.getName(), type.getSimpleName(), resources.getResourceTypeName(id));
      // Entry names that contain dots map to field names with underscores, so an entry such as
      // "Theme.App" matches the field "Theme_App".
      assertEquals(field.getName(), resources.getResourceEntryName(id).replace('.', '_'));
      assertEquals("com.draritia.medisto", resources.getResourcePackageName(id));
    }
  }

  @Test
  public void hostStartsTheAppFromItsManifest() {
    ApplicationInfo app = context.getApplicationInfo();
    assertEquals("com.draritia.medisto", context.getPackageName());
    assertEquals(R.string.app_name, app.labelRes);
    assertEquals(R.mipmap.ic_launcher, app.icon);
    assertEquals(R.style.AppTheme, app.theme);
  }

  @Test
  public void coilIdKeysAViewTag() {
    View view = new View(context);
    // The key-based setTag accepts only application resource IDs and throws for others, so this
    // shows that the library ID qualifies.
    view.setTag(coil3.core.R.id.coil3_request_manager, "manager");
    assertEquals("manager", view.getTag(coil3.core.R.id.coil3_request_manager));
  }
}
