package com.JZ.EcoBuilder;

import static org.junit.Assert.*;

import java.util.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class AppPackageTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  private static String aapt(String... args) throws Exception {
    List<String> command = new ArrayList<>(List.of("aapt"));
    command.addAll(List.of(args));
    Process aapt = new ProcessBuilder(command).redirectErrorStream(true).start();
    String output = new String(aapt.getInputStream().readAllBytes());
    assertEquals(output, 0, aapt.waitFor());
    return output;
  }

  private String packageApp() throws Exception {
    String apk = tmp.getRoot() + "/app.apk";
    aapt("package", "-M", "src/main/AndroidManifest.xml",
        "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk);
    return apk;
  }

  @Test
  public void manifestAgreesWithBuildConfig() throws Exception {
    String badging = aapt("dump", "badging", packageApp());
    assertTrue(badging, badging.startsWith("package: name='" + BuildConfig.APPLICATION_ID
        + "' versionCode='" + BuildConfig.VERSION_CODE + "' versionName='" + BuildConfig.VERSION_NAME + "' "));
  }
}
