/*
 * Holds the chosen source file and whether a zero-argument constructor and a main method should be
 * generated; only the constructor sets these values.
 */
package it.jKey.applications.ginipad.ui;

import java.io.File;

public class NewSourceData {
  private File file;
  private boolean defaultConstructor;
  private boolean main;

  public NewSourceData(File file, boolean defaultConstructor, boolean main) {
    this.file = file;
    this.defaultConstructor = defaultConstructor;
    this.main = main;
  }

  public File getFile() {
    return file;
  }

  public boolean hasDefaultConstructor() {
    return defaultConstructor;
  }

  public boolean hasMain() {
    return main;
  }
}
