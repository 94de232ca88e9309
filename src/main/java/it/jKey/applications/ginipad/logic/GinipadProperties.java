/*
 * Preference keys shared by the compiler, runtime and logic classes that implement this interface,
 * so each reads the same names for compiler options, extra classpath, assertions and JDK location.
 */
package it.jKey.applications.ginipad.logic;

public interface GinipadProperties{

public static final String ADDITIONAL_CLASSPATH="ginipad.additionalClasspath";

/**
 * JavaCompiler reads these flags as booleans defaulting to false, each adding a javac option.
 */
public static final String OPTIMIZE="ginipad.javacOption.optimize";
public static final String VERBOSE="ginipad.javacOption.verbose";
public static final String DEPRECATION="ginipad.javacOption.deprecation";
public static final String NOWARN="ginipad.javacOption.nowarn";
public static final String OUTPUT_DIRECTORY="ginipad.javacOption.outputDirectory";
public static final String OUTPUT_DIRECTORY_LOCATION="ginipad.outputDirectoryLocation";

/**
 * Defaults to true; when false, the runtime ignores both assertion keys below.
 */
public static final String SOURCECODE_ASSERT_SUPPORT="ginipad.assertOnSourcecode";
public static final String ENABLE_ASSERTION="ginipad.enableAssertion";
public static final String ENABLE_SYSTEM_ASSERTION="ginipad.enableSystemAssertion";

public static final String JDK_LOCATION="ginipad.jdkLocation";

}
