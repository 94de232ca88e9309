/*
 * Read-only access to a declared package name and imported package and class lists.
 */
package it.jKey.util.variableParser.dataStructure;

public interface PackageAndImportDeclarations {
    String getDeclaredPackage();

    String[] getImportedPackages();

    String[] getImportedClasses();
}
