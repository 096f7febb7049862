/*
 * Checks the Android resources with the aapt tool: each test packages the manifest and resources
 * into a temporary APK plus R.java, then compares the APK badging with BuildConfig, or the
 * compiled R fields with that R.java.
 */
package com.JZ.EcoBuilder;

import static org.junit.Assert.*;

import java.nio.file.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class AppPackageTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  private static String aapt(String args) throws Exception {
    // Splitting on single spaces means no argument may contain a space; merging stderr lets a
    // nonzero exit show aapt's message in the failure.
    Process aapt = new ProcessBuilder(("aapt " + args).split(" ")).redirectErrorStream(true).start();
    String output = new String(aapt.getInputStream().readAllBytes());
    assertEquals(output, 0, aapt.waitFor());
    return output;
  }

  private String packageApp() throws Exception {
    String dir = tmp.getRoot().getPath();
    aapt("package -M src/main/AndroidManifest.xml -S src/main/res -J " + dir + " -F " + dir
        + "/app.apk -I /usr/share/android-framework-res/framework-res.apk");
    return dir;
  }

  @Test
  public void manifestAgreesWithBuildConfig() throws Exception {
    String badging = aapt("dump badging " + packageApp() + "/app.apk");
    assertTrue(badging, badging.startsWith("package: name='" + BuildConfig.APPLICATION_ID
        + "' versionCode='" + BuildConfig.VERSION_CODE + "' versionName='" + BuildConfig.VERSION_NAME + "' "));
  }

  @Test
  public void everyIdInRNamesAResource() throws Exception {
    String generated = Files.readString(Path.of(packageApp(), "R.java"));
    for (var type : R.class.getDeclaredClasses()) {
      for (var field : type.getDeclaredFields()) {
        // (?s) lets .* cross lines, and [^}]* keeps the field match inside that nested class body,
        // up to its first closing brace.
        assertTrue(field.toString(), generated.matches("(?s).* class "
            + type.getSimpleName() + " \\{[^}]* int " + field.getName() + "=.*"));
      }
    }
  }
}
