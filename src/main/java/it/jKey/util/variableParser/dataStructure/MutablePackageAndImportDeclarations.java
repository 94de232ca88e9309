/*
 * Collects a declared package name plus lists of imported packages and imported classes, filled
 * through the add and set methods and read back as arrays. java.lang. is added at construction, so
 * the package list is never empty.
 */
package it.jKey.util.variableParser.dataStructure;

import java.util.ArrayList;
import java.util.Collection;

public class MutablePackageAndImportDeclarations implements PackageAndImportDeclarations {
    /**
     * Starts as an empty string rather than null, so getDeclaredPackage returns null only if
     * setDeclaredPackage was given null.
     */
    private String declaredPackage = "";

    private Collection importedPackageList;

    private Collection importedClassList;

    public MutablePackageAndImportDeclarations() {
	importedPackageList = new ArrayList();
	importedClassList = new ArrayList();
	// The entry ends in a dot, so a simple class name can be appended directly, for example
	// java.lang. plus String.
	importedPackageList.add("java.lang.");
    }

    public void setDeclaredPackage(String declaredPackage) {
	this.declaredPackage = declaredPackage;
    }

    public String getDeclaredPackage() {
	return declaredPackage;
    }

    /**
     * The lists are plain ArrayLists, so a repeated entry is kept twice.
     */
    public void addImportedPackage(String importedPackage) {
	importedPackageList.add(importedPackage);
    }

    public void addImportedClass(String importedClass) {
	importedClassList.add(importedClass);
    }

    public String[] getImportedPackages() {
	return (String[]) importedPackageList.toArray(new String[0]);
    }

    public String[] getImportedClasses() {
	return (String[]) importedClassList.toArray(new String[0]);
    }

    /**
     * Prints the imported classes, then the packages in insertion order, with java.lang. listed
     * first.
     */
    public void dump() {
	System.out.println("------------Imported Classes---------------");
	String[] classs = getImportedClasses();
	for (int i = 0; i < classs.length; i++)
	    System.out.println(classs[i]);
	System.out.println("------------Imported Packages-------------");
	String[] packages = getImportedPackages();
	for (int i = 0; i < packages.length; i++)
	    System.out.println(packages[i]);
	System.out.println();

    }
}
